/*
 * Hosts a web page inside a fragment and serves the page script's calls: audio playback, voice
 * recording, picture and voice capture, sharing, payment, key-value storage, dialogs, navigation
 * and screen orientation. Most calls arrive through the bridge interfaces as JSON strings and are
 * parsed and run on the UI thread, and only while the fragment is added. Results go back to the
 * page through the abstract callJsCallback and through jsBridge event dispatch, and both paths are
 * gated on isAdded() and jsCallbackReady. Ids kept in fields (photoId, voiceId, the current record
 * id and recordPathMap) tie asynchronous results back to the request that started them. onCreate
 * must run first, because it builds the audio player, share helper and bridge that the later
 * lifecycle methods and the bridge calls use.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.library.audio.AudioEventListener;
import com.Vellavio.mobile.homework.library.audio.AudioPlayState;
import com.Vellavio.mobile.homework.library.audio.AudioPlayerManager;
import com.Vellavio.mobile.homework.library.audio.AudioRecordManager;
import com.Vellavio.mobile.homework.library.audio.AudioRecordState;
import com.Vellavio.mobile.homework.library.base.LibraryInitializer;
import com.Vellavio.mobile.homework.library.config.UrlConfig;
import com.Vellavio.mobile.homework.library.data.HomeworkInfoCache;
import com.Vellavio.mobile.homework.library.data.ParamsHelper;
import com.Vellavio.mobile.homework.library.datacollect.DataCollectConfig;
import com.Vellavio.mobile.homework.library.datacollect.DataCollectManager;
import com.Vellavio.mobile.homework.library.navigation.IntentFactory;
import com.Vellavio.mobile.homework.library.navigation.PageNavigator;
import com.Vellavio.mobile.homework.library.pay.PayCallback;
import com.Vellavio.mobile.homework.library.pay.PayManager;
import com.Vellavio.mobile.homework.library.record.HomeWorkRecordingFragment;
import com.Vellavio.mobile.homework.library.record.RecordLayoutBean;
import com.Vellavio.mobile.homework.library.share.ShareDialogHelper;
import com.Vellavio.mobile.homework.library.speech.AudioPlayer;
import com.Vellavio.mobile.homework.library.speech.AudioPlayerFactory;
import com.Vellavio.mobile.homework.library.speech.RecordCallbackListener;
import com.Vellavio.mobile.homework.library.speech.RecordRequestItem;
import com.Vellavio.mobile.homework.library.statistics.StatisticsLogger;
import com.Vellavio.mobile.homework.library.takeimage.ImageActivity;
import com.Vellavio.mobile.homework.library.takeimage.TakeImageResponse;
import com.Vellavio.mobile.homework.library.takeimage.TakeImageResult;
import com.Vellavio.mobile.homework.library.view.CustomToast;
import com.Vellavio.mobile.homework.library.view.TipDialog;
import com.Vellavio.mobile.homework.library.webkit.JsCallbackInfo;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.HomeworkImgUploadActivity;
import com.Vellavio.mobile.homework.primary.activity.clazz.ListenBookListActivity;
import com.Vellavio.mobile.homework.primary.activity.my.MyHelpActiivty;
import com.Vellavio.mobile.homework.primary.bean.PrimaryCallBackJSItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryCallBackJSVoiceItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryFromJSPicItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryFromJSVoiceItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryH5Data;
import com.Vellavio.mobile.homework.primary.bean.PrimaryJSPicture;
import com.Vellavio.mobile.homework.primary.bean.PrimaryJSVoice;
import com.Vellavio.mobile.homework.primary.bean.PrimaryPreviewPicsFromJS;
import com.Vellavio.mobile.homework.primary.bridge.JsBridge;
import com.Vellavio.mobile.homework.primary.data.H5DataStore;
import com.Vellavio.mobile.homework.primary.helper.HelpDialogHelper;
import com.Vellavio.mobile.homework.primary.helper.JsEventName;
import com.Vellavio.mobile.homework.primary.helper.UrlHelper;
import com.Vellavio.mobile.homework.primary.view.ExitDialogHelper;
import com.Vellavio.mobile.homework.primary.view.HomeWorkPictureView;
import com.Vellavio.mobile.homework.primary.webkit.AudioJsCallNativeInterface;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.event.EventCenter;
import com.sybelio.logging.YiqiLogger;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.widget.dialog.CustomAlertDialog;
import com.sybelio.widget.dialog.DialogFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小学webview 基类，实现js交互，播放音频，录音，分享等通用逻辑。
 */
