/*
 * Hosts one homework web page in a WebView and acts as the native end of its JavaScript bridge.
 * The page calls in through AudioJsCallNativeInterface to play audio, record speech, take photos,
 * store key-value data, proxy HTTP requests and move between pages, and answers go back through
 * JsCallHelper callbacks or javascript: URLs. A list of homework entries from the fragment
 * arguments drives loading, and onQuitHomework steps currentIndex through that list, ending on a
 * result URL or closing the activity. Most callbacks into the page wait for pageReady, which
 * loadPage clears and onHomeworkLoaded sets unless the load timeout fired first. Nested pages are
 * further instances of this fragment pushed on the fragment back stack, while an eye-protection
 * timer, a low-volume tip and brightness and volume dialogs run beside the page using static
 * counters and brightness values shared by every instance.
 */
package com.Vellavio.mobile.homework.primary.fragment.homework;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.applog.AppLogHelper;
import com.Vellavio.mobile.homework.library.audio.AudioEventListener;
import com.Vellavio.mobile.homework.library.audio.AudioPlayState;
import com.Vellavio.mobile.homework.library.audio.AudioPlayerManager;
import com.Vellavio.mobile.homework.library.audio.AudioRecordManager;
import com.Vellavio.mobile.homework.library.audio.AudioRecordState;
import com.Vellavio.mobile.homework.library.config.UrlConfig;
import com.Vellavio.mobile.homework.library.datacollect.DataCollectConfig;
import com.Vellavio.mobile.homework.library.datacollect.DataCollectManager;
import com.Vellavio.mobile.homework.library.helper.CookieHelper;
import com.Vellavio.mobile.homework.library.helper.IntentFactory;
import com.Vellavio.mobile.homework.library.helper.LoadingDialogHelper;
import com.Vellavio.mobile.homework.library.pay.PermissionChecker;
import com.Vellavio.mobile.homework.library.pay.PermissionResultListener;
import com.Vellavio.mobile.homework.library.record.HomeWorkRecordingFragment;
import com.Vellavio.mobile.homework.library.record.RecordLayoutBean;
import com.Vellavio.mobile.homework.library.share.ShareDialogHelper;
import com.Vellavio.mobile.homework.library.speech.AudioPlayer;
import com.Vellavio.mobile.homework.library.speech.AudioPlayerFactory;
import com.Vellavio.mobile.homework.library.speech.RecordCallbackListener;
import com.Vellavio.mobile.homework.library.speech.RecordRequestItem;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.statistics.PageLoadReporter;
import com.Vellavio.mobile.homework.library.takeimage.ImageActivity;
import com.Vellavio.mobile.homework.library.takeimage.TakeImageResponse;
import com.Vellavio.mobile.homework.library.takeimage.TakeImageResult;
import com.Vellavio.mobile.homework.library.util.OpinionInfoCache;
import com.Vellavio.mobile.homework.library.util.SystemUtil;
import com.Vellavio.mobile.homework.library.view.MessageDialogHelper;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.library.webkit.JsCallHelper;
import com.Vellavio.mobile.homework.library.webkit.JsCallbackInfo;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.HomeworkImgUploadActivity;
import com.Vellavio.mobile.homework.primary.activity.SettingActivity;
import com.Vellavio.mobile.homework.primary.activity.my.MyHelpActiivty;
import com.Vellavio.mobile.homework.primary.activity.my.UserOpinionActivity;
import com.Vellavio.mobile.homework.primary.activity.my.UserOpinionForHomeworkActivity;
import com.Vellavio.mobile.homework.primary.api.ProxyResponse;
import com.Vellavio.mobile.homework.primary.bean.JsAjaxRequestBean;
import com.Vellavio.mobile.homework.primary.bean.PrimaryCallBackJSItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryCallBackJSVoiceItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryFromJSPicItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryFromJSVoiceItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryH5Data;
import com.Vellavio.mobile.homework.primary.bean.PrimaryHomeWorkBean;
import com.Vellavio.mobile.homework.primary.bean.PrimaryHomeWorkResultBean;
import com.Vellavio.mobile.homework.primary.bean.PrimaryJSPicture;
import com.Vellavio.mobile.homework.primary.bean.PrimaryJSVoice;
import com.Vellavio.mobile.homework.primary.bean.PrimaryPreviewPicsFromJS;
import com.Vellavio.mobile.homework.primary.bridge.AjaxRequester;
import com.Vellavio.mobile.homework.primary.bridge.JsBridge;
import com.Vellavio.mobile.homework.primary.data.H5DataStore;
import com.Vellavio.mobile.homework.primary.helper.DialogFactory;
import com.Vellavio.mobile.homework.primary.helper.JsEventName;
import com.Vellavio.mobile.homework.primary.helper.UrlHelper;
import com.Vellavio.mobile.homework.primary.record.RecordEvent;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.Vellavio.mobile.homework.primary.view.ExitDialogHelper;
import com.Vellavio.mobile.homework.primary.view.HomeWorkPictureView;
import com.Vellavio.mobile.homework.primary.webkit.AudioJsCallNativeInterface;
import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.event.EventBus;
import com.sybelio.log.YiqiLogger;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.NetworkCallback;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.http.RequestMethod;
import com.sybelio.status.ProgressInfo;
import com.sybelio.ui.dialog.BrightnessDialog;
import com.sybelio.ui.dialog.ConfirmDialog;
import com.sybelio.ui.dialog.CustomDialog;
import com.sybelio.ui.dialog.DialogSize;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lifecycle order matters here: onCreate parses the arguments and picks the first URL,
 * onViewCreated wires the views and posts the first load, onDestroyView tears down the WebView and
 * the audio player, and onDestroy unregisters the receivers and listeners that onCreate and
 * onViewCreated registered.
 */
