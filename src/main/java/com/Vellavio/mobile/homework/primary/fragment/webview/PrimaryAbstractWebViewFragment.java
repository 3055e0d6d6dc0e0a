/*
 * Hosts web pages in the app's JS-bridge webview and gives their scripts the native operations
 * declared by IPrimaryJsCallNativeFunction. Most bridge methods check that the fragment is
 * attached, switch to the UI thread, parse a JSON string argument and then start an activity, a
 * router navigation, a dialog or a statistics event. Results go back to the page through
 * callBackJsFunction, usually both as a dispatchEventFunction event and as a named function, and
 * some also go through mJsCallBackManager. Shared fields carry state between calls: photoId and
 * voiceId tag uploads, the quit and back flags drive onBackPressed, and homeworkLoaded,
 * loadTimedOut and loadTimeoutRunnable decide which load result is shown. Event-bus listeners are
 * registered in onCreate and must be removed in onDestroy, and subclasses supply the header view,
 * the load-result UI, fullscreen loading, the close button and the recording-fragment display.
 */
package com.Vellavio.mobile.homework.primary.fragment.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.audio.StudentMediaPlayerActivity;
import com.Vellavio.mobile.homework.library.bean.ActionInfo;
import com.Vellavio.mobile.homework.library.bean.JsCustomEventMessage;
import com.Vellavio.mobile.homework.library.bean.VedioPlayState;
import com.Vellavio.mobile.homework.library.cdn.ImgDomainManager;
import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;
import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.record.HomeWorkRecordingFragment;
import com.Vellavio.mobile.homework.library.router.BaseRouterConfig;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.RequestAndLoadUrlLogUtil;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.takeimage.HomeworkUploadInfo;
import com.Vellavio.mobile.homework.library.takeimage.ImageActivity;
import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.primary.PreferenceKeys;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.MainActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHelpGatherActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHomeWorkActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryMediaPlayerActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryOutClazzActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryWebviewVideoActivity;
import com.Vellavio.mobile.homework.primary.activity.StudentMoralEducationVideoPlayerActivity;
import com.Vellavio.mobile.homework.primary.activity.SubjectiveHomeWorkActivityNew;
import com.Vellavio.mobile.homework.primary.activity.clazz.TeachingJobListActivity;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryHelpActiivty;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryTeacherSearchActivity;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryUserInfoActivity;
import com.Vellavio.mobile.homework.primary.activity.takeimage.PrimaryGetImageActivity;
import com.Vellavio.mobile.homework.primary.activity.takeimage.PrimaryHomeWorkTakeImageActivity;
import com.Vellavio.mobile.homework.primary.api.UserInfoApiResponseData;
import com.Vellavio.mobile.homework.primary.api.AppSessionKeyLoginParam;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.bean.HomeWorkFormJS;
import com.Vellavio.mobile.homework.primary.bean.PrimaryCallBackJSItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryCallBackJSVoiceItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryCustomHwCallBackJSItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryFromJSPicItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryFromJSVoiceItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryJSPicture;
import com.Vellavio.mobile.homework.primary.bean.PrimaryJSVoice;
import com.Vellavio.mobile.homework.primary.bean.PrimaryPreviewPicsFromJS;
import com.Vellavio.mobile.homework.primary.config.NotificationConfig;
import com.Vellavio.mobile.homework.primary.constants.PrimaryConstants;
import com.Vellavio.mobile.homework.primary.database.PrimaryMyOpenHelper;
import com.Vellavio.mobile.homework.primary.fragment.PrimaryHomeWorkRecordingFragment;
import com.Vellavio.mobile.homework.primary.service.LiveRoomWebViewService;
import com.Vellavio.mobile.homework.primary.manager.GraffitiDraftManager;
import com.Vellavio.mobile.homework.primary.manager.AppJumpHelper;
import com.Vellavio.mobile.homework.primary.manager.DubbingHelper;
import com.Vellavio.mobile.homework.primary.manager.EyeProtectManager;
import com.Vellavio.mobile.homework.primary.manager.PrimaryWebViewJumpManager;
import com.Vellavio.mobile.homework.primary.manager.PrimaryTabConfig;
import com.Vellavio.mobile.homework.primary.manager.PrimaryAppJumpHandler;
import com.Vellavio.mobile.homework.primary.manager.PointReadRouter;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.Vellavio.mobile.homework.primary.util.CalendarHelper;
import com.Vellavio.mobile.homework.primary.util.AlertDialogs;
import com.Vellavio.mobile.homework.primary.util.CustomerServiceLauncher;
import com.Vellavio.mobile.homework.primary.util.JsCallFunctionNames;
import com.Vellavio.mobile.homework.primary.util.HomeworkPrimaryUtil;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;
import com.Vellavio.mobile.homework.primary.webkit.IPrimaryJsCallNativeFunction;
import com.cloud.permission.library.Action;
import com.cloud.permission.library.MixPermission;
import com.cloud.permission.library.PermissionUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.immersivebar.OSUtils;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.checknetwork.CheckNetUtils;
import com.sybelio.library.datecollect.CollectDataManager;
import com.sybelio.library.datecollect.CollectHelper;
import com.sybelio.library.datecollect.CollectManager;
import com.sybelio.library.datecollect.bean.LocationDeatilData;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.framgent.AbstractJsBridgeWebViewFragment;
import com.sybelio.library.framgent.BaseNativeCallJsFunctionName;
import com.sybelio.library.handwrite.recognizer.HandWriteRecognizer;
import com.sybelio.library.handwrite.recognizer.RecognitionCallback;
import com.sybelio.library.handwrite.ncnn.NcnnImageClassifier;
import com.sybelio.library.handwrite.view.LinePathView;
import com.sybelio.library.liveroom.router.LiveRoomRouter;
import com.sybelio.library.router.NavigationCallback;
import com.sybelio.library.router.Postcard;
import com.sybelio.library.router.YQRouter;
import com.sybelio.library.share.common.CommonShareListener;
import com.sybelio.library.share.common.CommonShareManager;
import com.sybelio.library.share.ShareManager;
import com.sybelio.library.source.SourceLoader;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.manager.PictureClipManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.service.IService;
import com.sybelio.service.PostMethodParams;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;
import com.sybelio.webkit.NativeCallJsFunctionName;
import com.sybelio.webkit.hydra.IValueCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hydra js开放函数抽象类型
 */
public abstract class PrimaryAbstractWebViewFragment extends AbstractJsBridgeWebViewFragment implements IPrimaryJsCallNativeFunction, CollectHelper.LocationCallback, RecognitionCallback, LinePathView.OnDrawFinishListener, ShareManager.ShareResultListener, EventCenterManager.OnHandleEventListener {

    /**
     * Same value as the platform's Activity.RESULT_OK (-1). onActivityResult compares incoming
     * result codes against it, and the fragment also sets it as its own activity result when it
     * finishes after a successful child screen.
     */
    private static final int RESULT_OK_CODE = -1;
    /**
     * Opaque ARGB light blue. updateTitle treats this colour like white and picks the dark back
     * icon and the blue close text for it, so a header with this background keeps readable
     * controls.
     */
    private static final int DEFAULT_BG_COLOR = 0xffcfecf8;
    /**
     * The three SAVE_ keys pair onSaveInstanceState with the restore step in onCreate. A value is
     * written only when it is non-empty, and onCreate falls back to the field's current value when
     * a key is absent.
     */
    private static final String SAVE_PHOTO_ID_KEY = "save_photo_id";
    private static final String SAVE_VOICE_ID_KEY = "save_voice_id";
    private static final String SAVE_CURRENT_PARAMS_KEY = "save_current_params";
    /**
     * KEY_CLOSE_HELP and KEY_QUIT_MSG have the same text as the argument names that onCreate
     * reads, so a bundle built by appendPageQueueNewBundle or an intent built by openSecondWebView
     * reaches the next page's onCreate unchanged.
     */
    protected static final String KEY_CLOSE_HELP = "closeHelp";
    protected static final String KEY_QUIT_MSG = "quitMsg";
    /**
     * Read only as a JSON key in appendPageQueueNewBundle. Its value is stored in the child bundle
     * under "key_close_btn", which is the name onCreate reads into closeBtnText.
     */
    protected static final String KEY_CLOSE_BTN = "closeBtn";
    protected static final String KEY_HAS_LOADING_BG = "hasLoadingBg";
    /**
     * JSON key for the child page's opacity. appendPageQueueNewBundle writes its value to the
     * bundle as "page_alpha", and it becomes NaN when the key is missing, because optDouble
     * returns NaN for an absent key.
     */
    protected static final String KEY_ALPHA = "alpha";
    /**
     * Static, so one value is shared by every instance in the process, and -1 means no brightness
     * has been chosen yet. Event 1039 and openHelpGather set it, and onCreate applies it again
     * only to pages opened with fromWhere "homework".
     */
    private static float savedBrightness = -1f;
    /**
     * Holds whichever dialog was shown last, either the missing-record-permission dialog or the
     * missing-location dialog. showRecordDeviceDialog uses this reference to avoid stacking a
     * second dialog while one is still showing.
     */
    private PrimaryNormalAlertDialog recordDeviceDialog;
    /**
     * Created in onCreate and destroyed in onDestroy. Between those calls it supplies the status
     * bar height, in pixels, that is sent to the ailesson plugin and to page init params.
     */
    private StatusBarUtil statusBarUtil;
    /**
     * 上传的时候分配一个id, 保存本次上传一组数据的ID
     */
    private String photoId = "";
    /**
     * Set by showVoicePanel before recording starts. An audio upload event in onHandleEvent is
     * forwarded to the page only when its id equals this value, so uploads started by other pages
     * are ignored.
     */
    private String voiceId = "";

    /**
     * Makes the debug toast about where the handwriting model was loaded from appear at most once
     * for each fragment instance, however many times the page opens the panel.
     */
    private boolean hasShownDebugToast = false;

    /**
     * Read from the "from_module" argument and passed on when another app is opened by openparent.
     * It is null when the argument is absent.
     */
    protected String fromModule;//作业模块

    /**
     * Together with voiceRate, this fills in missing recording options in oralStartRecord, and
     * both are copied into child pages by appendPageQueueNewBundle. When true, the engine field
     * sent to the recorder is "server"; when false it is an empty string.
     */
    protected boolean needSelfVoice = false;// 是否需要自主录音
    protected float voiceRate = 1.6f;// 系数
    /**
     * Defaults to an empty string, and onCreate also defaults it to "" when the argument is
     * absent. appendPageQueueNewBundle passes it on unchanged to child pages.
     */
    protected String homeworkId = "";//作业id

    /**
     * Milliseconds, stored as a float because it travels in bundles through getFloat and putFloat.
     * startLoadTimeout raises any value below 15000 to 15000 before it posts the timeout.
     */
    private float loadTimeout = 15 * 1000f;

    /**
     * A non-empty value at creation switches confirmOnQuit on. externalConfig can replace it
     * later, but an exit dialog that has already been built keeps the text it was built with.
     */
    protected String quitMessage = "";//退出页面的时候提示

    /**
     * While true, onBackPressed shows the exit dialog instead of navigating. confirmQuit and the
     * page_viewable branch of innerJump clear it before they call onBackPressed, so the dialog
     * does not come back.
     */
    protected boolean confirmOnQuit = false;//退出是否弹出提示

    /**
     * When true, both a plain back press and a confirmed quit close the whole activity through
     * finishActivity instead of stepping back through web history or fragments.
     */
    protected boolean quitAllPage = false;//退出是否直接关闭整个页面

    /**
     * At most one progress dialog is tracked here. showLoading dismisses the current one before it
     * creates a new dialog, and closeLoading and hideLoading dismiss it.
     */
    protected Dialog loadingDialog;
    protected String closeBtnText = "";
    // 是否显示关闭按钮
    protected boolean showCloseBtn = false;

    /**
     * Read from the "webview_transparent" argument and false by default.
     */
    protected boolean webviewTransparent = false;
    //退出对话框
    protected PrimaryNormalAlertDialog exitDialog;

    /**
     * Comes from the "closeHelp" argument. appendPageQueueNewBundle sends a separate value, read
     * from the JSON of the new page request, to child pages instead of this field.
     */
    protected boolean closeHelp = false;//是否需要关闭联系客服按钮

    /**
     * "homework" turns off the native load timeout and the load-success handling in
     * onPageLoadSuccess, and brings back the saved brightness. Both "homework" and "fairland"
     * reset canGoBack in onCreate.
     */
    protected String fromWhere = "";//来自作业

    /**
     * Provided by subclasses. The handwriting bridge calls and setSettingSwitch return without
     * doing anything while it is null.
     */
    protected LinePathView linePathView;

    /**
     * The header title given by the caller. When it is non-empty, onReceivedTitle does not replace
     * it with the document title, and updateTitle overwrites it when the page sends a non-empty
     * title.
     */
    protected String loadTitle = "";// 加载页面的时候传递的title

    /**
     * Created by startVoiceRecording. It is cleared after an audio upload is handled or when a
     * back press closes it, and onBackPressed checks it first so the recorder closes before the
     * page itself.
     */
    protected HomeWorkRecordingFragment recordingFragment;

    /**
     * Created in onCreate with this fragment as its RecognitionCallback, so recognition results
     * come back through onResult. It is released in onDestroy.
     */
    protected HandWriteRecognizer handWritingManager;

    //是否录音
    protected boolean isRecord = false;

    /**
     * Set by onPageLoadError and reset by loadFinalUrl. onReceivedTitle uses it to show a generic
     * title when a page with a preset title fails to load.
     */
    protected boolean loadError = false;

    /**
     * Holds the nextAction string from the last setTopBarInfo call that showed the bar.
     * openCloseUrlPage opens it in a new webview activity.
     */
    protected String closeUrl;//关闭的跳转界面

