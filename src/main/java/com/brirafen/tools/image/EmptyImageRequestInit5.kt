package com.brirafen.tools.image

/**
 * Leaves every ImageRequest field at its default; loadDrawable passes this.
 */
object EmptyImageRequestInit5 : (ImageRequest) -> Unit {
    override fun invoke(request: ImageRequest) {
    }
}
