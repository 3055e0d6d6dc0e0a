package com.brirafen.tools.image

/**
 * Leaves every ImageRequest field at its default; loadGif passes this.
 */
object EmptyImageRequestInit8 : (ImageRequest) -> Unit {
    override fun invoke(request: ImageRequest) {
    }
}
