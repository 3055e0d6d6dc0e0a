/*
 * Serializable description of a node's analysis material: an optional interactive video with its
 * cover, a text analysis link, a layout mode and image blocks, each block carrying a width ratio.
 */
package diyi.book.bean

import java.io.Serializable

data class AnalysisNodeInfo(
    val video_id: Int? = null, // ID
    val has_interact: Boolean? = false, //是否有动画互动
    val has_text: Boolean? = false, //是否有文字解析
    val video_url: String? = null, // 互动动画
    val video_img: String? = null, // 互动封面图链接
    val analysis_url: String? = null, // 文本解析正文链接
    val layout_mode: Int? = LAYOUT_MODE_TOP_DEFUALT, // 0=底部布局，1=顶部布局(默认）
    val img_blocks: List<ImageBlock>? = null // 图片区块
) : Serializable {
    companion object {
        const val LAYOUT_MODE_BOTTOM = 0
        /**
         * Layout mode defaults to this top value when none is given.
         */
        const val LAYOUT_MODE_TOP_DEFUALT = 1
    }

    /**
     * Serializable like its parent, so the whole object graph can be serialized; when not given,
     * the width ratio is 0.
     */
    data class ImageBlock(
        val answer_img: String? = null, // 图片链接
        val answer_img_width_rate: Float = 0f // 图片宽度比例
    ) : Serializable
}
