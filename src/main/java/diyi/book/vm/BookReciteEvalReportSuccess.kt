/*
 * Adapts a NetJavaListener into a function value that hands a recitation evaluation response to
 * the listener.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.google.gson.JsonObject

/**
 * 背诵评测上报成功回调。
 *
 * <p>
 * 请求成功后将响应结果透传给调用方。
 */
internal class BookReciteEvalReportSuccess(
    private val netJavaListener: NetJavaListener<JsonObject>,
) : (JsonObject) -> Unit {
    /**
     * The JsonObject is forwarded as received and is not parsed here.
     */
    override fun invoke(it: JsonObject) {
        netJavaListener.onSuccess(it)
    }
}
