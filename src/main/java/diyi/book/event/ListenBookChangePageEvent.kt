package diyi.book.event

import diyi.book.bean.ListenBookInfo

/**
 * 点读机切页事件
 */
data class ListenBookChangePageEvent(val bookInfo: ListenBookInfo)
