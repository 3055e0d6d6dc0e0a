/*
 * Error callback for the interaction validation request that hands the ResultException directly to
 * the listener's onError.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.exception.ResultException

import diyi.book.bean.VideoInteractValidRes

class InteractValidErrorHandler(private val netJavaListener: NetJavaListener<VideoInteractValidRes>) :
    (ResultException) -> Unit {
    override fun invoke(exception: ResultException) {
        netJavaListener.onError(exception)
    }
}
