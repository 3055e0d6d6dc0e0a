package jalrorix.booksdk

import com.brirafen.common.router.listenbook.ListenBookSectionService
import com.jalrorix.commonlib.activity.AbsFoundationActivity

import diyi.book.listenBook.helper.ListenBookDataHelper

class DyWisdomBookListenBookServiceImp : ListenBookSectionService {

    var listenBookDataHelper:ListenBookDataHelper ?= ListenBookDataHelper()
    override fun bookIdSectionList(
        activity: AbsFoundationActivity,
        bookId: String,
        result: (String?, String?, String?) -> Unit
    ) {
        // If the helper has been set to null, nothing runs and result is never called.
        listenBookDataHelper?.bookIdSectionList(activity, bookId, result)
    }
}
