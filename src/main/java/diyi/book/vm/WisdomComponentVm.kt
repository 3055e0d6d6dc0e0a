/*
 * WisdomComponentVm is a view model on BaseGlobalLoadModel that turns book-screen actions
 * (practice clearing, evaluation reports, study-time and page-time reports, camp tasks, video
 * interactions, note and analysis lookups) into network requests. Most methods wrap one request in
 * load and chain result with success and error handlers built from the caller's NetJavaListener or
 * lambdas. Many requests go through the shared, lazily built apiHandler, while others go through
 * package-level loader functions that take a URL or plain parameters. bookReciteEvalGetResultVM
 * skips load entirely and hands back a raw Observable. postPageTimeReport checks the configured
 * report URL and its input before it sends anything.
 */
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

// The request and callback pieces of this view model stand in their own files; these names join them.
import diyi.book.vm.QlibClearAnswerBookSuccess as qlibClearAnswerBookSuccess
import diyi.book.vm.QlibClearAnswerBookError as qlibClearAnswerBookError
import diyi.book.vm.QlibClearAnswerCurrentPagePracticDeleteSuccess as qlibClearAnswerCurrentPagePracticDeleteSuccess
import diyi.book.vm.QlibClearAnswerCurrentPagePracticDeleteError as qlibClearAnswerCurrentPagePracticDeleteError
import diyi.book.vm.QlibGuaguaKaReportSuccess as qlibGuaguaKaReportSuccess
import diyi.book.vm.QlibGuaguaKaReportError as qlibGuaguaKaReportError
import diyi.book.vm.DashboardIsDyStaffSuccess as dashboardIsDyStaffSuccess
import diyi.book.vm.FollowEvalGetResultSuccess as followEvalGetResultSuccess
import diyi.book.vm.FollowEvalReportSuccess as followEvalReportSuccess
import diyi.book.vm.FollowEvalReportError as followEvalReportError
import diyi.book.vm.ReciteReportDataSuccess as reciteReportDataSuccess
import diyi.book.vm.ReciteReportDataError as reciteReportDataError
import diyi.book.vm.PracticeEvalReportSuccess as practiceEvalReportSuccess
import diyi.book.vm.HasAnswerPasswordHandler as hasAnswerPasswordSuccess
import diyi.book.vm.GetEnergyInfoSuccess as getEnergyInfoSuccess
import diyi.book.vm.GetEnergyInfoError as getEnergyInfoError
import diyi.book.vm.Get6to1DataSuccess as get6to1DataSuccess
import diyi.book.vm.Get6to1DataError as get6to1DataError
import diyi.book.vm.PostStudyTimeSuccess as postStudyTimeSuccess
import diyi.book.vm.DyBookUpdateVideoTimeSuccess as dyBookUpdateVideoTimeSuccess
import diyi.book.vm.SendTongjiDataSuccess as sendTongjiDataSuccess
import diyi.book.vm.SendTongjiDataError as sendTongjiDataError
import diyi.book.vm.SendMarkNoteDataSuccess as sendMarkNoteDataSuccess
import diyi.book.vm.SendMarkNoteDataError as sendMarkNoteDataError
import diyi.book.vm.PostUserClickReadCountSuccess as postUserClickReadCountSuccess
import diyi.book.vm.PostUserClickReadCountError as postUserClickReadCountError
import diyi.book.vm.getStudyTaskData as studyTaskDataLoad
import diyi.book.vm.StudyTaskDataResultHandler as getStudyTaskDataSuccess
import diyi.book.vm.StudyTaskDataErrorHandler as getStudyTaskDataError
import diyi.book.vm.getPrevOrNextJson as prevOrNextLoad
import diyi.book.vm.PrevOrNextJsonHandler as getPrevOrNextSuccess
import diyi.book.vm.PrevOrNextErrorHandler as getPrevOrNextError
import diyi.book.vm.campTaskCompleted as campTaskCompletedLoad
import diyi.book.vm.CampTaskCompletedSuccess as campTaskCompletedSuccess
import diyi.book.vm.CampTaskCompletedError as campTaskCompletedError
import diyi.book.vm.InteractionLikeHandler as interactionLikeSuccess
import diyi.book.vm.InteractionLikeErrorHandler as interactionLikeError
import diyi.book.vm.BookReciteEvalReportSuccess as bookReciteEvalReportSuccess
import diyi.book.vm.BookReciteEvalReportError as bookReciteEvalReportError
import diyi.book.vm.BookPageRecordReportSuccess as bookPageRecordReportSuccess
import diyi.book.vm.BookPageRecordReportError as bookPageRecordReportError
import diyi.book.vm.getAnalysisNodeInfo as analysisNodeInfoLoad
import diyi.book.vm.GetAnalysisNodeInfoSuccess as getAnalysisNodeInfoSuccess
import diyi.book.vm.GetAnalysisNodeInfoError as getAnalysisNodeInfoError
import diyi.book.vm.getNoteNodeInfoJson as noteNodeInfoLoad
import diyi.book.vm.NoteNodeInfoJsonHandler as getNoteNodeInfoSuccess
import diyi.book.vm.NoteNodeInfoErrorHandler as getNoteNodeInfoError
import diyi.book.vm.InteractGetVideoHandler as interactGetVideoSuccess
import diyi.book.vm.InteractGetVideoErrorHandler as interactGetVideoError
import diyi.book.vm.InteractReportHandler as interactReportSuccess
import diyi.book.vm.InteractReportErrorHandler as interactReportError
import diyi.book.vm.InteractValidHandler as interactValidSuccess
import diyi.book.vm.InteractValidErrorHandler as interactValidError
import diyi.book.vm.postPageTimeReportRequest as pageTimeReportLoad
import diyi.book.vm.PostPageTimeReportSuccess as postPageTimeReportSuccess
import diyi.book.vm.PostPageTimeReportError as postPageTimeReportError
import diyi.book.vm.BookApiProvider as createApiHandler

