package diyi.book.vm

import android.text.TextUtils

import com.brirafen.common.bean.StudyCampTaskDialogInfo
import com.brirafen.common.bean.UserClickReadCountInfo
import com.brirafen.common.common.ResourceConfigReportUrls
import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.common.vm.BaseGlobalLoadModel
import com.brirafen.lib_net.model.BookApiBaseModel
import com.brirafen.lib_net.model.CommonBaseModel
import com.google.gson.JsonObject
import com.jalrorix.commonlib.model.StudyTimeBea
import com.jalrorix.greendao.entity.ReciteInfo

import diyi.book.api.BookApi
import diyi.book.bean.AnalysisNodeInfo
import diyi.book.bean.ControllerDotStatusRes
import diyi.book.bean.MarkNoteRequestData
import diyi.book.bean.MarkNoteResponeData
import diyi.book.bean.NoteNodeInfo
import diyi.book.bean.PageReportTimeBean
import diyi.book.bean.StudyCampTaskInfo
import diyi.book.bean.TongjiEditTagBean
import diyi.book.bean.VideoInteractRes
import diyi.book.bean.VideoInteractValidRes

import io.reactivex.Observable

/**
 * Each method sends one BookApi request through load and hands the outcome to a success or error
 * handler built around the caller's listener. Most calls pass isShowLoading = false. The ones that
 * leave it out use whatever default result applies.
 */
class WisdomComponentVm : BaseGlobalLoadModel() {
    /**
     * The API handler is created on first use, not when the view model is constructed.
     */
    private val apiHandler: BookApi by lazy { createApiHandler() }

    fun qlibClearAnswerBookVM(bookid: String, netJavaListener: NetJavaListener<CommonBaseModel<Any>>) {
        load { apiHandler.deleteBookPractice(bookid) }.result(
            qlibClearAnswerBookSuccess(netJavaListener),
            qlibClearAnswerBookError(netJavaListener),
            isShowLoading = false
        )
    }

    fun qlibClearAnswerCurrentPagePracticDeleteVM(
        analysis_node_ids: String,
        netJavaListener: NetJavaListener<CommonBaseModel<Any>>
    ) {
        load { apiHandler.deletePractice(analysis_node_ids) }.result(
            qlibClearAnswerCurrentPagePracticDeleteSuccess(netJavaListener),
            qlibClearAnswerCurrentPagePracticDeleteError(netJavaListener),
            isShowLoading = false
        )
    }

    fun qlibGuaguaKaReportVM(
        answerNodeId: String,
        netJavaListener: NetJavaListener<CommonBaseModel<Any>>
    ) {
        load { apiHandler.postOpenAnswerRecord(answerNodeId) }.result(
            qlibGuaguaKaReportSuccess(netJavaListener),
            qlibGuaguaKaReportError(netJavaListener),
            isShowLoading = false
        )
    }

    /**
     * Only a success handler is given here. The listener is handed to the success path alone, so
     * on failure this method passes it nothing. The same holds for followEvalGetResultVM,
     * practiceEvalReportVM and hasAnswerPasswordVM.
     */
    fun dashboardIsDyStaffVM(netJavaListener: NetJavaListener<JsonObject>) {
        load { apiHandler.isDyStaff() }.result(
            dashboardIsDyStaffSuccess(netJavaListener),
            isShowLoading = false
        )
    }

    fun followEvalGetResultVM(
        map: MutableMap<String, Any>,
        netJavaListener: NetJavaListener<JsonObject>
    ) {
        load { apiHandler.getFollowEvalResult(map) }.result(
            followEvalGetResultSuccess(netJavaListener),
            isShowLoading = false
        )
    }

    fun followEvalReportVM(
        map: MutableMap<String, Any>,
        netJavaListener: NetJavaListener<JsonObject>
    ) {
        load { apiHandler.reportFollowEval(map) }.result(
            followEvalReportSuccess(netJavaListener),
            followEvalReportError(netJavaListener),
            isShowLoading = false
        )
    }

    /**
     * This call reports back through two plain lambdas instead of a NetJavaListener. The error
     * lambda takes no arguments.
     */
    fun reciteReportData(
        evalInfo: ReciteInfo,
        successListener: (JsonObject) -> Unit,
        errorListener: () -> Unit
    ) {
        load { apiHandler.reportReciteEval(evalInfo) }.result(
            reciteReportDataSuccess(successListener),
            reciteReportDataError(errorListener),
            isShowLoading = false
        )
    }

