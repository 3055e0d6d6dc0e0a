/*
 * Fetches listen-book detail and energy status data through APIs built by ApiHandler, then posts
 * the results or errors into StateLiveData objects that the caller supplies. Before the detail
 * data is posted, study counts from the response JSON are written into book lists held by
 * ListenBookController. ListenBookController.isListenBookSection selects both the JSON field and
 * the list to update. Because updateReadCount changes the controller's shared lists in place,
 * observers reading those lists after success see the new counts.
 */
package com.melvonix.listenbook.vm

import com.brirafen.common.api.ApiHandler
import com.brirafen.common.vm.BaseViewModel
import com.brirafen.common.vm.StateLiveData
import com.brirafen.tools.utils.CommonLogger
import com.melvonix.listenbook.ListenBookController
import com.melvonix.listenbook.api.ListenReportApi
import com.melvonix.listenbook.model.DailySelectionItem
import com.melvonix.listenbook.model.ListenBookDetailInfo
import com.google.gson.JsonObject
import com.jalrorix.tools.StringUtils
import core.book.api.ApiEnergyCore
import core.book.bean.ControllerEnergyStatusRes

/**
 *  @description  整本听列表VM
 */
class ListenBookViewModel : BaseViewModel() {

    /***********************************听本-接口相关 start********************************************/
    fun getListenBookDetail(item: DailySelectionItem?, bookId: String?, listenBookDetailLiveData: StateLiveData<ListenBookDetailInfo>) {
        result(
                load {
                    CommonLogger.functionEnter("getListenBookDetail", "bookId:$bookId")
                    ApiHandler.getBaseApi(ListenReportApi::class.java).getListenDetail(bookId)
                },
                {
                    // A null or unsuccessful response posts a generic error, while a successful
                    // response with null data posts nothing at all.
                    if (it != null && it.isSuccess()) {
                        it.data?.let { data ->
                            if (ListenBookController.isListenBookSection) {
                                //section章节信息
                                updateReadCount(item, data.chapters_info)
                            } else {
                                // In non-section mode the counts come from audio_interaction_info,
                                // keyed by each chapter's control id.
                                updateReadCount(item, data.audio_interaction_info)
                            }
                            // Read counts are updated before posting, so observers already see the
                            // new counts.
                            listenBookDetailLiveData.postSuccess(data)
                        }
                    } else {
                        listenBookDetailLiveData.postError(Throwable("数据异常"))
                    }
                },
                {
                    CommonLogger.ifExecute("${it.message}")
                    listenBookDetailLiveData.postError(it)
                },
                {},
                true
        )
    }

    fun get6to1DataVm(bookid: String,
                      page_no: Int,
                      section_id: String,
                      listen6to1DataVmLiveData: StateLiveData<ControllerEnergyStatusRes>) {
        result(
                load {
                    ApiHandler.getBaseApi(ApiEnergyCore::class.java).get6to1Data(bookid, page_no, section_id)
                }, {
            // Unlike the detail call, a null or unsuccessful response here posts nothing; only the
            // error callback calls postError.
            if (it != null && it.isSuccess()) {
                it.data?.let { data ->
                    listen6to1DataVmLiveData.postSuccess(data)
                }
            }
        }, {
            CommonLogger.ifExecute("${it.message}")
            listen6to1DataVmLiveData.postError(it)
        })
    }

    /***********************************听本-接口相关 end********************************************/

    companion object {

        @JvmStatic
        fun updateReadCount(item: DailySelectionItem?, obj: JsonObject) {
            if (ListenBookController.isListenBookSection) {
                // The controller's chapter list is used when the item belongs to the controller's
                // current book. A null item also selects it when the controller's bookId is null,
                // since null equals null.
                val bookList =
                        if (item?.bookid == ListenBookController.bookId) ListenBookController.bookChapterList
                        else item?.listenBookInfoList?.bookList
                bookList?.forEach {
                    if (obj.has("${it.sectionId}")) {
                        // For example, with sectionId 12 and obj {"12":{"study_num":"5"}},
                        // readCount becomes "5"; sections without a key keep their old count.
                        val studyNum = obj["${it.sectionId}"].asJsonObject.get("study_num").asString
                        it.readCount = studyNum
                    }
                }
            } else {
                ListenBookController.bookChapterList?.forEach {
                    val controlId = it.controlInfoEnergyBean?.controlId
                    // Every chapter is overwritten here, and an empty string is used when no
                    // matching object exists, so stale counts are cleared.
                    val studyNum = if (it.controlInfoEnergyBean != null && StringUtils.isNotEmpty(controlId) && obj.has(controlId) && obj[controlId] is JsonObject) {
                        obj[controlId].asJsonObject.get("study_num").asString
                    } else {
                        ""
                    }
                    it.readCount = studyNum
                }
            }
        }
    }

}
