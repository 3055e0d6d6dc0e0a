/*
 * Sets up fragment-based screens with the same hooks as MyBaseActivity. Before super.onCreate it
 * removes the saved fragment state, so fragments are never restored after recreation. Creation
 * then inits screen metrics and may init the push switch, depending on the logged-in user. It also
 * starts the push agent, swallowing any failure. Resume runs an optional update check and the
 * BugTagsUtils hook; pauses and touches are passed to BugTagsUtils as well.
 */
package com.Vellavio.mobile.homework.middle;

import android.os.Bundle;
import android.view.MotionEvent;

import com.Vellavio.mobile.homework.library.util.BugTagsUtils;
import com.Vellavio.mobile.homework.library.push.PushSwitch;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.umeng.message.PushAgent;
import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.download.update.listener.UpdateListener;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.event.EventBus;
import com.sybelio.logging.DebugLogger;
import com.sybelio.utils.ScreenMetrics;
import com.sybelio.utils.StringUtils;

/**
 * Fragment-based counterpart of MyBaseActivity. It also runs push-switch setup, and it calls
 * ScreenMetrics.init on every creation.
 */
public class MyBaseFragmentActivity extends BaseFragmentActivity implements EventBus.EventListener {

    /**
     * Defaults to true; a subclass clears it with setUpdateOnResume(false) before onResume to skip
     * the check.
     */
    private boolean updateOnResume = true;

    public void setUpdateOnResume(boolean updateOnResume) {
        this.updateOnResume = updateOnResume;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // 不恢复已保存的 Fragment 状态
        if (savedInstanceState != null) {
            // Dropping the support library's saved-fragments entry before super.onCreate leaves
            // the FragmentManager empty after recreation, so subclasses must add their fragments
            // again.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // No once-per-process guard here; this runs on every creation.
        ScreenMetrics.init(this);
        UserInfoItem user = UserInfoManager.getInstance().getUserInfo();
        // The push switch is set up when no user is stored or the user's ktwelve is
        // "PRIMARY_SCHOOL"; any other value skips it.
        if(user == null || StringUtils.equals(user.getKtwelve(), "PRIMARY_SCHOOL")) {
            PushSwitch.init(this);
        }
		try {

			// Any Throwable from starting the push agent is printed and swallowed, so onCreate
			// still completes.
			PushAgent.getInstance(this).onAppStart();
		} catch (Throwable ignored) {
			ignored.printStackTrace();
		}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the current updateOnResume value on every resume.
        DebugLogger.e("force MyBaseFragmentActivity", "onResume" + updateOnResume);
        if(updateOnResume) {
            checkAppUpdate();
        }
        BugTagsUtils.onResume(this); //自动登录需要重登录有权限处理
    }

    @Override
    protected void onPause() {
        // Here BugTagsUtils.onPause runs after super.onPause, the reverse of MyBaseActivity.
        super.onPause();
        BugTagsUtils.onPause(this);
    }

    /**
     * Registers a listener on the UpdateManager singleton that calls checkUpdate again with this
     * activity on each onUpdate, then starts the first check.
     */
    public void checkAppUpdate(){
        // 检查软件更新
        UpdateManager.getInstance().setUpdateListener(new UpdateListener() {
            @Override
            public void onUpdate(int operation, Object obj) {
                /*
                 * Object中存储的是String类型的版本信息。 通告给使用者版本更新信息，并由使用者做出是否更新的下一步判断
				 */
                UpdateManager.getInstance().checkUpdate(MyBaseFragmentActivity.this);
            }
        });
        UpdateManager.getInstance().checkUpdate(this);
    }

    @Override
    public void onHandleEvent(EventBus.Event event) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // BugTagsUtils sees each touch before normal dispatch, whose result is returned.
        BugTagsUtils.dispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
