/*
 * Error callback that forwards each ResultException unchanged to the onError of a NetJavaListener
 * typed for BookApiBaseModel<Any> responses.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.exception.ResultException
import com.brirafen.lib_net.model.BookApiBaseModel

internal class SendTongjiDataError(

    private val netJavaListener: NetJavaListener<BookApiBaseModel<Any>>

) : Function1<ResultException, Unit> {

    override fun invoke(it: ResultException) {
        netJavaListener.onError(it)
    }

}
