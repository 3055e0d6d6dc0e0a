/*
 * Receives the outcome of ListenBookDataHelper's asynchronous book loading: the open result,
 * prepared book and info list, or the failure.
 */
package diyi.book.listenBook.helper

import diyi.book.bean.DyNewBook
import diyi.book.bean.ListenBookInfoList
import jalrorix.booksdk.bean.BookOpenResult

interface ListenBookResultCallback {
    fun onSuccess(bookResult: BookOpenResult?, book: DyNewBook?, listenBookInfoList: ListenBookInfoList?)
    fun onError(exception : Throwable)
}
