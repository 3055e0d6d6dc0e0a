/*
 * Drives one embedded lesson video on a click-read page. It places a VideoFragment over the
 * clicked control's rectangle, resumes from a saved position and records which seconds were
 * watched. A Handler ticks every 300 ms while a video is loaded: it marks per-second flags in
 * playTags and turns completeness into energy units through addEnergy, up to score units. Player
 * callbacks start and stop that ticking, switch fullscreen, report watch time, and release the
 * fragment on play state 5. releaseVideoFragment saves the position and watched ranges to AppPrefs
 * under url, and initPlayTags reads those ranges back.
 */
package app.book.helper;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.brirafen.tools.utils.Logger;
import com.melvonix.listenbook.ListenBookController;
import com.example.exoaudioplayer.video.base.VideoView;
import com.example.exoaudioplayer.video.component.PlayerControlView;
import com.example.exoaudioplayer.video.fragment.VideoFragment;
import com.example.exoaudioplayer.video.model.MediaBuilder;
import com.google.gson.JsonObject;

import core.book.bean.ControlInfoEnergyCombinationBean;
import core.book.vm.BookCoreComponentVm;

import diyi.book.bean.PagesDTO;
import diyi.book.bean.VideoInteractRes;
import diyi.book.controller.DyBaseClickReadController;
import diyi.book.views.DyComponentClickReadActivity;
import diyi.book.vm.WisdomComponentVm;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function1;

import jalrorix.booksdk.ClickTracker;
import jalrorix.booksdk.event.NewClickEnergyRefreshEvent;
import jalrorix.booksdk.event.NewClickRefreshEvent;
import jalrorix.booksdk.event.WKVideoStateEvent;
import jalrorix.booksdk.view.PlayerWKClickReadView;

import com.jalrorix.tools.EventTracker;
import com.jalrorix.util.AppPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * initVideoFragment has to run first, because it sets mVideoFragment, handler, wkClickReadView and
 * mControlInfo. addEnergy, toggleFullScreen and showFinishImg read these fields and set nothing up
 * themselves.
 */
public class DyComponentClickReadWkHelper {

    private static final String TAG = "NewClickReadWkHelper";

    /**
     * Value of the tick message. startRecord and stopRecord add and remove only this message.
     */
    private static final int MSG_UPDATE = 0;
    /**
     * Width in ms of one playTags slot. initPlayTags uses it to add one slot for a trailing
     * partial second.
     */
    private static final int TIME_SPACE = 1000;

    private String url = "";
    private String title;
    /**
     * Parsed from 单次学分, or set to 10 when parsing fails. It is the number of energy units one
     * viewing can pay out.
     */
    private int score;//单次学养
    /**
     * Parsed from 任务学分, or set to 20 when parsing fails. addEnergy uses it as a cap on the stored
     * total for the linked key, and it also seeds wkClickReadView.init.
     */
    private int scoreTotal;//总学养
    /**
     * Holds one flag per second of video, set by a tick for the second that contains the playing
     * position. It stays null until play state 3 gives a positive duration, and
     * releaseVideoFragment clears it.
     */
    private boolean[] playTags;
    private String currentWkId;
    /**
     * Grows by 300 on each tick while the video plays, so seeking does not inflate it. It is sent
     * as look_duration in whole seconds.
     */
    private long currentPlayTime;//单位ms
    /**
     * Video duration in ms, taken when playTags is built. formatPlayTags and initPlayTags use it
     * to convert between ms and slot indexes.
     */
    private long duration;
    //关联交互点的信息
    private PagesDTO.ControlInfoBean mXueFenControinfo;
    /**
     * Control whose video is loaded. It is replaced only when initVideoFragment gets a url that
     * differs from the stored one.
     */
    private PagesDTO.ControlInfoBean mControlInfo;
    private PlayerControlView playerControlView;

    private DyBaseClickReadController controller;
    private DyComponentClickReadActivity activity;
    public VideoFragment mVideoFragment;

    /**
     * Energy granted during fullscreen that has not yet been announced. The player state 10 branch
     * posts it as one refresh event and sets it back to 0.
     */
    private int delayAddEnergy = 0;
    private Handler handler;
    /**
     * Set to 0 for each new video and again on play state 5. The tick's 80% branch raises it to
     * score and no further.
     */
    private int incrementalScore = 0; //已发送的能量球个数
    /**
     * Completeness threshold. Below it, one unit is paid per target percent of progress; at or
     * above it, whatever remains up to score is paid at once.
     */
    private final float maxProgress = 0.8f;
    /**
     * Built in onPrepared only when a linked control was found. addEnergyInvalidateView writes to
     * it, so both energy methods expect it to exist.
     */
    private PlayerWKClickReadView wkClickReadView;
    /**
     * Container the fragment was placed in, kept so releaseWkLayout can detach it from its parent.
     */
    private View mLayout;

