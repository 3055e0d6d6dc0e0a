/*
 * Success callback that unwraps the response model and passes only its data to the listener. If
 * data is null, neither onSuccess nor onError is called.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.model.CommonBaseModel

import diyi.book.bean.VideoInteractValidRes

class InteractValidHandler(private val netJavaListener: NetJavaListener<VideoInteractValidRes>) :
    (CommonBaseModel<VideoInteractValidRes>) -> Unit {
    override fun invoke(it: CommonBaseModel<VideoInteractValidRes>) {
        val data = it.data
        if (data != null) {
            netJavaListener.onSuccess(data)
        }
    }
}