/**
 * Each method sends one BookApi request through load and hands the outcome to a success or error
 * handler built around the caller's listener. Most calls pass showLoading = false. The ones that
 * leave it out use whatever default result applies.
 */
class WisdomComponentVm : BaseGlobalLoadModel() {
    /**
     * Kotlin's lazy builds the BookApi on first access and keeps that one instance for every later
     * call; the default lazy mode synchronizes that first build across threads.
     */
    internal val apiHandler: BookApi by lazy { createApiHandler() }

    /**
     * The book id goes to deleteBookPractice as given, and both handlers wrap the same listener,
     * so the caller hears the outcome through that one object.
     */
    fun qlibClearAnswerBookVM(bookid: String, netJavaListener: NetJavaListener<CommonBaseModel<Any>>) {
        load { apiHandler.deleteBookPractice(bookid) }.result(
            qlibClearAnswerBookSuccess(netJavaListener),
            qlibClearAnswerBookError(netJavaListener),
            showLoading = false
        )
    }

    /**
     * analysis_node_ids is a single String passed to deletePractice as it stands; how several ids
     * are packed into it is up to the caller.
     */
    fun qlibClearAnswerCurrentPagePracticDeleteVM(
        analysis_node_ids: String,
        netJavaListener: NetJavaListener<CommonBaseModel<Any>>
    ) {
        load { apiHandler.deletePractice(analysis_node_ids) }.result(
            qlibClearAnswerCurrentPagePracticDeleteSuccess(netJavaListener),
            qlibClearAnswerCurrentPagePracticDeleteError(netJavaListener),
            showLoading = false
        )
    }

    /**
     * Unlike its neighbours, this method builds no handler objects; inline lambdas forward the
     * result straight to the listener's onSuccess and onError.
     */
    fun collectionWrongVM(bookid: String, analysisId: Long, netJavaListener: NetJavaListener<CommonBaseModel<Any>>) {
        load { apiHandler.collectWrongQuestion(bookid, analysisId) }.result(
            { netJavaListener.onSuccess(it) }, { netJavaListener.onError(it) }, showLoading = false
        )
    }

    fun qlibGuaguaKaReportVM(
        answerNodeId: String,
        netJavaListener: NetJavaListener<CommonBaseModel<Any>>
    ) {
        load { apiHandler.postOpenAnswerRecord(answerNodeId) }.result(
            qlibGuaguaKaReportSuccess(netJavaListener),
            qlibGuaguaKaReportError(netJavaListener),
            showLoading = false
        )
    }

