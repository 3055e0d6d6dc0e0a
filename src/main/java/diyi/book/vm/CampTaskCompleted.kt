/*
 * Builds the request fields for a camp task completion and sends them through the view model's
 * apiHandler, suspending until the wrapped response returns.
 */
package diyi.book.vm

import com.brirafen.common.bean.StudyCampTaskDialogInfo
import com.brirafen.lib_net.model.CommonBaseModel

/**
 * 营地任务完成上报。
 */
internal suspend fun campTaskCompleted(
    behavior: String,
    bookid: String,
    sectionId: String,
    pageId: Int,
    cycleTaskId: Int,
    vm: WisdomComponentVm,
): CommonBaseModel<StudyCampTaskDialogInfo> {
    // The map holds values of mixed types: pageId and cycleTaskId stay Int beside the String
    // fields.
    val paramMap = mutableMapOf<String, Any>(
        "behavior" to behavior,
        "bookid" to bookid,
        "section_id" to sectionId,
        "page_id" to pageId,
        "cycle_task_id" to cycleTaskId,
    )
    // Nothing here catches a thrown error, so it propagates to the caller.
    return vm.apiHandler.getCampTaskCompleted(paramMap)
}
