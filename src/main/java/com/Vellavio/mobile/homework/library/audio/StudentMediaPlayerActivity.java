/*
 * Plays one video or a list of video parts in a full-screen activity, configured entirely from
 * intent extras that onCreate reads before setting up the player view. After setup, player
 * callbacks arrive in MyUserActionStandard, which samples the shared media manager's player, turns
 * each callback type into a named play state and broadcasts it as event 55002. Other components
 * control the screen through EventCenterManager events: 55003 closes it, 55005 seeks and plays,
 * 55006 pauses and 5028 shows the end-of-video guide. Lifecycle methods send a pause or resume
 * event (55004), register the network receiver only while the screen is resumed, and record
 * play-time statistics.
 */
package com.Vellavio.mobile.homework.library.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.bean.ActionInfo;
import com.Vellavio.mobile.homework.library.bean.JsCustomEventMessage;
import com.Vellavio.mobile.homework.library.bean.VedioPlayState;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.StudentVideoPlayerView;
import com.sybelio.activity.BaseActivity;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCUserActionStandard;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放Activity
 */
public class StudentMediaPlayerActivity extends BaseActivity implements EventCenterManager.OnHandleEventListener {


    /**
     * 播放视频url KEY
     */
    public static String KEY_PLAY_URL = "key_play_url";
    //单视频时的url
    public static String KEY_VIDEO_URL = "video_url";

    /**
     * 播放名称KEY
     */
    public static String KEY_PLAY_NAME = "key_play_name";

    /**
     * Track id passed to every statistics call made from this screen.
     */
    public static String KEY_PLAY_TRACK_ID = "key_play_track_id";

    // Names the middle pages open the player with: title and single video url are the keys above;
    // the cover image and extra params are passed along but not shown.
    public static final String EXTRA_TITLE = KEY_PLAY_NAME;
    public static final String EXTRA_URL = KEY_VIDEO_URL;
    public static final String EXTRA_COVER = "key_play_cover";
    /**
     * EXTRA_IMAGE_URL holds the same key string as EXTRA_COVER.
     */
    public static final String EXTRA_IMAGE_URL = EXTRA_COVER;
    public static final String EXTRA_PARAMS = "key_play_params";

    /**
     * Boolean extra, default true; when true, close (type 103) saves progress for the url before
     * releasing the players, and the one-time seek to 0 on init is skipped.
     */
    public static String KEY_PLAY_SAVE_PROGRESS = "key_play_save_progress";

    /**
     * Boolean extra, default true; when false the seek bar is disabled and touching it shows the
     * KEY_UNDRAGGABLE_TOAST text.
     */
    public static String KEY_PLAT_SEEK_BAR = "key_seek_able";

    public static String KEY_SHOW_FULL_SCREEN = "key_show_fullscreen";

    public static String KEY_UNDRAGGABLE_TOAST = "key_unDraggableToast";

    /**
     * 横竖屏标识key
     */
    public static String KEY_PLAY_ORIENTATION = "key_play_orientation";

    /**
     * Boolean extra, default true, passed to setShowMask.
     */
    public static String KEY_SHOW_MASK = "key_show_mask";

    /**
     * Boolean extra, default true; when false the activity finishes as soon as playback reports
     * the "ended" state.
     */
    public static String KEY_NEED_REPLAY = "key_need_replay";

    /**
     * 是否多视频KEY
     */
    public static String KEY_MULTIPLE_PART = "key_multiple_part";

    /**
     * 是否展示中间引导标志
     */
    public static String KEY_PLAY_CENTER_INDICATE = "center_indicate";

    /**
     * 是否需要WIFI提醒
     */
    public static String KEY_NEED_WIFI_ALERT = "key_need_nowifi_alert";


    /**
     * String extra holding a JSON array; each element's string form is parsed by Gson into one
     * ActionInfo and handed to the player view.
     */
    public static String KEY_FINISH_ACTION = "key_finish_action";

    /**
     * 是否需要下载
     */
    public static String KEY_NEED_DOWNLOAD = "key_need_download";

