/*
 * Error callback for requests whose listener expects BookApiBaseModel<MarkNoteResponeData>; it
 * forwards each ResultException unchanged to that listener's onError.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.exception.ResultException
import com.brirafen.lib_net.model.BookApiBaseModel
import diyi.book.bean.MarkNoteResponeData

internal class SendMarkNoteDataError(

    private val netJavaListener: NetJavaListener<BookApiBaseModel<MarkNoteResponeData>>

) : Function1<ResultException, Unit> {

    override fun invoke(it: ResultException) {
        netJavaListener.onError(it)
    }

}
