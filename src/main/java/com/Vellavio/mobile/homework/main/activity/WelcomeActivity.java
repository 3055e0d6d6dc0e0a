/*
 * Runs the app's launch screen. Visitors go straight to the visitor screen. Everyone else first
 * sees the service-agreement and underage-protection consent dialogs, and each acceptance is
 * stored in shared preferences so those dialogs are skipped on later launches. After consent, the
 * screen starts the analytics and recording SDKs, reads the cached flash info, shows a downloaded
 * splash image when its time window and login rules allow, and first shows a protocol-update
 * dialog if an earlier launch flagged one. A background thread then posts a delayed message to the
 * handler, which opens the main screen for logged-in users and the guide for everyone else;
 * tapping the splash image or the next button can take over that navigation sooner.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;
import com.Vellavio.mobile.homework.library.manager.PasswordManager;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.PreferenceKeys;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.ClientNameApiParameter;
import com.Vellavio.mobile.homework.main.api.PrimaryTeacherReportHomeworkApiResponseData;
import com.Vellavio.mobile.homework.main.bean.FlashInfo;
import com.Vellavio.mobile.homework.main.bean.PrimaryStudentProtocolInfo;
import com.Vellavio.mobile.homework.main.manager.AppInitializer;
import com.Vellavio.mobile.homework.main.view.UnderageProtectDialog;
import com.Vellavio.mobile.homework.main.view.UnderageProtectHintDialog;
import com.Vellavio.mobile.homework.main.view.UserServiceAgreementDialog;
import com.Vellavio.mobile.homework.main.view.UserServiceHintDialog;
import com.Vellavio.mobile.homework.primary.activity.MainActivity;
import com.Vellavio.mobile.homework.primary.api.AbTestConfigParam;
import com.Vellavio.mobile.homework.primary.api.PrimaryConfigResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.constants.PrimaryConstants;
import com.Vellavio.mobile.homework.primary.manager.ThirdAdManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.sybelio.download.update.config.AppBaseLayoutConfig;
import com.sybelio.library.extplugin.PluginInstaller;
import com.sybelio.library.recordengine.RecordEngineFactory;
import com.sybelio.library.router.NavigationCallback;
import com.sybelio.library.router.Postcard;
import com.sybelio.library.router.YQRouter;
import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.multidex.library.MultiDexManager;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.ApkInstallUtils;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.File;

/**
 * Welcome 欢迎页
 */
public class WelcomeActivity extends MyBaseActivity implements View.OnClickListener {

    private final static int MSG_START_GUIDE = 100;
    private final static int MSG_START_MAIN = 200;
    /**
     * Splash wait before goNext runs. loadFlashInfo replaces it with the flash info's seconds
     * times 1000, so 3 seconds gives 3000 ms. Because the field is static, a value set here stays
     * for any later instance in the same process.
     */
    private static long SPLASH_DELAY_MS = 1000;

    /**
     * Written by requestProtocolUpdate when the server reports a newer protocol version. It is
     * read in onCreate and cleared when the update dialog is accepted, so a version fetched during
     * one launch triggers the dialog on the next launch.
     */
    public static final String PROTOCOL_IS_ALERT_KEY = "shared_preferences_need_show_protocol_isAlert";
    public static final String PROTOCOL_ALERT_TEXT_KEY = "shared_preferences_need_show_protocol_alertFrameText";
    public static final String PROTOCOL_VERSION_KEY = "shared_preferences_need_show_protocol_version";

    private RelativeLayout flashLayout;
    private FrameLayout thirdFlashLayout;
    private ImageView appLogo;
    private Button nextButton;
    private RelativeLayout flashBottomLayout;
    private ImageView flashImage;
    private View defaultView;

    /**
     * Filled by loadFlashInfo from the stored login flag and false until then. It decides main
     * screen versus guide, splash eligibility, and how a flash link is opened.
     */
    private boolean isLoggedIn;
    /**
     * Parsed from the cached "flash_link_info" JSON. It stays null when nothing is cached or
     * parsing fails, and every reader checks for null first.
     */
    private FlashInfo flashInfo;
    private UserServiceAgreementDialog serviceAgreementDialog;
    /**
     * Each consent dialog is paired with a hint dialog. Declining the consent dialog shows the
     * hint, and confirming the hint reopens the consent dialog, so the two alternate until the
     * user accepts or leaves.
     */
    private Dialog serviceHintDialog;

