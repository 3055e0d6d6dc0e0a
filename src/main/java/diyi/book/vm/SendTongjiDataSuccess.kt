/*
 * Success callback that passes each BookApiBaseModel<Any> response, wrapper included, to the
 * listener's onSuccess.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.model.BookApiBaseModel

internal class SendTongjiDataSuccess(

    private val netJavaListener: NetJavaListener<BookApiBaseModel<Any>>

) : Function1<BookApiBaseModel<Any>, Unit> {

    override fun invoke(it: BookApiBaseModel<Any>) {
        netJavaListener.onSuccess(it)
    }

}
