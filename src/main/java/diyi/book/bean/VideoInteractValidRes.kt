/*
 * Wraps the content_video JSON object, which may be null.
 */
package diyi.book.bean

import com.google.gson.JsonObject

data class VideoInteractValidRes(
        val content_video:JsonObject?
)
