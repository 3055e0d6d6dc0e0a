/*
 * Holds the state of a tap on a book page: the pressed rectangle, the tapped note, and the note
 * and mark lists.
 */
package diyi.book.bean

import android.graphics.RectF
import java.util.ArrayList

data class ClickNoteCommentOverInfo(
    var rectF: RectF? = null,//点击时书按下的位置
    var commentInfo: PagesDTO.NoteInfoBean? = null,//当前划线信息
    var noteList : ArrayList<MarkNoteBean>? = null,
    var markList: ArrayList<MarkNoteBean>? = null,
    var showTranslateHidden : Boolean = false,//是否显示隐藏英语翻译
    var trackInfo: Boolean = false
)
