/*
 * Serializable video node data; every field may be null, and the two flags default to false.
 */
package diyi.book.bean

import java.io.Serializable

data class NoteNodeInfo(
    val video_id: Int? = null,//视频id
    val has_interact: Boolean? = false,//是否有互动题
    val has_text: Boolean? = false,//是否有文字
    val mp4_url: String? = null,//音视频mp4文件
    val video_img: String? = null,
    val url: String? = null,
) : Serializable
