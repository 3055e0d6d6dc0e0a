/*
 * Adapts a NetJavaListener into a function value that accepts a ResultException, so analysis node
 * lookups that fail reach the listener.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.exception.ResultException
import diyi.book.bean.AnalysisNodeInfo

/**
 * 获取分析节点信息失败回调。
 */
internal class GetAnalysisNodeInfoError(
    private val netJavaListener: NetJavaListener<AnalysisNodeInfo>,
) : (ResultException) -> Unit {
    /**
     * Passes the exception on unchanged, with no wrapping or retry.
     */
    override fun invoke(it: ResultException) {
        netJavaListener.onError(it)
    }
}
