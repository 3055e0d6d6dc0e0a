/*
 * Success callback that passes the whole like response model, not just its data, to the listener.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.model.CommonBaseModel

class InteractionLikeHandler(private val netJavaListener: NetJavaListener<CommonBaseModel<Any>>) :
    (CommonBaseModel<Any>) -> Unit {
    override fun invoke(it: CommonBaseModel<Any>) {
        netJavaListener.onSuccess(it)
    }
}
