/*
 * Error callback for the study task request that hands the ResultException directly to the
 * listener's onError.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.exception.ResultException

import diyi.book.bean.StudyCampTaskInfo

class StudyTaskDataErrorHandler(private val netJavaListener: NetJavaListener<StudyCampTaskInfo>) : (ResultException) -> Unit {
    override fun invoke(exception: ResultException) {
        netJavaListener.onError(exception)
    }
}
