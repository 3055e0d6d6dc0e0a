/*
 * Adapts a NetJavaListener typed on the wrapped 6+1 model into a function value that accepts a
 * ResultException on failure.
 */
package diyi.book.vm

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.lib_net.exception.ResultException
import com.brirafen.lib_net.model.BookApiBaseModel
import diyi.book.bean.ControllerDotStatusRes

/**
 * 获取 6+1 数据详情失败回调。
 *
 * <p>
 * 请求失败时将异常信息转发给调用方处理。
 */
internal class Get6to1DataError(
    private val netJavaListener: NetJavaListener<BookApiBaseModel<ControllerDotStatusRes>>,
) : (ResultException) -> Unit {
    override fun invoke(it: ResultException) {
        val message = it.message.toString()
        // The listener gets the original exception, not a BookApiBaseModel.
        netJavaListener.onError(it)
    }
}
