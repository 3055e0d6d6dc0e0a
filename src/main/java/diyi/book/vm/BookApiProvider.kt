/*
 * Supplies a BookApi instance by asking ApiHandler for the base API built for that interface type.
 */
package diyi.book.vm

import com.brirafen.common.api.ApiHandler
import diyi.book.api.BookApi

/**
 * 书籍相关 API Provider。
 * <p>
 * 仅用于返回接口实例，不负责状态管理或请求调度。
 */
internal object BookApiProvider : () -> BookApi {
    override fun invoke(): BookApi = ApiHandler.getBaseApi(BookApi::class.java)
}