    /**
     * Int extra, default 0, stored in needDownloadPage.
     */
    public static String KEY_NEED_DOWNLOAD_PAGE = "key_need_download_page";

    /**
     * Download view, shown only when KEY_NEED_DOWNLOAD is true.
     */
    public View mDownVideo;

    /**
     * url列表
     */
    public JSONArray mVideoList;

    /**
     * 视频播放控件
     */
    private StudentVideoPlayerView jcVideoPlayerStandard;


    private ImageView mStudentVideoClose;

    /**
     *  需要去下载的模块
     */
    public int needDownloadPage;

    /**
     * 统计使用，记录trackId
     */
    public String mTrackId = "";
    /**
     * 播放名称
     */
    private String mPlayName = "";

    /**
     * Wall-clock time of the latest onResume; onPause and the first "playing" statistic measure
     * from it.
     */
    private long mCreatePlayTime = 0;
    /**
     * False after the first onResume, so 55004 is sent only on later resumes.
     */
    private boolean isFirstIn = true;
    private boolean saveProgress = true;
    private boolean seekable = true;
    private boolean isShowFull = false;
    /**
     * Guards the one-time seek to 0 on the first init callback.
     */
    private boolean isFirstInit = true;
    private boolean isVisibilityCenterLL = false;
    private String toastText = "";
    private int orientation = 0;
    private boolean needReplay = true;

    private boolean showMask = true;

    private boolean isMulti = false;

    //多部分设置视频播放的index
    private int mCurrentIndex = 0;


    //隔绝wifi提醒，默认是需要提醒的
    private boolean needWiFiAlert = true;


    //统计用到的属性********************
    private boolean mSettedCheckPoint = false;
    /**
     * Total milliseconds spent resumed, summed over every resume/pause pair.
     */
    private long mTotalTimeLength = 0;
    /**
     * Last sampled play position in milliseconds, sent with the pause statistic.
     */
    private float mCurrentPos = 0;
    //********************************************
    private ActionInfo[] mFinishActions;

    private RelativeLayout mLlCenterIndicate;

    //下载功能是否需要的标志;
    private boolean needDownload = false;

