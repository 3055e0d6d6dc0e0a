/*
 * Error callback for the interaction report request that hands the ResultException directly to the
 * listener's onError.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.exception.ResultException
import com.brirafen.lib_net.model.CommonBaseModel

class InteractReportErrorHandler(private val netJavaListener: NetJavaListener<CommonBaseModel<Any>>) :
    (ResultException) -> Unit {
    override fun invoke(exception: ResultException) {
        netJavaListener.onError(exception)
    }
}
