/*
 * Adapts a NetJavaListener into a function value that hands a follow-read evaluation result to the
 * listener.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.google.gson.JsonObject

/**
 * 获取跟读评测结果成功回调。
 *
 * <p>
 * 请求成功后将结果透传给调用方。
 */
internal class FollowEvalGetResultSuccess(
    private val netJavaListener: NetJavaListener<JsonObject>,
) : (JsonObject) -> Unit {
    /**
     * The JsonObject is forwarded as received and is not parsed here.
     */
    override fun invoke(it: JsonObject) {
        netJavaListener.onSuccess(it)
    }
}
