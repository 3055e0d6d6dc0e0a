package com.brirafen.common.event

/**
 * @Describe 听书播放暂停事件
 */
data class ListenBookPlayAndResumeEvent(
    val listenStatus: ListenStatus,
    val bookId: String,
    val sectionId: Int = 0
)