    /**
     * Only a success handler is passed, so the listener is never handed to an error handler for
     * this request.
     */
    fun dashboardIsDyStaffVM(netJavaListener: NetJavaListener<JsonObject>) {
        load { apiHandler.isDyStaff() }.result(
            dashboardIsDyStaffSuccess(netJavaListener),
            showLoading = false
        )
    }

    /**
     * Like dashboardIsDyStaffVM, this call supplies a success handler but no error handler; the
     * caller's map goes to getFollowEvalResult unchanged.
     */
    fun followEvalGetResultVM(
        map: MutableMap<String, Any>,
        netJavaListener: NetJavaListener<JsonObject>
    ) {
        load { apiHandler.getFollowEvalResult(map) }.result(
            followEvalGetResultSuccess(netJavaListener),
            showLoading = false
        )
    }

    fun followEvalReportVM(
        map: MutableMap<String, Any>,
        netJavaListener: NetJavaListener<JsonObject>
    ) {
        load { apiHandler.reportFollowEval(map) }.result(
            followEvalReportSuccess(netJavaListener),
            followEvalReportError(netJavaListener),
            showLoading = false
        )
    }

    /**
     * This method takes plain Kotlin lambdas instead of a NetJavaListener; errorListener takes no
     * argument, so the caller learns only that the report failed, not why.
     */
    fun reciteReportData(
        evalInfo: ReciteInfo,
        successListener: (JsonObject) -> Unit,
        errorListener: () -> Unit
    ) {
        load { apiHandler.reportReciteEval(evalInfo) }.result(
            reciteReportDataSuccess(successListener),
            reciteReportDataError(errorListener),
            showLoading = false
        )
    }

    /**
     * The caller's map goes to reportPracticeEval unchanged, and only a success handler is given
     * the listener.
     */
    fun practiceEvalReportVM(
        map: MutableMap<String, Any>,
        netJavaListener: NetJavaListener<JsonObject>
    ) {
        load { apiHandler.reportPracticeEval(map) }.result(
            practiceEvalReportSuccess(netJavaListener),
            showLoading = false
        )
    }

    fun hasAnswerPasswordVM(netJavaListener: NetJavaListener<JsonObject>) {
        load { apiHandler.getHasAnswerPassword() }.result(
            hasAnswerPasswordSuccess(netJavaListener),
            showLoading = false
        )
    }

    /**
     * The book id selects the daily energy record; success and error handlers both report back
     * through the same listener.
     */
    fun getEnergyInfoVM(bookid: String, netJavaListener: NetJavaListener<JsonObject>) {
        load { apiHandler.getUserBookDailyEnergy(bookid) }.result(
            getEnergyInfoSuccess(netJavaListener), getEnergyInfoError(netJavaListener),
            showLoading = false
        )
    }

    /**
     * section_id may be null and is passed through to getSuperNodeData as null. getStudyTaskData
     * and campTaskCompleted instead turn null into an empty string first.
     */
    fun get6to1DataVm(
        bookid: String,
        page_no: Int,
        section_id: String?,
        netJavaListener: NetJavaListener<BookApiBaseModel<ControllerDotStatusRes>>
    ) {
        load { apiHandler.getSuperNodeData(bookid, page_no, section_id) }.result(
            get6to1DataSuccess(netJavaListener), get6to1DataError(netJavaListener),
            showLoading = false
        )
    }

    /**
     * postStudyTimeSuccess is passed as it stands, with no listener, so the caller gets no
     * callback from this report.
     */
    fun postStudyTimeVm(bean: StudyTimeBea) {
        load { apiHandler.postUserBookDailyDuration(bean) }.result(
            postStudyTimeSuccess, showLoading = false
        )
    }

    /**
     * As with postStudyTimeVm, there is no listener, so reporting video duration is
     * fire-and-forget from the caller's side.
     */
    fun dyBookUpdateVideoTimeVm(map: Map<String, Any>) {
        load { apiHandler.reportUserVideoDuration(map) }.result(
            dyBookUpdateVideoTimeSuccess, showLoading = false
        )
    }

