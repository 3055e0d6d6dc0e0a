/*
 * Hosts a homework web page in a WebView and acts as the native side of its JavaScript bridge.
 * Work items and a result bean arrive as JSON fragment arguments. The selected item decides which
 * URL is loaded, in some cases after a record-permission tip. Calls from the page mostly become
 * small task objects posted to the UI thread, and only while the fragment is added. Events from
 * the audio player, the recorder, uploads and ajax replies go back to the page only after
 * onPageReady has set pageActive. The fragment also runs a rest-reminder tick handler, brightness
 * and volume dialogs with a low-volume tip, and keeps the index, ids, params and URL across
 * recreation.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.audio.AudioPlayer;
import com.Vellavio.mobile.homework.library.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.library.audio.AudioRecorder;
import com.Vellavio.mobile.homework.library.audio.PlayEvent;
import com.Vellavio.mobile.homework.library.audio.PlayListener;
import com.Vellavio.mobile.homework.library.audio.RecordState;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.utils.ScreenBrightness;
import com.Vellavio.mobile.homework.library.takeimage.TakeImageMessage;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.HomeworkImgUploadActivity;
import com.Vellavio.mobile.homework.primary.activity.SettingActivity;
import com.Vellavio.mobile.homework.primary.activity.my.UserOpinionActivity;
import com.Vellavio.mobile.homework.primary.activity.my.UserOpinionForHomeworkActivity;
import com.Vellavio.mobile.homework.primary.bean.HomeworkUploadInfo;
import com.Vellavio.mobile.homework.primary.bean.JsAjaxRequestBean;
import com.Vellavio.mobile.homework.primary.bean.PrimaryCallBackJSItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryCallBackJSVoiceItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryHomeWorkBean;
import com.Vellavio.mobile.homework.primary.bean.PrimaryHomeWorkResultBean;
import com.Vellavio.mobile.homework.primary.bean.PrimaryJSPicture;
import com.Vellavio.mobile.homework.primary.bean.PrimaryJSVoice;
import com.Vellavio.mobile.homework.primary.record.RecordResult;
import com.Vellavio.mobile.homework.primary.data.JsAjaxClient;
import com.Vellavio.mobile.homework.primary.data.RecordStore;
import com.Vellavio.mobile.homework.primary.helper.RecordPermissionHelper;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.DialogFactory;
import com.Vellavio.mobile.homework.primary.view.HomeWorkPictureView;
import com.Vellavio.mobile.homework.primary.view.VolumeDialog;
import com.Vellavio.mobile.homework.primary.webkit.AudioJsCallNativeInterface;
import com.Vellavio.mobile.homework.primary.webkit.CommonWebView;
import com.Vellavio.mobile.homework.primary.webkit.JsFunction;
import com.Vellavio.mobile.homework.primary.webkit.WebJsBridge;
import com.sybelio.data.DownloadInfo;
import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadTask;
import com.sybelio.event.EventBus;
import com.sybelio.log.Logger;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.http.HttpRequestMethod;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.view.dialog.BaseDialog;
import com.sybelio.view.dialog.BrightnessDialog;
import com.sybelio.view.dialog.DialogSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered in onViewCreated as a listener on the shared recorder and player, the web view and
 * the picture view, and in onCreate on the event bus. It is removed from the player and event bus
 * in onDestroy and from the recorder in onDestroyView, so those singletons can call back between
 * these points.
 */
