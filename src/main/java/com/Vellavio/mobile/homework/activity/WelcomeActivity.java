/*
 * Runs the splash screen: it reads the login flag, the first-entry flag and a cached splash
 * configuration from shared preferences, may show a cached splash image, and after a delay routes
 * to the guide screen or the home screen. initSplash must run before initViews, because initViews
 * reads flashInfo and isLoggedIn, which initSplash fills. The delayed message is posted from a
 * callback registered with LaunchHelper and handled by the handler. Tapping the splash image can
 * leave earlier and removes a pending MSG_GO_MAIN. Startup also records the first run, creates a
 * shortcut once and logs the launch status.
 */
package com.Vellavio.mobile.homework.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.bean.FlashInfo;
import com.Vellavio.mobile.homework.helper.AppInitHelper;
import com.Vellavio.mobile.homework.helper.LaunchHelper;
import com.Vellavio.mobile.homework.library.intent.IntentFactory;
import com.Vellavio.mobile.homework.library.log.EventLogger;
import com.Vellavio.mobile.homework.library.user.UserInfo;
import com.Vellavio.mobile.homework.library.user.UserStorage;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.CommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.fragment.StudyFragment;
import com.umeng.a.a_2;
import com.umeng.a.c_2;
import com.sybelio.logger.Logger;
import com.sybelio.utils.AppStatusUtils;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.StringUtils;

import java.io.File;

