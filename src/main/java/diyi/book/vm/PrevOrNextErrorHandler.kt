/*
 * Error callback for the previous/next task request that hands the ResultException directly to the
 * listener's onError.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.exception.ResultException

import diyi.book.bean.StudyCampTaskInfo

class PrevOrNextErrorHandler(private val netJavaListener: NetJavaListener<StudyCampTaskInfo>) :
    (ResultException) -> Unit {
    override fun invoke(exception: ResultException) {
        netJavaListener.onError(exception)
    }
}
