/*
 * Hosts the app's main screen: three bottom tabs, each backed by a fragment that is kept in a
 * SparseArray keyed by the tab view's id and shown or hidden in one container instead of being
 * replaced. onCreate reads update flags and the requested tab from the launching intent, builds
 * tabs and fragments, then handles update, deep-link and notification-tracking work; onNewIntent
 * repeats the same intent handling for an instance that is already running. selectedTabId is the
 * shared key for fragment tags, saved state and the highlighted tab view. Update-download progress
 * arrives as EventManager event 1015 and is drawn onto UpdateLogger's progress dialog.
 */
package com.Vellavio.mobile.homework.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.Vellavio.mobile.homework.AppConfig;
import com.Vellavio.mobile.homework.MyApplication;
import com.Vellavio.mobile.homework.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.my.LoginActivity;
import com.Vellavio.mobile.homework.activity.my.OtoActiivty;
import com.Vellavio.mobile.homework.datacollection.manager.DataCollectionHelper;
import com.Vellavio.mobile.homework.datacollection.manager.DataCollectionManager;
import com.Vellavio.mobile.homework.fragment.ClassFragment;
import com.Vellavio.mobile.homework.fragment.StudyFragment;
import com.Vellavio.mobile.homework.fragment.UserFragmentNew;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.update.DownloadProgress;
import com.Vellavio.mobile.homework.update.UpdateLogger;
import com.Vellavio.mobile.homework.update.UpdateVersionService;
import com.Vellavio.mobile.homework.view.AnimlTitle;
import com.Vellavio.mobile.homework.view.DataCallback;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.download.sdk.config.DialogLayoutConfig;
import com.sybelio.download.sdk.config.DownloadConfig;
import com.sybelio.download.sdk.service.DownloadTaskManager;
import com.sybelio.utils.ActivityHelper;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.utils.PreferenceUtils;

public class MainActivity extends MyBaseFragmentActivity implements View.OnClickListener, EventManager.EventListener {

    /** 是否启动主页面，因为进度，失败等被打开 **/
    private boolean isUpdateDownloadOpenActivity = false;
    /**
     * Set from the launching intent together with the flag above; handleUpdateIntent picks
     * progress, notification or failure handling from the combination of all three.
     */
    private boolean isUpdateDownloadFail = false;
    private boolean isUpdateDownloadOpenNotification = false;

    /**
     * Tab view currently marked selected; setSelectedTab compares against it so reselecting the
     * same view changes nothing.
     */
    private View selectedView = null;
    /**
     * Resource id of the active tab; 0 means no tab requested yet, which initFragments replaces
     * with the saved or default tab.
     */
    private int selectedTabId = 0;
    /**
     * Tab active before the last click; switchFragment reads it to choose the slide direction when
     * the middle class tab is entered.
     */
    private int previousTabId = 0;

    private AnimlTitle studyTab = null;
    private AnimlTitle classTab = null;
    private AnimlTitle userTab = null;

    /**
     * Extra key constants; FRAGMENT_OPEN_TYPE_EXTRA carries a fragment Class that
     * getFragmentOpenTab maps to a tab id.
     */
    public static final String OPEN_HOMEWORK_EXTRA = "is_open_homework";
    public static final String FRAGMENT_OPEN_TYPE_EXTRA = "fragment_open_type";

    /**
     * Values expected under FROM_NOTICEFACTION_EXTRA; trackNotificationOpen maps each one to
     * statistics events.
     */
    public static final String FROM_NOTICEFACTION_EXTRA = "from_noticefaction";
    public static final String FROM_NOTICEFACTION_DEFAULT = "from_noticefaction_default";
    public static final String FROM_NOTICEFACTION_ASSIGN = "from_noticefaction_assign";
    public static final String FROM_NOTICEFACTION_CHECK = "from_noticefaction_check";
    public static final String FROM_NOTICEFACTION_OPERATION = "from_noticefaction_operation";
    public static final String FROM_NOTICEFACTION_SCHOOL_MESSAGE = "from_noticefaction_school_message";
    public static final String FROM_NOTICEFACTION_TEACHER_REWARD = "from_noticefaction_teacher_reward";

    /**
     * Keyed by tab view id; initFragments fills it with fragments found in the manager by tag, or
     * with new instances.
     */
    private SparseArray<Fragment> fragments = new SparseArray<Fragment>();

