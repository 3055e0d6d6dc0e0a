/*
 * Error callback for the note node request that hands the ResultException directly to the
 * listener's onError.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.exception.ResultException

import diyi.book.bean.NoteNodeInfo

class NoteNodeInfoErrorHandler(private val netJavaListener: NetJavaListener<NoteNodeInfo>) :
    (ResultException) -> Unit {
    override fun invoke(exception: ResultException) {
        netJavaListener.onError(exception)
    }
}
