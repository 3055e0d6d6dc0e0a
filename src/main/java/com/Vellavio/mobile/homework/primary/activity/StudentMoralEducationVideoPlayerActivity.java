/*
 * Plays a single video, or a list of video parts, from URLs passed in the launching intent, and
 * reports playback state to other components through EventCenterManager. onCreate reads the intent
 * extras and configures the player view. It then starts playback unless a non-wifi connection
 * calls for the player's notice tip, and it registers this activity for events.
 * PlayerActionListener turns player callbacks into VedioPlayState objects, with position and
 * duration in seconds, and sends them as event 55002. When the video ends, a dialog layout
 * appears; one button replays and the other sends a "moralEducationDoNext" trigger and closes.
 * onResume and onPause bracket the connectivity receiver and send "pauseVideo" triggers as event
 * 55004.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.bean.JsCustomEventMessage;
import com.Vellavio.mobile.homework.library.bean.VedioPlayState;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.StudentVideoPlayerView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sybelio.activity.BaseActivity;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCUserActionStandard;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentMoralEducationVideoPlayerActivity extends BaseActivity implements View.OnClickListener, EventCenterManager.OnHandleEventListener {

    /**
     * Intent extra names read in onCreate; a caller starting this activity must use these exact
     * keys for the settings to take effect.
     */
    public static String playUrlKey = "key_play_url";

    public static String playNameKey = "key_play_name";

    public static String playTrackIdKey = "key_play_track_id";

    public static String saveProgressKey = "key_play_save_progress";

    public static String seekAbleKey = "key_seek_able";

    public static String showFullscreenKey = "key_show_fullscreen";

    public static String unDraggableToastKey = "key_unDraggableToast";

    public static String playOrientationKey = "key_play_orientation";

    /**
     * When the extra is true, every entry of the URL array is handed to the player as a part list;
     * otherwise only entry 0 is played.
     */
    public static String multiplePartKey = "key_multiple_part";

    public static String centerIndicateKey = "center_indicate";

    public static String imageUrlKey = "key_imageUrl";

    public static String contentKey = "key_content";

    /**
     * When true, a non-wifi connection shows the player's notice tip instead of starting playback
     * at once.
     */
    public static String needNowifiAlertKey = "key_need_nowifi_alert";

    private StudentVideoPlayerView playerView;

    public String trackId = "";

    private String playName = "";

    private long startTime = 0;

    protected StatusBarUtil statusBarUtil;

    private RelativeLayout dialogLayout;
    private LinearLayout cancelLayout;
    /**
     * Parsed from the string extra under playUrlKey; besides setting up the player, it supplies
     * the URL attached to each reported play state.
     */
    private JSONArray playUrls;
    private LinearLayout okLayout;
    /**
     * The first onResume follows onCreate directly, so this flag keeps that resume from sending a
     * "pauseVideo" false trigger; later resumes send it.
     */
    private boolean firstResume = true;
    /**
     * When true, the unload path saves the player's progress for the URL. When false, the first
     * init while playing seeks back to 0.
     */
    private boolean saveProgress = true;
    private boolean seekAble = true;

    private ImageView closeView;

    private RelativeLayout contentLayout;

    private PrimaryNormalAlertDialog exitDialog;

    private boolean showFullscreen = false;

    /**
     * One-shot guard so the seek to 0 on init happens at most once per activity instance.
     */
    private boolean seekToStartPending = true;

    private String unDraggableToast = "";

    /**
     * The intent read uses 0 as its default, which equals SCREEN_ORIENTATION_LANDSCAPE, so a
     * missing extra keeps landscape.
     */
    private int playOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    private boolean multiplePart = false;

    private ImageView coverImage;

    private String imageUrl;

    private String content;

    /**
     * Index into playUrls whose entry is written into every VedioPlayState before it is sent.
     */
    private int currentIndex = 0;

    private boolean needNowifiAlert = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.student_moral_education_media_player_layout);

        statusBarUtil = StatusBarUtil.with(this);
        // Dark status bar text, with navigation bar handling left off.
        statusBarUtil.statusBarDarkFont(true).navigationBarEnable(false).init();

        playerView = findViewById(R.id.student_player_view);
        dialogLayout = findViewById(R.id.ll_center_dialog);
        cancelLayout = findViewById(R.id.ll_cancel);
        okLayout = findViewById(R.id.ll_ok);
        closeView = findViewById(R.id.video_close);
        coverImage = findViewById(R.id.iv_info);
        TextView contentText = findViewById(R.id.tv_info);

        cancelLayout.setOnClickListener(this);
        okLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);


        Intent intent = getIntent();

        if (intent != null) {
            try {
                // If this extra is not valid JSON, the JSONException skips every extra read after
                // this line, so those fields keep their initial values.
                playUrls = new JSONArray(intent.getStringExtra(playUrlKey));
                playName = intent.getStringExtra(playNameKey);
                trackId = intent.getStringExtra(playTrackIdKey);
                saveProgress = intent.getBooleanExtra(saveProgressKey, true);
                seekAble = intent.getBooleanExtra(seekAbleKey, true);
                showFullscreen = intent.getBooleanExtra(showFullscreenKey, false);
                unDraggableToast = intent.getStringExtra(unDraggableToastKey);
                playOrientation = intent.getIntExtra(playOrientationKey, 0);
                multiplePart = intent.getBooleanExtra(multiplePartKey, false);
                imageUrl = intent.getStringExtra(imageUrlKey);
                content = intent.getStringExtra(contentKey);
                needNowifiAlert = intent.getBooleanExtra(needNowifiAlertKey,true);
                // An empty array shows a toast and returns before the orientation, player and
                // event listeners are set up.
                if (playUrls == null || playUrls.length() == 0) {
                    YQZYToast.getCustomToast("视频地址不能为空").show();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        setRequestedOrientation(playOrientation);

        startTime = System.currentTimeMillis();

        // Below API 16 the activity shows a toast and finishes without touching the player.
        if (Build.VERSION.SDK_INT < 16) {
            YQZYToast.getCustomToast("手机系统版本过低,视频无法播放").show();
            finish();
            return;
        }
        // Any exception while reading the URLs or setting up the player is swallowed, and the code
        // goes on to attach listeners to the view.
        try {
            if (multiplePart) {
                List<String> urlList = new ArrayList<>();
                int length = playUrls.length();
                for (int i = 0; i < length; i++) {
                    urlList.add(playUrls.getString(i));
                }
                playerView.setUp(urlList, 2, playName);
            } else {
                playerView.setUp((String) playUrls.get(0), 2, playName);
            }
        } catch (Exception e) {
        }
        playerView.setJcUserAction(new PlayerActionListener());
        // Only a non-empty type other than "wifi" with the alert enabled shows the tip; an empty
        // type, or wifi, starts playback directly.
        String netType = NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext());
        if (!Utils.isStringEmpty(netType) && !netType.equals("wifi") && needNowifiAlert) {
            playerView.setWifiUINoticeTip(netType);
        } else {
            playerView.start();
        }
        playerView.setSeekBar(seekAble);
        playerView.setVideoFullBtn(showFullscreen ? View.VISIBLE : View.GONE);
        // Each registration here is matched by a deleteEventListener in onDestroy; incoming
        // messages are handled in onHandleEvent.
        EventCenterManager.addEventListener(55003, this);
        EventCenterManager.addEventListener(55005, this);
        EventCenterManager.addEventListener(55006, this);
        EventCenterManager.addEventListener(5028, this);

        if (!seekAble) {
            // The listener returns false, so the touch is not consumed here; it only shows the
            // optional toast when the message is non-empty.
            playerView.setSeekBarOnTonchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!Utils.isStringEmpty(unDraggableToast)) {
                        YQZYToast.getCustomToast(unDraggableToast, true).show();
                    }
                    return false;
                }
            });
        }

        if (!Utils.isStringEmpty(imageUrl)) {
            // Cover image loaded center-cropped; with no URL the view keeps its layout default.
            ImageLoader.with(this).url(imageUrl).transform(new CenterCrop()).into(coverImage);
        }

        if (!Utils.isStringEmpty(content)) {
            contentText.setText(content);
        }

        StudentStatisticsManager.onEventInfo("m_WFDWle2ZAV", "o_lhCr1OCgEt");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent synchronously so listeners see the resume before this method returns.
        if (!firstResume) {
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(55004, createPauseVideoEvent(false)));
        }
        firstResume = false;

        // Restarted on every resume as well as in onCreate.
        startTime = System.currentTimeMillis();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on every resume and unregistered in onPause; the pair must stay balanced,
        // because Android throws when unregistering a receiver that is not registered.
        registerReceiver(networkStateReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player is paused first, then listeners are told with a "pauseVideo" true trigger.
        pausePlayer();
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(55004, createPauseVideoEvent(true)));
        unregisterReceiver(networkStateReceiver);
    }

    private void pausePlayer() {
        // Skipped while finishing or with no player instance. Playback is only changed when it is
        // actually set to play, and the view's UI state is then updated to 5 to match.
        if (!isFinishing() && playerView != null && JCMediaManager.getInstance().simpleExoPlayer != null) {
            boolean playWhenReady = JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady();
            if (playWhenReady) {
                JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
                playerView.setUiWitStateAndScreen(5);
            }
        }
    }

    /**
     * Maps player callback type codes to state names (103 unload, 105 error, 3 paused, 4 start,
     * 108 init, 109 playing, 6 ended) and publishes the result as event 55002.
     */
    private class PlayerActionListener implements JCUserActionStandard {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            VedioPlayState playState = null;
            float currentPosition = 0;
            float duration = 0;
            boolean playWhenReady = false;
            try {
                if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                    // The player reports milliseconds, so dividing by 1000f gives seconds, e.g.
                    // 12500 ms becomes 12.5. Values stay 0 when there is no player or a read
                    // throws.
                    currentPosition = JCMediaManager.getInstance().simpleExoPlayer.getCurrentPosition() / 1000f;
                    duration = JCMediaManager.getInstance().simpleExoPlayer.getDuration() / 1000f;
                    playWhenReady = JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (type == 103) {
                //播放退出
                playState = new VedioPlayState("unload", currentPosition, duration);
                // Progress is saved and players released here only when saveProgress is set;
                // finish() releases all videos in any case.
                if (playerView != null && saveProgress) {
                    playerView.saveProgress(url);
                    JCVideoPlayer.releaseAllVideos();
                }
                // finish is posted to the UI thread rather than called directly from the player
                // callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                });

            } else if (type == 105) {
                //播放错误
                playState = new VedioPlayState("error", currentPosition, duration);

            } else if (type == 3) {
                //播放暂停
                playState = new VedioPlayState("paused", currentPosition, duration);

            } else if (type == 4) {
                //播放开始
                playState = new VedioPlayState("start", currentPosition, duration);
            } else if (type == 108) {
                playState = new VedioPlayState("init", currentPosition, duration);
                // without saved progress, the first init while playing restarts from the beginning
                if (JCMediaManager.getInstance().simpleExoPlayer != null && JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady() && seekToStartPending && !saveProgress) {
                    seekToStartPending = false;
                    JCMediaManager.getInstance().simpleExoPlayer.seekTo(0);
                }
            } else if (type == 109) {
                // A 109 callback while not set to play leaves playState null, so nothing is sent.
                if (playWhenReady) {
                    playState = new VedioPlayState("playing", currentPosition, duration);
                }
            } else if (type == 6) {
                playState = new VedioPlayState("ended", currentPosition, duration);
                // Shows the end dialog; its cancel button replays and its ok button moves on, as
                // handled in onClick.
                dialogLayout.setVisibility(View.VISIBLE);
                StudentStatisticsManager.onEventInfo("m_WFDWle2ZAV", "o_n76Zt5fmio");

            }
            // Unknown types and a 109 while paused produce no state, so no event is sent. Sending
            // is asynchronous, unlike the synchronous pause triggers.
            if (playState != null) {
                try {
                    playState.url = playUrls.get(currentIndex).toString();
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(55002, playState));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * On a connectivity change with a network available and the activity not finishing, passes the
     * current type to the player's tip when the alert is enabled. Unlike onCreate, it does not
     * filter out "wifi".
     */
    private BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetworkUtils.isNetworkAvailable(StudentMoralEducationVideoPlayerActivity.this)) {
                    if (isFinishing()) {
                        return;
                    }
                    String type = NetworkUtils.getCurrentNetType(StudentMoralEducationVideoPlayerActivity.this);
                    if (needNowifiAlert) {
                        playerView.setWifiUINoticeTip(type);
                    }
                }

            }
        }
    };

    @Override
    public void onBackPressed() {
        // Sends code 103 to the player view, the same code the listener reports as "unload",
        // before finishing.
        playerView.onEventAction(103);
        finish();
    }

    @Override
    public void finish() {
        // Every finish path, including event 55003 and the dialog buttons, releases all players
        // before the activity closes.
        JCVideoPlayer.releaseAllVideos();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (statusBarUtil != null) {
            statusBarUtil.destroy();
        }
        super.onDestroy();
        // Removes the four listeners added in onCreate so the manager no longer calls this
        // activity.
        EventCenterManager.deleteEventListener(55003, this);
        EventCenterManager.deleteEventListener(55005, this);
        EventCenterManager.deleteEventListener(55006, this);
        EventCenterManager.deleteEventListener(5028, this);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {

        // Messages arriving while the activity is finishing are ignored.
        if (isFinishing()) {
            return;
        }
        if (message != null) {
            if (message.mEvent == 55003) {
                finish();
            } else if (message.mEvent == 55005) {
                if (message.mObject != null && message.mObject instanceof String) {
                    String jsonString = String.valueOf(message.mObject);
                    if (!Utils.isStringEmpty(jsonString)) {
                        try {
                            JSONObject object = new JSONObject(jsonString);
                            // startTime is in seconds. A missing key gives NaN, and casting NaN to
                            // int yields 0, so playback seeks to the start; 3.25 becomes 3250 ms.
                            double startTime = object.optDouble("startTime");
                            object.optDouble("endTime");
                            double volumn = object.optDouble("volume", -1);
                            boolean needPlay = false;
                            if (volumn > 0) {
                                needPlay = true;
                            } else {
                                needPlay = (volumn == 0) ? false : true;
                            }
                            int startTimeInt = (int) (startTime * 1000);

                            // With a live player it resumes, seeks and sets the view to UI state
                            // 2; without one it asks the view to start.
                            if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                                JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(true);
                                JCMediaManager.getInstance().simpleExoPlayer.seekTo(startTimeInt);
                                playerView.setUiWitStateAndScreen(2);
                            } else {
                                playerView.start();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (message.mEvent == 55006) {
                // Event 55006 uses the same guarded pause as onPause but sends no trigger.
                pausePlayer();
            }
        }

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The cancel button hides the end dialog and plays the video again.
        if (i == R.id.ll_cancel) {
            dialogLayout.setVisibility(View.GONE);
            playerView.start();
            StudentStatisticsManager.onEventInfo("m_WFDWle2ZAV", "o_Pv9z0rwZqG");

        } else if (i == R.id.ll_ok) {
            dialogLayout.setVisibility(View.GONE);
            StudentStatisticsManager.onEventInfo("m_WFDWle2ZAV", "o_LXrps4XiN6");
            // The trigger is sent synchronously before finish, so listeners get it while the
            // activity still exists.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsCustomEventMessage triggerToH5 = JsCustomEventMessage.buildTriggerEvent("moralEducationDoNext", new Object[]{});
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(55009, triggerToH5));
                    finish();
                }
            });

        } else if (i == R.id.video_close) {
            // Confirmation before closing: the first listener only dismisses the dialog, and the
            // second dismisses it and finishes.
            exitDialog = PrimaryDialogFactory.createNormalAlertDialogWithTexts(this, "",
                    "练习还未完成，你确定退出吗",
                    new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {
                            exitDialog.dismiss();
                        }
                    },
                    new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {
                            exitDialog.dismiss();
                            finish();
                        }
                    },
                    true, "继续练习", "退出");
            exitDialog.show();
        }
    }

    /**
     * Builds the "pauseVideo" trigger with one boolean argument: true from onPause, false from
     * later resumes.
     */
    private JsCustomEventMessage createPauseVideoEvent(boolean isPause) {
        return JsCustomEventMessage.buildTriggerEvent("pauseVideo", new Object[]{isPause});
    }
}