    /**
     * Milliseconds of play summed by startPlayer from SystemClock.elapsedRealtime.
     */
    public long playTotalTime = 0;
    public long lastPlayTime = 0;
    protected StatusBarUtil statusBarUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_media_player_layout);
        statusBarUtil = StatusBarUtil.with(this);
        // Dark status bar text with navigation bar handling off; destroyed again in onDestroy.
        statusBarUtil.statusBarDarkFont(true).navigationBarEnable(false).init();
        jcVideoPlayerStandard = findViewById(R.id.student_player_view);

        mDownVideo = findViewById(R.id.down_video);

        mLlCenterIndicate = (RelativeLayout) findViewById(R.id.ll_center_indicate);

        // Replay button on the end guide: hides the guide and starts playback again.
        findViewById(R.id.tv_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mLlCenterIndicate.setVisibility(View.GONE);

                jcVideoPlayerStandard.start();

                StudentStatisticsManager.onEventInfo("m_8o2ojuWph8", "guide_video_end_restart");
            }
        });

        mStudentVideoClose = (ImageView) findViewById(R.id.video_close);

        // Close button: logs a close statistic, finishes (which releases all videos) and then
        // sends event 5031.
        mStudentVideoClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 添加视频播放关闭
                try {
                    // jcVideoPlayerStandard.url is read here, so any failure from it is caught
                    // without blocking the close.
                    StudentStatisticsManager.onEventInfo( "m_65zlpO9I", "o_LLPI0omomf", mTrackId, jcVideoPlayerStandard.url, "close");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                finish();
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(5031));
            }
        });

        // Guide button: hides the guide, sends event 5029 and closes the screen.
        findViewById(R.id.tv_immediately).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mLlCenterIndicate.setVisibility(View.GONE);

                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(5029));

                StudentStatisticsManager.onEventInfo("m_8o2ojuWph8", "guide_video_end_go");

                finish();

            }
        });

        Intent intent = getIntent();


        if (null != intent) {
            try {
                // KEY_PLAY_URL carries JSON array text; malformed text throws to the catch below,
                // leaving mVideoList null and every later extra at its field default.
                String moreUrls = intent.getStringExtra(KEY_PLAY_URL);
                if (!Utils.isStringEmpty(moreUrls)) {
                    mVideoList = new JSONArray(moreUrls);
                } else {
                    mVideoList = new JSONArray();
                }

                mPlayName = intent.getStringExtra(KEY_PLAY_NAME);
                mTrackId = intent.getStringExtra(KEY_PLAY_TRACK_ID);
                saveProgress = intent.getBooleanExtra(KEY_PLAY_SAVE_PROGRESS, true);
                seekable = intent.getBooleanExtra(KEY_PLAT_SEEK_BAR, true);
                isShowFull = intent.getBooleanExtra(KEY_SHOW_FULL_SCREEN, false);
                toastText = intent.getStringExtra(KEY_UNDRAGGABLE_TOAST);
                orientation = intent.getIntExtra(KEY_PLAY_ORIENTATION, 0);
                isMulti = intent.getBooleanExtra(KEY_MULTIPLE_PART, false);
                isVisibilityCenterLL = intent.getBooleanExtra(KEY_PLAY_CENTER_INDICATE, false);  //默认不显示中间引导
                needReplay = intent.getBooleanExtra(KEY_NEED_REPLAY, true);  //默认需要重播
                showMask = intent.getBooleanExtra(KEY_SHOW_MASK, true);

                needWiFiAlert = intent.getBooleanExtra(KEY_NEED_WIFI_ALERT, true); //默认非WIFI网络展示警告


                needDownload =  intent.getBooleanExtra(KEY_NEED_DOWNLOAD, false);
                needDownloadPage = intent.getIntExtra(KEY_NEED_DOWNLOAD_PAGE,0); //获取要下载的moudle

                String singleUrl = intent.getStringExtra(KEY_VIDEO_URL);
                if (!Utils.isStringEmpty(singleUrl)) {
                    // put(0, …) sets or replaces the first entry, so ["a","b"] with single url "c"
                    // becomes ["c","b"].
                    mVideoList.put(0, singleUrl);
                }

                String finishJson = intent.getStringExtra(KEY_FINISH_ACTION);
                if (!Utils.isStringEmpty(finishJson)) {
                    JSONArray jsonArray = new JSONArray(finishJson);
                    int actionLen = jsonArray.length();
                    mFinishActions = new ActionInfo[actionLen];
                    for (int i = 0; i < actionLen; i++) {
                        mFinishActions[i] = GsonUtils.getGsson().fromJson(jsonArray.getString(i), ActionInfo.class);
                    }
                }


                // Checked after the single url has been merged, so either extra alone is enough;
                // an empty list returns from onCreate before player setup and listener
                // registration.
                if (null == mVideoList || mVideoList.length() == 0) {
                    YQZYToast.getCustomToast("视频地址不能为空").show();
                    return;
                }


                // Logs the raw KEY_PLAY_URL text, which is null when only the single url extra was
                // given.
                StudentStatisticsManager.onEventInfo("m_65zlpO9I", "o_CiZY5CRH", mTrackId, moreUrls);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if(needDownload){
            mDownVideo.setVisibility(View.VISIBLE);
        }else {
            mDownVideo.setVisibility(View.GONE);
        }


        // The int extra goes straight to setRequestedOrientation; its default 0 equals
        // ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
        setRequestedOrientation(orientation);

        if (Build.VERSION.SDK_INT < 16) {
            YQZYToast.getCustomToast("手机系统版本过低,视频无法播放").show();
            finish();
            return;
        } else {

            try {
                //多部分设置URL
                if (isMulti) {
                    List<String> mMultilUrlList = new ArrayList<>();

                    int mVideoLength = mVideoList.length();

                    for (int i = 0; i < mVideoLength; i++) {
                        mMultilUrlList.add(mVideoList.getString(i));
                    }
                    jcVideoPlayerStandard.setUp(mMultilUrlList, 2, mPlayName);

                } else {

                    // A non-String first entry throws here; any exception in this block is caught
                    // and the remaining configuration still runs.
                    String finalUrl = (String) mVideoList.get(0);
                    jcVideoPlayerStandard.setUp(finalUrl, 2, mPlayName);
                }
            } catch (Exception e) {

            }
            // Receives the opposite of the center-guide flag.
            jcVideoPlayerStandard.setStudentPlayerLayoutTop(!isVisibilityCenterLL);

            jcVideoPlayerStandard.setJcUserAction(new MyUserActionStandard());

            String netType = NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext());


            // Starts at once when the net type is empty, "wifi", or alerts are off; otherwise
            // shows the network tip with the net type and waits instead of starting.
            if(Utils.isStringEmpty(netType) || netType.equals("wifi") || !needWiFiAlert){
                jcVideoPlayerStandard.start();
            }else {

                jcVideoPlayerStandard.setWifiUINoticeTip(netType);
            }


            jcVideoPlayerStandard.setSeekBar(seekable);
            jcVideoPlayerStandard.setVideoFullBtn(isShowFull ? View.VISIBLE : View.GONE);
            jcVideoPlayerStandard.setShowMask(showMask);
            jcVideoPlayerStandard.needReplay(needReplay);
            jcVideoPlayerStandard.setFinishActionInfos(mFinishActions);
            jcVideoPlayerStandard.setTrackId(mTrackId);
        }

        // These four listeners are removed again in onDestroy.
        EventCenterManager.addEventListener(55003, this);
        EventCenterManager.addEventListener(55005, this);
        EventCenterManager.addEventListener(55006, this);
        EventCenterManager.addEventListener(5028, this);

        if(!seekable){

            // Shows the toast text on each touch when it is non-empty; returning false leaves the
            // touch unconsumed.
            jcVideoPlayerStandard.setSeekBarOnTonchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    if(!Utils.isStringEmpty(toastText)){
                        YQZYToast.getCustomToast(toastText,true).show();
                    }
                    return false;
                }
            });

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // On later resumes tells listeners the video is no longer paused, matching the paused
        // message sent in onPause.
        if (!isFirstIn) {

            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(55004, buildEventMessage(false)));


        }

        mCreatePlayTime = System.currentTimeMillis();
        isFirstIn = false;

        IntentFilter intent = new IntentFilter();
        intent.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // Registered here and unregistered in onPause, so network changes are only handled while
        // resumed.
        registerReceiver(myNetReceiver, intent);


    }

    @Override
    protected void onPause() {
        super.onPause();

        // Example: resumed at 1000 and paused at 6000 adds 5000 ms.
        mTotalTimeLength += (System.currentTimeMillis() - mCreatePlayTime);

        try {
            StudentStatisticsManager.onEventInfo( "m_65zlpO9I", "o_MvbWhg0h", mTrackId, jcVideoPlayerStandard.url, String.valueOf(mCurrentPos), String.valueOf(mTotalTimeLength));

        } catch (Exception e) {
            e.printStackTrace();
        }
        pasueVideo();
        // Sent after pausing, with pauseVideo(true) as the payload.
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(55004, buildEventMessage(true)));


        unregisterReceiver(myNetReceiver);


    }

    private void pasueVideo() {
        // Acts only when the shared player is set to play, so repeated calls and calls after it is
        // already paused change nothing.
        if (!isFinishing() && null != jcVideoPlayerStandard && JCMediaManager.getInstance().simpleExoPlayer!=null && JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady()) {
            JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
            jcVideoPlayerStandard.setUiWitStateAndScreen(5);
        }
    }

    @Override
    public void onBackPressed() {


        // Sends the close action (103) to the player so the close statistics and progress saving
        // run before the screen finishes.
        jcVideoPlayerStandard.onEventAction(103);
        finish();

    }

    @Override
    public void finish() {

        // Every exit path goes through here, so all players are released before the activity
        // finishes.
        JCVideoPlayer.releaseAllVideos();

        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (statusBarUtil != null) {
            statusBarUtil.destroy();
        }

        if(jcVideoPlayerStandard != null){
            // Detaches the player's texture view before the activity is torn down.
            jcVideoPlayerStandard.removeTextureView();
        }

        super.onDestroy();
        EventCenterManager.deleteEventListener(55003, this);
        EventCenterManager.deleteEventListener(55005, this);
        EventCenterManager.deleteEventListener(55006, this);
        EventCenterManager.deleteEventListener(5028, this);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {

        // Events that arrive while the screen is finishing are ignored.
        if(isFinishing()){
            return;
        }

        if (message != null) {
            if (message.mEvent == 55003) {
                finish();

            } else if (message.mEvent == 55005) {

                // 55005 expects a String of JSON; other payloads and empty strings are dropped.
                if (null == message.mObject || !(message.mObject instanceof String)) {
                    return;
                }

                String stringData = String.valueOf(message.mObject);

                if (Utils.isStringEmpty(stringData)) {
                    return;
                }


                try {
                    JSONObject object = new JSONObject(stringData);

                    // optDouble gives NaN when startTime is missing, and casting NaN to int gives
                    // 0, so a missing start seeks to the beginning.
                    double startTime = object.optDouble("startTime");
                    double endTime = object.optDouble("endTime");
                    double volume = object.optDouble("volume", -1.0);

                    // Seconds to milliseconds: startTime 12.5 gives 12500.
                    int startMillis = (int) (startTime * 1000);
                    if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                        JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(true);
                        JCMediaManager.getInstance().simpleExoPlayer.seekTo(startMillis);
                        jcVideoPlayerStandard.setUiWitStateAndScreen(2);
                    } else {
                        jcVideoPlayerStandard.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (message.mEvent == 55006) {
                pasueVideo();
            } else if (message.mEvent == 5028) {

                // 5028 shows the end guide only when the center-guide extra enabled it.
                if (isVisibilityCenterLL) {

                    mLlCenterIndicate.setVisibility(View.VISIBLE);

                }

            }
        }
    }

    /**
     * 播放中事件
     */
    private class MyUserActionStandard implements JCUserActionStandard {


        /**
         * Samples the shared player first, maps the callback type to a play state, broadcasts it
         * as 55002 asynchronously, and finishes the screen for close or for an ended video that
         * must not replay.
         */
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            //positio:视频当前播放位置 单位s
            float position = 0;
            //视频播放总时长
            float duration = 0;
            //当前状态是否播放，0为暂停
            int isPlaying = 0;


            try {

                if(JCMediaManager.getInstance().simpleExoPlayer != null){
                    // Player positions are in milliseconds; dividing by 1000 gives seconds, so
                    // 12500 becomes 12.5.
                    position = JCMediaManager.getInstance().simpleExoPlayer.getCurrentPosition() / 1000.0F;
                    duration = JCMediaManager.getInstance().simpleExoPlayer.getDuration() / 1000.0F;
                    // Converted back to milliseconds for the pause statistic.
                    mCurrentPos = position * 1000;
                    if(JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady()){
                        isPlaying = 1;
                    }
                }



            } catch (Exception e) {
                e.printStackTrace();
            }


            //发送消息
            VedioPlayState finalState = null;

            //分类
            switch (type) {

                // Type 105 is reported as "error" and logged with the failing url.
                case 105:
                    finalState = new VedioPlayState("error", position, duration);
                    StudentStatisticsManager.onEventInfo("m_65zlpO9I", "o_GQZL97lb", mTrackId,url);
                    break;
                case 3:
                    finalState = new VedioPlayState("paused", position, duration);
                    break;
                case 4:
                    finalState = new VedioPlayState("start", position, duration);
                    break;
                // Type 6 is reported as "ended" and shows the guide when it is enabled.
                case 6:
                    finalState = new VedioPlayState("ended", position, duration);

                    // 视频播放结束后展示引导，做下埋点
                    if (isVisibilityCenterLL) {
                        StudentStatisticsManager.onEventInfo("m_8o2ojuWph8", "page_guide_video_end");
                        mLlCenterIndicate.setVisibility(View.VISIBLE);
                    }

                    break;
                case 103:
                    String closeType;
                    // mFinishActionType 2 reports "close"; any other value reports "unload".
                    if (jcVideoPlayerStandard.mFinishActionType == 2) {
                        closeType = "close";
                    } else {
                        closeType = "unload";
                    }

                    finalState = new VedioPlayState(closeType, position, duration);
                    // Progress is saved before all players are released, since releasing comes
                    // second.
                    if (null != jcVideoPlayerStandard && saveProgress) {
                        jcVideoPlayerStandard.saveProgress(url);
                        JCVideoPlayer.releaseAllVideos();
                    }
                    break;
                // Type 109 produces a "playing" state only while the player is set to play, and
                // each such tick adds to playTotalTime.
                case 109:
                    if (isPlaying != 0) {

                        startPlayer();

                        finalState = new VedioPlayState("playing", position, duration);
                        // Logged once per activity: time from the latest resume to the first
                        // playing tick, and the duration in milliseconds.
                        if (!mSettedCheckPoint) {
                            mSettedCheckPoint = true;

                            long tempEndTime = System.currentTimeMillis();

                            try{
                                StudentStatisticsManager.onEventInfo( "m_65zlpO9I", "o_2nWdzFiT", mTrackId, url, String.valueOf(tempEndTime - mCreatePlayTime), String.valueOf(duration * 1000));
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }
                    break;
                case 108:
                    //初始化化完成，可以自动播放了
                    finalState = new VedioPlayState("init", position, duration);

                    // On the first init while playing, with progress saving off, seeks to 0 once.
                    if (null != JCMediaManager.getInstance().simpleExoPlayer && null != JCMediaManager.getInstance().simpleExoPlayer && JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady() && isFirstInit && !saveProgress) {
                        isFirstInit = false;

                        JCMediaManager.getInstance().simpleExoPlayer.seekTo(0);
                    }

                    break;
            }

            //拼接下videoUrl
            if (finalState != null) {
                try {
                    // The reported url comes from mVideoList at mCurrentIndex, not from the
                    // callback's url argument.
                    finalState.url = mVideoList.get(mCurrentIndex).toString();
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(55002, finalState));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // finish is posted with runOnUiThread so it runs on the main thread whatever thread
            // delivers the callback.
            if ((finalState != null && type == 6 && !needReplay) || type == 103) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });
            }
        }

    }


    //实时获取网络的监听接口
    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {


            final String action = intent.getAction();

            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {

                // Acts only when a network is available and the screen is not finishing.
                if (NetworkUtils.isNetworkAvailable(StudentMediaPlayerActivity.this)) {

                    if(isFinishing()){
                        return;
                    }

                    String mCurrentNetType = NetworkUtils.getCurrentNetType(StudentMediaPlayerActivity.this);

                    // With alerts enabled the tip is refreshed with the new net type on every
                    // connectivity change.
                    if(needWiFiAlert){
                        jcVideoPlayerStandard.setWifiUINoticeTip(mCurrentNetType);
                    }

                }
            }
        }

    };

    /**
     * Wraps the flag as the only argument of a "pauseVideo" trigger event sent with 55004.
     */
    private JsCustomEventMessage buildEventMessage(boolean isPausing) {
        return JsCustomEventMessage.buildTriggerEvent("pauseVideo", new Object[]{
                isPausing
        });
    }

    protected void startPlayer() {
        // The first call only sets the mark; later calls add the gap, e.g. calls at 10000 and
        // 10500 ms of elapsed time add 500.
        if (lastPlayTime > 0) {
            playTotalTime += SystemClock.elapsedRealtime() - lastPlayTime;
        }
        lastPlayTime = SystemClock.elapsedRealtime();
    }

}
