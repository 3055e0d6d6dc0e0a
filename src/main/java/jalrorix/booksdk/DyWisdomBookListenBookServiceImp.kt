package jalrorix.booksdk

import com.brirafen.common.router.listenbook.ListenBookSectionService
import com.jalrorix.commonlib.activity.AbsFoundationActivity

import diyi.book.listenBook.helper.ListenBookDataHelper

class DyWisdomBookListenBookServiceImp : ListenBookSectionService {

    var listenBookDataHelper:ListenBookDataHelper ?= ListenBookDataHelper()
    override fun bookIdSectionList(
        activity: AbsFoundationActivity,
        bookId: String,
        result: (a: Any, b: Any, c: Any) -> Unit
    ) {
        // If the helper has been set to null, nothing runs and result is never called.
        // The service's callback takes non-null values, so a missing value is handed on as Unit.
        listenBookDataHelper?.bookIdSectionList(activity, bookId) { bookResult, book, listenBookInfoList ->
            result(bookResult ?: Unit, book ?: Unit, listenBookInfoList ?: Unit)
        }
    }
}
