package com.brirafen.tools.image

/**
 * Leaves every ImageRequest field at its default; loadUrl passes this.
 * loadResId, loadDrawable and loadGif pass it too.
 */
object EmptyImageRequestInit : (ImageRequest) -> Unit {
    override fun invoke(request: ImageRequest) {
    }
}
