/*
 * Tracks a reader's daily energy rewards and study time on the click-read book screen. It fetches
 * the day's EnergyInfo, counts taps and other learning actions, reports earned energy to the
 * server and mirrors it in the component's check-in progress view. Most rewards go from addEnergy
 * or one of the star-animation methods to postEnergy, then prepareRequestData, then
 * sendEnergyData, while updateEnergy applies the credit locally. The shared energyInfo holds the
 * daily cap (today_energies_max) and the capped amount earned so far (today_get_on_limit_energy);
 * white-listed behaviors skip the cap, judged by mCurrentUserBehavior. Nodes the server lists as
 * failed are queued and merged into the next request, and in camp mode (isCubeCamp) behaviors are
 * also saved through the controller.
 */
package app.book.helper;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.brirafen.common.bean.UserClickReadCountInfo;
import com.brirafen.common.nonView.AbstractNetJavaListener;
import com.brirafen.common.nonView.NetJavaListener;
import com.brirafen.common.nonView.NetJavaListenerAdapter;
import com.brirafen.tools.app.ActivityUtil;
import com.brirafen.tools.extension.DensityKt;
import com.brirafen.tools.extension.ViewExtensionKt;
import com.brirafen.tools.preferences.AppPreferences;
import com.brirafen.tools.utils.CommonLogger;
import com.brirafen.tools.utils.StringUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalrorix.commonlib.model.CommonBaseModel;
import com.jalrorix.commonlib.model.EnergyInfo;
import com.jalrorix.commonlib.model.StudyTimeBea;
import com.jalrorix.greendao.entity.BehaviorRecordEntity;
import com.jalrorix.tools.StringUtils;
import com.jalrorix.tools.TimeUtil;
import com.jalrorix.util.AppPrefs;

import core.book.bean.PostEnergyBean;
import core.book.bean.PostEnergyRespones;
import core.book.vm.BookCoreComponentVm;

import diyi.book.R;
import diyi.book.bean.AbsTrack;
import diyi.book.bean.PagesDTO;
import diyi.book.callback.MarkerListener;
import diyi.book.componnet.DyBaseComponent;
import diyi.book.controller.DyBaseClickReadController;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.vm.WisdomComponentVm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import jalrorix.booksdk.AppPlayHelper;
import jalrorix.booksdk.bean.NewBook;
import jalrorix.booksdk.util.ScreenUtils;
import jalrorix.booksdk.view.BezierView;

public class DyComponentEnergyHelper {
    private static final String TAG = "NewClickReadEnergyHelper";
    /**
     * Click-read is the only type showEnergyAnimation acts on; every other type makes it return at
     * once.
     */
    public static final String CLICK_READ_TYPE = "click_read";
    public static final String DAKA_TYPE = "punch_exercise";//打卡练习
    public static final String RECITE_CLICK_TYPE = "recite_click";//单句背诵练习
    public final static String PRONOUNCE_EXERCISE_TYPE = "pronounce_exercise";//语音评测
    public static final String AUDIO_PLAY_TYPE = "audio_play";//音频播放
    public static final String REPEAT_TYPE = "repeat";//跟读
    public static final int CLICK_GET_ENERGY_COUNT = 5;//连续点读多少次获得一颗星星
    /**
     * When passed as the behavior together with a control track, prepareRequestData stores this as
     * child_behavior and uses a fixed obj_kind instead of reading the credit details.
     */
    public static final String STUDY_VIDEO_TYPE_CHILD = "magic_class_interact";//微课互动学分

    /**
     * Shared daily state. It holds today's and total energy, study seconds, the daily cap, the
     * amount counted against the cap, the white list and the show list. The controller constructor
     * installs an empty instance, and the postOtherPage methods or getEnergyData replace it.
     */
    public EnergyInfo energyInfo;
    /**
     * Its rootView hosts the temporary full-screen BezierViews that startAnimation,
     * DakaEnergySendData and updateEnergyOnlyUI add. It stays null under the no-argument
     * constructor.
     */
    DyComponentClickReadActivity activity;

    public DyComponentEnergyHelper() {
    }

    /**
     * Stores the component before fetching, so the initEnergy call in getEnergyData's success path
     * can draw into it. This relies on bookid already being set by the controller constructor.
     */
    public void setComponent(DyBaseComponent component) {
        this.component = component;
        getEnergyData(bookid, null);
    }

    public HashMap<String, Integer> controlInfoEnergyMap = new HashMap<>();
    public HashMap<String, Integer> controlInfoChildEnergyMap = new HashMap<>();
    public HashMap<String, Long> playRecords = new HashMap<>();
    public boolean isLoginChanged = false;

    public List<String> getClickReadCountList() {
        return mClickReadCountList;
    }

    /**
     * Keys already reported by postClickReadCount: a track_url for a plain track, or the video_id
     * as a string for a video. Only the first tap on each key is sent.
     */
    private List<String> mClickReadCountList = new ArrayList<>();
    /**
     * Page used for section_id and page_id when there is no controller. It is set only by the two
     * postOtherPage methods.
     */
    PagesDTO otherPagesDTO;
    DyBaseClickReadController mController;

