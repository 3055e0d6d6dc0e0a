package diyi.book.event

/**
 * 统一处理扫码结果的event
 */
data class HandleScanResultEvent(val result: String)
