/*
 * Error callback for the video interaction request that passes the ResultException straight to the
 * listener's onError without mapping it.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.exception.ResultException

import diyi.book.bean.VideoInteractRes

class InteractGetVideoErrorHandler(private val netJavaListener: NetJavaListener<VideoInteractRes>) :
    (ResultException) -> Unit {
    override fun invoke(exception: ResultException) {
        netJavaListener.onError(exception)
    }
}
