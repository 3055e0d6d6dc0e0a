/*
 * Forwards a 6+1 response to the listener still wrapped in BookApiBaseModel, so the caller must
 * check and unwrap it itself.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.model.BookApiBaseModel
import diyi.book.bean.ControllerDotStatusRes

/**
 * 获取 6+1 数据详情成功回调。
 *
 * <p>
 * 请求成功后将业务包装结果透传给调用方。
 */
internal class Get6to1DataSuccess(
    private val netJavaListener: NetJavaListener<BookApiBaseModel<ControllerDotStatusRes>>,
) : (BookApiBaseModel<ControllerDotStatusRes>) -> Unit {
    /**
     * Unlike CampTaskCompletedSuccess, nothing checks success or null data here; every response
     * reaches onSuccess.
     */
    override fun invoke(it: BookApiBaseModel<ControllerDotStatusRes>) {
        netJavaListener.onSuccess(it)
    }
}
