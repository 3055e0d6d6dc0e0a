package diyi.book.event

import diyi.book.bean.MarkNoteRequestData

/**
 * 笔记列表新增、编辑事件
 * @param data 笔记内容
 * @param source 笔记来源
 */
data class NoteCreateUpdateEvent(val id: Long, val data: MarkNoteRequestData, val source: Int)
