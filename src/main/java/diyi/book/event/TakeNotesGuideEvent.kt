package diyi.book.event

// 做笔记指引事件，携带 bookid
data class TakeNotesGuideEvent(val bookid: String)