    /**
     * Only the listener == null path does any work on success. A non-null listener gets no
     * callback and leaves energyInfo as it was. Failures and non-success models are only logged.
     */
    public void getEnergyData(String bookid, MarkerListener listener) {
        CommonLogger.INSTANCE.functionEnter("getEnergyData", "bookid:" + bookid);
        new WisdomComponentVm().getEnergyInfoVM(bookid, new AbstractNetJavaListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject object) {
                CommonBaseModel<EnergyInfo> model = new Gson().fromJson(object, new TypeToken<CommonBaseModel<EnergyInfo>>() {
                }.getType());
                if (model != null && model.isSuccess()) {
                    CommonLogger.INSTANCE.functionExecute("getEnergyData", "success", "model:" + model);
                    if (listener == null) {
                        // currentOriginalTotalEnergy stays 0 until initEnergy records a non-zero
                        // today_get_energy. After that, later fetches keep the local energyInfo
                        // and only redraw it.
                        if (currentOriginalTotalEnergy == 0) {
                            if (model.data != null) {
                                energyInfo = model.data;
                                StudyTimeTracker studyTimeHelper = mController.getStudyTimeHelper();
                                // today_study_time is in seconds, so 180 becomes 180000 ms, the
                                // starting offset for the study timer.
                                long todayStudyMillis = energyInfo.today_study_time * 1000L;
                                //计时未开始时以今日已学习时长为起点开始计时，计时已停止时重新开始
                                if (studyTimeHelper.timerSubscription == null) {
                                    // A timer that never started is seeded from today's server
                                    // time and cleared of local progress. A disposed timer is only
                                    // restarted, so it keeps its earlier fields. A running timer
                                    // is left alone.
                                    studyTimeHelper.startTime = todayStudyMillis;
                                    studyTimeHelper.studyMillis = 0L;
                                    studyTimeHelper.pendingSeconds = 0L;
                                    studyTimeHelper.startTimer();
                                } else if (studyTimeHelper.timerSubscription.isDisposed()) {
                                    studyTimeHelper.startTimer();
                                }
                            }
                        }
                        // Runs on every successful fetch, even when energyInfo was not replaced,
                        // so the progress view is redrawn from the current local values.
                        initEnergy();
                    }

                } else {
                    CommonLogger.INSTANCE.functionExecute("getEnergyData", "model:" + model);
                }

            }

            @Override
            public void onError(Throwable throwable) {
                CommonLogger.INSTANCE.functionExecute("getEnergyData", "throwable: " + throwable.getMessage());
            }
        });
    }


    public static final String STUDY_TIME_TYPE = "study_duration";//学习时长
    /**
     * STUDY_TIME_3 and STUDY_TIME_20 are addEnergy triggers; both are reported to the server under
     * STUDY_TIME_TYPE.
     */
    public static final String STUDY_TIME_3 = "study_time_3";//学习时长3分钟
    public static final String STUDY_TIME_20 = "study_time_20";//学习时长20分钟
    public static final String DURATION_3_TYPE = "duration_3";
    public static final String DURATION_20_TYPE = "duration_20";

    public static final String STUDY_FOLLOW_TYPE = "follow";//跟读

    public static final String STUDY_VIDEO_TYPE = "magic_class";//微课

    public static final String STUDY_WEIKE_PRICTICE = "magic_class_prictice";//微课练习
    public static final String STUDY_PLAN_TYPE = "create_plan";//学习计划
    public static final String STUDY_RECITE_TYPE = "recite";//背诵
    public static final String STUDY_CUOTIBEN_TYPE = "error_collect";//错题本收集
    public static final String STUDY_PRINT_TYPE = "print_qlity";//打印题
    public static final String STUDY_PRINT_POST_TYPE = "print_qlity_post";
    public static final String STUDY_ANALYSIS_TYPE = "question_analysis";
    public static final String STUDY_ANSWERT_TYPE = "look_answer";
    /**
     * Accumulators for the answer/analysis batching in addEnergy. Both are reset to 0 once their
     * views are reported.
     */
    public int analysisClickCount;
    public int answerClickCount;

    public static final String TIKU_LIANXI = "shumei_pk";

    //英语课课练
    public static final String TONGBUKEKELIAN = "sync_prictice";
    public static final String WQ_STUDY_TYPE = "WQ_STUDY_TYPE";
    public static final String WQ_NOTE_TYPE = "note";//笔记

    //天天背单词，天天PK，口算大闯关，记语文
    public static final String RECITE_WORD = "recite_word";
    public static final String RECITE_WORD_PK = "recite_word_pk";
    public static final String KOUSUAN = "oral_travel";
    public static final String KOUSUAN_PK = "oral_travel_pk";
    public static final String HAPPY_REMEBER_CHINESE = "remeber_chinese";
    public static final String HAPPY_REMEBER_CHINESE_PK = "remeber_chinese_pk";

    public static final String TRACK_RECITE = "track_recite";
    public static final String FOLLOW_PUNCH = "follow_punch";
    public static final String RECITE_PUNCH = "recite_punch";
    public final static String KEGUANTI = "practice";

    public static final String SELECT_QUESTION = "SELECT_QUESTION";
    public final static int SELECT_QUESTION_ENERGY_NUM = 1;

    /**
     * Sends the book id, the current timestamp and the given duration as a StudyTimeBea. No
     * listener is attached, so the result is not observed. Callers pass 60 for the 3- and
     * 20-minute milestones and the credit for per-minute updates.
     */
    public void postStudyTime(String bookId, int studyMillis) {
        CommonLogger.INSTANCE.functionEnter("postStudyTime", "bookid：" + bookId, "duration：" + studyMillis);
        new WisdomComponentVm().postStudyTimeVm(new StudyTimeBea(bookId, System.currentTimeMillis(), studyMillis));
    }

    public static final int CLICK_GET_ENERGY = 1;
    public static final int CLICK_TIME_3_ENERGY = 5;//学习3分钟奖励的能量
    public static final int CLICK_TIME_20_ENERGY = 10;//观看大于20分钟奖励的能量
    /**
     * Grows in addClickCount and is reduced to the remainder modulo CLICK_GET_ENERGY_COUNT when
     * click-read energy is paid out in addEnergy.
     */
    public int clickCount;//点读次数记录


    /**
     * Plays the star animation for click-reading once enough taps have built up. It gives up if
     * the component views or the track rect are missing, clickCount is below
     * CLICK_GET_ENERGY_COUNT, an animation is already showing, or the cap is reached. This method
     * does not add energy on the animated path itself.
     */
    public void showEnergyAnimation(AbsTrack track, String type) {
        CommonLogger.INSTANCE.functionEnter("showEnergyAnimation", "type：" + type);
        int code = -1;
        // The type is first mapped to a code and then to continue-or-return. With only the
        // click-read case present, any other type returns here.
        switch (type) {
            case CLICK_READ_TYPE:
                code = 0;
                break;

            default:
                break;
        }
        switch (code) {
            case 0:
                break;
            default:
                return;
        }

        if (component == null || component.bezierView == null || component.mCheckInView == null) {
            return;
        }
        if (track == null || track.trackRect == null) {
            return;
        }
        if (clickCount < CLICK_GET_ENERGY_COUNT) {
            return;
        }
        if (component.bezierView.isShowing()) {
            return;
        }
        if (isgetMaxEnergy(CLICK_READ_TYPE)) {
            return;
        }
        // In focus mode, or while the energy ball is hidden, the reward is applied straight away
        // through addEnergy with no animation.
        if (isFocusModel() || !mController.energyBallShown) {
            addEnergy(CLICK_READ_TYPE);
            return;
        }

        AppPlayHelper.getInstance().playEffect("5_5颗星星出现音效.mp3");
        // Study timing is stopped before the 500 ms delay and the star flight.
        mController.onStudyStopped();
        component.bezierView.postDelayed(() -> {
            RectF energyRect = component.getEnergyRect();
            // The track's rect centre is local to its page, so globalRect's left and top are added
            // to place the start point in screen coordinates. For example, centre (40, 60) on a
            // page at (300, 100) starts at (340, 160).
            int currentXForAnim = (int) track.trackRect.centerX();
            currentXForAnim += track.globalRect.left;

            int currentYForAnim = (int) track.trackRect.centerY();
            currentYForAnim += track.globalRect.top;

            component.bezierView.showAnim(currentXForAnim, currentYForAnim, energyRect);
        }, 500);
    }

    /**
     * 累计点读次数并上报点读事件
     *
     * @param track track
     */
    public void addClickCount(AbsTrack track) {
        // A video counts once per track node: three node ids add 3, and a null or empty list adds
        // 1. A plain track adds 1, and any other track type adds nothing but is still passed on to
        // be reported.
        if (track instanceof PagesDTO.VideoInfoBean) {
            PagesDTO.VideoInfoBean info = (PagesDTO.VideoInfoBean) track;
            if (info.track_node_ids == null || info.track_node_ids.isEmpty()) {
                clickCount += 1;
            } else {
                clickCount += info.track_node_ids.size();
            }
        } else if (track instanceof PagesDTO.TrackInfoBean) {
            clickCount += 1;
        }
        // Reporting runs on every tap, but postClickReadCount sends each track URL or video id
        // only once per helper.
        postClickReadCount(track);
        CommonLogger.INSTANCE.functionExecute("addClickCount", "连续点读次数：" + clickCount);

    }

    /**
     * 上传点读事件
     *
     * @param track track
     */
    private void postClickReadCount(AbsTrack track) {
        // Plain tracks and videos are handled separately. Both skip learning-material books
        // (isCubeMaterials) and both dedupe through mClickReadCountList before calling
        // postUserClickReadCount.
        if (track instanceof PagesDTO.TrackInfoBean) {
            PagesDTO.TrackInfoBean trackInfoBean = (PagesDTO.TrackInfoBean) track;
            CommonLogger.INSTANCE.functionEnter("postClickReadCount");
            if (mController.isCubeMaterials()) {
                return;
            }
            if (!mClickReadCountList.contains(trackInfoBean.track_url)) {
                mClickReadCountList.add(trackInfoBean.track_url);
                CommonLogger.INSTANCE.commonLogger("add url：" + trackInfoBean.track_url);
                UserClickReadCountInfo countInfo = new UserClickReadCountInfo(mController.getBookId(), mController.getCurrentPage().chaperId, mController.getCurrentPage().id, trackInfoBean.track_id);
                mController.getWisdomComponentVm().postUserClickReadCount(countInfo, new NetJavaListenerAdapter<UserClickReadCountInfo>() {
                    @Override
                    public void onSuccess(UserClickReadCountInfo userClickReadCountInfo) {
                        // A plain track's success is recorded as one click-read behavior with
                        // energy 1. handlePostEnergyBehind drops it unless the controller is in
                        // camp mode.
                        handlePostEnergyBehind(userClickReadCountInfo.getSection_id(), userClickReadCountInfo.getPage_id(), CLICK_READ_TYPE, userClickReadCountInfo.getTrack_node_id(), 1);
                    }
                });
            }
        } else if (track instanceof PagesDTO.VideoInfoBean) {
            PagesDTO.VideoInfoBean videoInfoBean = (PagesDTO.VideoInfoBean) track;
            CommonLogger.INSTANCE.functionEnter("postClickReadCount");
            if (mController.isCubeMaterials()) {
                return;
            }
            if (!mClickReadCountList.contains(videoInfoBean.video_id + "")) {
                mClickReadCountList.add(videoInfoBean.video_id + "");
                CommonLogger.INSTANCE.commonLogger("add video id：" + videoInfoBean.video_id);


                List<String> track_node_ids = new ArrayList<>();
                // A video with no node ids is reported with its own video_id as the single node,
                // so the server always gets at least one id.
                if (videoInfoBean.track_node_ids == null || videoInfoBean.track_node_ids.isEmpty()) {
                    track_node_ids.add(videoInfoBean.video_id + "");
                } else {
                    track_node_ids.addAll(videoInfoBean.track_node_ids);
                }
                UserClickReadCountInfo countInfo = new UserClickReadCountInfo(mController.getBookId(), mController.getCurrentPage().chaperId, mController.getCurrentPage().id, track_node_ids, videoInfoBean.video_id + "");
                mController.getWisdomComponentVm().postUserClickReadCount(countInfo, new NetJavaListenerAdapter<UserClickReadCountInfo>() {
                    @Override
                    public void onSuccess(UserClickReadCountInfo userClickReadCountInfo) {
                        // The result matters only in camp mode. There, one behavior record per
                        // returned node id is saved and counted toward chapter progress.
                        if (mController.isCubeCamp()) {
                            if (userClickReadCountInfo.getTrack_node_ids() == null) {
                                return;
                            }
                            //筛选出需要计算的内容
                            List<String> needExecuteCampMissionList = new ArrayList<>();
                            // The node id equal to the scene node id is skipped. For ids [s, 7, 9]
                            // with scene node s, records are written for 7 and 9 only.
                            for (String track_node_id : userClickReadCountInfo.getTrack_node_ids()) {
                                if (track_node_id.equals(userClickReadCountInfo.getScene_node_id())) {
                                    continue;
                                }
                                needExecuteCampMissionList.add(track_node_id);
                            }
                            for (int i = 0; i < needExecuteCampMissionList.size(); i++) {
                                BehaviorRecordEntity entity = BehaviorRecordEntity.createInstance(mController.getBookId(), userClickReadCountInfo.getSection_id(), userClickReadCountInfo.getPage_id(), CLICK_READ_TYPE, ViewExtensionKt.toSafeInt(needExecuteCampMissionList.get(i)), 1);
                                mController.getStudyCampTaskHelper().saveBehaviorRecord(entity);
                                mController.getStudyCampTaskHelper().updateChapterProgress(entity);
                                // The chapter guide is refreshed once, after the last record, not
                                // for every node.
                                if (i == needExecuteCampMissionList.size() - 1) {
                                    mController.getStudyCampTaskHelper().updateChapterGuide(entity);
                                }
                            }


                        }
                    }
                });
            }
        }
    }

    /**
     * Wall-clock milliseconds at which the controller constructor ran.
     */
    public long clickStudyTimeStart;
    /**
     * Today's energy as first seen by initEnergy; 0 means not captured yet. While it is 0,
     * getEnergyData replaces energyInfo with fetched data.
     */
    public int currentOriginalTotalEnergy = 0;

    /**
     * 学习营中记录用户行为
     */
    public void handlePostEnergyBehind(int section_id, int page_id, String behaviorType, int behaviorId, int energy_num) {
        // Behavior records are kept only in camp mode; in every other mode this does nothing.
        if (!mController.isCubeCamp()) {
            return;
        }
        CommonLogger.INSTANCE.functionEnter("handlePostEnergyBehind", "book_id:" + mController.getBookId(), "section_id:" + section_id, "page_id:" + page_id, "behavior:" + behaviorType, "behaviorId:" + behaviorId, "energyNum:" + energy_num);
        BehaviorRecordEntity entity = BehaviorRecordEntity.createInstance(mController.getBookId(), section_id, page_id, behaviorType, behaviorId, energy_num);
        mController.saveBehaviorRecord2(entity);

    }

    /**
     * Nodes named in the server's fail_list. prepareRequestData and
     * postOtherPageEnergyHasControllInfo move all of them into the next request and then clear
     * this list.
     */
    public List<PostEnergyBean.NodeEnergy> faile_node_energies = new ArrayList<>();

    /**
     * Passes -1 as the credit. Only the cases that read the credit see it, so callers of this
     * overload should use types that ignore it, such as click-read or study plan.
     */
    public void addEnergy(String behavior) {
        CommonLogger.INSTANCE.functionEnter("addEnergy", "type:" + behavior);
        addEnergy(behavior, -1);
    }

    /**
     * The behavior isWhiteList checks when the cap is applied. Cases in addEnergy set it, and
     * prepareRequestData then overwrites it with the prepared node's behavior. Whichever was set
     * last governs the next updateEnergy call.
     */
    private String mCurrentUserBehavior;

    /**
     * Dispatches on the behavior. Most cases report energy and also update the local totals, but
     * study plan and recite-click only report. Print and answer views animate, and analysis views
     * only count until an answer view flushes them.
     */
    public void addEnergy(String behavior, int credit) {
        CommonLogger.INSTANCE.functionEnter("addEnergy", "type:" + behavior, "energyNum:" + credit);
        int studyTime;
        switch (behavior) {
            case CLICK_READ_TYPE:
                mCurrentUserBehavior = CLICK_READ_TYPE;
                // Pays whole groups of CLICK_GET_ENERGY_COUNT taps. With clickCount 12 this
                // reports 2, adds 2 locally and leaves 2 for later; with 4, postEnergy skips the
                // zero and updateEnergy(0) only redraws.
                postEnergy(null, clickCount / CLICK_GET_ENERGY_COUNT, false, DyComponentEnergyHelper.CLICK_READ_TYPE);
                updateEnergy(clickCount / CLICK_GET_ENERGY_COUNT);
                clickCount = clickCount % CLICK_GET_ENERGY_COUNT;
                break;
            case STUDY_PLAN_TYPE:
                mCurrentUserBehavior = STUDY_PLAN_TYPE;
                // A study plan always reports 5 energy and does not update the local totals here.
                postEnergy(null, 5, false, DyComponentEnergyHelper.STUDY_PLAN_TYPE);
                break;
            case STUDY_FOLLOW_TYPE:
                mCurrentUserBehavior = STUDY_FOLLOW_TYPE;
                postEnergy(null, credit, false, DyComponentEnergyHelper.STUDY_FOLLOW_TYPE, mController.getCurrentClickControlInfo());
                updateEnergy(credit);
                break;
            case STUDY_TIME_20:
                // today_study_time is set, not added to, so it becomes 1200 seconds (or 180 for
                // the 3-minute case) before the milestone energy is reported and added.
                studyTime = 20 * 60;
                mCurrentUserBehavior = STUDY_TIME_TYPE;
                energyInfo.today_study_time = studyTime;
                postEnergy(null, CLICK_TIME_20_ENERGY, false, DyComponentEnergyHelper.STUDY_TIME_TYPE);
                updateEnergy(CLICK_TIME_20_ENERGY);
                postStudyTime(bookid, 60);
                break;
            case STUDY_TIME_3:
                studyTime = 3 * 60;
                mCurrentUserBehavior = STUDY_TIME_TYPE;
                energyInfo.today_study_time = studyTime;
                postEnergy(null, CLICK_TIME_3_ENERGY, false, DyComponentEnergyHelper.STUDY_TIME_TYPE);
                updateEnergy(CLICK_TIME_3_ENERGY);
                postStudyTime(bookid, 60);
                break;
            // The credit here is study time, added to today_study_time and sent with
            // postStudyTime. updateEnergy(0) only refreshes the progress view and does not change
            // energy.
            case EVERY_MIN_TYPE:
                energyInfo.today_study_time += credit;
                updateEnergy(0);
                CommonLogger.INSTANCE.functionEnter("postStudyTime", "bookid：" + bookid, "energyNum：" + credit);
                postStudyTime(bookid, credit);
                break;
            case STUDY_PRINT_TYPE:
                mCurrentUserBehavior = STUDY_PRINT_TYPE;
                int printEnergyNum = credit;
                // The animation adds the full credit to the totals when it ends (or at once in
                // focus mode). The lines below only adjust the show list, capped to what is left
                // of today's limit.
                startAnimation(printEnergyNum, true, STUDY_PRINT_TYPE);
                if (!isWhiteList()) {
                    // Outside the white list, the show list gets min(remaining, credit). With a
                    // cap of 30, 27 counted and credit 5, it gets 3; with nothing left, the case
                    // returns.
                    printEnergyNum = energyInfo.today_energies_max - energyInfo.today_get_on_limit_energy;
                    CommonLogger.INSTANCE.functionExecute("print_qlity", "shengyu:" + printEnergyNum);
                    if (printEnergyNum == 0) {
                        return;
                    }
                    printEnergyNum = Math.min(printEnergyNum, credit);
                }
                upDataEnergyInfoShowList(printEnergyNum, STUDY_PRINT_TYPE);
                break;
            case STUDY_ANALYSIS_TYPE:
                // 需要一个解析点击量信息
                analysisClickCount += 1;
                break;
            case STUDY_ANSWERT_TYPE:// 查看答案时，需要一起把解析一起算了
                if (mController.isCubeMaterials()) {
                    return;
                }
                answerClickCount += 1;
                // Answer views are reported in pairs. On the first view, pending analysis views
                // are reported alone. On the second, the pending analysis views and one answer
                // view go in a single request and answerClickCount is reset. So the first view
                // never reports an answer itself.
                if (answerClickCount % 2 == 0) {// 查看答案积累此数为偶数 ，攒一起上报
                    PostEnergyBean energyBean = new PostEnergyBean();
                    answerClickCount = 0;

                    int num = analysisClickCount;
                    if (num != 0) {
                        mCurrentUserBehavior = STUDY_ANALYSIS_TYPE;
                        prepareRequestData(energyBean, null, num, false, DyComponentEnergyHelper.STUDY_ANALYSIS_TYPE);
                    }

                    mCurrentUserBehavior = STUDY_ANSWERT_TYPE;
                    prepareRequestData(energyBean, null, 1, false, DyComponentEnergyHelper.STUDY_ANSWERT_TYPE);

                    sendEnergyData(energyBean);

                    // The animation shows the combined amount: two pending analysis views plus
                    // this answer view animate 3 energy.
                    startAnimation(analysisClickCount + 1, false, STUDY_ANSWERT_TYPE);

                    if (analysisClickCount != 0) {
                        analysisClickCount = 0;
                    }
                } else {// 查看答案积累此数为奇数，解析单独上报
                    int num = analysisClickCount;
                    if (num != 0) {
                        mCurrentUserBehavior = STUDY_ANALYSIS_TYPE;
                        postEnergy(null, num, false, DyComponentEnergyHelper.STUDY_ANALYSIS_TYPE);
                        startAnimation(num, false, STUDY_ANALYSIS_TYPE);
                        analysisClickCount = 0;
                    }
                }
                break;
            // A recite click is reported under STUDY_RECITE_TYPE, unlike the STUDY_RECITE_TYPE
            // case below; it does not update the local totals.
            case RECITE_CLICK_TYPE:
                mCurrentUserBehavior = STUDY_RECITE_TYPE;
                postEnergy(null, 1, false, DyComponentEnergyHelper.STUDY_RECITE_TYPE);
                break;
            case WQ_STUDY_TYPE:
                // Applies energy already collected in the activity's anim helper and zeroes it, so
                // the same amount is not counted twice. Nothing is reported to the server here.
                if (activity != null && activity.getBookEnergyAnimHelper() != null) {
                    updateEnergy(activity.getBookEnergyAnimHelper().pendingEnergy);
                    activity.getBookEnergyAnimHelper().pendingEnergy = 0;
                }
                break;
            case STUDY_RECITE_TYPE:
                mCurrentUserBehavior = STUDY_RECITE_TYPE;
                postEnergy(null, 1, false, DyComponentEnergyHelper.STUDY_RECITE_TYPE);
                updateEnergy(1);
                break;
            case WQ_NOTE_TYPE:
                mCurrentUserBehavior = WQ_NOTE_TYPE;
                postEnergy(null, 1, false, DyComponentEnergyHelper.WQ_NOTE_TYPE);
                updateEnergy(1);
                break;
            case TRACK_RECITE:
                mCurrentUserBehavior = TRACK_RECITE;
                postEnergy(null, credit, false, DyComponentEnergyHelper.TRACK_RECITE, mController.getCurrentClickControlInfo());
                updateEnergy(credit);
                break;
            case FOLLOW_PUNCH:
                mCurrentUserBehavior = FOLLOW_PUNCH;
                postEnergy(null, credit, false, DyComponentEnergyHelper.FOLLOW_PUNCH, null);
                updateEnergy(credit);
                break;
            case RECITE_PUNCH:
                mCurrentUserBehavior = RECITE_PUNCH;
                postEnergy(null, credit, false, DyComponentEnergyHelper.RECITE_PUNCH, null);
                updateEnergy(credit);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the note reward from the current clicked control, with the same guards as
     * showEnergyAnimation. One difference: a hidden energy ball returns without any reward, and
     * only focus mode adds the note energy directly.
     */
    public void noteTypeUpdateEnergy() {
        PagesDTO.ControlInfoBean controlInfoBean = mController.getCurrentClickControlInfo();
        if (component == null || component.bezierView == null || component.mCheckInView == null) {
            return;
        }
        if (controlInfoBean == null || controlInfoBean.trackRect == null) {
            return;
        }
        if (component.bezierView.isShowing()) {
            return;
        }
        if (isgetMaxEnergy(WQ_NOTE_TYPE)) {
            return;
        }
        if (!mController.energyBallShown) {
            return;
        }
        if (isFocusModel()) {
            addEnergy(WQ_NOTE_TYPE, 1);
            return;
        }

        AppPlayHelper.getInstance().playEffect("5_5颗星星出现音效.mp3");
        // Marks the component so its animation handling knows this flight is a note reward.
        component.isNote = true;
        mController.onStudyStopped();
        component.bezierView.postDelayed(() -> {
            RectF energyRect = component.getEnergyRect();
            int currentXForAnim = (int) controlInfoBean.trackRect.centerX();
            currentXForAnim += controlInfoBean.globalRect.left;

            int currentYForAnim = (int) controlInfoBean.trackRect.centerY();
            currentYForAnim += controlInfoBean.globalRect.top;

            component.bezierView.showAnim(currentXForAnim, currentYForAnim, energyRect);
        }, 500);
    }

    /**
     * Applies credit to the local totals and redraws. todayEnergy and totalEnergy always get the
     * full credit. today_get_energy, the value shown, gets it only after the daily cap is applied,
     * for behaviors outside the white list.
     */
    public void updateEnergy(int credit) {
        CommonLogger.INSTANCE.functionEnter("updateEnergy");

        energyInfo.todayEnergy += credit;
        energyInfo.totalEnergy += credit;
        // With a null mCurrentUserBehavior, no cap is applied at all.
        if (mCurrentUserBehavior != null) {
            if (!isWhiteList()) {
                int shengyu = energyInfo.today_energies_max - energyInfo.today_get_on_limit_energy;
                CommonLogger.INSTANCE.ifExecute("updateEnergy", "shengyu:" + shengyu);
                // Once the cap is reached, the method returns before today_get_energy changes and
                // before the view is redrawn.
                if (shengyu == 0) {
                    return;
                }
                // Clamps to what is left. With a cap of 50, 48 already counted and credit 5, only
                // 2 is counted and shown.
                if (credit > shengyu) {
                    credit = shengyu;
                }
                energyInfo.today_get_on_limit_energy += credit;
                if (energyInfo.today_get_on_limit_energy > energyInfo.today_energies_max) {
                    energyInfo.today_get_on_limit_energy = energyInfo.today_energies_max;
                }
            }
        }
        energyInfo.today_get_energy += credit;
        if (component != null) {
            CommonLogger.INSTANCE.ifExecute("updateEnergy", "更新能量和时间进度");
            component.mCheckInView.updateProgress(energyInfo.today_get_energy, energyInfo.getTodayStudyTime(), false);
            component.today_energy.setText(energyInfo.today_get_energy + "g");
            component.today_time.setText(energyInfo.getTodayStudyTime() + "分钟");
        }
    }

    /**
     * Used without a click-read controller. It rebinds context, book id, energyInfo and the page
     * first, so prepareRequestData takes section and page ids from this page.
     */
    public void postOtherPageEnergy(int num, PagesDTO pagesDTO, String bookid, Context context, String behavior, EnergyInfo energyInfo) {
        this.mContext = context;
        this.bookid = bookid;
        this.energyInfo = energyInfo;
        this.otherPagesDTO = pagesDTO;

        postEnergy(null, num, false, behavior);
    }

    /**
     * Builds the single node directly, so the daily cap is not applied and local totals are not
     * updated. Only the show list is changed. The behavior comes from the control's type and
     * '内容类型' detail, and ids come from the given page.
     */
    public void postOtherPageEnergyHasControllInfo(int num, PagesDTO pagesDTO, String bookid, Context context, NewBook.BookpageBean.ControlInfoBean controlBean, EnergyInfo energyInfo, String interactionId) {
        CommonLogger.INSTANCE.functionEnter("postOtherPageEnergyHasControllInfo", "energyNum:" + num);
        if (num == 0) {
            return;
        }
        this.energyInfo = energyInfo;
        this.mContext = context;
        this.bookid = bookid;
        this.otherPagesDTO = pagesDTO;
        PostEnergyBean requestBean = new PostEnergyBean();
        requestBean.bookid = bookid;
        PostEnergyBean.NodeEnergy nodeEnergy = new PostEnergyBean.NodeEnergy();
        nodeEnergy.energy = num;
        nodeEnergy.user_behavior = getUserBehavior(controlBean.control_type, controlBean.getDetail("内容类型"));
        nodeEnergy.generate_time = TimeUtil.formatTime(System.currentTimeMillis());
        nodeEnergy.section_id = otherPagesDTO.sectionId;
        nodeEnergy.page_id = otherPagesDTO.id + "";
        nodeEnergy.interaction_id = interactionId;
        requestBean.node_energies.add(nodeEnergy);
        upDataEnergyInfoShowList(nodeEnergy.energy, nodeEnergy.user_behavior);
        if (faile_node_energies != null && faile_node_energies.size() != 0) {
            requestBean.node_energies.addAll(faile_node_energies);
            faile_node_energies.clear();
        }
        sendEnergyData(requestBean);

    }

    /**
     * True only for a non-null behavior equal to STUDY_TIME_TYPE.
     */
    private boolean studyTimeOrNullType(String userBehavior) {
        return !(userBehavior == null || !TextUtils.equals(userBehavior, STUDY_TIME_TYPE));
    }

    public void postEnergy(AbsTrack track, int energyNum, boolean isControllDotBean, String userbehavior) {
        postEnergy(track, energyNum, isControllDotBean, userbehavior, null);
    }

    public void postEnergy(AbsTrack track, int energyNumL, boolean isControllDotBean, String userbehavior, PagesDTO.ControlInfoBean controlBean) {
        CommonLogger.INSTANCE.functionEnter("postEnergy", "energyNumL" + energyNumL, "isControllDotBean:" + isControllDotBean, "userBehavior:" + userbehavior);

        // In learning-material books, only study-duration energy is reported; every other
        // behavior, and a null one, stops here.
        if (mController != null && mController.isCubeMaterials() && !studyTimeOrNullType(userbehavior)) {
            CommonLogger.INSTANCE.ifExecute("postEnergy", "学习资料下载", "userBehavior:" + userbehavior);
            return;
        }
        // Zero energy, such as fewer than five taps in the click-read case, sends nothing, so
        // queued failed nodes also wait for a later report.
        if (energyNumL == 0) {
            return;
        }
        PostEnergyBean bean = new PostEnergyBean();
        CommonLogger.INSTANCE.functionExecute("postEnergy", "组装参数");
        prepareRequestData(bean, track, energyNumL, isControllDotBean, userbehavior, controlBean);
        sendEnergyData(bean);

    }

    public void prepareRequestData(PostEnergyBean requestBean, AbsTrack track, int energyNumL, boolean isControllDotBean, String userbehavior) {
        prepareRequestData(requestBean, track, energyNumL, isControllDotBean, userbehavior, null);
    }

    /**
     * Fills one NodeEnergy for this action and adds it to the request, first draining the
     * failed-node queue into it. Section and page come from the current page, or from
     * otherPagesDTO when there is no controller. The remaining fields depend on whether the track
     * is a control, an answer or neither.
     */
    public void prepareRequestData(PostEnergyBean requestBean, AbsTrack track, int energyNumL, boolean isControllDotBean, String userbehavior, PagesDTO.ControlInfoBean controlBean) {
        CommonLogger.INSTANCE.functionEnter("prepareRequestData");
        // Queued failures are moved in before any early return below, so they are sent even if
        // this action's own node is dropped.
        if (faile_node_energies != null && faile_node_energies.size() != 0) {
            requestBean.node_energies.addAll(faile_node_energies);
            faile_node_energies.clear();
        }
        CommonLogger.INSTANCE.functionExecute("prepareRequestData", "组装bookid");
        requestBean.bookid = bookid;
        PostEnergyBean.NodeEnergy nodeEnergy = new PostEnergyBean.NodeEnergy();
        nodeEnergy.generate_time = TimeUtil.formatTime(System.currentTimeMillis());
        if (mController == null) {
            if (otherPagesDTO != null) {
                nodeEnergy.section_id = otherPagesDTO.sectionId;
                nodeEnergy.page_id = otherPagesDTO.id + "";
                CommonLogger.INSTANCE.functionExecute("prepareRequestData", otherPagesDTO.toString());
            }
        } else {
            if (mController != null && mController.getCurrentPage() != null) {
                CommonLogger.INSTANCE.functionExecute("prepareRequestData", "组装sectionid", mController.getCurrentPage().toString());
            } else {
                CommonLogger.INSTANCE.functionExecute("prepareRequestData", "组装sectionid");
            }
            if (mController.getCurrentPage() != null) {
                nodeEnergy.section_id = mController.getCurrentPage().sectionId;
                nodeEnergy.page_id = mController.getCurrentPage().id + "";
            }
        }

        // For a credit control point, the node takes its own interaction id and control type. Its
        // behavior is then found on the page control whose '关联交互点id' points to it. For an ordinary
        // control the link runs the other way.
        if (track instanceof PagesDTO.ControlInfoBean) {
            PagesDTO.ControlInfoBean controlInfo = (PagesDTO.ControlInfoBean) track;
            CommonLogger.INSTANCE.functionExecute("prepareRequestData", "controlInfo != null");
            nodeEnergy.energy_kind = controlInfo.getDetail("能量上报类型");
            if (isControllDotBean) {
                CommonLogger.INSTANCE.functionExecute("prepareRequestData", "学分控制点");
                //学分控制点
                nodeEnergy.interaction_id = controlInfo.getDetail("交互点id");
                nodeEnergy.obj_kind = controlInfo.getDetail("控制类型");
                if (mController.getCurrentPage() != null && mController.getCurrentPage().control_info != null) {
                    for (PagesDTO.ControlInfoBean controlDotBean : mController.getCurrentPage().control_info) {
                        if (!TextUtils.isEmpty(controlDotBean.getDetail("关联交互点id"))
                                && controlDotBean.getDetail("关联交互点id").equals(controlInfo.getDetail("交互点id"))) {
                            nodeEnergy.user_behavior = getUserBehavior(controlDotBean.control_type, controlDotBean.getDetail("内容类型"));
                            CommonLogger.INSTANCE.functionExecute("prepareRequestData", "for 循环命中");
                            break;
                        }
                    }
                    CommonLogger.INSTANCE.functionExecute("prepareRequestData", "nodeEnergy.user_behavior：" + nodeEnergy.user_behavior);
                    CommonLogger.INSTANCE.functionExecute("prepareRequestData", "userBehavior:" + userbehavior);
                    // If no linked control matches, or the match maps to an empty behavior, the
                    // caller's behavior is used.
                    if (TextUtils.isEmpty(nodeEnergy.user_behavior) && !TextUtils.isEmpty(userbehavior)) {
                        nodeEnergy.user_behavior = userbehavior;
                    }
                    CommonLogger.INSTANCE.functionExecute("prepareRequestData", "page_id:" + nodeEnergy.page_id, "section_id:" + nodeEnergy.section_id);
                    // A section or page id of -1 means not set, so the page's own ids are kept;
                    // any other value overrides them.
                    if (controlInfo.sectionid != -1) {
                        nodeEnergy.section_id = controlInfo.sectionid + "";
                    }
                    if (controlInfo.pageid != -1) {
                        nodeEnergy.page_id = controlInfo.pageid + "";
                        CommonLogger.INSTANCE.functionExecute("prepareRequestData", "page_id:" + nodeEnergy.page_id, "section_id:" + nodeEnergy.section_id);
                    }
                }

            } else {
                //普通控制点
                CommonLogger.INSTANCE.functionExecute("prepareRequestData", "普通控制点");
                // An ordinary control maps its own type to the behavior. The obj_kind comes from
                // the page control whose '交互点id' equals this control's '关联交互点id'.
                nodeEnergy.user_behavior = getUserBehavior(controlInfo.control_type, controlInfo.getDetail("内容类型"));
                nodeEnergy.interaction_id = controlInfo.getDetail("关联交互点id");
                if (mController.getCurrentPage() != null && mController.getCurrentPage().control_info != null) {
                    for (PagesDTO.ControlInfoBean controlDotBean : mController.getCurrentPage().control_info) {
                        if (!TextUtils.isEmpty(controlDotBean.getDetail("交互点id"))
                                && controlDotBean.getDetail("交互点id").equals(controlInfo.getDetail("关联交互点id"))) {
                            nodeEnergy.obj_kind = controlDotBean.getDetail("控制类型");
                            break;
                        }
                    }
                }

            }

            // Credit details are read from the control unless this is a video interaction.
            if (Objects.equals(userbehavior, STUDY_VIDEO_TYPE_CHILD)) {
                nodeEnergy.child_behavior = STUDY_VIDEO_TYPE_CHILD;
                nodeEnergy.obj_kind = "视频交互学分";
            } else {
                nodeEnergy.once_credit = StringUtil.controlBeanInt(controlInfo.getDetail("单次学分"));
                nodeEnergy.accumulated_credit = StringUtil.controlBeanInt(controlInfo.getDetail("任务学分"));
            }

        } else if (track instanceof PagesDTO.AnswerInfoBean) {
            // Answer nodes always report as KEGUANTI with fixed kind fields and zero credits, with
            // the answer id as the interaction id.
            PagesDTO.AnswerInfoBean answerInfo = (PagesDTO.AnswerInfoBean) track;
            //答案题
            if (Objects.equals(SELECT_QUESTION, userbehavior)) {
                mCurrentUserBehavior = KEGUANTI;
            }
            nodeEnergy.user_behavior = KEGUANTI;
            nodeEnergy.interaction_id = answerInfo.answer_id + "";
            nodeEnergy.accumulated_credit = 0;
            nodeEnergy.once_credit = 0;
            nodeEnergy.energy_kind = "闯关练习";
            nodeEnergy.obj_kind = "闯关练习";
            nodeEnergy.obj_type = "AnswerNode";

        } else {
            CommonLogger.INSTANCE.functionExecute("prepareRequestData", "组装userBehavior");
            // For any other track, only the interaction id comes from controlBean. An
            // evaluation-type control ('控制类型' containing '评价') uses the id of the page control it
            // links to, and the behavior is the caller's string.
            if (controlBean != null) {
                String controlType = controlBean.getDetail("控制类型");
                if (StringUtil.stringIsNotEmpty(controlType) && controlType.contains("评价")) {
                    for (PagesDTO.ControlInfoBean controlDotBean : mController.getCurrentPage().control_info) {
                        if (!TextUtils.isEmpty(controlBean.getDetail("关联交互点id"))
                                && controlBean.getDetail("关联交互点id").equals(controlDotBean.getDetail("交互点id"))) {
                            nodeEnergySettingProp(controlDotBean, nodeEnergy);
                            break;
                        }
                    }
                } else {
                    nodeEnergySettingProp(controlBean, nodeEnergy);
                }
            }

            nodeEnergy.user_behavior = userbehavior;
        }

        int num = energyNumL;
        // The prepared node's behavior decides the cap, so a white-listed behavior is reported in
        // full.
        mCurrentUserBehavior = nodeEnergy.user_behavior;
        if (mCurrentUserBehavior != null) {
            if (!isWhiteList()) {
                int shengyu = energyInfo.today_energies_max - energyInfo.today_get_on_limit_energy;
                CommonLogger.INSTANCE.functionExecute("prepareRequestData", "shengyu:" + shengyu);
                // With no room left under the cap, the node is not added, but the failed nodes
                // already moved in stay in the request.
                if (shengyu == 0) {
                    return;
                }
                // With a cap of 30, 28 counted and 5 requested, the node carries 2.
                // today_get_on_limit_energy is not raised here; updateEnergy does that.
                num = Math.min(energyNumL, shengyu);
            }
        } else {
            CommonLogger.INSTANCE.functionExecute("prepareRequestData", "mCurrentUserBehavior==null");
        }
        nodeEnergy.energy = num;
        requestBean.node_energies.add(nodeEnergy);
        // The show list is credited as soon as the node is built, before the server replies.
        upDataEnergyInfoShowList(nodeEnergy.energy, nodeEnergy.user_behavior);

    }

    private void nodeEnergySettingProp(PagesDTO.ControlInfoBean controlInfo, PostEnergyBean.NodeEnergy nodeEnergy) {
        nodeEnergy.interaction_id = controlInfo.getDetail("交互点id");
    }

    /**
     * Checks mCurrentUserBehavior, not any argument. A missing white list counts as not
     * white-listed, so the cap applies.
     */
    private boolean isWhiteList() {
        if (energyInfo.behavior_white_list != null) {
            return energyInfo.behavior_white_list.contains(mCurrentUserBehavior);
        }
        return false;
    }

    /**
     * Before sending, nodes with an empty or "0" page_id are repaired with the current page id.
     * The request is posted only when nodes remain and the energy-ball preference is on. On
     * success the behavior is saved and failed interaction ids are queued for the next request.
     */
    public void sendEnergyData(PostEnergyBean requestBean) {
        CommonLogger.INSTANCE.functionEnter("sendEnergyData");
        if (requestBean != null) {
            CommonLogger.INSTANCE.functionEnter("sendEnergyData", requestBean.toString());
        }
        if (requestBean.node_energies == null || requestBean.node_energies.size() == 0) {
            CommonLogger.INSTANCE.functionExecute("sendEnergyData return");
            return;
        }

        // Nodes with a bad page id are collected first and changed afterwards, so the list being
        // scanned is not modified mid-loop.
        if (requestBean.node_energies != null && requestBean.node_energies.size() > 0) {
            List<PostEnergyBean.NodeEnergy> requestBeanRemove = new ArrayList<>();
            for (int ii = 0, s = requestBean.node_energies.size(); ii < s; ii++) {
                if (requestBean.node_energies.get(ii) != null) {
                    PostEnergyBean.NodeEnergy nodeEnergy = requestBean.node_energies.get(ii);
                    if (StringUtils.isEmpty(nodeEnergy.page_id) || Objects.equals("0", nodeEnergy.page_id)) {
                        requestBeanRemove.add(nodeEnergy);
                    }
                }
            }
            if (requestBeanRemove.size() > 0) {
                String pageAid = "0";
                if (mController != null && mController.getCurrentPage() != null) {
                    pageAid = mController.getCurrentPage().id + "";
                }
                boolean needInnertPageId = false;
                // If the current page id is also empty or "0", only nodes whose behavior is a camp
                // task behavior are kept, with page_id "0". For example, a node with page "0" on
                // current page 15 becomes page "15".
                if (StringUtils.isEmpty(pageAid) || Objects.equals("0", pageAid)) {
                    needInnertPageId = true;
                }
                for (PostEnergyBean.NodeEnergy nodeEnergy : requestBeanRemove) {
                    if (needInnertPageId) {
                        //只保留学习营任务相关的行为
                        if (!DyStudyCampTaskHelper.getTaskBehaviorNameList().contains(nodeEnergy.user_behavior)) {
                            requestBean.node_energies.remove(nodeEnergy);
                            continue;
                        }
                    }
                    nodeEnergy.page_id = pageAid;
                }
            }
        }

        if (requestBean.node_energies == null || requestBean.node_energies.size() == 0) {
            CommonLogger.INSTANCE.functionExecute("page_id 0 sendEnergyData return");
            return;
        }
        // With the energy ball turned off, nothing is posted, and failed nodes already drained
        // into this request are not queued again.
        if (!AppPreferences.INSTANCE.getShowEnergyBall()) {
            return;
        }
        BookCoreComponentVm bookCoreComponentVm = new BookCoreComponentVm();
        bookCoreComponentVm.reportEnergyMassVm(requestBean, new NetJavaListener<JsonElement>() {
            @Override
            public void onSuccess(JsonElement jsonObject) {
                CommonLogger.INSTANCE.functionExecute("上报能量执行：" + jsonObject.toString());
                // Runs before the response is parsed, so a behavior is saved even when the server
                // returns FAIL.
                saveEnergyBehavior(requestBean);
                PostEnergyRespones response = new Gson().fromJson(jsonObject, PostEnergyRespones.class);

                // fail_list holds interaction ids. Each matching node is queued in
                // faile_node_energies and resent with the next report. A node without an
                // interaction_id never matches.
                if (response != null && !response.retcode.equals("FAIL") && response.data != null
                        && response.data.fail_list != null && response.data.fail_list.size() != 0) {
                    Integer faile_intger;
                    CommonLogger.INSTANCE.ifExecute("success");
                    for (Iterator iterator = response.data.fail_list.iterator(); iterator.hasNext(); ) {
                        faile_intger = (Integer) iterator.next();
                        for (PostEnergyBean.NodeEnergy nodeEnergy : requestBean.node_energies) {
                            if (String.valueOf(faile_intger).equals(nodeEnergy.interaction_id)) {
                                faile_node_energies.add(nodeEnergy);
                            }
                        }
                    }
                } else if (response != null && response.retcode.equals("FAIL")) {
                    CommonLogger.INSTANCE.elseExecute("fail");
                }


            }

            @Override
            public void onError(Throwable e) {
                CommonLogger.INSTANCE.functionExecute("上报能量执行：上报能量错误" + (e.getMessage() == null ? "" : e.getMessage()));
            }
        });

    }

    /**
     * Only the first node is considered, and only when its behavior is in the camp task list.
     */
    private void saveEnergyBehavior(PostEnergyBean bean) {
        PostEnergyBean.NodeEnergy nodeEnergy = bean.node_energies.get(0);
        if (!DyStudyCampTaskHelper.taskBehaviorList.contains(nodeEnergy.user_behavior)) {
            return;
        }
        String sectionIdS = nodeEnergy.section_id;
        String pageAidS = nodeEnergy.page_id;
        String interIdS = nodeEnergy.interaction_id;
        // Each id that is null or not numeric stays 0 after its parse error is logged.
        int section_id = 0;
        int page_id = 0;
        int inter_id = 0;
        try {
            section_id = Integer.parseInt(sectionIdS);
        } catch (Exception e) {
            e.printStackTrace();
            CommonLogger.INSTANCE.exceptionCatch("section_id parseInt");
        }
        try {
            page_id = Integer.parseInt(pageAidS);
        } catch (Exception e) {
            e.printStackTrace();
            CommonLogger.INSTANCE.exceptionCatch("page_id parseInt");
        }

        try {
            inter_id = Integer.parseInt(interIdS);
        } catch (Exception e) {
            e.printStackTrace();
            CommonLogger.INSTANCE.exceptionCatch("interaction_id parseInt");
        }
        int energy = nodeEnergy.energy;
        // A punch-exercise behavior is always recorded with energy 1, whatever energy was
        // reported.
        if (Objects.equals(nodeEnergy.user_behavior, DAKA_TYPE)) {
            energy = 1;
        }
        handlePostEnergyBehind(section_id, page_id, nodeEnergy.user_behavior, inter_id, energy);
    }

    /*初始化能量和学习时长进度*/
    public void initEnergy() {
        CommonLogger.INSTANCE.functionEnter("initEnergy");
        if (component == null) {
            CommonLogger.INSTANCE.functionExecute("initEnergy", "component == null");
            return;
        }
        component.mCheckInView.initProgress(energyInfo.today_get_energy, energyInfo.today_energies_max, energyInfo.getTodayStudyTime(), energyInfo.getTotalStudyTime(), true);
        component.today_energy.setText(energyInfo.today_get_energy + "g");
        component.today_time.setText(energyInfo.getTodayStudyTime() + "分钟");
        // Taken once, from the first initialisation that sees today's energy. A day starting at 0
        // leaves it at 0, so the next fetch can still replace energyInfo.
        if (currentOriginalTotalEnergy == 0) {
            currentOriginalTotalEnergy = energyInfo.today_get_energy;
        }
        updateEnergy(0);
    }

    public static final String EVERY_MIN_TYPE = "duration_add_1";//每分钟累加学习时长

    /**
     * 根据控制点类型和内容类型获取用户行为
     *
     * @param control_type 查询控制点类型
     * @param content_type 查询内容类型
     * @return 返回对应的用户行为，查询不到返回空字符串
     */
    public String getUserBehavior(String control_type, String content_type) {
        CommonLogger.INSTANCE.functionEnter("getUserBehavior", "control_type:" + control_type, "content_type:" + content_type);
        String user_behavior = "";
        // Matches the control type exactly. Only the micro-lesson practice and question-bank types
        // also look inside the content type to pick between two behaviors.
        switch (control_type) {
            case "微课练习":
                if (content_type.contains("小鱼数媒")) {
                    user_behavior = TIKU_LIANXI;
                } else {
                    user_behavior = STUDY_WEIKE_PRICTICE;
                }
                break;
            case "嵌入视频":
                user_behavior = STUDY_VIDEO_TYPE;
                break;
            case "朗读评测":
                user_behavior = STUDY_RECITE_TYPE;
                break;
            case "题库练习":

                if (content_type.contains("英语课课练")) {
                    user_behavior = TONGBUKEKELIAN;
                } else {
                    user_behavior = KEGUANTI;

                }
                break;
            case "遮罩背诵":
                user_behavior = STUDY_RECITE_TYPE;
                break;
            case "天天背单词":
                user_behavior = RECITE_WORD;
                break;
            case "天天背单词PK":
                user_behavior = RECITE_WORD_PK;
                break;
            case "口算大闯关":
                user_behavior = KOUSUAN;
                break;
            case "口算大闯关PK":
                user_behavior = KOUSUAN_PK;
                break;
            case "记语文":
                user_behavior = HAPPY_REMEBER_CHINESE;
                break;
            case "记语文PK":
                user_behavior = HAPPY_REMEBER_CHINESE_PK;
                break;
            case "语音测评库":
                user_behavior = PRONOUNCE_EXERCISE_TYPE;
                break;
            case "音频播放":
                user_behavior = AUDIO_PLAY_TYPE;
                break;
        }

        CommonLogger.INSTANCE.functionExecute("getUserBehavior", "user_behavior:" + user_behavior);
        return user_behavior;
    }

    /**
     * Adds the credit to every show item that lists this behavior. A behavior listed in two items
     * counts in both, and a behavior listed twice in one item counts twice there.
     */
    public void upDataEnergyInfoShowList(int totalEnergyCredit, String userBehavorType) {

        if (userBehavorType == null) {
            return;
        }
        if (energyInfo == null || energyInfo.energy_show_list == null) {
            return;
        }
        for (EnergyInfo.EnergyShowItem showItem : energyInfo.energy_show_list) {
            for (String userBehavior : showItem.user_behavior) {
                if (userBehavorType.equals(userBehavior)) {
                    showItem.energy += totalEnergyCredit;
                }
            }
        }

    }

    /**
     * Returns true to block a reward when the white list or the behavior is missing. White-listed
     * behaviors are never blocked. Otherwise an overshoot of today_get_on_limit_energy is first
     * pulled back to the cap, so a cap of 20 with 23 counted becomes 20 and returns true.
     */
    public boolean isgetMaxEnergy(String userBehavor) {
        CommonLogger.INSTANCE.functionEnter("isgetMaxEnergy", "behavior:" + userBehavor);
        if (energyInfo.behavior_white_list == null || userBehavor == null) {
            CommonLogger.INSTANCE.functionExecute("isgetMaxEnergy", "retrun true");
            return true;
        }
        if (energyInfo.behavior_white_list.contains(userBehavor)) {
            CommonLogger.INSTANCE.functionExecute("isgetMaxEnergy", "retrun false");
            return false;
        }
        if (energyInfo.today_energies_max < energyInfo.today_get_on_limit_energy) {
            energyInfo.today_get_on_limit_energy = energyInfo.today_energies_max;
        }
        int shengyu = energyInfo.today_energies_max - energyInfo.today_get_on_limit_energy;
        CommonLogger.INSTANCE.functionExecute("isgetMaxEnergy", "shengyu:" + shengyu);
        return shengyu == 0;
    }

    /**
     * Returns what is left under the cap, or -1 for a white-listed behavior (no limit). When the
     * white list or the behavior is missing, it returns the raw difference without the clamp,
     * which can be negative.
     */
    public int getShengyuEnergy(String userBehavor) {
        CommonLogger.INSTANCE.functionEnter("isgetMaxEnergy", "behavior:" + userBehavor);
        if (energyInfo.behavior_white_list == null || userBehavor == null) {
            CommonLogger.INSTANCE.functionExecute("isgetMaxEnergy", "retrun last");
            return energyInfo.today_energies_max - energyInfo.today_get_on_limit_energy;
        }
        if (energyInfo.behavior_white_list.contains(userBehavor)) {
            CommonLogger.INSTANCE.elseExecute("isgetMaxEnergy", "retrun -1");
            return -1;
        }
        if (energyInfo.today_energies_max < energyInfo.today_get_on_limit_energy) {
            energyInfo.today_get_on_limit_energy = energyInfo.today_energies_max;
        }
        int shengyu = energyInfo.today_energies_max - energyInfo.today_get_on_limit_energy;

        CommonLogger.INSTANCE.ifExecute("isgetMaxEnergy", "today_energies_max:" + energyInfo.today_energies_max, "today_get_on_limit_energy:" + energyInfo.today_get_on_limit_energy);
        return shengyu;
    }

    /**
     * @return 学习资料、能量已达上限或专注模式时返回true
     */
    public boolean isshowAllAnimation(String behavior) {
        // Checks the cap through the controller's energy helper rather than this instance, so the
        // result follows the controller's state.
        return mController.isCubeMaterials() || mController.getEnergyHelper().isgetMaxEnergy(behavior) || AppPrefs.getBoolean2(mContext, "FOCUS_MODE", false);
    }

    /**
     * Reads the "FOCUS_MODE" preference through mContext, which must already be set.
     */
    public boolean isFocusModel() {
        return AppPrefs.getBoolean2(mContext, "FOCUS_MODE", false);
    }

    /**
     * Comes from the controller in its constructor, or is replaced by the postOtherPage methods;
     * BezierViews and resources are created from it.
     */
    private Context mContext;

    /**
     * 播放能量星星动画，动画结束后更新能量
     *
     * @param num     num
     * @param isPrint isPrint
     */
    public void startAnimation(int num, boolean isPrint, String userbehavior) {
        CommonLogger.INSTANCE.functionEnter("startAnimation", "energy:" + num, "isprint:" + isPrint, "behavior:" + userbehavior);
        if (isgetMaxEnergy(userbehavior)) {
            return;
        }
        if (isFocusModel() || !mController.energyBallShown) {
            updateEnergy(num);
            return;
        }
        BezierView bezierView = new BezierView(mContext);
        int bottom_full_margin_bottom = mContext.getResources().getDimensionPixelSize(R.dimen.book_menu_margin_full_bottom);
        int bottom_menu_margin_bottom = mContext.getResources().getDimensionPixelSize(R.dimen.book_menu_margin_bottom);
        int book_menu_half_size = mContext.getResources().getDimensionPixelSize(R.dimen.book_menu_width) / 2;
        // The bottom margin lifts the flight end above the menu. Full-screen and pad layouts use
        // the full-screen margin, and half the menu width is added, so with margins 40 and 60 and
        // width 80 a pad gets 80.
        int menuMargin = ScreenUtils.isFullScreen(mContext) ? bottom_full_margin_bottom : bottom_menu_margin_bottom;

        menuMargin = DensityKt.isPad(ActivityUtil.application) ? bottom_full_margin_bottom : menuMargin;
        menuMargin = menuMargin + book_menu_half_size;
        bezierView.setmarginBottom(menuMargin);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The view covers the root view and stays there until onAnimEnd removes it after applying
        // the energy.
        activity.rootView.addView(bezierView, params);

        bezierView.setCallback(new BezierView.Callback() {

            @Override
            public void onAnimStart() {

            }

            @Override
            public void onAnimEnd() {
                // Energy is applied only when the flight ends, so totals shown during the 500 ms
                // delay and flight do not include it yet.
                updateEnergy(num);
                activity.rootView.removeView(bezierView);
            }
        });

        AppPlayHelper.getInstance().playEffect("5_5颗星星出现音效.mp3");
        mController.onStudyStopped();
        bezierView.postDelayed(() -> {
            int currentXForAnim = 0;
            int currentYForAnim = 0;
            // Opened from the menu ("from_menu"), the flight starts at the print or answer tab.
            // Otherwise it starts from the current clicked control in screen coordinates. If there
            // is no control, it starts at (0, 0).
            if (isPrint) {
                if (!TextUtils.equals(mController.getAnswerAndPrintFromType(), "from_menu")) {
                    PagesDTO.ControlInfoBean controlInfoBean = mController.getCurrentClickControlInfo();
                    if (controlInfoBean != null) {
                        currentXForAnim = (int) controlInfoBean.trackRect.centerX();
                        currentXForAnim += controlInfoBean.globalRect.left;

                        currentYForAnim = (int) controlInfoBean.trackRect.centerY();
                        currentYForAnim += controlInfoBean.globalRect.top;
                    }
                } else {
                    currentXForAnim = (int) mController.getComponentStateManager().getPrintTabRect().centerX();
                    currentYForAnim = (int) mController.getComponentStateManager().getPrintTabRect().centerY();
                }
            } else {
                if (!TextUtils.equals(mController.getAnswerAndPrintFromType(), "from_menu")) {
                    PagesDTO.ControlInfoBean controlInfoBean = mController.getCurrentClickControlInfo();
                    if (controlInfoBean != null) {
                        currentXForAnim = (int) controlInfoBean.trackRect.centerX();
                        currentXForAnim += controlInfoBean.globalRect.left;

                        currentYForAnim = (int) controlInfoBean.trackRect.centerY();
                        currentYForAnim += controlInfoBean.globalRect.top;
                    }
                } else {
                    currentXForAnim = (int) mController.getComponentStateManager().getAnswerTabRect().centerX();
                    currentYForAnim = (int) mController.getComponentStateManager().getAnswerTabRect().centerY();
                }
            }
            // The end point is the controller's energy rect, whereas the punch and answer-only
            // methods fly to the component's rect.
            RectF endRect = mController.getEnergyRectF();
            bezierView.showAnim(currentXForAnim, currentYForAnim, endRect);
        }, 500);
    }

    /**
     * Handles a punch-exercise reward from a credit control point, reporting it as a credit
     * control (isControllDotBean true). In focus mode, or with the ball hidden, it reports and
     * updates at once. Otherwise it does both only after the animation ends.
     */
    public void DakaEnergySendData(PagesDTO.ControlInfoBean controlDotBean, int onceScore) {
        CommonLogger.INSTANCE.functionEnter("DakaEnergySendData", "onceScore:" + onceScore);
        if (isgetMaxEnergy(DAKA_TYPE)) {
            return;
        }
        CommonLogger.INSTANCE.functionExecute("DakaEnergySendData", "没达到最大值");
        if (isFocusModel() || !mController.energyBallShown) {
            CommonLogger.INSTANCE.functionExecute("DakaEnergySendData", "专注模式");
            postEnergy(controlDotBean, onceScore, true, DAKA_TYPE);
            updateEnergy(onceScore);
            return;
        }

        BezierView bezierView = new BezierView(mContext);
        // Without a control or its track rect, no animation runs, so nothing is reported or
        // updated.
        if (controlDotBean != null && controlDotBean.trackRect != null) {
            bezierView.setCallback(new BezierView.Callback() {
                @Override
                public void onAnimStart() {
                }

                @Override
                public void onAnimEnd() {
                    CommonLogger.INSTANCE.functionExecute("DakaEnergySendData", "能量动画结束开始上报");
                    // Reporting waits for the animation to finish, so leaving the screen during
                    // the flight means the reward is never posted.
                    postEnergy(controlDotBean, onceScore, true, DAKA_TYPE);
                    updateEnergy(onceScore);
                    activity.rootView.removeView(bezierView);
                }
            });

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.rootView.addView(bezierView, params);
            AppPlayHelper.getInstance().playEffect("5_5颗星星出现音效.mp3");
            mController.onStudyStopped();
            bezierView.postDelayed(() -> {
                int currentXForAnim = (int) controlDotBean.trackRect.centerX();
                currentXForAnim += controlDotBean.globalRect.left;

                int currentYForAnim = (int) controlDotBean.trackRect.centerY();
                currentYForAnim += controlDotBean.globalRect.top;

                RectF endRect = component.getEnergyRect();
                bezierView.showAnim(currentXForAnim, currentYForAnim, endRect);
            }, 500);
        }
    }

    /**
     * Same flow as DakaEnergySendData but local only: the cap is checked against KEGUANTI and
     * energy is never posted from here.
     */
    public void updateEnergyOnlyUI(AbsTrack track, int onceScore) {
        CommonLogger.INSTANCE.functionEnter("updateEnergyOnlyUI", "onceScore:" + onceScore);
        if (isgetMaxEnergy(KEGUANTI)) {
            return;
        }
        CommonLogger.INSTANCE.functionExecute("updateEnergyOnlyUI", "没达到最大值");
        if (isFocusModel() || !mController.energyBallShown) {
            CommonLogger.INSTANCE.functionExecute("updateEnergyOnlyUI", "专注模式");
            updateEnergy(onceScore);
            return;
        }

        BezierView bezierView = new BezierView(mContext);
        if (track != null && track.trackRect != null) {
            bezierView.setCallback(new BezierView.Callback() {
                @Override
                public void onAnimStart() {
                }

                @Override
                public void onAnimEnd() {
                    CommonLogger.INSTANCE.functionExecute("updateEnergyOnlyUI", "能量动画结束开始上报");
                    updateEnergy(onceScore);
                    activity.rootView.removeView(bezierView);
                }
            });

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.rootView.addView(bezierView, params);
            AppPlayHelper.getInstance().playEffect("5_5颗星星出现音效.mp3");
            mController.onStudyStopped();
            bezierView.postDelayed(() -> {
                int currentXForAnim = (int) track.trackRect.centerX();
                currentXForAnim += track.globalRect.left;

                int currentYForAnim = (int) track.trackRect.centerY();
                currentYForAnim += track.globalRect.top;

                RectF endRect = component.getEnergyRect();
                bezierView.showAnim(currentXForAnim, currentYForAnim, endRect);
            }, 500);
        }
    }

    /**
     * Supplies the progress view, the energy labels and its own bezierView; it is null until
     * setComponent, and the UI updates skip it while null.
     */
    private DyBaseComponent component;

    public DyBaseClickReadController getController() {
        return mController;
    }

    /**
     * Binds the controller, activity, book id and context that most methods rely on, and records
     * the start time.
     */
    public DyComponentEnergyHelper(DyBaseClickReadController controller, DyComponentClickReadActivity clickReadActivity) {
        this.activity = clickReadActivity;
        this.mController = controller;
        bookid = controller.getBookId();
        mContext = controller.getContext();
        clickStudyTimeStart = System.currentTimeMillis();

        // energyInfo has no initializer, so an empty EnergyInfo is always installed here until
        // getEnergyData fills it. This lets cap checks and updates run before the fetch completes.
        if (energyInfo == null) {
            energyInfo = new EnergyInfo();
            currentOriginalTotalEnergy = 0;
        }
    }

    /**
     * Book id sent with every energy and study-time report. It comes from the controller, or from
     * the postOtherPage methods when they are used.
     */
    private String bookid;
}