    fun sendTongjiDataVm(
        bean: TongjiEditTagBean,
        netJavaListener: NetJavaListener<BookApiBaseModel<Any>>
    ) {
        load { apiHandler.reportExerciseStatistic(bean) }.result(
            sendTongjiDataSuccess(netJavaListener), sendTongjiDataError(netJavaListener),
            showLoading = false
        )
    }

    /**
     * The request bean goes to massOperateStudyNotes, and both handlers wrap the same listener,
     * which is typed for a MarkNoteResponeData payload.
     */
    fun sendMarkNoteData(
        data: MarkNoteRequestData,
        netJavaListener: NetJavaListener<BookApiBaseModel<MarkNoteResponeData>>
    ) {
        load { apiHandler.massOperateStudyNotes(data) }.result(
            sendMarkNoteDataSuccess(netJavaListener), sendMarkNoteDataError(netJavaListener)
        )
    }

    /**
     * The success handler also receives the request object clickReadInfo, while the error handler
     * is passed without the listener, so the listener hears only about success.
     */
    fun postUserClickReadCount(clickReadInfo: UserClickReadCountInfo,
                               netJavaListener: NetJavaListener<UserClickReadCountInfo>) {
        load { apiHandler.postClickRead(clickReadInfo) }.result(
            postUserClickReadCountSuccess(netJavaListener, clickReadInfo), postUserClickReadCountError
        )
    }

    /**
     * section_id.orEmpty() makes the loader always get a non-null string: a null section becomes
     * "", while "s1" passes through as "s1".
     */
    fun getStudyTaskData(bookId: String, section_id: String?, camp_product_id: Int, netJavaListener: NetJavaListener<StudyCampTaskInfo>){
        load {studyTaskDataLoad(bookId, section_id.orEmpty(), camp_product_id)}.result(
            getStudyTaskDataSuccess(netJavaListener),getStudyTaskDataError(netJavaListener)
        )
    }

    /**
     * The full URL is handed to the loader unchanged; this method builds no request parameters of
     * its own.
     */
    fun getPrevOrNext(url: String, netJavaListener: NetJavaListener<StudyCampTaskInfo>){
        load {prevOrNextLoad(url)}.result(
            getPrevOrNextSuccess(netJavaListener),
            getPrevOrNextError(netJavaListener))
    }

    /**
     * Null section_id becomes "" here too. The loader is also passed this, as it resolves inside
     * the load block, after the five task parameters.
     */
    fun campTaskCompleted(behavior: String, bookid: String, section_id: String?, page_id: Int, cycle_task_id: Int, netJavaListener: NetJavaListener<StudyCampTaskDialogInfo>){
        load {campTaskCompletedLoad(behavior, bookid, section_id.orEmpty(), page_id, cycle_task_id, this)}.result(
            campTaskCompletedSuccess(netJavaListener),campTaskCompletedError(netJavaListener)
        )
    }
    /**
     * The interaction node id goes to likeInteraction as given, with success and error reported
     * through handlers built on the same listener.
     */
    fun interactionLike(interactionNodeId: String,netJavaListener: NetJavaListener<CommonBaseModel<Any>>){
        load { apiHandler.likeInteraction(interactionNodeId) }.result(
            interactionLikeSuccess(netJavaListener),
            interactionLikeError(netJavaListener),
            showLoading = false
        )
    }

    /**
     * The map accepts null values (Any?), unlike the other report maps here, and is passed to
     * reportReciteList as given.
     */
    fun bookReciteEvalReportVM(map: MutableMap<String, Any?>, netJavaListener: NetJavaListener<JsonObject>) {
        load { apiHandler.reportReciteList(map) }.result(
            bookReciteEvalReportSuccess(netJavaListener), bookReciteEvalReportError(netJavaListener),
            showLoading = false
        )
    }

    /**
     * This result does not go through load or result. onErrorReturnItem replaces any upstream
     * error with one empty JsonObject and then completes, so a subscriber sees an empty object
     * where a failure happened and must treat it as such.
     */
    fun bookReciteEvalGetResultVM(map: MutableMap<String, Any?>,): Observable<JsonObject> {
     return   apiHandler.getReciteResult(map).onErrorReturnItem(JsonObject())

    }

