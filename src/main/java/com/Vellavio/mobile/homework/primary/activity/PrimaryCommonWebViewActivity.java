/*
 * Hosts a single PrimaryWebViewFragment for a URL passed in the intent, and handles orientation,
 * notification-click statistics, analytics, back navigation and where to go on exit. onCreate adds
 * the fragment with all intent extras as its arguments, then closes at once if load_url is empty.
 * The activity listens for event 1037 from registerEventListener until finish. If that event
 * arrives, finish returns RESULT_OK to the caller, and a fragment_open_type extra makes finish
 * open MainActivity too. Back presses go to the topmost JS-bridge web view fragment instead of
 * closing the activity.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.library.manager.FragmentNoteStateNotSaveManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.fragment.webview.PrimaryAbstractWebViewFragment;
import com.Vellavio.mobile.homework.primary.fragment.webview.PrimaryWebViewFragment;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.framgent.AbstractJsBridgeWebViewFragment;
import com.sybelio.library.xwalk.XWalkHelper;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.List;

import org.json.JSONObject;

public class PrimaryCommonWebViewActivity extends MyBaseFragmentActivity {

    private String                   loadUrl = "";
    private String                   loadParams;
    private String                   loadTitle = "";
    private String                   loadUrlHeader = "";
    private Class<?>                 fragmentOpenType;
    protected String                 fromModule;
    /**
     * Set to 1037 by onHandleEvent and otherwise left at -1, so finish sets a result only after
     * that event.
     */
    private int                      receivedEventId = -1;

    private FragmentNoteStateNotSaveManager  fragmentStateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_common_webview_fragment_activity);
        // XWalk is initialised before the fragment that hosts the web view is created.
        XWalkHelper.initXWalk(this);
        loadUrl = getIntent().getStringExtra("load_url");
        loadParams = getIntent().getStringExtra("load_params");
        loadTitle = getIntent().getStringExtra("load_title");
        String orientation = getIntent().getStringExtra("orientation");
        // Must hold a Class. When present, finish() opens MainActivity with it.
        fragmentOpenType = (Class) getIntent().getSerializableExtra("fragment_open_type");
        fromModule = getIntent().getStringExtra("from_module");
        loadUrlHeader = getIntent().getStringExtra("load_url_header");
        // Only a fresh start adds the fragment. On re-creation the fragment manager restores the
        // saved one, and adding again would stack a duplicate.
        if (null == savedInstanceState) {
            PrimaryAbstractWebViewFragment webViewFragment = new PrimaryWebViewFragment();
            Bundle bundle = getIntent().getExtras();
            // The fragment receives every intent extra plus key_is_immersive set to true.
            bundle.putBoolean("key_is_immersive", true);
            webViewFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            transaction
                    .add(R.id.primary_fragment_group, webViewFragment, "commonwebView");
            transaction.addToBackStack("commonwebView");
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            transaction.commitAllowingStateLoss();
        }

        // The fragment is already committed by this point. An empty URL shows a toast and
        // finishes, returning before the notification, orientation and listener steps.
        if (Utils.isStringEmpty(loadUrl)) {
            YQZYToast.getCustomToast("加载的Url为空。").show();
            finish();
            return;
        }

        handleNotificationIntent(getIntent());
        applyOrientation(orientation);

        registerEventListener();
        //生成fragment状态管理器
        fragmentStateManager = new FragmentNoteStateNotSaveManager();
    }

    private void registerEventListener() {
        EventCenterManager.addEventListener(1037, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics library can time each visible
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    public void finish() {
        // The caller sees RESULT_OK only when event 1037 arrived while this screen was open.
        if (1037 == receivedEventId) {
            setResult(Activity.RESULT_OK, new Intent());
        }
        //跳转Fragment类型
        if (fragmentOpenType != null) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("fragment_open_type", fragmentOpenType);
            startActivity(intent);
        }
        // Unregistering here ties the listener's life to finish, not to onDestroy.
        unregisterEventListener();
        super.finish();
    }

    private void unregisterEventListener() {
        EventCenterManager.deleteEventListener(1037, this);
    }

    private void handleNotificationIntent(Intent intent) {
        if (intent != null) {
            String noticeFactionRaw = intent.getStringExtra("from_noticefaction_rawdata");
            // The raw string is logged first. The JSON parse then pulls the fields s and notifyId,
            // and a parse failure only prints the trace, so the first event stays logged.
            if (!Utils.isStringEmpty(noticeFactionRaw)) {
                StudentStatisticsManager.onEvent("global", "notification_message_open", "" + noticeFactionRaw);
                try {
                    JSONObject obj = new JSONObject(noticeFactionRaw);
                    StudentStatisticsManager.onEventInfo("m_mJOVpgSN", "notification_click", obj.optString("s"), obj.optString("notifyId"), "message", noticeFactionRaw);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void applyOrientation(String orientation) {
        // Only the exact string landscape selects landscape; null or any other value gives
        // portrait.
        if (Utils.isStringEquals(orientation, "landscape")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void initStatusBar() {
        statusBar = StatusBarUtil.with(this);
        statusBar.statusBarDarkFont(true).navigationBarEnable(true).keyboardEnable(true).init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        try {
            // Back goes to the last fragment in the manager's list when it is a JS-bridge web view
            // fragment, and nothing happens if the last fragment is of another type. The activity
            // finishes itself only when there are no fragments or when this lookup throws.
            int fragSize = getSupportFragmentManager().getFragments().size();
            if (fragSize > 0) {
                List<Fragment> list = getSupportFragmentManager().getFragments();
                Fragment fragment = list.get(list.size() - 1);
                if (null != fragment && fragment instanceof AbstractJsBridgeWebViewFragment) {
                    ((AbstractJsBridgeWebViewFragment) fragment).onBackPressed();
                }
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is handled on key down by calling onBackPressed directly, so the down event never
        // reaches super.dispatchKeyEvent.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.onBackPressed();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        super.onHandleEvent(message);
        // Records the event so finish can report RESULT_OK later.
        if (message.mEvent == 1037) {
            receivedEventId = 1037;
        }
    }

    @Override
    protected boolean shouldLogoutOnCreate() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存状态，防止出现状态丢失的错误
        fragmentStateManager.invokeFragmentManagerNoteStateNotSaved(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Repeats the call made in onSaveInstanceState, this time after the activity has stopped.
        fragmentStateManager.invokeFragmentManagerNoteStateNotSaved(this);
    }
}
