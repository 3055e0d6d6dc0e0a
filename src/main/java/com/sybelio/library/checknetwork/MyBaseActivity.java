/*
 * Common base for these screens. It reports each lifecycle step to the shared ActivityManager,
 * gives every instance a logger named after its concrete class, records screen info once per
 * process, and shows the update dialog on each resume unless that is disabled. Back presses go
 * through shouldInterceptBack, which subclasses can override to keep the screen open.
 */
package com.sybelio.library.checknetwork;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.sybelio.activity.ActivityManager;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.request.UpdateStateConfigureListener;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.DeviceInfo;

public class MyBaseActivity extends Activity {

    private static ActivityManager activityManager = ActivityManager.getInstance();
    /**
     * Static, so DeviceInfo.setScreenInfo runs only for the first instance created in the process.
     */
    private static boolean screenInfoSet = false;

    protected YrLogger logger = null;

    private boolean updateCheckEnabled = true;

    /**
     * Takes effect from the next onResume, so it must be called before the activity resumes to
     * skip the check.
     */
    public void setUpdateCheckEnabled(boolean enabled) {
        this.updateCheckEnabled = enabled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityManager.onCreate(this);
        logger = new YrLogger(getClass().getName());

        if (!screenInfoSet) {
            screenInfoSet = true;
            DeviceInfo.setScreenInfo(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityManager.onResume(this);
        YrLogger.e("force MyBaseActivity","onResume " + getClass());
        if (updateCheckEnabled) {
            checkForUpdate();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityManager.onPause(this);
    }

    /**
     * Registers a listener on the singleton manager that shows the dialog when update data
     * arrives, and also shows the dialog at once; this runs on every resume while checks are
     * enabled.
     */
    public void checkForUpdate() {
        AppBaseUpdateManager.getInstance().setConfigureListener(new UpdateStateConfigureListener() {
            @Override
            public void onDataReceived(int reqCode, Object dataObject) {
                AppBaseUpdateManager.getInstance().showUpdateDialog(MyBaseActivity.this);
            }
        });
        AppBaseUpdateManager.getInstance().showUpdateDialog(MyBaseActivity.this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityManager.onStop(this);
    }

    @Override
    protected void onDestroy() {
        // The manager is told before the framework teardown; since finish does the same, a normal
        // close reports to it from both places.
        activityManager.onFinishOrDestroy(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        activityManager.onFinishOrDestroy(this);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // super is not called: unless shouldInterceptBack returns true, the screen closes through
        // finish, which also informs the manager.
        if (shouldInterceptBack()) {
            return;
        }
        finish();
    }

    protected boolean shouldInterceptBack(){
        return false;
    }

}
