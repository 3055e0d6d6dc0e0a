/*
 * Builds the request parameters for a camp cycle task lookup and suspends until the API returns
 * its wrapped result.
 */
package diyi.book.vm

import com.brirafen.lib_net.model.CommonBaseModel

import diyi.book.bean.StudyCampTaskInfo

suspend fun WisdomComponentVm.getStudyTaskData(
    bookId: String,
    section_id: String,
    camp_product_id: Int,
): CommonBaseModel<StudyCampTaskInfo> {
    val data = mutableMapOf<String, Any>()
    data["bookid"] = bookId
    data["section_id"] = section_id
    // The product id goes in as an Int, which is why the map holds Any values.
    data["camp_product_id"] = camp_product_id
    return apiHandler.getCampCycleTasks(data)
}
