/*
 * Acts as a success handler for any BookApiBaseModel; it holds no listener, so no result reaches a
 * caller.
 */
package diyi.book.vm

import com.brirafen.lib_net.model.BookApiBaseModel

/**
 * dy_book 视频时长上报成功回调。
 *
 * <p>
 * 仅读取响应数据，不做其他处理。
 */
internal object DyBookUpdateVideoTimeSuccess : (BookApiBaseModel<*>) -> Unit {
    override fun invoke(it: BookApiBaseModel<*>) {
        it.data
    }
}
