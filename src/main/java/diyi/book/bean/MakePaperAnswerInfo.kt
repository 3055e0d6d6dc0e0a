package diyi.book.bean

/**
 * 自主出卷答案
 */
data class MakePaperAnswerInfo(
        val id: Int = -1,
) : PagesDTO.AnswerInfoBean()
