/*
 * Requests a page's status through the controller's view model and spreads the response over the
 * page object and the controller's helpers. It fills score maps, per-control track energies,
 * evaluation and recite records, and clock-in, timing and count maps. It also sets notes, likes,
 * task info, scratch-card ids and node-analysis results, then refreshes the view for the current
 * position. The three public query methods all go through loadClickData. Whether the request
 * succeeds or fails, saved local notes are merged into the page's note list without duplicates,
 * and handleUrgeAnimation receives 0 or 1 to tell the two outcomes apart. applyNodeAnalysis marks
 * answer nodes finished from the user's recorded answers.
 */
package app.book.helper;

import android.content.Context;
import android.text.TextUtils;

import com.brirafen.common.nonView.AbstractNetJavaListener;
import com.brirafen.lib_net.model.BookApiBaseModel;
import com.brirafen.tools.utils.StringUtil;

import diyi.book.activity.RouterWriteNoteSave;
import diyi.book.bean.ControllerDotStatusRes;
import diyi.book.bean.MarkNoteBean;
import diyi.book.bean.PagesDTO;
import diyi.book.bean.SuperNodeAnalysis;
import diyi.book.callback.ListCallback;
import diyi.book.controller.DyMagicClickReadController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jalrorix.booksdk.event.NewClickRefreshEvent;

import org.greenrobot.eventbus.EventBus;

public final class MagicClickDataLoader {
    private Context context;
    DyMagicClickReadController controller;

    public MagicClickDataLoader(DyMagicClickReadController controller) {
        this.context = controller.getContext();
        this.controller = controller;

    }

    /** Reloads the page's status; the callback hears the records the reload brings. */
    public final void refreshPage(PagesDTO pageBean, diyi.book.callback.PageDataCallback callback) {
        loadClickData(pageBean, callback);
    }

    /** The page's recite records come back through the status load. */
    public final void queryReciteList(PagesDTO pageBean, ListCallback callback) {
        loadClickData(pageBean, callback);
    }

    /** The page's follow-read records come back through the status load. */
    public final void requestEvaluationInfoList(PagesDTO pageBean, ListCallback callback) {
        loadClickData(pageBean, callback);
    }

