package com.brirafen.tools.image

/**
 * Leaves every ImageRequest field at its default; loadResId passes this.
 */
object EmptyImageRequestInit7 : (ImageRequest) -> Unit {
    override fun invoke(request: ImageRequest) {
    }
}
