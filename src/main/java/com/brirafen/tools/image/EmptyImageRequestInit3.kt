package com.brirafen.tools.image

/**
 * Leaves every ImageRequest field at its default, adding no options.
 */
object EmptyImageRequestInit3 : (ImageRequest) -> Unit {
    override fun invoke(request: ImageRequest) {
    }
}
