/*
 * Hosts one web page fragment whose URL, title and display options come from intent extras.
 * onCreate first merges any deep-link parameters from the intent's data URI into those extras,
 * then reads them. It logs opens that came from a notification. On a first creation only, it adds
 * either a CrossWalk or a standard web view fragment, tagged "common_webview", with the values as
 * arguments. Back presses are sent to that fragment's handleBack while the back stack is
 * non-empty. finish can reopen MainActivity and post a refresh event.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.helper.AppLifecycleHelper;
import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.library.launcher.ThirdPartyLauncher;
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.deeplink.DeepLinkParser;
import com.Vellavio.mobile.homework.middle.fragment.webview.MiddleAbstractWebViewFragment;
import com.Vellavio.mobile.homework.middle.fragment.webview.MiddleCommonCrossWalkFragment;
import com.Vellavio.mobile.homework.middle.fragment.webview.MiddleCommonWebViewFragment;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.event.EventCenter;
import com.sybelio.utils.StringUtils;

/**
 * 通用的webview Activity
 *
 */
public class MiddleCommonWebViewActivity extends MyBaseFragmentActivity {

    /**
     * The "" default only survives when there is no intent; getStringExtra returns null for a
     * missing key, so a missing "load_url" leaves this null before formatUrl runs.
     */
    private String loadUrl = "";
    private String title = "";

    private String params = "";
    private boolean isO2o = false;
    /**
     * When non-null, finish starts MainActivity with this class under "fragment_open_type".
     */
    private Class<?> fragmentType;
    // 关闭时是否刷新作业数据
    private boolean freshHomeworkInfo = false;
    /**
     * Must be read before createFragment runs, because createFragment uses it to decide whether
     * CrossWalk is supported.
     */
    private String fromWhere = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLifecycleHelper.onActivityCreate(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // These locals keep their defaults when there is no intent, and they are copied into the
        // fragment arguments in either case.
        boolean showFeedbackIcon = false;
        String loadHeader = "";
        boolean closeHelp = false;
        boolean showCloseButton = false;
        boolean full_screen = false;
        String quitMsg = "";
        String waysOfScreen = "";
        String new_core = "";
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                Bundle deepLinkBundle = DeepLinkParser.parse(uri);
                if (deepLinkBundle != null) {
                    // Deep-link values go into the intent extras before anything is read, so a URI
                    // and explicit extras are read the same way. A URI key with the same name
                    // replaces an extra that is already there.
                    getIntent().putExtras(deepLinkBundle);
                }
            }

            loadUrl = getIntent().getStringExtra("load_url");
            title = getIntent().getStringExtra("key_title");
            params = getIntent().getStringExtra("key_params");
            isO2o = getIntent().getBooleanExtra("key_is_o2o", false);
            fragmentType = (Class<?>) getIntent().getSerializableExtra("fragment_open_type");
            freshHomeworkInfo = getIntent().getBooleanExtra("fresh_homework_info", false);
            showFeedbackIcon = getIntent().getBooleanExtra("show_feedback_icon", false);
            loadUrl = ThirdPartyLauncher.formatUrl(loadUrl);
            loadHeader = getIntent().getStringExtra("load_url_header");
            closeHelp = getIntent().getBooleanExtra("closeHelp", false);
            showCloseButton = getIntent().getBooleanExtra("show_close_bt", false);
            full_screen = getIntent().getBooleanExtra("full_screen", false);

            //退出提示语
            quitMsg = getIntent().getStringExtra("quitMsg");

            waysOfScreen = getIntent().getStringExtra("orientation");

            new_core = getIntent().getStringExtra("new_core");
            fromWhere = getIntent().getStringExtra("key_from_where");
        }

        // Runs on every creation, including recreation, so a notification open may be logged again
        // after a configuration change.
        logNotificationOpen(getIntent());

        setContentView(R.layout.middle_common_webview_group);
        // After recreation the fragment manager restores the existing fragment on its own; adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            MiddleAbstractWebViewFragment fragment = createFragment(new_core);
            Bundle bundle = new Bundle();
            bundle.putString("load_url", loadUrl);
            bundle.putString("key_title", title);
            bundle.putBoolean("key_is_o2o", isO2o);
            bundle.putString("key_params", params);
            bundle.putBoolean("show_feedback_icon", showFeedbackIcon);
            bundle.putString("load_url_header", loadHeader);
            bundle.putBoolean("closeHelp", closeHelp);
            bundle.putBoolean("show_close_bt", showCloseButton);
            bundle.putBoolean("full_screen", full_screen);
            bundle.putString("orientation", waysOfScreen);
            bundle.putString("quitMsg", quitMsg);
            bundle.putString("key_from_where", fromWhere);
            fragment.setArguments(bundle);
            transaction.add(R.id.middle_fragment_group, fragment, "common_webview");
            // Putting the fragment on the back stack makes the entry count 1, so onBackPressed
            // calls handleBack instead of finishing at once.
            transaction.addToBackStack("common_webview");
            // Allows the commit even if state was already saved, at the cost of possibly losing
            // this transaction on restore.
            transaction.commitAllowingStateLoss();
        }
        // Applied on every creation, since the orientation request is not carried over by the
        // restored fragment.
        setOrientation(waysOfScreen);
    }

    @Override
    public void onBackPressed() {
        try {
            // With at least one entry, the fragment decides what back means, for example
            // navigating its page history. With none, or if anything throws, the activity
            // finishes.
            int index = getSupportFragmentManager().getBackStackEntryCount();
            if (index > 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", index - 1);
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("common_webview");
                // If the tag is not found, or the fragment is another type, the back press does
                // nothing.
                if (fragment != null && fragment instanceof MiddleAbstractWebViewFragment) {
                    ((MiddleAbstractWebViewFragment) fragment).handleBack();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            finish();
        }

    }

    /**
     * CrossWalk is used only when both conditions hold. For example, new_core "crossWalk" with
     * supportsCrossWalk false still gives the standard fragment.
     */
    protected MiddleAbstractWebViewFragment createFragment(String new_core) {
        return (AppLifecycleHelper.supportsCrossWalk(this, this.fromWhere) && StringUtils.isEqual(new_core, "crossWalk")) ? new MiddleCommonCrossWalkFragment() : new MiddleCommonWebViewFragment();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up event is intercepted, so onBackPressed runs once per press; key-down and
        // all other keys take the default path.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            onBackPressed();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    private void logNotificationOpen(Intent intent) {
        if (intent != null) {
            String msgRawData = intent.getStringExtra("from_noticefaction_rawdata");
            // Only intents carrying non-empty raw notification data are logged; ordinary launches
            // return here.
            if (StringUtils.isEmpty(msgRawData)) {
                return;
            }

            LogWriter.log("global", "notification_message_open", msgRawData + "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // Every close path goes through here, including onBackPressed and its exception fallback,
        // so the return to MainActivity and the event 3001 post happen however the page is left.
        if (fragmentType != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fragment_open_type", fragmentType);
            startActivity(intent);
        }

        if (freshHomeworkInfo) {
            EventCenter.post(new EventCenter.Event(3001));
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * 设置Activity的 屏幕方向
     *
     * @param waysOfScreen
     */
    public void setOrientation(String waysOfScreen) {
        // Only the exact value "landscape" gives landscape. Anything else, including null or "",
        // forces portrait.
        if (StringUtils.isEqual(waysOfScreen, "landscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


}