    fun practiceEvalReportVM(
        map: MutableMap<String, Any>,
        netJavaListener: NetJavaListener<JsonObject>
    ) {
        load { apiHandler.reportPracticeEval(map) }.result(
            practiceEvalReportSuccess(netJavaListener),
            isShowLoading = false
        )
    }

    fun hasAnswerPasswordVM(netJavaListener: NetJavaListener<JsonObject>) {
        load { apiHandler.getHasAnswerPassword() }.result(
            hasAnswerPasswordSuccess(netJavaListener),
            isShowLoading = false
        )
    }

    fun getEnergyInfoVM(bookid: String, netJavaListener: NetJavaListener<JsonObject>) {
        load { apiHandler.getUserBookDailyEnergy(bookid) }.result(
            getEnergyInfoSuccess(netJavaListener), getEnergyInfoError(netJavaListener),
            isShowLoading = false
        )
    }

    fun get6to1DataVm(
        bookid: String,
        page_no: Int,
        section_id: String?,
        netJavaListener: NetJavaListener<BookApiBaseModel<ControllerDotStatusRes>>
    ) {
        load { apiHandler.getSuperNodeData(bookid, page_no, section_id) }.result(
            get6to1DataSuccess(netJavaListener), get6to1DataError(netJavaListener),
            isShowLoading = false
        )
    }

    /**
     * The call takes no listener and gets no error handler, so the caller learns nothing about how
     * it ends. dyBookUpdateVideoTimeVm works the same way.
     */
    fun postStudyTimeVm(bean: StudyTimeBea) {
        load { apiHandler.postUserBookDailyDuration(bean) }.result(
            postStudyTimeSuccess(), isShowLoading = false
        )
    }

    fun dyBookUpdateVideoTimeVm(map: Map<String, Any>) {
        load { apiHandler.reportUserVideoDuration(map) }.result(
            dyBookUpdateVideoTimeSuccess(), isShowLoading = false
        )
    }

    fun sendTongjiDataVm(
        bean: TongjiEditTagBean,
        netJavaListener: NetJavaListener<BookApiBaseModel<Any>>
    ) {
        load { apiHandler.reportExerciseStatistic(bean) }.result(
            sendTongjiDataSuccess(netJavaListener), sendTongjiDataError(netJavaListener),
            isShowLoading = false
        )
    }

    fun sendMarkNoteData(
        data: MarkNoteRequestData,
        netJavaListener: NetJavaListener<BookApiBaseModel<MarkNoteResponeData>>
    ) {
        // isShowLoading is not passed here, so the default of result applies. The same is true for
        // the click-read, study-task, camp-task, analysis-node, note-node and page-time calls.
        load { apiHandler.massOperateStudyNotes(data) }.result(
            sendMarkNoteDataSuccess(netJavaListener), sendMarkNoteDataError(netJavaListener)
        )
    }

    fun postUserClickReadCount(clickReadInfo: UserClickReadCountInfo,
                               netJavaListener: NetJavaListener<UserClickReadCountInfo>) {
        // The request object goes to the success handler as well as to the API, so the handler can
        // use the values that were sent. postUserClickReadCountError is built without the
        // listener, so the listener is not passed anything for a failure.
        load { apiHandler.postClickRead(clickReadInfo) }.result(
            postUserClickReadCountSuccess(netJavaListener, clickReadInfo), postUserClickReadCountError()
        )
    }

    fun getStudyTaskData(bookId: String, section_id: String?, camp_product_id: Int, netJavaListener: NetJavaListener<StudyCampTaskInfo>){
        load {studyTaskDataLoad(bookId, section_id, camp_product_id, this)}.result(
            getStudyTaskDataSuccess(netJavaListener),getStudyTaskDataError(netJavaListener)
        )
    }

    fun getPrevOrNext(url: String, netJavaListener: NetJavaListener<StudyCampTaskInfo>){
        load {prevOrNextLoad(url)}.result(
            getPrevOrNextSuccess(netJavaListener),
            getPrevOrNextError(netJavaListener))
    }

