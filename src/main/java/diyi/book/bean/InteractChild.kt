/*
 * Holds one interaction's content, answer, type and start/end location, plus mutable runtime
 * fields: whether it was shown or got a result, and the user's answer, correctness, score,
 * evaluation and files.
 */
package diyi.book.bean

data class InteractChild(
    val interact_content_list: MutableList<Content>?,
    val interact_answer: String?,
    val interact_content: String?,
    val end_location: Float?,
    val interact_id: Int,
    val interact_type: Int,
    val start_location: Float?
) {
    /**
     * 当前 是否获取到结果
     */
    var hasResult = false

    /**
     * 当前是否已经显示过互动
     */
    var hasShow = false
    var videoId: Int? = null

    //用户的回答结果
    var userContent: String? = ""
    var isCorrect: Int? = 0
    var totalScore: Int? = 0
    var evalInfo: String? = ""
    var localfile: String? = ""
    var netfile: String? = ""
    var raiseWordsResult: String? = ""

}
