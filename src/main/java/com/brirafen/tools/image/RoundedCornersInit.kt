/*
 * Request setup giving images rounded corners of the given radius, plus placeholder and error
 * resource IDs.
 */
package com.brirafen.tools.image

import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class RoundedCornersInit(
    private val roundedCorner: Int,
    private val placeHolderId: Int,
    private val errorId: Int
) : (ImageRequest) -> Unit {
    override fun invoke(loadAny: ImageRequest) {
        loadAny.apply {
            // The radius is in pixels, per Glide's RoundedCorners.
            transform = RoundedCorners(roundedCorner)
            placeholderResId = placeHolderId
            errorResId = errorId
        }
    }
}
