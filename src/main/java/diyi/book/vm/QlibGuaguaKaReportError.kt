/*
 * Error callback that forwards each ResultException unchanged to the onError of the
 * NetJavaListener of CommonBaseModel<Any> given at construction.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.exception.ResultException
import com.brirafen.lib_net.model.CommonBaseModel

internal class QlibGuaguaKaReportError(

    private val netJavaListener: NetJavaListener<CommonBaseModel<Any>>

) : Function1<ResultException, Unit> {

    override fun invoke(it: ResultException) {
        netJavaListener.onError(it)
    }

}
