/*
 * Runs the visitor-mode home screen, which has two bottom tabs, study and user, and one fragment
 * for each tab, stored in fragmentMap under the tab view's id. onCreate builds the tab titles
 * first. initFragments then reuses any fragment the FragmentManager still holds under the
 * id-string tag, or creates a new one, adds only the study fragment and selects its tab. A tab
 * click goes through onClick to showFragment, which hides the current fragment and shows the
 * target, adding it on first use. selectTab then updates the highlight and calls onTabSwitched for
 * per-tab side effects. Back must be pressed twice within two seconds to exit.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.library.webkit.CommonWebView;
import com.Vellavio.mobile.homework.main.PreferenceKeys;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.fragment.PrimaryStudentFirstMainVisitorFragment;
import com.Vellavio.mobile.homework.main.fragment.PrimaryStudentUserVisitorFragment;
import com.Vellavio.mobile.homework.primary.MyBaseFragmentActivity;
import com.Vellavio.mobile.homework.primary.util.NetworkErrorDialogManager;
import com.Vellavio.mobile.homework.primary.view.BottomNavigationTabTitle;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventNotificationManager;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class MainVisitorActivity extends MyBaseFragmentActivity implements View.OnClickListener {
    /**
     * selectTab compares against this to ignore a click on the tab that is already selected.
     */
    private View selectedTabView = null;
    /**
     * Id of the tab whose fragment is showing; it also serves as the fragmentMap key and, as a
     * decimal string, as the fragment's tag.
     */
    private int currentTabId = 0;
    private int previousTabId = 0;
    /**
     * The fragment now visible in the container; showFragment hides this one before showing
     * another.
     */
    private Fragment currentFragment;
    private BottomNavigationTabTitle studyTab = null;
    private BottomNavigationTabTitle userTab = null;
    /**
     * initFragments fills an entry for both tab ids, so lookups by either tab id return a
     * fragment.
     */
    private SparseArray<Fragment> fragmentMap = new SparseArray<Fragment>();
    @Override
    protected boolean shouldInitStatusBar() {
        return true;
    }
    /**
     * Because this starts at 0, the first back press always sees a gap over 2000 ms and only shows
     * the hint.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removing the support library's saved fragment state keeps the FragmentManager from
        // recreating old fragments, so initFragments starts from a fresh set.
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        DeviceInfo.setScreenInfo(MainVisitorActivity.this);
        setContentView(R.layout.primary_main_activity_visitor);
        SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_in_visitor", true);
        // initTabViews must run before initFragments: initFragments ends in selectTab, whose
        // onTabSwitched uses studyTab and userTab.
        initTabViews();
        initFragments();
        if (PreferenceKeys.isDebugMode()) {
            // WebView content debugging needs API 19 or later; an exception is only printed, so
            // the screen still opens.
            if (Build.VERSION.SDK_INT >= 19) {
                try {
                    CommonWebView.setWebContentsDebuggingEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        adjustBottomShadow();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * From Lollipop on, the tab bar gets a 6dp elevation shadow and the separate shadow view is
     * hidden; older versions lack elevation and show that view instead.
     */
    private void adjustBottomShadow(){
        View bottomNavigationShadow = findViewById(R.id.bottom_navigation_shadow);
        View primaryMainActivityBottomTab = findViewById(R.id.primary_main_activity_bottom_tab);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            bottomNavigationShadow.setVisibility(View.GONE);
            primaryMainActivityBottomTab.setElevation(Utils.dip2px(this,6.0f));
        }else{
            bottomNavigationShadow.setVisibility(View.VISIBLE);
        }
    }

    private void initFragments() {
        currentTabId = R.id.primary_main_activity_bottom_tab_study;
        // Lookup tags are the tab ids as strings, the same tags used when adding, so a fragment
        // still in the manager is reused rather than added twice.
        fragmentMap.put(R.id.primary_main_activity_bottom_tab_study,
                getSupportFragmentManager().findFragmentByTag(R.id.primary_main_activity_bottom_tab_study + ""));
        fragmentMap.put(R.id.primary_main_activity_bottom_tab_user,
                getSupportFragmentManager().findFragmentByTag("" + R.id.primary_main_activity_bottom_tab_user));
        // Any tab with no existing fragment gets a new instance matched by its key.
        for (int i = 0; i < fragmentMap.size(); i++) {
            if (fragmentMap.valueAt(i) == null) {
                int key = fragmentMap.keyAt(i);
                if(key==R.id.primary_main_activity_bottom_tab_study){
                    fragmentMap.setValueAt(i, new PrimaryStudentFirstMainVisitorFragment());
                }else if(key==R.id.primary_main_activity_bottom_tab_user){
                    fragmentMap.setValueAt(i, new PrimaryStudentUserVisitorFragment());
                }
            }
        }
        currentFragment = fragmentMap.get(currentTabId);
        // Only the study fragment is added here; the user fragment is added the first time
        // showFragment shows it.
        getSupportFragmentManager().beginTransaction().add(R.id.primary_main_activity_fragment_container, currentFragment, currentTabId + "")
                .commitAllowingStateLoss();
        // selectTab leads to onTabSwitched, which calls setUserVisibleHint on the currentFragment
        // set just above.
        selectTab(findViewById(currentTabId));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reapplies title state for currentTabId, which onCreate has just set to the study tab.
        onTabSwitched(currentTabId);
    }

    @Override
    public void onClick(View v) {
        // currentTabId is updated before showFragment, because showFragment picks the animation
        // and the new tag from the target id.
        previousTabId = currentTabId;
        currentTabId = v.getId();
        Fragment newFragment =  fragmentMap.get(currentTabId);
        showFragment(newFragment);
        selectTab(v);
    }

    /**
     * Passing null or the fragment already shown does nothing. Going to study slides in from the
     * left, going to user slides in from the right.
     */
    private void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int from =  0;
        int to =  0;

        if (currentFragment != fragment) {
            if (currentTabId == R.id.primary_main_activity_bottom_tab_study){
                from =  R.anim.primary_fragment_left_enter;
                to =  R.anim.primary_fragment_right_exit;
            }
            else if (currentTabId == R.id.primary_main_activity_bottom_tab_user){
                from =  R.anim.primary_fragment_right_enter;
                to =  R.anim.primary_fragment_left_exit;
            }

            transaction.setCustomAnimations(from, to);

            // A fragment with a tag has already been added under that tag, so it is only shown; an
            // untagged one is added with the target id as its tag.
            if (fragment.isAdded() || fragment.getTag() != null) {
                transaction.hide(currentFragment);
            } else {
                transaction.hide(currentFragment).add(R.id.primary_main_activity_fragment_container, fragment, currentTabId + "");
            }
            transaction.show(fragment).commitAllowingStateLoss();
            currentFragment = fragment;
        }
    }


    /**
     * Null or the already-selected view is ignored. Otherwise the old tab is cleared, the new one
     * set, and onTabSwitched runs before selectedTabView is replaced.
     */
    private void selectTab(View tabView) {
        if (tabView == null) {
            return;
        }
        if (selectedTabView != null) {
            if (selectedTabView == tabView) {
                return;
            }
            selectedTabView.setSelected(false);
        }

        tabView.setSelected(true);
        onTabSwitched(tabView.getId());
        selectedTabView = tabView;
    }
    /**
     * Toggles the two title states. For study it marks currentFragment visible; showFragment has
     * already made it the study fragment. For user it posts notification 55001, the id userTab
     * subscribes to in initTabViews.
     */
    private void onTabSwitched(int selectedTabId) {
        if (selectedTabId == R.id.primary_main_activity_bottom_tab_study) {
            studyTab.select();
            userTab.deselect();
            currentFragment.setUserVisibleHint(true);
        } else if (selectedTabId == R.id.primary_main_activity_bottom_tab_user) {
            userTab.select();
            studyTab.deselect();
            EventNotificationManager.asynSendNotification(
                    new EventNotificationManager.EventNotification(55001,
                            EventNotificationManager.EventNotificationStatus.Null));
        }
    }
    private void initTabViews() {
        int colorSelect = getResources().getColor(R.color.primary_student_bottom_text_select_color);
        int colorNormal = getResources().getColor(R.color.primary_student_bottom_text_normal_color);
        studyTab = (BottomNavigationTabTitle) findViewById(R.id.primary_main_activity_bottom_tab_study);
        studyTab.setData("home_tab_study_lottie", R.drawable.primary_student_button_main_tab_study,colorSelect,colorNormal, "首页");
        // Both tab views route clicks to onClick, so any clicked id there is a fragmentMap key.
        studyTab.setOnClickListener(this);
        userTab = (BottomNavigationTabTitle) findViewById(R.id.primary_main_activity_bottom_tab_user);
        userTab.setData("home_tab_user_lottie", R.drawable.primary_student_button_main_tab_user,colorSelect,colorNormal, "我的");
        userTab.setOnClickListener(this);
        userTab.registerNotification(55001);
    }


    @Override
    protected void onDestroy() {
        // Drops the notification registrations made in initTabViews.
        if(studyTab!=null){
            studyTab.unregisterNotifications();
        }
        if(userTab!=null){
            userTab.unregisterNotifications();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        long current = System.currentTimeMillis();
        // Example: a hint shown at t=10000 makes a press at t=11500 (gap 1500) exit, while a press
        // at t=12500 (gap 2500) shows the hint again and resets the time.
        if (current - lastBackPressTime > 2000) { // 延迟 2s
            YQZYToast.getCustomToast("再点一次退出程序！").show();
            lastBackPressTime = current;
        } else {
            // Logs are flushed and the dialog manager singleton is released before killProcess
            // ends the process.
            YrLogger.flush(null);
            NetworkErrorDialogManager.getInstance().releaseInstance();
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }

    @Override
    protected boolean shouldLogoutOnCreate() {
        return false;
    }
}
