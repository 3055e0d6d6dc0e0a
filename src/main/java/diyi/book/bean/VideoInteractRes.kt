/*
 * Integer codes for selection results and interaction types, plus a data class bundling nullable
 * interaction, video text and raise-word lists.
 */
package diyi.book.bean

import com.example.exoaudioplayer.video.model.NodeInfo

// 选择结果
const val VIDEO_INTERACT_RES_TYPE_SELECT_ERROR = 0
const val VIDEO_INTERACT_RES_TYPE_SELECT_CORRECT = 1

// 互动类型
const val VIDEO_INTERACT_RES_TYPE_SINGLE_SELECT = 1
const val VIDEO_INTERACT_RES_TYPE_MANY_SELECT = 2
const val VIDEO_INTERACT_RES_TYPE_CN_EVAL = 3
const val VIDEO_INTERACT_RES_TYPE_EN_EVAL = 4
const val VIDEO_INTERACT_RES_TYPE_INTERACT = 5

data class VideoInteractRes(
        val interact_list: List<InteractChild>?,
        val video_text_list: List<NodeInfo>?,
        val raise_words: List<String>?,
        val video_id: Int = 0
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it; starts
     * at zero.
     */
    var greatCountSelect: Int = 0
}
