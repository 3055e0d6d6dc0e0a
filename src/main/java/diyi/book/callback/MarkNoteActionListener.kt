/*
 * Reports edit, delete and click actions on a note, passing its list position and bean.
 */
package diyi.book.callback

import diyi.book.bean.MarkNoteBean

/**
 * 笔记相关操作 编辑 删除 点击 item
 */
interface MarkNoteActionListener {
    fun edit(position: Int, bean: MarkNoteBean, yinyong: String)
    fun del(position: Int, bean: MarkNoteBean)
    fun onItemClick(position: Int, bean: MarkNoteBean)
}
