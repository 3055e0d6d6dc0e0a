/*
 * Request setup that sets only the error image resource ID.
 */
package com.brirafen.tools.image

class ErrorResIdInit(private val errorId: Int) : (ImageRequest) -> Unit {
    override fun invoke(loadAny: ImageRequest) {
        loadAny.apply {
            errorResId = errorId
        }
    }
}
