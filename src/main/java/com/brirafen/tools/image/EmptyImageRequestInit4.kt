package com.brirafen.tools.image

/**
 * Leaves every ImageRequest field at its default, adding no options.
 */
object EmptyImageRequestInit4 : (ImageRequest) -> Unit {
    override fun invoke(request: ImageRequest) {
    }
}