    /**
     * The page-record map goes to postUserBookPageRecord unchanged, and both handlers report
     * through the caller's listener.
     */
    fun bookPageRecordReportVM(
        map: MutableMap<String, Any>,
        netJavaListener: NetJavaListener<JsonObject>
    ) {
        load { apiHandler.postUserBookPageRecord(map) }.result(
            bookPageRecordReportSuccess(netJavaListener), bookPageRecordReportError(netJavaListener),
            showLoading = false
        )
    }

    /**
     * The URL goes straight to the loader, and the parsed AnalysisNodeInfo reaches the listener
     * through the success handler.
     */
    fun getAnalysisNodeInfo(url:String, netJavaListener: NetJavaListener<AnalysisNodeInfo>){
        load {analysisNodeInfoLoad(url)}.result(
            getAnalysisNodeInfoSuccess(netJavaListener),
            getAnalysisNodeInfoError(netJavaListener)
        )
    }

    /**
     * The same shape as getAnalysisNodeInfo, but the loader and handlers deal in NoteNodeInfo.
     */
    fun getNoteNodeInfo(url:String, netJavaListener: NetJavaListener<NoteNodeInfo>){
        load {noteNodeInfoLoad(url)}.result(
            getNoteNodeInfoSuccess(netJavaListener),
            getNoteNodeInfoError(netJavaListener)
        )
    }

    /**
     * The success handler is also given the request map, so it can relate the VideoInteractRes
     * back to the parameters that asked for it.
     */
    fun interactGetVideoVM(
        map: MutableMap<String, Any?>,
        netJavaListener: NetJavaListener<VideoInteractRes>
      ) {
        load { apiHandler.getVideoInteract(map) }.result(
            interactGetVideoSuccess(netJavaListener, map), interactGetVideoError(netJavaListener),
            showLoading = false
        )
    }

    /**
     * The report map goes to reportVideoInteract as given; the outcome comes back through handlers
     * built on the caller's listener.
     */
    fun interactReportVM(
        map: MutableMap<String, Any?>,
        netJavaListener: NetJavaListener<CommonBaseModel<Any>>
    ) {
        load { apiHandler.reportVideoInteract(map) }.result(
            interactReportSuccess(netJavaListener), interactReportError(netJavaListener),
            showLoading = false
        )
    }

    /**
     * The map goes to getNodeVideoInteractInfo, and the listener receives a VideoInteractValidRes
     * through the success handler.
     */
    fun interactValidVM(
        map: MutableMap<String, Any?>,
        netJavaListener: NetJavaListener<VideoInteractValidRes>
    ) {
        load { apiHandler.getNodeVideoInteractInfo(map) }.result(
            interactValidSuccess(netJavaListener), interactValidError(netJavaListener),
            showLoading = false
        )
    }

    fun postPageTimeReport(
        reportMap: Map<Int, PageReportTimeBean>,
        netJavaListener: NetJavaListener<JsonObject>
    ) {
        // TextUtils.isEmpty is true for both null and "", so when no page-duration URL is
        // configured the method returns before building a request, and the listener is never
        // called.
        if (TextUtils.isEmpty(ResourceConfigReportUrls.pageDurationReportUrl)){
            return
        }
        // Only the map's values are kept and the Int keys are dropped; the list follows the map's
        // iteration order, so {3: a, 7: b} in a LinkedHashMap gives [a, b].
        val list = mutableListOf<PageReportTimeBean>()
        for (entry in reportMap.entries) {
            list.add(entry.value)
        }
        // An empty reportMap yields an empty list, and the method returns without sending anything
        // or calling the listener.
        if (list.isEmpty()){
            return
        }
        // The request body is a one-key map, so [a, b] is sent as data = [a, b].
        val map = mutableMapOf<String, List<*>>()
        map["data"] = list
        load { pageTimeReportLoad(map) }.result(
            postPageTimeReportSuccess(netJavaListener), postPageTimeReportError(netJavaListener)
        )
    }

    fun ss() {

    }
}
