/*
 * Hosts an H5 page inside a fragment and answers the page's JavaScript bridge calls with native
 * work: audio playback and download, oral recording and scoring, photo capture and upload,
 * per-category key-value storage, an in-activity stack of page fragments, sharing, payment,
 * location, live video and handwriting recognition. Bridge calls can arrive off the UI thread, so
 * most handlers check isAdded and then move onto the UI thread with runOnUiThread. Results go back
 * through the abstract invokeJs, usually as an EVENT_DISPATCH event plus a named page function,
 * and often also through callbacks the page registered in jsCallbackHelper. The pageLoaded flag
 * gates most of these pushes, and a load timeout can only mark the page as timed out while that
 * flag is still unset. Subclasses supply the web view behaviour: loading a URL, showing the load
 * state, the header view, the fragment container and the final JavaScript call.
 */
package com.Vellavio.mobile.homework.middle.fragment.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Vellavio.mobile.homework.library.NativeLogger;
import com.Vellavio.mobile.homework.library.api.ApiRequestHelper;
import com.Vellavio.mobile.homework.library.api.ApiRequestInfo;
import com.Vellavio.mobile.homework.library.api.ApiResponse;
import com.Vellavio.mobile.homework.library.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.library.audio.AudioPlayManager;
import com.Vellavio.mobile.homework.library.audio.PlayState;
import com.Vellavio.mobile.homework.library.audio.RecordSession;
import com.Vellavio.mobile.homework.library.audio.StudentMediaPlayerActivity;
import com.Vellavio.mobile.homework.library.checknetwork.NetworkChecker;
import com.Vellavio.mobile.homework.library.common.AppLifecycleHelper;
import com.Vellavio.mobile.homework.library.common.ImagePicker;
import com.Vellavio.mobile.homework.library.common.JsCallbackHelper;
import com.Vellavio.mobile.homework.library.common.PushSwitch;
import com.Vellavio.mobile.homework.library.config.WebViewConfig;
import com.Vellavio.mobile.homework.library.data.OpinionStore;
import com.Vellavio.mobile.homework.library.data.ParamsHelper;
import com.Vellavio.mobile.homework.library.datacollect.CollectTypes;
import com.Vellavio.mobile.homework.library.datacollect.DataCollector;
import com.Vellavio.mobile.homework.library.datacollect.LocationHelper;
import com.Vellavio.mobile.homework.library.datacollect.LocationInfo;
import com.Vellavio.mobile.homework.library.event.JsEvent;
import com.Vellavio.mobile.homework.library.event.VideoProgress;
import com.Vellavio.mobile.homework.library.log.LogHelper;
import com.Vellavio.mobile.homework.library.log.TimeoutLogger;
import com.Vellavio.mobile.homework.library.paths.AppUrls;
import com.Vellavio.mobile.homework.library.pay.PayHelper;
import com.Vellavio.mobile.homework.library.pay.PayListener;
import com.Vellavio.mobile.homework.library.record.RecordConfig;
import com.Vellavio.mobile.homework.library.record.RecordControllerFactory;
import com.Vellavio.mobile.homework.library.record.RecordEngineManager;
import com.Vellavio.mobile.homework.library.service.ServiceUrls;
import com.Vellavio.mobile.homework.library.share.ShareHelper;
import com.Vellavio.mobile.homework.library.takeimage.ImageActivity;
import com.Vellavio.mobile.homework.library.bean.VedioPlayState;
import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData;
import com.Vellavio.mobile.homework.library.view.LoadingDialog;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.library.webkit.JsInvokeHandler;
import com.Vellavio.mobile.homework.middle.ApiConfig;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleUserOpinionForHomeworkActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleWebViewForServiceActivity;
import com.Vellavio.mobile.homework.main.activity.GuideActivity;
import com.Vellavio.mobile.homework.middle.activity.takeimage.MiddleGetImageByHtmlActivity;
import com.Vellavio.mobile.homework.middle.activity.takeimage.MiddleHomeWorkTakeImageActivity;
import com.Vellavio.mobile.homework.middle.bean.MiddleCallBackJSItem;
import com.Vellavio.mobile.homework.middle.bean.MiddleFromJSPicItem;
import com.Vellavio.mobile.homework.middle.bean.MiddleH5Data;
import com.Vellavio.mobile.homework.middle.bean.MiddleJSPicture;
import com.Vellavio.mobile.homework.middle.bean.MiddleUploadPicReturnData;
import com.Vellavio.mobile.homework.middle.bean.PreviewPicsFromJS;
import com.Vellavio.mobile.homework.middle.bridge.JsFunctions;
import com.Vellavio.mobile.homework.middle.manager.PageTracker;
import com.Vellavio.mobile.homework.middle.manager.VoiceErrorHelper;
import com.Vellavio.mobile.homework.middle.storage.H5Storage;
import com.Vellavio.mobile.homework.middle.view.CommonDialogs;
import com.Vellavio.mobile.homework.middle.view.ConfirmDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleAlertDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.ShareInfo;
import com.Vellavio.mobile.homework.middle.view.SingleButtonDialog;
import com.Vellavio.mobile.homework.middle.webkit.CommonJsCallNativeInterface;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.error.DownloadError;
import com.sybelio.debug.DebugLogger;
import com.sybelio.d.b.SessionCleaner;
import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.event.EventBus;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.library.dialog.listener.DialogButtonListener;
import com.sybelio.library.handwrite.model.TrackPoint;
import com.sybelio.library.handwrite.ncnn.NcnnImageClassifier;
import com.sybelio.library.handwrite.view.LinePathView;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.network.NetworkUtil;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.api.ApiListener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.library.recordengine.AudioRecordEngine;
import com.sybelio.library.recordengine.IEngineCallBack;
import com.sybelio.library.recordengine.constant.AudioRecordStatus;
import com.sybelio.zalrerex.library.activity.LiveNativeActivity;
import com.sybelio.zalrerex.library.activity.PlaybackNativeActivity;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.Base64Utils;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.PreferenceHelper;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the listener for playback, location, page callbacks, the record engine,
 * sharing, bridge calls, downloads, both event buses and the handwriting panel; onCreate registers
 * it and onDestroy removes it from the audio manager and both event buses, so those two methods
 * must keep the same event ids.
 */