public class PrimaryHomeworkFragment extends Fragment implements    View.OnClickListener, AudioEventListener, RecordCallbackListener, ShareDialogHelper.ShareDialogListener,
                                                                    CommonWebView.H5Listener, JsBridge.JsBridgeListener, HomeWorkPictureView.PictureViewListener,
                                                                    AudioJsCallNativeInterface.AudioJsCallNativeFunction, DownloadListener, EventBus.EventSubscriber{

    /**
     * Set by showRecordFragment when the page opens the voice panel. It is cleared when
     * applyVoiceResult delivers a voice result, and handleBack releases it before popping this
     * fragment.
     */
    public HomeWorkRecordingFragment recordingFragment;

    /**
     * Play-state strings sent to the page as the second callback argument; error codes from
     * onAudioPlayStateChanged and reportAudioError travel in the same slot.
     */
    private static final String STATE_ENDED = "ended", STATE_ERROR = "error";

    /**
     * onConfirmAction compares the page's message with this value, and only an exact match turns
     * on the quit confirmation.
     */
    private static final String CONFIRM_ACTION = "confirm";

    /**
     * The threshold is in seconds and the tick in milliseconds, so each tick adds 5 to eyeCounter
     * and 600 / 5 = 120 ticks reach the threshold, about ten minutes of use.
     */
    private static final int EYE_PROTECT_THRESHOLD = 10 * 60, TICK_DELAY_MS = 5 * 1000;

    private static final int TIP_HIDE_DELAY_MS = 3 * 1000;

    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate when the fragment is
     * recreated.
     */
    private static final String SAVE_INDEX_KEY = "save_index", SAVE_PHOTO_ID_KEY = "save_photo_id",
                                SAVE_VOICE_ID_KEY = "save_voice_id", SAVE_CURRENT_PARAMS_KEY = "save_current_params",
                                SAVE_CURRENT_URL_KEY = "save_current_url";

    /**
     * navigateBack starts with this value, so a JSON message without a readable integer "index"
     * falls through to the step-based pop.
     */
    private static final int INVALID_INDEX = -1;

    /**
     * JSON keys read from the page messages in openNestedHomework and navigateBack.
     */
    protected static final String URL_KEY = "url", NAME_KEY = "name", STEP_KEY = "step",
            INDEX_KEY = "index", INIT_PARAMS_KEY = "initParams", IS_READ_KEY = "isRead";

    /**
     * Local asset played while the record-permission dialog is open; onResume plays it again as
     * long as noticePlaying is set.
     */
    private static final String NOTICE_AUDIO_URL = "file:///android_asset/play_audio_work_notice.mp3";

    private static final String NETWORK_DISCONNECT = "NETWORK_DISCONNECT";

    private static final String STATE_LOADING = "loading", STATE_LOADED = "loaded", STATE_PLAYING = "playing", STATE_PAUSED = "paused";

    /**
     * Static, so every fragment instance in the process shares them, and -1 means not yet set.
     * originalBrightness is the window brightness reapplied when a view is created, and
     * dialogBrightness is where the brightness slider starts.
     */
    private static float originalBrightness = -1, dialogBrightness = -1;

    /**
     * Set by one brightness-dialog button and cleared by the other. While it is true,
     * updateEyeProtectTimer leaves the pending tick in place when the threshold is reached.
     */
    private static boolean brightnessChanged = false;

    /**
     * Set by playAudio, and onAudioProgress forwards progress only for this id, so progress from
     * any other player id is dropped.
     */
    private String currentAudioId = "";

    /**
     * URL of the result page, taken from homeWorkResult by reloadFromResult and logged by
     * onQuitHomework.
     */
    private String loadUrl = "";

    /**
     * Chooses the recorder and player kind in onCreate, adds an extra error code to the
     * help-dialog check in onRecordError, and is handed on to nested pages.
     */
    private boolean needSelf;

    protected String homeworkId = "";

    /**
     * Makes the low-volume tip show at most once per fragment instance.
     */
    protected boolean volumeWarned = false;

    /**
     * Turned on by onConfirmAction or updateQuitConfig. While it is true, handleBack shows the
     * exit dialog instead of leaving. The exit confirm, onQuitHomework and onRedirectLogin turn it
     * off.
     */
    private boolean confirmOnQuit = false;

    private String confirmOnQuitMsg = "";

    /**
     * Set from updateQuitConfig; when true, handleBack finishes the activity at once, whatever the
     * back stack holds.
     */
    private boolean quitAllPage = false;

    /**
     * Position in homeWorkBeans of the page now shown. It starts at 0 or at the saved value and
     * grows in onQuitHomework.
     */
    private int currentIndex = 0;

    /**
     * Chooses between the volume tip and the eye-protection tip in showTipView, and chooses which
     * dialog a tap on the tip opens.
     */
    private boolean voiceMode = false;

    /**
     * Gate for most calls into the page. It is false from loadPage until onHomeworkLoaded, and
     * stays false if the load timeout fired first.
     */
    protected boolean pageReady = false;

    /**
     * JSON string of initial parameters for the page. getInitParams hands it out formatted, and
     * mergeInitParams uses it as the base for nested pages.
     */
    protected String currentParams = "";

    protected String currentUrl = "";

    /**
     * Load timeout in milliseconds from the arguments. startLoadTimeout raises it to at least
     * 15000 before scheduling.
     */
    protected long loadTimeout = 15000L;

    /**
     * The value "quiz" picks the exam wording in the exit dialog and sends onQuitHomework straight
     * to the result page.
     */
    protected String whichGoApi = "";

    /**
     * True between onStop and onStart and once handleBack starts leaving. playAudio then answers
     * "ended", onPlayRecord answers -105, and playRecordFlow only re-arms recording instead of
     * playing.
     */
    protected boolean stoppedFlag = false;

    private boolean noticePlaying = false;

    /**
     * True after startRecordFlow, startRecordItem, stopRecordFlow or playRecordFlow, and false
     * after onStopRecord or onPlayRecord. It chooses which callback the help dialog's right button
     * uses to report -105.
     */
    private boolean nativeAudioRequest = false;

    protected AudioManager audioManager;

    protected CommonWebView webView;

    protected CustomErrorInfoView errorInfoView;

    protected CommonHeaderView headerView;

    private Map<String, Boolean> audioFlags = new HashMap<String, Boolean>();

    /** 用来保存本地录音文件地址。*/
    protected Map<String, String> recordPaths = new HashMap<String, String>();

    /**
     * Moves to the UI thread before touching the WebView. The "" + json concatenation turns a null
     * argument into the text "null" rather than failing.
     */
    private void dispatchRecordResult(String json) {
        if (isAdded() && pageReady) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsCallHelper.callJs(webView, JsEventName.RECORD_RESULT_CALLBACK, new String[] { "" + json });
                }
            });
        }
    }

    /**
     * Same path as dispatchRecordResult, but it targets the record-error JavaScript callback.
     */
    private void dispatchRecordError(String json) {
        if (isAdded() && pageReady) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsCallHelper.callJs(webView, JsEventName.RECORD_ERROR_CALLBACK, new String[] { "" + json });
                }
            });
        }
    }

    /**
     * Times arrive in milliseconds and go out as seconds, so 1500 becomes "1.5". The same four
     * arguments go to the fixed audio-play callback and to any handlers the page registered under
     * "playcallBack", which jsBridge sends back through onBridgeCallback.
     */
    private void dispatchPlayCallback(final String audioId, final String state, final int progress, final int duration) {
        if (isAdded() && pageReady) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YiqiLogger.debug("PlayState", progress / 1000f + "========" + duration / 1000f);
                    String[] args = new String[]{audioId, state, "" + progress / 1000f, "" + duration / 1000f};
                    JsCallHelper.callJs(webView, JsEventName.AUDIO_PLAY_CALLBACK, args);
                    jsBridge.dispatch("playcallBack", args, PrimaryHomeworkFragment.this);
                }
            });
        }
    }

    /**
     * Used for state-only changes, so the page receives "0.0" for both progress and duration.
     */
    private void dispatchPlayState(String audioId, String state) {
        dispatchPlayCallback(audioId, state, 0, 0);
    }

    /**
     * Sends the JSON built by applyPhotoResult to the page's photo callback on the UI thread.
     */
    private void dispatchPhotoResult(String json) {
        if (isAdded() && pageReady) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsCallHelper.callJs(webView, JsEventName.PHOTO_CALLBACK, new String[] { json });
                }
            });
        }
    }

    /**
     * Uses the audio-load callback rather than the play callback. It carries loading and loaded
     * states and the download error codes mapped by reportAudioError.
     */
    private void notifyPlayProgress(final String audioId, final String state, final int position, final int duration) {
        if (isAdded() && pageReady) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YiqiLogger.debug("PlayState", position / 1000f + "========" + duration / 1000f);
                    JsCallHelper.callJs(webView, JsEventName.AUDIO_LOAD_CALLBACK, new String[] { audioId, state, "" + position / 1000f, "" + duration / 1000f });
                }
            });
        }
    }

    /**
     * The record id comes from AudioRecordManager at call time so the page can match the reply to
     * its request. A success sends a URL and an empty code, and a failure sends an empty URL and a
     * code such as "-105". It does not switch threads, so callers are expected to be on the UI
     * thread.
     */
    private void notifyRecordComplete(String url, String errorCode) {
        if (isAdded() && pageReady) {
            String recordId = AudioRecordManager.getInstance().getRecordId();
            JsCallHelper.callJs(webView, JsEventName.RECORD_CALLBACK, new String[] { recordId, url, errorCode });
        }
    }

    /**
     * Called from onHiddenChanged when a hidden nested page is shown again while the network is
     * connected.
     */
    protected void notifyPageResumed() {
        if (isAdded() && pageReady) {
            JsCallHelper.callJs(webView, JsEventName.PAGE_SHOW_CALLBACK, new String[] { "" });
        }
    }

    private void dispatchRecordJson(String json) {
        if (isAdded() && pageReady) {
            JsCallHelper.callJs(webView, JsEventName.VOICE_CALLBACK, new String[] { json });
        }
    }

    /**
     * Unlike most dispatchers, this one does not wait for pageReady and sends the event as soon as
     * the fragment is attached.
     */
    @Override
    public void onPageEvent(String json) {
        if (isAdded()) {
            JsCallHelper.callJs(webView, JsEventName.PAGE_EVENT_CALLBACK, new String[] { json });
        }
    }

    /**
     * requestProxy stores, for each request type, the success handler here and the error handler
     * in callbackPrefixes.
     */
    private Map<String, String> callbackNames = new HashMap<String, String>();

    private Map<String, String> callbackPrefixes = new HashMap<String, String>();

    /**
     * Builds a javascript: URL of the form name(handler, first, second), with each argument passed
     * through StringUtils.toJsString and the function name inserted unchanged. Loading that URL
     * runs the function in the page. Once onDestroyView has set webView to null, the call does
     * nothing.
     */
    private void callJsFunction(String name, String handler, String firstArgument, String secondArgument) {
        if (webView != null) {
            String jsFunction = "javascript:" + name + "(" + StringUtils.toJsString(handler) + "," + StringUtils.toJsString(firstArgument) + "," + StringUtils.toJsString(secondArgument) + ")";
            webView.loadUrl(jsFunction);
        }
    }

    /**
     * Builds the same call shape as callJsFunction. requestProxy uses it on the error path with
     * the error code as the first argument.
     */
    private void callJsFunctionWithArgs(String name, String handler, String firstArgument, String secondArgument) {
        if (webView != null) {
            String jsFunction = "javascript:" + name + "(" + StringUtils.toJsString(handler) + "," + StringUtils.toJsString(firstArgument) + "," + StringUtils.toJsString(secondArgument) + ")";
            webView.loadUrl(jsFunction);
        }
    }

    /**
     * onPause passes true and onResume passes false. The flag goes both to the fixed page-pause
     * callback and to handlers registered under "pauseActivity".
     */
    private void notifyPageVisibility(final boolean visibility) {
        if (isAdded() && pageReady) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsCallHelper.callJs(webView, JsEventName.PAGE_PAUSE_CALLBACK, new String[] { "" + visibility });
                    jsBridge.dispatch("pauseActivity", new Object[] { visibility + "" }, PrimaryHomeworkFragment.this);
                }
            });
        }
    }

    /**
     * Keeps an open volume dialog in step with hardware volume changes. registerVolumeReceiver
     * registers it and onDestroy unregisters it.
     */
    private class VolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("android.media.VOLUME_CHANGED_ACTION")) {
                // currentVolume holds the stream maximum and volumeLevel the current level, and
                // updateVolume receives the level first and the maximum second.
                int currentVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // The volume dialog is created lazily in showVoiceDialog and stays null until the
                // user first opens it.
                if (null != volumeDialog) {
                    volumeDialog.updateVolume(volumeLevel, currentVolume);
                }
            }
        }
    }

    /**
     * Settings menu that header button 1 toggles. Every menu action hides it again.
     */
    private LinearLayout setLayout;

    private RelativeLayout parentWebViewLayout;

    private LinearLayout eyeProtectLayout, voiceLayout, opinionLayout, refreshLayout, tipLayout;

    private ImageView  tipIcon;

    private View headerTitleLayout;

    private TextView tipText;

    private RelativeLayout recordLayout;

    private ConfirmDialog exitDialog;

    private BrightnessDialog  eyeProtectDialog;

    private Dialog messageDialog;

    private ShareDialogHelper shareDialogHelper;

    private JsBridge jsBridge;

    private AudioPlayer audioPlayer;

    private HomeWorkPictureView pictureView;

    /**
     * Full-screen overlay shown by showRecordFragment for modal voice panels. Its empty click
     * listener swallows taps so the page underneath cannot be touched.
     */
    private ImageView modalView;

    private com.Vellavio.mobile.homework.primary.view.VolumeDialog volumeDialog;

    /**
     * Compares the current music-stream level with its maximum. For example, level 4 of 15 gives
     * 0.267, below 0.3, so the voice tip shows once, while 5 of 15 gives 0.333 and nothing
     * happens. A maximum of 0 gives NaN or infinity, which fails the comparison.
     */
    protected void checkVolumeLow() {
        if (!volumeWarned) {
            int currentVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int volumeLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float percent = (float) volumeLevel / currentVolume;
            if (percent < 0.3) {
                volumeWarned = true;
                voiceMode = true;
                // A visible eye-protection tip is hidden first, and showTipView then shows the tip
                // again with the voice icon and text.
                if (tipLayout.isShown()) {
                    tipLayout.setVisibility(View.GONE);
                }
                showTipView();
            }
        }
    }

    private ConfirmDialog helpDialog;

    private VolumeReceiver volumeReceiver;

    /**
     * Ids of the last photo and voice requests from the page. onEvent matches incoming results
     * against them, and onSaveInstanceState keeps them across recreation.
     */
    private String photoId = "", voiceId = "";

    /**
     * Taken from the selected bean's isRecord flag. When true, the first load goes through
     * handleRecordPermission.
     */
    private boolean recordPage = false;

    /**
     * Shows the tip and posts a hide after 3000 ms. voiceMode then decides whether the icon and
     * text are the volume or the eye-protection variant.
     */
    private void showTipView() {
        tipLayout.setVisibility(View.VISIBLE);
        tipLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                tipLayout.setVisibility(View.GONE);
            }
        }, TIP_HIDE_DELAY_MS);
        if (voiceMode) {
            tipIcon.setImageResource(R.drawable.voice_tip_icon);
            tipText.setText(getString(R.string.voice_tips_text));
        } else {
            tipIcon.setImageResource(R.drawable.eye_protect_tip_icon);
            tipText.setText(getString(R.string.eye_protect_tips_text));
        }
    }

    /**
     * Seconds of continuous use counted by the tick messages. Being static, it is shared by every
     * fragment instance, including nested pages.
     */
    private static int eyeCounter = 0;
    private static final int MSG_RESET = 0, MSG_TICK = 1;
    /**
     * Drives the eye-protection cycle. MSG_RESET logs the tip, zeroes the counter, shows the eye
     * tip unless a tip is already visible and restarts ticking. MSG_TICK adds the tick length in
     * seconds and schedules the next tick.
     */
    private Handler tipHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RESET:
                    EventLogger.logEvent("eyeshield", "eyeshield_tip_show");
                    eyeCounter = 0;
                    if (!tipLayout.isShown()) {
                        voiceMode = false;
                        showTipView();
                    }
                    updateEyeProtectTimer();
                    break;
                case MSG_TICK:
                    // TICK_DELAY_MS / 1000 is 5, matching the 5-second delay between ticks.
                    eyeCounter += TICK_DELAY_MS / 1000;
                    updateEyeProtectTimer();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * While eye protection is enabled in settings, it first schedules the next tick and then
     * checks the threshold. At 600 seconds it zeroes the counter and sends MSG_RESET. When the
     * setting is off, it stops the cycle instead.
     */
    private void updateEyeProtectTimer() {
        if (SettingActivity.isEyeProtectEnabled()) {
            tipHandler.sendEmptyMessageDelayed(MSG_TICK, TICK_DELAY_MS);
            if (eyeCounter >= EYE_PROTECT_THRESHOLD) {
                eyeCounter = 0;
                tipHandler.sendEmptyMessage(MSG_RESET);
                // With brightnessChanged false, the tick just posted is removed, so the next tick
                // comes from the MSG_RESET handler's own call to updateEyeProtectTimer.
                if (!brightnessChanged) {
                    tipHandler.removeMessages(MSG_TICK);
                }
            }
        } else {
            resetEyeProtectTimer();
        }
    }

    /**
     * Stops the cycle by zeroing the counter and removing pending ticks; a pending MSG_RESET is
     * left in place. onStop, onPause, onDestroy, onDestroyView and showEyeProtectDialog call it.
     */
    private void resetEyeProtectTimer() {
        eyeCounter = 0;
        tipHandler.removeMessages(MSG_TICK);
    }

    /**
     * Stores record events by key so they can be looked up later.
     */
    private Map<String, RecordEvent> recordEvents = new HashMap<String, RecordEvent>();

    /**
     * Turns a recorder event into page callbacks on the UI thread. A RecordStop with results sends
     * its data as the URL. A RecordError sets an error code, and codes -1001 and -1003 open the
     * help dialog without sending a completion, because the dialog's right button later sends
     * -105. Any error code is reported as a record error; every other state, including states that
     * are neither stop nor error, is reported as a success.
     */
    private void notifyRecordEvent(final RecordEvent e) {
        if (isAdded() && pageReady) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String errorCode = "";
                        switch (e.getState()) {
                            case RecordStop:
                                if (e.getResults().size() > 0) {
                                    String url = e.getData().toString();
                                    notifyRecordComplete(url, "");
                                }
                                break;
                            case RecordError:
                                if (e.getErrorCode() == -1001
                                        || e.getErrorCode() == -1003) {
                                    showRecordErrorDialog();
                                }
                                errorCode = String.valueOf(e.getErrorCode());
                                String.valueOf(e.getErrorCode());
                                break;
                            default:
                                break;
                        }
                        if (!StringUtils.isEmpty(errorCode)) {
                            if (e.getErrorCode() != -1001
                                    && e.getErrorCode() != -1003) {
                                notifyRecordComplete("", errorCode);
                            }
                            reportRecordError(errorCode);
                        }else{
                            reportRecordSuccess();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * The preference defaults to true, so the first record page shows the permission dialog with
     * the notice audio. The right button stores false and loads the page, so later record pages
     * load directly. The left button only stops the audio.
     */
    private void handleRecordPermission() {
        if (PreferenceUtils.getBoolean("shared_preferences_set", "record_permission_tip", true)) {
            DialogFactory.showRecordPermissionDialog(getActivity(), new DialogFactory.HelpDialogListener() {
                @Override
                public void onLeftButtonClick() {
                    AudioPlayerManager.getInstance().stopAll();
                    noticePlaying = false;
                }

                @Override
                public void onRightButtonClick() {
                    PreferenceUtils.putBoolean("shared_preferences_set", "record_permission_tip", false);
                    loadPage(currentUrl);
                }
            });
            // noticePlaying lets onResume restart the notice if the user leaves the app while the
            // dialog is open.
            AudioPlayerManager.getInstance().playAsset(NOTICE_AUDIO_URL);
            noticePlaying = true;
        } else {
            loadPage(currentUrl);
        }
    }

    /**
     * Loads the result page from the result bean, with its own parameters. When there is no bean
     * or its URL is empty, the activity is finished instead. It is reached when the list has no
     * URL, on retry with no URL, and at the end of the homework list.
     */
    private void reloadFromResult() {
        if (homeWorkResult != null && !StringUtils.isEmpty(homeWorkResult.getLoadUrl())) {
            loadUrl = homeWorkResult.getLoadUrl();
            currentParams = homeWorkResult.getLoadParams();
            loadPage(loadUrl);
        } else {
            getActivity().finish();
        }
    }

    /**
     * Static, so every instance posts to the same handler. removeCallbacks is called with each
     * instance's own runnable, so it affects only that instance's timeout.
     */
    private static Handler mainHandler = new Handler();

    /**
     * Runs loadTimeout milliseconds after loadPage. If the page has not reported ready,
     * loadTimedOut is set so that a late onHomeworkLoaded neither sets pageReady nor hides the
     * error view. The error view then offers a tap to reload currentUrl.
     */
    private Runnable loadTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (!pageReady) {
                loadTimedOut = true;
                errorInfoView.applyState(ErrorViewState.ERROR, "页面加载超时，请点击重新加载");
                errorInfoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPage(currentUrl);
                    }
                });
                PageLoadReporter.reportTimeout(currentUrl);
            }
        }
    };

    /**
     * Shows a toast when a connectivity change leaves no network available. It is registered in
     * onViewCreated and unregistered in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)
                    && !NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastHelper.makeText(getActivity().getString(R.string.error_no_network)).show();
            }
        }
    };

    /**
     * Registers for event bus id 5001 and for audio player events, then reads the arguments and
     * builds the homework list. A restored currentIndex is applied before loadHomeWorkList, so
     * selectHomeWork picks the same entry again.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogHelper.initialize();
        EventBus.register(5001, this);
        AudioPlayerManager.getInstance().addListener(this);
        workListJson = getArguments().getString("key_work_list", "");
        resultJson = getArguments().getString("key_big_result_bean", "");
        homeworkId = getArguments().getString("homework_id", "");
        whichGoApi = getArguments().getString("which_go_api", "");
        // The defaults are 15000 ms for the load timeout and 1.0 for the speech rate, which
        // startRecordItem passes to the recorder.
        loadTimeout = getArguments().getLong("key_load_timeout", 15 * 1000l);
        voiceRate = getArguments().getFloat("key_voice_rate", 1.0f);
        needSelf = getArguments().getBoolean("key_need_self", false);
        // onSaveInstanceState writes only non-empty strings, so missing keys fall back to the
        // field values already set.
        if (null != savedInstanceState) {
            currentIndex = savedInstanceState.getInt(SAVE_INDEX_KEY);
            photoId = savedInstanceState.getString(SAVE_PHOTO_ID_KEY, photoId);
            voiceId = savedInstanceState.getString(SAVE_VOICE_ID_KEY, voiceId);
            currentParams = savedInstanceState.getString(SAVE_CURRENT_PARAMS_KEY, currentParams);
            currentUrl = savedInstanceState.getString(SAVE_CURRENT_URL_KEY, currentUrl);
        } else {
            currentIndex = 0;
        }
        // When currentIndex is inside the list, selectHomeWork overwrites the restored currentUrl
        // and currentParams with that entry's values. The restored values survive only when the
        // index has no entry.
        loadHomeWorkList(workListJson, resultJson);
        shareDialogHelper = new ShareDialogHelper(getActivity());
        shareDialogHelper.setListener(this);
        jsBridge = new JsBridge();
        // The factory receives a player-kind string. needSelf picks "Self", and any other case
        // picks the other named kind.
        if (needSelf) {
            audioPlayer = AudioPlayerFactory.create(getActivity(), "Self", this);
        } else {
            audioPlayer = AudioPlayerFactory.create(getActivity(), "Unisound", this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.home_work_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are looked up here rather than in onCreateView. Every field used by the dialogs,
        // the tips and the JavaScript callbacks must be set before the posted first load runs.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        webView = (CommonWebView) view.findViewById(R.id.webview);
        headerView = (CommonHeaderView) view.findViewById(R.id.commom_title_header);
        headerView.setButtonVisibility(0, 0);
        headerView.setCenterText("");
        headerView.setCenterTextColor(0xff8d9aa2);
        headerView.showBottomLine(false);
        headerTitleLayout = view.findViewById(R.id.common_header_title_layout);
        headerTitleLayout.setBackgroundColor(Color.WHITE);
        headerView.setLeftImageResource(R.drawable.my_return_icon_text_selector);
        headerView.setRightBackgroundResource(R.drawable.homework_header_right_btn_bg);
        errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.error_info_layout);
        parentWebViewLayout  =  (RelativeLayout) view.findViewById(R.id.parent_webview);
        setLayout = (LinearLayout) view.findViewById(R.id.set_layout);
        eyeProtectLayout = (LinearLayout) view.findViewById(R.id.eye_protect_layout);
        voiceLayout = (LinearLayout) view.findViewById(R.id.voice_layout);
        opinionLayout = (LinearLayout) view.findViewById(R.id.opinion_layout);
        modalView = (ImageView) view.findViewById(R.id.modal_view);
        refreshLayout = (LinearLayout) view.findViewById(R.id.refresh_layout);
        tipLayout = (LinearLayout) view.findViewById(R.id.tip_layout);
        tipIcon = (ImageView) view.findViewById(R.id.tip_icon);
        tipText = (TextView) view.findViewById(R.id.tip_text);
        pictureView = (HomeWorkPictureView) view.findViewById(R.id.photo_layout);
        recordLayout = (RelativeLayout) view.findViewById(R.id.record_layout);

        pictureView.setPictureViewListener(this);
        eyeProtectLayout.setOnClickListener(this);
        voiceLayout.setOnClickListener(this);
        tipLayout.setOnClickListener(this);
        opinionLayout.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);

        // The bridge object routes the page's JavaScript calls to this fragment's
        // AudioJsCallNativeFunction methods, and the H5 listener receives page start, failure and
        // load events.
        webView.setJsInterface(new AudioJsCallNativeInterface(this));
        webView.setH5Listener(this);
        errorInfoView.setBackgroundColor(Color.WHITE);
        errorInfoView.setLoadingBackgroundColor(Color.WHITE);
        errorInfoView.setMessageTextColor(0xff333333);
        // Retry reloads the current URL when there is one; otherwise it falls back to the result
        // page, as the first load does.
        errorInfoView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(currentUrl)) {
                    loadPage(currentUrl);
                } else {
                    reloadFromResult();
                }
            }
        });
        // The cookie sync uses the currentUrl chosen in onCreate, which can still be empty here.
        CookieHelper.syncCookie(getActivity(), currentUrl);
        // Header position 0 is the back button, routed through handleBack so quit confirmation
        // applies. Position 1 toggles the settings menu.
        headerView.setOnButtonClickListener(new CommonHeaderView.HeaderClickListener() {
            @Override
            public void onHeaderButtonClick(int position) {
                switch (position) {
                    case 0:
                        handleBack();
                        break;
                    case 1:
                        if (setLayout.isShown()) {
                            setLayout.setVisibility(View.GONE);
                        } else {
                            setLayout.setVisibility(View.VISIBLE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        modalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消耗掉所有的点击事件
            }
        });
        // Computed once per process because the field is static. The 0–255 system value is scaled
        // to 0–1, so 204 becomes 0.8.
        if (dialogBrightness == -1) {
            dialogBrightness = SystemUtil.getScreenBrightness(getActivity()) / 255f;
        }
        // A brightness the user picked earlier is reapplied to each new view, nested pages
        // included.
        if (originalBrightness != -1) {
            SystemUtil.setWindowBrightness(getActivity(), originalBrightness);
        }
        // Set false before the first load so that no callback reaches the page before it reports
        // it has loaded.
        pageReady = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkReceiver, filter);
        registerVolumeReceiver();
        // Posted so the first load runs after onViewCreated returns. A record page goes through
        // the permission prompt first, and a missing URL leads to the result page.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(currentUrl)) {
                    if (recordPage) {
                        handleRecordPermission();
                    } else {
                        loadPage(currentUrl);
                    }
                } else {
                    reloadFromResult();
                }
            }
        });
    }

    @Override
    public void onShareDialogDismiss() {
    }

    /**
     * Pauses the eye timer while the dialog is open. System brightness is read with the mode set
     * to automatic, and the mode is then switched to manual. The dialog is built once, and its
     * listeners work through the static brightness fields.
     */
    private void showEyeProtectDialog() {
        resetEyeProtectTimer();
        SystemUtil.setBrightnessMode(getActivity(), Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        float currentSystemBrightness = SystemUtil.getScreenBrightness(getActivity())/255f;
        SystemUtil.setBrightnessMode(getActivity(), Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        if (null == eyeProtectDialog) {
            // This listener keeps the slider's value: it marks brightnessChanged and records
            // originalBrightness as the new dialogBrightness. The second listener undoes the
            // change: it restores originalBrightness from dialogBrightness, reapplies it and
            // restarts the eye timer.
            eyeProtectDialog = ExitDialogHelper.createBrightnessDialog(getActivity(), originalBrightness, currentSystemBrightness, new CustomDialog.ConfirmDialogListener() {
                @Override
                public void onClick() {
                    brightnessChanged = true;
                    dialogBrightness = originalBrightness;
                    EventLogger.logEvent("eyeshield", "eyeshield_dialog_light_change");
                }
            }, new CustomDialog.ConfirmDialogListener() {
                @Override
                public void onClick() {
                    updateEyeProtectTimer();
                    brightnessChanged = false;
                    originalBrightness = dialogBrightness;
                    SystemUtil.setWindowBrightness(getActivity(), dialogBrightness);
                }
            }, new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Slider progress 0–100 becomes window brightness 0–1, so 65 gives 0.65,
                    // applied live as the user drags.
                    originalBrightness = progress / 100f;
                    SystemUtil.setWindowBrightness(getActivity(), originalBrightness);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            },DialogSize.MEDIUM);
        }
        // The slider is set after show from dialogBrightness, so 0.8 places it at 80.
        if (!eyeProtectDialog.isShowing()) {
            eyeProtectDialog.show();
            eyeProtectDialog.setCanceledOnTouchOutside(false);
            eyeProtectDialog.getSeekBar().setProgress((int) (dialogBrightness * 100));
        }
    }

    /**
     * Every menu item hides the settings menu after acting. A tap on the tip opens the volume
     * dialog in voice mode and the brightness dialog otherwise.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.eye_protect_layout) {
            showEyeProtectDialog();
            EventLogger.logEvent("eyeshield", "eyeshield_dialog_show");
            setLayout.setVisibility(View.GONE);
        } else if (id == R.id.voice_layout) {
            showVoiceDialog();
            setLayout.setVisibility(View.GONE);
        } else if (id == R.id.opinion_layout) {
            Intent opinionIntent = new Intent(getActivity(), UserOpinionForHomeworkActivity.class);
            opinionIntent.putExtra("opinion_entrance", UserOpinionActivity.ENTRANCE_HOMEWORK);
            opinionIntent.putExtra("opinion_info", opinionInfo);
            startActivity(opinionIntent);
            setLayout.setVisibility(View.GONE);
            EventLogger.logEvent("homework", "job_feedback");
        } else if (id == R.id.refresh_layout) {
            loadPage(currentUrl);
            setLayout.setVisibility(View.GONE);
            EventLogger.logEvent("homework", "refresh_button");
        } else if (id == R.id.tip_layout) {
            if (voiceMode) {
                showVoiceDialog();
                tipLayout.setVisibility(View.GONE);
                setLayout.setVisibility(View.GONE);
            } else {
                showEyeProtectDialog();
                EventLogger.logEvent("eyeshield", "eyeshield_dialog_show");
                tipLayout.setVisibility(View.GONE);
                setLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Created once and reused, with an empty confirm listener. VolumeReceiver keeps its level in
     * step while it is showing.
     */
    private void showVoiceDialog(){
        if (null == volumeDialog) {
            volumeDialog = ExitDialogHelper.createVolumeDialog(getActivity(), new CustomDialog.ConfirmDialogListener() {
                @Override
                public void onClick() {
                }
            });
        }
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
            volumeDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Stops all playback and deactivates the recorder. stoppedFlag then makes later play requests
     * from the page answer "ended" or -105 instead of starting sound in the background.
     */
    @Override
    public void onStop() {
        super.onStop();
        stoppedFlag = true;
        AudioPlayerManager.getInstance().stopAll();
        audioPlayer.setActive(false);
        resetEyeProtectTimer();
    }

    @Override
    public void onStart() {
        // Clearing stoppedFlag lets play requests start sound again once the fragment is back on
        // screen.
        super.onStart();
        stoppedFlag = false;
    }

    /**
     * Play-state events with an empty id are ignored. Buffer failures go through
     * reportAudioError's code table, while player failures send their code straight as the state.
     */
    @Override
    public void onAudioPlayStateChanged(String id, AudioPlayState state) {
        if (!StringUtils.isEmpty(id)) {
            switch (state) {
                // Play first tells the page the audio is loaded, then checks for low volume, then
                // reports playing.
                case Play:
                    notifyPlayProgress(id, STATE_LOADED, 0, 0);
                    checkVolumeLow();
                    YiqiLogger.debug("PlayState", "-----AUDIO_PLAY_ING");
                    dispatchPlayState(id, STATE_PLAYING);
                    break;
                case Pause:
                    YiqiLogger.debug("PlayState", "-----AUDIO_PLAY_PAUSE");
                    dispatchPlayState(id, STATE_PAUSED);
                    break;
                case Stop:
                // Stop and Complete both reach the page as "ended".
                case Complete:
                    YiqiLogger.debug("PlayState", "-----AUDIO_PLAY_ENDED");
                    dispatchPlayState(id, STATE_ENDED);
                    break;
                // 2006 is not in reportAudioError's table, so the page receives the fallback
                // "30103".
                case BufferError:
                    reportAudioError(id, 2006);
                    break;
                case BufferErrorFileNoFind:
                    reportAudioError(id, 2004);
                    break;
                case BufferErrorInStream:
                    reportAudioError(id, 2005);
                    break;
                case BufferErrorLockFile:
                    reportAudioError(id, 2011);
                    break;
                case BufferErrorSaveError:
                    reportAudioError(id, 2008);
                    break;
                case BufferErrorSpaceNoEnough:
                    reportAudioError(id, 2002);
                    break;
                // These codes reach the page in the state slot through the play callback, not the
                // load callback used by buffer errors.
                case PlayError:
                    dispatchPlayState(id, "30301");
                    break;
                case PlayErrorNoFile:
                    dispatchPlayState(id, "30302");
                    break;
                case Buffer:
                    notifyPlayProgress(id, STATE_LOADING, 0, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Forwards millisecond progress only for the audio last started by playAudio. For example,
     * 2500 of 10000 reaches the page as "2.5" and "10.0".
     */
    @Override
    public void onAudioProgress(String id, int currentTime, int duration) {
        if (!StringUtils.isEmpty(id)) {
            if (StringUtils.isEqual(id, currentAudioId)) {
                dispatchPlayCallback(id, STATE_PLAYING, currentTime, duration);
            }
        }
    }

    @Override
    public void onAudioBufferProgress(String id, int bufferPercent) {
    }

    /**
     * Releases the bridge, the two receivers, the audio listener and the bus registration, then
     * stops the eye timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        jsBridge.release();
        getActivity().unregisterReceiver(networkReceiver);
        getActivity().unregisterReceiver(volumeReceiver);
        AudioPlayerManager.getInstance().removeListener(this);
        EventBus.unregister(5001, this);
        resetEyeProtectTimer();
    }

    /** 将音频下载错误码转换为H5的错误码 */
    private void reportAudioError(String audioId, int errorCode) {
        if (errorCode == 2002) {
            notifyPlayProgress(audioId, "30100", 0, 0);
        } else if (errorCode == 2004) {
            notifyPlayProgress(audioId, "30101", 0, 0);
        } else if (errorCode == 2005) {
            notifyPlayProgress(audioId, "30102", 0, 0);
        } else if (errorCode == 2011) {
            notifyPlayProgress(audioId, "30107", 0, 0);
        } else if (errorCode == 2008) {
            notifyPlayProgress(audioId, "30104", 0, 0);
        } else {
            notifyPlayProgress(audioId, "30103", 0, 0);
        }
    }

    /**
     * Homework entries parsed from the "key_work_list" argument; currentIndex points into this
     * list.
     */
    private List<PrimaryHomeWorkBean> homeWorkBeans = new ArrayList<PrimaryHomeWorkBean>();

    private String workListJson = "";

    private String resultJson = "";

    /**
     * Parsed from the "key_big_result_bean" argument. reloadFromResult reads it and finishes the
     * activity when it is null.
     */
    private PrimaryHomeWorkResultBean homeWorkResult = null;

    /**
     * Parses both argument strings and then selects the entry at currentIndex, so currentIndex
     * must be set before this call.
     */
    private void loadHomeWorkList(String listJson, String resultBeanJson) {
        homeWorkBeans = PrimaryHomeWorkBean.parseHomeWorkBeanList(listJson);
        homeWorkResult = JsonUtils.getGson().fromJson(resultBeanJson, PrimaryHomeWorkResultBean.class);
        selectHomeWork(currentIndex);
    }

    /**
     * An empty list or an index past the end leaves currentUrl, currentParams and recordPage
     * untouched. For example, with two entries, index 2 returns at once.
     */
    private void selectHomeWork(int index) {
        if (homeWorkBeans.size() <= 0 || index >= homeWorkBeans.size()) {
            return;
        }
        currentUrl = homeWorkBeans.get(index).getLoadUrl();
        currentParams = homeWorkBeans.get(index).getLoadParams();
        recordPage = homeWorkBeans.get(index).isRecord();
    }

    /**
     * Resets the load state: it shows the loading view, stamps loadStartTime, clears pageReady and
     * loadTimedOut, restarts the timeout, drops the WebView history and loads the URL through
     * SystemUtil.buildLoadUrl. It does nothing once the WebView has been destroyed.
     */
    protected void loadPage(String url) {
        if (null != webView) {
            currentUrl = url;
            errorInfoView.setState(ErrorViewState.LOADING);
            errorInfoView.setLoadingText("正在获取你的作业...");
            loadStartTime = System.currentTimeMillis();
            pageReady = false;
            loadTimedOut = false;
            startLoadTimeout(url);
            webView.clearHistory();
            webView.loadUrl(SystemUtil.buildLoadUrl(url));
        }
    }

    /**
     * Zeroing loadStartTime keeps onDestroyView from logging a "page_load_return" event once the
     * page has started.
     */
    @Override
    public void onPageStarted(String url) {
        loadStartTime = 0l;
    }

    /**
     * Logs the failure with the elapsed time since loadStartTime and shows the error view. It does
     * not cancel the pending timeout runnable.
     */
    @Override
    public void onPageLoadFailed(String url) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject param  = new JSONObject();
                        param.put("duration", "" + (System.currentTimeMillis() - loadStartTime));
                        EventLogger.logEventWithData("homework_time", "page_loading_failure", param.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loadStartTime = 0l;
                    errorInfoView.applyState(ErrorViewState.ERROR, "页面加载超时，请点击重新加载");

                }
            });
        }
    }

    /**
     * Tells the page it is paused before pausing the WebView, so the callback is still delivered,
     * and stops the eye timer.
     */
    @Override
    public void onPause() {
        super.onPause();
        notifyPageVisibility(true);
        webView.onPause();
        resetEyeProtectTimer();
        com.umeng.a.c_2.a(getActivity());
    }

    /**
     * Restarts the eye timer when enabled, replays the permission notice if it is still marked as
     * playing, and resumes the WebView before telling the page it is visible again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SettingActivity.isEyeProtectEnabled()) {
            updateEyeProtectTimer();
        }
        if (noticePlaying) {
            AudioPlayerManager.getInstance().playAsset(NOTICE_AUDIO_URL);
        }
        webView.onResume();
        notifyPageVisibility(false);
        com.umeng.a.c_2.b(getActivity());
    }

    /**
     * A new dialog is built whenever the previous one is not showing. The left button opens the
     * help screen, and the right button dismisses the dialog and reports -105 through the native
     * record-result callback or the older record callback, depending on nativeAudioRequest.
     */
    private void showRecordErrorDialog() {
        if (null == helpDialog || !helpDialog.isShowing()) {
            helpDialog = DialogFactory.createRecordHelpDialog(getActivity(), new DialogFactory.HelpDialogListener() {
                @Override
                public void onLeftButtonClick() {
                    Intent helpIntent = new Intent(getActivity(), MyHelpActiivty.class);
                    helpIntent.putExtra("load_url", UrlConfig.HELP_URL);
                    startActivity(helpIntent);
                }

                @Override
                public void onRightButtonClick() {
                    if (null != helpDialog && helpDialog.isShowing()) {
                        helpDialog.dismiss();
                    }
                    if (nativeAudioRequest) {
                        String recordId = AudioRecordManager.getInstance().getRecordId();
                        dispatchRecordResult(UrlHelper.buildRecordResult(recordId, false, String.valueOf(-105), "", ""));
                    } else {
                        notifyRecordComplete("", String.valueOf(-105));
                    }
                }
            });
            helpDialog.show();
        }
    }

    /**
     * Built once and reused. The text is picked on each call: the page's confirmOnQuitMsg when
     * set, otherwise the exam text for "quiz" or the homework text. Confirming clears
     * confirmOnQuit and calls handleBack again, which then leaves without asking.
     */
    private void showExitDialog() {
        if (null == exitDialog) {
            exitDialog = ExitDialogHelper.createConfirmDialog(getActivity(), getActivity().getString(R.string.exit_title),
                    getActivity().getString(R.string.exit_homework_content), new CustomDialog.ConfirmDialogListener() {
                        @Override
                        public void onClick() {
                            confirmOnQuit = false;
                            handleBack();
                        }
                    }, new CustomDialog.ConfirmDialogListener() {
                        @Override
                        public void onClick() {
                        }
                    }, false);
        }
        if (StringUtils.isEmpty(confirmOnQuitMsg)) {
            if (StringUtils.isEqual(whichGoApi, "quiz")) {
                exitDialog.setContent(getString(R.string.exit_exam_content));
            } else {
                exitDialog.setContent(getString(R.string.exit_homework_content));
            }
        } else {
            exitDialog.setContent(confirmOnQuitMsg);
        }
        exitDialog.setCancelableOutside(true);
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * A new receiver is created on each call; onDestroy unregisters the one held last.
     */
    private void registerVolumeReceiver() {
        volumeReceiver = new VolumeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        getActivity().registerReceiver(volumeReceiver, filter);
    }

    /**
     * The download url is the audio id that loadAudio passed to DownloadManager, so the page
     * receives "loaded" for that id.
     */
    @Override
    public void onDownloadComplete(String url, DownloadResult result) {
        notifyPlayProgress(url, STATE_LOADED, 0, 0);
    }

    @Override
    public void onDownloadProgress(String url, ProgressInfo info) {
    }

    /**
     * Download error codes share reportAudioError's table with buffer errors.
     */
    @Override
    public void onDownloadError(int errorCode, String url) {
        reportAudioError(url, errorCode);
    }

    /**
     * Logs the current record id with a fixed SDK version string. Any exception while building the
     * JSON is swallowed so that reporting cannot break the record flow.
     */
    private void reportRecordSuccess() {
        try {
            JSONObject record = new JSONObject();
            record.put("sdk_version", "3.5.9");
            record.put("record_id", AudioRecordManager.getInstance().getRecordId());
            EventLogger.logEventWithData("record", "success", record.toString());
        } catch (Exception e) {

        }
    }

    /**
     * Logs the failing code through EventLogger.logError; like the success report, it swallows its
     * own exceptions.
     */
    private void reportRecordError(String errorCode) {
        try {
            JSONObject record = new JSONObject();
            record.put("ResultCode", errorCode);
            record.put("sdk_version", "3.5.9");
            EventLogger.logError("voice", "record_error", record.toString());
        } catch (Exception e) {

        }
    }

    /** 加载超时至少为15秒 */
    private void startLoadTimeout(String url) {
        // A configured 8000 ms becomes 15000, while 20000 stays as it is. Any pending timeout is
        // removed before the new one is posted, so only the latest load can time out.
        if (loadTimeout < 15 * 1000) {
            loadTimeout = 15 * 1000;
        }
        mainHandler.removeCallbacks(loadTimeoutRunnable);
        mainHandler.postDelayed(loadTimeoutRunnable, loadTimeout);
    }

    /**
     * The share helper gets every result first. Only request 210 from openImageUpload is handled
     * here, passing the image Uri and the "type" extra (0 when missing) to the picture view. Photo
     * results for showTakePhoto's requests are handled in onEvent, matched by photoId.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        shareDialogHelper.onActivityResult(requestCode,resultCode,data);
        if (resultCode == Activity.RESULT_OK && 210 == requestCode) {
            Uri uriPath = data.getData();
            int triggerId = data.getIntExtra("type",0);

            pictureView.addImage(uriPath,triggerId);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void openImageUpload() {
        Intent uploadIntent = new Intent(getActivity(),HomeworkImgUploadActivity.class);
        // Started through the activity with this fragment, so the result for request 210 comes
        // back to this fragment's onActivityResult.
        getActivity().startActivityFromFragment(this,uploadIntent, 210);
    }

    /**
     * Looks up the file path in the media store's DATA column for the Uri. A null cursor or an
     * empty result gives an empty string.
     */
    @Override
    public String resolveImagePath(Uri uriPath) {
        String [] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = getActivity().managedQuery(uriPath, proj,null,null,null);
        String actual_image_path = "";
        if (actualimagecursor != null) {
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (actualimagecursor.getCount() > 0 && actualimagecursor.moveToFirst()) {
                actual_image_path = actualimagecursor.getString(actual_image_column_index);
            }
        }
        return actual_image_path;
    }

    /**
     * Nested pages are hidden and shown by fragment transactions, so becoming visible while
     * connected tells the page it is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && NetworkUtils.isNetworkConnected()) {
            notifyPageResumed();
        }
    }

    /**
     * Detaches and destroys the WebView and sets the field to null so later bridge calls do
     * nothing. Any exception from this teardown or from hiding the keyboard is swallowed so the
     * audio, timer and logging cleanup below still runs.
     */
    @Override
    public void onDestroyView() {
        try {
            if(null != webView){
                parentWebViewLayout.removeView(webView);
                webView.removeAllViews();
                webView.onPause();
                webView.destroy();
                webView = null;
            }
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        }catch (Exception e){
        }
        audioPlayer.stopRecord();
        audioPlayer.release();
        AudioPlayerManager.getInstance().stopAll();
        mainHandler.removeCallbacks(loadTimeoutRunnable);
        resetEyeProtectTimer();
        // A non-zero loadStartTime means the user left before the page started, so the wait is
        // logged as "page_load_return".
        if (loadStartTime != 0l) {
            try {
                JSONObject param = new JSONObject();
                param.put("duration", "" + (System.currentTimeMillis() - loadStartTime));
                EventLogger.logEventWithData("homework_time", "page_load_return", param.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(opinionInfo)) {
            EventLogger.logEventWithData("homework", "homework_exit_save_info", "" + opinionInfo);
        }
        super.onDestroyView();
    }

    /**
     * quitAllPage closes the activity outright. Without a pending confirmation, exactly one
     * back-stack entry finishes the activity; otherwise the recording fragment is released and the
     * top entry is popped at once. With a pending confirmation, the exit dialog is shown instead.
     */
    public void handleBack(){
        if (quitAllPage){
            getActivity().finish();
        }else if (!confirmOnQuit) {
            stoppedFlag = true;
            if(getFragmentManager().getBackStackEntryCount() == 1){
                getActivity().finish();
            }else {
                if (null != recordingFragment) {
                    recordingFragment.release();
                    recordingFragment = null;
                }
                getFragmentManager().popBackStackImmediate();
            }
        } else {
            showExitDialog();
        }
    }

    /**
     * Only id 5001 with a TakeImageResult is handled. Both the type and the id must match this
     * instance's photoId or voiceId, so results meant for another nested page are skipped.
     */
    @Override
    public void onEvent(EventBus.EventMessage msg) {
        if (null != msg) {
            switch (msg.id) {
                case 5001:
                    if (msg.data instanceof TakeImageResult) {
                        TakeImageResult imageResult = (TakeImageResult) msg.data;
                        if (StringUtils.isEqual(imageResult.getType(), TakeImageResult.TYPE_PHOTO)
                                && StringUtils.isEqual(photoId, imageResult.getId())) {
                            applyPhotoResult(imageResult.getResult());
                        }
                        if (StringUtils.isEqual(imageResult.getType(), TakeImageResult.TYPE_VOICE)
                                && StringUtils.isEqual(voiceId, imageResult.getId())) {
                            applyVoiceResult(imageResult.getResult(), imageResult.getDuration());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds one picture entry per returned string, using the string for both fields after the
     * empty first one. It sends them under photoId and posts bus event 5000. A null response or a
     * missing photo list sends nothing.
     */
    private void applyPhotoResult(String resultsJson){
        TakeImageResponse response = JsonUtils.getGson().fromJson(resultsJson, TakeImageResponse.class);
        Map<String, List<String>> resultLists = null != response ? response.getResultMap() : null;
        if (null != resultLists) {
            List<String> resultJsons = resultLists.get(TakeImageResult.TYPE_PHOTO);
            if (null != resultJsons) {
                List<PrimaryJSPicture> pictures = new ArrayList<PrimaryJSPicture>();
                for (String str : resultJsons) {
                    pictures.add(new PrimaryJSPicture("", str, str));
                }
                PrimaryCallBackJSItem callBackJSItem = new PrimaryCallBackJSItem(photoId, pictures);
                String json = JsonUtils.getGson().toJson(callBackJSItem);
                dispatchPhotoResult(json);
                EventBus.post(new EventBus.EventMessage(5000));
            }
        }
    }

    /**
     * An empty result still answers the page, with an empty voice list under voiceId, and hides
     * the modal overlay. Otherwise each returned string becomes a voice entry with the same
     * duration, followed by bus event 5000. recordingFragment is cleared in both branches.
     */
    private void applyVoiceResult(String url, long duration) {
        if (StringUtils.isEmpty(url)) {
            PrimaryCallBackJSVoiceItem callBackJSItem = new PrimaryCallBackJSVoiceItem(voiceId, new ArrayList<PrimaryJSVoice>());
            String json = JsonUtils.getGson().toJson(callBackJSItem);
            dispatchRecordJson(json);
            modalView.setVisibility(View.GONE);
            recordingFragment = null;
        } else {
            TakeImageResponse response = JsonUtils.getGson().fromJson(url, TakeImageResponse.class);
            Map<String, List<String>> resultLists = response.getResultMap();
            if (null != resultLists) {
                List<String> list = resultLists.get(TakeImageResult.TYPE_VOICE);
                if (null != list) {
                    List<PrimaryJSVoice> voices = new ArrayList<PrimaryJSVoice>();
                    for (String str : list) {
                        voices.add(new PrimaryJSVoice("", str, duration));
                    }
                    PrimaryCallBackJSVoiceItem callBackJSItem = new PrimaryCallBackJSVoiceItem(voiceId, voices);
                    String json = JsonUtils.getGson().toJson(callBackJSItem);
                    dispatchRecordJson(json);
                    EventBus.post(new EventBus.EventMessage(5000));
                    modalView.setVisibility(View.GONE);
                }
            }
            recordingFragment = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The index is saved unconditionally; the strings are saved only when non-empty, matching
        // the defaults onCreate falls back to.
        outState.putInt(SAVE_INDEX_KEY, currentIndex);
        if (!StringUtils.isEmpty(photoId)) {
            outState.putString(SAVE_PHOTO_ID_KEY, photoId);
        }
        if (!StringUtils.isEmpty(voiceId)) {
            outState.putString(SAVE_VOICE_ID_KEY, voiceId);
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
     * Set by loadPage and zeroed by onPageStarted and onPageLoadFailed. A non-zero value is the
     * start time for the load-duration events.
     */
    private long loadStartTime = 0l;

    /**
     * Set by the timeout runnable and cleared by loadPage. It keeps a late onHomeworkLoaded from
     * marking the page ready.
     */
    private boolean loadTimedOut = false;

    private float voiceRate = 1.0f;

    /**
     * While stopped, the page is told the audio ended instead of starting sound. Otherwise the
     * recorder is deactivated, the id becomes currentAudioId so its progress is forwarded, and a
     * false return from play reaches the page as "30303".
     */
    @Override
    public void playAudio(final String id) {
        if (isAdded() && pageReady) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (stoppedFlag && pageReady) {
                        dispatchPlayState(id, STATE_ENDED);
                    } else {
                        audioPlayer.setActive(false);
                        currentAudioId = id;
                        if (!AudioPlayerManager.getInstance().play(currentAudioId)) {
                            dispatchPlayState(id, "30303");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onRecordStart(String s, String s2, boolean b) {
        if (!isAdded()) {
            return;
        }
    }

    /**
     * Stores the id being stopped before stopping. onRecordFinished compares it with the current
     * record id and answers -105 when they differ.
     */
    @Override
    public void onStopRecord(final String id) {
        if (isAdded()) {
            nativeAudioRequest = false;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YiqiLogger.error("Record","stopRecord---id===="+id);
                    AudioRecordManager.getInstance().setStopRecordId(id);
                    audioPlayer.stopRecord();
                }
            });
        }
    }

    /**
     * While stopped it answers -105. Otherwise it plays the path stored in recordPaths for the id,
     * and shows a toast when there is none.
     */
    @Override
    public void onPlayRecord(final String id) {
        if (isAdded() && pageReady) {
            nativeAudioRequest = false;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (stoppedFlag && pageReady) {
                        notifyRecordComplete("", "-105");
                    } else {
                        String path = recordPaths.get(id);
                        if(!StringUtils.isEmpty(path)){
                            audioPlayer.playRecord(path);
                        }else{
                            ToastHelper.makeText("播放录音不存在！").show();
                        }
                    }
                }
            });
        }
    }

    /**
     * A quit closes the activity. In quiz mode, and at the end of the list when not skipping, the
     * result page loads; a skip at the end closes the activity. Example: with three entries,
     * currentIndex 2 becomes 3, which is not below 3, so the end-of-list branch runs. The local
     * loadUrl hides the field and is filled only in the result-page branches for the log.
     */
    @Override
    public void onQuitHomework(final boolean isQuit, final boolean isSkip) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String loadUrl = "";
                    if (isQuit) {
                        confirmOnQuit = false;
                        getActivity().finish();
                    } else {
                        if (StringUtils.isEqual(whichGoApi, "quiz")) {
                            loadUrl = PrimaryHomeworkFragment.this.loadUrl;
                            reloadFromResult();
                        } else {
                            currentIndex++;
                            if (currentIndex < homeWorkBeans.size()) {
                                selectHomeWork(currentIndex);
                                loadPage(currentUrl);
                            } else {
                                confirmOnQuit = false;
                                if (isSkip) {
                                    getActivity().finish();
                                } else {
                                    loadUrl = PrimaryHomeworkFragment.this.loadUrl;
                                    reloadFromResult();
                                }
                            }
                        }
                    }
                    try {
                        JSONObject param = new JSONObject();
                        param.put("loadUrl", loadUrl);
                        param.put("currentIndex", currentIndex);
                        param.put("isQuit", isQuit);
                        param.put("isSkip", isSkip);
                        EventLogger.logEventWithData("homework", "homework_quithomework_info", "" + param.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Applies the page's title text, text colour and header background on the UI thread.
     */
    @Override
    public void updateTitle(final String title, final int titleColor, final int bgColor) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    headerView.setCenterText(title);
                    headerView.setCenterTextColor(titleColor);
                    headerTitleLayout.setBackgroundColor(bgColor);
                    if (bgColor != Color.WHITE) {
                        headerView.setLeftImageResource(R.drawable.my_return_icon_text_selector);
                    } else {
                        headerView.setLeftImageResource(R.drawable.my_return_icon_text_selector);
                    }
                }
            });
        }
    }

    /**
     * Only the event name is passed to the logger; the code argument is dropped.
     */
    @Override
    public void logEvent(String code, String name) {
        EventLogger.logRaw(name);
    }

    @Override
    public void showToast(final String value) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.makeCustomText(value, 0, true).show();
                }
            });
        }
    }

    @Override
    public void stopAudio(final String id) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AudioPlayerManager.getInstance().stop(id);
                }
            });
        }
    }

    @Override
    public void setMinScore(int mode) {
    }

    private String opinionInfo = "";

    @Override
    public void onRedirectLogin(String message) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    confirmOnQuit = false;
                    LoadingDialogHelper.redirectLogin(getActivity());
                }
            });
        }
    }

    @Override
    public void pauseAudio(final String id) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    YiqiLogger.debug("PlayState", "Pause from JS");
                    AudioPlayerManager.getInstance().pause(id);
                }
            });
        }
    }

    /**
     * The page sends seconds and the player takes milliseconds, so 12 becomes 12000.
     */
    @Override
    public void seekAudio(final String id, final int position) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AudioPlayerManager.getInstance().seekTo(id, position * 1000);
                }
            });
        }
    }

    /**
     * Returns the current parameters formatted by SystemUtil, so a nested page or a reloadPage
     * call with new initParams changes what the page reads next.
     */
    @Override
    public String getInitParams() {
        return SystemUtil.formatInitParams(currentParams);
    }


    /**
     * Tells the page the audio is loading, then starts a download keyed by the id.
     * onDownloadComplete and onDownloadError report back under that same id.
     */
    @Override
    public void loadAudio(String id) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyPlayProgress(id, STATE_LOADING, 0, 0);
                    DownloadManager.getInstance().download(PrimaryHomeworkFragment.this, id);
                }
            });
        }
    }

    /**
     * Only the exact text "confirm" turns confirmOnQuit on; any other message leaves it unchanged.
     */
    @Override
    public void onConfirmAction(String message) {
        if (isAdded()) {
            final String confirmAction = message;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (StringUtils.isEqual(confirmAction, CONFIRM_ACTION)) {
                        confirmOnQuit = true;
                    }
                }
            });
        }
    }

    /**
     * pageReady is set on the calling thread before the UI work is posted, so JavaScript calls
     * that follow pass the readiness checks at once. After a timeout, readiness and the error view
     * are left as they are, but the load time is still logged.
     */
    @Override
    public void onHomeworkLoaded() {
        if (isAdded()) {
            if (!loadTimedOut) {
                pageReady = true;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!loadTimedOut) {
                        errorInfoView.setState(ErrorViewState.SUCCESS);
                    }
                    try {
                        JSONObject param  = new JSONObject();
                        param.put("duration", "" + (System.currentTimeMillis() - loadStartTime));
                        EventLogger.logEventWithData("homework_time", "page_loading_success", param.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Keeps the page's feedback info for the feedback screen and the exit log, and also saves it
     * to OpinionInfoCache.
     */
    @Override
    public void saveOpinionInfo(String json) {
        opinionInfo = json;
        OpinionInfoCache.save(json);
    }

    /**
     * Ignored until the page is ready. The method is GET only for the exact text "GET", and POST
     * for anything else; the form flag is true only for the exact URL-encoded content type. Errors
     * call the error handler with the type and code, and a successful ProxyResponse calls the
     * success handler with the type, the body and the status code.
     */
    @Override
    public void requestProxy(final String type, final String url, String params, final String argHandler, final String handler) {
        YiqiLogger.debug("Homework","url------->"+url);
        if (pageReady) {
            callbackNames.put(type, argHandler);
            callbackPrefixes.put(type, handler);
            final JsAjaxRequestBean requestBean = AjaxRequester.parseRequest(params);
            AjaxRequester.request(url, requestBean.getDataValue(), new NetworkCallback() {
                @Override
                public void onError(int error) {
                    callJsFunctionWithArgs(handler, type, String.valueOf(error), "");
                }

                @Override
                public void onSuccess(NetworkResponse networkResponse) {
                    if (networkResponse instanceof ProxyResponse) {
                        callJsFunction(argHandler, type, ((ProxyResponse) networkResponse).getResponseData(), String.valueOf(networkResponse.getStatusCode()));
                    }
                }
            }, StringUtils.isEqual(requestBean.getMethod(), "GET")
                    ? RequestMethod.HTTP_METHOD_GET
                    : RequestMethod.HTTP_METHOD_POST,StringUtils.isEqual(requestBean.getContentType(), "application/x-www-form-urlencoded") );
        }
    }

    /**
     * Shows or hides the photo picker and sets the photo size from the JSON. Malformed JSON hides
     * the picker.
     */
    @Override
    public void showTakePhotoButton(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try{
                        JSONObject paramObj = new JSONObject(params);
                        boolean canShow = paramObj.optBoolean("show");
                        int photoNum = paramObj.optInt("photoNum");
                        int photoSize = paramObj.optInt("photoSize");
                        String photoId = paramObj.optString("id");
                        if(canShow){
                            pictureView.setVisibility(View.VISIBLE);
                        }else{
                            pictureView.setVisibility(View.GONE);
                        }
                        pictureView.setPhotoSize(photoSize);
                    }catch (JSONException e){
                        e.printStackTrace();
                        pictureView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * A missing id or malformed JSON starts the upload with an empty id.
     */
    @Override
    public void uploadSubjectPhoto(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String photoId = "";
                    try {
                        JSONObject paramObj = new JSONObject(params);
                        photoId = paramObj.optString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    pictureView.setUploadMode(true);
                    pictureView.startUpload(photoId);
                }
            });
        }
    }

    @Override
    public void redirectLogin() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialogHelper.redirectLogin(getActivity());
                }
            });
        }
    }

    @Override
    public void openParentApp(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UrlHelper.openApp(getActivity(),"com.example.parentapp","homework");
                }
            });
        }
    }

    /**
     * Pushes a new instance of this fragment with a one-entry list built from the message. Its
     * init params are merged over this page's, and the name serves as both the fragment tag and
     * the back-stack name, which navigateBack depends on. This page is hidden, not removed. The
     * result-bean and voice-rate arguments are not passed, so the child uses its defaults for
     * them.
     */
    @Override
    public void openNestedHomework(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        String url = jsonObject.optString(URL_KEY);
                        String name = jsonObject.optString(NAME_KEY);
                        String initParams = jsonObject.optString(INIT_PARAMS_KEY);
                        initParams = mergeInitParams(initParams);
                        boolean isRead = jsonObject.optBoolean(IS_READ_KEY, false);
                        PrimaryHomeworkFragment fragment = new PrimaryHomeworkFragment();
                        Bundle bundle = new Bundle();
                        List<PrimaryHomeWorkBean> beans = new ArrayList<PrimaryHomeWorkBean>();
                        beans.add(new PrimaryHomeWorkBean(url, initParams, isRead));
                        String json = PrimaryHomeWorkBean.buildHomeWorkBeanList(beans);
                        bundle.putString("homework_id", homeworkId);
                        bundle.putString("key_work_list", json);
                        bundle.putString("which_go_api", whichGoApi);
                        bundle.putLong("key_load_timeout", loadTimeout);
                        bundle.putBoolean("key_need_self", needSelf);
                        fragment.setArguments(bundle);
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.add(R.id.primary_fragment_group, fragment, name).show(fragment);
                        transaction.hide(PrimaryHomeworkFragment.this);
                        transaction.addToBackStack(name);
                        transaction.commitAllowingStateLoss();
                    } catch (Exception e) {
                        // params wrong format
                    }
                }
            });
        }
    }

    /** 将传入的参数合并到当前页面的初始参数中 */
    private String mergeInitParams(String params) {
        String newParams = "";
        try {
            Map<String, String> coverMap = JsonUtils.getGson().fromJson(params, Map.class);
            JSONObject jsonObject = new JSONObject(currentParams);
            if (null != coverMap) {
                for (String key : coverMap.keySet()) {
                    jsonObject.put(key, StringUtils.stringOf(coverMap.get(key)));
                }
            }
            newParams = jsonObject.toString();
        } catch (Exception e) {
        }
        return newParams;
    }

    /**
     * Any open message dialog is dismissed before a new one is created, so the field refers only
     * to the dialog on screen. A false or missing "show" just dismisses it.
     */
    @Override
    public void showMessageDialog(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        boolean show = jsonObject.optBoolean("show", false);
                        if (show) {
                            String message = jsonObject.optString("content");
                            if (null != messageDialog && messageDialog.isShowing()) {
                                messageDialog.dismiss();
                            }
                            messageDialog = MessageDialogHelper.create(getActivity(), message);
                            messageDialog.show();
                        } else {
                            if (null != messageDialog && messageDialog.isShowing()) {
                                messageDialog.dismiss();
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public void finishPage() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            });
        }
    }



    /**
     * Stores the value under category_key, so category "quiz" and key "step" give "quiz_step".
     * Unparsable input or a failed save returns code 30400; an unattached fragment returns an
     * empty string.
     */
    @Override
    public String saveH5Data(String params) {
        if (!isAdded()) {
            return "";
        }
        boolean result = false;
        PrimaryH5Data h5Data = JsonUtils.getGson().fromJson(params, PrimaryH5Data.class);
        if (null != h5Data) {
            String key = h5Data.getCategory() + "_" + h5Data.getKey();
            result = H5DataStore.getInstance(1).save(key, h5Data.getValue());
        }

        String errorCode = "";
        String errorMessage = "";
        if (!result) {
            errorCode = "30400";
            errorMessage = "保存数据失败";
        }
        return UrlHelper.buildResult("", result, errorCode, errorMessage, "");
    }

    /**
     * Success is assumed when the input does not parse. Only a stored value that reads back as the
     * text "null" counts as failure, with code 30400 and an empty value.
     */
    @Override
    public String readH5Data(String params) {
        if (!isAdded()) {
            return "";
        }
        boolean result = true;
        String value = "";
        PrimaryH5Data h5Data = JsonUtils.getGson().fromJson(params, PrimaryH5Data.class);
        if (null != h5Data) {
            String key = h5Data.getCategory() + "_" + h5Data.getKey();
            value = H5DataStore.getInstance(1).read(key);
        }
        String errorCode = "";
        String errorMessage = "";
        if (StringUtils.isEqual(value, "null")) {
            value = "";
            result = false;
            errorCode = "30400";
            errorMessage = "读取数据失败";
        }
        return UrlHelper.buildResult("", result, errorCode, errorMessage, value);
    }

    /**
     * Clears a whole category, ignoring the key; a false result from the store returns code 30400.
     */
    @Override
    public String clearH5Data(String params) {
        if (!isAdded()) {
            return "";
        }
        boolean result = false;
        PrimaryH5Data h5Data = JsonUtils.getGson().fromJson(params, PrimaryH5Data.class);
        if (null != h5Data) {
            String category = h5Data.getCategory();
            result = H5DataStore.getInstance(1).clear(category);
        }
        String errorCode = "";
        String errorMessage = "";
        if (!result) {
            errorCode = "30400";
            errorMessage = "清除数据失败";
        }
        return UrlHelper.buildResult("", result, errorCode, errorMessage, "");
    }

    /**
     * Deletes one category_key entry built the same way as in saveH5Data.
     */
    @Override
    public String deleteH5Data(String params) {
        if (!isAdded()) {
            return "";
        }
        boolean result = false;
        PrimaryH5Data h5Data = JsonUtils.getGson().fromJson(params, PrimaryH5Data.class);
        if (null != h5Data) {
            String key = h5Data.getCategory() + "_" + h5Data.getKey();
            result = H5DataStore.getInstance(1).delete(key);
        }
        String errorCode = "";
        String errorMessage = "";
        if (!result) {
            errorCode = "30400";
            errorMessage = "删除数据失败";
        }
        return UrlHelper.buildResult("", result, errorCode, errorMessage, "");
    }

    /**
     * With parameters, the new initParams replace currentParams and the given URL goes through
     * loadPage with a fresh timeout. With none, the WebView simply reloads and pageReady keeps its
     * value.
     */
    @Override
    public void reloadPage(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        errorInfoView.setBackgroundColor(Color.TRANSPARENT);
                        errorInfoView.setState(ErrorViewState.LOADING);
                        try {
                            if (!StringUtils.isEmpty(params)) {
                                JSONObject paramObj = new JSONObject(params);
                                String url = paramObj.optString("url");
                                currentParams = paramObj.optString("initParams");
                                loadPage(url);
                            } else {
                                webView.reload();
                            }
                        }catch (Exception e){
                        }

                    }
                }
            });
        }
    }

    /**
     * When the panel is to be shown, the id is saved as voiceId before the panel opens, so onEvent
     * can match the voice result.
     */
    @Override
    public void showVoicePanel(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PrimaryFromJSVoiceItem voiceItem = JsonUtils.getGson().fromJson(json, PrimaryFromJSVoiceItem.class);
                    if (voiceItem.isShow()) {
                        try {
                            voiceId = voiceItem.getId();
                            showRecordFragment(voiceItem);
                        }catch (Exception e){
                        }

                    }
                }
            });
        }
    }

    /**
     * The recording screen is added in record_layout through the child fragment manager and pushed
     * on its back stack. The layout bean and the size limits configure it. The modal overlay is
     * shown only when the page asks for a modal panel.
     */
    private void showRecordFragment(PrimaryFromJSVoiceItem item){
        recordingFragment = new HomeWorkRecordingFragment();
        Bundle bundle = new Bundle();

        RecordLayoutBean layoutBean = new RecordLayoutBean();
        layoutBean.setRecordLayoutId(R.layout.primary_homework_record_activity);
        layoutBean.setStartPlayIcon(R.drawable.start_play_btn);
        layoutBean.setPlayingIcon(R.drawable.primary_record_playing);
        layoutBean.setStartRecordIcon(R.drawable.start_record_btn);
        layoutBean.setStopRecordIcon(R.drawable.stop_record_btn);
        layoutBean.setAlertDialogLayoutId(R.layout.primary_normal_alert_dialog);
        layoutBean.setPermissionDialogLayoutId(R.layout.single_alert_dialog_permission);
        layoutBean.setCheckNetworkLayoutId(R.layout.primary_check_network_activity);
        layoutBean.setBackButtonId(R.id.common_header_left_button);
        layoutBean.setTitleId(R.id.common_header_center_title);
        bundle.putSerializable("layout_id_bean",layoutBean);

        bundle.putLong("audio_size_max", item.getMaxSize());
        bundle.putLong("audio_size_min", item.getMinSize());
        bundle.putInt("skip_from", 1);
        bundle.putString("upload_request_url", "/v1/student/file/upload.vpage");
        bundle.putString("record_id", voiceId);
        bundle.putString("help_intent_uri", "exampleapp://help.example/student/primary/help/");
        bundle.putString("help_load_url", "/resources/apps/hwh5/faq/联系客服-结果页-作业问题1.vhapp");

        recordingFragment.setArguments(bundle);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.record_layout, recordingFragment, "record").show(recordingFragment);
        transaction.addToBackStack("record");
        transaction.commitAllowingStateLoss();

        if(item.isModal()){
            modalView.setVisibility(View.VISIBLE);
        }else{
            modalView.setVisibility(View.GONE);
        }
    }

    /**
     * Each picture's URL serves as thumbnail, preview and full image, and the page's index selects
     * the first picture shown.
     */
    @Override
    public void showPhotoBrowser(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        PrimaryPreviewPicsFromJS previewPicsFromJS = JsonUtils.getGson().fromJson(json, PrimaryPreviewPicsFromJS.class);
                        ArrayList<ImageActivity.ImagePagerItem> items = new ArrayList<ImageActivity.ImagePagerItem>();
                        for (PrimaryPreviewPicsFromJS.PreviewPic pic : previewPicsFromJS.getPics()) {
                            ImageActivity.ImagePagerItem imagePagerItem = new ImageActivity.ImagePagerItem();
                            imagePagerItem.thumbnailUrl = pic.getUrl();
                            imagePagerItem.previewUrl = pic.getUrl();
                            imagePagerItem.imageUrl = pic.getUrl();
                            imagePagerItem.title = pic.getTitle();
                            imagePagerItem.description = pic.getDesc();
                            items.add(imagePagerItem);
                        }
                        Intent intent = new Intent(getActivity(), ImageActivity.class);
                        intent.putExtra("key_intent_data", items);
                        intent.putExtra("smblog.extra.begin_postion", previewPicsFromJS.getIndex());
                        getActivity().startActivity(intent);
                    }catch (Exception e){
                    }
                }
            });
        }
    }

    /**
     * photoId is saved before the capture screen launches so that onEvent can match the returned
     * photos. Request code 214 is not handled in onActivityResult.
     */
    @Override
    public void showTakePhoto(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PrimaryFromJSPicItem picItem = JsonUtils.getGson().fromJson(json, PrimaryFromJSPicItem.class);
                    if (picItem.isShow()) {
                        try {
                            photoId = picItem.getPhotoId();
                            Intent intent = IntentFactory.createTakeImageIntent();
                            intent.putExtra("image_size", picItem.getPhotoSize());
                            intent.putExtra("image_max_count", picItem.getPhotoNum());
                            intent.putExtra("take_image_layout_id", R.layout.primary_activity_homework_take_image);
                            intent.putExtra("cancel_dialog_layout_id", R.layout.primary_normal_alert_dialog);
                            intent.putExtra("upload_request_url", "/v1/student/file/upload.vpage");
                            intent.putExtra("photo_id", photoId);
                            intent.putExtra("skip_from", 1);
                            intent.putExtra("check_network_layout_id", R.layout.primary_check_network_activity);
                            intent.putExtra("check_network_back_btn_id", R.id.common_header_left_button);
                            intent.putExtra("check_network_title_id", R.id.common_header_center_title);
                            getActivity().startActivityFromFragment(PrimaryHomeworkFragment.this, intent, 214);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
    }

    /**
     * Pops to the named entry, else to the given index, else step entries below the top. optInt
     * gives 0 for a missing step, so that branch stays on the current top. Example: with 4 entries
     * and step 1, position is 2; entries 0 to 2 remain and entry 2's fragment gets updatePage.
     * With step 0, position 3 is the top, so this page loads the URL itself. The local
     * currentIndex hides the field and holds the back-stack count.
     */
    @Override
    public void navigateBack(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(json);
                        String url = object.optString(URL_KEY);
                        String name = object.optString(NAME_KEY);
                        String params = object.optString(INIT_PARAMS_KEY);
                        params = mergeInitParams(params);
                        int index = INVALID_INDEX;
                        try {
                            index = object.getInt(INDEX_KEY);
                        } catch (Exception e) {
                        }
                        int step = object.optInt(STEP_KEY);
                        FragmentManager manager = getFragmentManager();
                        int currentIndex = manager.getBackStackEntryCount();
                        if (!StringUtils.isEmpty(name)) {
                            manager.popBackStack(name, 0);
                        } else if (index >= 0) {
                            manager.popBackStack(index, 0);
                        } else if (step >= 0) {
                            int position = currentIndex - step - 1;
                            manager.popBackStack(position, 0);
                            index = position;
                        }
                        if (currentIndex > 0) {
                            if (index < currentIndex - 1) {
                                // The tag lookup works because openNestedHomework uses the same
                                // name for the fragment tag and its back-stack entry.
                                Fragment fragment = manager.findFragmentByTag(manager.getBackStackEntryAt(index).getName());
                                if (fragment instanceof PrimaryHomeworkFragment) {
                                    PrimaryHomeworkFragment homeworkFragment = (PrimaryHomeworkFragment) fragment;
                                    homeworkFragment.updatePage(url, params);
                                }
                            } else if (index == currentIndex - 1) {
                                loadPage(url);
                                currentParams = params;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * loadPage already sets currentUrl for a non-empty URL. Parameters are replaced only when
     * non-empty, so an empty string keeps the old ones.
     */
    public void updatePage(String url, String params) {
        if (!StringUtils.isEmpty(url)) {
            loadPage(url);
            currentUrl = url;
        }
        if (!StringUtils.isEmpty(params)) {
            currentParams = params;
        }
    }

    /**
     * Missing keys reset confirmOnQuit and quitAllPage to false and the message to empty, so every
     * message replaces the whole quit setup.
     */
    @Override
    public void updateQuitConfig(final String quitConfig) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(quitConfig);
                        confirmOnQuit = object.optBoolean("confirmOnQuit");
                        confirmOnQuitMsg = object.optString("confirmOnQuitMsg");
                        quitAllPage = object.optBoolean("quitAllPage");
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Reads the title, content, URL and icon for the share dialog; malformed JSON shows nothing.
     */
    @Override
    public void showShareDialog(final String params) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(params);
                        String title = jsonObject.optString("title");
                        String content = jsonObject.optString("content");
                        String shareUrl = jsonObject.optString("url");
                        String shareIcon = jsonObject.optString("icon");
                        shareDialogHelper.showShareDialog(title, content, shareIcon, shareUrl, R.layout.share_dialog_layout, R.layout.share_dialog_grid_item_view, true);
                    } catch (Exception e) {
                        // params wrong format
                    }
                }
            });
        }
    }

    @Override
    public void openDataCollect() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DataCollectManager.getInstance().start(getActivity(), DataCollectConfig.getInstance().collectConfig);
                }
            });
        }
    }

    /**
     * Only sets the record id and activates the recorder. playRecordFlow also falls back to this
     * when it cannot play.
     */
    @Override
    public void startRecordFlow(final String json) {
        if (isAdded()) {
            nativeAudioRequest = true;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(json);
                        String id = object.optString("id");
                        AudioRecordManager.getInstance().setRecordId(id);
                        audioPlayer.setActive(true);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Stops startRecordItem from starting a second recording. onRecordCancel, onRecordError and
     * onRecordFinished clear it.
     */
    private boolean recordingInProgress = false;

    /**
     * Parses the request, stamps it with the speech rate from the arguments (1.0 becomes "1.0")
     * and starts recording. A request that arrives while another recording runs is ignored.
     */
    @Override
    public void startRecordItem(final String json) {
        if (isAdded() && pageReady) {
            nativeAudioRequest = true;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!recordingInProgress) {
                        RecordRequestItem item = JsonUtils.getGson().fromJson(json, RecordRequestItem.class);
                        AudioRecordManager.getInstance().setRecordId(item.id);
                        item.speechRate = String.valueOf(voiceRate);
                        recordingInProgress = true;
                        audioPlayer.startRecord(item);
                    }
                }
            });
        }
    }

    /**
     * The stop id stored here is compared in onRecordFinished; a mismatch answers -105.
     */
    @Override
    public void stopRecordFlow(final String json) {
        if (isAdded() && pageReady) {
            nativeAudioRequest = true;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject object = new JSONObject(json);
                        String id = object.optString("id");
                        AudioRecordManager.getInstance().setStopRecordId(id);
                        audioPlayer.stopRecord();
                    }catch (Exception e){
                    }
                }
            });
        }
    }

    /**
     * While stopped, only recording is re-armed. Otherwise the stored path for the id is played; a
     * missing path or bad JSON falls back to startRecordFlow, with a toast for the missing path.
     */
    @Override
    public void playRecordFlow(final String json) {
        if (isAdded() && pageReady) {
            nativeAudioRequest = true;
            if (stoppedFlag && pageReady) {
                startRecordFlow(json);
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(json);
                            String id = object.optString("id");
                            String path = recordPaths.get(id);
                            if (!StringUtils.isEmpty(path)) {
                                AudioRecordManager.getInstance().setRecordId(id);
                                audioPlayer.playRecord(path);
                            } else {
                                ToastHelper.makeText("播放录音不存在！").show();
                                startRecordFlow(json);
                            }
                        } catch (Exception e) {
                            startRecordFlow(json);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void showToastInfo(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.makeText(json).show();
                }
            });
        }
    }

    /**
     * The handler named in the request gets the payment result as JSON with orderType, msg and
     * code.
     */
    @Override
    public void payOrder(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String handler = jsonObject.optString("handler");
                        final JsCallbackInfo info = new JsCallbackInfo(handler, "");
                        PermissionChecker.pay(getActivity(), json, new PermissionResultListener() {
                            @Override
                            public void onResult(int permision, String message, int result) {
                                try {
                                    JSONObject jsonObject1 = new JSONObject();
                                    jsonObject1.put("orderType", permision);
                                    jsonObject1.put("msg", message);
                                    jsonObject1.put("code", result);
                                    JsCallHelper.callJs(webView, info, new String[]{jsonObject1.toString()});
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
    public void innerJump(String json) {

    }

    /**
     * Handlers registered here are called through onBridgeCallback when jsBridge dispatches their
     * event name, for example "playcallBack" or "pauseActivity".
     */
    @Override
    public void registerJsEvent(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsBridge.JsEvent event = JsonUtils.getGson().fromJson(json, JsBridge.JsEvent.class);
                    jsBridge.register(event.name, event.handler);
                }
            });
        }
    }

    @Override
    public void unregisterJsEvent(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsBridge.JsEvent event = JsonUtils.getGson().fromJson(json, JsBridge.JsEvent.class);
                    jsBridge.unregister(event.name, event.handler);
                }
            });
        }
    }

    /**
     * Replaces the pending load timeout with the page's value in milliseconds, without the 15000
     * ms minimum that startLoadTimeout applies.
     */
    @Override
    public void setLoadTimeout(String url, final int timeout) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainHandler.removeCallbacks(loadTimeoutRunnable);
                    mainHandler.postDelayed(loadTimeoutRunnable, timeout);
                }
            });
        }
    }

    /**
     * Cancels the pending timeout so it cannot overwrite the page's own error message.
     */
    @Override
    public void showLoadError(String url, final String message) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainHandler.removeCallbacks(loadTimeoutRunnable);
                    errorInfoView.applyState(ErrorViewState.ERROR, message);
                }
            });
        }
    }

    @Override
    public void onCustomEvent(String json) {
    }

    /**
     * jsBridge reaches the page through this method, calling the registered handler with the
     * dispatched arguments.
     */
    @Override
    public void onBridgeCallback(String name, String handler, Object[] args) {
        JsCallbackInfo info = new JsCallbackInfo(handler, "");
        JsCallHelper.callJs(webView, info, args);
    }

    /**
     * Sends the status JSON built by onRecordResult to the page's record-status callback on the UI
     * thread.
     */
    private void dispatchRecordStatus(String status) {
        if (isAdded() && pageReady) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsCallHelper.callJs(webView, JsEventName.RECORD_STATUS_CALLBACK, new String[]{"" + status});
                }
            });
        }
    }

    @Override
    public void onRecordCancel(String id) {
        recordingInProgress = false;
    }

    /**
     * Clears the recording guard. Codes -1001 and -1003, and 30403 when needSelf is set, open the
     * help dialog. A failure result with the code and id is sent to the page either way and
     * reported.
     */
    @Override
    public void onRecordError(String id, AudioRecordState state, int errorCode) {
        recordingInProgress = false;
        String recordId = AudioRecordManager.getInstance().getRecordId();
        if (errorCode == -1001
                || errorCode == -1003 || (needSelf && errorCode == 30403)) {
            showRecordErrorDialog();
        }
        dispatchRecordResult(UrlHelper.buildRecordResult(recordId, false, "" + errorCode, id, ""));
        reportRecordError(""+errorCode);
    }

    /**
     * A stop id that differs from the current record id answers -105. Otherwise a RecordStop
     * stores the callback's id under the record id for later playback and sends the file JSON with
     * the added "url" path. Any matching state is reported as a success.
     */
    @Override
    public void onRecordFinished(String id, String fileArray, String path, AudioRecordState state) {
        recordingInProgress = false;
        String oldId = AudioRecordManager.getInstance().getStopRecordId();
        String recordId = AudioRecordManager.getInstance().getRecordId();
        if(!StringUtils.isEqual(oldId, recordId)){
            dispatchRecordResult(UrlHelper.buildRecordResult(recordId, false, String.valueOf(-105), "", ""));
        }else{
            switch (state) {
                case RecordStop:
                    recordPaths.put(AudioRecordManager.getInstance().getRecordId(), id);
                    try {
                        JSONObject record = new JSONObject(fileArray);
                        record.put("url", path);
                        dispatchRecordResult(UrlHelper.buildRecordResultJson(recordId, true, "", "", record));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            reportRecordSuccess();
        }
    }

    @Override
    public void onRecordLevel(int volume) {

    }

    /**
     * Empty text counts as success; other text goes to the page as the error code in a failure
     * status.
     */
    @Override
    public void onRecordResult(String resultText) {
        if (StringUtils.isEmpty(resultText)) {
            dispatchRecordStatus(UrlHelper.buildRecordResult(AudioRecordManager.getInstance().getRecordId(), true, "", "", ""));
        } else {
            dispatchRecordStatus(UrlHelper.buildRecordResult(AudioRecordManager.getInstance().getRecordId(), false, "" + resultText, "", ""));
        }
    }

    /**
     * Chooses looping or single playback for the id, with the page's resume flag and volume.
     */
    @Override
    public void playAudioControl(final String id, final boolean loop, final boolean resume, final float volume) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (loop) {
                        AudioPlayerManager.getInstance().playLoop(id, resume, volume);
                    } else {
                        AudioPlayerManager.getInstance().playOnce(id, resume, volume);
                    }
                }
            });
        }
    }

    /**
     * Sets the playback volume of one audio id on the UI thread.
     */
    @Override
    public void setAudioVolume(final String id, final float volume) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AudioPlayerManager.getInstance().setVolume(id, volume);
                }
            });
        }
    }
}
