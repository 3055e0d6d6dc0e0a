/*
 * Success callback that passes each BookApiBaseModel<MarkNoteResponeData> response to the
 * listener's onSuccess as is, so the listener gets the whole wrapper.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.model.BookApiBaseModel
import diyi.book.bean.MarkNoteResponeData

internal class SendMarkNoteDataSuccess(

    private val netJavaListener: NetJavaListener<BookApiBaseModel<MarkNoteResponeData>>

) : Function1<BookApiBaseModel<MarkNoteResponeData>, Unit> {

    override fun invoke(it: BookApiBaseModel<MarkNoteResponeData>) {
        netJavaListener.onSuccess(it)
    }

}
