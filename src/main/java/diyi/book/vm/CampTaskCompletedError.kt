/*
 * Adapts a NetJavaListener into a function value that accepts a ResultException, so camp task
 * completion failures reach the listener.
 */
package diyi.book.vm

import com.brirafen.common.bean.StudyCampTaskDialogInfo
import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.exception.ResultException

/**
 * 营地任务完成上报失败回调。
 */
internal class CampTaskCompletedError(
    private val netJavaListener: NetJavaListener<StudyCampTaskDialogInfo>,
) : (ResultException) -> Unit {
    /**
     * Passes the exception on unchanged, with no wrapping or retry.
     */
    override fun invoke(it: ResultException) {
        netJavaListener.onError(it)
    }
}
