package diyi.book.bean

/*
 * 作业结果的额外信息
 */
data class MakePaperExtraInfo(
    /**
     * 作业反馈接口
     */
    val practice_feedback_url: String,
)
