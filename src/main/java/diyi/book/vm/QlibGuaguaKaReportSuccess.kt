/*
 * Success callback that passes each CommonBaseModel<Any> response as is to the listener's
 * onSuccess, without checking isSuccess().
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.model.CommonBaseModel

internal class QlibGuaguaKaReportSuccess(

    private val netJavaListener: NetJavaListener<CommonBaseModel<Any>>

) : Function1<CommonBaseModel<Any>, Unit> {

    override fun invoke(it: CommonBaseModel<Any>) {
        netJavaListener.onSuccess(it)
    }

}