public class WelcomeActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Message codes posted with a delay from the launch callback and handled by the handler below.
     */
    private static final int MSG_GO_GUIDE = 100;
    private static final int MSG_GO_MAIN = 200;
    /**
     * Because it is static, a value set by initSplash lasts for the whole process. It defaults to
     * 1000 ms and is replaced by the configured seconds times 1000 only when that count is
     * positive and the login condition holds; for example, 3 seconds gives 3000 ms.
     */
    private static long showDelayMillis = 1000;

    private View defaultView;
    private RelativeLayout welcomeLayout;
    private ImageView logoImage;
    private ImageView welcomeImage;
    private Button nextButton;
    private RelativeLayout bottomLayout;

    private FlashInfo flashInfo;
    private boolean isLoggedIn;
    Logger logger = new Logger("WelcomeActivity");
    /**
     * Both messages check isFinishing again, so a delayed message that arrives after the activity
     * has closed does nothing. MSG_GO_GUIDE always opens the guide, while MSG_GO_MAIN goes through
     * navigate and still chooses between guide and home from isLoggedIn.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GO_GUIDE:
                    if (!isFinishing()) {
                        goToGuide("", "");
                    }
                    break;
                case MSG_GO_MAIN:
                    if (!isFinishing()) {
                        goNext();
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
        setContentView(R.layout.main_welcome);
        a_2.b(StringUtils.getMetaDataValue(ContextProvider.getContext(), "UMENG_CHANNEL"));
        initSplash();
        initViews();

        trackLaunchState();

        setCheckUpdateOnResume(false);

        AppInitHelper.init();
    }

    public static final int FLAG_ONE = 1;

    private void trackLaunchState() {
        // The first-run flag defaults to true, so on the first launch the shortcut is created and
        // the flag is then stored as false, which keeps later launches from repeating it.
        boolean FLAG_ZERO = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_first_run", true);
        if (FLAG_ZERO) {
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_first_run", false);
            // 安装快捷图标
            StringUtils.createShortcut(this, WelcomeActivity.class, getString(R.string.app_name), R.drawable.icon, true);
        }

        String EXTRA_BOOT_FROM = "";
        // Status 0, 1 and 2 map to event names; any other value leaves the name empty, and no
        // event is logged.
        int currentAppRunStatus = AppStatusUtils.getLaunchStatus(this);
        switch (currentAppRunStatus) {
            case 0:
                EXTRA_BOOT_FROM = "app_create";
                break;
            case 1:
                EXTRA_BOOT_FROM = "app_same";
                break;
            case 2:
                EXTRA_BOOT_FROM = "app_update";
                break;
            default:
                break;
        }
        if (!StringUtils.isEmpty(EXTRA_BOOT_FROM)) {
            EventLogger.logEvent("global", EXTRA_BOOT_FROM);
        }
    }

    private void initViews() {
        welcomeImage = (ImageView) findViewById(R.id.welcome_image);
        defaultView = findViewById(R.id.welcome_default);
        welcomeLayout = (RelativeLayout) findViewById(R.id.welcome_layout);
        logoImage = (ImageView) findViewById(R.id.main_app_logo);
        nextButton = (Button) findViewById(R.id.main_next_btn);
        bottomLayout = (RelativeLayout) findViewById(R.id.main_flash_bottom_layout);
        nextButton.setOnClickListener(this);
        welcomeImage.setOnClickListener(this);
        String localFlash = SharedPreferencesManager.getString("shared_preferences_set",
                "welcome_page_path", "");
        long presentTime = System.currentTimeMillis();
        long startTime = flashInfo.getStartTime();
        long endTime = flashInfo.getEndTime();
        // The image is shown only when all of these hold: the current time lies within start and
        // end inclusive, the user is logged in or the configuration does not require login, the
        // stored path is non-empty, and the file exists. Example: with start 1000 and end 2000, a
        // current time of 1500 passes and 2001 fails.
        if (presentTime >= startTime && presentTime <= endTime) {
            if (isLoggedIn || !flashInfo.isNeedLogin()) {
                if (!StringUtils.isEmpty(localFlash)) {
                    File file = new File(localFlash);
                    if (file.exists()) {
                        showFlashImage(localFlash);
                    }
                }
            }
        }
    }

    /**
     * Swaps the default view for the splash layout and loads the image from disk. OutOfMemoryError
     * and other exceptions are caught and printed, and any visibility changes already made before
     * the failure stay in place.
     */
    private void showFlashImage(String flashImage) {
        try {
            welcomeLayout.setVisibility(View.VISIBLE);
            defaultView.setVisibility(View.GONE);
            welcomeImage.setBackgroundDrawable(Drawable.createFromPath(flashImage));
            // With the logo shown, the bottom area gets a white background; otherwise it is
            // transparent and the logo is hidden.
            if (flashInfo.isShowLogo()) {
                bottomLayout.setBackgroundResource(R.drawable.bg_white);
                logoImage.setVisibility(View.VISIBLE);
            }
            else {
                bottomLayout.setBackgroundResource(R.drawable.transprant);
                logoImage.setVisibility(View.GONE);
            }
        }
        catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }

    /**
     * 闪屏界面初始化
     */
    public void initSplash() {

        isLoggedIn = SharedPreferencesManager.getBoolean("shared_preferences_set", "login_islogin", false);
        // Defaults to false, and the launch callback stores true, so the first launch goes
        // straight to the guide while later launches go through navigate.
        final boolean isFirstIn = SharedPreferencesManager.getBoolean("shared_preferences_set", "is_first_in", false);
        SharedPreferencesManager.getInt("shared_preferences_set", "versioncode",
                0);
        StringUtils.init(this);
        // 闪屏配置
        String localJson = SharedPreferencesManager.getString("shared_preferences_set",
                "flash_link_info", "");
        flashInfo = JsonUtils.getGson().fromJson(localJson, FlashInfo.class);
        // A null parse result is replaced with a new FlashInfo, so initViews and onClick can call
        // its getters.
        if (flashInfo == null) {
            flashInfo = new FlashInfo();
        }

        if (flashInfo.getShowSeconds() > 0) {
            if (isLoggedIn || !flashInfo.isNeedLogin()) {
                showDelayMillis = flashInfo.getShowSeconds() * 1000;
            }
        }

        // The routing message is posted only from this callback, so the splash delay counts from
        // whenever LaunchHelper runs it.
        LaunchHelper.setLaunchCallback(this, new Runnable() {
            @Override
            public void run() {
                // 不是第一次进入 才可以直接进入
                if (isFirstIn) {
                    handler.sendEmptyMessageDelayed(MSG_GO_MAIN, showDelayMillis);
                }
                else {
                    SharedPreferencesManager.putBoolean("shared_preferences_set", "is_first_in",
                            true);
                    handler.sendEmptyMessageDelayed(MSG_GO_GUIDE, showDelayMillis);
                }
            }
        });
        LaunchHelper.launch(this);
    }

    public void goNext() {
        navigate("", "");
    }

    /**
     * The package name and download URL are passed along as extras to whichever screen opens; the
     * normal path passes empty strings.
     */
    public void navigate(String packageName, String downloadUrl) {
        if (isLoggedIn) {
            goToMain(packageName, downloadUrl);
        }
        else {
            goToGuide(packageName, downloadUrl);
        }
    }

    private void goToGuide(String packageName, String downloadUrl) {
        Intent intent = new Intent();
        intent.setClass(WelcomeActivity.this, GuideActivity.class);
        intent.putExtra("is_anim", true);
        intent.putExtra("student_third_package_name", packageName);
        intent.putExtra("student_third_download_url", downloadUrl);
        startActivity(intent);
        // A 0, 0 transition turns off the animation between the splash and the guide.
        overridePendingTransition(0, 0);
        finish();
    }

    // 已登录用户直接进入首页
    private void goToMain(String packageName, String downloadUrl) {
        // The home intent depends on the school type, which is empty when there is no current
        // user. NEW_TASK with CLEAR_TASK clears the existing task, including this activity, so
        // finish() is not called here; an exception is printed and leaves the splash screen up.
        try {
            UserInfo userInfo = UserStorage.getInstance().getCurrentUser();
            Intent intent = IntentFactory.createHomeIntent(userInfo != null ? userInfo.getSchoolType() : "");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("student_third_package_name", packageName);
            intent.putExtra("student_third_download_url", downloadUrl);
            startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        c_2.b(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        c_2.a(this);
        JPushInterface.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping the image does nothing unless the configuration has a non-empty link.
        if (v.getId() == R.id.welcome_image) {
            if (!StringUtils.isEmpty(flashInfo.getLinkUrl())) {
                openLink(flashInfo.getLinkUrl());
            }

        }
        else if (v.getId() == R.id.main_next_btn) {
            goNext();
        }
    }

    /**
     * The link is split on "###". With two or more parts, an event is logged, the pending
     * MSG_GO_MAIN is removed, and the first two parts are routed as package name and download URL;
     * for example, "a###b" gives package "a" and URL "b". A link without the separator goes whole
     * to openWebPage.
     */
    private void openLink(String link) {
        // 可能是第三方link
        String[] urlArray = link.split("###");
        if (urlArray.length > 1) {
            EventLogger.logEvent(flashInfo.getSlotId(), flashInfo.getId(), flashInfo.getAcode());
            handler.removeMessages(MSG_GO_MAIN);
            navigate(urlArray[0], urlArray[1]);
        }
        else {
            // 可能是内部跳转
            openWebPage(urlArray[0]);
        }
    }

    /**
     * 广告跳转
     *
     * @param urlString
     */
    private void openWebPage(String urlString) {
        // The pending MSG_GO_MAIN is removed first, so the delayed routing cannot start a second
        // screen.
        handler.removeMessages(MSG_GO_MAIN);
        Intent intent;
        if (isLoggedIn) {
            UserInfo userInfo = UserStorage.getInstance().getCurrentUser();
            String schoolType = "";
            if (userInfo != null) {
                schoolType = userInfo.getSchoolType();
            }
            // Logged-in users of the two school types listed here get MiddleCommonWebViewActivity;
            // every other school type, including an empty one, gets CommonWebViewActivity.
            if (StringUtils.isEqual(schoolType, "JUNIOR_SCHOOL") || StringUtils.isEqual(schoolType, "SENIOR_SCHOOL")) {
                intent = new Intent(this, MiddleCommonWebViewActivity.class);
            }
            else {
                intent = new Intent(this, CommonWebViewActivity.class);
            }
            intent.putExtra("fragment_open_type", StudyFragment.class);
        }
        else {
            // Users who are not logged in get a separate web view screen.
            intent = new Intent(this, MainCommonWebViewActivity.class);
            intent.putExtra("webview_open_type", MainCommonWebViewActivity.class);
        }

        intent.putExtra("load_url", urlString);
        startActivity(intent);
        // Finishes right after starting the web page, so going back from it does not return to the
        // splash screen.
        finish();
    }
}