    /**
     * Text pushed by the page through saveDumpInfo. It is sent as a statistics event when the view
     * is destroyed and passed to the feedback page by openHelpGather.
     */
    protected String dumpInfo = "";//页面的dump信息
    /**
     * Set from the page's "unenable" flag. While true, onBackPressed returns at once, before the
     * exit dialog or any navigation happens.
     */
    protected boolean backKeyDisabled = false;//是否禁止了掉返回键

    /**
     * setSettingSwitch turns this off when the page reports its small-volume tip as closed, and
     * onVolumeTooSmall checks it before showing the toast.
     */
    protected boolean showSmallVolumeTip = true;//是否显示音量过小提示

    /**
     * False by default, and only setCanGoBack turns it on. While it is false, webcanGoBack reports
     * no history, so a back press leaves the page instead of stepping back inside the webview.
     */
    protected boolean canGoBack = false;

    /**
     * Set by setTopBarInfo from "needCallBack". notifyTopBarCallBack sends events to the page only
     * while it is true.
     */
    protected boolean needTopBarCallBack = false;//是否需要H5的回调

    /**
     * h5 是否加载成功
     */
    protected boolean homeworkLoaded = false;

    /**
     * 标注页面是否已经显示了加载超时的提示
     */
    protected boolean loadTimedOut = false;
    /**
     * Posted on sHandler by startLoadTimeout and htmlLoadStart, and removed by htmlLoadError and
     * onDestroyView. If it fires before a success report, loadTimedOut stays true until the next
     * loadFinalUrl, so a late homeworkHTMLLoaded cannot replace the timeout message with a success
     * state.
     */
    private Runnable loadTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            if (!homeworkLoaded) {
                loadTimedOut = true;
                showLoadResult(false, "页面加载超时，请点击重新加载");
                // Reports the timed-out URL so slow pages can be traced. The toast shown just
                // above asks the user to tap to reload.
                RequestAndLoadUrlLogUtil.uploadLoadUrlTimeOutInfo(mCurrentUrl);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps run in this order: a preference flag, then the arguments, then the saved
        // state, then derived flags, then helper objects, then the event listeners. Saved state
        // comes after the arguments so that a restored photo id and init params replace the values
        // the arguments set.
        super.onCreate(savedInstanceState);
        // The flag defaults to true when it has never been stored. While it is set,
        // mAppendUrlParams is switched off for the base webview fragment; otherwise the image
        // domain manager is asked to try its request again.
        if (SharedPreferencesManager.getBoolean(StudentConfig.SERVICE_AGREEMENT, StudentConfig.UNDERAGE_TAG, true)) {
            mAppendUrlParams = false;
        } else {
            ImgDomainManager.requestTryAgain();
        }
        if (getArguments() != null) {
            // Bundle.getString without a default returns null for a missing key, so loadTitle,
            // fromModule and closeBtnText can be null here. The other reads supply their own
            // defaults.
            loadTitle = getArguments().getString("load_title");//webview的标题
            needSelfVoice = getArguments().getBoolean("key_need_self", false);
            fromModule = getArguments().getString("from_module");//模块
            isRecord = getArguments().getBoolean("key_is_record");
            voiceRate = getArguments().getFloat("key_voice_rate", 1.6f);
            homeworkId = getArguments().getString("homework_id", "");
            loadTimeout = getArguments().getFloat("key_load_timeout", 15 * 1000f);
            showCloseBtn = getArguments().getBoolean("show_close_bt");
            closeHelp = getArguments().getBoolean("closeHelp", false);
            fromWhere = getArguments().getString("key_from_where", "");
            quitMessage = getArguments().getString("quitMsg", "");
            closeBtnText = getArguments().getString("key_close_btn");
            webviewTransparent = getArguments().getBoolean("webview_transparent", false);
        }
        // Restores the ids that link later upload events to this page. Without them, an image or
        // voice upload that finishes after the activity is recreated would be sent back with an
        // empty id.
        if (savedInstanceState != null) {
            photoId = savedInstanceState.getString(SAVE_PHOTO_ID_KEY, photoId);
            mInitParams = savedInstanceState.getString(SAVE_CURRENT_PARAMS_KEY, mInitParams);
            voiceId = savedInstanceState.getString(SAVE_VOICE_ID_KEY, voiceId);
        }

        // Any non-empty quit message means that leaving the page must be confirmed. For example,
        // quitMsg "x" makes the first back press show the exit dialog.
        if (!Utils.isStringEmpty(quitMessage)) {
            confirmOnQuit = true;
        }

        // canGoBack starts false anyway, so this keeps homework and fairland pages out of webview
        // history navigation unless the page later calls setCanGoBack.
        if (Utils.isStringEquals(fromWhere, "homework") || Utils.isStringEquals(fromWhere, "fairland")) {
            canGoBack = false;
        }

        // Created on each onCreate and paired with release in onDestroy. Registering the jump
        // listener and setting this fragment as the share thumbnail provider happen on every
        // creation as well.
        handWritingManager = new HandWriteRecognizer(this);
        PrimaryWebViewJumpManager.getInstance().setJumpWebViewListener();
        ShareManager.getInstance().setThumbnailProvider(this);

        // A brightness chosen earlier, whether on this page or another one, is applied again only
        // when the new page is a homework page. Other pages leave the screen brightness alone.
        if (savedBrightness != -1f) {
            if (Utils.isStringEquals(fromWhere, "homework")) {
                ToolUtil.setScreenBrightness(getActivity(), savedBrightness);
            }
        }

        // Must exist before appendInitParams or the ailesson route read the status bar height from
        // it.
        statusBarUtil = StatusBarUtil.with(getActivity());

        // Each code registered here is handled in onHandleEvent and must also be removed in
        // onDestroy, or the bus would keep delivering events to a destroyed fragment.
        EventCenterManager.addEventListener(5001, this);
        EventCenterManager.addEventListener(5003, this);
        EventCenterManager.addEventListener(5004, this);
        EventCenterManager.addEventListener(55002, this);// 通知H5视频播放进度
        EventCenterManager.addEventListener(55004, this);
        EventCenterManager.addEventListener(55012, this);
        EventCenterManager.addEventListener(1039, this);
        EventCenterManager.addEventListener(55040, this);
        EventCenterManager.addEventListener(55007, this);
        EventCenterManager.addEventListener(55008, this);
        EventCenterManager.addEventListener(55009, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause to the analytics agent after the base class has handled onPause.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 同步当前页面的cookies
     */
    public void syncCookiesFromWebView() {
        // Syncs cookies for whatever URL the webview is showing right now. Any exception, for
        // example from a webview that is not ready, is printed and ignored.
        try {
            mHydrawWebView.syncCookies(mHydrawWebView.getUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the handwriting recognizer and the status bar helper and removes every listener
        // before the base destroy. super.onDestroy is wrapped so that a failure there does not
        // escape the lifecycle call.
        handWritingManager.release();
        if (statusBarUtil != null) {
            statusBarUtil.destroy();
        }

        EventCenterManager.deleteEventListener(5001, this);
        EventCenterManager.deleteEventListener(5003, this);
        EventCenterManager.deleteEventListener(5004, this);
        EventCenterManager.deleteEventListener(55002, this);// 通知H5视频播放进度
        EventCenterManager.deleteEventListener(55004, this);
        EventCenterManager.deleteEventListener(55012, this);
        EventCenterManager.deleteEventListener(1039, this);
        EventCenterManager.deleteEventListener(55040, this);
        EventCenterManager.deleteEventListener(55007, this);
        EventCenterManager.deleteEventListener(55008, this);
        EventCenterManager.deleteEventListener(55009, this);
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Dump info saved by the page is reported once, as the view goes away.
        if (!Utils.isStringEmpty(dumpInfo)) {
            StudentStatisticsManager.onEvent("homework", "homework_exit_save_info", "" + dumpInfo);
        }
        // The pending timeout is removed so it cannot call showLoadResult after the view is gone.
        // The share thumbnail provider is cleared as well, so the share manager stops holding this
        // fragment.
        sHandler.removeCallbacks(loadTimeoutRunnable);
        ShareManager.getInstance().setThumbnailProvider((ShareManager.ShareResultListener) null);
        try {
            super.onDestroyView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-empty values are written. onCreate falls back to the current field values when
        // a key is missing.
        if (!Utils.isStringEmpty(photoId)) {
            outState.putString(SAVE_PHOTO_ID_KEY, photoId);
        }

        if (!Utils.isStringEmpty(voiceId)) {
            outState.putString(SAVE_VOICE_ID_KEY, voiceId);
        }

        if (!Utils.isStringEmpty(mInitParams)) {
            outState.putString(SAVE_CURRENT_PARAMS_KEY, mInitParams);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 219 is let through even when the result is not OK, because a cancelled video pick
        // still has to answer the pending file-chooser callback. For codes 212 and 214 only a
        // successful result is acted on.
        if (resultCode == RESULT_OK_CODE || requestCode == 219) {
            if (requestCode == 212) {
                // Code 212 passes success up to the activity and closes it.
                getActivity().setResult(RESULT_OK_CODE);
                getActivity().finish();
            } else if (requestCode == 214) {
                // Code 214 answers the take-photo activity started by showTakePhoto. Its upload
                // summary is turned into the page callback by handleImageUpload, which attaches
                // the current photoId.
                if (data != null) {
                    String uploadSuccessReturnData = data.getStringExtra("upload_success_return_data");
                    handleImageUpload(uploadSuccessReturnData);
                }

            } else if (requestCode == 219) {
                // A cancelled or empty result becomes null. The single-Uri callback receives null,
                // while the array callback receives an empty array instead, so the page's file
                // input always gets an answer. Each callback is cleared once it has been used, so
                // openFileChooser can accept the next request.
                Uri result = data == null || resultCode != RESULT_OK_CODE ? null : data.getData();
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else if (mValueCallback != null) {
                    if (result != null) {
                        mValueCallback.onReceiveValue(new Uri[] { result });
                    } else {
                        mValueCallback.onReceiveValue(new Uri[] {});
                    }
                    mValueCallback = null;
                }

            }
        }
    }

    /**
     * Hydra 框架错误回调接口
     */
    @Override
    public void severityError(final String errorInfo) {
        // Bridge calls can arrive after the fragment has been detached, so it returns early. The
        // toast is posted to the UI thread because a bridge call may come from another thread.
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                YQZYToast.getCustomToast(errorInfo).show();
            }
        });
    }

    @Override
    public void redirectLogin(String jsonData) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                LoginStateManager.logout(getActivity());
                HuJiaoPointReadHelper.release();
            }
        });

    }

    @Override
    public void updateTitle(final String title, final int titleColor, final int bgColor) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CommonHeaderView headerView = getHeaderView();
                if (!Utils.isStringEmpty(title)) {
                    loadTitle = title;
                    headerView.setCenterText(title);
                }
                headerView.setCenterTextColor(titleColor);
                headerView.setBackgroundColor(bgColor);

                if (bgColor == Color.WHITE || bgColor == DEFAULT_BG_COLOR) {
                    headerView.setLeftImageResource(R.drawable.primary_my_return_icon_text_selector);
                    headerView.setRightImageResource(R.drawable.primary_homework_header_right_btn_bg);
                    headerView.setLeftCloseTextColor(Color.parseColor("#218fdf"));
                } else {
                    headerView.setLeftImageResource(R.drawable.primary_my_return_icon_white_selector);
                    headerView.setRightImageResource(R.drawable.primary_homework_header_right_btn_white_bg);
                    headerView.setLeftCloseTextColor(Color.WHITE);
                }
            }
        });

    }

    @Override
    public void questionSolveForHelp() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    getActivity().setResult(-1);
                    getActivity().finish();
                }
            });
        }
    }

    @Override
    public void questionNotSolveForHelp() {

    }

    @Override
    public void goHome() {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    finishActivity();
                }
            });

        }
    }

    @Override
    public void jumpToCustomService(final String source) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    CustomerServiceLauncher.startOnlineService(getActivity(), source);
                }
            });

        }
    }

    @Override
    public void syncCookies(final String json) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try{
                    JSONObject jsonObject = new JSONObject(json);
                    String realUrl = mCurrentUrl;
                    if (jsonObject.has("url")) {
                        realUrl = jsonObject.optString("url");
                        if (realUrl == null || realUrl.isEmpty()) {
                            realUrl = mCurrentUrl;
                        }
                    }
                    mHydrawWebView.syncCookies(realUrl);
                    HashMap<String, Object> map=new HashMap<>();
                    map.put("url",realUrl);
                    StudentStatisticsManager.onEventRealTimeWithParams("global", "syncCookies", map);
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
            });
        }
    }

    @Override
    public void doHomework(final String initParams) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // Checked again inside the runnable because the activity can go away between
                // posting and running.
                if (getActivity() == null) {
                    return;
                }

                // page_viewable defaults to true when absent. optString returns "" for missing
                // headers, so the extra is never null.
                boolean enbale = true;
                String headers = "";
                try {
                    JSONObject json = new JSONObject(initParams);
                    if (json.has("page_viewable")) {
                        enbale = json.optBoolean("page_viewable");
                    }
                    headers = json.optString("headers");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Gson returns null for an empty input, and in that case no screen is opened.
                HomeWorkFormJS homeworkInfo = GsonUtils.getGsson().fromJson(initParams, HomeWorkFormJS.class);
                if (homeworkInfo == null) {
                    return;
                }

                Intent intent = null;
                // h5相关作业卡处理
                if (!Utils.isStringEmpty(homeworkInfo.url)) {
                    // A card with its own URL is opened only when its source is "h5", and it then
                    // gets that URL, the headers and the nested initParams string. Cards with a
                    // URL from any other source fall through with no intent.
                    if (Utils.isStringEquals(homeworkInfo.getHw_card_source(), "h5")) {
                        intent = new Intent(getActivity(), PrimaryHomeWorkActivity.class);
                        intent.putExtra("load_url", homeworkInfo.url);
                        intent.putExtra("load_url_header", headers);
                        try {
                            JSONObject josnInfo = new JSONObject(initParams);
                            String paramsCustom = josnInfo.optString("initParams");
                            intent.putExtra("load_params", paramsCustom);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // 其他作业卡处理逻辑
                } else {
                    if (Utils.isStringEquals(homeworkInfo.getHw_card_source(), "h5")) {
                        intent = new Intent(getActivity(), PrimaryHomeWorkActivity.class);
                        intent.putExtra("which_go_api", homeworkInfo.getHw_card_variety());
                        intent.putExtra("load_url_header", headers);
                    } else {
                        // Only WORKBOOK_ENGLISH and the three SUBJECTIVE_ types map to a screen.
                        // Any other type leaves intent null, so nothing is opened.
                        String homeworkType = homeworkInfo.getHomework_type();
                        if (homeworkType.equals("WORKBOOK_ENGLISH")) {
                            intent = new Intent(getActivity(), TeachingJobListActivity.class);
                        } else if (homeworkType.equals("SUBJECTIVE_ENGLISH") || homeworkType.equals("SUBJECTIVE_MATH") || homeworkType.equals("SUBJECTIVE_CHINESE")) {
                            intent = new Intent(getActivity(), SubjectiveHomeWorkActivityNew.class);
                        }
                    }
                }

                if (intent != null) {
                    // Make-up homework is marked with work_type "makeup" so the target screen can
                    // tell it apart.
                    if (homeworkInfo.isIs_makeup()) { // 如果是补做的作业
                        intent.putExtra("work_type", "makeup");
                    }

                    intent.putExtra("homework_card_desc", homeworkInfo.getHw_card_desc());
                    intent.putExtra("homework_id", homeworkInfo.getHomework_id());
                    intent.putExtra("homework_type", homeworkInfo.getHomework_type());
                    // When page_viewable is false, the current activity finishes before the new
                    // one starts, with no transition animation, so the new screen replaces this
                    // page instead of stacking on top of it.
                    if (!enbale) {
                        PrimaryAbstractWebViewFragment.this.getActivity().finish();
                        PrimaryAbstractWebViewFragment.this.getActivity().overridePendingTransition(0, 0);
                    }
                    PrimaryAbstractWebViewFragment.this.getActivity().startActivity(intent);
                }

            }
        });

    }

    @Override
    public void showLoading(final String loadingInfo) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject info = new JSONObject(loadingInfo);
                    boolean show = info.optBoolean("show", false);
                    boolean isFullScreen = info.optBoolean("fullscreen", false);
                    if (isFullScreen) {
                        setFullscreenLoading(true);
                    } else if (show) {
                        String dialogMessage = info.optString("content");
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        try {
                            // Wrapped separately, so a failure to create or show the dialog does
                            // not reach the outer JSON handler. loadingDialog may still point to
                            // the old dialog that was just dismissed.
                            loadingDialog = PrimaryDialogFactory.createProgressDialog(getActivity(), dialogMessage);
                            loadingDialog.show();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    };

    @Override
    public void closeLoading(String loadingInfo) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                setFullscreenLoading(false);
            }
        });

    }

    @Override
    public void openSecondWebview(final String params) {
        // Skips the request while the activity is finishing. The JSON format is handled by the
        // static openSecondWebView.
        if (isAdded() && !getActivity().isFinishing()) {
            openSecondWebView(getActivity(), params);
        }

    }

    @Override
    public void playRecord(String url) {

    }

    @Override
    public void stopRecord(String params) {

    }

    @Override
    public void innerJump(final String initParams) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(initParams);
                    String nameParams = jsonObject.optString("name");
                    String paramsCustom = jsonObject.optString("params");
                    Uri uri = null;
                    String provider = "";
                    String url = jsonObject.optString("url");
                    if (!Utils.isStringEmpty(url)) {
                        uri = Uri.parse(url);
                        provider = uri.getScheme();
                    }
                    if (Utils.isStringEmpty(provider) || !Utils.isStringEquals(provider.toLowerCase(), "u3d")) {
                        // 路由跳转
                        if (Utils.isStringEquals(nameParams, "route") && uri != null) {
                            YQRouter.getIntance().build(uri).navigation(getActivity());
                            return;
                        }

                        if (Utils.isStringEquals(nameParams, "rapid_calculation")) {
                            ActivityJumpManager.jumpRapidCalculation(getActivity());
                        } else if (Utils.isStringEquals(nameParams, "arithmetic")) {
                            ActivityJumpManager.jumpArithmetic(getActivity());
                            // 我的头像信息
                        } else if (Utils.isStringEquals(nameParams, "user_profile")) {
                            Intent intent = new Intent(getActivity(), PrimaryUserInfoActivity.class);
                            getActivity().startActivity(intent);
                        } else if (Utils.isStringEquals(nameParams, "HuaLuogengGoldenCup")) {
                            // 不做处理
                        } else if (Utils.isStringEquals(nameParams, "dubbing_homework")) {
                            try {
                                // params is a second JSON string nested inside the request. The
                                // local homeworkId here hides the field of the same name. A
                                // malformed params string is caught here, so the page_viewable
                                // step still runs.
                                JSONObject paramsJson = new JSONObject(paramsCustom);
                                String homeworkId = paramsJson.optString("homeworkId");
                                String configType = paramsJson.optString("configType");
                                String isLearn = paramsJson.optString("learningType");
                                String resultCallbackUrl = paramsJson.optString("resultCallbackUrl");
                                String resultCallbackParams = paramsJson.optString("resultCallbackParams");
                                DubbingHelper.openDubbing(getContext(), homeworkId, configType, isLearn, resultCallbackUrl, resultCallbackParams);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (Utils.isStringEquals(nameParams, "point_read") || Utils.isStringEquals(nameParams, "book_listen") || Utils.isStringEquals(nameParams, "text_read")) {
                            try {
                                PointReadRouter.routeByType(getContext(), nameParams, paramsCustom);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (Utils.isStringEquals(nameParams, "paper_arithmetic_homework")) {
                            // The three paper-recognition routes open the same plugin activity and
                            // differ only in homeWorkType: "0" for arithmetic, "1" for dictation
                            // and "3" for word dictation. showTakePhoto uses "2" for its own
                            // entry.
                            StudentStatisticsManager.onEvent("m_cm7nIMez", "page_ocr_arithmetic", "MathO2O");
                            YQRouter.getIntance().build("papercalc")
                                    .withString("params", paramsCustom)
                                    .withString("homeWorkType", "0")
                                    .setPluginModule(BaseRouterConfig.IS_PLUGIN)
                                    .setTargetActivityName("com.sybelio.library.papercalculaterecognition.activity.PaperRouterActivity")
                                    .navigation(getActivity());
                            // OCR 默写作业
                        } else if (Utils.isStringEquals(nameParams, "ocr_dictation_homework")) {
                            StudentStatisticsManager.onEvent("m_cm7nIMez", "page_ocr_arithmetic", "EnO2O");
                            YQRouter.getIntance().build("papercalc")
                                    .withString("params", paramsCustom)
                                    .withString("homeWorkType", "1")
                                    .setPluginModule(BaseRouterConfig.IS_PLUGIN)
                                    .setTargetActivityName("com.sybelio.library.papercalculaterecognition.activity.PaperRouterActivity")
                                    .navigation(getActivity());
                        } else if (Utils.isStringEquals(nameParams, "word_paper_dictation_homework")) {
                            StudentStatisticsManager.onEvent("m_cm7nIMez", "page_ocr_arithmetic", "ChO2O");
                            YQRouter.getIntance().build("papercalc")
                                    .withString("params", paramsCustom)
                                    .withString("homeWorkType", "3")
                                    .setPluginModule(BaseRouterConfig.IS_PLUGIN)
                                    .setTargetActivityName("com.sybelio.library.papercalculaterecognition.activity.PaperRouterActivity")
                                    .navigation(getActivity());
                        } else if (Utils.isStringEquals(nameParams, "picture_ident")) {
                            // Opens the main screen at tab index 2, but only when at least one of
                            // the two tabs is enabled. Otherwise the request does nothing.
                            boolean isTabPaper = PrimaryTabConfig.getInstance().isPaperTabEnabled();
                            boolean isTabBook = PrimaryTabConfig.getInstance().isBookTabEnabled();
                            if (isTabPaper || isTabBook) {
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("tab", 2);
                                startActivity(intent);
                            }
                            // 口语交际
                        } else if (Utils.isStringEquals(nameParams, "oral_communication_homework")) {
                            // This parse is outside the inner try, so invalid params throw to the
                            // outer catch, and the page_viewable step below is skipped. User
                            // fields that fail, for example when there is no user item, are simply
                            // left out and the jump still happens.
                            JSONObject myJson = new JSONObject(paramsCustom);
                            try {
                                UserInfoItem userInfoItem = UserInfoData.getInstance().getUserInfoItem();
                                myJson.put("avatar", userInfoItem.getAvatar_url());
                                myJson.put("studentId", userInfoItem.getUser_id());
                                myJson.put("forward", 0);
                                myJson.put("needCache", true);
                                myJson.put("from", "Student");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ActivityJumpManager.jumpOralCommunicationActivity(getActivity(), myJson.toString());
                        } else if (Utils.isStringEquals(nameParams, "ailesson")) {
                            // Adds connection constants and both bar heights in raw pixels to the
                            // page's params before it opens the ailesson plugin. Unlike here,
                            // appendInitParams converts the status bar height to dip.
                            JSONObject myJson = new JSONObject(paramsCustom);
                            myJson.put("request_addr", PreferenceKeys.LONG_LINK_REQUEST_ADDR);
                            myJson.put("zego_app_id", PreferenceKeys.ZEGO_APP_ID);
                            myJson.put("zego_app_key", PreferenceKeys.ZEGO_APP_KEY);
                            myJson.put("agora_app_id", PreferenceKeys.AGORA_APP_ID);
                            myJson.put("status_bar_height", statusBarUtil.getStateBarH());
                            myJson.put("nag_bar_height", StatusBarUtil.getNavigationBarHeight(getActivity()));
                            YQRouter.getIntance().build("ailesson")
                                    .withString("params", myJson.toString())
                                    .setPluginModule(BaseRouterConfig.IS_PLUGIN)
                                    .setTargetActivityName("com.sybelio.library.ailesson.AILessonActivity")
                                    .navigation(getActivity());
                        } else if (Utils.isStringEquals(nameParams, "changeClazz")) {
                            Intent it = new Intent(getActivity(), PrimaryTeacherSearchActivity.class);
                            JSONObject myJson = new JSONObject(paramsCustom);
                            String fromType = myJson.optString("from_type");
                            it.putExtra("from_type", fromType);
                            startActivity(it);
                        } else if (Utils.isStringEquals(nameParams, "clearVideoWebView")) {
                            Intent it = new Intent(getActivity(), PrimaryWebviewVideoActivity.class);
                            it.putExtra("load_params", paramsCustom);
                            startActivity(it);
                        }
                    }

                    // Runs after every route except "route" and invalid JSON. confirmOnQuit is
                    // cleared first, so onBackPressed leaves the page without the exit dialog.
                    // backKeyDisabled and webview history can still stop it or turn it into a
                    // history step.
                    boolean enablePage = true;
                    try {
                        if (jsonObject.has("page_viewable")) {
                            enablePage = jsonObject.optBoolean("page_viewable");
                        }
                        if (!enablePage) {
                            confirmOnQuit = false;
                            onBackPressed();
                            getActivity().overridePendingTransition(0, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
    }

    @Override
    public void playerVideo(final String params) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!Utils.isStringEmpty(params)) {
                    try {
                        JSONObject videoInfo = new JSONObject(params);
                        String title = videoInfo.optString("title");
                        int voiceDubbingType = videoInfo.optInt("voiceDubbingType");
                        boolean isDraggable = videoInfo.optBoolean("isDraggable", true);
                        String unDraggableToast = videoInfo.optString("unDraggableToast", "");
                        boolean isSavePlayProgress = videoInfo.optBoolean("isSavePlayProgress", true);
                        boolean isFullScreen = videoInfo.optBoolean("isFullScreen", true);
                        String type = videoInfo.optString("type", "");
                        boolean needNoWiFiAlert = videoInfo.optBoolean("needNoWiFiAlert", true);

                        Intent intent;
                        if ("moralEdu".equals(type)) {
                            intent = new Intent(getActivity(), StudentMoralEducationVideoPlayerActivity.class);
                            // If the nested params string is missing or invalid, the JSONException
                            // is caught below and no player starts.
                            String paramsJsonStr = videoInfo.optString("params");
                            JSONObject paramsJson = new JSONObject(paramsJsonStr);
                            String content = paramsJson.optString("content");
                            String imageUrl = paramsJson.optString("imageUrl");
                            intent.putExtra(StudentMoralEducationVideoPlayerActivity.contentKey, content);
                            intent.putExtra(StudentMoralEducationVideoPlayerActivity.imageUrlKey, imageUrl);
                        } else {
                            intent = new Intent(getActivity(), PrimaryMediaPlayerActivity.class);
                            intent.putExtra(StudentMediaPlayerActivity.KEY_SHOW_FULL_SCREEN, isFullScreen);
                            String finishAction = videoInfo.optString("finishAction");
                            intent.putExtra(StudentMediaPlayerActivity.KEY_FINISH_ACTION, finishAction);
                        }
                        intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_NAME, title);
                        intent.putExtra(StudentMediaPlayerActivity.KEY_PLAT_SEEK_BAR, isDraggable);
                        // urlList is passed on as a raw string, and the player decides how to read
                        // it.
                        intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_URL, videoInfo.optString("urlList"));
                        intent.putExtra(StudentMediaPlayerActivity.KEY_MULTIPLE_PART, videoInfo.optInt("multiplePartVideo") == 1);
                        intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_TRACK_ID, "");
                        intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_SAVE_PROGRESS, isSavePlayProgress);
                        intent.putExtra(StudentMediaPlayerActivity.KEY_PLAY_ORIENTATION, videoInfo.optInt("orientation", 0));
                        intent.putExtra(StudentMediaPlayerActivity.KEY_UNDRAGGABLE_TOAST, unDraggableToast);
                        intent.putExtra(StudentMediaPlayerActivity.KEY_SHOW_MASK, videoInfo.optBoolean("showMask", true));
                        intent.putExtra(StudentMediaPlayerActivity.KEY_NEED_REPLAY, videoInfo.optBoolean("needReplay", true));
                        intent.putExtra(StudentMediaPlayerActivity.KEY_NEED_WIFI_ALERT, needNoWiFiAlert);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    };

    @Override
    public void hideHomeworkRefresh() {
    }

    @Override
    public void refreshState(String jsonState) {
    }

    @Override
    public void homeworkHTMLLoaded() {
        if (!isAdded()) {
            return;
        }
        if (!loadTimedOut) {
            homeworkLoaded = true;
        }

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!loadTimedOut) {
                    showLoadResult(true, "");
                }
            }
        });
    }

    @Override
    public void saveDumpInfo(String info) {
        // Stored as it is, and may be replaced by each later call. It is read in onDestroyView and
        // openHelpGather.
        dumpInfo = info;
    }

    @Override
    public void exitFromService() {
        // Closes the whole activity on the UI thread when the page asks to leave.
        if (!isAdded()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                finishActivity();
            }
        });

    }

    @Override
    public void showTakePhotoBtn(String jsonData) {
    }

    @Override
    public void startRecord(String jsonData, String voiceUid, boolean isScroe) {

    }

    @Override
    public void getShareData(String shareTitle, String shareArea, String shareContent, String shareJumpUrl) {

    }

    @Override
    public void getParameterFromCustomService(String accountParams, String deviceTokenParams, String sessionParams) {

    }

    @Override
    public void getSubTitle(String subTitle, String subTitleColor) {
    }

    @Override
    public void usePullRefresh(boolean usePullRefresh) {
    }

    @Override
    public void setMinScore(int minScore) {
    }

    @Override
    public void isCanShowDialog() {
    }

    @Override
    public void quitHomework(boolean isRefreshParentHomeworkList, boolean isRefreshParentHomeworkDetail) {
    }

    @Override
    public void uploadSubjectPhoto(String jsonData) {
    }

    @Override
    public void prevPage() {
    }

    @Override
    public void nextPage() {
    }

    @Override
    public void showTakePhoto(final String jsonData) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    PrimaryFromJSPicItem photoInfo = GsonUtils.getGsson().fromJson(jsonData, PrimaryFromJSPicItem.class);
                    if (photoInfo.getType() == 1) {
                        photoId = photoInfo.getPhotoId();

                        YQRouter.getIntance().build("papercalc")
                                .withString("homeWorkType", "2")
                                .setPluginModule(BaseRouterConfig.IS_PLUGIN)
                                .setTargetActivityName("com.sybelio.library.papercalculaterecognition.activity.PaperRouterActivity")
                                .navigation(getActivity());

                    } else if (photoInfo.isShow()) {
                        try {
                            photoId = photoInfo.getPhotoId();
                            Intent intent = new Intent(getActivity(), PrimaryHomeWorkTakeImageActivity.class);
                            intent.putExtra("image_max_count", photoInfo.getPhotoNum());
                            // The OSS upload uses the bucket extras only when both the bucket and
                            // its path are non-empty. For example, a bucket "b" with an empty path
                            // falls back to the upload URL. An empty upload URL is replaced by the
                            // default student upload path.
                            if (photoInfo.uploadOss) {
                                if (Utils.isStringEmpty(photoInfo.getBucket()) || Utils.isStringEmpty(photoInfo.bucketPath)) {
                                    if (Utils.isStringEmpty(photoInfo.getUploadUrl())) {
                                        intent.putExtra("upload_request_url", "/v1/student/file/upload.vpage");// 用于生成上传url
                                    } else {
                                        intent.putExtra("upload_request_url", photoInfo.getUploadUrl());// 用于生成上传url
                                    }
                                } else {
                                    intent.putExtra("upload_request_bucket_path", photoInfo.bucketPath);
                                    intent.putExtra("upload_request_bucket", photoInfo.getBucket());
                                }
                            } else {
                                if (Utils.isStringEmpty(photoInfo.getUploadUrl())) {
                                    intent.putExtra("upload_request_url", "/v1/student/file/upload.vpage");// 用于生成上传url
                                } else {
                                    intent.putExtra("upload_request_url", photoInfo.getUploadUrl());// 用于生成上传url
                                }
                            }

                            intent.putExtra("photo_id", photoId);
                            // 自定义的作业卡片
                            if (photoInfo.getType() == 2) {
                                YQRouter.getIntance().build("custom_homework")
                                        .withString("params", jsonData)
                                        .navigation(getContext());
                            }else {
                                intent.putExtra("skip_from", 1);
                                getActivity().startActivityFromFragment(PrimaryAbstractWebViewFragment.this, intent, 214);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }

    @Override
    public void externalConfig(final String jsonData) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(jsonData);
                        confirmOnQuit = json.optBoolean("confirmOnQuit");
                        quitMessage = json.optString("confirmOnQuitMsg");
                        quitAllPage = json.optBoolean("quitAllPage");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }

    }

    @Override
    public void openMiniProgram(final String shareInfo) {
        if (isAdded() && getActivity() != null) {
            // Empty share info is ignored. Otherwise the info string is passed on as it is, with
            // no result listener.
            if (!Utils.isStringEmpty(shareInfo)) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        CommonShareManager.getInstance().openWeixinMiniProgram(getActivity(), shareInfo, null);
                    }
                });
            }
        }
    }

    @Override
    public void shareInfo(final String shareInfo) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    CommonShareManager.getInstance().openSharePage(getActivity(), shareInfo, new CommonShareListener() {

                        @Override
                        public void onShareResult(final boolean isSuccess, final String shareChannel, final String shareRawData) {
                            // The share result can arrive after the user has left the page, so it
                            // is checked again before touching the activity.
                            if (!isAdded()) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        if (!Utils.isStringEmpty(shareRawData)) {
                                            JSONObject json = new JSONObject(shareRawData);
                                            JSONObject sendJson = new JSONObject();
                                            sendJson.put("result", isSuccess);
                                            sendJson.put("channel", shareChannel);
                                            // The page is told about the result twice: once
                                            // through the callback manager and once as a
                                            // shareResultCallBack event. Both carry
                                            // {"result","channel"}.
                                            mJsCallBackManager.notifyCallBack("shareResultCallBack", new Object[] { sendJson }, PrimaryAbstractWebViewFragment.this);

                                            JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("shareResultCallBack", new Object[] { sendJson });
                                            callBackJsFunction(BaseNativeCallJsFunctionName.dispatchEvent, new Object[] { message });

                                            if (isSuccess) {
                                                // A missing shareEtc becomes "{}" so that parsing
                                                // succeeds. The channel is then added as s0; for
                                                // example, channel "c" with no shareEtc is logged as
                                                // {"s0":"c"}.
                                                String etc = json.optString("shareEtc");
                                                if (Utils.isStringEmpty(etc)) {
                                                    etc = "{}";
                                                }
                                                JSONObject etcJson = new JSONObject(etc);
                                                etcJson.put("s0", shareChannel);
                                                StudentStatisticsManager.onEvent("m_BjbyYc5c", "share_result_success", etcJson.toString());
                                            }
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                        }

                        @Override
                        public void shareCancel(String arg0) {

                        }

                        @Override
                        public void onShareItemClick(final String channel, final String shareRawData) {
                            // Records which share target the user tapped, using the same shareEtc
                            // plus s0 payload as a successful share, but under a different event
                            // name.
                            if (!isAdded()) {
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        if (!Utils.isStringEmpty(shareRawData)) {
                                            JSONObject json = new JSONObject(shareRawData);
                                            String etc = json.optString("shareEtc");
                                            if (Utils.isStringEmpty(etc)) {
                                                etc = "{}";
                                            }
                                            JSONObject etcJson = new JSONObject(etc);
                                            etcJson.put("s0", channel);
                                            StudentStatisticsManager.onEvent("m_BjbyYc5c", "op_share_to", etcJson.toString());
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                        }

                    });
                    StudentStatisticsManager.onEventInfo("share", "op_share_show");
                }
            });
        }
    }

    @Override
    public void payOrder(String payJson) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
    }

    @Override
    public void completehomework() {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    CollectDataManager.getInstance().reportLocationForRule(getActivity(), CollectManager.getInstance().completeHomeworkEvent);
                }
            });
        }
    }

    @Override
    public void oralStartRecord(String jsonData) {
        try {
            JSONObject json = new JSONObject(jsonData);
            if (!json.has("voiceCoefficient") && voiceRate > 0f) {
                json.put("voiceCoefficient", voiceRate);
            }

            if (!json.has("voiceEngine")) {
                json.put("voiceEngine", needSelfVoice ? "server" : "");
            }
            super.oralStartRecord(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void oralStopRecord(String jsonData) {
        super.oralStopRecord(jsonData);
    }

    @Override
    public void htmlLoadStart(final String loadUrl, final int timeout) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                sHandler.removeCallbacks(loadTimeoutRunnable);

                sHandler.postDelayed(loadTimeoutRunnable, timeout);
            }
        });

    }

    @Override
    public void htmlLoadError(String url, final String error) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                sHandler.removeCallbacks(loadTimeoutRunnable);
                showLoadResult(false, error);
            }
        });
    }

    @Override
    public void getImageByHtml(final String imageInfo) {
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (!Utils.isStringEmpty(imageInfo)) {
                        try {
                            JSONObject json = new JSONObject(imageInfo);
                            String uploadUrlPath = json.optString("uploadUrlPath");
                            boolean needAlbum = json.optBoolean("NeedAlbum");
                            boolean needCamera = json.optBoolean("NeedCamera");
                            JSONObject uploadPara = json.optJSONObject("uploadPara");
                            Intent intent = new Intent(getActivity(), PrimaryGetImageActivity.class);
                            intent.putExtra("upload_request_url", uploadUrlPath);
                            intent.putExtra("need_album", needAlbum);
                            intent.putExtra("need_camera", needCamera);
                            intent.putExtra("upload_request_parameter", uploadPara != null ? uploadPara.toString() : "{}");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void notifyH5NetworkError() {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                new CheckNetUtils(getActivity()).checkNetworkConnectivity();
            }
        });
    }

    @Override
    public void setTopBarInfo(String topBarInfo) {
        if (!isAdded()) {
            return;
        }
        if (!Utils.isStringEmpty(topBarInfo)) {
            try {
                JSONObject json = new JSONObject(topBarInfo);
                final boolean show = json.has("show") ? json.optBoolean("show") : true;
                final String rightText = json.optString("rightText");
                final String rightTextColor = json.optString("rightTextColor");
                final String nextAction = json.optString("nextAction");
                final String rightImage = json.optString("rightImage");
                needTopBarCallBack = json.optBoolean("needCallBack");
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        CommonHeaderView headerView = getHeaderView();
                        if (headerView != null) {
                            headerView.setVisibility(show ? View.VISIBLE : View.GONE);
                        }
                        if (show) {
                            if (!Utils.isStringEmpty(rightImage)) {
                                headerView.setRightImageUrl(rightImage);
                                headerView.setRightImageResource(0);
                            } else if (!Utils.isStringEmpty(rightText)) {
                                headerView.setRightText(rightText);
                                headerView.setRightImageResource(0);
                                // An invalid colour string makes Color.parseColor throw. The
                                // exception is caught here, so the text keeps its previous colour.
                                if (!Utils.isStringEmpty(rightTextColor) && !Utils.isStringEquals(rightTextColor, "undefine")) {
                                    try {
                                        headerView.setRightTextColor(Color.parseColor(rightTextColor));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            closeUrl = nextAction;
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void openLiveStream(final String liveInfo) {
        if (getActivity() != null && !Utils.isStringEmpty(liveInfo)) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        YrLogger.e("enter liveroom json : ", liveInfo);
                        IService service = null;
                        try {
                            service = ServiceCenterManager.getService("live_sdk");
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (service == null) {
                            ServiceCenterManager.addService("live_sdk", LiveRoomWebViewService.getInstance());
                        }
                        LiveRoomRouter.openLiveStream(getActivity(), liveInfo, BaseRouterConfig.IS_PLUGIN);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void timeStatistics(String statisticsInfo) {
        try {
            JSONObject json = new JSONObject(statisticsInfo);
            String type = json.optString("type");
            String pageId = json.optString("pageId");
            String productId = json.optString("productId");
            String etc = json.optString("etc");
            if (Utils.isStringEquals(type, "0")) {
                StudentStatisticsManager.onEventTimeStart(productId, pageId, etc);
            } else if (Utils.isStringEquals(type, "1")) {
                StudentStatisticsManager.onEventTimeEnd(productId, pageId, etc);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openFairylandPage(final String pageInfo) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(pageInfo);
                    String url = json.optString("url");
                    String name = json.optString("name");
                    String initParams = json.optString("initParams");
                    String orientation = json.optString("orientation");
                    String useNewCore = json.optString("useNewCore");
                    boolean fullScreen = json.optBoolean("fullScreen");
                    boolean closeHelp = json.optBoolean("closeHelp");
                    String quitMsg = json.optString("quitMsg");
                    String headers = json.optString("headers");
                    // optDouble returns NaN for a missing key, so a request without alpha passes
                    // NaN as page_alpha.
                    float alpha = (float) json.optDouble("alpha");
                    boolean enablePage;
                    try {
                        if (json.has("page_viewable")) {
                            enablePage = json.optBoolean("page_viewable");
                        } else {
                            enablePage = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        enablePage = true;
                    }
                    if (!Utils.isStringEmpty(url)) {
                        Intent intent = new Intent(getActivity(), PrimaryOutClazzActivity.class);
                        if (!Utils.isStringEmpty(name) && name.startsWith("fairyland_app")) {
                            intent.putExtra("show_close_bt", true);
                        }
                        if (Utils.isStringEquals(orientation, "landscape") || fullScreen) {
                            intent.putExtra("full_screen", true);
                        }
                        intent.putExtra("orientation", orientation);
                        intent.putExtra("load_params", initParams);
                        intent.putExtra("load_url", url);
                        intent.putExtra("new_web_core", useNewCore);
                        intent.putExtra("closeHelp", closeHelp);
                        intent.putExtra("quitMsg", quitMsg);
                        intent.putExtra("load_url_header", headers);
                        intent.putExtra("page_alpha", alpha);
                        // When page_viewable is false, this page finishes before the new one
                        // starts. Both transitions have their animation turned off so the swap is
                        // not visible.
                        if (!enablePage) {
                            getActivity().finish();
                            getActivity().overridePendingTransition(0, 0);
                        }
                        startActivity(intent);
                        getActivity().overridePendingTransition(0, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void setCloseBtnVisible(final String visibleInfo) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // "visible" defaults to false, so a request without the key hides the
                        // button.
                        boolean visible = new JSONObject(visibleInfo).optBoolean("visible");
                        setCloseButtonVisible(visible);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void setBackKeyUnEnable(final String backKeyInfo) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        JSONObject json = new JSONObject(backKeyInfo);
                        backKeyDisabled = json.optBoolean("unenable");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void showHandWritingPanel(final String panelInfo) {
        if (isAdded() && getActivity() != null && linePathView != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // The panel is configured from the page's JSON. In debug builds a toast then
                    // says once whether the recognition model came from bundled assets or from the
                    // network.
                    handWritingManager.applyViewConfig(panelInfo, linePathView);
                    // 调试模式下仅提示一次识别资源来源
                    if (StudentConfig.isDebugMode() && !hasShownDebugToast) {
                        hasShownDebugToast = true;
                        if (NcnnImageClassifier.isUsingAssetModel()) {
                            YQZYToast.getCustomToast("加载本地资源").show();
                        } else {
                            YQZYToast.getCustomToast("加载网络资源").show();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setHandWritingInfo(final String handWritingInfo) {
        if (isAdded() && getActivity() != null && linePathView != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (StudentConfig.isDebugMode()) {
                        YQZYToast.getCustomToast(handWritingInfo).show();
                    }
                    String userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
                    handWritingManager.initQuestion(handWritingInfo, userId);
                }
            });
        }
    }

    @Override
    public void sendNotification(int notificationType) {
        if (NotificationConfig.NOTIFICATION_EVENTS.get(notificationType) != null) {
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(NotificationConfig.NOTIFICATION_EVENTS.get(notificationType).intValue()));
        }
    }

    @Override
    public void setCanGoBack() {
        canGoBack = true;
    }

    @Override
    public void closeVideo(String videoInfo) {
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(55003));
    }

    @Override
    public void pauseVideo(String videoInfo) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(55004));
                }
            });
        }
    }

    @Override
    public void onCallBackRecordStart(String url) {
        super.onCallBackRecordStart(url);
    }

    @Override
    public void onCallBackRecordEnd() {
        super.onCallBackRecordEnd();
    }

    @Override
    public void onCallBackScoreComplete(String jsonData) {
        super.onCallBackScoreComplete(jsonData);
    }

    @Override
    public boolean perparedLocalSource(String sourcePath) {
        return SourceLoader.getInstance().canCopySoundFromZip(sourcePath);
    }

    @Override
    public void copySourceToCache(GetResourcesObserver observer, String sourcePath) {
        SourceLoader.getInstance().copySoundToCache(observer, sourcePath);
    }

    @Override
    protected void appendInitParams(JSONObject initParams) {
        try {
            if (Utils.isStringEmpty(initParams.optString("domain"))) {
                initParams.put("domain", ToolUtil.changeWebviewHost(StudentConfig.YR_HOST));
            }

            String imgDomain = initParams.optString("img_domain");

            String bestCdnUrl = SharedPreferencesManager.getString("shared_preferences_set", "cdn_best_path", "");
            bestCdnUrl = ToolUtil.changeImgScheme(bestCdnUrl);
            initParams.put("best_cdn", bestCdnUrl);
            YrLogger.v("CDN", "best_cdn------>" + bestCdnUrl);

            // When img_domain is missing, the stored image domain is used, but a non-empty best
            // CDN takes precedence. For example, stored "a" with an empty best CDN gives "a", and
            // with best CDN "b" it gives "b".
            if (Utils.isStringEmpty(imgDomain)) {
                String cdnUrl = SharedPreferencesManager.getString("shared_preferences_set", "img_domain_path", "");
                cdnUrl = ToolUtil.changeImgScheme(cdnUrl);
                if (!Utils.isStringEmpty(bestCdnUrl)) {
                    cdnUrl = bestCdnUrl;
                }
                YrLogger.v("CDN", "img_domian---->" + cdnUrl);
                initParams.put("img_domain", cdnUrl);
            }

            String cdnList = initParams.optString("cdn_list");
            // The stored list must be a JSON array string. An empty or invalid value makes
            // JSONArray throw, and the outer catch then skips the user, accelerator, notch and
            // status bar steps.
            if (Utils.isStringEmpty(cdnList)) {
                cdnList = SharedPreferencesManager.getString("shared_preferences_set", "cdn_list_path", "");
                initParams.put("cdn_list", new JSONArray(cdnList));
            }

            // City and k12 data are added only for a logged-in user whose info item is cached.
            if (LoginStateManager.isLogin()) {
                UserInfoItem userInfo = UserInfoData.getInstance().getUserInfoItem();
                if (userInfo != null) {
                    initParams.put("ktwelve", userInfo.getKtwelve());
                    initParams.put("city_code", userInfo.getCity_code());
                    initParams.put("city_name", userInfo.getCity_name());
                }

            }
            initParams.put("close_accelerator", ToolUtil.isCloseHardwareAccelerator());

            initParams.put("has_notch", OSUtils.hasNotchScreen(getActivity()));
            initParams.put("status_bar_height", Utils.px2dip(statusBarUtil.getStateBarH()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void appendPageQueueNewBundle(Bundle bundle, JSONObject jsonObject) {
        super.appendPageQueueNewBundle(bundle, jsonObject);
        boolean closeHelp = jsonObject.optBoolean(KEY_CLOSE_HELP, false);
        String quitMsg = jsonObject.optString(KEY_QUIT_MSG);
        String closeBtnText = jsonObject.optString(KEY_CLOSE_BTN);
        float alpha = (float)jsonObject.optDouble(KEY_ALPHA);

        bundle.putBoolean(KEY_CLOSE_HELP, closeHelp);
        bundle.putString("homework_id", homeworkId);
        bundle.putBoolean("key_need_self", needSelfVoice);
        bundle.putFloat("key_voice_rate", voiceRate);
        bundle.putFloat("key_load_timeout", loadTimeout);
        bundle.putString(KEY_QUIT_MSG, quitMsg);
        bundle.putString("key_from_where", fromWhere);
        bundle.putString("key_close_btn", closeBtnText);
        bundle.putFloat("page_alpha", alpha);
    }

    @Override
    public void openparent(final String url) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                HomeworkPrimaryUtil.openParentApp(getActivity(), "com.sybelio.jzt", fromModule);
            }
        });
    }

    @Override
    public void pageQueueNew(final String params) {
        super.pageQueueNew(params);
    }

    @Override
    public void pageQueueRefresh(final String params) {
        super.pageQueueRefresh(params);
    }

    @Override
    public void showPhotoBrowser(final String jsonData) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                try {
                    PrimaryPreviewPicsFromJS photoInfo = GsonUtils.getGsson().fromJson(jsonData, PrimaryPreviewPicsFromJS.class);
                    ArrayList<ImageActivity.ImagePagerItem> list = new ArrayList<ImageActivity.ImagePagerItem>();
                    for (PrimaryPreviewPicsFromJS.PreviewPic pic : photoInfo.getPics()) {
                        ImageActivity.ImagePagerItem item = new ImageActivity.ImagePagerItem();
                        item.mBigUrl = pic.getUrl();
                        item.mSmallUrl = pic.getUrl();
                        item.mId = pic.getUrl();
                        item.mTitle = pic.getTitle();
                        item.mComment = pic.getDesc();
                        list.add(item);
                    }

                    Intent lintent = new Intent(getActivity(), ImageActivity.class);
                    lintent.putExtra("key_intent_data", list);
                    lintent.putExtra("smblog.extra.begin_postion", photoInfo.getIndex());
                    getActivity().startActivity(lintent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showVoicePanel(final String jsonData) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    PrimaryFromJSVoiceItem photoInfo = GsonUtils.getGsson().fromJson(jsonData, PrimaryFromJSVoiceItem.class);
                    if (photoInfo.isShow()) {
                        try {

                            voiceId = photoInfo.getId();

                            startVoiceRecording(photoInfo);

                            mAudioPlay1Bridge.stopAllAudios();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }
    }

    @Override
    public void doTest(final String testId, final String testType) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                Intent intent = new Intent(getActivity(), PrimaryHomeWorkActivity.class);
                intent.putExtra("homework_id", testId);
                intent.putExtra("homework_type", testType);
                intent.putExtra("which_go_api", getHomeworkApiType(testType));
                getActivity().startActivity(intent);
                finishActivity();
            }
        });
    };

    @Override
    public void updateTitle(final String title) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CommonHeaderView headerView = getHeaderView();
                headerView.setCenterText(title);
            }
        });
    }

    @Override
    public void setSettingSwitch(final String jsonData) {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        if (linePathView == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    boolean sleepProtect = !json.optBoolean("closeEyeProtect");
                    EyeProtectManager.setEnabled(sleepProtect);
                    boolean smallVolumeTip = json.optBoolean("closeSmallTip");
                    showSmallVolumeTip = !smallVolumeTip;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void openHwSetting(final String openHwSetting) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(openHwSetting);
                    String actionName = json.optString("type");
                    if (Utils.isStringEquals(actionName, "TURN_VOLUME")) {
                        openHelpGather();

                    } else if (Utils.isStringEquals(actionName, "TURN_LIGHT")) {
                        openHelpGather();

                    } else if (Utils.isStringEquals(actionName, "FEEDBACK")) {
                        openHelpGather();

                    } else if (Utils.isStringEquals(actionName, "REFRESH")) {
                        loadFinalUrl(mCurrentUrl);

                    } else if (Utils.isStringEquals(actionName, "SHOWCLIENT")) {
                        openHelpGather();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

    }

    @Override
    public void openApp(final String jsonParams) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                AppJumpHelper.jumpFromJson(getActivity(), jsonParams);
            }
        });
    }

    @Override
    public void playVideo(final String jsonParams) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject myJson = new JSONObject(jsonParams);
                    String urlPath = myJson.optString("url");
                    Uri uri = Uri.parse(urlPath);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "video/mp4");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    };

    @Override
    public void goNativePage(final String jsonParams) {
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                PrimaryAppJumpHandler.handleAppJump(getActivity(), jsonParams);
            }
        });

    }

    /*
     * 打开自定义跳转页面
     */
    public void openCloseUrlPage() {
        try {
            JSONObject json = new JSONObject();
            json.put("url", closeUrl);
            json.put("page_close", false);
            openSecondWebView(getActivity(), json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDraft(String draftInfo) {
        if (!isAdded() || Utils.isStringEmpty(draftInfo)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(draftInfo);
            String draftId = jsonObject.optString("draftId");
            if (!Utils.isStringEmpty(draftId)) {
                GraffitiDraftManager.getInstance().startGraffiti(this, draftId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uploadDraft(String draftInfo) {
        if (!isAdded() || Utils.isStringEmpty(draftInfo)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(draftInfo);
            String draftId = jsonObject.optString("draftId");
            String extraInfo = jsonObject.optString("extraInfo");
            if (Utils.isStringEmpty(extraInfo) || Utils.isStringEmpty(draftId)) {
                return;
            }
            JSONObject extraJson = new JSONObject(extraInfo);
            extraJson.put("sid", UserInfoData.getInstance().getUserInfoItem().getUser_id());
            GraffitiDraftManager.getInstance().uploadImage(getActivity().getExternalCacheDir().getPath(), draftId, extraJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteDraft(String draftInfo) {
        if (!isAdded() || Utils.isStringEmpty(draftInfo)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(draftInfo);
            String draftId = jsonObject.optString("draftId");
            String extraInfo = jsonObject.optString("extraInfo");
            if (Utils.isStringEmpty(extraInfo) || Utils.isStringEmpty(draftId)) {
                return;
            }
            JSONObject extraJson = new JSONObject(extraInfo);
            extraJson.put("sid", UserInfoData.getInstance().getUserInfoItem().getUser_id());
            GraffitiDraftManager.getInstance().deleteImage(getActivity().getExternalCacheDir().getPath(), draftId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    };

    @Override
    public void uploadLog(String localKey) {
        if (!isAdded() || Utils.isStringEmpty(localKey)) {
            return;
        }
        IService service = ServiceCenterManager.getService("updateLog");
        service.revokeMethod(new PostMethodParams("updateLog", new String[] { localKey }));
    }

    @Override
    public void openFileChooser(IValueCallback<Uri[]> uploadMsg) {
        if (mValueCallback == null) {
            mValueCallback = uploadMsg;
            showUploadChooser();
        }
    }

    @Override
    public void openFileChooser(IValueCallback<Uri> uploadMsg, String acceptType) {
        if (mUploadMessage == null) {
            mUploadMessage = uploadMsg;
            showUploadChooser();
        }

    }

    /**
     * 选择拍照、相册或视频
     */
    private void showUploadChooser() {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String[] items = new String[] { "拍照", "相册", "视频" };

                DialogInterface.OnClickListener dialogCallBack = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int index) {
                        switch (index) {
                            case 0:
                                // The camera opens only when the permission check under request
                                // code 105 returns true. The album goes straight to the picture
                                // manager, and video uses the chooser with request code 219.
                                if (PermissionUtils.checkAndApplyfPermissionFragment(PrimaryAbstractWebViewFragment.this, new String[] { Manifest.permission.CAMERA }, 105)) {
                                    PictureClipManager.getInstance().openCameraFromFragment(PrimaryAbstractWebViewFragment.this);
                                }
                                break;
                            case 1:
                                PictureClipManager.getInstance().openCategoryFromFragment(PrimaryAbstractWebViewFragment.this);
                                break;
                            case 2:
                                onHeaderClick(219);
                                break;
                            default:
                                break;
                        }

                    }

                };

                AlertDialog dialog = new AlertDialog.Builder(getActivity()).setItems(items, dialogCallBack).create();
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (mUploadMessage != null) {
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        } else if (mValueCallback != null) {
                            mValueCallback.onReceiveValue(new Uri[] {});
                            mValueCallback = null;
                        }
                    }
                });
                // Shown only while the activity is alive, because the runnable may run after the
                // activity has started finishing.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * 选择视频
     */
    private void onHeaderClick(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        Intent picture = new Intent(Intent.ACTION_CHOOSER);
        picture.putExtra(Intent.EXTRA_INTENT, intent);
        startActivityForResult(picture, requestCode);
    }

    @Override
    public void setWebviewColor(String colorInfo) {
        if (!isAdded() || Utils.isStringEmpty(colorInfo)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(colorInfo);
            String bgColor = jsonObject.optString("bgColor", "ffffff");
            int alpha = jsonObject.optInt("bgAlpha", 0);
            if (!Utils.isStringEmpty(bgColor) && bgColor.length() == 6) {
                int color = Color.argb(alpha, Integer.parseInt(bgColor.substring(0, 2), 16)
                        , Integer.parseInt(bgColor.substring(2, 4), 16)
                        , Integer.parseInt(bgColor.substring(4, 6), 16));
                setCurrentWebViewBgColor(color);
                setCurrentWebViewBgAlpha(alpha);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void playVideoAtTime(String message) {
        if (!isAdded() || Utils.isStringEmpty(message)) {
            return;
        }

        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(55011, message));
    }

    /**
     * 获取退出提示信息
     */
    public String getQuitMessage() {
        return quitMessage;
    }

    @Override
    public void showNativeDialog(final String initParams) {
        if (!isAdded() || Utils.isStringEmpty(initParams)) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(initParams);
                    final String content = jsonObject.optString("content");
                    JSONArray btnActions = jsonObject.optJSONArray("btnAction");
                    if (Utils.isStringEmpty(content) || btnActions == null || btnActions.length() == 0) {
                        return;
                    }

                    // The first action is parsed before the button count is checked, so the
                    // one-button and two-button cases share it.
                    final ActionInfo actionInfo = GsonUtils.getGsson().fromJson(btnActions.optString(0), ActionInfo.class);
                    if (btnActions.length() == 1) {
                        try {
                            PrimaryDialogFactory.createNormalAlertDialogWithTexts(getActivity(), "", content, new DialogFactory.ConfirmListener() {

                                @Override
                                public void onClick() {
                                    int actionType = actionInfo.actionType;
                                    if (actionType == 1) {
                                        getActivity().finish();
                                    } else if (actionType == 4) {
                                        if (!Utils.isStringEmpty(actionInfo.actionUrl)) {
                                            Intent intent = new Intent(getActivity(), PrimaryCommonWebViewActivity.class);
                                            intent.putExtra("load_url", actionInfo.actionUrl);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }, null, true, actionInfo.actionName, "").show();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    } else if (btnActions.length() > 1) {
                        try {
                            final ActionInfo otherInfo = GsonUtils.getGsson().fromJson(btnActions.optString(1), ActionInfo.class);
                            PrimaryDialogFactory.createNormalAlertDialogWithTexts(getActivity(), "", content, new DialogFactory.ConfirmListener() {

                                @Override
                                public void onClick() {
                                    int actionType = actionInfo.actionType;
                                    if (actionType == 1) {
                                        getActivity().finish();
                                    } else if (actionType == 4) {
                                        if (!Utils.isStringEmpty(actionInfo.actionUrl)) {
                                            Intent intent = new Intent(getActivity(), PrimaryCommonWebViewActivity.class);
                                            intent.putExtra("load_url", actionInfo.actionUrl);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }, new DialogFactory.ConfirmListener() {

                                @Override
                                public void onClick() {
                                    int actionType = otherInfo.actionType;
                                    if (actionType == 1) {
                                        getActivity().finish();
                                    } else if (actionType == 4) {
                                        if (!Utils.isStringEmpty(otherInfo.actionUrl)) {
                                            Intent intent = new Intent(getActivity(), PrimaryCommonWebViewActivity.class);
                                            intent.putExtra("load_url", otherInfo.actionUrl);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }, true,actionInfo.actionName, otherInfo.actionName).show();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载页面
     */
    @Override
    protected void loadFinalUrl(String finalUrl) {
        homeworkLoaded = false;
        loadTimedOut = false;
        loadError = false;
        startLoadTimeout();
        super.loadFinalUrl(finalUrl);
    }

    @Override
    public void onReceivedTitle(String title) {
        super.onReceivedTitle(title);
        CommonHeaderView headerView = getHeaderView();
        if (!Utils.isStringEmpty(title)) {
            if (Utils.isStringEmpty(loadTitle)) {
                headerView.setCenterText(title);
            }

        } else {
            if (!Utils.isStringEmpty(loadTitle) && loadError) {
                headerView.setCenterText("详情");

            } else {
                headerView.setCenterText(loadTitle);
            }
        }

    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage event) {
        if (event == null || !isAdded()) {
            return;
        }
        switch (event.mEvent) {
            case 1039: {
                // 调整屏幕亮度
                if (!mStoped && mIsVisibleForUser) {
                    savedBrightness = (Float) event.mObject;
                    ToolUtil.setScreenBrightness(getActivity(), savedBrightness);
                }
                break;
            }
            case 5001: {
                // 图片或音频上传成功
                if (event.mObject instanceof UploadSuccessMessageData) {
                    UploadSuccessMessageData mData = (UploadSuccessMessageData)event.mObject;
                    if (Utils.isStringEquals(mData.getType(), UploadSuccessMessageData.IMAGE_TYPE)) {
                        if (mData.isCustomHw()) {
                            handleCustomHwUpload(mData.getJsonData());
                        } else {
                            handleImageUpload(mData.getJsonData());
                        }
                    }
                    if (Utils.isStringEquals(mData.getType(), UploadSuccessMessageData.AUDIO_TYPE)) {
                        if (Utils.isStringEquals(voiceId, mData.getId())) {
                            handleAudioUpload(mData.getJsonData(), mData.getRecordTime());
                        }
                    }

                }
                break;
            }
            case 5003: {
                // Image uploads of this kind are forwarded to the page as they are, without the
                // photoId wrapping.
                if (event.mObject instanceof UploadSuccessMessageData) {
                    UploadSuccessMessageData mData = (UploadSuccessMessageData)event.mObject;
                    if (Utils.isStringEquals(mData.getType(), UploadSuccessMessageData.IMAGE_TYPE)) {
                        sendImageToHtml(mData.getJsonData());
                    }
                }
                break;
            }

            case 5004: {
                // 购买回调
                if (event.mObject instanceof HashMap) {
                    HashMap<String, String> data = (HashMap<String, String>)event.mObject;
                    String eventKey = data.get("purchase_call_back");
                    String jsonData = data.get("mJsonData");
                    callJsFunction(eventKey, jsonData);
                }
                break;
            }
            case 55002: {
                // 通知H5视频播放进度
                if (event.mObject != null && event.mObject instanceof VedioPlayState) {
                    VedioPlayState playState = (VedioPlayState)event.mObject;
                    sendVideoPlayState(playState);

                }
                break;
            }
            case 55004: {
                if (event.mObject != null && event.mObject instanceof JsCustomEventMessage) {
                    JsCustomEventMessage message = (JsCustomEventMessage)event.mObject;
                    callBackJsFunction(JsCallFunctionNames.dispatchEventFunction, new Object[] { message });
                }
                break;
            }
            case 55007: {
                // The payload must be a String, because it is cast directly and passed on as the
                // upload-photo callback.
                sendUploadPhotoCallback((String)event.mObject);
                break;
            }
            case 55008: {
                // The payload must be a JSONObject. Its "module" and "data" strings are passed to
                // onPush.
                JSONObject json=(JSONObject)event.mObject;
                onPush(json.optString("module"),json.optString("data"));
                break;
            }
            case 55009: {
                if (event.mObject != null && event.mObject instanceof JsCustomEventMessage) {
                    JsCustomEventMessage message = (JsCustomEventMessage)event.mObject;
                    callBackJsFunction(JsCallFunctionNames.dispatchEventFunction, new Object[] { message });
                }
                break;
            }
            case 55012: {
                if (event.mObject != null && event.mObject instanceof JsCustomEventMessage) {
                    JsCustomEventMessage message = (JsCustomEventMessage)event.mObject;
                    callBackJsFunction(JsCallFunctionNames.dispatchEventFunction, new Object[] { message });
                }
                break;
            }
            case 55040: {
                // 停止音频和录音后重新加载页面
                if (!mStoped && mIsVisibleForUser) {
                    mAudioPlay1Bridge.stopAllAudios();
                    mRecordBridge.oralStopRecord("");
                    loadFinalUrl(mCurrentUrl);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onPageLoadSuccess(final String url) {
        super.onPageLoadSuccess(url);
        if (!isAdded()) {
            return;
        }

        try {
            if(mWebViewLoadStartTime != 0){
                JSONObject info =new JSONObject();
                info.put("duration", ""+(System.currentTimeMillis()-mWebViewLoadStartTime));
                info.put("url", url);
                StudentStatisticsManager.onEvent("homework_time", "page_load_success", info.toString());
                mWebViewLoadStartTime = 0;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!Utils.isStringEquals(fromWhere, "homework")) {
            homeworkLoaded = true;
            showLoadResult(true, "");

            String title = mTitleStack.get(url);

            if (!Utils.isStringEmpty(title)) {
                CommonHeaderView headerView = getHeaderView();
                headerView.setCenterText(title);
            }

        }
    }

    @Override
    public void onPageLoadError(final String url) {
        super.onPageLoadError(url);
        if (!isAdded()) {
            return;
        }

        loadError = true;
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject info =new JSONObject();
                    info.put("duration", ""+(System.currentTimeMillis()-mWebViewLoadStartTime));
                    info.put("url", url);
                    StudentStatisticsManager.onEvent("homework_time", "page_load_failure", info.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                showLoadResult(false, "页面加载超时，请点击重新加载");
            }
        });
    }

    /**
     * 当用户拒绝录音权限后，提示如何启动此权限
     */
    @Override
    protected void showRecordDeviceDialog(final String scoreId) {
        if (recordDeviceDialog != null && recordDeviceDialog.isShowing()) {
            return;
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            recordDeviceDialog = AlertDialogs.showNoRecordPermissionDialog(getActivity(), new AlertDialogs.DialogCallback() {

                @Override
                public void onConfirmClick() {
                    if (recordDeviceDialog != null && recordDeviceDialog.isShowing()) {
                        recordDeviceDialog.dismiss();
                    }
                    onCallBackScoreComplete(scoreId);
                }

                @Override
                public void onActionClick() {
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), PrimaryHelpActiivty.class);
                        intent.putExtra("load_url", StaticResourceDataManager.PATH_HOMEWORK_RECORD_HELP);
                        startActivity(intent);
                    }
                }

            });
            recordDeviceDialog.show();
        }
    }

    /***
     * 获取定位回调
     */
    @Override
    public void getLocation() {
        if (isAdded()) {

            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    long time = SharedPreferencesManager.getLong("shared_preferences_set", "shared_request_location_permission", 0);
                    // 两天内只申请一次定位权限
                    if ((System.currentTimeMillis() - time) >= 48 * 3600 * 1000) {
                        SharedPreferencesManager.putLong("shared_preferences_set", "shared_request_location_permission", System.currentTimeMillis());
                        boolean hasLoactionPermission = true;
                        try {
                            // If the check throws, the permission is treated as granted and no
                            // prompt is shown.
                            hasLoactionPermission = MixPermission.hasPermissions(getActivity(), new String[] { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION });
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        if(!hasLoactionPermission) {
                            try {
                                PrimaryDialogFactory.createNormalAlertDialogWithTexts(getActivity(), "", "我们需要获取此设备的地理位置权限，以便在学校选择、礼品寄送功能中获取所需信息。", new DialogFactory.ConfirmListener() {

                                    @Override
                                    public void onClick() {
                                        // Confirming asks the system for fine and coarse location.
                                        // Declining with "本次忽略" ("ignore this time") does nothing.
                                        MixPermission.with(getActivity()).runtime().permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).onGranted(new Action() {

                                            @Override
                                            public void onAction(Object data) {
                                                handlePermissionResult((List<String>)data);
                                            }

                                            public void handlePermissionResult(List<String> permissions) {

                                            }
                                        }).onDenied(new Action() {

                                            @Override
                                            public void onAction(Object data) {
                                                handlePermissionResult((List<String>)data);
                                            }

                                            public void handlePermissionResult(List<String> permissions) {}

                                        }).start();
                                    }
                                }, new DialogFactory.ConfirmListener() {

                                    @Override
                                    public void onClick() {
                                    }
                                }, false, "去开启", "本次忽略").show();
                            }catch (Throwable e){
                                e.printStackTrace();
                            }

                        }
                    }

                }
            });

        }
    }

    /**
     * 获取定位的回调
     */
    @Override
    public void onLocationData(LocationDeatilData data) {
        // The location is serialized with Gson and sent to the page through sendLocationCallback.
        Gson gson = new Gson();
        sendLocationCallback(gson.toJson(data));
    }

    @Override
    public void onLocationError(int errorCode) {
        try {
            JSONObject message = new JSONObject();
            // 12: 缺少定位权限
            if (errorCode == 12) {
                message.put("errorCode", 1);
                showNoLocationAuthDialog();

            } else {
                message.put("errorCode", 2);

            }
            sendLocationCallback(message.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取分享的平台
     */
    @Override
    public void shareResult(final boolean isSuccess, final int platformId) {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                JSONObject message = new JSONObject();
                try {
                    message.put("result", isSuccess);
                    message.put("channel", PrimaryConstants.SHARE_PLATFORM_NAMES.get(platformId));
                    JsCustomEventMessage eventMessage = JsCustomEventMessage.buildTriggerEvent("shareResultCallBack", new Object[] { message });
                    callBackJsFunction(JsCallFunctionNames.dispatchEventFunction, new Object[] { eventMessage });
                    mJsCallBackManager.notifyCallBack("shareResultCallBack", new Object[] { message }, PrimaryAbstractWebViewFragment.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onCallBackAudioVolum(int volum) {
        super.onCallBackAudioVolum(volum);
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(55010, Integer.valueOf(volum)));
    }

    /**
     * 音量太弱，提示用户调节音量
     */
    @Override
    public void onVolumeTooSmall() {
        if (showSmallVolumeTip) {
            YQZYToast.getCustomToast("手机音量过小").show();
        }
    }

    /**
     * Only the image list in the upload summary is used, and each path is passed as both the
     * second and the third constructor argument. For example, files {image:[p1,p2]} gives two
     * pictures. The result is wrapped with the current photoId, event 5000 is posted, and the page
     * callback is sent.
     */
    private void handleImageUpload(String jsonData) {
        HomeworkUploadInfo info = GsonUtils.getGsson().fromJson(jsonData, HomeworkUploadInfo.class);
        Map<String, List<String>> map = info.getFiles();
        if (map == null) { // 空的数据
            return;
        }

        List<String> list = map.get(UploadSuccessMessageData.IMAGE_TYPE);
        if (list == null) {// 空的数据
            return;
        }
        //注意这里的相对路径和绝对路径一样
        List<PrimaryJSPicture> jsInfoList = new ArrayList<PrimaryJSPicture>();
        for (String picPath : list) {
            jsInfoList.add(new PrimaryJSPicture("", picPath, picPath));
        }

        PrimaryCallBackJSItem callBackJSItem = new PrimaryCallBackJSItem(photoId, jsInfoList);
        jsonData = GsonUtils.getGsson().toJson(callBackJSItem);
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(5000));
        sendUploadPhotoCallback(jsonData);
    }

    /**
     * 自定义作业的上传处理
     */
    private void handleCustomHwUpload(String jsonData) {
        HomeworkUploadInfo info = GsonUtils.getGsson().fromJson(jsonData, HomeworkUploadInfo.class);
        Map<String, List<String>> map = info.getFiles();
        List<PrimaryJSPicture> jsInfoList = new ArrayList<PrimaryJSPicture>();
        if (map != null) {
            List<String> list = map.get(UploadSuccessMessageData.IMAGE_TYPE);
            if (list != null) {
                for (String picPath : list) {
                    jsInfoList.add(new PrimaryJSPicture("", picPath, picPath));
                }
            }

        }

        // 给PrimaryCustomHwCallBackJSItem填充基本数据
        PrimaryCustomHwCallBackJSItem callBackJSItem = GsonUtils.getGsson().fromJson(jsonData, PrimaryCustomHwCallBackJSItem.class);
        callBackJSItem.setPhotoId(photoId);
        callBackJSItem.setPictures(jsInfoList);

        String resultJson = GsonUtils.getGsson().toJson(callBackJSItem);

        // 从原始数据中取出答题数据填充
        try {
            // Gson output may not carry the answers array in the form the page expects, so the raw
            // array is copied from the original JSON when it is present.
            JSONObject myJson = new JSONObject(resultJson);
            JSONObject jsonObj = new JSONObject(jsonData);
            JSONArray jsonArr = jsonObj.optJSONArray("studentHomeworkAnswers");
            if (jsonArr != null) {
                myJson.put("studentHomeworkAnswers", jsonArr);
                resultJson = myJson.toString();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(5000));
        sendUploadPhotoCallback(resultJson);

    }

    /**
     * The image data is sent both as a setImageToHtml event and as a direct function call, so
     * pages that use either style receive it.
     */
    private void sendImageToHtml(final String jsonData) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("setImageToHtml", new Object[] { jsonData });

                        callBackJsFunction(JsCallFunctionNames.dispatchEventFunction, new Object[] { message });

                        callBackJsFunction(JsCallFunctionNames.setImageToHtmlFunction, new Object[] { jsonData });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * The same payload goes out through three channels: the dispatched event, the named function
     * and the callback manager. Pages registered in any of these ways are notified.
     */
    private void sendUploadPhotoCallback(final String jsonData) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("uploadPhotoCallback", new Object[] {jsonData});
                    callBackJsFunction(JsCallFunctionNames.dispatchEventFunction, new Object[] { message });
                    callBackJsFunction(JsCallFunctionNames.uploadPhotoCallbackFunction, new Object[] { jsonData });
                    Log.d("syncCookies", "uploadPhotoCallback 开始回调");
                    mJsCallBackManager.notifyCallBack("uploadPhotoCallback", new Object[] { jsonData }, PrimaryAbstractWebViewFragment.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            });

        }

    }

    /**
     * Sends the setTopBarInfoCallBack event with no arguments and the named function with an empty
     * string, but only when the page asked for a callback in setTopBarInfo.
     */
    protected void notifyTopBarCallBack() {
        if (needTopBarCallBack) {
            JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("setTopBarInfoCallBack", null);

            callBackJsFunction(JsCallFunctionNames.dispatchEventFunction, new Object[] { message });

            callBackJsFunction(JsCallFunctionNames.setTopBarInfoCallBackFunction, new Object[] { "" });
        }

    }

    /**
     * Called straight from the event handler, with no switch to the UI thread. The play state is
     * sent as a playVideoProgress event.
     */
    private void sendVideoPlayState(VedioPlayState playState) {
        if (isAdded() && getActivity() != null) {
            JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("playVideoProgress", new Object[] { playState.toJSONObject() });
            callBackJsFunction(JsCallFunctionNames.dispatchEventFunction, new Object[] { message });
        }
    }

    /**
     * Sends the location payload, whether data or error, both as a setLocation event and through
     * the named function, on the UI thread.
     */
    private void sendLocationCallback(final String jsonData) {
        if (isAdded() && getActivity() != null) {

            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("setLocation", new Object[] { jsonData });

                        callBackJsFunction(JsCallFunctionNames.dispatchEventFunction, new Object[] { message });

                        callBackJsFunction(JsCallFunctionNames.setLocationFunction, new Object[] { jsonData });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    }

    /**
     * Stored in recordDeviceDialog, so the confirm button can dismiss it and
     * showRecordDeviceDialog sees it as showing.
     */
    private void showNoLocationAuthDialog() {
        StudentStatisticsManager.onEvent("positioning_authority", "no_authority_popup");
        recordDeviceDialog = AlertDialogs.showLocationDialog(getActivity(), new AlertDialogs.DialogCallback() {

            @Override
            public void onConfirmClick() {
                if (recordDeviceDialog != null && recordDeviceDialog.isShowing()) {
                    recordDeviceDialog.dismiss();
                }

            }

            @Override
            public void onActionClick() {
            }
        });
    }

    /**
     * 是否可以回退
     * 
     * @return
     */
    @Override
    protected boolean webcanGoBack() {
        if (canGoBack) {
            return mHydrawWebView.canGoBack();
        }
        return false;
    }

    /**
     * Steps back one history entry and reveals a left close control. Tapping that control clears
     * the history and leaves the fragment at once, however deep the history is.
     */
    protected void handleWebBackWithClose() {
        mHydrawWebView.goBack();
        getHeaderView().setLeftCloseVisible(View.VISIBLE);
        getHeaderView().setLeftCloseClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mHydrawWebView.clearHistory();
                backFragment();
            }
        });
    }

    /**
     * 系统返回
     */
    @Override
    public void onBackPressed() {
        if (!isAdded() || getActivity() == null) {
            return;
        }

        if (backKeyDisabled) {
            return;
        }

        if (!confirmOnQuit) {
            if (quitAllPage) {
                finishActivity();
            } else {
                if (webcanGoBack()) {
                    if (recordingFragment != null) {
                        hideRecordFragment();
                        recordingFragment.onBackPress();
                        recordingFragment = null;
                        return;
                    }
                    handleWebBackWithClose();
                } else {
                    if (recordingFragment != null) {
                        hideRecordFragment();
                        recordingFragment.onBackPress();
                        recordingFragment = null;
                    }
                    // A fragment manager that is present means the base class can pop this
                    // fragment. Without one, the whole activity finishes.
                    if (getFragmentManager() != null) {
                        backFragment();
                    } else {
                        finishActivity();
                    }
                }
            }
        } else {
            showExitConfirmDialog();
        }

    }

    /**
     * The dialog is built once. Confirming calls confirmQuit and cancelling does nothing. An empty
     * quit message falls back to "确认退出？" ("confirm exit?").
     */
    protected void showExitConfirmDialog() {
        try {
            if (exitDialog == null) {
                String msg = Utils.isStringEmpty(quitMessage) ? "确认退出？" : quitMessage;
                exitDialog = PrimaryDialogFactory.createNormalAlertDialog(getActivity(), getActivity().getString(R.string.primary_exit_title), msg, new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {
                        confirmQuit();

                    }
                }, new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {
                    }
                }, false);
            }

            if (!exitDialog.isShowing()) {
                exitDialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * confirmOnQuit is cleared first, so the following onBackPressed goes on to navigation instead
     * of opening the dialog again.
     */
    protected void confirmQuit() {
        confirmOnQuit = false;
        if (quitAllPage) {
            finishActivity();
        } else {
            onBackPressed();
        }
    }

    /**
     * Audio is stopped before the base class pops the fragment, so sound does not keep playing
     * after the user has left.
     */
    @Override
    protected void backFragment() {
        if (mAudioPlay1Bridge != null) {
            mAudioPlay1Bridge.stopAllAudios();
        }
        super.backFragment();
    }

    /**
     * 获取顶部标题栏
     * 
     * @return
     */
    protected abstract CommonHeaderView getHeaderView();

    /**
     * 处理 加载失败 提示
     */

    protected abstract void showLoadResult(boolean success, String loadErrorText);

    // 设置全屏加载状态
    protected abstract void setFullscreenLoading(boolean show);

    /**
     * 开始加载时调用
     */
    protected void startLoadTimeout() {
        if (Utils.isStringEquals(fromWhere, "homework")) {
            return;
        }
        if (loadTimeout < 15 * 1000f) {
            loadTimeout = 15 * 1000f;
        }

        sHandler.removeCallbacks(loadTimeoutRunnable);
        sHandler.postDelayed(loadTimeoutRunnable, (long)loadTimeout);

    }

    // 设置关闭按钮
    protected abstract void setCloseButtonVisible(boolean visible);

    /**
     * The context must be an Activity, because it is cast for runOnUiThread and finish. A
     * non-empty "url" opens the common webview with headers, the no-network flag and close-help
     * on. page_close=true finishes the current activity first, with no animation, and an empty URL
     * does nothing.
     */
    public static void openSecondWebView(final Context context, final String params) {
        if (context != null) {
            ((Activity)context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (!Utils.isStringEmpty(params)) {
                        try {
                            JSONObject paramsJson = new JSONObject(params);
                            String urlStr = paramsJson.optString("url");
                            boolean isClose = paramsJson.optBoolean("page_close", false);
                            if (!Utils.isStringEmpty(urlStr)) {
                                String headStr = paramsJson.optString("headers");
                                boolean isNoNetHook = paramsJson.optBoolean("isNoNetHook", false);
                                Intent intent = new Intent(context, PrimaryCommonWebViewActivity.class);
                                intent.putExtra("load_url_header", headStr);
                                intent.putExtra("load_url", urlStr);
                                intent.putExtra("isNoNetHook", isNoNetHook);
                                intent.putExtra(KEY_CLOSE_HELP, true);

                                if (isClose) {
                                    ((Activity)context).finish();
                                    ((Activity)context).overridePendingTransition(0, 0);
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
     * Places the close button at the top left when position is "topLeft" and at the top right
     * otherwise, with 18 dp side and bottom margins. A positionY of 0 or less becomes 28 dp. A
     * remote icon keeps the bundled icon as its fallback, and tapping the button goes through
     * onBackPressed, so quit confirmation still applies.
     */
    protected void setCloseIconView(String params, final AutoDownloadImgView closeBtnView, final boolean displayCloseButton) {
        if (!Utils.isStringEmpty(params)) {
            try {
                JSONObject paramsJson = new JSONObject(params);
                String position = paramsJson.optString("position");
                String iconUrl = paramsJson.optString("iconUrl");
                int positionY = paramsJson.optInt("positionY");
                RelativeLayout.LayoutParams layoutParames = (RelativeLayout.LayoutParams)closeBtnView.getLayoutParams();
                if (Utils.isStringEquals(position, "topLeft")) {
                    layoutParames.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    layoutParames.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    layoutParames.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParames.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }

                if (positionY <= 0) {
                    positionY = 28;
                }

                layoutParames.setMargins(Utils.dip2px(18), Utils.dip2px(positionY), Utils.dip2px(18), Utils.dip2px(18));
                closeBtnView.setLayoutParams(layoutParames);
                if (!Utils.isStringEmpty(iconUrl)) {
                    closeBtnView.setUrl(iconUrl, R.drawable.primary_close_btn_icon);
                } else {
                    closeBtnView.setBackgroundResource(R.drawable.primary_close_btn_icon);
                }

                closeBtnView.setVisibility(View.VISIBLE);
                closeBtnView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns the event key into a function name with an empty second part and calls it with the
     * JSON string as its only argument.
     */
    private void callJsFunction(String eventKey, String jsonStr) {
        try {
            NativeCallJsFunctionName functionName = new NativeCallJsFunctionName(eventKey, "");
            callBackJsFunction(functionName, new Object[] { jsonStr });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDrawFinish() {
        if (linePathView != null) {
            String result = handWritingManager.recognize(linePathView);
            if (StudentConfig.isDebugMode()){
                YQZYToast.getCustomToast(result, 1).show();
            }
        }
    }

    @Override
    public void onResult(String resultStr) {
        if (resultStr != null) {
            JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("handWritingPanelCallBack", new Object[] { JsCustomEventMessage.buildHandWritingPanelCallBack(0, "", resultStr) });
            callBackJsFunction(JsCallFunctionNames.dispatchEventFunction, new Object[] { message });
        }

    }

    /**
     * An empty upload still answers the page with an empty voice list and hides the recorder.
     * Otherwise each audio path gets the recorded duration, and the page callback and event 5000
     * are sent only when an audio list exists. recordingFragment is cleared on every path.
     */
    private void handleAudioUpload(String jsonData, long recordTime) {
        if (Utils.isStringEmpty(jsonData)) {
            PrimaryCallBackJSVoiceItem callBackJSVoiceItem = new PrimaryCallBackJSVoiceItem(voiceId, new ArrayList<PrimaryJSVoice>());
            sendVoiceUploadCallback(GsonUtils.getGsson().toJson(callBackJSVoiceItem));
            hideRecordFragment();
            recordingFragment = null;
            return;
        }

        HomeworkUploadInfo info = GsonUtils.getGsson().fromJson(jsonData, HomeworkUploadInfo.class);
        Map<String, List<String>> map = info.getFiles();
        if (map != null) {
            List<String> list = map.get(UploadSuccessMessageData.AUDIO_TYPE);
            if (list != null) {
                List<PrimaryJSVoice> audioInfoList = new ArrayList<PrimaryJSVoice>();
                for (String voicePath : list) {
                    audioInfoList.add(new PrimaryJSVoice("", voicePath, recordTime));
                }

                PrimaryCallBackJSVoiceItem callBackJSVoiceItem = new PrimaryCallBackJSVoiceItem(voiceId, audioInfoList);
                jsonData = GsonUtils.getGsson().toJson(callBackJSVoiceItem);
                sendVoiceUploadCallback(jsonData);
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(5000));
                hideRecordFragment();
            }
        }
        recordingFragment = null;
    }

    /**
     * Upload size limits come from the page. An empty upload URL falls back to the default student
     * upload path, and record_id carries voiceId so the upload event can be matched later. Showing
     * the fragment is left to bindRecordFragment.
     */
    private void startVoiceRecording(PrimaryFromJSVoiceItem photoInfo) {
        recordingFragment = new PrimaryHomeWorkRecordingFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("audio_size_max", photoInfo.getMaxSize());
        bundle.putLong("audio_size_min", photoInfo.getMinSize());
        bundle.putInt("skip_from", 1);
        if (Utils.isStringEmpty(photoInfo.getUploadUrl())) {
            bundle.putString("upload_request_url", "/v1/student/file/upload.vpage");// 用于生成上传url
        } else {
            bundle.putString("upload_request_url", photoInfo.getUploadUrl());// 用于生成上传url
        }
        bundle.putString("record_id", voiceId);
        bundle.putString("help_intent_uri", "vellavio://platform.open.api/student/primary/help/");
        bundle.putString("help_load_url", "/resources/apps/hwh5/faq/联系客服-结果页-作业问题1.vhapp");

        recordingFragment.setArguments(bundle);
        bindRecordFragment(recordingFragment, photoInfo);

    }

    /**
     * The base version only logs an error. Subclasses must override it to put the recording
     * fragment on screen.
     */
    public void bindRecordFragment(HomeWorkRecordingFragment fragment, PrimaryFromJSVoiceItem photoInfo) {
        // 由子类实现
        YrLogger.e(PrimaryAbstractWebViewFragment.class.getSimpleName(), "需要重写bindRecordFrgment方法");
    }

    /**
     * Runs on the caller's thread. The payload goes to the page as an event, as a named function
     * call and through the callback manager.
     */
    private void sendVoiceUploadCallback(final String jsonData) {
        if (isAdded() && getActivity() != null) {
            try {
                JsCustomEventMessage message = JsCustomEventMessage.buildTriggerEvent("uploadVoiceCallback", new Object[] { jsonData });
                callBackJsFunction(JsCallFunctionNames.dispatchEventFunction, new Object[] { message });

                callBackJsFunction(JsCallFunctionNames.uploadVoiceCallbackFunction, new Object[] { jsonData });

                mJsCallBackManager.notifyCallBack("uploadVoiceCallback", new String[] { jsonData }, this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The base version only logs an error. Subclasses override it to take the recorder off the
     * screen.
     */
    public void hideRecordFragment() {
        // 由子类实现
        YrLogger.e(PrimaryAbstractWebViewFragment.class.getSimpleName(), "需要重写hideRecordFrgmentModelView方法");
    }

    /**
     * Maps the test type prefix to an API name. For example, "QUIZ_MATH" gives "quiz",
     * "VACATION_X" gives "vh_homework", and anything else gives "homework".
     */
    private String getHomeworkApiType(String type) {
        String apiType = "homework";
        if (type.startsWith("QUIZ_")) {
            apiType = "quiz";
        } else if (type.startsWith("VACATION_")) {
            apiType = "vh_homework";
        }
        return apiType;
    }

    /**
     * 打开公共反馈收集页面
     */
    protected void openHelpGather() {
        mRecordBridge.oralStopRecord("");
        Intent intent = new Intent(getActivity(), PrimaryHelpGatherActivity.class);
        if (savedBrightness == -1f) {// 默认亮度
            ToolUtil.setScreenMode(getActivity(), 1);
            savedBrightness = ToolUtil.getScreenBrightness(getActivity()) / 255.0f;
            ToolUtil.setScreenMode(getActivity(), 0);
        }
        intent.putExtra("BRIGHTNESS", savedBrightness);
        intent.putExtra("opinion_info", dumpInfo);
        startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void threePartyAuth(String loginParams) {
        if (!isAdded() || getActivity() == null || Utils.isStringEmpty(loginParams)) {
            return;
        }

        try {
            JSONObject json = new JSONObject();
            json.put("show", true);
            json.put("fullscreen", false);
            json.put("content", "数据加载中...");
            showLoading(json.toString());

            JSONObject loginJson = new JSONObject(loginParams);
            String sessionKey = loginJson.optString("session_key");
            int vendor = loginJson.optInt("vendor");

            AppSessionKeyLoginParam loginParam = new AppSessionKeyLoginParam(sessionKey, vendor);

            RequestDispatcher.dispatchRequest(loginParam, new ApiRequestListener() {

                @Override
                public void onSuccess(ApiResponseData result) {
                    if (isAdded() && getActivity() != null) {
                        hideLoading();
                        final UserInfoApiResponseData resultInfo = (UserInfoApiResponseData)result;
                        handleLoginSuccess(resultInfo.getUserInfoItem());
                    }
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    if (isAdded() && getActivity() != null) {
                        hideLoading();
                        YQZYToast.getCustomToast(errorMsg).show();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed loginParams string hides the loading that was just shown and adds the
            // parser message to the toast.
            hideLoading();
            YQZYToast.getCustomToast("数据异常，请稍后重试。(".concat(e.getMessage()).concat(")")).show();
        }
    }

    @Override
    public void setCalendar(final String calendarInfo) {
        if (isAdded() && getActivity() != null && Utils.isStringEmpty(calendarInfo)) {
        }
    }

    /**
     * 创建或删除日历事件
     */
    private void addCalendarEvent(String calendarInfo) {
        try {
            JSONObject calendarJson = new JSONObject(calendarInfo);
            int calendarState = calendarJson.optInt("calendarState");
            if (calendarState == 1) {
                CalendarHelper.insertCalendarEvent(getActivity(), calendarJson.optString("title"), calendarJson.optString("description"), calendarJson.optLong("startRemindTime"), calendarJson.optLong("endRemindTime"), calendarJson.optInt("previousTime"));

            } else if (calendarState == 2) {
                CalendarHelper.deleteCalendarEvents(getActivity(), calendarJson.optString("title"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Goes through showLoading with show=false, which dismisses only the progress dialog and
     * leaves fullscreen loading unchanged.
     */
    private void hideLoading() {
        try {
            JSONObject json = new JSONObject();
            json.put("show", false);
            showLoading(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A forbidden account shows a notice and stops. A frozen account offers identity verification,
     * which is phone binding when no mobile number is on file and code verification otherwise. Any
     * other account is saved, its info stored, and the remaining profile steps routed.
     */
    private void handleLoginSuccess(UserInfoItem item) {
        if (item != null) {
            String status = item.getUser_account_status();
            // 账户异常处理
            if (status != null && status.equals(UserInfoItem.LOGIN_ACCOUNT_EXCEPTION_FORBIDDEN)) {

                try {
                    PrimaryDialogFactory.createNormalAlertDialog(getActivity(), "", "账号异常，暂时无法使用", new DialogFactory.ConfirmListener() {

                        @Override
                        public void onClick() {
                        }
                    }, null, true).show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                return;
            } else if (status != null && status.equals(UserInfoItem.LOGIN_ACCOUNT_EXCEPTION_FREEZING)) {

                final String mobile = item.getUser_mobile();
                final long userId = item.getUser_id();
                try {
                    PrimaryDialogFactory.createNormalAlertDialogWithTexts(getActivity(), null, "账号异常，验证身份后才能继续使用", new DialogFactory.ConfirmListener() {

                        @Override
                        public void onClick() {
                            if (Utils.isStringEmpty(mobile)) {
                                openBindPhone(false);
                            } else {
                                YQRouter.getIntance().build("verify_code")
                                        .withString("phone", mobile)
                                        .withString("type", "un_freeze")
                                        .withLong("user_id", userId)
                                        .navigation(getActivity(), new NavigationCallback() {

                                            @Override
                                            public void onArrival(Postcard postcard) {
                                                getActivity().finish();
                                            }

                                            @Override
                                            public void onFound(Postcard postcard) {
                                            }

                                            @Override
                                            public void onLost(Postcard postcard) {
                                                YQZYToast.getCustomToast("跳转验证码登录页面异常，请重试").show();
                                            }

                                        });
                            }
                        }
                    }, new DialogFactory.ConfirmListener() {

                        @Override
                        public void onClick() {
                        }
                    }, true, "验证身份", "取消").show();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                return;
            }
            // 如果不是同一账号则清除账号数据
            String loginAccount = SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_login_account", null);
            if (!Utils.isStringEmpty(loginAccount)) {
                try {
                    if (!String.valueOf(item.getUser_id()).equals(loginAccount)) {
                        LoginStateManager.clearUserData();
                        PrimaryMyOpenHelper.clearAllDatabase();
                        SharedPreferencesManager.remove("shared_preferences_set", "user_info_" + SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", ""));
                        SharedPreferencesManager.putLong("shared_preferences_set", "msg_last_time", 0l);
                        SharedPreferencesManager.putBoolean("shared_preferences_set", "jpush_show_red_hot", false);
                    }
                } catch (Exception e) {
                }
            }

            // The login is saved before the user info and routing, so the screens reached by
            // handleLoginRoute find the new session.
            LoginStateManager.saveLoginInfoForLoginActivity(String.valueOf(item.getUser_id()), "", item.getUser_id() + "", item.getSession_key());
            // 保存用户信息
            UserInfoData.getInstance().insertOrReplace(String.valueOf(item.getUser_id()), item.getRawData());
            handleLoginRoute(item);
            LoginAccountInfoManager.getInstance().insertAcountInfoEncryptpassword(String.valueOf(item.getUser_id()), "", item.getAvatar_url());
            LoginAccountInfoManager.getInstance().saveChangeUserInfo();

            YQZYToast.getCustomToast("登录成功").show();
        } else {
            YQZYToast.getCustomToast("信息获取失败，请重试").show();
        }
    }

    /**
     * Each missing profile item is asked for in order: name, then mobile, then class. Only a
     * complete profile sets the login status and opens the main screen. Every route finishes the
     * current activity once it arrives.
     */
    protected void handleLoginRoute(UserInfoItem item) {
        // 补充姓名
        if (Utils.isStringEmpty(item.getReal_name())) {
            YQRouter.getIntance().build("add_name").withBoolean("login_status", true).navigation(getActivity(), new NavigationCallback() {

                @Override
                public void onArrival(Postcard postcard) {
                    getActivity().finish();
                }

                @Override
                public void onFound(Postcard postcard) {
                }

                @Override
                public void onLost(Postcard postcard) {
                    YQZYToast.getCustomToast("跳转添加姓名页面异常，请重试").show();
                }

            });
            // 补充手机号
        } else if (Utils.isStringEmpty(item.getUser_mobile())) {
            openBindPhone(true);
            // 补充班级信息
        } else if (item.getClazz_id() <= 0) {
            YQRouter.getIntance()
                    .build("clazz_add")
                    .withBoolean("is_from_regist", false)
                    .withBoolean("is_from_login", false)
                    .navigation(getActivity(), new NavigationCallback() {

                        @Override
                        public void onArrival(Postcard postcard) {
                            getActivity().finish();
                        }

                        @Override
                        public void onFound(Postcard postcard) {
                        }

                        @Override
                        public void onLost(Postcard postcard) {
                            YQZYToast.getCustomToast("跳转添加班级页面异常，请重试").show();
                        }

                    });
        } else {
            LoginStateManager.setLoginStatus(true);
            YQRouter.getIntance().build("main").navigation(getActivity());
            getActivity().finish();
        }
    }

    /**
     * normal_user is true when reached from handleLoginRoute because the mobile number is missing,
     * and false when reached from a frozen account that has no number.
     */
    private void openBindPhone(boolean isNormalUser) {
        YQRouter.getIntance()
                .build("bind_phone")
                .withBoolean("normal_user", isNormalUser)
                .navigation(getActivity(), new NavigationCallback() {

                    @Override
                    public void onArrival(Postcard postcard) {
                        getActivity().finish();
                    }

                    @Override
                    public void onFound(Postcard postcard) {
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                        YQZYToast.getCustomToast("跳转绑定手机页面异常，请重试").show();
                    }

                });
    }


    @Override
    public void send2Native(String s) {
        super.send2Native(s);
    }
}
