/*
 * Title, grade and pages, with an optional mask list and extra info.
 */
package diyi.book.bean

data class MakePaperDetail(
    val title: String,
    val grade: String,
    val pages: List<ResultPages>,
    val mask_list: List<MaskInfo>? = null,
    val extra_info: MakePaperExtraInfo? = null
)
