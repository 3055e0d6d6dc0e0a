/*
 * Adapts a NetJavaListener into a function value that accepts a ResultException, so failures of
 * the learning-record report reach the listener.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.exception.ResultException
import com.google.gson.JsonObject

/**
 * 学习记录上报失败回调。
 *
 * <p>
 * 请求失败时将异常信息转发给调用方处理。
 */
internal class BookPageRecordReportError(
    private val netJavaListener: NetJavaListener<JsonObject>,
) : (ResultException) -> Unit {
    /**
     * Passes the exception on unchanged, with no wrapping or retry.
     */
    override fun invoke(it: ResultException) {
        netJavaListener.onError(it)
    }
}
