/*
 * Adapts a NetJavaListener into a function value that hands the energy-value JSON response to the
 * listener.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.google.gson.JsonObject

/**
 * 获取能量值成功回调。
 *
 * <p>
 * 请求成功后直接转发原始 JSON。
 */
internal class GetEnergyInfoSuccess(
    private val netJavaListener: NetJavaListener<JsonObject>,
) : (JsonObject) -> Unit {
    /**
     * The JsonObject is forwarded as received and is not parsed here.
     */
    override fun invoke(it: JsonObject) {
        netJavaListener.onSuccess(it)
    }
}
