/*
 * Flags whether a video id has interaction and text, both defaulting to false.
 */
package diyi.book.bean

data class InteractValidChild(val video_id: Int?, val has_interact: Boolean = false, val has_text: Boolean = false)