    private UnderageProtectDialog underageProtectDialog;
    private Dialog underageHintDialog;
    private UserServiceAgreementDialog updateAgreementDialog;
    private Dialog updateHintDialog;

    /**
     * Both flags default to true in onCreate and are set false, in memory and in preferences, once
     * the matching dialog is accepted.
     */
    private boolean showServiceAgreement;
    private boolean isAlert;
    private boolean showUnderageProtect;

    YrLogger logger = new YrLogger("WelcomeActivity");

    /**
     * Created with no Looper argument while the activity is being built on the main thread, so its
     * messages are handled on the main thread even though startSplashTimer posts from a background
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_MAIN:
                    // A screen that has already finished, for example after a flash-link tap
                    // navigated away, does not navigate a second time when the delayed message
                    // arrives.
                    if (!isFinishing()) {
                        goNext();
                    }
                    break;
                case MSG_START_GUIDE:
                    if (!isFinishing()) {
                        openGuide("", "");
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the early exit below, so it happens on every creation, including one that
        // finishes at once.
        PasswordManager.modifyPasswordKey();
        // When the launch only brought an existing task to the front, this extra welcome instance
        // closes immediately instead of repeating the startup flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        setContentView(R.layout.main_welcome);
        // A stored visitor flag skips all consent dialogs and SDK setup.
        boolean isVisitor = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_in_visitor", false);
        if (isVisitor) {
            openVisitor();
            return;
        }
        showServiceAgreement = SharedPreferencesManager.getBoolean(PreferenceKeys.SERVICE_AGREEMENT, PreferenceKeys.AGREEMENT_TAG, true);
        showUnderageProtect = SharedPreferencesManager.getBoolean(PreferenceKeys.SERVICE_AGREEMENT, PreferenceKeys.UNDERAGE_TAG, true);
        isAlert = SharedPreferencesManager.getBoolean("shared_preferences_set", PROTOCOL_IS_ALERT_KEY, false);
        // Consent order is service agreement, then underage protection, then SDK start. Each
        // accept handler continues the chain from the point where onCreate would have resumed.
        if (showServiceAgreement) {
            showServiceAgreementDialog();
        } else {
            if (showUnderageProtect) {
                showUnderageProtectDialog();
            } else {
                // The recording engine is initialised before initSdksAndShowUpdate, matching the
                // order used by both dialog accept paths.
                initRecordEngine();

                initSdksAndShowUpdate();
            }
        }
    }

    private void showServiceAgreementDialog() {
        // The consent dialog and its hint dialog are built together, so each dialog's listener can
        // reach the other through the fields.
        serviceAgreementDialog = new UserServiceAgreementDialog(
                WelcomeActivity.this, R.style.primary_normal_tran_dialog_style, false,
                new UserServiceAgreementDialog.UserServiceAgreementListener() {

                    @Override
                    public void onYesClick() {
                        serviceAgreementDialog.dismiss();
                        showServiceAgreement = false;
                        // Persisting false means the next launch goes straight to the underage
                        // check, or to SDK start if that was already accepted.
                        SharedPreferencesManager.putBoolean(PreferenceKeys.SERVICE_AGREEMENT, PreferenceKeys.AGREEMENT_TAG, false);
                        if (showUnderageProtect) {
                            showUnderageProtectDialog();
                        } else {
                            initRecordEngine();
                            initSdksAndShowUpdate();
                        }

                    }

                    @Override
                    public void onNoClick() {
                        serviceAgreementDialog.dismiss();
                        // The hint is created just after this dialog, before either is shown, so
                        // it is normally present by the time a click arrives.
                        if (serviceHintDialog != null) {
                            serviceHintDialog.show();
                        }
                    }

                    @Override
                    public void onAgreement1Click() {
                        Intent intent = new Intent(WelcomeActivity.this, MainCleanWebViewActivity.class);
                        intent.putExtra("load_title", "用户服务协议");
                        // The same three document links are built from the host plus a static path
                        // and passed through buildUrlByDefaultParams before being opened in the
                        // plain web view screen.
                        String permissionRequestURL = PreferenceKeys.YR_HOST + StaticResourceDataManager.PATH_USER_NOTICE_AGREEAPP;
                        intent.putExtra("load_url", ToolUtil.buildUrlByDefaultParams(permissionRequestURL));
                        startActivity(intent);
                    }

                    @Override
                    public void onAgreement2Click() {
                        Intent intent = new Intent(WelcomeActivity.this, MainCleanWebViewActivity.class);
                        intent.putExtra("load_title", "隐私保护政策");
                        intent.putExtra("load_url", ToolUtil.buildUrlByDefaultParams(PreferenceKeys.YR_HOST + StaticResourceDataManager.PATH_PROTECTION_URL));
                        startActivity(intent);
                    }

                    @Override
                    public void onAgreement3Click() {
                        Intent intent = new Intent(WelcomeActivity.this, MainCleanWebViewActivity.class);
                        intent.putExtra("load_url", ToolUtil.buildUrlByDefaultParams(PreferenceKeys.YR_HOST + StaticResourceDataManager.PATH_UNDERAGE_PROTECT_URL));
                        intent.putExtra("load_title", "儿童隐私保护指引");
                        startActivity(intent);
                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }, "服务协议及隐私政策");
        // Passing false with no text puts the dialog in first-consent mode; the update flow passes
        // true and the stored alert text instead.
        serviceAgreementDialog.setUpDataView(false, null);

        serviceHintDialog = new UserServiceHintDialog(
                WelcomeActivity.this, R.style.primary_normal_tran_dialog_style, false,
                new UserServiceHintDialog.UserServiceHintListener() {
                    @Override
                    public void onYesClick() {
                        serviceHintDialog.dismiss();
                        if (serviceAgreementDialog != null) {
                            serviceAgreementDialog.show();
                        }
                    }

                    @Override
                    public void onNoClick() {
                        // Declining twice, first in the agreement and then in the hint, sends the
                        // user to the visitor screen and closes this one.
                        openVisitor();
                    }
                }, new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                }, true);
        serviceAgreementDialog.show();
    }

    private void showUnderageProtectDialog() {
        underageProtectDialog = new UnderageProtectDialog(
                WelcomeActivity.this, R.style.primary_normal_tran_dialog_style, false,
                new UnderageProtectDialog.UnderageProtectListener() {

                    @Override
                    public void onYesClick() {
                        underageProtectDialog.dismiss();
                        showUnderageProtect = false;
                        SharedPreferencesManager.putBoolean(PreferenceKeys.SERVICE_AGREEMENT, PreferenceKeys.UNDERAGE_TAG, false);
                        // Within this class, log upload is switched on only here, when the
                        // underage dialog is accepted.
                        LogHandlerManager.setUploadLogStatus(true);
                        initRecordEngine();
                        initSdksAndShowUpdate();
                    }

                    @Override
                    public void onNoClick() {
                        underageProtectDialog.dismiss();
                        if (underageHintDialog != null) {
                            underageHintDialog.show();
                        }
                    }

                    @Override
                    public void onServiceAgreementClick() {
                        Intent intent = new Intent(WelcomeActivity.this, MainCleanWebViewActivity.class);
                        intent.putExtra("load_title", "儿童隐私保护指引");
                        intent.putExtra("load_url", ToolUtil.buildUrlByDefaultParams(PreferenceKeys.YR_HOST + StaticResourceDataManager.PATH_UNDERAGE_PROTECT_URL));
                        startActivity(intent);
                    }
                }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        underageHintDialog = new UnderageProtectHintDialog(
                WelcomeActivity.this, R.style.primary_normal_tran_dialog_style, false,
                new UnderageProtectHintDialog.UnderageProtectHintListener() {
                    @Override
                    public void onYesClick() {
                        underageHintDialog.dismiss();
                        if (underageProtectDialog != null) {
                            underageProtectDialog.show();
                        }
                    }

                    @Override
                    public void onNoClick() {
                        // As with the service hint, a final decline falls back to the visitor
                        // screen.
                        openVisitor();
                    }
                }, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        underageProtectDialog.show();
    }

    /**
     * Only the stored protocol fields change here; nothing is shown now. Example: with version 2
     * stored and 3 returned, the alert flag, text and version 3 are saved. If 3 arrives again
     * later, the comparison fails and nothing is rewritten. Failures are ignored, so the old
     * values stay.
     */
    public void requestProtocolUpdate() {
        ClientNameApiParameter apiParameter = new ClientNameApiParameter("17student");
        ApiRequestDispatcher.dispatch(apiParameter, new ApiCallback() {
            @Override
            public void onSuccess(ApiResponseData apiResponseData) {
                PrimaryTeacherReportHomeworkApiResponseData reportHomeworkApiResponseData = (PrimaryTeacherReportHomeworkApiResponseData) apiResponseData;
                PrimaryStudentProtocolInfo protocolInfo = reportHomeworkApiResponseData.getProtocolInfo();
                // The default of 0 means any positive server version counts as new on first fetch.
                if (protocolInfo != null && protocolInfo.version > SharedPreferencesManager.getInt("shared_preferences_set", PROTOCOL_VERSION_KEY, 0)) {
                    SharedPreferencesManager.putBoolean("shared_preferences_set", PROTOCOL_IS_ALERT_KEY, protocolInfo.isAlert);
                    SharedPreferencesManager.putString("shared_preferences_set", PROTOCOL_ALERT_TEXT_KEY, protocolInfo.alertFrameText);
                    SharedPreferencesManager.putInt("shared_preferences_set", PROTOCOL_VERSION_KEY, protocolInfo.version);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * The override does not call super, so this activity stores no instance state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private void initSdksAndShowUpdate() {
        // The message secret and the channel are read from manifest metadata of the application
        // context.
        String umengMsgKey = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_MESSAGE_SECRET");
        Log.i("normalLaunch", "=======umengMsgKey loaded");
        // The stored user id, empty when absent, is passed through NativeUtil.encrypt before
        // analytics sign-in.
        MobclickAgent.onProfileSignIn(NativeUtil.encrypt(SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "")));
        UMConfigure.init(ContextProvider.getApplicationContext(), 1, umengMsgKey);
        // The flag is set right after the analytics SDK init, so other code can check that init
        // has happened.
        StudentConfig.UMENG_HAD_INIT = true;
        String umengChannel = Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL");
        disableProxyForChannel(umengChannel);
        // Several of these calls share state. loadFlashInfo sets isLoggedIn, flashInfo and the
        // splash delay, and initViews then reads them. The delay is read later in
        // startSplashTimer, reached through proceedAfterProtocol at the end of this method.
        loadPrimaryConfig();
        initMultidex();
        loadFlashInfo();
        initViews();
        reportInstallState();

        // Both update dialogs are built on every pass through here, but they are shown only when
        // isAlert is true.
        updateAgreementDialog = new UserServiceAgreementDialog(
                WelcomeActivity.this, R.style.primary_normal_tran_dialog_style, false,
                new UserServiceAgreementDialog.UserServiceAgreementListener() {

                    @Override
                    public void onYesClick() {
                        updateAgreementDialog.dismiss();
                        // Only the alert flag is cleared; the saved version stays, so the same
                        // version does not prompt again.
                        SharedPreferencesManager.putBoolean("shared_preferences_set", PROTOCOL_IS_ALERT_KEY, false);
                        proceedAfterProtocol();
                    }

                    @Override
                    public void onNoClick() {
                        updateAgreementDialog.dismiss();
                        if (updateHintDialog != null) {
                            updateHintDialog.show();
                        }
                    }

                    @Override
                    public void onAgreement1Click() {
                        Intent intent = new Intent(WelcomeActivity.this, MainCleanWebViewActivity.class);
                        intent.putExtra("load_title", "用户服务协议");
                        String permissionRequestURL = PreferenceKeys.YR_HOST + StaticResourceDataManager.PATH_USER_NOTICE_AGREEAPP;
                        intent.putExtra("load_url", ToolUtil.buildUrlByDefaultParams(permissionRequestURL));
                        startActivity(intent);
                    }

                    @Override
                    public void onAgreement2Click() {
                        Intent intent = new Intent(WelcomeActivity.this, MainCleanWebViewActivity.class);
                        intent.putExtra("load_title", "隐私保护政策");
                        intent.putExtra("load_url", ToolUtil.buildUrlByDefaultParams(PreferenceKeys.YR_HOST + StaticResourceDataManager.PATH_PROTECTION_URL));
                        startActivity(intent);
                    }

                    @Override
                    public void onAgreement3Click() {
                        Intent intent = new Intent(WelcomeActivity.this, MainCleanWebViewActivity.class);
                        intent.putExtra("load_url", ToolUtil.buildUrlByDefaultParams(PreferenceKeys.YR_HOST + StaticResourceDataManager.PATH_UNDERAGE_PROTECT_URL));
                        intent.putExtra("load_title", "儿童隐私保护指引");
                        startActivity(intent);
                    }
                }, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }, "服务协议及隐私协议更新");
        // The text shown is the one saved by requestProtocolUpdate on an earlier launch; an empty
        // string is used if none was stored.
        updateAgreementDialog.setUpDataView(true, SharedPreferencesManager.getString("shared_preferences_set", PROTOCOL_ALERT_TEXT_KEY, ""));

        updateHintDialog = new UserServiceHintDialog(
                WelcomeActivity.this, R.style.primary_normal_tran_dialog_style, false,
                new UserServiceHintDialog.UserServiceHintListener() {
                    @Override
                    public void onYesClick() {
                        updateHintDialog.dismiss();
                        if (updateAgreementDialog != null) {
                            updateAgreementDialog.show();
                        }
                    }

                    @Override
                    public void onNoClick() {
                        // Unlike the first-consent hint, declining the protocol update closes the
                        // screen instead of opening the visitor screen.
                        finish();
                    }
                }, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }, false);

        // The alert flag was read in onCreate. When it is set, the whole continuation waits for
        // acceptance of the updated protocol.
        if (isAlert) {
            updateAgreementDialog.show();
        } else {
            proceedAfterProtocol();
        }
    }

    private void disableProxyForChannel(String umengChannel) {
        // For this channel code, the local proxy is switched off both for the running network
        // manager and in preferences.
        if (Utils.isStringEquals(umengChannel, "103003")) {
            // 该渠道不使用本地代理
            NetConnSwitchManager.getInstance().setUseProxyLocal(false);
            SharedPreferencesManager.putBoolean("shared_preferences_set", "is_use_proxy_local", false);
        }
    }

    /**
     * The request result only updates the shared zip URL. An empty URL or an error leaves the
     * current value unchanged.
     */
    public void loadPrimaryConfig() {
        RequestDispatcher.dispatchRequest(new AbTestConfigParam("100"), new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData data) {
                PrimaryConfigResponse response = (PrimaryConfigResponse) data;
                String zipUrl = response.getZipUrl();
                if (!Utils.isStringEmpty(zipUrl)) {
                    PrimaryConstants.zipUrl = zipUrl;
                }
            }

            @Override
            public void onError(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Runs once consent is settled: it refreshes the stored protocol info for the next launch,
     * then starts the splash countdown.
     */
    private void proceedAfterProtocol() {
        requestProtocolUpdate();
        startSplashTimer();
    }

    private void initExtPlugin() {
        //更新插件
        try {
            // Plugin update failures are logged and swallowed so they cannot stop the launch.
            PluginInstaller.updateAllPlugins();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportInstallState() {
        // The first-run flag is cleared before the shortcut is added, so the shortcut is requested
        // only on the first launch.
        boolean isFirstRun = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_first_run", true);
        if (isFirstRun) {
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_first_run", false);
            Utils.addShortcut(this, WelcomeActivity.class, getString(R.string.student_app_name), R.drawable.student_icon, true);
        }

        // The install state is mapped to an event code: 0 gives "app_create", 1 gives "app_same"
        // and 2 gives "app_update". Any other value leaves the code empty, and the empty code
        // skips the statistics event.
        int installState = ApkInstallUtils.checkApkInstallState(this);
        String acode = "";
        switch (installState) {
            case 0:
                acode = "app_create";
                break;
            case 1:
                acode = "app_same";
                break;
            case 2:
                acode = "app_update";
                break;
            default:
                acode = "";
                break;
        }

        if (!Utils.isStringEmpty(acode)) {
            StudentStatisticsManager.onEvent("global", acode);
        }
    }

    private void initViews() {
        // Both clickable views get this activity as their listener, so onClick routes by view id.
        flashImage = (ImageView) findViewById(R.id.main_flash_image);
        defaultView = findViewById(R.id.main_welcome_default);
        flashLayout = (RelativeLayout) findViewById(R.id.main_flash_layout);
        thirdFlashLayout = (FrameLayout) findViewById(R.id.main_third_flash_layout);
        appLogo = (ImageView) findViewById(R.id.main_app_logo);
        nextButton = (Button) findViewById(R.id.main_next_btn);
        flashBottomLayout = (RelativeLayout) findViewById(R.id.main_flash_bottom_layout);
        nextButton.setOnClickListener(this);
        flashImage.setOnClickListener(this);

        // The cached splash image is shown only when all of these hold: no third-party ad, flash
        // info present, the current time inside the inclusive start–end window, the user logged in
        // or login not required, and a non-empty stored path to a file that exists. Example: with
        // start 1000, end 5000 and now 5000, the window check passes. When any check fails, the
        // layout's default view stays as it is.
        if (!ThirdAdManager.isThirdAd()) {
            if (flashInfo != null) {
                String welcomePage = SharedPreferencesManager.getString("shared_preferences_set",
                        "welcome_page_path", "");
                long nowTime = System.currentTimeMillis();
                long startTime = flashInfo.getStartTime();
                long endTime = flashInfo.getEndTime();
                if (nowTime >= startTime && nowTime <= endTime) {
                    if (isLoggedIn || (!flashInfo.isNeedLogin())) {
                        if (!Utils.isStringEmpty(welcomePage)) {
                            File welcomeFile = new File(welcomePage);
                            if (welcomeFile.exists()) {
                                // 加载指定图片
                                showFlashImage(welcomePage);
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载指定图片
     *
     * @param welcomePage 图片文件路径
     */
    private void showFlashImage(String welcomePage) {
        // Decoding a large image can throw OutOfMemoryError, which is caught alongside other
        // exceptions so a bad image only leaves the splash incomplete.
        try {
            flashLayout.setVisibility(View.VISIBLE);
            thirdFlashLayout.setVisibility(View.GONE);
            defaultView.setVisibility(View.GONE);
            Drawable background = Drawable.createFromPath(welcomePage);
            flashImage.setBackgroundDrawable(background);
            // Showing the logo also gives the bottom bar a white background; otherwise the bar is
            // transparent and the logo is hidden.
            if (flashInfo != null && flashInfo.isShowLogo()) {
                flashBottomLayout.setBackgroundResource(R.drawable.main_bg_white);
                appLogo.setVisibility(View.VISIBLE);
            } else {
                flashBottomLayout.setBackgroundResource(R.drawable.main_transprant);
                appLogo.setVisibility(View.GONE);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadFlashInfo() {
        // The login state is read here, not in onCreate, so navigateAfterFlash sees false until
        // this runs.
        isLoggedIn = SharedPreferencesManager.getBoolean("shared_preferences_set", "login_islogin", false);
        String jsonData = SharedPreferencesManager.getString("shared_preferences_set", "flash_link_info", "");
        if (!Utils.isStringEmpty(jsonData)) {
            try {
                flashInfo = GsonUtils.getGsson().fromJson(jsonData, FlashInfo.class);
                // The custom delay applies only when the flash info could be shown to this user,
                // which means a positive seconds value and either a logged-in user or a flash that
                // does not need login.
                if (flashInfo != null
                        && flashInfo.getShowSeconds() > 0
                        && (isLoggedIn || (!flashInfo.isNeedLogin()))) {
                    SPLASH_DELAY_MS = flashInfo.getShowSeconds() * 1000;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AppInitializer.logNetworkStatus(this);
    }

    /**
     * The delayed timer message and the next button both end up here; empty package name and URL
     * mean no third-party hand-off.
     */
    public void goNext() {
        navigateAfterFlash("", "");
    }

    /**
     * Logged-in users go to the main screen and everyone else to the guide. Both routes forward
     * the package name and download URL as intent extras.
     */
    public void navigateAfterFlash(String packageName, String packageDownloadUrl) {
        if (isLoggedIn) {
            openMain(packageName, packageDownloadUrl);
        } else {
            openGuide(packageName, packageDownloadUrl);
        }
    }

    //打开引导页
    private void openGuide(String packageName, String packageDownloadUrl) {
        Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
        // The zero transition below suppresses the default animation when switching to the guide.
        intent.putExtra("is_anim", true);
        // 第三方合作
        intent.putExtra("student_third_package_name", packageName);
        intent.putExtra("student_third_download_url", packageDownloadUrl);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    //打开游客
    private void openVisitor() {
        Intent intent = new Intent(WelcomeActivity.this, MainVisitorActivity.class);
        startActivity(intent);
        finish();
    }

    //打开主页面
    private void openMain(String packageName, String packageDownloadUrl) {
        try {
            UserInfoItem userInfo = UserInfoData.getInstance().queryLocalUserItem();
            // The user's Ktwelve value selects which main activity intent is built; without a
            // local user record an empty string is passed.
            String clazz = userInfo != null ? userInfo.getKtwelve() : "";

            Intent intent = ActivityJumpManager.jumpMainActivity(clazz);
            // 第三方合作
            intent.putExtra("student_third_package_name", packageName);
            intent.putExtra("student_third_download_url", packageDownloadUrl);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_flash_image) {
            // Taps on the splash image do nothing when there is no flash info or its link is
            // empty.
            if (flashInfo != null && !Utils.isStringEmpty(flashInfo.getLinkUrl())) {
                handleFlashLink(flashInfo.getLinkUrl());
            }

        } else if (id == R.id.main_next_btn) {
            goNext();
        }
    }

    private void handleFlashLink(String linkUrl) {
        // A link of the form "pkg###url" splits into a package name and a download URL and goes
        // through normal navigation with them. A link without the separator is treated as a web
        // address, and any parts after the second are ignored.
        String[] data = linkUrl.split("###");
        if (data.length > 1) {
            if (flashInfo != null) {
                // The statistics event is recorded only for the package hand-off branch, not for
                // plain web links.
                StudentStatisticsManager.onEventUserDefine(flashInfo.getSlotId(), flashInfo.getId(), flashInfo.getAcode());
            }
            // Cancelling the pending timer here keeps goNext from firing after this navigation
            // starts.
            handler.removeMessages(MSG_START_MAIN);
            navigateAfterFlash(data[0], data[1]);
        } else {
            openWebLink(data[0]);
        }
    }

    //打开网页
    private void openWebLink(String linkUrl) {
        if (handler != null) {
            handler.removeMessages(MSG_START_MAIN);
        }
        // Logged-in users open the link through the router's "yq_web" route, and this screen
        // closes only once navigation arrives. Other users get the common web view activity and
        // this screen closes immediately.
        if (isLoggedIn) {
            UserInfoItem userInfo = UserInfoData.getInstance().queryLocalUserItem();
            String clazz = userInfo != null ? userInfo.getKtwelve() : "";
            YQRouter.getIntance().build("yq_web").withString("load_url", linkUrl).navigation(this, new NavigationCallback() {
                @Override
                public void onFound(Postcard postcard) {
                    // When the web route resolves to something other than "main" and
                    // MainActivity is not running, the "main" route is opened as well. This
                    // means a main screen exists alongside the web page.
                    if (postcard != null && !Utils.isStringEquals(postcard.getPath(), "main") && !ToolUtil.isExitActivity(WelcomeActivity.this, MainActivity.class)) {
                        YQRouter.getIntance().build("main").navigation(WelcomeActivity.this);
                    }
                }

                @Override
                public void onLost(Postcard postcard) {

                }

                @Override
                public void onArrival(Postcard postcard) {
                    finish();
                }
            });
        } else {
            Intent intent = new Intent(this, MainCommonWebViewActivity.class);
            // The extra holds the activity class object itself, not a string.
            intent.putExtra("webview_open_type", MainCommonWebViewActivity.class);
            intent.putExtra("load_url", linkUrl);
            startActivity(intent);
            finish();
        }
    }

    private void initMultidex() {
        try {
            // Throwable is caught so that even an Error from the multidex manager does not stop
            // startup.
            MultiDexManager.getInstance().setExitAllowed(ContextProvider.getApplicationContext(), "true");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void loadApkMd5() {
        // Runs off the main thread; nothing here waits for it to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppBaseLayoutConfig.getApkMD5();
            }
        }).start();
    }

    private void startSplashTimer() {
        // Plugin updating runs first, on the calling thread, before the timer thread starts.
        initExtPlugin();
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadApkMd5();
                // The handler may already be null if onDestroy ran before this thread got here,
                // and in that case no message is posted.
                if (handler != null) {
                    // The delay is read when the message is posted, after loadFlashInfo may have
                    // changed it.
                    handler.sendEmptyMessageDelayed(MSG_START_MAIN, SPLASH_DELAY_MS);
                }
            }
        }).start();

        AppInitializer.initialize(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clearing all messages and dropping the handler stops a pending timer from navigating
            // after the screen is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 初始化评测SDK
     */
    private void initRecordEngine() {
        // Both initialisers receive the application context rather than this activity.
        RecordEngineFactory.init(ContextProvider.getApplicationContext());
        com.Vellavio.mobile.homework.primary.util.AppInitializer.init(getApplicationContext());
    }

}