    /**
     * Bundle key under which onSaveInstanceState stores selectedTabId.
     */
    private static final String LAST_SELECT_FRAGMENT_TAG_KEY = "last_select_fragment_tag";
    /**
     * Fragment currently shown; switchFragment hides it before showing the next one.
     */
    private Fragment currentFragment;

    /**
     * Time of the last back press that showed the exit toast; with 0 the first press shows the
     * toast.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("AAAAA", "onCreate");

        if (savedInstanceState != null) {
            Log.i("AAAAA", "onCreate onSaveInstanceState=" + savedInstanceState);
        } else {
            Log.i("AAAAA", "onCreate savedInstanceState=null");
        }

        ActivityHelper.register(this);
        setContentView(R.layout.main_activity);
        // Missing extras default to false, so a normal launch runs none of the update branches in
        // handleUpdateIntent.
        isUpdateDownloadOpenActivity = getIntent().getBooleanExtra("is_update_download_open_activity", false);
        isUpdateDownloadFail = getIntent().getBooleanExtra("is_update_download_fail", false);
        isUpdateDownloadOpenNotification = getIntent().getBooleanExtra("is_update_download_open_notification", false);

        // Read before initFragments because initFragments only falls back to the saved or default
        // tab while this is still 0.
        selectedTabId = getFragmentOpenTab(getIntent());

        // Tab views must exist before initFragments, whose final setSelectedTab call reaches
        // updateTabTitles and needs studyTab, classTab and userTab set.
        initTabViews();
        initFragments(savedInstanceState);
        // 处理更新的意图
        handleUpdateIntent();
        trackNotificationOpen(getIntent());

        Intent intent = getIntent();
        // Deep links are skipped when restoring from saved state, so a recreated activity does not
        // reopen the paper from its original intent.
        if (intent != null && savedInstanceState == null) {
            /** 根据 Intent 来确定 进入作业或者论文 **/
            openHomework(intent);
        }

        DataCollectionHelper.start(this);
        // 开始更新服务
        startUpdateService();
        // Sets the dialog layouts and download configuration, then starts the auto_download task.
        initSdkServices();

        DataCollectionManager.getInstance().init(this);
    }

    /**
     * 根据Intent进入作业或者论文
     */
    private void openHomework(Intent intent) {
        Log.i("AAAAA", "openHomework");
        // Logged out: open login and finish this activity; finish only schedules closing, so the
        // code after it still runs and saves a matching paper link for the logged-in branch to
        // open later.
        if (!MyApplication.getInstance().isLoggedIn()) {// 表示没有登录
            Intent loginActivity = new Intent(this, LoginActivity.class);
            startActivity(loginActivity);
            // 关闭当前页
            finish();

            // 保存意图，登录后再打开
            if (isHomeworkPaperIntent(intent)) {
                // Example: a link with event=openpaper and a paper value starting with the
                // configured prefix stores that paper value as the url and openpaper as the type.
                String message = intent.getData().getQueryParameter("paper");
                PreferenceUtils.putString("shared_preferences_set", "shared_preferences_app_pager_url", message);
                PreferenceUtils.putString("shared_preferences_set", "shared_preferences_app_pager_type", "openpaper");
            }
        } else {
            // 已经登陆的状况下 是否存在保存的意图 如果有需要进行响应
            if (PreferenceUtils.getString("shared_preferences_set", "shared_preferences_app_pager_type", "").equals("openpaper")) {
                String open_paper_url = PreferenceUtils.getString("shared_preferences_set", "shared_preferences_app_pager_url", "");
                // An empty stored url falls through to checking the current intent.
                if (!DisplayUtil.isEmpty(open_paper_url)) {

                    Log.i("AAAAA", "relogin_openHomework");
                    Intent oto = new Intent(this, OtoActiivty.class);
                    oto.putExtra("load_url", open_paper_url);
                    startActivity(oto);

                    PreferenceUtils.putString("shared_preferences_set", "shared_preferences_app_pager_url", "");
                    PreferenceUtils.putString("shared_preferences_set", "shared_preferences_app_pager_type", "");
                    return;
                }
            }

            // Same check as in the logged-out branch, but here the paper url opens directly in
            // OtoActiivty under the load_url extra.
            if (isHomeworkPaperIntent(intent)) {
                String message = intent.getData().getQueryParameter("paper");
                Intent oto = new Intent(this, OtoActiivty.class);
                oto.putExtra("load_url", message);
                startActivity(oto);
                Log.i("AAAAA", "out_openHomework");
            }
        }
    }

    /**
     * True only for an ACTION_VIEW intent whose data has event=openpaper and a paper parameter
     * starting with AppConfig.PAPER_URL_PREFIX; a missing uri or parameter returns false, so
     * callers can read the paper parameter knowing it is present.
     */
    public boolean isHomeworkPaperIntent(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String event = uri.getQueryParameter("event");
                String paper = uri.getQueryParameter("paper");
                if (event != null && paper != null && event.equals("openpaper") && paper.startsWith(AppConfig.PAPER_URL_PREFIX)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i("AAAAA", "onNewIntent");
        super.onNewIntent(intent);
        trackNotificationOpen(intent);
        /**
         * 切换到 Intent 指定的页签
         */
        int openTabId = getFragmentOpenTab(intent);
        // 0 means the intent named no tab; switching goes through onClick so statistics, fragment
        // switch and title state match a user tap.
        if (openTabId != 0 && openTabId != selectedTabId) {
            onClick(findViewById(openTabId));
        }

        /** 根据 Intent 来确定 进入作业或者论文 **/
        if (intent != null) {
            // Runs for every new intent, unlike onCreate, which skips it after a state restore.
            openHomework(intent);
        }

        // 更新进来的重新判断下下
        if (intent != null) {
            // Flags are reread so an intent without them resets all three to false and
            // handleUpdateIntent then does nothing.
            isUpdateDownloadOpenActivity = intent.getBooleanExtra("is_update_download_open_activity", false);
            isUpdateDownloadFail = intent.getBooleanExtra("is_update_download_fail", false);
            isUpdateDownloadOpenNotification = intent.getBooleanExtra("is_update_download_open_notification", false);
            // 处理更新的意图
            handleUpdateIntent();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Restores or creates the three tab fragments and shows only the selected one; it relies on
     * selectedTabId already holding any tab requested by the intent.
     */
    private void initFragments(Bundle savedInstanceState) {
        // An explicit tab from the intent wins over the saved tab; with neither, the study tab is
        // used.
        if (selectedTabId == 0) {
            if (savedInstanceState != null) {
                selectedTabId = savedInstanceState.getInt(LAST_SELECT_FRAGMENT_TAG_KEY);
            } else {
                selectedTabId = R.id.main_activity_bottom_tab_study;
            }
        }

        // Fragments are looked up by tag, the tab id as a string, so after recreation the
        // instances the manager restored are reused instead of added a second time.
        fragments.put(R.id.main_activity_bottom_tab_study, getSupportFragmentManager().findFragmentByTag("" + R.id.main_activity_bottom_tab_study));
        fragments.put(R.id.main_activity_bottom_tab_class, getSupportFragmentManager().findFragmentByTag("" + R.id.main_activity_bottom_tab_class));
        fragments.put(R.id.main_activity_bottom_tab_user, getSupportFragmentManager().findFragmentByTag("" + R.id.main_activity_bottom_tab_user));

        // Any tab without a restored fragment gets a new instance, which is not yet added to the
        // container.
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.valueAt(i) == null) {
                switch (fragments.keyAt(i)) {
                case R.id.main_activity_bottom_tab_study:
                    fragments.setValueAt(i, new StudyFragment());
                    break;

                case R.id.main_activity_bottom_tab_class:
                    fragments.setValueAt(i, new ClassFragment());
                    break;

                case R.id.main_activity_bottom_tab_user:
                    fragments.setValueAt(i, new UserFragmentNew());
                    break;

                default:
                    break;
                }
            }
        }
        currentFragment = fragments.get(selectedTabId);

        // Fresh start: add the selected fragment, and also add the class fragment hidden unless it
        // is the selected one; the remaining fragment is added by switchFragment on first use.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_activity_fragment_container, currentFragment, "" + selectedTabId)
                    .commitAllowingStateLoss();
            if (selectedTabId != R.id.main_activity_bottom_tab_class) {
                getSupportFragmentManager().beginTransaction().add(R.id.main_activity_fragment_container, fragments.get(R.id.main_activity_bottom_tab_class), "" + R.id.main_activity_bottom_tab_class)
                        .hide(fragments.get(R.id.main_activity_bottom_tab_class)).commitAllowingStateLoss();
            }
        } else {
            // Restored state: show the selected fragment and hide every other fragment the manager
            // already holds; fragments never added are not hidden.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.keyAt(i) == selectedTabId) {
                    transaction.show(fragments.valueAt(i));
                } else {
                    if (fragments.valueAt(i).isAdded()) {
                        transaction.hide(fragments.valueAt(i));
                    }
                }
            }
            // commitAllowingStateLoss lets the transaction run even after state was saved, at the
            // cost of that change not being part of the saved state.
            transaction.commitAllowingStateLoss();
        }

        // Not animated, since this is the initial selection.
        setSelectedTab(findViewById(selectedTabId), false);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so initFragments can reselect the same tab when the intent names none.
        outState.putInt(LAST_SELECT_FRAGMENT_TAG_KEY, selectedTabId);
        Log.i("AAAAA", "onSaveInstanceState=" + outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.i("AAAAA", "onRestoreInstanceState=" + savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        // Guards the onNewIntent path, where findViewById may return null for the requested id.
        if (null == view) {
            return;
        }
        
        // Records one statistics event per known tab; other ids record nothing but still continue
        // to the switch below.
        switch (view.getId()) {
            case R.id.main_activity_bottom_tab_study:
                StatisticsManager.onEvent("main", "tab_study");
                break;
            case R.id.main_activity_bottom_tab_class:
                StatisticsManager.onEvent("main", "tab_class");
                break;
            case R.id.main_activity_bottom_tab_user:
                StatisticsManager.onEvent("main", "tab_user");
                break;
            default:
                break;
        }
        
        // previousTabId must be stored before selectedTabId changes, because switchFragment uses
        // both to pick the animation.
        previousTabId = selectedTabId;
        selectedTabId = view.getId();
        switchFragment(fragments.get(selectedTabId));
        // Tapping the active tab reaches switchFragment with the same fragment and triggers a
        // refresh, while setSelectedTab returns early for the same view.
        setSelectedTab(view, true);
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.f.b(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.f.a(this);
    }

    /**
     * Maps the Class stored under FRAGMENT_OPEN_TYPE_EXTRA to its tab id; a null intent, a missing
     * extra or any other class gives 0.
     */
    private int getFragmentOpenTab(Intent intent) {
        if (intent != null) {
            Class<?> fragmentOpenType = (Class<?>) intent.getSerializableExtra(FRAGMENT_OPEN_TYPE_EXTRA);
            if (fragmentOpenType != null) {
                if (fragmentOpenType == ClassFragment.class) {
                    return R.id.main_activity_bottom_tab_class;
                } else if (fragmentOpenType == StudyFragment.class) {
                    return R.id.main_activity_bottom_tab_study;
                } else if (fragmentOpenType == UserFragmentNew.class) {
                    return R.id.main_activity_bottom_tab_user;
                }
            }
        }
        return 0;
    }

    /**
     * Shows the given fragment and hides the current one with a slide whose direction follows the
     * tabs' left-to-right order; if the fragment is already current it asks it to refresh instead,
     * when it implements DataCallback.
     */
    private void switchFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        // 刷新数据
        boolean isRefreshData = false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (currentFragment != fragment) {
            int inAnimID;
            int outAnimID;
            // Entering study slides in from the left, entering user slides in from the right, and
            // entering class slides from the right when coming from study, otherwise from the
            // left. Example: study to class gives fragment_right_enter with fragment_left_exit.
            if (selectedTabId == R.id.main_activity_bottom_tab_study) {
                // 从左侧向右侧移动
                inAnimID = R.anim.fragment_left_enter;
                outAnimID = R.anim.fragment_right_exit;
            } else {
                if (selectedTabId == R.id.main_activity_bottom_tab_user) {
                    // 从右侧向左侧移动
                    inAnimID = R.anim.fragment_right_enter;
                    outAnimID = R.anim.fragment_left_exit;
                } else {
                    if (previousTabId == R.id.main_activity_bottom_tab_study) {
                        // 从右侧向左侧移动
                        inAnimID = R.anim.fragment_right_enter;
                        outAnimID = R.anim.fragment_left_exit;
                    } else {
                        // 从左侧向右侧移动
                        inAnimID = R.anim.fragment_left_enter;
                        outAnimID = R.anim.fragment_right_exit;
                    }
                }
            }
            transaction.setCustomAnimations(inAnimID, outAnimID);
            // Fragments not yet in the container are added under their tab-id tag, matching the
            // tag initFragments looks up after recreation.
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.main_activity_fragment_container, fragment, "" + selectedTabId);
            } else {
                transaction.hide(currentFragment);
            }
            transaction.show(fragment).commitAllowingStateLoss();
            isRefreshData = false;
            currentFragment = fragment;
        } else {
            isRefreshData = true;
        }

        // refresh(1, 1) is only called when the current tab is selected again.
        if (isRefreshData && currentFragment instanceof DataCallback) {
            ((DataCallback) currentFragment).refresh(1, 1);
        }
    }

    /**
     * Moves the selected state from the previous tab view to this one and updates the titles; a
     * null view or the already selected view changes nothing.
     */
    private void setSelectedTab(View selectTab, boolean animated) {
        if (selectTab == null) {
            return;
        }
        if (selectedView != null) {
            if (selectedView == selectTab) {
                return;
            }

            selectedView.setSelected(false);
        }
        selectTab.setSelected(true);
        updateTabTitles(selectTab.getId(), animated);
        selectedView = selectTab;
    }

    /**
     * Selects one AnimlTitle, animated only if asked, and unselects the other two; an unknown id
     * leaves all three unchanged.
     */
    private void updateTabTitles(int fragmentWhich, boolean animated) {
        switch (fragmentWhich) {
            case R.id.main_activity_bottom_tab_study:
                studyTab.select(animated);
                classTab.unselect();
                userTab.unselect();
                break;
            case R.id.main_activity_bottom_tab_class:
                classTab.select(animated);
                studyTab.unselect();
                userTab.unselect();
                break;
            case R.id.main_activity_bottom_tab_user:
                userTab.select(animated);
                classTab.unselect();
                studyTab.unselect();
                break;
            default:
                break;
        }

    }

    /**
     * Each tab view gets its normal and info drawables and routes clicks to onClick.
     */
    private void initTabViews() {
        studyTab = (AnimlTitle) this.findViewById(R.id.main_activity_bottom_tab_study);
        studyTab.setNormalDrawable(R.drawable.button_main_tab_study);
        studyTab.setInfoDrawable(R.drawable.button_main_tab_study_info);
        studyTab.setOnClickListener(this);

        classTab = (AnimlTitle) this.findViewById(R.id.main_activity_bottom_tab_class);
        classTab.setNormalDrawable(R.drawable.button_main_tab_class);
        classTab.setInfoDrawable(R.drawable.button_main_tab_class_info);
        classTab.setOnClickListener(this);

        userTab = (AnimlTitle) this.findViewById(R.id.main_activity_bottom_tab_user);
        userTab.setNormalDrawable(R.drawable.button_main_tab_user);
        userTab.setInfoDrawable(R.drawable.button_main_tab_user_info);
        userTab.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Every branch requires isUpdateDownloadOpenActivity; the fail and notification flags then
     * choose: neither set shows the progress dialog, notification alone handles a notification
     * tap, fail alone handles a failed download. Both set matches no branch.
     */
    private void handleUpdateIntent() {
        if (isUpdateDownloadOpenActivity && !isUpdateDownloadFail && !isUpdateDownloadOpenNotification) {
            DebugLog.print("-------进度");
            ToastUtil.makeText("进度").show();
            // Registers for event 1015 so handleEvent can move the progress dialog; onDestroy
            // unregisters the same id.
            EventManager.registerListener(1015, this);
            UpdateLogger.getInstance().showProgressDialog(this, false);
        }
        // 检查从 通知栏 点击进来的
        if (isUpdateDownloadOpenActivity && !isUpdateDownloadFail && isUpdateDownloadOpenNotification) {
            ToastUtil.makeText("notification 打开的是 更新").show();
            UpdateLogger.getInstance().openFromNotification(this);
            // Cancels the notification with id 7896 before the tap is recorded; the failure branch
            // below cancels the same id.
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(7896);
            UpdateLogger.getInstance().recordEvent("update_notify_click");
        }

        // 下载失败
        if (isUpdateDownloadOpenActivity && isUpdateDownloadFail && !isUpdateDownloadOpenNotification) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(7896);
            UpdateLogger.getInstance().handleDownloadFail(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("AAAAA", "MainActivity onDestroy");
        // Unregisters event 1015 and releases UpdateLogger, so progress events no longer reach
        // this activity after it is destroyed.
        EventManager.unregisterListener(1015, this);
        UpdateLogger.getInstance().release();
        if (studyTab != null) {
        }
        if (classTab != null) {
        }
        if (userTab != null) {
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. Example: a press at t=10000 shows the toast; a second
        // press at t=11500 gives 1500, not above 2000, and calls super; a second press at t=12500
        // shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.makeText("再点一次退出程序！").show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // 退出 app
            super.onBackPressed();
        }
    }

    @Override
    public void handleEvent(EventManager.Event event) {
        super.handleEvent(event);
        if (event != null) {
            switch (event.eventType) {
            case 1015:
                // Event 1015 data is cast to DownloadProgress and used only while UpdateLogger
                // holds a progress dialog.
                if (UpdateLogger.getInstance().progressDialog != null) {
                    // 改变进度条
                    DownloadProgress downloadProgress = (DownloadProgress) event.data;
                    int nProgress = downloadProgress.getProgress();
                    String filePath = downloadProgress.getFilePath();
                    // 完成更新
                    if (nProgress == 100) {
                        UpdateLogger.getInstance().progressDialog.cancel();
                    }
                    // 出现错误
                    if (nProgress == -1) {
                        UpdateLogger.getInstance().progressDialog.cancel();
                        UpdateLogger.getInstance().showDownloadError(this, filePath, false);
                    }
                    UpdateLogger.getInstance().progressDialog.setProgress(nProgress);
                }
                break;

            default:
                break;
            }
        }
    }

    /**
     * 开始更新服务
     */
    private void startUpdateService() {
        // 开始更新服务
        Intent intent = new Intent(this, UpdateVersionService.class);
        // The service receives open_servie_type set to 2.
        intent.putExtra("open_servie_type", 2);
        startService(intent);
    }

    /**
     * 初始化下载组件
     */
    private void initSdkServices() {
        DialogLayoutConfig.setLayouts(R.layout.normal_alert_dialog, R.layout.single_alert_dialog);

        // The download configuration takes the stored login session key, empty when absent, and an
        // info endpoint built from AppConfig.API_BASE_URL.
        DownloadConfig.init("com.sybelio.jzt", AppConfig.APP_ID, "家长端", AppConfig.APP_VERSION, PreferenceUtils.getString(
                "shared_preferences_set", "login_session_key", ""), "200", AppConfig.API_BASE_URL + "v1/download/info.vpage");
        DownloadConfig.setTipText("领取你的星星奖励");
        DownloadTaskManager.getInstance().start("auto_download");
    }

    // 跟踪点击
    private void trackNotificationOpen(Intent intent) {
        // Maps the FROM_NOTICEFACTION_EXTRA value to a type-specific open event plus the shared
        // notification_message_open event; the default value records only the shared event, and an
        // unlisted value records nothing.
        if (intent != null) {
            String from_notice = intent.getStringExtra(FROM_NOTICEFACTION_EXTRA);
            if (DisplayUtil.isEqual(from_notice, FROM_NOTICEFACTION_ASSIGN)) {
                StatisticsManager.onEvent("global", "homework_new_push_open");
                StatisticsManager.onEvent("global", "notification_message_open");
            } else if (DisplayUtil.isEqual(from_notice, FROM_NOTICEFACTION_CHECK)) {
                StatisticsManager.onEvent("global", "homework_check_push_open");
                StatisticsManager.onEvent("global", "notification_message_open");
            } else if (DisplayUtil.isEqual(from_notice, FROM_NOTICEFACTION_OPERATION)) {
                StatisticsManager.onEvent("global", "operation_push_open");
                StatisticsManager.onEvent("global", "notification_message_open");
            } else if (DisplayUtil.isEqual(from_notice, FROM_NOTICEFACTION_SCHOOL_MESSAGE)) {
                StatisticsManager.onEvent("global", "school_message_push_open");
                StatisticsManager.onEvent("global", "notification_message_open");
            } else if (DisplayUtil.isEqual(from_notice, FROM_NOTICEFACTION_TEACHER_REWARD)) {
                StatisticsManager.onEvent("global", "teacher_reward_push_open");
                StatisticsManager.onEvent("global", "notification_message_open");
            } else if (DisplayUtil.isEqual(from_notice, FROM_NOTICEFACTION_DEFAULT)) {
                StatisticsManager.onEvent("global", "notification_message_open");
            }
        }
    }
}
