/*
 * Gives every subclass the same lifecycle hooks. Creation sets up screen metrics once per process
 * and starts the push agent. Each resume runs an update check unless the subclass has turned it
 * off, then calls BugTagsUtils. BugTagsUtils also sees every pause and every touch before normal
 * dispatch.
 */
package com.Vellavio.mobile.homework.middle;

import android.os.Bundle;
import android.view.MotionEvent;

import com.Vellavio.mobile.homework.library.util.BugTagsUtils;
import com.umeng.message.PushAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.download.update.listener.UpdateListener;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.event.EventBus;
import com.sybelio.logging.DebugLogger;
import com.sybelio.utils.ScreenMetrics;

/**
 * Base activity: once-per-process screen setup, push start on every creation, an update check on
 * resume, and BugTagsUtils hooks for resume, pause and touches.
 */
public class MyBaseActivity extends BaseActivity implements EventBus.EventListener{

    /**
     * Static, so ScreenMetrics.init runs only for the first MyBaseActivity created in the process.
     */
    private static boolean initialized = false;

    /**
     * Defaults to true; setUpdateOnResume(false) must be called before onResume to skip the check.
     */
    private boolean updateOnResume = true;

    public void setUpdateOnResume(boolean updateOnResume) {
        this.updateOnResume = updateOnResume;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!initialized) {
            initialized = true;
            //初始化手机参数
            ScreenMetrics.init(this);
        }
		// Any Throwable from starting the push agent is printed and swallowed, so activity
		// creation always continues.
		try {
			PushAgent.getInstance(this).onAppStart();
		} catch (Throwable ignored) {
			ignored.printStackTrace();
		}
    }
    @Override
    protected void onResume() {
        super.onResume();
        DebugLogger.e("force MyBaseActivity","onResume " + getClass());
        // Tested on every resume, not just the first, so the update check repeats each time the
        // activity returns to the foreground.
        if(updateOnResume) {
            checkAppUpdate();
        }
        BugTagsUtils.onResume(this); //自动登录需要重登录有权限处理
    }
    @Override
    protected void onPause() {
    	// BugTagsUtils.onPause runs before super.onPause, while in onResume it runs after super.
    	BugTagsUtils.onPause(this);
        super.onPause();

    }

    /**
     * Registers a listener on the UpdateManager singleton, then starts a check; each onUpdate
     * callback calls checkUpdate again with this activity.
     */
    public void checkAppUpdate(){
        // 检查软件更新
        UpdateManager.getInstance().setUpdateListener(new UpdateListener() {
            @Override
            public void onUpdate(int operation, Object obj) {
                /*
                 * Object中存储的是String类型的版本信息。 通告给使用者版本更新信息，并由使用者做出是否更新的下一步判断
				 */
				UpdateManager.getInstance().checkUpdate(MyBaseActivity.this);
            }
        });
        UpdateManager.getInstance().checkUpdate(this);
    }
    /**
     * The event bus callback does nothing here.
     */
    @Override
    public void onHandleEvent(EventBus.Event event) {

    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
    	// Every touch goes to BugTagsUtils first; the return value comes from the normal dispatch.
    	BugTagsUtils.dispatchTouchEvent(this, event);
        return super.dispatchTouchEvent(event);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


}