    fun campTaskCompleted(behavior: String, bookid: String, section_id: String?, page_id: Int, cycle_task_id: Int, netJavaListener: NetJavaListener<StudyCampTaskDialogInfo>){
        load {campTaskCompletedLoad(behavior, bookid, section_id, page_id, cycle_task_id, this)}.result(
            campTaskCompletedSuccess(netJavaListener),campTaskCompletedError(netJavaListener)
        )
    }
    fun interactionLike(interactionNodeId: String,netJavaListener: NetJavaListener<CommonBaseModel<Any>>){
        load { apiHandler.likeInteraction(interactionNodeId) }.result(
            interactionLikeSuccess(netJavaListener),
            interactionLikeError(netJavaListener),
            isShowLoading = false
        )
    }

    /**
     * This map, unlike the others, allows null values.
     */
    fun bookReciteEvalReportVM(map: MutableMap<String, Any?>, netJavaListener: NetJavaListener<JsonObject>) {
        load { apiHandler.reportReciteList(map) }.result(
            bookReciteEvalReportSuccess(netJavaListener), bookReciteEvalReportError(netJavaListener),
            isShowLoading = false
        )
    }

    /**
     * Unlike the other calls, this one does not go through load. It returns the Observable for the
     * caller to subscribe to. Any error is swapped for an empty JsonObject, so subscribers never
     * get onError. An empty object has to be read as "no result".
     */
    fun bookReciteEvalGetResultVM(map: MutableMap<String, Any?>,): Observable<JsonObject> {
     return   apiHandler.bookReciteEvalGetResult(map).onErrorReturnItem(JsonObject())

    }

    fun bookPageRecordReportVM(
        map: MutableMap<String, Any>,
        netJavaListener: NetJavaListener<JsonObject>
    ) {
        load { apiHandler.postUserBookPageRecord(map) }.result(
            bookPageRecordReportSuccess(netJavaListener), bookPageRecordReportError(netJavaListener),
            isShowLoading = false
        )
    }

    fun getAnalysisNodeInfo(url:String, netJavaListener: NetJavaListener<AnalysisNodeInfo>){
        load {analysisNodeInfoLoad(url)}.result(
            getAnalysisNodeInfoSuccess(netJavaListener),
            getAnalysisNodeInfoError(netJavaListener)
        )
    }

    fun getNoteNodeInfo(url:String, netJavaListener: NetJavaListener<NoteNodeInfo>){
        load {noteNodeInfoLoad(url)}.result(
            getNoteNodeInfoSuccess(netJavaListener),
            getNoteNodeInfoError(netJavaListener)
        )
    }

    fun interactGetVideoVM(
        map: MutableMap<String, Any>,
        netJavaListener: NetJavaListener<VideoInteractRes>
      ) {
        // The request map goes to the success handler along with the listener.
        load { apiHandler.getVideoInteract(map) }.result(
            interactGetVideoSuccess(netJavaListener, map), interactGetVideoError(netJavaListener),
            isShowLoading = false
        )
    }

    fun interactReportVM(
        map: MutableMap<String, Any>,
        netJavaListener: NetJavaListener<CommonBaseModel<Any>>
    ) {
        load { apiHandler.reportVideoInteract(map) }.result(
            interactReportSuccess(netJavaListener), interactReportError(netJavaListener),
            isShowLoading = false
        )
    }

    fun interactValidVM(
        map: MutableMap<String, Any>,
        netJavaListener: NetJavaListener<VideoInteractValidRes>
    ) {
        load { apiHandler.getNodeVideoInteractInfo(map) }.result(
            interactValidSuccess(netJavaListener), interactValidError(netJavaListener),
            isShowLoading = false
        )
    }

    fun postPageTimeReport(
        reportMap: Map<Int, PageReportTimeBean>,
        netJavaListener: NetJavaListener<JsonObject>
    ) {
        // If no page-duration report URL is configured, this returns before anything is sent. The
        // listener is not called.
        if (TextUtils.isEmpty(ResourceConfigReportUrls.getPageDurationReportUrl())){
            return
        }
        // Only the values are sent; the Int keys are dropped. For example, {3 -> a, 7 -> b}
        // becomes [a, b], in the map's iteration order.
        val list = mutableListOf<PageReportTimeBean>()
        for (entry in reportMap.entries) {
            list.add(entry.value)
        }
        // An empty reportMap sends no request, and the listener is not called.
        if (list.isEmpty()){
            return
        }
        // The request body wraps the list under a single "data" key, as {"data": [a, b]}.
        val map = mutableMapOf<String, Any>()
        map["data"] = list
        load { pageTimeReportLoad(map) }.result(
            postPageTimeReportSuccess(netJavaListener), postPageTimeReportError(netJavaListener)
        )
    }

    fun ss() {

    }
}