public abstract class PrimaryAbstractWebViewFragment extends Fragment implements AudioEventListener,
        RecordCallbackListener, ShareDialogHelper.ShareDialogListener, JsBridge.JsBridgeListener,
        HomeWorkPictureView.PictureViewListener, AudioJsCallNativeInterface.AudioJsCallNativeFunction,
        DownloadListener, EventCenter.EventSubscriber {

    private static final String SAVE_URL_KEY = "save_current_url";

    private static final String WORK_NOTICE_AUDIO = "file:///android_asset/play_audio_work_notice.mp3";

    private static final String NETWORK_DISCONNECT = "NETWORK_DISCONNECT";

    /**
     * KEY_URL through KEY_INIT_PARAMS name the JSON fields that backToPage reads to pick the
     * target page, its new url and the params to merge.
     */
    protected static final String KEY_URL = "url";
    protected static final String KEY_NAME = "name";
    protected static final String KEY_STEP = "step";
    protected static final String KEY_INDEX = "index";
    protected static final String KEY_INIT_PARAMS = "initParams";
    protected static final String KEY_IS_READ = "isRead";
    protected static final String KEY_ORIENTATION = "orientation";
    protected static final String KEY_USE_NEW_CORE = "useNewCore";

    private static final String SAVE_INDEX_KEY = "save_index";

    private static final String SAVE_PHOTO_ID_KEY = "save_photo_id";

    private static final String SAVE_VOICE_ID_KEY = "save_voice_id";

    private static final String SAVE_PARAMS_KEY = "save_current_params";

    /**
     * The next five strings are passed to the page as the state argument of load-state and
     * play-state callbacks; error states are sent as numeric code strings instead.
     */
    private static final String LOADING_STATE = "loading";

    private static final String LOADED_STATE = "loaded";

    private static final String PLAYING_STATE = "playing";

    private static final String PAUSED_STATE = "paused";

    private static final String ENDED_STATE = "ended";

    /**
     * Built lazily by showExitDialog and then reused, so later calls only update its message and
     * show it again.
     */
    protected CustomAlertDialog exitDialog;

    /**
     * Id of the last picture request from the page; a capture result posted on EventCenter is used
     * only when its id equals this value, so results meant for other requests are ignored.
     */
    private String photoId = "";

    /**
     * Id of the last voice request from the page; it is matched against voice results the same way
     * photoId is matched for pictures, and it is also passed to the recording screen as its record
     * id.
     */
    private String voiceId = "";
    // 记录录音id 和 路径对应关系
    private Map<String, String> recordPathMap = new HashMap<String, String>();

    /**
     * Keeps the page's named event listeners; sendPlayProgress and sendJsPauseEvent dispatch to
     * it, and it is released in onDestroyView.
     */
    private JsBridge jsBridge;

    /**
     * Set by startVoiceRecording and cleared once a voice result is handled or when
     * handleBackPress closes it before popping the back stack.
     */
    protected HomeWorkRecordingFragment recordingFragment;

    private ShareDialogHelper shareHelper;

    /**
     * Text for the exit dialog, set by the page through setQuitConfirm; while it is empty,
     * showExitDialog shows nothing.
     */
    protected String quitConfirmMessage = "";

    /**
     * The record-error dialog; showRecordErrorDialog checks it so that only one copy is on screen
     * at a time.
     */
    private CustomAlertDialog helpDialog;

    /**
     * When the page sets it, handleBackPress finishes the whole activity before it checks anything
     * else.
     */
    private boolean quitAllPages = false;

    /**
     * While true, back presses open the exit dialog instead of leaving; the dialog's confirm
     * button clears it and runs handleBackPress again.
     */
    protected boolean confirmOnQuit = false;

    protected boolean pageReady = false;

    /**
     * Every helper that sends data to the page returns without doing anything until this is true;
     * this class only reads it, so subclasses must set it once the page can take callbacks.
     */
    protected boolean jsCallbackReady = false;

    /**
     * JSON string of the page's init params, read from the "load_params" argument, restored from
     * saved state, merged by backToPage and returned to the page by getInitParams.
     */
    protected String currentParams = "";
    protected Handler handler = new Handler();

    /**
     * The tip dialog from showTipDialog; any tip already showing is dismissed before a new one is
     * created.
     */
    private Dialog messageDialog;

    /**
     * Playback and recording engine chosen in onCreate; it is stopped in onStop and destroyed in
     * onDestroyView, so it must not be used after the view is destroyed.
     */
    protected AudioPlayer audioPlayer;

    protected AudioManager audioManager;
    // 页面加载开始时间
    protected long pageLoadStartTime = 0;

    /**
     * Last value from saveHomeworkInfo; when it is non-empty, onDestroyView logs it once as a
     * statistics event.
     */
    protected String homeworkSaveInfo = "";

    /**
     * Guards startRecord so that only one recording request runs at a time; it is set when
     * recording starts and cleared only by onRecordError or onRecordComplete.
     */
    private boolean recordSubmitted = false;

    /**
     * Last orientation the page asked for; restoreOrientation applies it again on resume, and any
     * value other than "landscape" means portrait.
     */
    private String orientation = "";

    protected boolean needSelfRecord = false; // 是否需要自有的录音SDK

    protected boolean keepAudioOnPause = true; // 页面暂停时是否停止所有音频播放

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read without a null check, so this fragment must always be created with an
        // arguments bundle.
        super.onCreate(savedInstanceState);
        LibraryInitializer.init();
        currentParams = getArguments().getString("load_params", "");
        needSelfRecord = getArguments().getBoolean("key_need_self", false);
        // Saved ids and params win over the arguments, so a recreated fragment can still match
        // capture results that arrive after recreation.
        if (savedInstanceState != null) {
            photoId = savedInstanceState.getString(SAVE_PHOTO_ID_KEY, photoId);
            currentParams = savedInstanceState.getString(SAVE_PARAMS_KEY, currentParams);
            voiceId = savedInstanceState.getString(SAVE_VOICE_ID_KEY, voiceId);
        }
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Registered here and removed in onDestroy, so the audio callbacks below reach this
        // fragment for its whole lifetime.
        AudioPlayerManager.getInstance().addListener(this);
        // 拍照及录音结果
        EventCenter.register(5001, this);
        // 分享模块
        shareHelper = new ShareDialogHelper(getActivity());
        shareHelper.setListener(this);
        // 播放音频
        if (needSelfRecord) { // 要求只能用自有的sdk录音
            // The engine name passed to the factory depends only on needSelfRecord, which comes
            // from the "key_need_self" argument; onRecordError also checks this flag for one of
            // its error codes.
            audioPlayer = AudioPlayerFactory.create(getActivity(), "Self", this);
        } else {
            audioPlayer = AudioPlayerFactory.create(getActivity(), "Unisound", this);
        }
        // js 交互
        jsBridge = new JsBridge();
    }

    @Override
    public void onStop() {
        super.onStop();
        // startPlayAudio, playRecord and handleBackPress read this flag to tell whether the page
        // is in the background.
        isStopped = true;
        audioPlayer.stopPlay(false);
    }

    /**
     * Cleared in onStart and set in onStop and by handleBackPress when it leaves the page.
     */
    private boolean isStopped = false;

    @Override
    public void onStart() {
        super.onStart();
        isStopped = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // With the default value true, every player in AudioPlayerManager is stopped whenever the
        // fragment pauses.
        if (keepAudioOnPause) {
            // 停止所有音频播放
            AudioPlayerManager.getInstance().stopAll();
        }
        // Tells the page it is paused; the matching false is sent in onResume.
        sendJsPauseEvent(true);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        sendJsPauseEvent(false);
        MobclickAgent.onResume(getActivity());
        // The activity may have reset its orientation while paused, so the page's last choice is
        // applied again.
        restoreOrientation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only the change to visible is handled: the page is told it is shown again, but only
        // while the network is up, and the screen is forced back to portrait.
        if (!hidden) { // 变成可见状态
            if (NetworkUtils.isNetworkConnected()) {
                notifyJsPageState();
            }
            // 特殊处理 竖屏
            orientation = "protrait";
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AudioPlayerManager.getInstance().removeListener(this);
        EventCenter.unregister(5001, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 释放所有音频播放
        AudioPlayerManager.getInstance().releaseAll();
        audioPlayer.stop();
        audioPlayer.destroy();
        jsBridge.release();
        // 关闭页面，汇报耗时
        if (pageLoadStartTime != 0) {
            try {
                JSONObject data = new JSONObject();
                data.put("duration", System.currentTimeMillis() - pageLoadStartTime + "");
                StatisticsLogger.logEvent("homework_time", "page_load_return", data.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (!StringUtils.isEmpty(homeworkSaveInfo)) {
            StatisticsLogger.logEvent(
                    "homework",
                    "homework_exit_save_info",
                    homeworkSaveInfo + "");
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 分享dialog 需要处理返回结果
        shareHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-empty values are saved, and onCreate falls back to its defaults for any key
        // that is missing.
        if (!StringUtils.isEmpty(photoId)) {
            outState.putString(SAVE_PHOTO_ID_KEY, photoId);
        }
        if (!StringUtils.isEmpty(voiceId)) {
            outState.putString(SAVE_VOICE_ID_KEY, voiceId);
        }
        if (!StringUtils.isEmpty(currentParams)) {
            outState.putString(SAVE_PARAMS_KEY, currentParams);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAudioPrepared() {
    }

    @Override
    public void onAudioPlayStateChanged(String audioId, AudioPlayState state) {
        // Events without an audio id are dropped because the page matches every callback by id.
        if (!StringUtils.isEmpty(audioId)) {
            switch (state) {
                // Buffering and the start of playback are sent as load states; play, pause and end
                // are sent as play states, and buffer errors go through sendPlayErrorCode to be
                // turned into load-state codes.
                case Buffer: // 开始加载资源
                    sendRecordProgress(audioId, LOADING_STATE, 0, 0);
                    break;
                case Play: // 开始播放
                    sendRecordProgress(audioId, LOADED_STATE, 0, 0);
                    onAudioPlaying();
                    YiqiLogger.d("PlayState", "-----AUDIO_PLAY_ING");
                    sendPlayState(audioId, PLAYING_STATE);
                    break;
                case Pause: // 暂停播放
                    YiqiLogger.d("PlayState", "-----AUDIO_PLAY_PAUSE");
                    sendPlayState(audioId, PAUSED_STATE);
                    break;
                // Stop and Complete both report the ended state, so the page does not tell them
                // apart.
                case Stop: // 停止播放
                case Complete: // 完成播放
                    YiqiLogger.d("PlayState", "-----AUDIO_PLAY_ENDED");
                    sendPlayState(audioId, ENDED_STATE);
                    break;
                case PlayError: // 播放错误
                    sendPlayState(audioId, "30301");
                    break;
                case PlayErrorNoFile: // 文件不存在
                    sendPlayState(audioId, "30302");
                    break;
                case BufferErrorFileNoFind: // 文件不存在
                    sendPlayErrorCode(audioId, 2004);
                    break;
                case BufferErrorInStream: // 文件流错误
                    sendPlayErrorCode(audioId, 2005);
                    break;
                case BufferErrorSpaceNoEnough: //存储空间不够
                    sendPlayErrorCode(audioId, 2002);
                    break;
                case BufferError: // 其他错误
                    sendPlayErrorCode(audioId, 2006);
                    break;
                case BufferErrorSaveError: // 保存文件错误
                    sendPlayErrorCode(audioId, 2008);
                    break;
                case BufferErrorLockFile: // 锁定文件错误
                    sendPlayErrorCode(audioId, 2011);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Hook run each time playback starts; it does nothing here.
     */
    protected void onAudioPlaying() {
    }

    @Override
    public void onAudioProgress(String audioId, int curPosition, int duration) {
        // Position and duration arrive in milliseconds and are converted to seconds in
        // sendPlayProgress.
        if (!StringUtils.isEmpty(audioId)) {
            sendPlayProgress(audioId, PLAYING_STATE, curPosition, duration);
        }
    }

    @Override
    public void onAudioBuffering(String audioId, int bufferPercent) {

    }

    @Override
    public void onAudioRelease(String audioId) {

    }

    @Override
    public void onRecordError(String audioId, AudioRecordState state, int errorCode) {

        // Clearing the flag lets the page start a new recording after a failure.
        recordSubmitted = false;

        String recordId = AudioRecordManager.getInstance().getCurrentRecordId();

        // Only these codes, plus 30403 when the self engine is in use, open the help dialog; every
        // error is still sent to the page as a failed result and reported.
        if (errorCode == -1001
                || errorCode == -1003
                || (needSelfRecord && errorCode == 30403)) {
            showRecordErrorDialog();
        }
        sendJsEventRecord(UrlHelper.buildResult(recordId, false, errorCode + "", audioId, ""));
        // 错误上报
        reportRecordError(errorCode + "");
    }

    @Override
    public void onRecordComplete(String audioId, String recordPath, String wavRecordPath, AudioRecordState state) {
        // The stop id is set by stopRecord and the current id by startRecord, playRecord and
        // stopPlayRecord; if they differ, the result belongs to an earlier request and the page
        // gets failure -105 instead.
        recordSubmitted = false;
        String currentId = AudioRecordManager.getInstance().getStopRecordId();
        String recordId = AudioRecordManager.getInstance().getCurrentRecordId();
        if (!StringUtils.equals(currentId, recordId)) {
            sendJsEventRecord(UrlHelper.buildResult(recordId, false, String.valueOf(-105), "", ""));
            return;
        }
        switch (state) {
            case RecordStop:
                // The current record id is mapped to the audioId from this callback, and
                // playRecord later passes that stored value to audioPlayer.playRecord.
                recordPathMap.put(AudioRecordManager.getInstance().getCurrentRecordId(),
                        audioId);
                // 添加路径字段
                JSONObject object;
                try {
                    // The wavRecordPath argument holds a JSON object here; "url" is added with
                    // recordPath before it is sent. If parsing fails the page gets no record
                    // result, though the success report below still runs.
                    object = new JSONObject(wavRecordPath); // 原始json
                    object.put("url", recordPath);
                    sendJsEventRecord(UrlHelper.buildResult(recordId, true, "", "", object));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        reportRecordSuccess();
    }

    @Override
    public void onRecordProgress(int recordPercent) {

    }

    @Override
    public void onRecordSubmitResult(String record_id) {
        // An empty id means the submit worked; otherwise the id is sent as the error string of a
        // failed result for the current record id.
        if (StringUtils.isEmpty(record_id)) {
            sendJsEventPlay(UrlHelper.buildResult(AudioRecordManager.getInstance().getCurrentRecordId(), true, "", "", ""));
        } else {
            sendJsEventPlay(UrlHelper.buildResult(AudioRecordManager.getInstance().getCurrentRecordId(), false, record_id + "", "", ""));
        }

    }

    @Override
    public void onDownloadComplete(String audioId, DownloadResult result) {
        // A finished download is sent as the loaded state for the id that downloadAudio used,
        // which is the download URL itself.
        sendRecordProgress(audioId, LOADED_STATE, 0, 0);
    }

    @Override
    public void onDownloadError(String audioId, ErrorInfo progress) {
        // The download error code goes through the same translation as buffer errors, so codes
        // outside that table become "30103".
        sendPlayErrorCode(audioId, progress.getCode());
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
    }

    /**
     * Subclasses load the url into their web view; backToPage and reloadPage call this.
     */
    protected abstract void loadPage(String loadUrl);

    /**
     * Subclasses deliver the callback and its params to the page script; every send helper in this
     * class ends here.
     */
    protected abstract void callJsCallback(JsCallbackInfo jsCallbackInfo, Object[] params);

    @Override
    public void onEventMainThread(EventCenter.EventMessage message) {
        if (message != null) {
            switch (message.id) {
                case 5001:
                    // Both checks run, so one message could match a picture request and a voice
                    // request at once; a result whose id matches neither pending request is
                    // ignored.
                    if (message.data instanceof TakeImageResult) {
                        TakeImageResult result = (TakeImageResult) message.data;
                        if (StringUtils.equals(result.getType(), TakeImageResult.TYPE_IMAGE)
                                && StringUtils.equals(photoId, result.getId())) {
                            handleTakePictureResult(result.getResult());
                        }
                        if (StringUtils.equals(result.getType(), TakeImageResult.TYPE_VOICE)
                                && StringUtils.equals(voiceId, result.getId())) {
                            handleTakeVoiceResult(result.getResult(), result.getDuration());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void openImageUpload() {
        Intent intent = new Intent(getActivity(), HomeworkImgUploadActivity.class);
        getActivity().startActivityFromFragment(this, intent, 210);
    }

    @Override
    public String getRealPathFromUri(Uri uri) {
        // Looks up the file path column for the given uri and returns the first row's value, or ""
        // when there is no cursor or no rows.
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = getActivity().managedQuery(uri, proj, null, null, null);
        if (actualimagecursor != null) {
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (actualimagecursor.getCount() > 0 && actualimagecursor.moveToFirst()) {
                return actualimagecursor.getString(actual_image_column_index);
            }
        }
        return "";
    }

    @Override
    public void onOpenPage() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PageNavigator.navigate(getActivity());
                }
            });
        }
    }

    @Override
    public void sendImageInfo(String imageInfo) {
        if (isAdded()) {
            callJsCallback(JsEventName.IMAGE_INFO, new String[]{imageInfo});
        }
    }

    @Override
    public void startPlayAudio(final String pageId) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // When the page is in the background and can take callbacks, the audio is
                    // reported as ended instead of played, so playback does not start off-screen.
                    if (isStopped && jsCallbackReady) { // 页面已经进入后台
                        sendPlayState(pageId, ENDED_STATE);
                    } else {
                        // The engine's own playback is stopped first, then the id is remembered
                        // and played through AudioPlayerManager; a false result is sent to the
                        // page as state "30303".
                        audioPlayer.stopPlay(false);
                        currentAudioId = pageId;
                        if (!AudioPlayerManager.getInstance().play(currentAudioId)) {
                            sendPlayState(pageId, "30303");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void pauseAudio(final String pageId) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AudioPlayerManager.getInstance().pause(pageId);
                }
            });
        }

    }

    @Override
    public void onNativeEvent(String type, String data, boolean iseOpen) {

    }

    @Override
    public void setStartTime(String startTime) {

    }

    @Override
    public void setEndTime(String endTime) {

    }

    @Override
    public void onRecordStateChanged(boolean playing, boolean isReachMax) {

    }

    @Override
    public void onRecordPlayProgress(String audioId, int curPosition, int duration) {

    }

    @Override
    public void onLog(String type, String remark) {
        StatisticsLogger.logRemark(remark);
    }

    @Override
    public void onErrorInfo(String errorInfo) {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onOpenOrderPage(final String orderId) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PageNavigator.navigate(getActivity());
                }
            });
        }
    }

    @Override
    public void stopAudio(final String pageId) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AudioPlayerManager.getInstance().stop(pageId);
                }
            });
        }
    }

    @Override
    public void seekAudio(final String pageId, final int startTime) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page sends seconds and the manager takes milliseconds; for example,
                    // startTime 3 becomes 3000.
                    AudioPlayerManager.getInstance().seekTo(pageId, startTime * 1000);
                }
            });
        }
    }

    @Override
    public void downloadAudio(final String downLoadUrl) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 加载中
                    sendRecordProgress(downLoadUrl, LOADING_STATE, 0, 0);
                    DownloadManager.getInstance().download(PrimaryAbstractWebViewFragment.this, downLoadUrl);
                }
            });
        }
    }

    @Override
    public void clearAudio(String pageId) {

    }

    @Override
    public void onAudioStatus(String pageId, String stauts, String duration, String totalDuration, String currentPostion) {

    }

    @Override
    public String getInitParams() {
        // Returns the current params in the form ParamsHelper produces, which can differ from the
        // raw JSON kept in currentParams.
        return ParamsHelper.format(currentParams);
    }

    @Override
    public void onJsReady() {
    }

    @Override
    public void saveHomeworkInfo(String homeworkInfo) {
        // Kept in a field for the exit log in onDestroyView and also saved through
        // HomeworkInfoCache.
        homeworkSaveInfo = homeworkInfo;
        HomeworkInfoCache.save(homeworkInfo);
    }

    @Override
    public void updateData(String jsonData) {

    }

    @Override
    public void setParams(String params) {

    }


    @Override
    public void openExternalApp(String pageUrl) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 跳转作业页面
                    UrlHelper.openApp(getActivity(), "com.sybelio.jzt", "homework");
                }
            });
        }

    }

    @Override
    public void takePicture(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page JSON is parsed into a picture request; nothing happens unless its
                    // show flag is set.
                    PrimaryFromJSPicItem pictureItem = JsonUtils.getGson().fromJson(params, PrimaryFromJSPicItem.class);
                    if (pictureItem.isShow()) {
                        try {
                            // photoId is set before the capture screen opens, so onEventMainThread
                            // can match the result when it comes back.
                            photoId = pictureItem.getPhotoId();
                            Intent intent = IntentFactory.createTakeImageIntent();
                            intent.putExtra("image_size", pictureItem.getPhotoSize());
                            // 最多拍摄图片数量
                            intent.putExtra("image_max_count", pictureItem.getPhotoNum());
                            intent.putExtra("take_image_layout_id", R.layout.primary_activity_homework_take_image);
                            intent.putExtra("cancel_dialog_layout_id", R.layout.primary_normal_alert_dialog);
                            intent.putExtra("upload_request_url", "/v1/student/file/upload.vpage");
                            intent.putExtra("photo_id", photoId);
                            intent.putExtra("skip_from", 1);
                            intent.putExtra("check_network_layout_id", R.layout.primary_check_network_activity);
                            intent.putExtra("check_network_back_btn_id", R.id.common_header_left_button);
                            intent.putExtra("check_network_title_id", R.id.common_header_center_title);
                            // 调用原生拍照
                            getActivity().startActivityFromFragment(PrimaryAbstractWebViewFragment.this, intent, 214);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onUserInfo(String userInfo) {
        if (isAdded()) {

        }
    }

    @Override
    public void backToPage(final String jsonData) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The target page is chosen by name first, then by an explicit index, and
                        // otherwise by a step count from the top, where a missing step counts as
                        // 0.
                        JSONObject data = new JSONObject(jsonData);
                        String url = data.optString(KEY_URL);
                        String tag = data.optString(KEY_NAME);
                        String params = data.optString(KEY_INIT_PARAMS);
                        // Merged with this page's params before any popping, so the target page
                        // gets this page's keys with the requested keys on top.
                        String initParams = mergeInitParams(params);
                        int index = -1;
                        try {
                            index = data.getInt(KEY_INDEX);
                        } catch (Exception e) {
                        }
                        int relativeStep = data.optInt(KEY_STEP);
                        // The count is read before the pop request, so both the step arithmetic
                        // and the checks below use the stack as it was before popping.
                        int stackCount = getFragmentManager().getBackStackEntryCount();
                        if (!StringUtils.isEmpty(tag)) { // 根据tag 回退
                            getFragmentManager().popBackStack(tag, 0);
                        } else if (index >= 0) { // 根据索引回退
                            getFragmentManager().popBackStack(index, 0);
                        } else if (relativeStep >= 0) { // 按照步数回退
                            // For example, with 4 entries and step 1, index = 4 - 1 - 1 = 2; step
                            // 0 gives 3, which is the top entry and is handled below as the
                            // current page.
                            index = stackCount - relativeStep - 1;
                            getFragmentManager().popBackStack(index, 0);
                        }
                        // A target below the top is looked up and reloaded through reloadPage; a
                        // target equal to the top entry is this fragment, so the url is loaded
                        // here and the merged params replace currentParams.
                        if (stackCount > 0) {
                            if (index < stackCount - 1) {
                                // 调用需要刷新页面的fragment 方法
                                // The page is found by the tag its back-stack entry was added
                                // with. A missing fragment, or one that is not a web page, is
                                // skipped.
                                Fragment curFragment = getFragmentManager().findFragmentByTag(getFragmentManager().getBackStackEntryAt(index).getName());
                                if (curFragment instanceof PrimaryAbstractWebViewFragment) {
                                    ((PrimaryAbstractWebViewFragment) curFragment).reloadPage(url, initParams);
                                }
                            } else if (index == stackCount - 1) { // 就是当前fragment
                                // 需要重新加载
                                loadPage(url);
                                currentParams = initParams;
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    /**
     * 重新载入新的url
     *
     * @param pageLoadUrl
     * @param initParams
     */
    protected void reloadPage(String pageLoadUrl, String initParams) {
        // Either value may be empty; only the non-empty ones are applied, so a page can get new
        // params without reloading.
        if (!StringUtils.isEmpty(pageLoadUrl)) {
            loadPage(pageLoadUrl);
        }
        if (!StringUtils.isEmpty(initParams)) {
            currentParams = initParams;
        }
    }

    @Override
    public void handleProtocol(String string) {
        if (isAdded()) {

        }
    }

    @Override
    public void closePage() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 关闭当前页面
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void showTipDialog(final String jsonData) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject data = new JSONObject(jsonData);
                        // A missing "show" flag counts as false, which only dismisses a visible
                        // tip.
                        boolean show = data.optBoolean("show", false);
                        if (show) {
                            String tip = data.optString("content");
                            if (messageDialog != null && messageDialog.isShowing()) {
                                messageDialog.dismiss();
                            }
                            messageDialog = TipDialog.create(getActivity(), tip);
                            messageDialog.show();
                        } else if (messageDialog != null && messageDialog.isShowing()) {
                            messageDialog.dismiss();
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public void previewImages(final String jsonData) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        PrimaryPreviewPicsFromJS previewPicsFromJS = JsonUtils.getGson().fromJson(jsonData,
                                PrimaryPreviewPicsFromJS.class);
                        List<ImageActivity.ImagePagerItem> imgList = new ArrayList<ImageActivity.ImagePagerItem>();
                        ImageActivity.ImagePagerItem imageItem;
                        // Each picture's single URL is used for the original, thumbnail and full
                        // image, and the page's index sets the first picture shown.
                        for (PrimaryPreviewPicsFromJS.PreviewPic picData : previewPicsFromJS.getPics()) {
                            imageItem = new ImageActivity.ImagePagerItem();
                            imageItem.originalUrl = picData.getUrl();
                            imageItem.thumbnailUrl = picData.getUrl();
                            imageItem.imageUrl = picData.getUrl();
                            imageItem.title = picData.getTitle();
                            imageItem.description = picData.getDesc();
                            imgList.add(imageItem);
                        }
                        Intent intent = new Intent(getActivity(), ImageActivity.class);
                        intent.putExtra("key_intent_data", (Serializable) imgList);
                        intent.putExtra("smblog.extra.begin_postion", previewPicsFromJS.getIndex());
                        getActivity().startActivity(intent);
                    } catch (Exception e) {

                    }

                }
            });
        }
    }

    @Override
    public void recordVoice(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The page JSON is parsed into a voice request; the id is stored before
                    // recording starts so the later result can be matched to it.
                    PrimaryFromJSVoiceItem voiceItem = JsonUtils.getGson().fromJson(params, PrimaryFromJSVoiceItem.class);
                    if (voiceItem.isShow()) {
                        try {
                            voiceId = voiceItem.getId();
                            startVoiceRecording(voiceItem);
                        } catch (Exception e) {
                        }

                    }
                }
            });
        }

    }

    @Override
    public void setQuitConfirm(final String jsonParams) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject data = new JSONObject(jsonParams);
                        // Missing keys turn off confirmation and quit-all and leave the message
                        // empty, which is how the page turns these settings off.
                        confirmOnQuit = data.optBoolean("confirmOnQuit");
                        quitConfirmMessage = data.optString("confirmOnQuitMsg");
                        quitAllPages = data.optBoolean("quitAllPage");
                    } catch (Exception e) {

                    }

                }
            });
        }
    }

    @Override
    public void share(String jsonParams) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject data = new JSONObject(jsonParams);
                        String title = data.optString("title");
                        String content = data.optString("content");
                        String url = data.optString("url");
                        String icon = data.optString("icon");
                        // The share helper also needs the results handed to onActivityResult, so
                        // the dialog's returned data gets back to it.
                        shareHelper.showShareDialog(title, content, icon, url, R.layout.share_dialog_layout,
                                R.layout.share_dialog_grid_item_view, true);
                    } catch (Exception e) {

                    }

                }
            });
        }
    }

    @Override
    public String saveH5Data(String params) {
        boolean result = false;
        String error = "";
        String errorString = "";
        if (!isAdded()) {
            return "";
        } else {
            PrimaryH5Data h5Data = JsonUtils.getGson().fromJson(params, PrimaryH5Data.class);
            if (h5Data != null) {
                // Entries are stored under category and key joined by "_"; for example, category
                // "hw" and key "step" become "hw_step". Unparseable JSON or a failed save returns
                // error "30400".
                String key = h5Data.getCategory() + "_" + h5Data.getKey();
                result = H5DataStore.getInstance(1).save(key, h5Data.getValue());
            }
            if (!result) {
                error = "30400";
                errorString = "保存数据失败";
            }
            return UrlHelper.buildStorageResult("", result, error, errorString, "");
        }
    }

    @Override
    public String getH5Data(String params) {
        String value = "";
        boolean result = true;
        String error = "";
        String errorString = "";
        if (!isAdded()) {
            return "";
        } else {
            PrimaryH5Data h5Data = JsonUtils.getGson().fromJson(params, PrimaryH5Data.class);
            if (h5Data != null) {
                String key = h5Data.getCategory() + "_" + h5Data.getKey();
                value = H5DataStore.getInstance(1).get(key);
            }
            // A stored value of the text "null" is treated as missing and returned as a failure
            // with an empty value; if the params parse to null, the result is a success with an
            // empty value.
            if (StringUtils.equals(value, "null")) {
                error = "30400";
                errorString = "读取数据失败";
                value = "";
                result = false;
            }
            return UrlHelper.buildStorageResult("", result, error, errorString, value);
        }
    }

    @Override
    public String removeH5Data(String params) {
        boolean result = false;
        String error = "";
        String errorString = "";
        if (!isAdded()) {
            return "";
        } else {
            PrimaryH5Data h5Data = JsonUtils.getGson().fromJson(params, PrimaryH5Data.class);
            if (h5Data != null) {
                String key = h5Data.getCategory() + "_" + h5Data.getKey();
                result = H5DataStore.getInstance(1).remove(key);
            }
            if (!result) {
                error = "30400";
                errorString = "删除数据失败";
            }
            return UrlHelper.buildStorageResult("", result, error, errorString, "");
        }

    }

    @Override
    public String clearH5Data(String params) {
        boolean result = false;
        String error = "";
        String errorString = "";
        if (!isAdded()) {
            return "";
        } else {
            PrimaryH5Data h5Data = JsonUtils.getGson().fromJson(params, PrimaryH5Data.class);
            if (h5Data != null) {
                // Only the category is passed, so clear acts on the category rather than on one
                // stored key.
                String key = h5Data.getCategory();
                result = H5DataStore.getInstance(1).clear(key);
            }
            if (!result) {
                error = "30400";
                errorString = "清除数据失败";
            }
            return UrlHelper.buildStorageResult("", result, error, errorString, "");
        }
    }

    @Override
    public void startDataCollect() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DataCollectManager.getInstance().start(getActivity(), DataCollectConfig.getInstance().collectType);
                }
            });
        }
    }

    @Override
    public void startRecord(final String recordInfo) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any request made while a recording is running is ignored. The record id is
                    // set before recording starts so that onRecordComplete and onRecordError
                    // report under it.
                    if (!recordSubmitted) {
                        RecordRequestItem recordRequestItem = JsonUtils.getGson().fromJson(recordInfo, RecordRequestItem.class);
                        AudioRecordManager.getInstance().setCurrentRecordId(recordRequestItem.id);
                        recordSubmitted = true;
                        audioPlayer.startRecord(recordRequestItem);
                    }
                }
            });
        }
    }

    @Override
    public void playRecord(final String id) {
        if (isAdded()) {
            // In the background the request is turned into a stop, so the page gets a stop
            // response instead of playback.
            if (isStopped) { // 页面已经到后台 就要发个状态码
                stopPlayRecord(id);
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject obj = new JSONObject(id);
                            String recordId = obj.optString("id");
                            // The id must have come from an earlier finished recording stored in
                            // recordPathMap; an unknown id shows a toast and is turned into a
                            // stop.
                            String recordPath = recordPathMap.get(recordId);
                            if (!StringUtils.isEmpty(recordPath)) {
                                AudioRecordManager.getInstance().setCurrentRecordId(recordId);
                                audioPlayer.playRecord(recordPath);
                            } else {
                                CustomToast.makeText("播放录音不存在！").show();
                                stopPlayRecord(id);
                            }
                        } catch (Exception e) {
                            stopPlayRecord(id);
                        }

                    }
                });

            }
        }
    }

    @Override
    public void stopRecord(final String id) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject obj = new JSONObject(id);
                        String recordId = obj.optString("id");
                        // The stop id is set before stopping, so onRecordComplete can check it
                        // against the current record id.
                        AudioRecordManager.getInstance().setStopRecordId(recordId);
                        audioPlayer.stop();
                    } catch (Exception e) {

                    }

                }
            });
        }
    }

    @Override
    public void stopPlayRecord(final String id) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject obj = new JSONObject(id);
                        String recordId = obj.optString("id");
                        AudioRecordManager.getInstance().setCurrentRecordId(recordId);
                        audioPlayer.stopPlay(true);
                    } catch (Exception e) {

                    }

                }
            });
        }
    }

    @Override
    public void showToast(final String error) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CustomToast.makeText(error).show();
                }
            });
        }
    }

    @Override
    public void pay(final String callbackId) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The pay request is passed to PayManager unchanged; only its "handler"
                        // field is read here, to name the callback that gets the result.
                        String handlerName = new JSONObject(callbackId).optString("handler");
                        final JsCallbackInfo callbackInfo = new JsCallbackInfo(handlerName, "");
                        PayManager.pay(getActivity(), callbackId, new PayCallback() {
                            @Override
                            public void onPayResult(int type, String error, int result) {
                                try {
                                    // The result is sent as JSON with orderType, msg and code,
                                    // using the handler name taken from the request.
                                    JSONObject object = new JSONObject();
                                    object.put("orderType", type);
                                    object.put("msg", error);
                                    object.put("code", result);
                                    callJsCallback(callbackInfo, new String[]{object.toString()});
                                } catch (Exception e) {

                                }

                            }
                        });
                    } catch (Exception e) {

                    }

                }
            });
        }
    }

    @Override
    public void openNativePage(final String jsonParams) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject data = new JSONObject(jsonParams);
                        String name = data.optString("name");
                        // Only "book_listen" opens a page; any other name is ignored.
                        if (StringUtils.equals(name, "book_listen")) {
                            Intent intent = new Intent(getActivity(), ListenBookListActivity.class);
                            intent.putExtra("key_subject_name", "ENGLISH");
                            getActivity().startActivity(intent);
                        }
                    } catch (Exception e) {

                    }

                }
            });
        }
    }

    @Override
    public void setAudioVolume(final String pageId, final float value) { // 调节音量
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AudioPlayerManager.getInstance().setVolume(pageId, value);
                }
            });
        }
    }

    @Override
    public void addJsEventListener(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The JSON's event and callback fields register a page listener that
                    // jsBridge.dispatchEvent calls later, for example for "playcallBack" and
                    // "pauseActivity".
                    JsBridge.JsCallParams callParams = JsonUtils.getGson().fromJson(params, JsBridge.JsCallParams.class);
                    jsBridge.addEventListener(callParams.event, callParams.callback);
                }
            });
        }
    }

    @Override
    public void removeJsEventListener(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsBridge.JsCallParams callParams = JsonUtils.getGson().fromJson(params, JsBridge.JsCallParams.class);
                    jsBridge.removeEventListener(callParams.event, callParams.callback);
                }
            });
        }
    }

    @Override
    public void sendCommand(final String cmd, final int duration) {

    }

    @Override
    public void onResult(String params, String result) {

    }

    @Override
    public void setScreenOrientation(final String orientation) { // 旋转屏幕
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The value is saved before it is applied, so restoreOrientation can apply it
                    // again after a resume.
                    PrimaryAbstractWebViewFragment.this.orientation = orientation;
                    if (StringUtils.equals(orientation, "landscape")) { // 横屏
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else { // 竖屏
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            });
        }
    }

    private void restoreOrientation() {
        if (!StringUtils.isEmpty(orientation)) {
            setScreenOrientation(orientation);
        }
    }

    /**
     * Set by startPlayAudio and prepareAudio to the last audio id they were given.
     */
    private String currentAudioId = "";

    @Override
    public void prepareAudio(final String audioId, final boolean loop, final boolean autoPlay, final float volume) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentAudioId = audioId;
                    // The loop flag picks between looping and single playback; autoPlay and volume
                    // are passed on unchanged.
                    if (loop) { // 循环播放
                        AudioPlayerManager.getInstance().playLoop(audioId, autoPlay, volume);
                    } else { // 播放一次
                        AudioPlayerManager.getInstance().playOnce(audioId, autoPlay, volume);
                    }
                }
            });
        }
    }

    @Override
    public void invokeJsCallback(String pageId, String jsCallbackId, Object[] params) {
        // Wraps the raw callback id with an empty second field so it uses the same path as the
        // named events.
        JsCallbackInfo jsCallbackInfo = new JsCallbackInfo(jsCallbackId, "");
        callJsCallback(jsCallbackInfo, params);
    }

    private void sendJsEventPlay(final String data) {
        if (isAdded() && jsCallbackReady) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callJsCallback(JsEventName.RECORD_SUBMIT, new String[]{data + ""});
                }
            });
        }
    }

    private void sendJsEventRecord(final String data) {
        if (isAdded() && jsCallbackReady) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callJsCallback(JsEventName.RECORD_RESULT, new String[]{data + ""});
                }
            });
        }
    }

    private void sendJsEventLoading(final String data) {
        if (isAdded() && jsCallbackReady) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callJsCallback(JsEventName.LOADING, new String[]{data + ""});
                }
            });
        }
    }

    private void sendPlayErrorCode(String pageId, int errorCode) {
        // 发送错误信息
        if (errorCode == 2002) {
            sendRecordProgress(pageId, "30100", 0, 0);
        } else if (errorCode == 2004) {
            sendRecordProgress(pageId, "30101", 0, 0);
        } else if (errorCode == 2005) {
            sendRecordProgress(pageId, "30102", 0, 0);
        } else if (errorCode == 2011) {
            sendRecordProgress(pageId, "30107", 0, 0);
        } else if (errorCode == 2008) {
            sendRecordProgress(pageId, "30104", 0, 0);
        } else {
            sendRecordProgress(pageId, "30103", 0, 0);
        }
    }

    // 发送播放状态
    private void sendPlayState(String pageId, final String state) {
        sendPlayProgress(pageId, state, 0, 0);
    }

    // 发送播放进度
    private void sendPlayProgress(final String pageId, final String state, final int curDuration, final int duration) {
        if (isAdded() && jsCallbackReady) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Times arrive in milliseconds and are sent as seconds; for example, 1500 and
                    // 60000 are sent as "1.5" and "60.0".
                    YiqiLogger.d("PlayState", curDuration / 1000.0f + "========" + duration / 1000.0f);
                    String[] events = new String[]{pageId, state, curDuration / 1000.0f + "",
                            duration / 1000.0f + ""};
                    // The same four values go both to the play-state callback and to any listeners
                    // the page added with addJsEventListener.
                    callJsCallback(JsEventName.PLAY_STATE, events);
                    jsBridge.dispatchEvent("playcallBack", events, PrimaryAbstractWebViewFragment.this);

                }
            });
        }
    }

    private void sendJsEventStop(final String data) {
        if (isAdded() && jsCallbackReady) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Delivers the picture result JSON built in handleTakePictureResult.
                    callJsCallback(JsEventName.PICTURE_RESULT, new String[]{data});
                }
            });
        }
    }

    private void sendRecordProgress(final String pageId, final String state, final int curDuration,
            final int duration) {
        if (isAdded() && jsCallbackReady) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YiqiLogger.d("PlayState", curDuration / 1000.0f + "========" + duration / 1000.0f);
                    callJsCallback(JsEventName.LOAD_STATE,
                            new String[]{pageId, state, curDuration / 1000.0f + "", duration / 1000.0f + ""});
                }
            });
        }
    }

    protected void notifyJsPageState() {
        if (isAdded() && jsCallbackReady) {
            // Unlike most senders, this one and sendJsEventSubmit call the page directly without
            // posting to the UI thread.
            callJsCallback(JsEventName.PAGE_SHOW, new String[]{""});
        }
    }

    private void sendJsEventSubmit(final String data) {
        if (isAdded() && jsCallbackReady) {
            callJsCallback(JsEventName.VOICE_RESULT, new String[]{data});
        }
    }

    private void sendJsPauseEvent(final boolean isPause) {
        if (isAdded() && jsCallbackReady) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callJsCallback(JsEventName.PAUSE_STATE, new String[]{isPause + ""});
                    jsBridge.dispatchEvent("pauseActivity", new Object[]{isPause + ""}, PrimaryAbstractWebViewFragment.this);
                }
            });
        }
    }

    private void showRecordErrorDialog() {
        if (helpDialog == null || !helpDialog.isShowing()) {
            // Help opens the help page; cancel closes the dialog and sends the current record a
            // failed result -105.
            helpDialog = HelpDialogHelper.createRecordErrorDialog(getActivity(), new HelpDialogHelper.OnHelpListener() {
                @Override
                public void onHelp() {
                    // 跳转到帮助页面
                    Intent intent = new Intent(getActivity(), MyHelpActiivty.class);
                    intent.putExtra("load_url", UrlConfig.HELP_PAGE_URL);
                    startActivity(intent);
                }

                @Override
                public void onCancel() {
                    if (helpDialog != null && helpDialog.isShowing()) {
                        helpDialog.dismiss();
                    }
                    // 发送错误信息
                    String recordId = AudioRecordManager.getInstance().getCurrentRecordId();
                    sendJsEventRecord(UrlHelper.buildResult(recordId, false,
                            String.valueOf(-105), "", ""));
                }
            });
            helpDialog.show();
        }
    }

    private String mergeInitParams(String params) {
        String realParams = "";
        try {
            // Keys from params overwrite the same keys in currentParams, and other keys are kept;
            // for example, current {"a":"1","b":"2"} with {"b":"x"} gives {"a":"1","b":"x"}. An
            // empty or unparseable currentParams makes the result "".
            Map<String, Object> initParams = JsonUtils.getGson().fromJson(params, Map.class);
            JSONObject allParams = new JSONObject(currentParams);
            if (initParams != null) {
                for (String key : initParams.keySet()) {
                    allParams.put(key, StringUtils.valueOf(initParams.get(key)));
                }
            }
            realParams = allParams.toString();
        } catch (Exception e) {
        }
        return realParams;
    }

    private void reportRecordSuccess() {
        try {
            JSONObject object = new JSONObject();
            object.put("sdk_version", "3.5.9");
            object.put("record_id", AudioRecordManager.getInstance().getCurrentRecordId());
            StatisticsLogger.logEvent("record", "success", object.toString());
        } catch (Exception e) {
        }
    }

    private void reportRecordError(String code) {
        try {
            JSONObject object = new JSONObject();
            object.put("ResultCode", code);
            object.put("sdk_version", "3.5.9");
            StatisticsLogger.logErrorEvent("voice", "record_error", object.toString());
        } catch (Exception e) {
        }
    }

    // 展示退出确认框
    protected void showExitDialog() {
        // The confirm button clears confirmOnQuit before it calls handleBackPress again, so the
        // second pass leaves the page instead of reopening this dialog.
        if (exitDialog == null) {
            exitDialog = ExitDialogHelper.create(getActivity(), getActivity().getString(R.string.exit_title),
                    getActivity().getString(R.string.exit_homework_content),
                    new DialogFactory.OnButtonClickListener() {
                        @Override
                        public void onClick() {
                            confirmOnQuit = false;
                            handleBackPress();
                        }
                    }, new DialogFactory.OnButtonClickListener() {
                        @Override
                        public void onClick() {
                        }
                    }, false);
        }
        // With no message from the page nothing is shown, so a back press while confirmation is on
        // has no effect.
        if (!StringUtils.isEmpty(quitConfirmMessage)) {
            exitDialog.setMessage(quitConfirmMessage);
            exitDialog.setMessageVisible(true);
            if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
        }
    }

    private void handleTakeVoiceResult(String params, long duration) {
        // An empty result, such as a cancelled recording, still answers the page, with the voice
        // id and an empty list.
        if (StringUtils.isEmpty(params)) { // 无结果
            PrimaryCallBackJSVoiceItem callBackItem = new PrimaryCallBackJSVoiceItem(voiceId,
                    new ArrayList<PrimaryJSVoice>());
            sendJsEventSubmit(JsonUtils.getGson().toJson(callBackItem));
            hideRecordModelView();
            recordingFragment = null;
        } else {
            TakeImageResponse response = JsonUtils.getGson().fromJson(params, TakeImageResponse.class);
            Map<String, List<String>> result = response.getResult();
            if (result != null) {
                List<String> voices = result.get(TakeImageResult.TYPE_VOICE);
                if (voices != null) {
                    List<PrimaryJSVoice> jsVoices = new ArrayList<PrimaryJSVoice>();
                    // Each uploaded voice URL becomes one entry carrying the same duration; event
                    // 5000 is then posted and the recording view is hidden.
                    for (String url : voices) {
                        jsVoices.add(new PrimaryJSVoice("", url, duration));
                    }
                    PrimaryCallBackJSVoiceItem callBackItem = new PrimaryCallBackJSVoiceItem(voiceId, jsVoices);
                    sendJsEventSubmit(JsonUtils.getGson().toJson(callBackItem));
                    EventCenter.post(new EventCenter.EventMessage(5000));
                    hideRecordModelView();
                }
            }
            recordingFragment = null;
        }

    }

    private void handleTakePictureResult(String params) {
        TakeImageResponse response = JsonUtils.getGson().fromJson(params, TakeImageResponse.class);
        // A null response or a map without image entries sends nothing to the page.
        Map<String, List<String>> result = response != null ? response.getResult() : null;
        if (result != null) {
            List<String> images = result.get(TakeImageResult.TYPE_IMAGE);
            if (images != null) {
                List<PrimaryJSPicture> pictures = new ArrayList<PrimaryJSPicture>();
                // Each URL is used both as the picture's URL and as its second field; event 5000
                // is posted before the result goes to the page.
                for (String picUrl : images) {
                    pictures.add(new PrimaryJSPicture("", picUrl, picUrl));
                }
                PrimaryCallBackJSItem callBackJSItem = new PrimaryCallBackJSItem(photoId, pictures);
                String data = JsonUtils.getGson().toJson(callBackJSItem);

                EventCenter.post(new EventCenter.EventMessage(5000));
                sendJsEventStop(data);
            }
        }
    }

    private void startVoiceRecording(PrimaryFromJSVoiceItem voiceItem) {
        // Builds the recording screen's arguments, including size limits, layouts, upload path and
        // the voice id, then hands it to bindRecordFragment to be shown.
        recordingFragment = new HomeWorkRecordingFragment();

        Bundle bundle = new Bundle();
        RecordLayoutBean layoutBean = new RecordLayoutBean();
        layoutBean.setLayoutId(R.layout.primary_homework_record_activity);
        layoutBean.setStartPlayDrawable(R.drawable.start_play_btn); // 播放按钮
        layoutBean.setPlayingDrawable(R.drawable.primary_record_playing);
        layoutBean.setStartRecordDrawable(R.drawable.start_record_btn);
        layoutBean.setStopRecordDrawable(R.drawable.stop_record_btn);
        layoutBean.setAlertDialogLayoutId(R.layout.primary_normal_alert_dialog);
        layoutBean.setPermissionDialogLayoutId(R.layout.single_alert_dialog_permission);
        layoutBean.setCheckNetworkLayoutId(R.layout.primary_check_network_activity);
        layoutBean.setCheckNetworkBackButtonId(R.id.common_header_left_button);
        layoutBean.setCheckNetworkTitleId(R.id.common_header_center_title);
        bundle.putSerializable("layout_id_bean", layoutBean);
        bundle.putLong("audio_size_max", voiceItem.getMaxSize());
        bundle.putLong("audio_size_min", voiceItem.getMinSize());
        bundle.putInt("skip_from", 1);
        bundle.putString("upload_request_url", "/v1/student/file/upload.vpage");
        bundle.putString("record_id", voiceId);
        bundle.putString("help_intent_uri", "exampleapp://platform.example/student/primary/help/");
        bundle.putString("help_load_url", "/resources/apps/hwh5/faq/联系客服-结果页-作业问题1.vhapp");
        recordingFragment.setArguments(bundle);
        bindRecordFragment(recordingFragment, voiceItem);
    }

    /**
     * Subclasses override this to show the recording fragment; this version only logs an error, so
     * without an override nothing appears.
     */
    public void bindRecordFragment(HomeWorkRecordingFragment recordingFragment, PrimaryFromJSVoiceItem voiceItem) {
        YiqiLogger.e(PrimaryAbstractWebViewFragment.class.getSimpleName(),
                "需要重写bindRecordFrgment方法");
    }

    /**
     * Subclasses override this to hide the recording view after a voice result; this version only
     * logs an error.
     */
    public void hideRecordModelView() {
        YiqiLogger.e(PrimaryAbstractWebViewFragment.class.getSimpleName(),
                "需要重写hideRecordFrgmentModelView方法");
    }

    /**
     * The checks run in order: quit-all finishes the activity, then in-page back, then leaving the
     * page, and the exit dialog is used only while confirmation is on.
     */
    public void handleBackPress() {
        if (quitAllPages) {
            getActivity().finish();
        } else if (!confirmOnQuit) {
            if (canGoBackInPage()) {
                onBackPressedExtra();
            } else {
                isStopped = true;
                // With a single back-stack entry the activity is finished rather than popping its
                // last page; otherwise any open recording fragment is closed first and the stack
                // is popped at once.
                if (getFragmentManager().getBackStackEntryCount() == 1) {
                    getActivity().finish();
                } else {
                    if (recordingFragment != null) {
                        recordingFragment.close();
                        recordingFragment = null;
                    }
                    getFragmentManager().popBackStackImmediate();
                }
            }
        } else {
            showExitDialog();
        }
    }

    /**
     * Subclasses return true when the page itself can go back; handleBackPress then calls
     * onBackPressedExtra instead of leaving.
     */
    protected boolean canGoBackInPage() {
        return false;
    }

    protected void onBackPressedExtra() {

    }
}