    public final void loadClickData(final PagesDTO pageBean, final ListCallback callback) {
        com.jalrorix.util.Utils.prepare();
        // Returns before any request while the book state is 8. prepare has still been
        // called.
        if (controller.getBookState() == 8) return;

        // The request is keyed by book id, page id and section id, and the response arrives
        // through the listener below.
        this.controller.getWisdomComponentVm().get6to1DataVm(this.controller.getBookId(),pageBean.id,pageBean.sectionId, new AbstractNetJavaListener<BookApiBaseModel<ControllerDotStatusRes>>() {
            @Override
            public void onSuccess(BookApiBaseModel<ControllerDotStatusRes> model) {
                if (model.isSuccess()) {
                    // A successful response without data returns from onSuccess entirely, so the
                    // note merge and the animation call below are skipped.
                    if (model.getData() == null) return;
                    // Child scores are truncated to int, so 87.9 becomes 87. A key is stored only
                    // when absent, so the first value seen survives later reloads, and null scores
                    // are skipped.
                    if (model.getData().type_score_child_data!=null && model.getData().type_score_child_data.size()>0){
                        Iterator iter = model.getData().type_score_child_data.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            Double score = (Double) entry.getValue();
                            if (score!=null){
                                int intScore = score.intValue();
                                if (!controller.getEnergyHelper().controlInfoChildEnergyMap.containsKey((String) entry.getKey())){
                                    controller.getEnergyHelper().controlInfoChildEnergyMap.put((String) entry.getKey(), intScore);
                                }
                            }
                        }
                    }
                    // The energy map keeps the first value per key, while bDotInfoMap holds this
                    // response's truncated score for every key and is used for the marks below.
                    if (model.getData().type_score != null && model.getData().type_score.size() > 0) {
                        Map<String, Integer> bDotInfoMap = new HashMap<>();
                        Iterator iter = model.getData().type_score.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            Double dotScore = (Double) entry.getValue();
                            int dotMark = new Double(dotScore).intValue();
                            if (!controller.getEnergyHelper().controlInfoEnergyMap.containsKey((String) entry.getKey())){
                                controller.getEnergyHelper().controlInfoEnergyMap.put((String) entry.getKey(), dotMark);
                            }
                            bDotInfoMap.put((String) entry.getKey(), dotMark);
                        }
                        List<PagesDTO.TrackEnergy> trackEnergies = new ArrayList<>();
                        List<PagesDTO.ControlInfoBean> controlInfoBeans = pageBean.control_info;
                        // A page without control info yields an empty track energy list.
                        if (controlInfoBeans == null) controlInfoBeans = new ArrayList<>();
                        // Only controls whose control-type detail contains one of the two keywords
                        // yield an energy entry.
                        for (PagesDTO.ControlInfoBean controlInfoBean : controlInfoBeans) {
                            if (controlInfoBean != null && !TextUtils.isEmpty(controlInfoBean.control_type) && controlInfoBean.getDetail("控制类型") != null && (controlInfoBean.getDetail("控制类型").contains("学分") || controlInfoBean.getDetail("控制类型").contains("练习评价"))) {
                                String dotId = controlInfoBean.getDetail("交互点id");
                                String dotTaskCredit = controlInfoBean.getDetail("任务学分");
                                int dotId_ = controlInfoBean.control_id;
                                int mark = 0;
                                // The mark stays 0 when the dot id is empty or was not scored.
                                // Controls without a task-credit detail are skipped, and a credit
                                // that is not an integer string makes parseInt throw.
                                if (!TextUtils.isEmpty(dotId) && bDotInfoMap.containsKey(dotId)) {
                                    mark = bDotInfoMap.get(dotId);
                                }
                                if (!TextUtils.isEmpty(dotTaskCredit)) {
                                    // For example, a credit of "5" with dot id "d1" scored 3.0
                                    // gives TrackEnergy(control_id, 5, 3, true).
                                    trackEnergies.add(new PagesDTO.TrackEnergy(dotId_, Integer.parseInt(dotTaskCredit), mark,true));
                                }
                            }
                        }
                        // Keyed by pageBean.pagePosition, like the clock-in and scratch-card maps.
                        pageBean.energyMap.put(pageBean.pagePosition, trackEnergies);
                    }

                    if(model.getData().type_follow_eval!=null && model.getData().type_follow_eval.size()>0){
                        // The callback is handed on only here and in the recite branch, so it
                        // hears nothing from this load when neither list is present.
                        controller.getBookStatusHelper().syncEvaluations(callback,model.getData().type_follow_eval);
                    }
                    if(model.getData().type_recite!=null && model.getData().type_recite.size()>0){
                        controller.getReciteStatusHelper().handleReciteInfo(callback, model.getData().type_recite);

                    }
                    //练习评价
                    if(model.getData().type_practice_eval!=null && model.getData().type_practice_eval.size()>0){
                        controller.getBookStatusHelper().syncStudyEvaluations(model.getData().type_practice_eval);
                    }
                    //打卡
                    if (model.getData().type_clockin != null && model.getData().type_clockin.size() > 0) {
                        // Clock-in data is stored under the page position and replaces any earlier
                        // entry.
                        pageBean.dakaStatusMap.put(pageBean.pagePosition, model.getData().type_clockin);
                    }
                    if(model.getData().type_time !=null && model.getData().type_time.size()>0){
                        // Timing and count keys must be integer strings for parseInt; entries with
                        // the same node id overwrite earlier ones.
                        for (String track_node_id : model.getData().type_time.keySet()) {
                            pageBean.jishiMap.put(Integer.parseInt(track_node_id), model.getData().type_time.get(track_node_id));
                        }
                    }
                    if(model.getData().type_count !=null && model.getData().type_count.size()>0){
                        for (String track_node_id : model.getData().type_count.keySet()) {
                            pageBean.tongjiMap.put(Integer.parseInt(track_node_id), model.getData().type_count.get(track_node_id));
                        }
                    }
                    // The page's note list is replaced only by a present, non-empty server list;
                    // otherwise the earlier list stays and the merge below reuses it.
                    if (model.getData().type_study_note == null ? true : false){
                    }else {
                        if(model.getData().type_study_note!=null && model.getData().type_study_note.size()>0){
                            int s = model.getData().type_study_note.size();
                            pageBean.note_list = model.getData().type_study_note;
                            int r = pageBean.note_list.size();
                        }
                    }

                    //点赞数据
                    if(model.getData().type_like!=null && model.getData().type_like.size()>0){
                        // Likes are replaced only by a non-empty list, and task info by any
                        // non-null value.
                        pageBean.likeInfoList = model.getData().type_like;

                    }
                    //任务学分
                    if (model.getData().task_info != null){
                        pageBean.task_info = model.getData().task_info;
                    }
                    //结果解析
                    if (model.getData().open_answer_node_ids != null && model.getData().open_answer_node_ids.size() > 0){
                        // The scratch-card ids are stored before applyNodeAnalysis runs, because
                        // that method appends style-1 answer ids to this same list.
                        pageBean.guaguakaStatusMap.put(pageBean.pagePosition,model.getData().open_answer_node_ids);
                    }
                    applyNodeAnalysis(pageBean, model.getData().practice_result);

                    // The refresh event and the adapter update use the controller's current
                    // position, not pageBean.pagePosition.
                    EventBus.getDefault().post(new NewClickRefreshEvent(controller.getCurrentPosition(), "invalidate"));
                    controller.getActivity().notifyAdapter(controller.getCurrentPosition());
                }
                //笔记解析
                List<MarkNoteBean> noteBeanList = pageBean.note_list;
                if (noteBeanList == null){
                    noteBeanList = new ArrayList<>();
                    pageBean.note_list = noteBeanList;
                }
                List<MarkNoteBean> localNotes = RouterWriteNoteSave.INSTANCE.getCurrentPageNoteList(controller);
                removeSavedCopies(noteBeanList, localNotes);
                noteBeanList.addAll(localNotes);
                // 0 marks the success path; the error path below passes 1.
                controller.handleUrgeAnimation(0);
            }
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                throwable.getMessage();
                //笔记解析
                List<MarkNoteBean> noteBeanList = pageBean.note_list;
                // The error path does the same note merge as the success path, so local notes
                // still show when the request fails.
                if (noteBeanList == null){
                    noteBeanList = new ArrayList<>();
                    pageBean.note_list = noteBeanList;
                }
                List<MarkNoteBean> localNotes = RouterWriteNoteSave.INSTANCE.getCurrentPageNoteList(controller);
                removeSavedCopies(noteBeanList, localNotes);
                noteBeanList.addAll(localNotes);
                controller.handleUrgeAnimation(1);
            }
        });
    }
    /**
     * Saved notes are read afresh on each load, so the copies an earlier load appended are found
     * by id, book, kind and text, not by reference.
     */
    private static void removeSavedCopies(List<MarkNoteBean> notes, List<MarkNoteBean> savedNotes) {
        // Each saved note removes at most one matching entry, because of the break after the first
        // match.
        for (MarkNoteBean saved : savedNotes) {
            for (Iterator<MarkNoteBean> iterator = notes.iterator(); iterator.hasNext(); ) {
                MarkNoteBean note = iterator.next();
                if (note.id == saved.id && note.kind == saved.kind && TextUtils.equals(note.bookid, saved.bookid)
                        && TextUtils.equals(note.user_note, saved.user_note)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }
    /**
     * It does nothing for a missing or empty result list. Analyses are indexed by analysis_id, and
     * a later duplicate id replaces an earlier one.
     */
    public void applyNodeAnalysis(PagesDTO pageBean, List<SuperNodeAnalysis> node_analysis) {
        if (node_analysis == null || node_analysis.size() <= 0) {
            return;
        }
        List<PagesDTO.AnalysisInfoBean> analysis_info = pageBean.analysis_info;
        int count = analysis_info.size();
        Map<Long, PagesDTO.AnalysisInfoBean> analysisInfoBeanMap = new HashMap<>();
        for (int i = 0; i < count; i++) {
            PagesDTO.AnalysisInfoBean analysisInfoBean = analysis_info.get(i);
            analysisInfoBeanMap.put(analysisInfoBean.analysis_id, analysisInfoBean);
        }

        PagesDTO.AnswerInfoBean lastTargetNode;
        int answerCount = node_analysis.size();
        for (int i = 0; i < answerCount; i++) {
            SuperNodeAnalysis nodeAnalysis = node_analysis.get(i);
            if (analysisInfoBeanMap.containsKey(nodeAnalysis.analysis_node_id)) {
                PagesDTO.AnalysisInfoBean analysisInfoBean = analysisInfoBeanMap.get(nodeAnalysis.analysis_node_id);
                Map<Long, List<Long>> userAnserMap = buildUserAnswerMap(nodeAnalysis);
                lastTargetNode = null;
                // An analysis counts as finished only when every target node's answer id has a
                // user answer; with no target nodes it is unfinished.
                boolean analysisFinished = true;
                if (analysisInfoBean.targetNodes == null || analysisInfoBean.targetNodes.isEmpty()) {
                    analysisFinished = false;
                } else {
                    for (PagesDTO.AnswerInfoBean targetNode : analysisInfoBean.targetNodes) {
                        lastTargetNode = targetNode;
                        if (!userAnserMap.containsKey(targetNode.answer_id)) {
                            analysisFinished = false;
                        }
                        //刮刮卡题解析的格式 存入MapeagesBean中
                        if(targetNode != null && targetNode.style == 1 && pageBean.guaguakaStatusMap != null){
                            List<Long> scratchCardsList = new ArrayList<>();
                            if(pageBean.guaguakaStatusMap.containsKey(pageBean.pagePosition)){
                                scratchCardsList = (List<Long>)pageBean.guaguakaStatusMap.get(pageBean.pagePosition);
                            }
                            if(scratchCardsList == null) scratchCardsList = new ArrayList<>();
                            scratchCardsList.add(targetNode.answer_id);
                            pageBean.guaguakaStatusMap.put(pageBean.pagePosition,scratchCardsList);
                        }
                        // An answered target is marked finished, and so is each chosen answer that
                        // can be found. Drag answers of kind 3 get dragTargetStatus 2 and kind-1
                        // answers get showType 1001; ids with no matching answer are skipped.
                        if (userAnserMap.containsKey(targetNode.answer_id)) {
                            List<Long> dropTargetIds = userAnserMap.get(targetNode.answer_id);
                            targetNode.isFinish = true;
                            if (dropTargetIds != null) {
                                for (Long id : dropTargetIds) {
                                    PagesDTO.AnswerInfoBean answerInfoBean = findAnswerInfo(pageBean, id);
                                    if (answerInfoBean == null) continue;
                                    answerInfoBean.isFinish = true;
                                    if (answerInfoBean.kind == 3) {
                                        answerInfoBean.dragTargetStatus = 2;
                                    } else if (answerInfoBean.kind == 1) {
                                        answerInfoBean.showType = 1001;
                                    }
                                }
                            }
                        }
                    }
                    // Only the last target node's correct answers are marked finished and shown
                    // with 1001.
                    if (lastTargetNode != null && lastTargetNode.correctNodes != null && !lastTargetNode.correctNodes.isEmpty()) {
                        for (PagesDTO.AnswerInfoBean answerInfoBean : lastTargetNode.correctNodes) {
                            answerInfoBean.isFinish = true;
                            answerInfoBean.showType = 1001;
                        }
                    }
                }
                analysisInfoBean.isFinish = analysisFinished;
            }
        }
        // It is called once after all results are handled, even when no analysis id matched.
        controller.showRedoAnswerRecordComponent();
    }

    /**
     * A linear search that returns the first answer with the given id, or null when there is none.
     */
    private static PagesDTO.AnswerInfoBean findAnswerInfo(PagesDTO pageBean, long id) {
        Iterator iterator = pageBean.answer_info.iterator();
        PagesDTO.AnswerInfoBean answerInfoBean;
        do {
            if (!iterator.hasNext()) {
                return null;
            }
            answerInfoBean = (PagesDTO.AnswerInfoBean) iterator.next();
        } while (answerInfoBean.answer_id != id);

        return answerInfoBean;
    }

    /**
     * It maps each target_answer_id to its chosen ids, parsed from a comma-separated string with
     * blank parts skipped, so "12,,15" gives [12, 15]. An empty choice string still adds the key
     * with an empty list, so the target counts as answered. A later entry for the same target
     * replaces an earlier one, and a non-numeric part makes Long.valueOf throw.
     */
    private static Map<Long, List<Long>> buildUserAnswerMap(SuperNodeAnalysis nodeAnalysis) {
        Map<Long, List<Long>> userAnswerMap = new HashMap();
        List<SuperNodeAnalysis.UserAnswerInfo> user_answer_info = nodeAnalysis.user_answer_info;
        if (user_answer_info != null && user_answer_info.size() > 0) {
            int size = user_answer_info.size();

            for (int i = 0; i < size; ++i) {
                SuperNodeAnalysis.UserAnswerInfo userAnswerInfo = (SuperNodeAnalysis.UserAnswerInfo) user_answer_info.get(i);
                List<Long> targetAnswerIdList = new ArrayList();
                String chooseAnswerIds = userAnswerInfo.choose_answer_ids;
                if (StringUtil.stringIsNotEmpty(chooseAnswerIds)) {
                    String[] split = chooseAnswerIds.split(",");
                    String[] ids = split;
                    int length = split.length;

                    for (int j = 0; j < length; ++j) {
                        String s = ids[j];
                        if (StringUtil.stringIsNotEmpty(s)) {
                            targetAnswerIdList.add(Long.valueOf(s));
                        }
                    }
                }
                userAnswerMap.put(userAnswerInfo.target_answer_id, targetAnswerIdList);
            }
        }

        return userAnswerMap;
    }
}
