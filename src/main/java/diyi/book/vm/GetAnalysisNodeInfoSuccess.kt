/*
 * Turns the raw JsonObject fetched for analysis node info into a typed AnalysisNodeInfo before
 * handing it to the listener.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.tools.utils.GsonUtil
import com.google.gson.JsonObject
import diyi.book.bean.AnalysisNodeInfo

/**
 * 获取分析节点信息成功回调。
 *
 * - 先将返回的 JsonObject 解析为 `AnalysisNodeInfo`；
 * - `parseJsonObject` 返回 `null` 时不回调。
 */
internal class GetAnalysisNodeInfoSuccess(
    private val netJavaListener: NetJavaListener<AnalysisNodeInfo>,
) : (JsonObject) -> Unit {
    override fun invoke(jsonObject: JsonObject) {
        // GsonUtil maps the JSON fields onto AnalysisNodeInfo, so the listener receives a typed
        // object rather than the JsonObject returned by getAnalysisNodeInfo.
        val info = GsonUtil.parseJsonObject(jsonObject, AnalysisNodeInfo::class.java)
        // When parsing fails the listener hears nothing, not even onError.
        if (info != null) {
            netJavaListener.onSuccess(info)
        }
    }
}
