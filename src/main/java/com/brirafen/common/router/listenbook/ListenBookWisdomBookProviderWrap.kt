/*
 * Static entry point that forwards section-list requests to a replaceable ListenBookSectionService
 * implementation.
 */
package com.brirafen.common.router.listenbook

import com.jalrorix.commonlib.activity.AbsFoundationActivity
import jalrorix.booksdk.DyWisdomBookListenBookServiceImp

object ListenBookWisdomBookProviderWrap {

    /**
     * Reassignable; each call below uses whatever implementation is set at that moment.
     */
    var provider: ListenBookSectionService = DyWisdomBookListenBookServiceImp()

    fun bookIdSectionList(
        activity: AbsFoundationActivity,
        bookId: String,
        result: (a: Any, b: Any, c: Any) -> Unit
    ) {
        provider.bookIdSectionList(activity,bookId,result)
    }

}