public class PrimaryHomeworkFragment extends Fragment implements View.OnClickListener, AudioPlayListener, PlayListener,
    HomeWorkPictureView.PictureListener, AudioJsCallNativeInterface.JsAudioListener, CommonWebView.PageStateListener,
    DownloadListener, EventBus.EventListener {
    /**
     * Handler message codes. scheduleTick queues MSG_HEARTBEAT TICK_DELAY_MS later and sends
     * MSG_CHECK at once when tickCount reaches the limit.
     */
    private static final int MSG_CHECK = 0;
    private static final int MSG_HEARTBEAT = 1;
    /**
     * scheduleTick compares tickCount against this value. 600 times the 5 s heartbeat delay is
     * 3000 s.
     */
    private static final int TICK_LIMIT = 600;
    private static final int TICK_DELAY_MS = 5 * 1000;

    /**
     * Same value as the platform's Activity.RESULT_OK, compared in onActivityResult.
     */
    private static final int RESULT_OK = -1;
    /**
     * How long showTip waits before posting HideTipTask to hide the tip again.
     */
    private static final int TIP_DELAY_MS = 3000;
    /**
     * State strings sent to the page by sendPlayState and sendPlayStatus for the matching player
     * events.
     */
    private static final String STATE_PLAYING = "playing";
    private static final String STATE_ENDED = "ended";
    private static final String STATE_LOADED = "loaded";
    private static final String NAME_KEY = "name";
    private static final String INDEX_KEY = "index";
    private static final String STEP_KEY = "step";
    private static final String INIT_PARAMS_KEY = "initParams";
    private static final String IS_READ_KEY = "isRead";
    private static final String STATE_LOADING = "loading";
    private static final String STATE_ERROR = "error";
    private static final String STATE_CONFIRM = "confirm";
    private static final String STATE_PAUSED = "paused";
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    private static final String SAVE_INDEX_KEY = "save_index";
    private static final String SAVE_PHOTO_ID_KEY = "save_photo_id";
    private static final String SAVE_VOICE_ID_KEY = "save_voice_id";
    private static final String SAVE_CURRENT_PARAMS_KEY = "save_current_params";
    private static final String SAVE_CURRENT_URL_KEY = "save_current_url";
    private static final String URL_KEY = "url";
    /**
     * Bundled asset played when the record-permission tip is shown, and again on each resume while
     * permissionTipShown is set.
     */
    private static final String NOTICE_AUDIO_URL = "file:///android_asset/play_audio_work_notice.mp3";
    private static final String NETWORK_DISCONNECT = "NETWORK_DISCONNECT";

    CommonWebView webView;
    private RelativeLayout rootLayout;

    CommonHeaderView headerView;
    View headerBackground;
    LinearLayout menuLayout;
    private LinearLayout volumeButton;
    private LinearLayout eyeshieldButton;
    private LinearLayout feedbackButton;

    LinearLayout tipLayout;
    CustomErrorInfoView errorView;
    private ImageView tipIcon;
    private TextView tipText;

    HomeWorkPictureView pictureView;

    private BrightnessDialog brightnessDialog;
    private VolumeDialog volumeDialog;
    private BaseDialog exitDialog;
    BaseDialog permissionDialog;
    private AudioManager audioManager;

    /**
     * onPlayEvent and onPlayProgress drop every callback whose URL is empty or differs from this
     * value, so only the page's current clip is reported.
     */
    String currentAudioUrl = "";

    //保存ResultItem
    private Map<String, RecordResult> recordResultMap = new HashMap<String, RecordResult>();

    /**
     * Index into workList. It is restored from the bundle before parseWorkData uses it to pick the
     * item whose URL, params and record flag are loaded.
     */
    int currentIndex = 0;

    Dialog loadingDialog;

    /**
     * Taken from the selected work item by selectWorkItem; an empty value makes onViewCreated fall
     * back to the result bean's page.
     */
    String homeworkId = "";
    String workUrl = "";
    /**
     * Set from the result bean's load URL in loadWorkPage.
     */
    String loadedUrl = "";
    private VolumeChangeReceiver volumeReceiver;
    /**
     * Private and only ever set to true, so the low-volume check in onPlayEvent triggers the tip
     * at most once per fragment instance.
     */
    private boolean lowVolumeHandled = false;

    /**
     * When true, back shows the exit dialog instead of closing.
     */
    boolean hasUnsavedWork = false;
    String exitMessage = "";
    boolean lowVolume = false;
    /**
     * loadUrl2 sets this false on every load and onPageReady sets it true. Every path that pushes
     * data to the page checks it and drops the data while it is false.
     */
    boolean pageActive = false; // page is ready to accept event broadcast
    boolean permissionTipShown = false;
    String currentParams = "";

    String whichGoApi = "";
    /**
     * Set when a load starts and zeroed by onPageLoadReset. If still non-zero in onDestroyView,
     * the elapsed time is logged as a page-load duration.
     */
    long loadStartTime = 0;

    private String opinionInfo = "";
    /**
     * Both maps are keyed by the page's ajax request id. The first stores the success callback
     * name and the second the error callback name.
     */
    private Map<String, String> requestStatusMap = new HashMap<String, String>();
    private Map<String, String> requestTypeMap = new HashMap<String, String>();

    /**
     * True after onStop or a plain back press. While true, a finished recording is published at
     * once instead of going through showToast.
     */
    boolean stopped = false;

    /**
     * Default used when the argument is absent. startLoadTimer raises anything below 10 s to 10 s.
     */
    long loadTimeout = 15 * 1000;
    boolean pageLoaded = false;

    /**
     * Static so the values survive across fragment instances; -1 means not yet captured or chosen.
     * currentBrightness is a 0..1 fraction of the 0..255 system value, for example 128 gives about
     * 0.50.
     */
    static float savedBrightness = -1;
    static float currentBrightness = -1;

    String savedPhotoId = "";
    String savedVoiceId = "";
    private boolean recordMode = false;

    /**
     * Static and shared by all instances. keepAlive decides whether heartbeats continue after the
     * tick limit is reached.
     */
    static boolean keepAlive = false;
    static int tickCount = 0;

    private String workListJson = "";
    private String resultJson = "";
    List<PrimaryHomeWorkBean> workList = new ArrayList<PrimaryHomeWorkBean>();
    private PrimaryHomeWorkResultBean resultBean = null;
    private String currentUrl = "";

    /**
     * Registered on the activity in onViewCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);

    private Handler tickHandler = new TickHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null, because the fragment reads every input from it; each
        // key falls back to an empty string or the 15 s default.
        workListJson = getArguments().getString("key_work_list", "");
        resultJson = getArguments().getString("key_big_result_bean", "");

        homeworkId = getArguments().getString("homework_id", "");
        whichGoApi = getArguments().getString("which_go_api", "");
        loadTimeout = getArguments().getLong("key_load_timeout", 15 * 1000);

        // Subscribes to event id 5001, the only id onEvent handles; it is unregistered in
        // onDestroy.
        EventBus.register(5001, this);

        // Restored values replace the defaults only for keys present in the bundle.
        // onSaveInstanceState writes string keys only when they are non-empty.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt(SAVE_INDEX_KEY);
            savedPhotoId = savedInstanceState.getString(SAVE_PHOTO_ID_KEY, savedPhotoId);
            savedVoiceId = savedInstanceState.getString(SAVE_VOICE_ID_KEY, savedVoiceId);
            currentParams = savedInstanceState.getString(SAVE_CURRENT_PARAMS_KEY, currentParams);
            currentUrl = savedInstanceState.getString(SAVE_CURRENT_URL_KEY, currentUrl);
        } else {
            currentIndex = 0;
        }

        // Runs after currentIndex is restored, so a recreated fragment selects the same work item
        // it had before.
        parseWorkData(workListJson, resultJson);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_primary_homework, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Kept for the music-stream volume reads in the volume receiver and the low-volume check.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        webView = (CommonWebView) view.findViewById(R.id.web_view);

        // header
        headerView = (CommonHeaderView) view.findViewById(R.id.header_view);
        headerView.setButtonsVisibility(0, 0);
        headerView.setTitle("");
        headerView.setTitleColor(0xff8d9aa2);
        headerView.showDivider(false);
        headerBackground = (View) view.findViewById(R.id.header_background);
        headerBackground.setBackgroundColor(0xffffffff);
        headerView.setLeftIcon(R.drawable.header_left_icon);
        headerView.setRightIcon(R.drawable.header_right_icon);

        errorView = (CustomErrorInfoView) view.findViewById(R.id.error_info_view);
        rootLayout = (RelativeLayout) view.findViewById(R.id.root_layout);
        menuLayout = (LinearLayout) view.findViewById(R.id.menu_layout);
        eyeshieldButton = (LinearLayout) view.findViewById(R.id.eyeshield_button);
        volumeButton = (LinearLayout) view.findViewById(R.id.volume_button);
        feedbackButton = (LinearLayout) view.findViewById(R.id.feedback_button);
        tipLayout = (LinearLayout) view.findViewById(R.id.tip_layout);
        tipIcon = (ImageView) view.findViewById(R.id.tip_icon);
        tipText = (TextView) view.findViewById(R.id.tip_text);
        pictureView = (HomeWorkPictureView) view.findViewById(R.id.picture_view);
        pictureView.setPictureListener(this);

        eyeshieldButton.setOnClickListener(this);
        volumeButton.setOnClickListener(this);
        tipLayout.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);

        // Calls from the page arrive through this interface and are routed to the JsAudioListener
        // methods of this fragment.
        webView.addJsInterface(new AudioJsCallNativeInterface(PrimaryHomeworkFragment.this));
        AudioRecorder.getInstance().addRecordListener(this);
        AudioPlayer.getInstance().addPlayListener(this);
        webView.setPageStateListener(this);

        errorView.setBackgroundColor(0xffffffff);
        errorView.setContentBackgroundColor(0xffffffff);
        errorView.setTextColor(0xff333333);
        errorView.setOnRetryListener(new ErrorRetryListener(this));
        headerView.setOnHeaderClickListener(new HeaderBackListener(this));

        // Captured once per process, because the field is static. The 0..255 reading is divided by
        // 255 to give the fraction the brightness seek bar uses.
        if (PrimaryHomeworkFragment.currentBrightness == -1) {
            PrimaryHomeworkFragment.currentBrightness =
                    ScreenBrightness.getBrightness(getActivity()) / 255.0f;
        }

        // Reapplies a brightness chosen earlier in the dialog, even on a new fragment instance.
        if (PrimaryHomeworkFragment.savedBrightness != -1) {
            ScreenBrightness.setBrightness(getActivity(), PrimaryHomeworkFragment.savedBrightness);
        }

        // Load priority: a restored currentUrl wins. Otherwise the selected item's URL is used,
        // first passing through the permission tip for record items. Otherwise the result bean's
        // page is loaded, and loadWorkPage finishes the activity if that has no URL either.
        if (StringUtils.isEmpty(currentUrl)) {
            if (!StringUtils.isEmpty(workUrl)) {
                if (recordMode) {
                    checkRecordPermission();
                } else {
                    errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
                    errorView.setMessage("正在获取你的作业...");
                    loadUrl2(workUrl);
                }
            } else {
                loadWorkPage();
            }
        } else {
            loadUrl2(currentUrl);
        }

        // Repeats the reset loadUrl2 does, so page traffic stays blocked until onPageReady runs.
        pageActive = false;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, filter);

        registerVolumeReceiver();
    }

    /**
     * Cancels the rest-reminder tick while the dialog is open; onResume schedules it again. The
     * current brightness is read between the two mode switches, leaving mode 0 set. The dialog is
     * built once and reused, and each time it opens its seek bar is set from currentBrightness
     * times 100, so 0.5 gives 50.
     */
    private void showBrightnessDialog() {
        cancelTick();
        ScreenBrightness.setBrightnessMode(getActivity(), 1);
        float currBrightness = ScreenBrightness.getBrightness(getActivity()) / 255.0f;
        ScreenBrightness.setBrightnessMode(getActivity(), 0);
        if (brightnessDialog == null) {
            brightnessDialog = DialogFactory
                    .createBrightnessDialog(getActivity(), savedBrightness, currBrightness, new BrightnessSeekListener(PrimaryHomeworkFragment.this),
                            new BrightnessCancelListener(PrimaryHomeworkFragment.this), new BrightnessChangeListener(PrimaryHomeworkFragment.this),
                            DialogSize.MEDIUM);
        }
        if (!brightnessDialog.isShowing()) {
            brightnessDialog.show();
            brightnessDialog.setCanceledOnTouchOutside(false);
            brightnessDialog.getSeekBar().setProgress(((int) (currentBrightness * 100)));
        }
    }

    /**
     * Each menu action also hides the menu. Tapping the tip opens whichever dialog the tip was
     * advertising, chosen by lowVolume the same way showTip chose its icon and text.
     */
    @Override
    public void onClick(View clickedView) {
        if (clickedView.getId() == R.id.eyeshield_button) {
            showBrightnessDialog();
            EventLogger.logEvent("eyeshield", "eyeshield_dialog_show");
            menuLayout.setVisibility(View.GONE);
        } else if (clickedView.getId() == R.id.volume_button) {
            showVolumeDialog();
            menuLayout.setVisibility(View.GONE);
        } else if (clickedView.getId() == R.id.feedback_button) {
            Intent opinionIntent = new Intent(getActivity(), UserOpinionForHomeworkActivity.class);
            opinionIntent.putExtra("opinion_entrance", UserOpinionActivity.ENTRANCE_HOMEWORK);
            opinionIntent.putExtra("opinion_info", opinionInfo);
            startActivity(opinionIntent);
            menuLayout.setVisibility(View.GONE);
        } else if (clickedView.getId() == R.id.tip_layout) {
            if (lowVolume) {
                showVolumeDialog();
                tipLayout.setVisibility(View.GONE);
                menuLayout.setVisibility(View.GONE);
            } else {
                showBrightnessDialog();
                EventLogger.logEvent("eyeshield", "eyeshield_dialog_show");
                tipLayout.setVisibility(View.GONE);
                menuLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Built lazily on first use and reused afterwards; show is skipped when it is already visible.
     */
    private void showVolumeDialog() {
        if (volumeDialog == null) {
            volumeDialog = DialogFactory.createVolumeDialog(getActivity(),
                    new VolumeDialogListener(PrimaryHomeworkFragment.this));
        }
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
            volumeDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Posts a fresh hide task on every call. The icon and text reflect lowVolume at the moment of
     * the call.
     */
    final void showTip() {
        tipLayout.setVisibility(View.VISIBLE);
        tipLayout.postDelayed(new HideTipTask(PrimaryHomeworkFragment.this), TIP_DELAY_MS);
        if (PrimaryHomeworkFragment.this.lowVolume) {
            tipIcon.setImageResource(R.drawable.low_volume_tip_icon);
            tipText.setText(getString(R.string.low_volume_tip));
        } else {
            tipIcon.setImageResource(R.drawable.eyeshield_tip_icon);
            tipText.setText(getString(R.string.eyeshield_tip));
        }
    }

    /**
     * Registered on the activity and unregistered in onDestroy together with the connectivity
     * receiver.
     */
    private void registerVolumeReceiver() {
        volumeReceiver = new VolumeChangeReceiver();
        // VOLUME_CHANGED_ACTION
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // register the receiver
        getActivity().registerReceiver(volumeReceiver, filter);
    }

    /**
     * Keeps an open volume dialog in sync with hardware volume changes by passing the current and
     * maximum music-stream volume. Nothing happens until the dialog has been created once.
     */
    private class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // VOLUME_CHANGED_ACTION
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                int maxVolume = PrimaryHomeworkFragment.this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentVolume = PrimaryHomeworkFragment.this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if (volumeDialog != null) {
                    volumeDialog.setVolume(currentVolume, maxVolume);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        stopped = false;
    }

    @Override
    public void onStop() {
        // Stops playback and recording and cancels the tick whenever the fragment leaves the
        // screen. The stopped flag changes how onRecordResult delivers results.
        super.onStop();
        stopped = true;
        AudioPlayer.getInstance().stop();
        AudioRecorder.getInstance().stopRecord(true);
        cancelTick();
    }

    @Override
    public void onRecordStart(String url) {
    }

    /**
     * Stores the error under the recorder's current id, so later play-back callbacks for that id
     * find this result, then sends it to the page.
     */
    @Override
    public void onRecordError(String url, RecordState state, int errorCode) {
        RecordResult recordResult = new RecordResult();
        recordResult.setState(state);
        recordResult.setErrorCode(errorCode);
        Logger.error("", "onRecordError--------->" + url + "=====" + state);
        recordResultMap.put(AudioRecorder.getInstance().getCurrentId(), recordResult);
        publishRecordResult(recordResult);
    }

    Map<String, String> recordIdMap = new HashMap<String, String>();
    private Map<String, Boolean> playedMap = new HashMap<String, Boolean>();

    /**
     * Handles a result only when the recorder's request id equals its current id; otherwise the
     * page gets the score-complete call with "-105". On RecordStop the result is stored before its
     * JSON is filled in. recordIdMap links the current id to recordId for onRecordPlayed. If the
     * JSON step throws, the result stays stored without items and is still delivered. In
     * play-record mode while the fragment is not stopped, delivery goes through showToast;
     * otherwise it is published at once.
     */
    @Override
    public void onRecordResult(String recordId, String fileUrl, String voiceResultJson, RecordState recordState) {
        if (StringUtils.isEquals(AudioRecorder.getInstance().getRequestId(), AudioRecorder.getInstance().getCurrentId())) {
            RecordResult recordResult = new RecordResult();
            switch (recordState) {
                case RecordStop:
                    try {
                        recordIdMap.put(AudioRecorder.getInstance().getCurrentId(), recordId);
                        recordResult.setState(RecordState.RecordStop);
                        recordResultMap.put(AudioRecorder.getInstance().getCurrentId(), recordResult);
                        recordResult.setResultJson(voiceResultJson);
                        recordResult.setFileUrl(fileUrl);
                        // Only the first result item is saved to RecordStore, with its text and
                        // duration and the file size as strings.
                        if (recordResult != null && recordResult.getResultItems() != null
                                && recordResult.getResultItems().size() != 0) {
                            // 语音评测文字结果
                            String recordText = recordResult.getResultItems().get(0).getText();
                            String fileDuration = recordResult.getResultItems().get(0).getDuration() + "";
                            String fileSize = recordResult.getFileSize() + "";
                            RecordStore.getInstance().saveRecord(fileUrl, fileDuration, fileSize, recordText);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (AudioRecorder.getInstance().isPlayRecord() && !stopped) {
                        showToast(AudioRecorder.getInstance().getCurrentId());
                    } else {
                        publishRecordResult(recordResult);
                    }
                    break;
                // Publishes the stored result for the current id, or a new RecordError result when
                // none was stored. This happens only while play-record mode is still on.
                case RecordPlayStop:
                    if (AudioRecorder.getInstance().isPlayRecord()) {
                        RecordResult recordResult2 = recordResultMap.get(AudioRecorder.getInstance().getCurrentId());
                        if (recordResult2 != null) {
                            publishRecordResult(recordResult2);
                        } else {
                            recordResult = new RecordResult();
                            recordResult.setState(RecordState.RecordError);
                            publishRecordResult(recordResult);
                        }
                    }
                    break;
                default:
                    break;
            }
        } else {
            notifyScoreComplete("", "-105");
        }
    }

    @Override
    public void onRecordProgress(String url, int progress) {
    }

    @Override
    public void onRecordStatus(int status) {
    }

    /**
     * Publishes only when the played URL equals the recordId saved for the current id.
     * publishRecordResult clears play-record mode when it sends, so later callbacks for the same
     * recording do not publish it again.
     */
    @Override
    public void onRecordPlayed(String url) {
        String recordId = recordIdMap.get(AudioRecorder.getInstance().getCurrentId());
        RecordResult recordResult = recordResultMap.get(AudioRecorder.getInstance().getCurrentId());
        if (recordResult != null && StringUtils.isEquals(url, recordId)) {
            if (AudioRecorder.getInstance().isPlayRecord()) {
                publishRecordResult(recordResult);
            }
        }
    }

    /*************************** audio play **************************/

    private void sendPlayState(String url, String state) {
        // A state change carries no progress, so current and total are both 0.
        sendPlayEvent(url, state, 0, 0);
    }

    /**
     * The task is built on every call but posted only while the fragment is added and the page is
     * active. Events sent before the page is ready are dropped, not queued.
     */
    private void sendPlayEvent(String url, String state, int current, int total) {
        SendPlayEventTask task = new SendPlayEventTask(this, current, total, url, state);
        if (isAdded() && pageActive) {
            getActivity().runOnUiThread(task);
        }
    }

    /**
     * Same gating as sendPlayEvent, but uses the status task for the loaded, loading and error
     * codes.
     */
    private void sendPlayStatus(String url, String state, int current, int total) {
        SendPlayStatusTask task = new SendPlayStatusTask(this, current, total, url, state);
        if (isAdded() && pageActive) {
            getActivity().runOnUiThread(task);
        }
    }

    /**
     * On Play the page first gets the loaded status, then the playing state. The first time only,
     * the volume ratio is checked: 4 of 15 is about 0.27 and shows the tip, 5 of 15 is about 0.33
     * and does not. A visible tip is hidden first so showTip restarts it with the low-volume
     * content. Buffer errors go through sendPlayError as status codes, while play errors are sent
     * directly as state strings.
     */
    @Override
    public void onPlayEvent(String url, PlayEvent event) {
        if (StringUtils.isEmpty(url) || !StringUtils.isEquals(url, currentAudioUrl)) {
            return;
        }
        switch (event) {
            case Play:
                sendPlayStatus(url, STATE_LOADED, 0, 0);
                if (!lowVolumeHandled) {
                    int maxVolume = PrimaryHomeworkFragment.this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    int currentVolume = PrimaryHomeworkFragment.this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (((float) currentVolume / maxVolume) < 0.3) {
                        PrimaryHomeworkFragment.this.lowVolumeHandled = true;
                        PrimaryHomeworkFragment.this.lowVolume = true;
                        if (PrimaryHomeworkFragment.this.tipLayout.isShown()) {
                            PrimaryHomeworkFragment.this.tipLayout.setVisibility(View.GONE);
                        }
                        showTip();
                    }
                }
                Logger.debug("PlayState", "-----AUDIO_PLAY_ING");
                sendPlayState(url, STATE_PLAYING);
                break;
            case Pause:
                Logger.debug("PlayState", "-----AUDIO_PLAY_PAUSE");
                sendPlayState(url, STATE_PAUSED);
                break;
            case Stop:
            case Complete:
                Logger.debug("PlayState", "-----AUDIO_PLAY_ENDED");
                sendPlayState(url, STATE_ENDED);
                break;
            case BufferError:
                sendPlayError(url, 2006);
                break;
            case BufferErrorFileNoFind:
                sendPlayError(url, 2004);
                break;
            case BufferErrorInStream:
                sendPlayError(url, 2005);
                break;
            case BufferErrorLockFile:
                sendPlayError(url, 2011);
                break;
            case BufferErrorSaveError:
                sendPlayError(url, 2008);
                break;
            case BufferErrorSpaceNoEnough:
                sendPlayError(url, 2002);
                break;
            case PlayError:
                sendPlayState(url, "30301");
                break;
            case PlayErrorNoFile:
                sendPlayState(url, "30302");
                break;
            case Buffer:
                sendPlayStatus(url, STATE_LOADING, 0, 0);
            default:
                break;
        }
    }

    /**
     * Turns a numeric player or download error into the status string the page receives. Any code
     * not listed, such as 2006 from BufferError, gives "30103".
     */
    private void sendPlayError(String url, int errorCode) {
        if (errorCode == 2002) {
            sendPlayStatus(url, "30100", 0, 0);
        } else if (errorCode == 2004) {
            sendPlayStatus(url, "30101", 0, 0);
        } else if (errorCode == 2005) {
            sendPlayStatus(url, "30102", 0, 0);
        } else if (errorCode == 2011) {
            sendPlayStatus(url, "30107", 0, 0);
        } else if (errorCode == 2008) {
            sendPlayStatus(url, "30104", 0, 0);
        } else {
            sendPlayStatus(url, "30103", 0, 0);
        }
    }

    /**
     * Forwards bufferingPercent as current and duration as total in a playing event, filtered to
     * the current clip like onPlayEvent.
     */
    @Override
    public void onPlayProgress(String url, int bufferingPercent, int duration) {
        if (StringUtils.isEmpty(url) || !StringUtils.isEquals(url, currentAudioUrl)) {
            return;
        }
        sendPlayEvent(url, STATE_PLAYING, bufferingPercent, duration);
    }

    @Override
    public void onPlayDuration(String url, int duration) {
    }

    /**
     * The web view is removed from its parent before being destroyed. Both receivers, the player
     * listener and the event bus subscription are released here, which needs the activity still
     * attached.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            rootLayout.removeView(webView);
            webView.destroy();
        }
        getActivity().unregisterReceiver(connectivityReceiver);
        getActivity().unregisterReceiver(volumeReceiver);
        AudioPlayer.getInstance().removePlayListener(this);
        EventBus.unregister(5001, this);
        cancelTick();
    }

    /**
     * A finished download is reported to the page as the loaded status.
     */
    @Override
    public void onDownloadSuccess(String url, DownloadTask task) {
        sendPlayStatus(url, STATE_LOADED, 0, 0);
    }

    // 录音模式处理
    private void publishRecordResult(RecordResult result) {
        if (isAdded() && pageActive) {
            AudioRecorder.getInstance().setPlayRecord(false);
            getActivity().runOnUiThread(new RecordResultTask(PrimaryHomeworkFragment.this, result));
        }
    }

    /**
     * The tip is shown while the preference is true, and true is also the default. Showing it
     * plays the notice audio and sets permissionTipShown, so onResume replays the audio; the work
     * page is not loaded on this path. With the preference false, the page loads as for a
     * non-record item.
     */
    private void checkRecordPermission() {
        if (PreferenceUtils.getBoolean("shared_preferences_set", "record_permission_tip", true)) {
            RecordPermissionHelper.showRecordTip(getActivity(), new PermissionTipTask(PrimaryHomeworkFragment.this));
            AudioPlayer.getInstance().play(NOTICE_AUDIO_URL);
            permissionTipShown = true;
        } else {
            errorView.setState(CustomErrorInfoView.ErrorState.LOADING);
            errorView.setMessage("正在获取你的作业...");
            loadUrl2(workUrl);
        }
    }

    /**
     * Uses the result bean's URL and params. A missing or empty bean argument gives a null bean
     * from Gson, so the activity is finished.
     */
    final void loadWorkPage() {
        if (resultBean != null && !StringUtils.isEmpty(resultBean.getLoadUrl())) {
            loadedUrl = resultBean.getLoadUrl();
            currentParams = resultBean.getLoadParams();
            loadUrl2(loadedUrl);
        } else {
            getActivity().finish();
        }
    }

    /**
     * Clears pageActive and pageLoaded so page traffic is blocked during the load, and starts the
     * timeout before loading. History is cleared so back navigation inside the web view cannot
     * return to an earlier page.
     */
    final void loadUrl2(String url) {
        loadStartTime = System.currentTimeMillis();
        pageActive = false;
        pageLoaded = false;
        startLoadTimer();
        webView.clearHistory();
        webView.loadUrl(ScreenBrightness.formatUrl(url));
    }

    /**
     * Zeroing the start time stops onDestroyView from logging a load duration.
     */
    @Override
    public void onPageLoadReset() {
        loadStartTime = 0;
    }

    /**
     * Posted only while the fragment is added, since getActivity() is needed to reach the UI
     * thread.
     */
    @Override
    public void onReloadPage() {
        if (isAdded()) {
            getActivity().runOnUiThread(new ReloadPageTask(this));
        }
    }

    /**
     * Cancels the rest-reminder tick while the fragment is paused; onResume reschedules it.
     */
    @Override
    public void onPause() {
        super.onPause();
        setPageVisible(true);
        webView.onPause();
        cancelTick();
        com.umeng.a.f.a(getActivity());
    }

    /**
     * The tick restarts only when the rest reminder setting is on. The notice audio repeats on
     * each resume for as long as permissionTipShown stays set.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SettingActivity.isRestRemindEnabled()) {
            scheduleTick();
        }

        if (permissionTipShown) {
            AudioPlayer.getInstance().play(NOTICE_AUDIO_URL);
        }

        webView.onResume();
        setPageVisible(false);
        com.umeng.a.f.b(getActivity());
    }

    /**
     * The returned dialog is kept in permissionDialog.
     */
    final void showPermissionDialog() {
        permissionDialog = RecordPermissionHelper.showPermissionDialog(getActivity(), new PermissionCallback(PrimaryHomeworkFragment.this));
    }

    /**
     * Built once. The message is chosen again on every show: exitMessage when set, else the quiz
     * text when whichGoApi is "quiz", else the default text.
     */
    private void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = DialogFactory
                    .createConfirmDialog(getActivity(), getActivity().getString(R.string.exit_dialog_title),
                            getActivity().getString(R.string.exit_dialog_message),
                            new ExitDialogOkListener(PrimaryHomeworkFragment.this),
                            new ExitDialogCancelListener(PrimaryHomeworkFragment.this), false);
        }
        if (StringUtils.isEmpty(exitMessage)) {
            if (StringUtils.isEquals(whichGoApi, "quiz")) {
                exitDialog.setMessage(getString(R.string.exit_quiz_dialog_message));
            } else {
                exitDialog.setMessage(getString(R.string.exit_dialog_message));
            }
        } else {
            exitDialog.setMessage(exitMessage);
        }
        exitDialog.setOutsideCancelable(true);
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * Each call queues one heartbeat 5 s later. Once tickCount has reached 600, the count is
     * reset, the check message is sent at once, and unless keepAlive is set the heartbeat just
     * queued is removed, ending the cycle. With the setting off, any pending tick is cancelled
     * instead.
     */
    final void scheduleTick() {
        if (SettingActivity.isRestRemindEnabled()) {
            tickHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT, TICK_DELAY_MS);
            // reset the counter once it reaches the limit and send the check message
            if (tickCount >= TICK_LIMIT) {
                tickCount = 0;
                tickHandler.sendEmptyMessage(MSG_CHECK);
                if (!keepAlive) {
                    tickHandler.removeMessages(MSG_HEARTBEAT);
                }
            }
        } else {
            cancelTick();
        }
    }

    /**
     * Resets the count and drops pending heartbeats; an already queued MSG_CHECK is not removed.
     */
    private void cancelTick() {
        tickCount = 0;
        tickHandler.removeMessages(MSG_HEARTBEAT);
    }

    /**
     * Not a framework override, so the host activity must forward back presses here. Without
     * unsaved work, a back stack of 1 entry finishes the activity and a larger stack pops this
     * entry immediately. With unsaved work, the exit dialog asks first.
     */
    public void onBackPressed() {
        if (!hasUnsavedWork) {
            stopped = true;

            if (getFragmentManager().getBackStackEntryCount() == 1) {
                getActivity().finish();
            } else {
                getFragmentManager().popBackStackImmediate();
            }
        } else {
            // 显示对话框，询问是否退出
            showExitDialog();
        }
    }

    /**
     * Asks the page to refresh when the fragment becomes visible again with a connection;
     * refreshData also requires an active page.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (NetworkUtils.isConnected()) {
                refreshData();
            }
        }
    }

    /**
     * The bridge callbacks below share one pattern: build the task, then post it with
     * runOnUiThread only while the fragment is added, because getActivity() has no activity
     * otherwise.
     */
    @Override
    public void onSetString(String body) {
        SetStringTask task = new SetStringTask(PrimaryHomeworkFragment.this, body);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void showProgress(String url, String body, boolean cancelable) {
        ShowProgressTask task = new ShowProgressTask(PrimaryHomeworkFragment.this, url, body, cancelable);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }

    }

    @Override
    public void showError(String url) {
        ShowErrorTask task = new ShowErrorTask(PrimaryHomeworkFragment.this, url);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    /**
     * Also called from onRecordResult with the recorder's current id in place of a URL.
     */
    @Override
    public void showToast(String url) {
        ShowToastTask task = new ShowToastTask(PrimaryHomeworkFragment.this, url);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void setLoading(boolean loading, boolean result) {
        SetLoadingTask task = new SetLoadingTask(PrimaryHomeworkFragment.this, loading, result);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void updatePlayProgress(String url, int current, int total) {
        UpdatePlayProgressTask task = new UpdatePlayProgressTask(PrimaryHomeworkFragment.this, url, current, total);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void logWebEvent(String title, String url) {
        EventLogger.logMessage(url);
    }

    @Override
    public void showState(String state) {
        ShowStateTask task = new ShowStateTask(PrimaryHomeworkFragment.this, state);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void showText(String text) {
        ShowTextTask task = new ShowTextTask(PrimaryHomeworkFragment.this, text);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void onTypeChanged(int type) {
    }

    @Override
    public void hideLoading(String text) {
        HideLoadingTask task = new HideLoadingTask(PrimaryHomeworkFragment.this);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void showMessage(String html) {
        ShowMessageTask task = new ShowMessageTask(PrimaryHomeworkFragment.this, html);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    /**
     * The currentIndex parameter hides the field of the same name, so the page's index goes to the
     * task and the field is not changed.
     */
    @Override
    public void setItemState(String item, int currentIndex) {
        SetItemStateTask task = new SetItemStateTask(PrimaryHomeworkFragment.this, item, currentIndex);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    /**
     * Returns whatever was set last by selectWorkItem, loadWorkPage, loadPage or restored state.
     */
    @Override
    public String getCurrentParams() {
        return currentParams;
    }

    @Override
    public void notifyInfo(String info) {
        NotifyTask task = new NotifyTask(PrimaryHomeworkFragment.this, info);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void notifyState(String params) {
        NotifyStateTask task = new NotifyStateTask(PrimaryHomeworkFragment.this, params);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    /**
     * pageActive becomes true only while pageLoaded is false, so a repeated ready signal after
     * loading leaves it unchanged. The ready task is posted in both cases.
     */
    @Override
    public void onPageReady() {
        PageReadyTask task = new PageReadyTask(PrimaryHomeworkFragment.this);
        if (isAdded()) {
            if (!pageLoaded) {
                pageActive = true;
            }
            getActivity().runOnUiThread(task);
        }
    }

    /**
     * Stored JSON is passed to the feedback screen and logged when the view is destroyed.
     */
    @Override
    public void setOpinionInfo(String infoJson) {
        opinionInfo = infoJson;
    }

    /**
     * Ignored until the page is active. The callback names are stored under the request id and
     * also handed to the response listener. The method is GET only when the bean says exactly
     * "GET" and POST otherwise. The form flag is true only for the exact form-urlencoded content
     * type.
     */
    @Override
    public void sendAjaxRequest(String requestId, String url, String requestJson, String successCallback,
                                String errorCallback) {
        Logger.debug("Homework", "url------->" + url);
        if (pageActive) {
            requestStatusMap.put(requestId, successCallback);
            requestTypeMap.put(requestId, errorCallback);
            JsAjaxRequestBean bean = JsAjaxClient.parseRequest(requestJson);
            JsAjaxClient.request(url, bean.getDataValue(),
                    new AjaxResponseListener(this, errorCallback, requestId, successCallback),
                    StringUtils.isEquals(bean.getMethod(), "GET") ? HttpRequestMethod.HTTP_METHOD_GET
                            : HttpRequestMethod.HTTP_METHOD_POST,
                    StringUtils.isEquals(bean.getContentType(), "application/x-www-form-urlencoded"));
        }
    }

    @Override
    public void showLoading(String params) {
        ShowLoadingTask task = new ShowLoadingTask(PrimaryHomeworkFragment.this, params);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void showRetry(String content) {
        ShowRetryTask task = new ShowRetryTask(PrimaryHomeworkFragment.this, content);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void hideRetry() {
        HideRetryTask task = new HideRetryTask(PrimaryHomeworkFragment.this);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void refresh(String json) {
        RefreshTask task = new RefreshTask(PrimaryHomeworkFragment.this);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void showInfo(String info) {
        ShowMessageTask2 task = new ShowMessageTask2(PrimaryHomeworkFragment.this, info);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void showStatus(String status) {
        ShowStatusTask task = new ShowStatusTask(PrimaryHomeworkFragment.this, status);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void reset() {
        ResetTask task = new ResetTask(PrimaryHomeworkFragment.this);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void showTitle(String title) {
        ShowTitleTask task = new ShowTitleTask(PrimaryHomeworkFragment.this, title);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void showSubmit(String text) {
        ShowSubmitTask task = new ShowSubmitTask(PrimaryHomeworkFragment.this, text);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void showHint(String hint) {
        ShowHintTask task = new ShowHintTask(PrimaryHomeworkFragment.this, hint);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void showAlert(String content) {
        ShowAlertTask task = new ShowAlertTask(PrimaryHomeworkFragment.this, content);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    @Override
    public void showPrompt(String params) {
        ShowPromptTask task = new ShowPromptTask(PrimaryHomeworkFragment.this, params);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    /**
     * A non-empty URL is loaded and remembered as currentUrl, so it is saved and reloaded after
     * recreation. An empty URL leaves the page as it is. Params change only when non-empty.
     */
    public void loadPage(String url, String params) {
        if (!StringUtils.isEmpty(url)) {
            loadUrl2(url);
            currentUrl = url;
        }
        if (!StringUtils.isEmpty(params)) {
            currentParams = params;
        }
    }

    @Override
    public void showWait(String params) {
        ShowWaitTask task = new ShowWaitTask(PrimaryHomeworkFragment.this, params);
        if (isAdded()) {
            getActivity().runOnUiThread(task);
        }
    }

    /**
     * Request code 210 is the one onActivityResult checks before adding the picture.
     */
    @Override
    public void onAddPicture() {
        Intent intent = new Intent(getActivity(), HomeworkImgUploadActivity.class);
        getActivity().startActivityFromFragment(this, intent, 210);
    }

    /**
     * On success with request 210, data must be non-null, because its URI and the "type" extra
     * (default 0) go to the picture view. Every result is still passed on to super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && 210 == requestCode) {
            Uri uri = data.getData();
            int uploadCount = data.getIntExtra("type", 0);
            pictureView.addPicture(uri, uploadCount);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the media DATA column for the URI. Returns an empty string when the cursor is null or
     * has no rows. managedQuery leaves closing the cursor to the activity.
     */
    @Override
    public String getImagePath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = getActivity().managedQuery(uri, proj, null, null, null);
        String selectedImagesSDCardPath = "";
        if (actualimagecursor != null) {
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (actualimagecursor.getCount() > 0 && actualimagecursor.moveToFirst()) {
                selectedImagesSDCardPath = actualimagecursor.getString(actual_image_column_index);
            }
        }
        return selectedImagesSDCardPath;
    }

    /**
     * Hides the keyboard, stops playback, detaches from the recorder and cancels the tick. If a
     * load is still timed, the elapsed milliseconds are logged as a string; a load started 12,000
     * ms earlier logs "12000". Any opinion info is logged as well.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        AudioPlayer.getInstance().stop();
        AudioRecorder.getInstance().removeRecordListener(this);
        cancelTick();
        if (loadStartTime != 0) {
            try {
                JSONObject output = new JSONObject();
                output.put("duration", "" + (System.currentTimeMillis() - loadStartTime));
                EventLogger.logEventWithInfo("homework_time", "page_load_return", output.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(opinionInfo)) {
            EventLogger.logEventWithInfo("homework", "homework_exit_save_info", opinionInfo + "");
        }
        super.onDestroyView();
    }

    /**
     * Handles only event 5001 carrying a TakeImageMessage. The photo and voice checks are
     * independent, and each acts only when the message id equals the id saved for that type.
     */
    @Override
    public void onEvent(EventBus.Event event) {
        if (event != null) {
            switch (event.id) {
                case 5001: {
                    if (event.data instanceof TakeImageMessage) {
                        TakeImageMessage message = (TakeImageMessage) event.data;
                        if (StringUtils.isEquals(message.getType(), TakeImageMessage.TYPE_PHOTO)
                                && StringUtils.isEquals(savedPhotoId, message.getId())) {
                            handlePhotoUpload(message.getResult());
                        }
                        if (StringUtils.isEquals(message.getType(), TakeImageMessage.TYPE_VOICE)
                                && StringUtils.isEquals(savedVoiceId, message.getId())) {
                            handleVoiceUpload(message.getResult(), message.getDuration());
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Each uploaded photo URL becomes a picture entry with the URL in both URL fields. The list is
     * wrapped with savedPhotoId, sent to the page as JSON, and event 5000 is posted. Nothing is
     * sent when the files map or the photo list is absent.
     */
    private void handlePhotoUpload(String body) {
        HomeworkUploadInfo info = JsonUtils.getGson().fromJson(body, HomeworkUploadInfo.class);
        Map<String, List<String>> map = info.getFiles();
        if (map != null) {
            List<String> list = map.get(TakeImageMessage.TYPE_PHOTO);
            if (list != null) {
                List<PrimaryJSPicture> images = new ArrayList<PrimaryJSPicture>();
                for (String picurl : list) {
                    PrimaryJSPicture image = new PrimaryJSPicture("", picurl, picurl);
                    images.add(image);
                }
                PrimaryCallBackJSItem item = new PrimaryCallBackJSItem(savedPhotoId, images);
                sendPhotoCallback(JsonUtils.getGson().toJson(item));
                EventBus.post(new EventBus.Event(5000));
            }
        }
    }

    /**
     * Like handlePhotoUpload, but every voice entry gets the single duration from the message and
     * the wrapper carries savedVoiceId.
     */
    private void handleVoiceUpload(String body, long duration) {
        HomeworkUploadInfo info = JsonUtils.getGson().fromJson(body, HomeworkUploadInfo.class);
        Map<String, List<String>> map = info.getFiles();
        if (map != null) {
            List<String> list = map.get(TakeImageMessage.TYPE_VOICE);
            if (list != null) {
                List<PrimaryJSVoice> output = new ArrayList<PrimaryJSVoice>();
                for (String voiceUrl : list) {
                    PrimaryJSVoice voice = new PrimaryJSVoice("", voiceUrl, duration);
                    output.add(voice);
                }
                PrimaryCallBackJSVoiceItem item = new PrimaryCallBackJSVoiceItem(savedVoiceId, output);
                sendVoiceCallback(JsonUtils.getGson().toJson(item));
                EventBus.post(new EventBus.Event(5000));
            }
        }
    }

    /**
     * Parses both argument strings and then selects the item at currentIndex, so currentIndex must
     * already hold its restored value.
     */
    private void parseWorkData(String workList, String resultBean) {
        this.workList = PrimaryHomeWorkBean.parseHomeWorkBeanList(workList);
        this.resultBean = JsonUtils.getGson().fromJson(resultBean, PrimaryHomeWorkResultBean.class);
        selectWorkItem(currentIndex);
    }

    /**
     * An index at or past the list size, for example 3 with two items, leaves workUrl, params and
     * recordMode unchanged. onViewCreated then loads the result bean's page when workUrl is still
     * empty.
     */
    private void selectWorkItem(int currentIndex) {
        if (this.workList.size() > 0 && currentIndex < this.workList.size()) {
            this.workUrl = this.workList.get(currentIndex).getLoadUrl();
            this.currentParams = this.workList.get(currentIndex).getLoadParams();
            this.recordMode = this.workList.get(currentIndex).isRecord();
        }
    }

    /**
     * Strings are written only when non-empty, so onCreate keeps its own defaults for absent keys
     * on restore.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(SAVE_INDEX_KEY, currentIndex);
        if (!StringUtils.isEmpty(savedPhotoId)) {
            outState.putString(SAVE_PHOTO_ID_KEY, savedPhotoId);
        }
        if (!StringUtils.isEmpty(savedVoiceId)) {
            outState.putString(SAVE_VOICE_ID_KEY, savedVoiceId);
        }
        if (!StringUtils.isEmpty(currentParams)) {
            outState.putString(SAVE_CURRENT_PARAMS_KEY, currentParams);
        }
        if (!StringUtils.isEmpty(currentUrl)) {
            outState.putString(SAVE_CURRENT_URL_KEY, currentUrl);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Posted to the UI thread through a task, and only while the page is active.
     */
    private void sendPhotoCallback(String body) {
        if (isAdded() && pageActive) {
            getActivity().runOnUiThread(new PhotoCallbackTask(PrimaryHomeworkFragment.this, body));
        }
    }

    /**
     * Calls the page's scoreComplete function with an empty argument list, only while the fragment
     * is added and the page is active.
     */
    final void notifyScoreComplete(String sid, String body) {
        if (isAdded() && pageActive) {
            String playingSid = AudioRecorder.getInstance().getCurrentId();
            WebJsBridge.invoke(webView, JsFunction.scoreComplete, new String[]{});
        }
    }

    /**
     * Unlike sendPhotoCallback, this invokes the bridge directly on the calling thread, with the
     * same added and active check.
     */
    private void sendVoiceCallback(String body) {
        if (isAdded() && pageActive) {
            WebJsBridge.invoke(webView, JsFunction.uploadVoiceCallback,
                    new String[]{body});
        }
    }

    /**
     * Sends the body to the page without checking whether the fragment is added or the page is
     * active.
     */
    @Override
    public void onUploadSubjectPhoto(String body) {
        WebJsBridge.invoke(webView, JsFunction.uploadSubjectPhotoCallback, new String[]{body});
    }

    private void callJsFunction(String quoteName, String savedPhotoId, String url, String names) {
        if (webView != null) {
            String javascript = "javascript:" + quoteName + "(" + StringUtils.toJsString(savedPhotoId) + ","
                    + StringUtils.toJsString(url) + "," + StringUtils.toJsString(names) + ")";
            webView.loadUrl(javascript);
        }
    }

    private void callJsMethod(String quoteName, String savedPhotoId, String url, String names) {
        if (webView != null) {
            String javascript = "javascript:" + quoteName + "(" + StringUtils.toJsString(savedPhotoId) + ","
                    + StringUtils.toJsString(url) + "," + StringUtils.toJsString(names) + ")";
            webView.loadUrl(javascript);
        }
    }

    /**
     * Has an effect only while the page is active; onHiddenChanged calls it.
     */
    protected void refreshData() {
        if (isAdded() && pageActive) {
            WebJsBridge.invoke(webView, JsFunction.refreshData, new String[]{});
        }
    }

    /**
     * Posted only while the fragment is added and the page is active, so it does nothing during a
     * load.
     */
    private void setPageVisible(boolean visible) {
        VisibilityTask imageHidden = new VisibilityTask(PrimaryHomeworkFragment.this, visible);
        if (isAdded() && pageActive) {
            getActivity().runOnUiThread(imageHidden);
        }
    }

    /**
     * Raises the timeout to at least 10 s: 5000 becomes 10000 and 20000 stays. Each load posts its
     * own LoadTimeoutTask on a new Handler, and this class never removes one. new Handler() needs
     * a thread with a Looper.
     */
    private void startLoadTimer() {
        if (loadTimeout < 10 * 1000) {
            // 加载时间至少10秒
            loadTimeout = 10 * 1000;
        }
        Handler handler = new Handler();
        handler.postDelayed(new LoadTimeoutTask(PrimaryHomeworkFragment.this), loadTimeout);
    }

    /**
     * Reuses the player error mapping on the download's error code; an unlisted code gives
     * "30103".
     */
    @Override
    public void onDownloadError(String url, DownloadInfo data) {
        sendPlayError(url, data.getErrorCode());
    }

    @Override
    public void onDownloadState(int code, String message) {
    }
}