    public DyComponentClickReadWkHelper(DyBaseClickReadController controller, DyComponentClickReadActivity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    /**
     * Stops the previous video, then builds a fragment for controlInfo unless its url matches the
     * stored one. needFull asks for fullscreen once, at the next play state 3. isBuy decides
     * whether the energy overlay is attached to the player.
     */
    public void initVideoFragment(PagesDTO.ControlInfoBean controlInfo, View layout, boolean needFull, boolean isBuy) {
        full = needFull;
        //点击之后，释放本地
        releaseVideoFragment();
        stopRecord();
        // Compares with the url stored by an earlier call. On a match, playback of the existing
        // fragment resumes and every counter is kept.
        if (url.equals(controlInfo.getDetail("视频播放地址"))) {
            //当点击的视频空间地址相同时，只需播放
            if (mVideoFragment != null) mVideoFragment.setPlaying(true);
            return;
        }
        mControlInfo = controlInfo;
        url = controlInfo.getDetail("视频播放地址");

        title = " " + controlInfo.getDetail("模块节点名称") + " " + controlInfo.getDetail("单元节点名称");

        currentWkId = controlInfo.rel_object_id;

        mXueFenControinfo = null;
        // The scores and the linked control are read in one try block. If either number fails to
        // parse, the loop is skipped and mXueFenControinfo stays null. That turns off addEnergy
        // and the overlay for this video.
        try {
            score = Integer.parseInt(controlInfo.getDetail("单次学分"));
            scoreTotal = Integer.parseInt(controlInfo.getDetail("任务学分"));
            incrementalScore = 0;

            // The linked control is the first control on the current page whose 交互点id equals this
            // control's 关联交互点id. Controls with an empty id are skipped.
            for (PagesDTO.ControlInfoBean info : controller.getCurrentPage().control_info) {
                if (!TextUtils.isEmpty(info.getDetail("交互点id"))
                        && info.getDetail("交互点id").equals(controlInfo.getDetail("关联交互点id"))) {
                    mXueFenControinfo = info;
                    break;
                }
            }
        } catch (NumberFormatException | NullPointerException e) {
            score = 10;
            scoreTotal = 20;
            incrementalScore = 0;
            e.printStackTrace();
        }

        int startTime = 0;
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, Double> map = AppPrefs.getClickWkProgress(controller.getContext());
            // Saved positions are stored in ms under the url, and the seek time is whole seconds,
            // so 65400 becomes 65.
            if (map != null && map.get(url) != null) {
                startTime = (int) (map.get(url) / 1000);
            }
        }
        {
            //没有保存的播放进度且不是dy_video时，从第5秒开始播放
            if ( (startTime == 0 && !TextUtils.equals(controlInfo.getDetail("对象类型"), "dy_video"))) {
                startTime = 5;
            }
        }
        String thumbUrl = null;
        MediaBuilder mediaBuilder = new MediaBuilder.Builder()
                .setType(7)
                .setUri(url)
                .setTitle(title)
                .setAutoPlay(true)
                .setSeekTime(startTime)
                .setThumbnail(thumbUrl)
                .build();
        // The fragment is created before the checks below. If they return, mVideoFragment stays
        // set but is never committed, and this call installs neither the prepare callback nor the
        // progress handler.
        mVideoFragment = new VideoFragment(mediaBuilder);

        FragmentManager manager = activity.getSupportFragmentManager();
        // The transaction is skipped when the activity's manager is destroyed or the layout is not
        // attached, because replace needs a live container with layout's id.
        if (manager.isDestroyed() || !layout.isAttachedToWindow()) {
            Logger.d(TAG, "abc--0516,videofragment FragmentManager isDestroyed");
            return;
        }
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state.
        manager.beginTransaction().replace(layout.getId(), mVideoFragment, "video_fragment").commitAllowingStateLoss();
        // Registers this helper with the video interact helper, then loads interaction data. The
        // callback copies the response's video text list onto the fragment.
        controller.getVideoInteractHelper().receiveDyComponentClickReadWkHelper(this);
        controller.getVideoInteractHelper().initWkFragmentLoadData(mControlInfo, mXueFenControinfo, controller.energyBallShown, new Function1() {
            @Override
            public Object invoke(Object o) {
                VideoInteractRes videoInteractRes = (VideoInteractRes) o;
                mVideoFragment.setVideoTextList(videoInteractRes.getVideo_text_list());
                return null;
            }
        });
        mLayout = layout;
        // Marks the matching page control as playing and posts an invalidate for the current page.
        showFinishImg(false);
        //回调
        mVideoFragment.prepareCallback = new VideoFragment.PrepareCallback() {
            // Runs once the player is prepared. It attaches the energy overlay, sends toggle-play
            // events to onTogglePlay, installs the state listener and finally wires progress
            // changes.
            @Override
            public void onPrepared() {
                if (mXueFenControinfo != null) {
                    wkClickReadView = new PlayerWKClickReadView(controller.getContext());
                    // The overlay is built whenever a linked control exists. It is seeded with the
                    // stored energy for the linked key and attached to the player only when isBuy
                    // is true.
                    if (isBuy) {
                    //获取已经存在的分数
                    {
                        int score = 0;
                        if (controller.getEnergyHelper().controlInfoEnergyMap.containsKey(controlInfo.getDetail("关联交互点id"))) {
                            score = controller.getEnergyHelper().controlInfoEnergyMap.get(controlInfo.getDetail("关联交互点id"));
                        }
                        wkClickReadView.init(scoreTotal, score);
                    }
                        mVideoFragment.componentHost.addControlComponent(wkClickReadView);

                    }
                }
                playerControlView = mVideoFragment.playerControlView;
                if (playerControlView != null) {
                        // Clears the control view's togglePlayEnabled flag and sends toggle events
                        // to onTogglePlay, which records a click only in embed mode.
                        playerControlView.togglePlayEnabled = false;
                        playerControlView.setOnTogglePlayCallBack(isEmbed -> onTogglePlay(controlInfo, isEmbed));
                }
                if (mVideoFragment.videoView != null) {
                    mVideoFragment.videoView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
                        @Override
                        public void onPlayerStateChanged(int playerState) {
                            switch (playerState) {
                                // State 11 sets the activity's full flag and picks a scale type
                                // from the video size: 1 when width is greater, 7 when width
                                // equals height, 5 otherwise. It then builds a tracking event with
                                // page, control, chapter and book fields.
                                case 11:
                                    activity.wkVideoFullFlag = true;
                                    if (mVideoFragment.videoView.getVideoSize()[0] > mVideoFragment.videoView.getVideoSize()[1]) {
                                        mVideoFragment.videoView.setScreenScaleType(1);
                                    } else if (mVideoFragment.videoView.getVideoSize()[0] == mVideoFragment.videoView.getVideoSize()[1]) {
                                        mVideoFragment.videoView.setScreenScaleType(7);
                                    } else {
                                        mVideoFragment.videoView.setScreenScaleType(5);
                                    }
                                    HashMap<String, Object> args = EventTracker.newParams();
                                    args.put("button", "全屏播放");
                                    args.put("page", controller.getEnginTypeName()); //书籍类型
                                    args.put("control_type", controlInfo.getDetail("控制类型")); //控制类型
                                    args.put("chapter_name", controller.getCurrentPage().unitSecond); //章节名称
                                    args.put("book_id", controller.getBookId()); //书籍ID
                                    EventTracker.track();
                                    break;
                                // State 10 clears the flag, posts any energy that addEnergy held
                                // back during fullscreen, and sets scale type 5 again.
                                case 10:
                                    activity.wkVideoFullFlag = false;

                                    //退出全屏后刷新延迟的能量
                                    if(delayAddEnergy != 0){
                                        EventBus.getDefault().post(new NewClickEnergyRefreshEvent(
                                            NewClickEnergyRefreshEvent.EVENT_SINGLE_REFRESH_ENERGY
                                            ,controlInfo.getDetail("关联交互点id"),delayAddEnergy,false));
                                        delayAddEnergy = 0;
                                    }

                                    if (null == mVideoFragment || null == mVideoFragment.videoView) {
                                        Logger.e(TAG, "getVideoView 为null，无法初始化视频播放器");
                                        return;
                                    }
                                    mVideoFragment.videoView.setScreenScaleType(5);
                                    break;
                            }
                        }

                        @Override
                        public void onPlayStateChanged(int playState) {
                            // Refreshes currentTotalDuration and currentVideoPlayCompleteness
                            // before reporting. Both keep their last values once playTags is null,
                            // so a later report reuses the figures computed last.
                            getTotalDuration();
                            long totalDuration = currentTotalDuration;
                            float timesProgress = currentVideoPlayCompleteness;
                            PagesDTO.ControlInfoBean controlInfo = mControlInfo;
                            DyBaseClickReadController controllerBase = controller;
                            if (playState == 4 || playState == 5) {
                                Map<String, Object> map = new HashMap<>();
                                // The reported duration is slot count times completeness. For
                                // example, 11 slots at 0.545 gives 5.995, which the long cast
                                // truncates to 5.
                                long totalProgress = (long) (totalDuration * timesProgress);
                                if (controllerBase != null) {
                                    String bookId = controllerBase.getBookId();
                                    PagesDTO pagesDTO = controllerBase.getCurrentPage();
                                    if (pagesDTO != null) {
                                        map.put("page_id", pagesDTO.id);
                                        map.put("section_id", pagesDTO.sectionId);
                                        map.put("section_name", pagesDTO.unitSecond);
                                    }
                                    if (null != controlInfo) map.put("node_id", controlInfo.control_id);
                                    map.put("bookid", bookId);
                                    map.put("duration", totalProgress);
                                    map.put("total_duration", totalDuration);
                                }
                                // Sent on states 4 and 5. If the controller is null, the map is
                                // sent empty.
                                new WisdomComponentVm().dyBookUpdateVideoTimeVm(map);
                            }


                            // State 3 uses up the one-shot full request and builds playTags the
                            // first time a duration is known. It resumes ticking after 300 ms and
                            // pauses ListenBookController if that is playing.
                            if (playState == 3) {
                                if (full) {
                                    full = false;
                                    // fullHandler is created lazily on the main looper, and
                                    // fullRunnable is then polled every 100 ms.
                                    if (fullHandler == null) {
                                        fullHandler = new Handler(Looper.getMainLooper());
                                    }
                                    fullHandler.postDelayed(fullRunnable, 100);
                                }

                                if (mVideoFragment.videoView != null && mVideoFragment.videoView.getDuration() > 0L && !playTagsInit()) {
                                    duration = mVideoFragment.videoView.getDuration();
                                    initPlayTags(mVideoFragment.videoView.getDuration());
                                }
                                startRecord(300);
                                if (ListenBookController.INSTANCE.isPlaying()) {
                                    ListenBookController.INSTANCE.resumeAndPause(true, false);
                                }
                            } else if (playState == 4) {
                                // State 4 only stops the ticking, so watched flags and counters
                                // survive for the next state 3.
                                stopRecord();
                            } else if (playState == 5) {
                                // State 5 leaves fullscreen first, then releases the fragment,
                                // which saves the position, ranges and study record. After that it
                                // resets incrementalScore and posts WKVideoStateEvent and a
                                // completed_wk_video refresh.
                                if (mVideoFragment.videoView.isFullScreen()) {
                                    mVideoFragment.playerControlView.toggleFullScreen();
                                }
                                releaseVideoFragment();
                                WKVideoStateEvent event = new WKVideoStateEvent();
                                event.playState = 5;
                                EventBus.getDefault().post(event);
                                stopRecord();
                                incrementalScore = 0;
                                EventBus.getDefault().post(new NewClickRefreshEvent(controller.getCurrentPosition(),"completed_wk_video",mControlInfo));

                            }
                        }
                    });
                    mVideoFragment.videoView.setShowStatusBar(false);
                }
                // Connects the interact helper's progress listener to this fragment, the video id
                // derived from mControlInfo, and wkClickReadView. wkClickReadView may be null when
                // no linked control exists.
                controller.getVideoInteractHelper().playVideoProgressChangeListener(
                        controller.getVideoInteractHelper().videoFragmentCallback(mVideoFragment), controller.getVideoInteractHelper().getControlInfoToVideoId(mControlInfo), wkClickReadView
                );
            }

