/*
 * Immutable record of a mark id, a marked flag (false by default), a mark style and a selection
 * Rect.
 */
package diyi.book.bean

import android.graphics.Rect

data class StudyNotesInfo(val markId: Int, val isMarked: Boolean = false, val markStyle: Int, val selectRect: Rect)
