/*
 * Hosts the main screen: two bottom tabs (learn and me), each backed by a fragment kept in a
 * SparseArray keyed by the tab's view id. onCreate resolves the starting tab from the intent, then
 * saved state, then the learn tab, and restores or creates the fragments; tab clicks and later
 * intents switch between them by hiding and showing, not replacing. Update-download flags from
 * intents choose which update dialog to show. Event 3004 starts services at once and queues
 * analytics setup on a Handler 3000 ms later. A storage listener shows at most one warning dialog
 * at a time through the shared storageDialog field.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.datacollect.DataCollectHelper;
import com.Vellavio.mobile.homework.library.datacollect.DataCollectConfig;
import com.Vellavio.mobile.homework.library.datacollect.DataCollectManager;
import com.Vellavio.mobile.homework.library.helper.AppLifecycleHelper;
import com.Vellavio.mobile.homework.library.app.AppStartup;
import com.Vellavio.mobile.homework.library.push.PushSwitch;
import com.Vellavio.mobile.homework.library.app.StorageChecker;
import com.Vellavio.mobile.homework.library.state.ActivityStates;
import com.Vellavio.mobile.homework.library.state.ActivityStateManager;
import com.Vellavio.mobile.homework.library.service.ServiceManager;
import com.Vellavio.mobile.homework.primary.util.AppInitializer;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.MessageToast;
import com.Vellavio.mobile.homework.library.view.StudentNotificationTextView;
import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.library.NativeLogger;
import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.ApiConfig;
import com.Vellavio.mobile.homework.primary.manager.ActivityStatsHelper;
import com.Vellavio.mobile.homework.primary.manager.MoguStatsManager;
import com.Vellavio.mobile.homework.primary.manager.PushDispatcher;
import com.Vellavio.mobile.homework.middle.manager.UpdateCallback;
import com.Vellavio.mobile.homework.primary.util.NetworkErrorDialogManager;
import com.Vellavio.mobile.homework.middle.fragment.LearnFragment;
import com.Vellavio.mobile.homework.middle.fragment.MeFragment;
import com.Vellavio.mobile.homework.middle.view.CommonDialogs;
import com.Vellavio.mobile.homework.middle.view.Refreshable;
import com.umeng.analytics.MobclickAgent;
import com.umeng.push.UmengPushDispatchManager;
import com.sybelio.debug.DebugLogger;
import com.sybelio.download.recommend.report.DownloadReporter;
import com.sybelio.download.recommend.task.DownloadTaskManager;
import com.sybelio.download.update.track.UpdateTracker;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.download.update.manager.UpdateVersionService;
import com.sybelio.event.EventBus;
import com.sybelio.task.TaskRunner;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.utils.PreferenceHelper;
import com.sybelio.utils.ScreenMetrics;
import com.sybelio.utils.StringUtils;

public class MainActivity extends MyBaseFragmentActivity implements View.OnClickListener, ActivityStateManager.ActivityStateListener {
    /**
     * Instance logger used by onNewIntent; the base class's own logger is used elsewhere.
     */
    private DebugLogger logger2 = new DebugLogger("MainActivity");
    /**
     * Intent extra holding a fragment Class object; resolveTabIdFromIntent maps it to a tab id.
     */
    public static final String extraFragmentOpenType = "fragment_open_type";
    /**
     * Bundle key that keeps the selected tab id across recreation.
     */
    private static final String lastSelectedFragmentKey = "last_select_fragment_tag";

    /**
     * The tab view now marked selected; selectTab compares against it to skip reselecting the same
     * view.
     */
    private View selectedTabView = null;
    /**
     * View id of the active tab; 0 means no tab resolved yet, which restoreFragments treats as
     * "fall back to saved state or the learn tab".
     */
    private int selectedTabId = 0;
    private StudentNotificationTextView learnTab = null;
    private StudentNotificationTextView meTab = null;

    private Fragment currentFragment;

    /**
     * Maps each tab view id to its fragment; restoreFragments fills both entries, so lookups by
     * either tab id return a fragment.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms
     * finishes the activity.
     */
    private long lastBackPressTime = 0;

    /**
     * Update-download flags read from each new intent; their combination picks a branch in
     * handleUpdateState.
     */
    private boolean isUpdateDownloadOpen = false;
    private boolean isUpdateDownloadFail = false;
    private boolean isUpdateDownloadNotification = false;

    /**
     * Handler message code that triggers initAnalytics.
     */
    private static final int messageInitDelayed = 1;

    /**
     * Delay in milliseconds between event 3004 and the analytics setup.
     */
    private static final int initDelayMillis = 3000;

    private boolean pendingFlag;

    /**
     * Intent extra carrying raw notification data; when present it is written to the log on
     * create.
     */
    public static final String extraFromNotification = "from_noticefaction_rawdata";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The update callback is set first so later update calls in this method already have it.
        UpdateManager.getInstance().setCallback(new UpdateCallback());
        ScreenMetrics.adjust(this);
        // The layout must be set before restoreFragments, because selectTab and the fragment
        // container are looked up in it.
        setContentView(R.layout.middle_main_activity);

        // Registered early so an event 3004 posted during startup reaches onEvent; unregistered in
        // onDestroy.
        registerEventListener();
        UmengPushDispatchManager.getInstance().addUmengPushDispatcLintener(PushDispatcher.getInstance());
        // An explicit tab request in the launch intent takes priority; a result of 0 lets
        // restoreFragments fall back to saved state.
        selectedTabId = resolveTabIdFromIntent(getIntent());
        restoreFragments(savedInstanceState);
        checkUserProfile();
        if (ApiConfig.isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            CommonWebView.setWebContentsDebuggingEnabled(true);
        }
        UpdateTracker.track(getClass());

        AppStartup.init();

        // On first create the update flags still hold their default false, so none of the branches
        // in handleUpdateState run here.
        handleUpdateState();
        startUpdateService();

        // Tabs get their click listener and icons only after restoreFragments has already marked
        // the selected tab view.
        initBottomTabs();
        handleNotificationIntent(getIntent());
        showStorageWarning();

        AppLifecycleHelper.register(this);

    }

    /**
     * Runs on the Handler 3000 ms after event 3004, not during onCreate.
     */
    private void initAnalytics() {
        DataCollectHelper.init(this, null);
        DataCollectManager.getInstance().attach(this);
        DataCollectManager.getInstance().start(this, DataCollectConfig.getInstance().collectKey);
        AppInitializer.init(this);
        MoguStatsManager.init();
    }

    /**
     * Starts the services and subscribes this activity to activity-state changes, which then reach
     * onActivityStateChanged.
     */
    private void initServices() {
        ServiceManager.getInstance().startServices();
        ActivityStateManager.getInstance().register(this);
        MoguStatsManager.start();
    }

    @Override
    public void onEvent(EventBus.Event event) {
        // Only event 3004 is handled; with initAnalytics delayed, services start first and
        // analytics follow 3 seconds later.
        switch (event.type) {
        case 3004:
            initServices();
            Message message = new Message();
            message.what = messageInitDelayed;
            handler.sendMessageDelayed(message, initDelayMillis);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        logger2.error("onNewIntent");
        Log.i("XXXXX", "onNewIntent....");
        // A 0 result or the already active tab leaves the tab as is; otherwise it switches as if
        // the tab were tapped, which also logs the tab action.
        int tabId = resolveTabIdFromIntent(intent);
        if (tabId != 0 && tabId != selectedTabId) {
            onClick(findViewById(tabId));
        }
        // Each new intent overwrites all three flags, and a missing extra counts as false, so
        // flags from an earlier intent never carry over.
        if (intent != null) {
            isUpdateDownloadOpen = intent.getBooleanExtra("is_update_download_open_activity", false);
            isUpdateDownloadFail = intent.getBooleanExtra("is_update_download_fail", false);
            isUpdateDownloadNotification = intent.getBooleanExtra("is_update_download_open_notification", false);
            handleUpdateState();
        }
    }

    private void handleNotificationIntent(Intent intent) {
        if (intent != null) {
            String dataString = intent.getStringExtra(extraFromNotification);
            // Only a non-empty payload is logged; an intent without the extra leaves no trace.
            if (!StringUtils.isEmpty(dataString)) {
                LogWriter.write("global", "notification_message_open", dataString + "");
            }
        }
    }

    // 自动更新方法
    private void handleUpdateState() {
        // The three branches are mutually exclusive and all need isUpdateDownloadOpen. Open with
        // no failure or notification shows the progress dialog; open from the notification opens
        // the update dialog; open after a failure runs the failure path. Open with both fail and
        // notification set matches none.
        if (!isUpdateDownloadOpen || isUpdateDownloadFail || isUpdateDownloadNotification) {
        } else {
            logger.info("-------进度");
            MessageToast.makeText("进度").show();
            UpdateManager.getInstance().showUpdateDialog(this, false);
        }

        if (!isUpdateDownloadOpen || isUpdateDownloadFail || !isUpdateDownloadNotification) {
        } else {
            MessageToast.makeText("notification 打开的是 更新").show();
            UpdateManager.getInstance().openUpdateDialog(this);
            ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(7896);
            UpdateManager.getInstance().logUpdateEvent("update_notify_click");
        }
        if (!isUpdateDownloadOpen || !isUpdateDownloadFail || isUpdateDownloadNotification) {
        } else {
            ((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(7896);
            UpdateManager.getInstance().handleDownloadFail(this);
        }
    }

    private void startUpdateService() {
        Intent intent = new Intent(MainActivity.this, UpdateVersionService.class);
        // Passes 2 as the service's open type; UpdateVersionService interprets it.
        intent.putExtra("open_servie_type", 2);
        startService(intent);
    }

    private void startAutoDownload() {
		DownloadReporter.init("com.sybelio.jzt", ApiConfig.PRODUCT_ID, "家长端", "", PreferenceHelper.getString("shared_preferences_set", "login_session_key", ""), "200", ApiConfig.API_HOST + "v1/download/info.vpage");
		DownloadReporter.setPromptText("领取你的星星奖励");
        DownloadTaskManager.getInstance().startDownload("auto_download");
    }

    private void restoreFragments(Bundle savedInstanceState) {
        // Order of choice: tab from the intent, then tab saved in the bundle, then the learn tab.
        // Example: a cold start with no extra and no bundle gives the learn tab.
        if (selectedTabId == 0) {
            if (savedInstanceState != null) {
                selectedTabId = savedInstanceState.getInt(lastSelectedFragmentKey);
            } else {
                selectedTabId = R.id.middle_activity_bottom_tab_learn;
            }
        }
        // Fragments are found by a tag equal to the tab id as a string, the same tag used when
        // adding them, so fragments the system restored are reused instead of duplicated.
        fragments.put(R.id.middle_activity_bottom_tab_learn, getSupportFragmentManager()
                .findFragmentByTag(R.id.middle_activity_bottom_tab_learn + ""));
        fragments.put(R.id.middle_activity_bottom_tab_me, getSupportFragmentManager().findFragmentByTag(R.id.middle_activity_bottom_tab_me + ""));

        for (int iRestore = 0; iRestore < fragments.size(); iRestore++) {
            Fragment savedFragment = fragments.valueAt(iRestore);
            // Any tab with no restored fragment gets a fresh one, which is not yet added to the
            // manager.
            if (savedFragment == null) {
                int keyId = fragments.keyAt(iRestore);
                if (keyId == R.id.middle_activity_bottom_tab_me) {
                    savedFragment = new MeFragment();
                    fragments.setValueAt(iRestore, savedFragment);
                } else if (keyId == R.id.middle_activity_bottom_tab_learn) {
                    savedFragment = new LearnFragment();
                    fragments.setValueAt(iRestore, savedFragment);
                }
            }
        }

        currentFragment = fragments.get(selectedTabId);

        // On a fresh start only the selected fragment is added; the other is added later by
        // switchFragment on first use.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.middle_main_activity_fragment_container, currentFragment, selectedTabId + "").commitAllowingStateLoss();
        } else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            for (int iRestore = 0; iRestore < fragments.size(); iRestore++) {
                // After recreation the selected fragment is shown and every other added fragment
                // hidden, so only one is visible.
                if (fragments.keyAt(iRestore) == selectedTabId) {
                    fragmentTransaction.show(fragments.valueAt(iRestore));
                } else if (fragments.valueAt(iRestore).isAdded()) {
                    fragmentTransaction.hide(fragments.valueAt(iRestore));
                }
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
        selectTab(findViewById(selectedTabId));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stored before super so the bundle carries the tab id read back in restoreFragments.
        outState.putInt(lastSelectedFragmentKey, selectedTabId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // A null view, such as one from a failed findViewById, is ignored.
        if (v != null) {
            selectTab(v);
            // selectedTabId is updated before switchFragment, which uses it as the tag when adding
            // a fragment for the first time.
            selectedTabId = v.getId();
            switchFragment(fragments.get(selectedTabId));
            if (selectedTabId == R.id.middle_activity_bottom_tab_learn) {
                LogWriter.writeAction("main", "tab_study");
            } else if (selectedTabId == R.id.middle_activity_bottom_tab_me) {
                LogWriter.writeAction("main", "tab_user");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageIntent) {
        DebugLogger.debug("MainActivity", "requestCode = " + requestCode);
        DebugLogger.debug("MainActivity", "resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, imageIntent);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityStateManager.getInstance().notifyRestart(this);
    }

    /**
     * 根据Intent确定需要打开哪个Fragment对应的标签
     */
    private int resolveTabIdFromIntent(Intent intent) {
        if (intent != null) {
            Class<?> fragmentClass = (Class<?>) intent.getSerializableExtra(extraFragmentOpenType);
            if (fragmentClass != null) {
                if (fragmentClass == LearnFragment.class) {
                    return R.id.middle_activity_bottom_tab_learn;
                } else if (fragmentClass == MeFragment.class) {
                    return R.id.middle_activity_bottom_tab_me;
                }
            }
        }
        return 0;
    }

    private void switchFragment(Fragment fragment) {
        // needRef is set only when the tapped tab already shows its fragment; that fragment then
        // receives onSelected(1, 1) if it implements Refreshable.
        boolean needRef = false;
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != fragment) {
                // A fragment never added yet is added under the current tab tag and shown; an
                // added one is just shown. Either way the old fragment is only hidden and keeps
                // its state.
                if (!fragment.isAdded()) {
                    fragmentTransaction.hide(currentFragment)
                            .add(R.id.middle_main_activity_fragment_container, fragment, selectedTabId + "").show(fragment)
                            .commitAllowingStateLoss();
                } else {
                    fragmentTransaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
                }
                currentFragment = fragment;
            } else {
                needRef = true;
            }
            if (needRef && currentFragment instanceof Refreshable) {
                ((Refreshable) currentFragment).onSelected(1, 1);
            }
        }
    }

    private void selectTab(View view) {
        if (null != view) {
            if (null != selectedTabView) {
                // Tapping the selected tab again leaves selection state unchanged.
                if (selectedTabView == view) {
                    return;
                }

                selectedTabView.setSelected(false);
            }

            view.setSelected(true);
            selectedTabView = view;
        }
    }

    private void initBottomTabs() {
        // Each tab view gets this activity as click listener and two drawables passed to
        // setStatusId.
        learnTab = (StudentNotificationTextView) findViewById(R.id.middle_activity_bottom_tab_learn);
        learnTab.setOnClickListener(this);
        learnTab.setStatusId(R.drawable.middle_tabbar_learn, R.drawable.middle_button_main_activity_selfstudy_hot);

        meTab = (StudentNotificationTextView) findViewById(R.id.middle_activity_bottom_tab_me);
        meTab.setOnClickListener(this);
        meTab.setStatusId(R.drawable.middle_tabbar_me, R.drawable.middle_button_main_activity_answer_hot);

    }

    @Override
    protected void onDestroy() {
        // The unregister matches registerEventListener in onCreate.
        super.onDestroy();
        unregisterEventListener();
        if (null != meTab) {
            meTab.onDestory();
        }

        if (null != learnTab) {
            learnTab.onDestory();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and records 10000; a press at 11500 ms
        // differs by 1500, which is not over 2000, so the activity finishes.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            MessageToast.makeText("再点一次退出程序！").show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Releases the NetworkErrorDialogManager before the activity finishes.
            NetworkErrorDialogManager.getInstance().releaseInstance();
            finish();
        }
    }

    /**
     * Push setup runs only when a profile exists and its user id is 0.
     */
    private void checkUserProfile() {
        UserInfoManager userInfoManager = UserInfoManager.getInstance();
        if (userInfoManager != null) {
            UserInfoItem profile = userInfoManager.getUserInfo();
            if (profile != null && profile.getUser_id() == 0) {
                PushSwitch.init(this);
            }
        }
    }

    @Override
    public void onActivityStateChanged(ActivityStates.StateInfo value) {
        // State reports are skipped once the activity is finishing.
        if (!isFinishing()) {
            ActivityStatsHelper.reportStateChanged(this, value);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics and push SDKs get each resume and pause paired.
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
     * The one storage warning dialog; each callback dismisses any showing one before creating a
     * new one, so they never stack.
     */
    private Dialog storageDialog;

    /**
     * 清理提示
     */
    private void showStorageWarning() {
        // Both callbacks return at once when the activity is finishing, so no dialog is shown on a
        // closing window.
        StorageChecker.setListener(new StorageChecker.StorageListener() {

            @Override
            public void onCacheSpaceLow() {

                if (isFinishing()) {
                    return;
                }
                if (storageDialog != null && storageDialog.isShowing()) {
                    storageDialog.dismiss();
                }

                // Cache warning: confirm opens MiddleSettingActivity, cancel dismisses the dialog.
                storageDialog = CommonDialogs.createWithButtons(MainActivity.this, "", "当前存储空间不足,建议您清理缓存", new DialogHelper.DialogButtonListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent(MainActivity.this, MiddleSettingActivity.class);
                        startActivity(intent);
                    }
                }, new DialogHelper.DialogButtonListener() {
                    @Override
                    public void onClick() {
                        storageDialog.dismiss();
                    }
                }, true, "确定", "取消");
                storageDialog.show();
            }

            @Override
            public void onStorageSpaceLow() {
                if (isFinishing()) {
                    return;
                }
                if (storageDialog != null && storageDialog.isShowing()) {
                    storageDialog.dismiss();
                }
                // Storage warning: the first button dismisses the dialog and the second has an
                // empty handler.
                storageDialog = CommonDialogs.create(MainActivity.this, "", "当前储存空间不足,建议清理手机中的其他程序和数据", new DialogHelper.DialogButtonListener() {
                    @Override
                    public void onClick() {
                        storageDialog.dismiss();
                    }
                }, new DialogHelper.DialogButtonListener() {
                    @Override
                    public void onClick() {
                    }
                }, true);

                storageDialog.show();
            }
        });

    }

    private void registerEventListener() {
        EventBus.register(3004, this);
    }

    private void unregisterEventListener() {
        EventBus.unregister(3004, this);
    }

    private void sendLaunchStat() {
        TaskRunner.execute(new TaskRunner.TaskCallback() {

            @Override
            public void run() {
                NativeLogger.log(NativeLogger.EVENT_APP_LAUNCH);
            }
        });
    }

    /**
     * Created as a field on the thread that builds the activity, so handleMessage runs there; only
     * messageInitDelayed is acted on.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case messageInitDelayed:
                initAnalytics();
                break;
            }
        }
    };

}
