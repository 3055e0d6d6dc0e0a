/*
 * Extends ControlInfoBean with id (default -1), category_lesson and is_del.
 */
package diyi.book.bean

data class MakePaperControlInfo(
    val id: Int = -1,
    var category_lesson: String? = null,
    val is_del: Boolean
) : PagesDTO.ControlInfoBean()
