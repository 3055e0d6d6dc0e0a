package diyi.book.bean

/**
 * 试卷解析信息
 */
data class MakePaperAnalysisInfo(
        var category_lesson: String? = null,
        val is_del: Boolean,
) : PagesDTO.AnalysisInfoBean()
