/*
 * Declares a callback-based lookup of a book's section list for an activity.
 */
package com.brirafen.common.router.listenbook

import com.jalrorix.commonlib.activity.AbsFoundationActivity

interface ListenBookSectionService {

    fun bookIdSectionList(activity: AbsFoundationActivity, bookId:String,result: (a:Any, b:Any, c:Any) -> Unit)

}