public abstract class MiddleAbstractWebViewFragment extends Fragment
        implements AudioPlayListener, LocationHelper.LocationListener, JsCallbackHelper.Callback,
                   IEngineCallBack, ShareHelper.ShareListener,
                   CommonJsCallNativeInterface.JsCallNativeFunction,
                   DownloadListener, EventBus.EventListener, EventCenterManager.OnHandleEventListener,
                   LinePathView.OnDrawFinishListener {
    /**
     * Notice sound that showRecordTip plays while the recording permission tip is on screen and
     * stops when the user confirms it.
     */
    protected static final String NOTICE_AUDIO_URL =
            "file:///android_asset/play_audio_work_notice.mp3";
    /**
     * Status strings sent as the second element of the loadAudioProgress and playAudioProgress
     * parameter arrays; the page compares against these exact values, so changing one breaks its
     * state handling.
     */
    private static final String LOADING_STATE = "loading";
    private static final String LOADED_STATE = "loaded";
    private static final String PLAYING_STATE = "playing";
    private static final String PAUSED_STATE = "paused";
    private static final String ENDED_STATE = "ended";
    /**
     * Bundle keys used only by onSaveInstanceState and the restore block in onCreate, so a
     * recreated fragment keeps the pending photo id, the voice id and any params the page replaced
     * through setInitParams2 or pageQueueBack2.
     */
    private static final String SAVE_PHOTO_ID_KEY = "save_photo_id";
    private static final String SAVE_VOICE_ID_KEY = "save_voice_id";
    private static final String SAVE_CURRENT_PARAMS_KEY = "save_current_params";
    /**
     * onCreate reads the orientation, quit message, page category and closeHelp arguments by these
     * keys, and pageQueueNew2 writes the same strings as literals into a child fragment's bundle,
     * so the two must stay equal.
     */
    protected static final String URL_KEY = "url";
    protected static final String NAME_KEY = "name";
    protected static final String STEP_KEY = "step";
    protected static final String INDEX_KEY = "index";
    protected static final String INIT_PARAMS_KEY = "initParams";
    protected static final String IS_READ_KEY = "isRead";
    protected static final String ORIENTATION_KEY = "orientation";
    protected static final String USE_NEW_CORE_KEY = "useNewCore";
    protected static final String PAGE_CATEGORY_KEY = "pageCategory";
    protected static final String FULL_SCREEN_KEY = "fullScreen";
    protected static final String CLOSE_HELP_KEY = "closeHelp";
    protected static final String QUIT_MSG_KEY = "quitMsg";
    protected static final String HEADERS_KEY = "headers";
    protected static final String CLOSE_BTN_KEY = "closeBtn";
    protected String fromWhere;
    protected String pageCategory;
    protected String postParams;  // post上传的数据
    protected boolean fromHomework;   // 是否是从作业中启动 如果是作业中启动 页面需要计时
    protected String ruleUrl;
    protected LinePathView handWritePanel;
    protected AudioRecordEngine mediaController;
    protected ValueCallback<Uri> fileCallback;
    protected ValueCallback<Uri[]> fileCallbackArray;
    protected int backgroundColor = 0xFFF2F2F2;
    protected int textColor = 0xFFFFFFFF;
    protected String homeworkId = "";
    protected String params = "";
    protected String loadUrl = "";
    protected String loadUrlHeader = "";
    protected String title = "";
    protected String orientation = "";  // 控制屏幕方向
    protected boolean showFeedbackIcon = false;  // 是否展示反馈icon
    protected boolean needSelf = false;   // 是否需要自己的评测引擎
    protected boolean needRefresh = false;   // 是否需要开始时候来刷新
    protected boolean isRecord = false;  // 是否是评测页
    protected boolean fullScreen = false;  // 控制是否是全屏
    protected boolean showCloseBt = false;  // 展示关闭按钮
    protected boolean closeHelp = false;
    protected String closeBtnPos = "";
    protected boolean confirmOnQuit = false;
    protected boolean needCallBack = false;
    /**
     * Set by externalConfig2; when true, handleBack and quitPage finish the whole activity instead
     * of popping one page off the fragment stack.
     */
    private boolean quitAllPage = false;
    /**
     * Maps a record id to the local file written for it; filled only when the engine reports
     * RecordStop with a matching callback id, and read by oralStartPlayback2, so a recording can
     * be replayed only while this fragment instance lives.
     */
    private Map<String, String> recordedFiles = new HashMap<String, String>();
    /**
     * Only progress and state callbacks whose play id equals this value are forwarded to the page;
     * playAudio2 and playAudioControl2 set it before starting playback.
     */
    private String currentAudioId = "";
    private AudioManager audioManager;
    private boolean volumeWarned =
            false;  // 当前的media音量已经提醒过，为true，不再提醒
    /**
     * Id of the photo request opened by showTakePhoto2; an upload event (5001) is forwarded only
     * when its id matches, and the value survives recreation through the saved state bundle.
     */
    private String photoId = "";
    private String voiceId = "";

    /**
     * Holds the functions the page registered by name; released in onDestroyView so no callback
     * runs against a destroyed view.
     */
    private JsCallbackHelper jsCallbackHelper;
    /**
     * The single loading dialog shared by showLoading2 and closeLoading2; showing a new one always
     * dismisses the old one first.
     */
    private Dialog alertDialog;
    private ShareHelper shareHelper;
    /**
     * onCreate overwrites this with the argument value, whose default there is 1.6, so 1.0 applies
     * only before onCreate runs; oralStartRecord2 uses it when the page sends no rate.
     */
    private float voiceRate = 1.0f;
    /**
     * Milliseconds; startTimeout raises any value below 15000 back to 15000 before posting
     * timeoutRunnable.
     */
    private long loadTimeout = 15 * 1000;
    private String quitMessage = "";
    private boolean audioBusy = false;  // 控制录音播放是否忙
    /**
     * Both dialogs are reused fields: locationDialog is also overwritten by showVoiceError, so the
     * dismiss checks in either listener act on whichever dialog was created last.
     */
    private SingleButtonDialog linkDialog;
    private MiddleAlertDialog locationDialog;
    private MiddleAlertDialog voiceDialog;
    private ConfirmDialog exitDialog;
    /**
     * Runs on handler after the delay set by htmlLoadStart2 or startTimeout; if the page has not
     * reported loaded yet it sets timedOut, which later stops homeworkHTMLLoaded2 from marking the
     * page loaded or hiding the error view.
     */
    private Runnable timeoutRunnable = new Runnable() {

        @Override
        public void run() {
            if (!pageLoaded) {
                timedOut = true;
                showLoadState(false, "页面加载超时，请点击重新加载");
                TimeoutLogger.log(loadUrl);
            }
        }
    };
    /**
     * URL-to-title table consulted by openPageUrl; when a loaded URL has an entry, that text
     * replaces the header title.
     */
    protected Map<String, String> urlHeaders = new HashMap<String, String>();
    /**
     * Page status flags read across the bridge handlers: pageLoaded gates every push to the page,
     * unenable blocks handleBack, visible tracks onHiddenChanged, and paused makes audio calls
     * report ended instead of playing.
     */
    protected boolean pageFailed = false;
    protected boolean pageLoaded = false;
    protected boolean timedOut = false;
    protected boolean unenable = false;
    protected boolean visible = true;
    protected boolean isO2o = false;
    /**
     * Created in a field initializer, so it uses the looper of the thread that constructs the
     * fragment; timeoutRunnable is posted and removed only through this handler.
     */
    protected Handler handler = new Handler();
    protected String opinionInfo = "";
    protected boolean paused = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WebViewConfig.init();

        // Keys missing from the arguments fall back to the defaults given here; keys read without
        // a default become null for strings and false for booleans, so loadUrl, title and
        // loadUrlHeader may be null.
        loadUrl = getArguments().getString("load_url");
        title = getArguments().getString("key_title");
        params = getArguments().getString("key_params", "");
        voiceRate = getArguments().getFloat("key_voice_rate", 1.6f);
        isO2o = getArguments().getBoolean("key_is_o2o", false);
        needSelf = getArguments().getBoolean("key_need_self", false);
        homeworkId = getArguments().getString("key_homework_id", "");
        isRecord = getArguments().getBoolean("key_is_record", false);
        loadTimeout =
                getArguments().getLong("key_load_timeout", 15 * 1000);
        loadUrlHeader = getArguments().getString("load_url_header");
        pageCategory = getArguments().getString(
                PAGE_CATEGORY_KEY, "");
        postParams = getArguments().getString("key_post_params");
        fromHomework =
                getArguments().getBoolean("key_from_homework", false);
        showFeedbackIcon =
                getArguments().getBoolean("show_feedback_icon");
        orientation = getArguments().getString(ORIENTATION_KEY, "");
        quitMessage = getArguments().getString(QUIT_MSG_KEY, "");
        fullScreen = getArguments().getBoolean("full_screen");
        showCloseBt = getArguments().getBoolean("show_close_bt");
        closeHelp = getArguments().getBoolean(CLOSE_HELP_KEY, false);
        closeBtnPos = getArguments().getString("key_close_btn_pos");
        fromWhere = getArguments().getString("key_from_where", "");

        // A non-empty quit message from the arguments turns on the exit confirmation;
        // externalConfig2 can later switch it on or off at run time.
        if (!StringUtils.isEmpty(quitMessage)) {
            confirmOnQuit = true;
        }

        // Restored values replace the argument values, so params edited by the page survive a
        // process recreation instead of reverting to the launch params.
        if (savedInstanceState != null) {
            photoId = savedInstanceState.getString(SAVE_PHOTO_ID_KEY, photoId);
            params =
                    savedInstanceState.getString(SAVE_CURRENT_PARAMS_KEY, params);
            voiceId =
                    savedInstanceState.getString(SAVE_VOICE_ID_KEY, voiceId);
        }

        shareHelper = new ShareHelper(getActivity());
        shareHelper.setShareListener(this);
        audioManager = (AudioManager) getActivity().getSystemService(
                Context.AUDIO_SERVICE);
        // Listener registration must mirror onDestroy exactly; the ids 5001, 5003 and 55002 go to
        // EventCenterManager and 3003 to EventBus, and both buses end up in onEvent.
        AudioPlayManager.getInstance().registerListener(this);

        EventCenterManager.addEventListener(5001, this);
        EventBus.register(3003, this);
        EventCenterManager.addEventListener(5003, this);
        EventCenterManager.addEventListener(55002, this);

        // Picks the record engine from the needSelf argument; oralStartRecord2 may replace it
        // later when the page names an engine type.
        initRecordController(needSelf);

        jsCallbackHelper = new JsCallbackHelper();

        PageTracker.getInstance().start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the page it is visible again before any refresh; notifyPageState does nothing
        // until the page has loaded.
        notifyPageState(false);
        MobclickAgent.onResume(getActivity());
        // A refresh happens only if a child page or activity was opened (needRefresh) and this
        // fragment is not hidden under another page; clearing the flag limits it to one refresh
        // per return.
        if (visible && needRefresh) {
            resumeRefresh();
            needRefresh = false;
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        paused = false;
    }

    @Override
    public void onPause() {
        // Order matters: the page is told it is paused before audio is stopped, then the
        // orientation request is reapplied and all page audio and recording playback stop, with
        // playback stop passing false.
        notifyPageState(true);
        MobclickAgent.onPause(getActivity());
        setOrientation(orientation);
        paused = true;
        AudioPlayManager.getInstance().stopAll();
        mediaController.onClickStopPlayback(false);
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Fragments hidden by pageQueueNew2 receive no onPause, so this method sets paused and
        // sends the page load or unload state itself.
        visible = !hidden;
        if (!hidden) {
            paused = false;
            // Unlike onResume, this refresh also requires a network connection; without one
            // needRefresh stays set and the next show or resume retries.
            if (NetworkUtil.isNetworkAvailable() && needRefresh) {
                resumeRefresh();
                needRefresh = false;
            }
            setOrientation(orientation);
        } else {
            paused = true;
        }
        notifyPageState(hidden);
    }

    /**
     * Decision order: nothing happens while the page has disabled the back key; a pending exit
     * confirmation shows the dialog; otherwise the whole activity closes when quitAllPage is set,
     * a subclass special page handles its own close, and all other pages go back one step.
     */
    public void handleBack() {
        try {
            if (isAdded() && getActivity() != null && !unenable) {
                if (!confirmOnQuit) {
                    if (quitAllPage) {
                        finishPage();
                    } else if (isSpecialPage()) {
                        onSpecialPageClose();
                    } else {
                        goBack();
                    }
                } else {
                    showExitDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the confirmation flag first so that handleBack does not show the exit dialog again,
     * then either finishes the activity or takes the normal back path.
     */
    protected void quitPage() {
        confirmOnQuit = false;
        if (quitAllPage) {
            finishPage();
        } else {
            handleBack();
        }
    }

    /**
     * The dialog is built once and reused; the positive button leads to quitPage and the negative
     * one only dismisses.
     */
    protected void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = CommonDialogs.createConfirmDialog(
                    getActivity(),
                    getActivity().getString(R.string.middle_exit_title),
                    getActivity().getString(
                            R.string.middle_exit_common_content),
                    new DialogButtonListener() {
                        @Override
                        public void onClick() {
                            confirmOnQuit = false;
                            quitPage();
                        }
                    }, new DialogButtonListener() {

                        @Override
                        public void onClick() {
                        }
                    }, false, "确定", "取消");
        }

        // The page-supplied quit message replaces the default content each time the dialog is
        // shown; an empty message keeps whatever text the dialog already has.
        if (!StringUtils.isEmpty(quitMessage)) {
            exitDialog.setMessage(quitMessage);
        }
        exitDialog.setAutoDismiss(true);
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share helper sees every result first, whatever the request code, before the branches
        // below handle camera, gallery, file chooser and child-activity codes.
        shareHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Code 100 passes the path ImagePicker saved for the camera shot; code 101 turns the
            // gallery Uri into a file path before handing it to the same image handler.
            if (requestCode == 100) {
                ImagePicker.getInstance().handleImage(this,
                        ImagePicker.getInstance().getCameraPath(),
                        0);
            } else if (requestCode == 101) {
                if (data != null) {
                    ImagePicker.getInstance().handleImage(this,
                            StringUtils.getPathFromUri(
                                    getActivity(),
                                    data.getData()),
                            0);
                } else if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                } else if (fileCallbackArray != null) {
                    fileCallbackArray.onReceiveValue(null);
                    fileCallbackArray = null;
                }
            } else if (requestCode == 102) {
                // Code 102 returns the picker's output file to whichever chooser callback is
                // pending, wrapped in an array for the multi-file form, and clears it so it is
                // answered only once.
                Uri result =
                        Uri.fromFile(new File(ImagePicker.getInstance().getOutputPath()));
                if (result != null) {
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(result);
                        fileCallback = null;
                    } else if (fileCallbackArray != null) {
                        fileCallbackArray
                                .onReceiveValue(new Uri[]{result});
                        fileCallbackArray = null;
                    }
                }
            } else if (requestCode == 300) {
                // Code 300 closes this activity with RESULT_OK, passing the child's success on to
                // the caller.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else if (requestCode == 303) {
                // uploadResult
                if (data != null) {
                    // Code 303 is the photo upload started by showTakePhoto2; the upload result
                    // JSON comes back in the intent extra and is forwarded to the page.
                    onUploadSuccess(data
                            .getStringExtra("upload_success_return_data"));
                }
            }
        } else {
            // Any cancelled request answers a pending chooser callback with null, for the same
            // reason as above.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                } else if (fileCallbackArray != null) {
                    fileCallbackArray.onReceiveValue(null);
                    fileCallbackArray = null;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops all page audio and ends and releases the recorder before the view goes, and
        // removes the pending load timeout so it cannot touch the destroyed view.
        AudioPlayManager.getInstance().stopAll();
        mediaController.onClickRecordStop();
        mediaController.onClickRecordRelease();
        jsCallbackHelper.release();
        // Any dump info the page saved through saveDumpInfo2 is logged on exit.
        if (!StringUtils.isEmpty(opinionInfo)) {
            LogHelper.log(
                    "homework",
                    "homework_exit_save_info",
                    "" + opinionInfo);
        }
        handler.removeCallbacks(timeoutRunnable);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Mirrors the registrations made in onCreate and releases the handwriting classifier that
        // showHandWritingPanel2 initialises.
        AudioPlayManager.getInstance().unregisterListener(this);
        EventCenterManager.deleteEventListener(5001, this);
        EventBus.unregister(3003, this);
        EventCenterManager.deleteEventListener(5003, this);
        EventCenterManager.deleteEventListener(55002, this);
        NcnnImageClassifier.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-empty values are stored, so a restore falls back to the argument or field
        // default for each empty one.
        if (!StringUtils.isEmpty(photoId)) {
            outState.putString(SAVE_PHOTO_ID_KEY, photoId);
        }
        if (!StringUtils.isEmpty(voiceId)) {
            outState.putString(SAVE_VOICE_ID_KEY, voiceId);
        }
        if (!StringUtils.isEmpty(params)) {
            outState.putString(SAVE_CURRENT_PARAMS_KEY, params);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void playAudio2(final String playId) {
        // Ignored until the page has reported loaded; while the fragment is paused the call is
        // answered at once with ended state instead of starting sound.
        if (isAdded() && pageLoaded) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentAudioId = playId;
                    if (paused && pageLoaded) {
                        sendPlayState(playId, ENDED_STATE, 0, 0);
                    } else {
                        // Recording playback is stopped first so two audio sources never play
                        // together; a false result from the player is reported to the page as
                        // status "30303".
                        mediaController.onClickStopPlayback(false);
                        if (!AudioPlayManager.getInstance().play(currentAudioId)) {
                            sendPlayState(playId, "30303", 0, 0);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void pauseAudio2(final String playId) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AudioPlayManager.getInstance().pause(playId);
                }
            });
        }
    }

    @Override
    public void stopAudio2(final String playId) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // An empty id means the audio most recently started by playAudio2 or
                    // playAudioControl2.
                    String stopId =
                            StringUtils.isEmpty(playId) ? currentAudioId
                                                 : playId;
                    AudioPlayManager.getInstance().stopPlay(stopId);
                }
            });
        }
    }

    @Override
    public void seekAudio2(final String recordId, final int time) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page sends seconds and the player takes milliseconds, so 12 becomes
                    // 12000.
                    AudioPlayManager.getInstance().seekTo(recordId,
                            time * 1000);
                }
            });
        }
    }

    @Override
    public void loadAudio2(final String playId) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reports loading at once; completion or failure comes later through
                    // onDownloadSuccess or onDownloadError with the same id as the download id.
                    sendLoadState(playId, LOADING_STATE, 0, 0);
                    DownloadManager.getInstance().download(
                            MiddleAbstractWebViewFragment.this, playId);
                }
            });
        }
    }

    /**
     * These tag, share, refresh and event hooks do nothing here; subclasses that show tabs or
     * share panels override them.
     */
    public void changeTag(String newTag, String oldTag, boolean fromStart) {

    }

    public void onTagSelected(String tag) {

    }

    public void onTagReselected(String tag) {

    }

    public void onSelectionChanged(boolean selected, boolean fromInit) {

    }

    public void onTagScroll(String tag, int miniPos, int currentPos) {

    }

    @Override
    public void logEvent(String event, String json) {
        // The event name is not used; only the JSON payload is logged.
        LogHelper.logJson(json);
    }

    @Override
    public void showToast2(final String toastText) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessageToast.makeText(toastText).show();
                }
            });
        }
    }

    public void openPushSettings(String data) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PushSwitch.open(getActivity());
                }
            });
        }
    }

    @Override
    public void requestProxy2(String data) {
        // Proxies an HTTP request for the page: the request names its success and error callbacks,
        // GET is chosen only for the exact method "GET" with everything else sent as POST, and the
        // last argument is true only for a form-encoded content type.
        final ApiRequestInfo request = ApiRequestHelper.parse(data);
        final String callbackId = request.callbackId;
        ApiRequestHelper.request(
                request.url,
                request.params,
                new ApiListener() {

                    @Override
                    public void onApiError(int errorCode) {
                        sendApiError(
                                request.errorCallback,
                                callbackId,
                                "" + errorCode,
                                ApiRequestHelper.getErrorMessage(errorCode));
                    }

                    @Override
                    public void onApiCompleted(
                            ApiResponseData response) {
                        // Only ApiResponse results are returned; other response types produce no
                        // callback, so the page hears nothing for them.
                        if (response instanceof ApiResponse) {
                            sendApiSuccess(
                                    request.successCallback,
                                    callbackId,
                                    ((ApiResponse) response)
                                            .getRawData(),
                                    "" + ((ApiResponse) response).getStatusCode());
                        }
                    }
                },
                (StringUtils.equals(request.method, "GET") ? HttpUtils.HttpMethod.HTTP_METHOD_GET
                        : HttpUtils.HttpMethod.HTTP_METHOD_POST),
                StringUtils.equals(request.contentType,
                        "application/x-www-form-urlencoded"));
    }

    public void trackEvent(String event, String json) {

    }

    @Override
    public void completehomework2() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Finishing with RESULT_OK lets the caller know the homework was completed.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void beginhomework2() {

    }

    public void shareContent(String index, String content, String shareType) {

    }

    public void refreshPage() {

    }

    @Override
    public void goHome2() {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    finishPage();
                }
            });
        }
    }

    @Override
    public void jumpToCustomService2(final String postData) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Opens the customer service page with the given post data and the service
                    // URL; failures to start it are swallowed.
                    try {
                        Intent intent =
                                new Intent(
                                        getActivity(),
                                        MiddleWebViewForServiceActivity.class);
                        intent.putExtra("key_post_params", postData);
                        intent.putExtra("load_url",
                                ServiceUrls.getServiceUrl());
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public void doMSHomework2(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // open stays true when page_viewable is absent, because getBoolean throws
                        // and the catch leaves the default; needRefresh is set so this page
                        // refreshes when the user returns.
                        boolean open = true;
                        needRefresh = true;
                        JSONObject param = new JSONObject(json);
                        String homeworkid =
                                param.optString("homework_id");
                        try {
                            open = param.getBoolean("page_viewable");
                        } catch (Exception e) {
                        }

                        String hw_card_variety =
                                param.optString("hw_card_variety");

                        String header = param.optString("headers");

                        Intent intent =
                                new Intent(
                                        getActivity(),
                                        MiddleHomeworkActivity.class);
                        intent.putExtra("key_homework_id", homeworkid);
                        intent.putExtra("which_go_api",
                                hw_card_variety);
                        intent.putExtra("support_flag", 1);
                        intent.putExtra("load_url_header", header);
                        // Animations are turned off, and when the page asked not to stay visible
                        // this activity finishes before the homework activity starts, so back does
                        // not return here.
                        getActivity().overridePendingTransition(0, 0);
                        if (!open) {
                            getActivity().finish();
                            getActivity().overridePendingTransition(0, 0);
                        }
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public void sendConcurrentEvent(String event, String json, String concurrenceStatus,
                  String token) {
    }

    @Override
    public String getInitParams2() {
        // Returns the current params, which start from the launch arguments and change through
        // setInitParams2, pageQueueBack2 and a state restore.
        return ParamsHelper.format(params);
    }

    @Override
    public void homeworkHTMLLoaded2() {
        // pageLoaded is set on the calling thread right away so pushes that follow are not
        // dropped, but only if the load timeout has not already fired.
        if (isAdded()) {
            if (!timedOut) {
                pageLoaded = true;
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!timedOut) {
                        showLoadState(true, "");
                    }

                }
            });
        }
    }

    @Override
    public void saveDumpInfo2(final String jsoninfo) {
        // Kept both in memory for the exit log and openOpinion, and in OpinionStore.
        opinionInfo = jsoninfo;
        OpinionStore.save(jsoninfo);
    }

    @Override
    public void showTakePhoto2(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Only a request with show set opens the camera page; the photo count, upload
                    // URL, this fragment's photo id and a parameter object carrying homeworkId are
                    // passed along.
                    MiddleFromJSPicItem name =
                            GsonUtils.getGson().fromJson(
                                    json, MiddleFromJSPicItem.class);
                    boolean open = name.isShow();
                    try {
                        if (open) {
                            photoId = name.getPhotoId();
                            Intent intent =
                                    new Intent(
                                            getActivity(),
                                            MiddleHomeWorkTakeImageActivity.class);
                            intent.putExtra("image_max_count",
                                    name.getPhotoNum());
                            if (StringUtils.isEmpty(name
                                    .getUploadUrl())) {
                                // An empty upload URL falls back to the default homework upload
                                // path.
                                intent.putExtra("upload_request_url",
                                        "zx/mstudent/homework/upload");
                            } else {
                                intent.putExtra("upload_request_url",
                                        name.getUploadUrl());
                            }

                            intent.putExtra("photo_id", photoId);

                            JSONObject jsObj = new JSONObject();
                            jsObj.put("homework_id", homeworkId);

                            intent.putExtra(
                                    "upload_request_parameter",
                                    jsObj.toString());
                            // startActivityFromFragment with code 303 routes the result back to
                            // this fragment's onActivityResult.
                            getActivity().startActivityFromFragment(
                                    MiddleAbstractWebViewFragment.this,
                                    intent, 303);
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }

    }

    /**
     * Storage key is category, an underscore, then key, so category "hw" and key "draft" give
     * "hw_draft"; a failed save or unparsable input returns success false with error "30400", and
     * a detached fragment returns an empty string.
     */
    @Override
    public String localStorageSet2(final String json) {
        String back = "";
        if (isAdded()) {

            boolean state = false;
            String error = "";
            String msg = "";
            MiddleH5Data data =
                    GsonUtils.getGson().fromJson(json,
                            MiddleH5Data.class);
            if (data != null) {
                String key = data.getCategory() + "_" + data.getKey();
                state =
                        H5Storage.getInstance(1).save(key, data.getValue());
            }
            if (!state) {
                error = "30400";
                msg = "保存数据失败";
            }
            back = buildResult("", state, error, msg, "");
        }
        return back;
    }

    /**
     * The literal string "null" from storage counts as a missing value; state starts true, so
     * input that parses to null returns success with an empty value.
     */
    @Override
    public String localStorageGet2(final String json) {
        String back = "";
        if (isAdded()) {

            String value = "";
            boolean state = true;
            String error = "";
            String msg = "";
            MiddleH5Data data =
                    GsonUtils.getGson().fromJson(json,
                            MiddleH5Data.class);
            if (data != null) {
                String key = data.getCategory() + "_" + data.getKey();
                value =
                        H5Storage.getInstance(1).read(key);
            }
            if (StringUtils.equals(value, "null")) {
                state = false;
                error = "30400";
                msg = "读取数据失败";
                value = "";
            }
            back = buildResult("", state, error, msg, value);
        }
        return back;
    }

    @Override
    public String localStorageRemove2(final String json) {
        String back = "";
        if (isAdded()) {

            boolean state = false;
            String error = "";
            String msg = "";
            MiddleH5Data data =
                    GsonUtils.getGson().fromJson(json,
                            MiddleH5Data.class);
            // Removes only the single category_key entry built the same way as in
            // localStorageSet2.
            if (data != null) {
                String key = data.getCategory() + "_" + data.getKey();
                state =
                        H5Storage.getInstance(1).delete(key);
            }
            if (!state) {
                error = "30400";
                msg = "删除数据失败";
            }
            back = buildResult("", state, error, msg, "");
        }
        return back;
    }

    @Override
    public String localStorageClear2(final String json) {
        String back = "";
        if (isAdded()) {

            boolean state = false;
            String error = "";
            String msg = "";
            MiddleH5Data data =
                    GsonUtils.getGson().fromJson(json,
                            MiddleH5Data.class);
            // Clears by category alone, so all keys saved under that category go together.
            if (data != null) {
                String key = data.getCategory();
                state =
                        H5Storage.getInstance(1).clear(key);
            }
            if (!state) {
                error = "30400";
                msg = "清除数据失败";
            }
            back = buildResult("", state, error, msg, "");
        }
        return back;
    }

    @Override
    public void pageQueueNew2(final String jsoninfo) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // needRefresh makes this page refresh when the child is popped and this one is
                    // shown again.
                    try {
                        needRefresh = true;
                        JSONObject param = new JSONObject(jsoninfo);
                        String url = param.optString("url");
                        String name = param.optString("name");
                        String params = param.optString("initParams");
                        String pageCategory = param.optString("pageCategory");
                        boolean is_record = param.optBoolean("isRead", false);
                        String orientation = param.optString("orientation");
                        String new_core = param.optString("useNewCore");
                        boolean full_screen =
                                param.optBoolean("fullScreen", false);
                        // closeHelp defaults to true here but to false in openFairylandPage2 and
                        // onCreate.
                        boolean close_help =
                                param.optBoolean("closeHelp", true);
                        String confirm = param.optString("quitMsg");
                        String header = param.optString("headers");
                        String closeBtn = param.optString("closeBtn");

                        // The child's params are this page's params overlaid with the
                        // page-supplied initParams, see mergeParams.
                        String realParam = mergeParams(params);

                        // Homework id, recording flag, engine choice, voice rate, timeout and
                        // origin are inherited from this page; the literal keys must match those
                        // onCreate reads.
                        Bundle bundle = new Bundle();
                        bundle.putString("load_url", url);
                        bundle.putString("key_params", realParam);
                        bundle.putBoolean("closeHelp", close_help);
                        bundle.putString("key_homework_id", homeworkId);
                        bundle.putBoolean("key_is_record", is_record);
                        bundle.putBoolean("key_from_homework", fromHomework);
                        bundle.putString("pageCategory", pageCategory);
                        bundle.putBoolean("key_need_self", needSelf);
                        bundle.putFloat("key_voice_rate", voiceRate);
                        bundle.putLong("key_load_timeout", loadTimeout);
                        bundle.putString("orientation", orientation);
                        bundle.putString("quitMsg", confirm);
                        bundle.putString("load_url_header", header);
                        bundle.putString("key_close_btn_pos", closeBtn);
                        bundle.putString("key_from_where", fromWhere);

                        // Names starting with the fairyland prefix always get the close button,
                        // and landscape orientation implies full screen.
                        if (name.startsWith("fairyland_app")) {
                            bundle.putBoolean("show_close_bt", true);
                        }

                        if (StringUtils.equals(orientation,
                                "landscape")
                                || full_screen) {
                            bundle.putBoolean("full_screen", true);
                        }

                        MiddleAbstractWebViewFragment fragment =
                                createFragment(new_core);

                        fragment.setArguments(bundle);

                        // The child is added under its name as both tag and back stack name, and
                        // this page is hidden rather than removed, so pageQueueBack2 can pop back
                        // to it by name and onHiddenChanged runs for it.
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        ft.add(getContainerId(), fragment,
                                name).show(fragment);
                        ft.hide(MiddleAbstractWebViewFragment.this);
                        ft.addToBackStack(name);
                        // commitAllowingStateLoss lets the transaction proceed even after the
                        // state was saved, where a plain commit would throw.
                        ft.commitAllowingStateLoss();
                        setOrientation(orientation);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public void pageQueueBack2(final String jsoninfo) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject param = new JSONObject(jsoninfo);
                        String url = param.optString("url");
                        String name = param.optString("name");
                        String params = param.optString("initParams");
                        String realParam = mergeParams(params);
                        int index = -1;
                        try {
                            index = param.getInt("index");
                        } catch (Exception e) {

                        }
                        // optInt gives 0 when step is absent, which yields index count - 1, the
                        // current top, so nothing is popped.
                        int step = param.optInt("step");
                        int count =
                                getFragmentManager()
                                        .getBackStackEntryCount();
                        // With a single stack entry there is nothing to go back to, so the
                        // activity closes.
                        if (count == 1) {
                            finishPage();
                        } else {
                            // A name pops to that entry, else an explicit index is used, else step
                            // counts back from the top: with four entries and step 1 the index is
                            // 4 - 1 - 1 = 2. A popBackStack flag of 0 keeps the target entry on
                            // the stack.
                            if (!StringUtils.isEmpty(name)) {
                                getFragmentManager()
                                        .popBackStack(
                                                name,
                                                0);
                            } else if (index >= 0) {
                                getFragmentManager()
                                        .popBackStack(
                                                index,
                                                0);
                            } else if (step >= 0) {
                                index = count - step - 1;
                                if (index >= 0) {
                                    getFragmentManager()
                                            .popBackStack(
                                                    index,
                                                    0);
                                }
                            }
                            // The count is the one read before the pop; a target below the top is
                            // reloaded with the new URL and params, while the top entry itself
                            // reloads this fragment.
                            if (count > 0) {
                                if (index < count - 1) {
                                    Fragment fragment =
                                            getFragmentManager()
                                                    .findFragmentByTag(getFragmentManager()
                                                            .getBackStackEntryAt(index).getName());

                                    if (fragment instanceof MiddleAbstractWebViewFragment) {
                                        ((MiddleAbstractWebViewFragment) fragment)
                                                .updatePage(url,
                                                        realParam);
                                    }
                                } else if (index == count - 1) {
                                    loadUrl(url);
                                    MiddleAbstractWebViewFragment.this.params = realParam;
                                }
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public void refreshState2(String step) {


    }

    @Override
    public void pageQueueQuit2() {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finishPage();

                }
            });
        }
    }

    @Override
    public void showLoading2(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject param = new JSONObject(json);
                        // Showing with content replaces any visible loading dialog; show false
                        // only dismisses one that is showing.
                        boolean show = param.optBoolean("show", false);
                        if (show) {
                            String content = param.optString("content");
                            if (alertDialog != null
                                    && alertDialog.isShowing()) {
                                alertDialog.dismiss();
                            }
                            alertDialog = LoadingDialog.create(
                                    getActivity(), content);
                            alertDialog.show();
                        } else if (alertDialog != null
                                && alertDialog.isShowing()) {
                            alertDialog.dismiss();
                        }
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public void showPhotoBrowser2(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        PreviewPicsFromJS data =
                                GsonUtils.getGson().fromJson(
                                        json,
                                        PreviewPicsFromJS.class);
                        ArrayList<ImageActivity.ImagePagerItem> list =
                                new ArrayList<ImageActivity.ImagePagerItem>();
                        // Each picture uses the same URL for the large and small image; index sets
                        // the starting page.
                        for (PreviewPicsFromJS.PreviewPic pic : data.getPics()) {
                            ImageActivity.ImagePagerItem item =
                                    new ImageActivity.ImagePagerItem();
                            item.mBigUrl = pic.getUrl();
                            item.mSmallUrl = pic.getUrl();
                            item.mTitle = pic.getTitle();
                            item.mComment = pic.getDesc();
                            list.add(item);
                        }
                        Intent intent =
                                new Intent(
                                        getActivity(),
                                        ImageActivity.class);
                        intent.putExtra("key_intent_data", list);
                        intent.putExtra(
                                "smblog.extra.begin_postion",
                                data.getIndex());
                        getActivity().startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public void exitFromService2() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finishPage();
                }
            });
        }
    }

    @Override
    public void nativeNeedInfo2(String json) {
    }

    @Override
    public void externalConfig2(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject param = new JSONObject(json);
                        // Each key replaces the current setting, and a missing key becomes false
                        // or an empty string, so the page must send all three to keep a value.
                        confirmOnQuit =
                                param.optBoolean("confirmOnQuit");
                        quitMessage = param.optString("confirmOnQuitMsg");
                        quitAllPage = param.optBoolean("quitAllPage");
                    } catch (Exception e) {

                    }
                }
            });
        }

    }

    @Override
    public void shareInfo2(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject param = new JSONObject(json);
                        String title = param.optString("title");
                        String content = param.optString("content");
                        String share_url = param.optString("url");
                        String icon = param.optString("icon");

                        ShareInfo item =
                                new ShareInfo(
                                        getActivity(),
                                        title,
                                        content,
                                        icon,
                                        share_url, true);

                        // Builds the share item from title, content, icon and URL; the outcome
                        // returns through onShareResult.
                        shareHelper.share(item, true);
                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    public void collectPrimaryData() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DataCollector
                            .getInstance()
                            .collect(getActivity(),
                                    CollectTypes.getInstance().primaryType);
                }
            });
        }
    }

    public void collectSecondaryData() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DataCollector
                            .getInstance()
                            .collect(getActivity(),
                                    CollectTypes.getInstance().secondaryType);
                }
            });
        }
    }

    @Override
    public void oralStartRecord2(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A second start is ignored while a recording is in progress; audioBusy clears
                    // only in the error, stop and cancel callbacks.
                    if (!audioBusy) {
                        RecordConfig config =
                                GsonUtils.getGson().fromJson(
                                        json,
                                        RecordConfig.class);

                        RecordSession.getInstance()
                                .setCurrentId(config.recordId);

                        // The page's rate wins; otherwise this page's voiceRate is sent as text,
                        // so 1.6 becomes "1.6".
                        if (StringUtils.isEmpty(config.voiceRate)) {
                            config.voiceRate = voiceRate + "";
                        }
                        // An engine type of "server" switches to the self engine and any other
                        // non-empty type to the default choice; this also updates needSelf, which
                        // decides later whether error 30403 shows the voice dialog.
                        if (!StringUtils.isEmpty(config.engineType)) {
                            boolean type =
                                    StringUtils.equals(config.engineType,
                                            "server");
                            initRecordController(type);
                        }

                        audioBusy = true;
                        mediaController.onClickRecordStart(config.toEngineRequest());
                    }
                }
            });
        }
    }

    @Override
    public void oralStartPlayback2(final String json) {
        if (isAdded()) {
            // While paused, playback is turned into a stop so the page still gets a completion
            // callback.
            if (paused) {
                oralStopPlayback2(json);
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String id = jsonObject.optString("id");
                            // Only recordings kept by onCallBackRecordStop can be replayed; an
                            // unknown id shows a toast and is answered as stopped.
                            String path = recordedFiles.get(id);
                            if (!StringUtils.isEmpty(path)) {
                                RecordSession.getInstance()
                                        .setCurrentId(id);
                                mediaController.onClickStartPlayRecord(path);
                            } else {
                                MessageToast.makeText("播放录音不存在！")
                                        .show();
                                oralStopPlayback2(json);
                            }
                        } catch (Exception e) {
                            oralStopPlayback2(json);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void oralStopRecord2(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String id = jsonObject.optString("id");
                        // The id given here is compared with the current record id in
                        // onCallBackRecordStop; a mismatch reports the stop with code -105.
                        RecordSession.getInstance().setCallbackId(id);
                        mediaController.onClickRecordStop();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public void oralStopPlayback2(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String id = jsonObject.optString("id");
                        RecordSession.getInstance().setCurrentId(id);
                        mediaController.onClickStopPlayback(true);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @Override
    public void severityError2(final String toastText) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MessageToast.makeText(toastText).show();
                }
            });
        }
    }

    @Override
    public void htmlLoadStart2(String id, final int delay) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Restarts the load timeout with the page-supplied delay in milliseconds,
                    // replacing any pending one.
                    handler.removeCallbacks(timeoutRunnable);
                    handler.postDelayed(timeoutRunnable, delay);
                }
            });
        }
    }

    @Override
    public void htmlLoadError2(String id, final String message) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The timeout is cancelled first so it cannot overwrite the page's own error
                    // message.
                    handler.removeCallbacks(timeoutRunnable);
                    showLoadState(false, message);
                }
            });
        }
    }

    public void setHeaderRule(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject param = new JSONObject(json);
                        String rule_url = param.optString("ruleUrl");
                        String title = param.optString("title");
                        MiddleCommonHeaderView header = getHeaderView();
                        // A non-empty rule URL shows the header's first button with the detail
                        // text; an empty one hides it, and the title changes only when one is
                        // given.
                        if (!StringUtils.isEmpty(rule_url)) {
                            ruleUrl = rule_url;
                            header.setRightText(getString(R.string.middle_mall_detail_text));
                            header.setRightTextColor(0xFF999999);
                            header.setButtonVisibility(0, View.VISIBLE);
                        } else {
                            header.setButtonVisibility(0, View.GONE);
                        }

                        if (!StringUtils.isEmpty(title)) {
                            header.setTitle(title);
                        }

                    } catch (Exception e) {

                    }
                }
            });
        }
    }

    @Override
    public void getLocation2() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The result arrives in onLocationSuccess or onLocationFailed.
                    LocationHelper
                            .start(getActivity(),
                                    MiddleAbstractWebViewFragment.this);
                }
            });
        }
    }

    @Override
    public void getImageByHtml2(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(json)) {
                        try {
                            JSONObject params = new JSONObject(json);
                            String url = params.optString("uploadUrlPath");
                            boolean openGallery =
                                    params.optBoolean("NeedAlbum");
                            boolean openCamera =
                                    params.optBoolean("NeedCamera");
                            JSONObject uploadParams = params
                                    .optJSONObject("uploadPara");
                            Intent intent = new Intent(getActivity(),
                                    MiddleGetImageByHtmlActivity.class);
                            intent.putExtra("upload_request_url", url);
                            intent.putExtra("need_album", openGallery);
                            intent.putExtra("need_camera", openCamera);
                            // A missing upload parameter object is sent as "{}"; empty input JSON
                            // opens nothing.
                            intent.putExtra("upload_request_parameter",
                                    uploadParams != null ? uploadParams.toString() : "{}");
                            startActivity(intent);
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }
    }

    @Override
    public void setInitParams2(String json) {
        // Replaces the whole params string without merging, unlike pageQueueNew2.
        params = json;
    }

    @Override
    public String isExistApp2(String type) {
        try {
            if (getActivity() != null && !StringUtils.isEmpty(type)) {

                // Returns "true" or "false" as text; a missing activity, empty type or any
                // exception gives "false".
                return "" + StringUtils.isAppInstalled(
                        AppContext.getContext(), type);
            }
        } catch (Exception e) {
        }
        return "false";
    }

    @Override
    public void notifyH5NetworkError2() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new NetworkChecker(getActivity())
                            .start();
                }
            });
        }
    }

    @Override
    public void closeLoading2(String jsoninfo) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void registerCallBackFunction2(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsCallbackHelper.CallbackItem item =
                            GsonUtils.getGson().fromJson(
                                    json, JsCallbackHelper.CallbackItem.class);
                    jsCallbackHelper.register(item.name, item.callback);
                }
            });
        }
    }

    @Override
    public void unregisterCallBackFunction2(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JsCallbackHelper.CallbackItem item =
                            GsonUtils.getGson().fromJson(
                                    json, JsCallbackHelper.CallbackItem.class);
                    jsCallbackHelper.unregister(item.name, item.callback);
                }
            });
        }
    }

    @Override
    public void setAudioVolume2(String playId, float rate) {
        if (isAdded()) {
            // Runs on the calling thread, unlike most handlers.
            AudioPlayManager.getInstance().setRate(playId, rate);
        }
    }

    @Override
    public void playAudioControl2(final String audioId, final boolean fromStart,
                  final boolean repeat, final float volumRate) {
        if (isAdded()) {
            // The id is stored before playback so its progress and state callbacks pass the
            // currentAudioId filter.
            currentAudioId = audioId;
            if (fromStart) {
                AudioPlayManager.getInstance().playFromStart(audioId, repeat,
                        volumRate);
            } else {
                AudioPlayManager.getInstance().playResume(audioId, repeat,
                        volumRate);
            }
        }
    }

    @Override
    public void openSecondWebview2(String json) {
        // getActivity is used before isAdded, so the activity must still be attached when the page
        // calls this.
        if (!getActivity().isFinishing() && isAdded()) {
            // 打开新的webview页面 需要刷新
            needRefresh = true;
            openWebView(getActivity(), json);
        }
    }

    @Override
    public void disMissView2() {
        if (!getActivity().isFinishing() && isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    goBack();
                }
            });
        }
    }

    @Override
    public void playerVideo(final String json) {
        if (isAdded() && !StringUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // urlList is itself a JSON array in string form and only its first entry is
                // played; size and position fields are read but not passed on, and the cover is
                // always empty.
                String urlArray = jsonObject.optString("urlList");
                String mediaUrl = "";
                JSONArray jsonArr = new JSONArray(urlArray);
                if (jsonArr != null && jsonArr.length() != 0) {
                    mediaUrl = jsonArr.get(0).toString();
                }
                String mediaTitle = jsonObject.optString("title");
                String placeholderImageUrl =
                        jsonObject.optString("placeholderImageUrl");
                boolean isFullScreen =
                        jsonObject.optBoolean("isFullScreen");
                int width = jsonObject.optInt("width");
                int height = jsonObject.optInt("height");
                int positionX = jsonObject.optInt("position_x");
                int positionY = jsonObject.optInt("position_y");
                Intent intent =
                        new Intent(
                                getActivity(),
                                StudentMediaPlayerActivity.class);
                intent.putExtra(StudentMediaPlayerActivity.EXTRA_TITLE, mediaTitle);
                intent.putExtra(StudentMediaPlayerActivity.EXTRA_URL, mediaUrl);
                intent.putExtra(StudentMediaPlayerActivity.EXTRA_COVER, "");
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void setTopBarInfo2(final String json) {
        if (isAdded() && !StringUtils.isEmpty(json)) {
            try {
                JSONObject jsObj = new JSONObject(json);
                // show defaults to true when the key is absent; needCallBack is kept for
                // sendTopBarInfo.
                boolean show = true;
                if (jsObj.has("show")) {
                    show = jsObj.optBoolean("show");
                }
                final String rightText = jsObj.optString("rightText");
                final String rightTextColor = jsObj.optString("rightTextColor");
                final String nextAction = jsObj.optString("nextAction");
                final String rightImage = jsObj.optString("rightImage");
                needCallBack = jsObj.optBoolean("needCallBack");
                final boolean show_ = show;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MiddleCommonHeaderView header = getHeaderView();
                        if (header != null) {
                            header
                                    .setVisibility(show_ ? View.VISIBLE
                                                           : View.GONE);
                        }
                        // The right side changes only when the bar is shown, rightText is
                        // non-empty, and either nextAction or rightImage is set; an image takes
                        // priority over text.
                        if (header != null && show_ && !StringUtils.isEmpty(rightText)
                            && (!StringUtils.isEmpty(nextAction) || !StringUtils
                                    .isEmpty(rightImage))) {
                            if (!StringUtils.isEmpty(rightImage)) {
                                header.setRightImage(rightImage);
                                header.setRightVisibility(View.VISIBLE);
                            } else {
                                header.setRightText(rightText);
                                header.setRightVisibility(View.VISIBLE);
                                if (!StringUtils
                                        .isEmpty(rightTextColor)
                                    && !StringUtils.equals(
                                        rightTextColor, "undefine")) {
                                    // A leading hash is removed and full alpha is forced, so
                                    // "#3A7BFF" becomes 0xFF3A7BFF; the literal "undefine" and
                                    // unparsable values leave the color unchanged.
                                    String hex = rightTextColor.startsWith("#")
                                            ? rightTextColor.substring(1) : rightTextColor;
                                    try {
                                        int color =
                                                Integer.valueOf(hex, 16) | 0xFF000000;
                                        header.setRightTextColor(color);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // The right action URL is stored only when the right side was
                            // configured above.
                            ruleUrl = nextAction;
                        }
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openLiveStream2(final String json) {
        if (getActivity() != null && !StringUtils.isEmpty(json)) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        needRefresh = true;
                        JSONObject jsObj = new JSONObject(json);
                        String jsType = jsObj.optString("type");
                        String protocol = jsObj.optString("protocol");
                        int playMode = jsObj.optInt("play_mode");
                        String accessKey = jsObj.optString("access_key");
                        String courseId = jsObj.optString("course_id");
                        String className = jsObj.optString("class_name");
                        String payUrl = jsObj.optString("class_pay_url");

                        // Only the expected type with play mode 1 (live) or 2 (playback) and a
                        // non-empty access key opens a player; anything else does nothing,
                        // although needRefresh is already set.
                        if (StringUtils.equals(jsType, "live_zalrerex")
                            && (playMode == 1 || playMode == 2)
                            && !StringUtils.isEmpty(accessKey)) {

                            Intent intent = new Intent();
                            intent.putExtra("live_zalrerex_access_key",
                                    accessKey);
                            intent.putExtra("live_zalrerex_class_name",
                                    className);
                            intent.putExtra("live_zalrerex_class_pay_url",
                                    payUrl);
                            intent.putExtra("live_zalrerex_course_id",
                                    courseId);
                            if (playMode == 1) {
                                intent.setClass(getActivity(),
                                        LiveNativeActivity.class);
                            } else if (playMode == 2) {
                                intent.setClass(getActivity(),
                                        PlaybackNativeActivity.class);
                            }
                            getActivity().startActivity(intent);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    }

    @Override
    public void timeStatistics2(String json) {
        try {
            JSONObject jsObj = new JSONObject(json);
            String type = jsObj.optString("type");
            String pageId = jsObj.optString("pageId");
            String source = jsObj.optString("productId");
            String param = jsObj.optString("etc");
            // Type "0" logs a page view and "1" a click; other types are ignored.
            if (StringUtils.equals(type, "0")) {
                LogHelper.logPageView(source, pageId, param);
            } else if (StringUtils.equals(type, "1")) {
                LogHelper.logClick(source, pageId, param);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void payOrder2(final String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject params = new JSONObject(json);
                        // The handler name from the request becomes the JavaScript function that
                        // receives the pay result; the listener's three values are sent as
                        // orderType, msg and code.
                        final String back = params.optString("handler");
                        final JsInvokeHandler handler =
                                new JsInvokeHandler(back, "");
                        PayHelper.pay(getActivity(), json,
                                new PayListener() {

                                    @Override
                                    public void onPayResult(int errorCode,
                                                  String errorTitle, int errorMsg) {
                                        try {
                                            JSONObject json = new JSONObject();
                                            json.put("orderType", errorCode);
                                            json.put("msg", errorTitle);
                                            json.put("code", errorMsg);
                                            invokeJs(handler,
                                                    new String[]{json.toString()});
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

    public void openPageUrl(String url) {
        if (isAdded()) {
            // For a page opened with isO2o, each listed prefix is tested as written and with http
            // replaced by https; a match shows the link warning instead of treating the page as
            // loaded.
            if (isO2o
                && (url.startsWith("http://dwz.cn")
                    || url.startsWith("http://dwz.cn".replace("http", "https"))
                    || url.startsWith("http://url.cn")
                    || url.startsWith("http://url.cn".replace("http", "https"))
                    || url.startsWith("http://t.cn")
                    || url.startsWith("http://t.cn".replace("http", "https"))
                    || url.startsWith("http://163.am")
                    || url.startsWith("http://163.am".replace("http", "https"))
                    || url.startsWith(ApiConfig.STATIC_URL) || url
                    .startsWith(ApiConfig.STATIC_URL.replace("http",
                            "https"))
                    || url.startsWith(ApiConfig.BASE_URL) || url
                    .startsWith(ApiConfig.BASE_URL.replace("http",
                            "https")))) {
                showLinkWarning(url);
            } else {
                // Non-homework pages count as loaded here; homework pages wait for
                // homeworkHTMLLoaded2.
                if (!fromHomework) {
                    pageLoaded = true;
                    showLoadState(true, "");
                    String qrUrl = urlHeaders.get(url);
                    if (!StringUtils.isEmpty(qrUrl)) {
                        setHeaderTitle(qrUrl);
                    }
                }

            }
        }
    }

    public void loadPageUrl(final String url) {
        if (isAdded()) {
            // pageFailed is set before the prefix check, so it is true even when the link warning
            // is shown.
            pageFailed = true;
            if (isO2o
                && (url.startsWith("http://dwz.cn")
                    || url.startsWith("http://dwz.cn".replace("http", "https"))
                    || url.startsWith("http://url.cn")
                    || url.startsWith("http://url.cn".replace("http", "https"))
                    || url.startsWith("http://t.cn")
                    || url.startsWith("http://t.cn".replace("http", "https"))
                    || url.startsWith("http://163.am")
                    || url.startsWith("http://163.am".replace("http", "https"))
                    || url.startsWith(ApiConfig.STATIC_URL) || url
                    .startsWith(ApiConfig.STATIC_URL.replace("http",
                            "https"))
                    || url.startsWith(ApiConfig.BASE_URL) || url
                    .startsWith(ApiConfig.BASE_URL.replace("http",
                            "https")))) {
                showLinkWarning(url);
            } else {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The error text depends on whether any network is available.
                        if (NetworkUtil.isNetworkAvailable()) {
                            showLoadState(false, "页面加载失败,请重试。");
                        } else {
                            showLoadState(false,
                                    getString(R.string.middle_error_no_network));
                        }

                    }
                });
            }
        }

    }

    public void openUrl(String url, boolean needRefresh) {
        // Does nothing when needRefresh is true; URLs containing the app host, checked in lower
        // case, load in place, while others open in an external viewer and close this activity.
        if (!needRefresh) {
            loadUrl = url;
            if (loadUrl.toLowerCase().contains(".school.example")) {
                loadUrl(loadUrl);

            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                try {
                    startActivity(intent);
                    getActivity().finish();
                } catch (Exception e) {
                    // 无法打开浏览器
                    MessageToast.makeText("打开失败！无法找到浏览器").show();
                }

            }

        }

    }

    @Override
    public void onCallBackRecordStart(String recordId) {
        try {
            // Callbacks registered by the page under these names receive engine events; exceptions
            // are only printed.
            jsCallbackHelper.invoke("onRecordStart", new Object[0], this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallBackRecordError(String message, AudioRecordStatus recordType,
                  int resultCode) {
        // Clears the busy flag first so the page can start another recording after any error.
        audioBusy = false;
        String current_id =
                RecordSession.getInstance().getCurrentId();
        // Codes -1001 and -1003 always show the voice error dialog, and 30403 shows it only with
        // the self engine.
        if (resultCode == -1001 || resultCode == -1003
            || (needSelf && resultCode == 30403)) {
            showVoiceError();
        }

        onScoreDone(buildResult(current_id, false,
                "" + resultCode, message, ""));

        reportRecordError("" + resultCode);
        // When the engine manager asks for a reset, the default controller is rebuilt and the flag
        // cleared, so the next recording uses a fresh engine.
        if (RecordEngineManager.getInstance().needsReset()) {
            mediaController = RecordEngineManager.getInstance()
                                      .createController(getActivity(), this);
            RecordEngineManager.getInstance().setNeedsReset(false);
        }
    }

    @Override
    public void onCallBackRecordStop(String path, String url, String downloadId,
                  AudioRecordStatus recordType) {
        audioBusy = false;
        String calllbackId =
                RecordSession.getInstance().getCallbackId();
        String current_id =
                RecordSession.getInstance().getCurrentId();
        // Results count only when the id stopped through oralStopRecord2 matches the recording
        // started; a mismatch still reports success true but with errCode -105 and no data.
        if (StringUtils.equals(calllbackId, current_id)) {
            switch (recordType) {
                case RecordStop:
                    recordedFiles.put(RecordSession.getInstance()
                                              .getCurrentId(), path);
                    try {
                        // downloadId holds a JSON object, and the uploaded URL is added to it
                        // before it is sent as the result; an unparsable value sends no score.
                        JSONObject json = new JSONObject(downloadId);
                        json.put("url", url);
                        onScoreDone(buildResultJson(current_id,
                                true, "", "", json));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
            reportRecordSuccess();
        } else {
            onScoreDone(buildResult(current_id,
                    true, "-105", "", ""));
        }

    }

    @Override
    public void onCallBackAudioVolum(int voice) {
        try {
            JSONObject json = new JSONObject();
            json.put("volume", voice);
            jsCallbackHelper.invoke("onVolume", new Object[]{json}, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCallBackPalyRecordStop(String reslutCode) {
        // An empty code means the recording played to the end; any other code is reported as
        // failed with that code.
        if (StringUtils.isEmpty(reslutCode)) {
            onPlaybackDone(buildResult(RecordSession.getInstance()
                                                     .getCurrentId(),
                    true, "", "", ""));
        } else {
            onPlaybackDone(buildResult(RecordSession.getInstance()
                                                     .getCurrentId(),
                    false, reslutCode + "", "", ""));
        }

    }

    /** The upload (5001, 5003) and video (55002) events come on EventCenterManager. */
    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        onEvent(new EventBus.Event(message.mEvent, message.mObject));
    }

    @Override
    public void onEvent(EventBus.Event event) {
        if (event != null) {
            switch (event.type) {
                case 3003:
                    // Refresh requires an attached fragment, a network, and (inside resumeRefresh)
                    // a loaded page.
                    if (isAdded() && NetworkUtil.isNetworkAvailable()) {
                        resumeRefresh();
                    }
                    break;
                case 5001:
                    if (event.data instanceof UploadSuccessMessageData) {
                        UploadSuccessMessageData result =
                                (UploadSuccessMessageData) event.data;
                        // Only the upload started by this page's showTakePhoto2 is forwarded,
                        // matched by photo id.
                        if (StringUtils.equals(photoId, result.getId())) {
                            onUploadSuccess(result.getJsonData());
                        }
                    }
                    break;
                case 5003:
                    if (event.data instanceof UploadSuccessMessageData) {
                        UploadSuccessMessageData result =
                                (UploadSuccessMessageData) event.data;
                        // Only image results are pushed to the page; other upload types are
                        // dropped.
                        if (StringUtils.equals(result.getType(),
                                UploadSuccessMessageData.IMAGE_TYPE)) {
                            onSetImage(result.getJsonData());
                        }
                    }
                    break;
                case 55002:
                    if (event.data != null
                        && event.data instanceof VedioPlayState) {
                        onVideoProgress(new VideoProgress(
                                ((VedioPlayState) event.data).toJSONObject()));
                    }
                    break;

                default:
                    break;
            }
        }

    }

    @Override
    public void setCloseBtnVisible2(final String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject params = new JSONObject(json);
                        // The actual close button change is left to setVisible, which subclasses
                        // override.
                        boolean visible = params.optBoolean("visible");
                        setVisible(visible);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    protected void setVisible(boolean visible) {

    }

    @Override
    public void setBackKeyUnEnable2(final String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject params = new JSONObject(json);
                        // A missing key becomes false, which turns the back key on again.
                        unenable = params.optBoolean("unenable");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }

    @Override
    public void closeVideo2(String json) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Sends event 55003 asynchronously; the video player is expected to listen
                        // for it.
                        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(55003));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public void onDownloadSuccess(String downloadid, DownloadResult result) {
        sendLoadState(downloadid, LOADED_STATE, 0, 0);
    }

    @Override
    public void onDownloadError(String downloadid, DownloadError errorStatus) {
        sendLoadError(downloadid, errorStatus.getCode());
    }

    @Override
    public void onDownloadProgress(int progress, String downloadid) {

    }

    @Override
    public void onPlayProgress(String playId, int currentPosition, int playDuration) {
        // Only the current audio id is reported; positions arrive in milliseconds and are sent as
        // seconds.
        if (!StringUtils.isEmpty(playId) && StringUtils.equals(playId, currentAudioId)) {
            sendPlayState(playId, PLAYING_STATE, currentPosition, playDuration);
        }
    }

    @Override
    public void onPlayStateChanged(String playId, PlayState status) {
        if (!StringUtils.isEmpty(playId) && StringUtils.equals(playId, currentAudioId)) {
            switch (status) {
                case Play:
                    sendLoadState(playId, LOADED_STATE, 0, 0);
                    // The volume warning appears at most once per fragment, when the music stream
                    // is below 30% of its maximum: 4 of 15 is about 0.27 and warns, 5 of 15 is
                    // about 0.33 and does not.
                    if (!volumeWarned) {
                        int max =
                                audioManager
                                        .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int now =
                                audioManager
                                        .getStreamVolume(AudioManager.STREAM_MUSIC);
                        float ration = (float) now / max;
                        if (ration < 0.3) {
                            volumeWarned = true;
                            MessageToast
                                    .makeText("音量过小，请调整音量大小。", 0, true).show();
                        }
                    }
                    break;
                case Pause:
                    DebugLogger.d("PlayState", "-----AUDIO_PLAY_PAUSE");
                    sendPlayState(playId, PAUSED_STATE, 0, 0);
                    break;
                case Complete:
                case Stop:
                    DebugLogger.d("PlayState", "-----AUDIO_PLAY_ENDED");
                    sendPlayState(playId, ENDED_STATE, 0, 0);
                    break;
                // Buffer failures are passed as player codes that sendLoadError maps to page
                // codes, while play failures are sent as status strings directly.
                case Buffer:
                    sendLoadState(playId, LOADING_STATE, 0, 0);
                    break;
                case BufferError:
                    sendLoadError(playId, 2006);
                    break;
                case BufferErrorFileNoFind:
                    sendLoadError(playId, 2004);
                    break;
                case BufferErrorInStream:
                    sendLoadError(playId, 2005);
                    break;
                case BufferErrorLockFile:
                    sendLoadError(playId, 2011);
                    break;
                case BufferErrorSaveError:
                    sendLoadError(playId, 2008);
                    break;
                case BufferErrorSpaceNoEnough:
                    sendLoadError(playId, 2002);
                    break;
                case PlayError:
                    sendPlayState(playId, "30301", 0, 0);
                    break;
                case PlayErrorNoFile:
                    sendPlayState(playId, "30302", 0, 0);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onCacheProgress(String playId, int currentPosition) {

    }

    @Override
    public void onLocationSuccess(LocationInfo loManager) {
        // The location object is serialised with Gson and pushed to the page.
        Gson gson = new Gson();
        setLocation(gson.toJson(loManager));
    }

    @Override
    public void onLocationFailed(int resultCode) {
        try {
            JSONObject object = new JSONObject();
            // Result code 12 becomes errorCode 1 and shows the permission dialog; every other code
            // becomes errorCode 2.
            if (resultCode == 12) {
                object.put("errorCode", 1);
                showLocationPermissionDialog();
            } else {
                object.put("errorCode", 2);
            }

            setLocation(object.toString());
        } catch (JSONException e) {

        }
    }

    @Override
    public void onShareResult(final boolean result, final String shareType) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("result", result);
                        object.put("channel", shareType);
                        jsCallbackHelper.invoke("shareResultCallBack",
                                new Object[]{object},
                                MiddleAbstractWebViewFragment.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void openFairylandPage2(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // open stays true unless page_viewable is present and false, in which case
                        // this activity finishes first without animation.
                        boolean open = true;
                        needRefresh = true;
                        JSONObject param = new JSONObject(json);
                        String url = param.optString("url");
                        String name = param.optString("name");
                        String params = param.optString("initParams");
                        String orientation = param.optString("orientation");
                        String newCore = param.optString("useNewCore");
                        boolean fullScreen = param.optBoolean("fullScreen");
                        boolean closeHelp = param.optBoolean("closeHelp");
                        String quitMsg = param.optString("quitMsg");
                        String header = param.optString("headers");
                        String closeBtn = param.optString("closeBtn");

                        try {
                            if (param.has("page_viewable")) {
                                open = param.optBoolean("page_viewable");
                            }

                        } catch (Exception e) {

                        }
                        if (!StringUtils.isEmpty(url)) {
                            Intent intent = new Intent(getActivity(),
                                    MiddleCommonWebViewActivity.class);
                            // The new activity always marks its origin as fairland; the close
                            // button and full screen follow the same rules as pageQueueNew2.
                            if (!StringUtils.isEmpty(name) && name.startsWith("fairyland_app")) {
                                intent.putExtra("show_close_bt", true);
                            }

                            if (StringUtils.equals(orientation,
                                    "landscape") || fullScreen) {
                                intent.putExtra("full_screen", true);
                            }

                            intent.putExtra("orientation", orientation);
                            intent.putExtra("key_params", params);
                            intent.putExtra("load_url", url);
                            intent.putExtra("new_core", newCore);
                            intent.putExtra("closeHelp", closeHelp);
                            intent.putExtra("quitMsg", quitMsg);
                            intent.putExtra("load_url_header", header);
                            intent.putExtra("key_close_btn_pos", closeBtn);
                            intent.putExtra("key_from_where", "fairland");

                            if (!open) {
                                getActivity().finish();
                                getActivity().overridePendingTransition(0, 0);
                            }
                            startActivity(intent);
                        }

                    } catch (Exception e) {

                    }

                }
            });
        }
    }

    @Override
    public void showHandWritingPanel2(final String json) {
        if (isAdded() && getActivity() != null && handWritePanel != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The classifier is initialised on every show or hide request, before the
                        // panel is configured.
                        NcnnImageClassifier.getInstance().init(AppContext
                                                                       .getContext());
                        JSONObject params = new JSONObject(json);
                        boolean bool = params.optBoolean("showOrHide");
                        if (!bool) {
                            handWritePanel.setVisibility(View.GONE);
                        } else {
                            int marginTop = params.optInt("marginTop");
                            int marginBottom =
                                    params.optInt("marginBottom");
                            boolean isUpload =
                                    params.optBoolean("isUploadHandWritePoints");
                            int handWriteTime =
                                    params.optInt("handWriteTime");
                            handWritePanel.setVisibility(View.VISIBLE);
                            handWritePanel.setUpFinishTime((long) handWriteTime);
                            handWritePanel.setUploadLog(isUpload);
                            RelativeLayout.LayoutParams parmes =
                                    new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.MATCH_PARENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // Page margins are in dp and converted to pixels; the panel spans the
                            // width with wrap-content height.
                            parmes.topMargin = StringUtils.dip2px(marginTop);
                            parmes.bottomMargin =
                                    StringUtils.dip2px(marginBottom);
                            handWritePanel.setLayoutParams(parmes);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void setHandWritingInfo2(final String json) {
        if (isAdded() && getActivity() != null && handWritePanel != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsObj = new JSONObject(json);
                        int type = jsObj.optInt("type");
                        String subject = jsObj.optString("subject");
                        String answers = jsObj.optString("answers");
                        String homeworkid = jsObj.optString("homeworkId");
                        String questionId = jsObj.optString("questionId");
                        // The user id comes from shared preferences, not from the page.
                        String userId =
                                PreferenceHelper.getString(
                                        "shared_preferences_set",
                                        "login_user_id", "");

                        handWritePanel.setQuestionId(questionId);
                        handWritePanel.setHomeworkId(homeworkid);
                        handWritePanel.setUserId(userId);
                        handWritePanel.setSubject(subject);
                        handWritePanel.setRecognizeMode(type);
                        handWritePanel.setAnswers(answers);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onDrawFinish() {
        if (handWritePanel != null) {
            try {
                // Recognises the drawn strokes in the panel's current mode, uploads the track data
                // with the result, then clears the panel for the next answer.
                int index =
                        handWritePanel.getRecognizeMode();
                List<TrackPoint> list =
                        handWritePanel.getTrackPoints();
                String result =
                        NcnnImageClassifier.getInstance().recognize(
                                list, index);
                handWritePanel.uploadTrackData(result);
                handWritePanel.clear();
                // In debug builds the recognised text is also shown as a toast.
                if (NativeLogger.isDebug()) {
                    Toast.makeText(getActivity(), result,
                            Toast.LENGTH_LONG).show();
                }
                // A null result sends nothing to the page.
                if (result != null) {

                    JsEvent event =
                            JsEvent.create(
                                    "handWritingPanelCallBack",
                                    new Object[]{
                                            JsEvent.buildResult(0,
                                                            "",
                                                            result)
                                    });
                    invokeJs(
                            JsFunctions.EVENT_DISPATCH,
                            new Object[]{event});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void callJs(String pageName, String handName, Object[] params) {
        // Maps a named call onto the same invoke path as other handlers; pageName is not used.
        invokeJs(new JsInvokeHandler(
                handName, ""), params);
    }

    protected abstract void invokeJs(JsInvokeHandler invokeCallback,
                              Object[] params);

    protected MiddleAbstractWebViewFragment createFragment(
            String new_core) {
        // The alternative web view core is chosen only when it is enabled for this origin and
        // requested by name; every other case uses the standard web view fragment.
        boolean use_crosswalk =
                AppLifecycleHelper.isCrossWalkEnabled(getActivity(), fromWhere)
                && StringUtils
                           .equals(new_core, "crossWalk");
        return use_crosswalk ? new MiddleCommonCrossWalkFragment()
                                     : new MiddleCommonWebViewFragment();
    }

    protected void onVideoProgress(final VideoProgress item) {
        // Video progress is forwarded only after the page has loaded.
        if (isAdded()
            && getActivity() != null && pageLoaded) {
            JsEvent event =
                    JsEvent.create(
                            "playVideoProgress",
                            new Object[]{item.getData()});
            invokeJs(
                    JsFunctions.EVENT_DISPATCH,
                    new Object[]{event});
        }
    }

    protected void resumeRefresh() {
        if (isAdded() && pageLoaded) {
            // The page is told to refresh both through its fixed function and through any
            // registered refreshData callback.
            invokeJs(JsFunctions.REFRESH_DATA,
                    new String[]{""});
            jsCallbackHelper.invoke("refreshData", new String[]{""}, this);
        }
    }

    private String buildResult(String id, boolean status, String errorcode,
                      String message, String data) {
        // value and result both carry data, and id is added only when non-empty, so storage and
        // error results built without an id have no id key.
        JSONObject json = new JSONObject();
        try {
            json.put("success", status);
            json.put("errCode", errorcode);
            json.put("errMsg", message);
            json.put("value", data);
            json.put("result", data);
            if (!StringUtils.isEmpty(id)) {
                json.put("id", id);
            }
        } catch (Exception e) {

        }
        return json.toString();
    }

    private String buildResultJson(String id, boolean status, String errorcode,
                      String message, JSONObject data) {
        // Unlike buildResult, result holds a nested object and there is no value key.
        JSONObject json = new JSONObject();
        try {
            json.put("success", status);
            json.put("errCode", errorcode);
            json.put("errMsg", message);
            json.put("result", data);
            if (!StringUtils.isEmpty(id)) {
                json.put("id", id);
            }
        } catch (Exception e) {

        }
        return json.toString();
    }

    protected abstract void setHeaderTitle(String title);

    protected abstract void showLoadState(boolean show, String tip);

    protected abstract void loadUrl(String url);

    protected abstract MiddleCommonHeaderView getHeaderView();

    protected abstract int getContainerId();

    /**
     * The session is cleared before going back; with one entry or fewer the whole activity closes,
     * otherwise the top page is popped at once.
     */
    protected void goBack() {
        if (getFragmentManager() != null) {
            try {
                SessionCleaner.clear();
                if (getFragmentManager().getBackStackEntryCount() <= 1) {
                    finishPage();
                } else {
                    getFragmentManager().popBackStackImmediate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void sendTopBarInfo() {
        // Sends nothing unless the last setTopBarInfo2 call asked for a callback.
        if (needCallBack) {

            JsEvent event =
                    JsEvent.create(
                            "setTopBarInfoCallBack", null);
            invokeJs(JsFunctions.EVENT_DISPATCH,
                    new Object[]{event});
            invokeJs(
                    JsFunctions.TOP_BAR_INFO,
                    new Object[]{""});
        }
    }

    /**
     * The context must be an Activity because it is cast for runOnUiThread and finish; page_close
     * true closes the calling activity before the new page starts.
     */
    public static void openWebView(final Context context, final String json) {
        if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!StringUtils.isEmpty(json)) {
                        try {
                            JSONObject params = new JSONObject(json);
                            String url = params.optString("url");
                            boolean open =
                                    params.optBoolean("page_close", false);
                            if (!StringUtils.isEmpty(url)) {
                                String header = params.optString("headers");
                                Intent intent = new Intent(context,
                                        MiddleCommonWebViewActivity.class);
                                intent.putExtra("load_url", url);
                                intent.putExtra("load_url_header", header);
                                if (open) {
                                    ((Activity) context).finish();
                                    ((Activity) context)
                                            .overridePendingTransition(0, 0);
                                }
                                context.startActivity(intent);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * 把 H5 传来的参数合并进当前页面参数
     */
    protected String mergeParams(String initParams) {
        String result;
        try {
            // Page values are written over the current params as strings, so params
            // {"a":"1","b":"2"} with initParams {"b":"x"} give {"a":"1","b":"x"}; any parse
            // failure returns an empty string.
            Map map = GsonUtils.getGson().fromJson(initParams, Map.class);
            JSONObject object;
            if (!StringUtils.isEmpty(params)) {
                object = new JSONObject(params);
            } else {
                object = new JSONObject();
            }
            if (map != null) {
                for (String key : (Set<String>) map.keySet()) {
                    object.put(key, StringUtils.valueOf(map.get(key)));
                }
            }
            result = object.toString();
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    private void updatePage(String url, String realParam) {
        // loadUrl is replaced even when empty, but a page load and a params change happen only for
        // non-empty values.
        loadUrl = url;
        if (!StringUtils.isEmpty(url)) {
            loadUrl(url);
        }
        if (!StringUtils.isEmpty(realParam)) {
            params = realParam;
        }
    }

    /**
     * Subclasses return true to handle closing through onSpecialPageClose instead of the normal
     * back path.
     */
    protected boolean isSpecialPage() {
        return false;
    }

    protected void onSpecialPageClose() {

    }

    private void onUploadSuccess(final String json) {
        MiddleUploadPicReturnData.LoadFile item =
                GsonUtils.getGson().fromJson(json,
                        MiddleUploadPicReturnData.class).getFile();
        // Each uploaded picture becomes an id, URL and thumbnail entry tied to the current
        // photoId; after the page is told, event 5000 is sent, and a result without a file does
        // nothing.
        if (item != null) {
            List<MiddleJSPicture> pics =
                    new ArrayList<MiddleJSPicture>();
            for (MiddleUploadPicReturnData.LoadPicture pic : item.getImageList()) {
                pics.add(new MiddleJSPicture(pic.getId(), pic.getUrl(),
                        pic.getThumbUrl()));
            }
            MiddleCallBackJSItem callback =
                    new MiddleCallBackJSItem(
                            photoId, pics);
            onUploadPhoto(GsonUtils.getGson().toJson(callback));
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(
                    5000));
        }
    }

    private void onSetImage(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JsEvent event =
                                JsEvent.create(
                                        "setImageToHtml",
                                        new Object[]{json});
                        invokeJs(
                                JsFunctions.EVENT_DISPATCH,
                                new Object[]{event});
                        invokeJs(JsFunctions.SET_IMAGE,
                                new Object[]{json});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void sendApiSuccess(String id, String callbackId, String data,
                     String status) {
        try {
            JsInvokeHandler handle =
                    new JsInvokeHandler(id, "");
            JSONObject json = new JSONObject();
            json.put("callbackId", callbackId);
            // The response body is encoded as UTF-8 bytes and Base64 text, flag 0, so the page
            // must decode it before use.
            json.put("data", Base64Utils.encodeToString(data.getBytes("utf-8"), 0));
            json.put("status", status);
            invokeJs(handle, new Object[]{json});
        } catch (Exception e) {

        }
    }

    private void sendApiError(String id, String callbackId, String status,
                    String message) {
        try {
            JsInvokeHandler handle =
                    new JsInvokeHandler(id, "");
            JSONObject json = new JSONObject();
            json.put("callbackId", callbackId);
            json.put("errorMsg", message);
            json.put("status", status);
            invokeJs(handle, new Object[]{json});
        } catch (Exception e) {

        }
    }

    private void sendLoadError(String id, int error) {
        // Player errors become page codes: 2002 to "30100", 2004 to "30101", 2005 and 2011 to
        // "30102", 2008 to "30104", and any other value to "30103".
        if (error == 2002) {
            sendLoadState(id, "30100", 0, 0);
        } else if (error == 2004) {
            sendLoadState(id, "30101", 0, 0);
        } else if (error == 2005) {
            sendLoadState(id, "30102", 0, 0);
        } else if (error == 2011) {
            sendLoadState(id, "30102", 0, 0);
        } else if (error == 2008) {
            sendLoadState(id, "30104", 0, 0);
        } else {
            sendLoadState(id, "30103", 0, 0);
        }
    }

    private void sendLoadState(final String playId, final String status,
                   final int currentPosition, final int playDuration) {
        if (isAdded() && pageLoaded) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Positions are sent in seconds as floats, so 1500 ms becomes 1.5.
                    DebugLogger.d("PlayState", currentPosition / 1000f
                            + "========" + playDuration / 1000f);
                    Object[] params =
                            new Object[]{playId, status, currentPosition / 1000f,
                                    playDuration / 1000f};
                    // The same parameters go out three ways: a dispatched event, the fixed
                    // progress function and any registered playcallBack callback.
                    JsEvent event =
                            JsEvent.create(
                                    "loadAudioProgress", params);
                    invokeJs(
                            JsFunctions.EVENT_DISPATCH,
                            new Object[]{event});
                    invokeJs(JsFunctions.LOAD_AUDIO_PROGRESS,
                            params);
                    jsCallbackHelper.invoke("playcallBack", params,
                            MiddleAbstractWebViewFragment.this);
                }
            });

        }
    }

    private void sendPlayState(final String playId, final String status,
                   final int currentPosition, final int playDuration) {
        if (isAdded() && pageLoaded) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DebugLogger.d("PlayState", currentPosition / 1000f
                            + "========" + playDuration / 1000f);
                    Object[] params =
                            new Object[]{playId, status, currentPosition / 1000f,
                                    playDuration / 1000f};
                    // Identical to sendLoadState except that the event and fixed function names
                    // are the play progress ones.
                    JsEvent event =
                            JsEvent.create(
                                    "playAudioProgress", params);
                    invokeJs(
                            JsFunctions.EVENT_DISPATCH,
                            new Object[]{event});
                    invokeJs(JsFunctions.PLAY_AUDIO_PROGRESS,
                            params);
                    jsCallbackHelper.invoke("playcallBack", params,
                            MiddleAbstractWebViewFragment.this);
                }
            });
        }
    }

    private void notifyPageState(final boolean hidden) {
        if (isAdded() && pageLoaded) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hidden sends an unload event and shown a load event, followed by pauseHTML
                    // with the flag, the fixed pause function and the registered pauseActivity
                    // callback.
                    JsEvent event =
                            new JsEvent(
                                    (hidden ? "unload" : "load"));
                    invokeJs(
                            JsFunctions.EVENT_DISPATCH,
                            new Object[]{event});
                    JsEvent event2 =
                            JsEvent.create(
                                    "pauseHTML",
                                    new Object[]{Boolean.valueOf(hidden)});
                    invokeJs(
                            JsFunctions.EVENT_DISPATCH,
                            new Object[]{event2});
                    invokeJs(JsFunctions.PAUSE_ACTIVITY,
                            new String[]{"" + hidden});
                    jsCallbackHelper.invoke("pauseActivity",
                            new Object[]{"" + hidden},
                            MiddleAbstractWebViewFragment.this);
                }
            });
        }
    }

    private void onUploadPhoto(final String json) {
        if (isAdded() && pageLoaded) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The upload result reaches the page through the event, the fixed function
                        // and any registered uploadPhotoCallback.
                        JsEvent event =
                                JsEvent.create(
                                        "uploadPhotoCallback",
                                        new Object[]{json});
                        invokeJs(
                                JsFunctions.EVENT_DISPATCH,
                                new Object[]{event});

                        invokeJs(JsFunctions.UPLOAD_PHOTO,
                                new Object[]{json});
                        jsCallbackHelper.invoke("uploadPhotoCallback",
                                new Object[]{json},
                                MiddleAbstractWebViewFragment.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    private void onPlaybackDone(final String json) {
        if (isAdded() && pageLoaded) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Sent only after the page has loaded; earlier completions are dropped.
                        JsEvent event =
                                JsEvent.create(
                                        "onPlaybackComplete",
                                        new Object[]{json});
                        invokeJs(
                                JsFunctions.EVENT_DISPATCH,
                                new Object[]{event});

                        invokeJs(JsFunctions.PLAYBACK_COMPLETE,
                                new Object[]{"" + json});
                        jsCallbackHelper.invoke("onPlaybackComplete",
                                new Object[]{json},
                                MiddleAbstractWebViewFragment.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    private void onScoreDone(final String json) {

        if (isAdded() && pageLoaded) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Recording scores and errors all end here, so pages that use any of the
                        // three channels receive them.
                        JsEvent event =
                                JsEvent.create(
                                        "onScoreComplete",
                                        new Object[]{json});
                        invokeJs(
                                JsFunctions.EVENT_DISPATCH,
                                new Object[]{event});

                        invokeJs(JsFunctions.SCORE_COMPLETE,
                                new Object[]{"" + json});

                        jsCallbackHelper.invoke("onScoreComplete",
                                new Object[]{json},
                                MiddleAbstractWebViewFragment.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private void reportRecordSuccess() {
        try {
            JSONObject json = new JSONObject();
            // Recording success is logged with the current record id.
            json.put("sdk_version", "3.6.28");
            json.put("record_id",
                    RecordSession.getInstance().getCurrentId());
            LogHelper.log("record", "success", json.toString());
        } catch (Exception e) {

        }
    }

    private void reportRecordError(String error) {
        try {
            JSONObject json = new JSONObject();
            // Errors are logged with the engine result code.
            json.put("ResultCode", error);
            json.put("sdk_version", "3.6.28");
            LogHelper.logError("voice", "record_error", json.toString());
        } catch (Exception e) {
        }
    }

    private void setLocation(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Both successful fixes and errorCode results reach the page through the
                        // same two channels.
                        JsEvent event =
                                JsEvent.create(
                                        "setLocation",
                                        new Object[]{json});
                        invokeJs(
                                JsFunctions.EVENT_DISPATCH,
                                new Object[]{event});
                        invokeJs(JsFunctions.SET_LOCATION,
                                new Object[]{json});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    protected void showLocationPermissionDialog() {
        // The event is logged before the dialog is built; the dialog's only button dismisses it.
        LogHelper.logEvent("positioning_authority",
                "no_authority_popup");
        locationDialog = CommonDialogs.createAlertDialog(
                getActivity(),
                getString(R.string.student_location_dialog_title),
                getString(R.string.student_location_dialog_text),
                new DialogButtonListener() {
                    @Override
                    public void onClick() {
                        if (locationDialog != null
                                && locationDialog.isShowing()) {
                            locationDialog.dismiss();
                        }
                    }
                }, null, false);
        locationDialog.show();
    }

    private void showLinkWarning(final String url) {
        // Any earlier warning is dismissed so only one is on screen; opening the link leaves this
        // activity, and the other button closes it.
        if (linkDialog != null && linkDialog.isShowing()) {
            linkDialog.dismiss();
        }
        linkDialog = CommonDialogs.createSingleButtonDialog(
                getActivity(), getString(R.string.middle_sacnn_url_no_relate)
                                       + "\n" + url, "",
                new DialogButtonListener() {

                    @Override
                    public void onClick() {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            startActivity(intent);
                            getActivity().finish();
                        } catch (Exception e) {
                            // 无法打开浏览器
                            MessageToast.makeText("打开失败！无法找到浏览器").show();
                        }
                    }
                }, new DialogButtonListener() {

                    @Override
                    public void onClick() {
                        linkDialog.dismiss();
                        getActivity().finish();

                    }
                }, false, "打开链接");
        linkDialog.show();
    }

    private void showVoiceError() {
        // The dialog is kept in the locationDialog field; help opens the recording help page, and
        // cancel reports a failed score with -105 and an empty result object.
        if (getActivity() != null && !getActivity().isFinishing()) {
            locationDialog = VoiceErrorHelper.showDialog(getActivity(),
                    new VoiceErrorHelper.OnActionListener() {

                        @Override
                        public void onHelp() {
                            Intent intent = new Intent(getActivity(),
                                    MiddleCommonWebViewActivity.class);
                            intent.putExtra("load_url", ApiConfig.BASE_URL
                                                             + AppUrls.RECORD_HELP);
                            getActivity().startActivity(intent);
                        }

                        @Override
                        public void onCancel() {
                            if (locationDialog != null
                                    && locationDialog.isShowing()) {
                                locationDialog.dismiss();
                            }
                            String callbackId =
                                    RecordSession
                                            .getInstance()
                                            .getCurrentId();
                            onScoreDone(buildResultJson(callbackId, false,
                                    String.valueOf(-105), "", new JSONObject()));

                        }
                    });
        }
    }

    protected void showRecordTip() {
        // The tip shows only until the user confirms it once; confirming turns the preference off,
        // stops the notice sound and loads the page, and without the tip the page loads at once.
        if (PreferenceHelper.getBoolean(
                "shared_preferences_set", "record_permission_tip", true)) {
            if (voiceDialog != null && voiceDialog.isShowing()) {
                voiceDialog.dismiss();
            }
            voiceDialog = CommonDialogs.createAlertDialog(
                    getActivity(), getString(R.string.middle_voice_title),
                    getString(R.string.middle_voice_msg),
                    new DialogButtonListener() {
                        @Override
                        public void onClick() {
                            PreferenceHelper.putBoolean(
                                    "shared_preferences_set",
                                    "record_permission_tip", false);
                            AudioPlayManager
                                    .getInstance()
                                    .stopNotice();
                            loadUrl(loadUrl);
                        }
                    }, null, false);
            voiceDialog.show();
            Drawable rightDrawable =
                    getResources().getDrawable(
                            R.drawable.middle_recorder_right);
            // The drawable needs explicit bounds before setCompoundDrawables can show it below the
            // help text.
            rightDrawable.setBounds(0, 0,
                    rightDrawable.getMinimumWidth(),
                    rightDrawable.getMinimumHeight());
            TextView helpText = voiceDialog.getHelpTextView();
            helpText.setVisibility(View.VISIBLE);
            helpText.setCompoundDrawables(null, null, null,
                    rightDrawable);

            AudioPlayManager.getInstance().playNotice(
                    NOTICE_AUDIO_URL);
        } else {
            loadUrl(loadUrl);
        }
    }

    /**
     * 处理屏幕方向
     */
    protected void setOrientation(String orientation) {
        // Any value other than landscape, including an empty one, requests portrait.
        if (StringUtils.equals(orientation,
                "landscape")) {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected void startTimeout(String url) {
        // The delay never goes below 15 seconds, and any earlier pending timeout is replaced.
        if (fromHomework) {  // 只有作业页面需要超时
            if (loadTimeout < 15 * 1000) {
                loadTimeout = 15 * 1000;
            }
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, loadTimeout);
        }
    }

    protected void showPhotoChooser() {
        // Without mounted external storage a toast is shown and no chooser appears.
        if (checkSdCard()) {
            String[] names = new String[]{"拍照", "上传图片"};
            AlertDialog alert =
                    (new AlertDialog.Builder(getActivity()))
                            .setItems(names,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // Item 0 opens the camera and item 1 the gallery.
                                            switch (which) {
                                                case 0:
                                                    openCamera();
                                                    break;
                                                case 1:
                                                    openGallery();
                                                    break;

                                                default:
                                                    break;
                                            }
                                        }
                                    })
                            .create();
            alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling answers the pending chooser callback with null so the page can
                    // ask again.
                    if (fileCallback != null) {
                        fileCallback.onReceiveValue(null);
                        fileCallback = null;
                    } else if (fileCallbackArray != null) {
                        fileCallbackArray
                                .onReceiveValue(null);
                        fileCallbackArray = null;
                    }
                }
            });

            alert.show();
        }
    }

    protected void openOpinion() {
        Intent intent = new Intent(getActivity(),
                MiddleUserOpinionForHomeworkActivity.class);
        // The dump info from saveDumpInfo2 is passed to the feedback page.
        intent.putExtra("opinion_info", opinionInfo);
        startActivity(intent);
    }

    /**
     * 判断SD卡是否挂载
     *
     * @return true:sd卡已挂载 false:sd卡未挂载
     */
    public boolean checkSdCard() {
        // Storage counts as available only in the mounted state; read-only and other states show a
        // toast and return false.
        boolean result = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (!result) {
            MessageToast.makeText(R.string.middle_no_sd_card).show();
        }
        return result;
    }

    private void openCamera() {
        ImagePicker.getInstance().openCamera(this);
    }

    /**
     * 打开系统图库
     */
    private void openGallery() {
        ImagePicker.getInstance().openGallery(this);
    }

    private void finishPage() {
        if (isAdded() && getActivity() != null) {
            // Recording is stopped and the engine released before the activity finishes.
            mediaController.onClickRecordStop();
            mediaController.onClickRecordRelease();
            getActivity().finish();
        }
    }

    private void initRecordController(boolean needSelf) {
        // The field is updated together with the engine: the self engine when asked for, otherwise
        // Unisound when the manager chooses it, otherwise the manager's default controller.
        this.needSelf = needSelf;
        if (this.needSelf) {
            mediaController =
                    RecordControllerFactory.create(
                            getActivity(), "Self", this);
        } else {
            if (RecordEngineManager.getInstance().useUnisound()) {
                mediaController =
                        RecordControllerFactory.create(
                                getActivity(), "Unisound", this);
            } else {
                mediaController =
                        RecordEngineManager.getInstance().createController(getActivity(), this);
            }
        }
    }

    protected void setCloseButton(String close, AutoDownloadImgView closeBt) {
        boolean show = false;
        // Any non-empty JSON shows the button; topLeft pins it to the top left and every other
        // position to the top right.
        if (!StringUtils.isEmpty(close)) {
            show = true;
        }
        if (show) {
            try {
                JSONObject json = new JSONObject(close);
                String pos = json.optString("position");
                String url = json.optString("iconUrl");
                int height = json.optInt("positionY");
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) closeBt.getLayoutParams();
                if (StringUtils.equals(pos, "topLeft")) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }

                // A missing or non-positive top offset defaults to 28 dp; the other margins are
                // fixed at 18 dp.
                if (height <= 0) {
                    height = 28;
                }
                params.setMargins(StringUtils.dip2px(
                        18.0F), StringUtils.dip2px(height),
                        StringUtils
                                .dip2px(18.0F), StringUtils.dip2px(18.0F));

                closeBt.setLayoutParams(params);
                // A remote icon is loaded with the built-in icon as placeholder; without a URL the
                // built-in icon is used directly.
                if (!StringUtils.isEmpty(url)) {
                    closeBt
                            .loadImage(url,
                                    R.drawable.middle_close_btn_icon);
                } else {
                    closeBt
                            .setBackgroundResource(R.drawable.middle_close_btn_icon);
                }
                closeBt.setVisibility(View.VISIBLE);
                closeBt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The button follows the same rules as the back key, including the exit
                        // confirmation.
                        handleBack();

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCallBackRecordCancel() {
        audioBusy = false;
    }

    @Override
    public void startRecord2(String filePath, String fPath, boolean isLongRecording) {
        // The first argument is forwarded as the JSON request; the file paths and long-recording
        // flag are not used.
        oralStartRecord2(filePath);
    }

    @Override
    public void stopRecord2(String fPath) {
        oralStopRecord2(fPath);
    }

    @Override
    public void playRecord2(String fPath) {
        oralStartPlayback2(fPath);
    }

    @Override
    public void getSubTitle2(String jsonStr, String fPath) {
        // Subtitles are not handled; the request is only logged.
        LogHelper.log("webview", "subtitle_unsupported", jsonStr);
    }

    @Override
    public void getShareData2(String shareJson, String qq, String weixin, String timeLine) {
        // Only the share JSON is used; the per-channel strings are ignored.
        shareInfo2(shareJson);
    }

    /**
     * Only the customer service page (WebViewFragmentForService) keeps the service parameters.
     */
    @Override
    public void getParameterFromCustomService2(String blId, String channelId, String key) {
    }

    /**
     * Only the customer service page (WebViewFragmentForService) shows the rating dialog.
     */
    @Override
    public void isCanShowDialog2() {
    }

    @Override
    public void quitHomework2(boolean showCommentDialog, boolean showTopDialog) {
        // Both dialog flags are ignored; the page quits without the exit confirmation.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    quitPage();
                }
            });
        }
    }

    @Override
    public void redirectLogin2(String info) {
        if (isAdded() && getActivity() != null) {
            // The login activity starts as a new task that clears the existing one, then this page
            // releases the recorder and finishes.
            Intent intent = new Intent(getActivity(), GuideActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finishPage();
        }
    }

    @Override
    public void questionSolveForHelp2() {
        // Both help answers are logged with the current URL; solved returns home, not solved opens
        // customer service with empty post data.
        LogHelper.log("service", "question_solved", loadUrl);
        goHome2();
    }

    @Override
    public void questionNotSolveForHelp2() {
        LogHelper.log("service", "question_not_solved", loadUrl);
        jumpToCustomService2("");
    }
}
