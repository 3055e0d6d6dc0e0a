/*
 * Holds an edit flag, false by default, and an optional MarkNoteBean.
 */
package diyi.book.bean

data class StudyNoteBean(var isEdit: Boolean = false, var markNoteBean: MarkNoteBean? = null)