            // Tracks a click with the control's id only when isEmbed is true. Otherwise it does
            // nothing.
            private void onTogglePlay(PagesDTO.ControlInfoBean controlInfoBean, boolean isEmbed) {
                if (isEmbed) { //嵌入模式
                    ClickTracker.getInstance().trackClick(controller.getContext(), controller.getBookId()
                            , "嵌入视频", "" + controlInfoBean.control_id);
                }
            }
        };

        // Moves the layout over the control's trackRect before the player is prepared.
        updateWKVideoLayout(controlInfo.trackRect, layout);
        // Percent of completeness per energy unit. A score of 10 gives 10.0, so one unit is paid
        // per 10 points of progress.
        float target = 100.0f / score;
        // Mutable holder the lambda can change. It stays true until the first tick with a positive
        // target.
        AtomicReference<Boolean> first =new AtomicReference<>(true);
        {
            // Each tick marks the current second, counts play time and reschedules itself 300 ms
            // later, then turns completeness into energy. The chain ends when its messages are
            // removed or when the fragment or its view becomes null.
            handler = new Handler(message -> {
                if (message.what == MSG_UPDATE) {
                    if (mVideoFragment != null && mVideoFragment.videoView != null) {
                        long currentPosition = mVideoFragment.videoView.getCurrentPosition();
                        if (mVideoFragment.videoView.isPlaying() && playTagsInit()) {
                            // A position of 4250 ms marks slot 4. Positions past the end of the
                            // array are ignored.
                            int i = (int) (currentPosition / 1000);
                            if (i >= 0 && i < playTags.length) {
                                playTags[i] = true;
                            }
                        }
                        if (mVideoFragment.videoView.isPlaying()) {
                            currentPlayTime += 300;
                        }

                        if (handler != null) {
                            handler.sendEmptyMessageDelayed(MSG_UPDATE, 300);
                        }

                        {
                            float per = getPlayCompleteness();
                            Logger.e("微课播放进度2----1-----> " + "微课播放进度 " + per + "：：：" + currentWkId);
                            // While the controller reports isShumeiEngine, the control's isFinish
                            // is false and completeness is at least 0.5, each tick sends a video
                            // click to the digital helper.
                            if (controller.isShumeiEngine() && !controlInfo.isFinish && per >= 0.5f) {
                                controller.getDigitalHelper().handleClickEvent("video", new ControlState(controlInfo));
                            }
                            if (per < maxProgress) {//80%之前按进度逐个增加能量，之后补齐剩余能量
                                int progress = (int) (per * 100);
                                // The first tick credits progress that was already watched without
                                // paying for it. With target 10 and restored progress 35,
                                // incrementalScore starts at 3.
                                if (first.get() && target > 0) {
                                    first.set(false);
                                    incrementalScore = (int) (progress / target);
                                }

                                // The next unit falls due at (incrementalScore+1)*target. Starting
                                // from 3 with target 10, progress 40 pays one unit and moves
                                // incrementalScore to 4. At most one unit is paid per tick.
                                float finalTarget = (incrementalScore + 1) * target;
                                if (progress >= finalTarget) {
                                    Logger.d("微课播放进度2----1-----> " + "微课播放进度 " + String.valueOf(per));
                                    Logger.d("微课播放进度2----1-----> " + "微课播放进度 target" + String.valueOf(target));
                                    Logger.d("微课播放进度2----1-----> " + "微课播放进度 finalTarget" + String.valueOf(progress));
                                    addEnergy(controlInfo, 1);
                                    int scoreTmp = incrementalScore + 1;
                                    incrementalScore = scoreTmp;
                                }
                            } else {
                                // At 80% or more the remainder is paid once. With score 10 and
                                // incrementalScore 7, addEnergy gets 3 and incrementalScore
                                // becomes 10, so later ticks add nothing.
                                if (incrementalScore < score) {
                                    addEnergy(controlInfo, score - incrementalScore);
                                    incrementalScore = score;
                                }
                            }
                        }
                    }

                }
                return true;
            });

            // The first tick comes 1500 ms after setup.
            startRecord(1500);
        }
    }


    /**
     * Created at the first play state 3 that finds full set. full comes from needFull and is
     * cleared there.
     */
    Handler fullHandler;
    boolean full = false;
    /**
     * Re-posts itself every 100 ms until the video width is known, then clears any pending posts
     * and toggles fullscreen once. It stops when playerControlView is null.
     */
    Runnable fullRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerControlView != null) {
                if (mVideoFragment.videoView.getVideoSize()[0] > 0) {
                    fullHandler.removeCallbacksAndMessages(null);
                    toggleFullScreen();
                    return;
                }
                fullHandler.postDelayed(fullRunnable, 100);
            }
        }
    };

    /**
     * Replaces any pending tick with one after delay, and only while a url is loaded. handler must
     * be non-null at that point.
     */
    private void startRecord(int delay) {
        if (!TextUtils.isEmpty(url)) {
            handler.removeMessages(MSG_UPDATE);
            handler.sendEmptyMessageDelayed(MSG_UPDATE, delay);
        }
    }

    private void stopRecord() {
        if (!TextUtils.isEmpty(url) && handler != null) {
            handler.removeMessages(MSG_UPDATE);
        }
    }

    /**
     * Called at the start of initVideoFragment and on play state 5. It saves progress before the
     * fragment goes, then clears the per-video state.
     */
    public void releaseVideoFragment() {
        // Takes a snapshot while playTags still exists, because playTags is set to null further
        // down.
        getTotalDuration();
        // When no fragment view exists it returns early, leaving url and every counter unchanged.
        if (mVideoFragment == null || mVideoFragment.videoView == null) return;

        // The handler is dropped first so that no tick runs against the fragment being removed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        //存储播放地址和进度
        if (!TextUtils.isEmpty(url)) {
            HashMap<String, Double> map = AppPrefs.getClickWkProgress(controller.getContext());
            if (map == null) {
                map = new HashMap<>();
            }
            // Stores the current position in ms. initVideoFragment reads it back as seconds.
            map.put(url, (double) mVideoFragment.videoView.getCurrentPosition());
            AppPrefs.setClickWkProgress(controller.getContext(), map);

            //存储实际播放进度
            HashMap<String, String> progressMap = AppPrefs.getClickWkActualWatchProgress(controller.getContext());
            if (progressMap == null) {
                progressMap = new HashMap<>();
            }
            // Stores the watched ranges in ms, for example "(2000,4000)(7000,7000)".
            progressMap.put(url, formatPlayTags());
            AppPrefs.setClickWkActualWatchProgress(controller.getContext(), progressMap);
            // Completeness is truncated to a whole percent, so 0.545 becomes 54.
            int percent = new Double(getPlayCompleteness() * 100).intValue();
            // From here the local controller shadows the field, and this.controller still reaches
            // the page controller. Its key becomes book_id.
            ReadControllerHolder controller = this.controller.getStudyHelper();
            // Whole seconds, so 45300 ms becomes 45.
            long durationPlay = currentPlayTime / 1000;
            String milessonItem = currentWkId;
            {
                JsonObject job = new JsonObject();
                job.addProperty("book_id", controller.key);
                job.addProperty("study_type", "video");
                {
                    JsonObject dataJob = new JsonObject();
                    dataJob.addProperty("look_duration", durationPlay);
                    dataJob.addProperty("milesson_item_id", milessonItem);
                    dataJob.addProperty("percent", percent);
                    job.add("data", dataJob);
                }
                // The JSON is Base64 encoded and sent under study_info. MedalsListener receives
                // the response.
                String params = Base64.encodeToString(job.toString().getBytes(), Base64.DEFAULT);

                HashMap<String, String> args = new HashMap<>();
                args.put("study_info", params);
                new BookCoreComponentVm().postClickStudyVm(args, new MedalsListener(controller));
            }
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        if (!manager.isDestroyed()) {
            // Uses plain commit, unlike the commitAllowingStateLoss used when adding.
            manager.beginTransaction().remove(mVideoFragment).commit();
        }
        // Clearing url makes the next initVideoFragment treat any url as new, and turns
        // startRecord and stopRecord into no-ops.
        url = "";

        playTags = null;

        currentWkId = "";
        currentPlayTime = 0;
        showFinishImg(true);
    }

    /**
     * 当前视频”播放的时间“ == 视频”播放的总时长“*”播放的进度“
     */
    long currentTotalDuration = 0;
    float currentVideoPlayCompleteness = 0;

    /**
     * Copies the slot count into currentTotalDuration and keeps the latest positive completeness.
     * With no tags, both fields keep their previous values.
     */
    private void getTotalDuration() {
        if (playTags != null && playTags.length > 0) {
            currentTotalDuration = playTags.length;
            float currentTimesProgress = getPlayCompleteness();
            if (currentTimesProgress > 0) {
                currentVideoPlayCompleteness = currentTimesProgress;
            }
        }
    }

    /**
     * Detaches the last container from its parent, if it has one. The fragment itself is not
     * touched.
     */
    public void releaseWkLayout() {
        if (mLayout != null) {
            ViewGroup parent = (ViewGroup) mLayout.getParent();
            if (parent != null) {
                parent.removeView(mLayout);
            }
        }
    }


    /**
     * A null rect leaves the layout as it is. Otherwise the cast requires the layout to sit in a
     * FrameLayout, and its params are changed in place.
     */
    private void updateWKVideoLayout(RectF rect, View targetY) {
        if (rect == null) return;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) targetY.getLayoutParams();
        lp.width = (int) rect.width();
        lp.height = (int) rect.height();
        lp.leftMargin = (int) rect.left;
        lp.topMargin = (int) rect.top;
        Logger.d(" updateWKVideoLayout " + lp.leftMargin + "," + lp.topMargin + "->" + lp.width + "," + lp.height);
    }

    private boolean playTagsInit() {
        return playTags != null && playTags.length > 0;
    }

    /**
     * Fraction of seconds seen, so 6 of 11 slots gives 0.545. It returns 0 before tags exist.
     */
    public float getPlayCompleteness() {
        if (playTagsInit()) {
            int count = 0;
            for (boolean playTag : playTags) {
                if (playTag) {
                    count++;
                }
            }
            return count * 1.0f / playTags.length;
        } else {
            return 0;
        }
    }

    /**
     * Encodes each run of true slots as (startMs,endMs), converting both ends with
     * duration*index/length. With duration 10000 and 10 slots where 2 to 4 and 7 are set, the
     * result is "(2000,4000)(7000,7000)". It returns an empty string when no slot is set.
     */
    private String formatPlayTags() {
        if (playTags == null) return "";
        StringBuilder sb = new StringBuilder();
        int start = -1;
        for (int i = 0; i < playTags.length; i++) {
            // A run starts at a true slot with a false predecessor or none. It ends at a true slot
            // with a false successor or none, so a single slot gets equal bounds.
            if (playTags[i] && (i == 0 || !playTags[i - 1])) {
                start = i;
            }
            if (playTags[i] && (i == playTags.length - 1 || !playTags[i + 1]) && start != -1 && i != -1) {
                sb.append('(');
                sb.append(duration * start / playTags.length);
                sb.append(',');
                sb.append(duration * i / playTags.length);
                sb.append(')');
                start = -1;
            }
        }
        return sb.toString();
    }

    /**
     * Needs mVideoFragment and url to be set. A duration of 10500 ms gives 11 slots.
     */
    private void initPlayTags(long duration) {
        int length = (int) (duration / 1000);
        if (duration % TIME_SPACE != 0) {
            length++;
        }
        playTags = new boolean[length];
        HashMap<String, String> map = AppPrefs.getClickWkActualWatchProgress(controller.getContext());
        if (map != null && !TextUtils.isEmpty(map.get(url))) {
            // Splitting "(2000,4000)(7000,7000)" on these characters yields "", "2000", "4000",
            // "", "7000", "7000", since the trailing empty string is dropped. Each triple is
            // therefore an empty marker followed by start and end. Any other length skips the
            // restore.
            String[] arr = map.get(url).split("[(),]");
            if (arr.length % 3 == 0) {
                for (int i = 0; i < arr.length; i += 3) {
                    // Maps saved millisecond bounds back to slot indexes. With duration 10500 and
                    // 11 slots, "(1909,3818)" gives 1 and 3, and the increment below makes them 2
                    // and 4. The inner loop treats end as inclusive, so slots 2 to 4 are set.
                    int start = (int) (playTags.length * Long.parseLong(arr[i + 1]) / duration);
                    int end = (int) (playTags.length * Long.parseLong(arr[i + 2]) / duration);
                    // With a partial trailing second, both restored bounds move up one slot to
                    // match the extra slot added above.
                    if (duration % TIME_SPACE != 0) {
                        start++;
                        end++;
                    }
                    for (int j = start; j <= end; j++) {
                        if (playTags.length > j) {
                            playTags[j] = true;
                        }
                    }
                }
            }
            //如果播放进度超过0.8
            if (getPlayCompleteness() > 0.8f) {
                // A mostly watched video restarts from scratch. It seeks to 0, saves position 0,
                // clears every flag and saves empty ranges, so energy can be paid out again from
                // zero.
                mVideoFragment.videoView.seekTo(0L);
                HashMap<String, Double> wkProgressMap = AppPrefs.getClickWkProgress(controller.getContext());
                if (wkProgressMap == null) {
                    wkProgressMap = new HashMap<>();
                }
                wkProgressMap.put(url, 0.0);

                AppPrefs.setClickWkProgress(controller.getContext(), wkProgressMap);
                playTags = new boolean[length];
                //存储实际播放进度
                map.put(url, formatPlayTags());
                // formatPlayTags on the cleared array gives an empty string.
                AppPrefs.setClickWkActualWatchProgress(controller.getContext(), map);
            }
        }
        // The tags are pushed to the control view only if it is already known. Otherwise only the
        // reference is taken, for use in later calls.
        if (playerControlView != null) {
            playerControlView.setProgressData(playTags);
        } else {
            playerControlView = mVideoFragment.playerControlView;
        }
        getTotalDuration();

    }

    public boolean isFullScreenAndPlaying() {
        return mVideoFragment != null && mVideoFragment.videoView != null
                && mVideoFragment.videoView.isPlaying() && mVideoFragment.videoView.isFullScreen();
    }

    /**
     * Assumes the fragment and its control view exist.
     */
    public void toggleFullScreen() {
        mVideoFragment.playerControlView.toggleFullScreen();
    }

    /**
     * Does nothing when the page has no controls. Otherwise it sets isPlaying to !show on the
     * first page control matched against mControlInfo's rel_object_id, posts one invalidate for
     * the current position and stops.
     */
    public void showFinishImg(boolean show) {
        if (controller == null || controller.getCurrentPage() == null || controller.getCurrentPage().control_info == null || controller.getCurrentPage().control_info.size() <= 0) {
            return;
        }
        for (PagesDTO.ControlInfoBean info : controller.getCurrentPage().control_info) {
            if(info.rel_object_id == mControlInfo.rel_object_id) {
                info.isPlaying = !show;
                EventBus.getDefault().post(new NewClickRefreshEvent(controller.getCurrentPosition(), "invalidate"));
                break;
            }
        }
    }

    //能量球 添加能量
    public void addEnergy(PagesDTO.ControlInfoBean controlInfo, int addEnergy) {
        // Clamps the requested amount, records it and announces it. currentScore is the video's
        // own share: the linked total minus child energy from addEnergyMagicClassChild, never
        // below 0.
        if (mXueFenControinfo == null) return;
        String keyEnergy = controlInfo.getDetail("关联交互点id");

        PagesDTO.ControlInfoBean cinfo = controller.getCurrentClickControlInfo();
        if (cinfo == null)return;
        String userBehavior = controller.getEnergyHelper().getUserBehavior(cinfo.control_type, cinfo.getDetail("内容类型"));
        int keyEnergy2 = 0;
        if (controller.getEnergyHelper().controlInfoEnergyMap.containsKey(keyEnergy)) {
            //--锁定能量--判断完成的分数
            keyEnergy2 = controller.getEnergyHelper().controlInfoEnergyMap.get(keyEnergy);
        }

        int keyEnergy3 = 0;
        if (controller.getEnergyHelper().controlInfoChildEnergyMap.containsKey(keyEnergy)) {
            //--锁定能量--判断完成的分数
            keyEnergy3 = controller.getEnergyHelper().controlInfoChildEnergyMap.get(keyEnergy);
        }


        int currentScore = keyEnergy2 - keyEnergy3;
        if (currentScore < 0) {
            currentScore = 0;
        }
        // Behavior cap. The amount becomes 0 when the helper reports the maximum reached;
        // otherwise it is cut to getShengyuEnergy, unless that returns -1.
        if (!controller.getEnergyHelper().isgetMaxEnergy(userBehavior)) {
            //--能量--判断自己产生的能量已是否大于总能量
            int tmp_energy = controller.getEnergyHelper().getShengyuEnergy(userBehavior);
            if (tmp_energy != -1 && addEnergy > tmp_energy) {
                addEnergy = tmp_energy;
            }
        } else {
            addEnergy = 0;
        }
        // Total cap, applied only when the key already exists. With scoreTotal 20, 18 stored and 3
        // child units, currentScore is 15. A request of 6 would reach 21, so it becomes 5 and the
        // map stores 23.
        if (controller.getEnergyHelper().controlInfoEnergyMap.containsKey(keyEnergy)) {
            if ((currentScore + addEnergy) > scoreTotal) {//如果总分大于 传过来的指定的总分
                int updateScore = scoreTotal - currentScore;//更新分数
                addEnergy = updateScore;//跟新能量球
            }
        }


        if (addEnergy > 0 ){
            controller.getEnergyHelper().controlInfoEnergyMap.put(keyEnergy, keyEnergy2 + addEnergy);
        }

        // The overlay shows the stored total even when nothing was added. Outside fullscreen a
        // refresh event is posted at once; in fullscreen the amount waits in delayAddEnergy until
        // state 10.
        addEnergyInvalidateView(keyEnergy);
        //视频全屏时延迟刷新能量
        if (!mVideoFragment.videoView.isFullScreen()) {
            EventBus.getDefault().post(new NewClickEnergyRefreshEvent(NewClickEnergyRefreshEvent.EVENT_SINGLE_REFRESH_ENERGY, keyEnergy, addEnergy, true));
        }else {
            delayAddEnergy += addEnergy;
        }
        controller.getEnergyHelper().energyInfo.todayClassEnergy += addEnergy;
        //提交并更新能量
        if (addEnergy > 0) {
            controller.getEnergyHelper().postEnergy(controlInfo, addEnergy, false, null);
            controller.getEnergyHelper().updateEnergy(addEnergy);
        }
    }

    /**
     * Child award for the combination's control. magic_class is renamed to magic_class_interact,
     * and the amount is capped only by behavior, not by scoreTotal. It goes into both the child
     * map and the total map, so addEnergy's subtraction leaves the video's share unchanged. The
     * amount always waits in delayAddEnergy instead of being posted.
     */
    public void addEnergyMagicClassChild(ControlInfoEnergyCombinationBean combinationBean, int addEnergy) {
        PagesDTO.ControlInfoBean controlInfo = combinationBean.getControlInfo();
        PagesDTO.ControlInfoBean xueFenControInfo = combinationBean.getMXueFenControlInfo();
        if (xueFenControInfo == null) return;
        String keyEnergy = controlInfo.getDetail("关联交互点id");

        String userBehavior = controller.getEnergyHelper().getUserBehavior(controlInfo.control_type, controlInfo.getDetail("内容类型"));
        if (Objects.equals("magic_class", userBehavior)) {
            userBehavior = "magic_class_interact";
        }
        if (!controller.getEnergyHelper().isgetMaxEnergy(userBehavior)) {
            //--能量--判断自己产生的能量已是否大于总能量
            int tmp_energy = controller.getEnergyHelper().getShengyuEnergy(userBehavior);
            if (tmp_energy != -1 && addEnergy > tmp_energy) {
                addEnergy = tmp_energy;
            }
        } else {
            addEnergy = 0;
        }

        int keyEnergy2 = 0;
        if (controller.getEnergyHelper().controlInfoChildEnergyMap.containsKey(keyEnergy)) {
            //--锁定能量--判断完成的分数
            keyEnergy2 = controller.getEnergyHelper().controlInfoChildEnergyMap.get(keyEnergy);
        }

        controller.getEnergyHelper().controlInfoChildEnergyMap.put(keyEnergy, keyEnergy2 + addEnergy);

        //更新能量球
        int keyEnergy3 = 0;
        if (controller.getEnergyHelper().controlInfoEnergyMap.containsKey(keyEnergy)) {
            //--锁定能量--判断完成的分数
            keyEnergy3 = controller.getEnergyHelper().controlInfoEnergyMap.get(keyEnergy);
        }
        controller.getEnergyHelper().controlInfoEnergyMap.put(keyEnergy, keyEnergy3 + addEnergy);
        addEnergyInvalidateView(keyEnergy);
        delayAddEnergy += addEnergy;
        controller.getEnergyHelper().energyInfo.todayClassEnergy += addEnergy;
        //提交并更新能量
        if (addEnergy > 0) {
            controller.getEnergyHelper().postEnergy(controlInfo, addEnergy, false, userBehavior);
            controller.getEnergyHelper().updateEnergy(addEnergy);
        }
    }

    /**
     * Refreshes the overlay from the stored total for controlInfo's 关联交互点id.
     */
    public void showEnergyInvalidateView(PagesDTO.ControlInfoBean controlInfo){
        String keyEnergy = controlInfo.getDetail("关联交互点id");
        addEnergyInvalidateView(keyEnergy);
    }

    /**
     * Sets the overlay progress to the stored total for keyEnergy, or to 0 when the key is absent.
     */
    private void addEnergyInvalidateView(String keyEnergy){
        int currentScore = 0;
        if (controller.getEnergyHelper().controlInfoEnergyMap.containsKey(keyEnergy)) {
            //--锁定能量--判断完成的分数
            currentScore = controller.getEnergyHelper().controlInfoEnergyMap.get(keyEnergy);
        }
        wkClickReadView.setProgress(currentScore);
    }

    public DyBaseClickReadController getController() {
        return controller;
    }

}
