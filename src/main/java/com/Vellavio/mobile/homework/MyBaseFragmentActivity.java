/*
 * Base activity that, while resumed, listens for event type 1025 and registers itself with the
 * UpdateLogger singleton. On pause it unregisters from EventManager and clears the Logger's log
 * callback. Calling setCheckOnResume(false) before onResume skips both registrations, and a back
 * press finishes the activity outright.
 */
package com.Vellavio.mobile.homework;

import android.os.Bundle;

import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.update.UpdateLogger;
import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.logger.Logger;
import com.sybelio.logger.callback.LogCallback;

public class MyBaseFragmentActivity extends BaseFragmentActivity implements EventManager.EventListener {
    private boolean checkOnResume = true;

    /**
     * Takes effect at the next onResume only. Registrations already made are not undone by passing
     * false.
     */
    public void setCheckOnResume(boolean checkOnResume){
        this.checkOnResume = checkOnResume;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.e("force MyBaseFragmentActivity", "onResume" + checkOnResume);

        if (checkOnResume) {
            // 注册强制升级相应的监听
            EventManager.register(1025, this);
            UpdateLogger.getInstance().register(this);
        }
    }

    @Override
    protected void onPause() {
        EventManager.unregister(1025, this);
        // The log callback is cleared on every pause, whatever checkOnResume is.
        Logger.setLogCallback((LogCallback) null);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void handleEvent(EventManager.Event event) {
        // Reached only while registered, which onResume does only when checkOnResume is true. Each
        // 1025 event repeats the UpdateLogger registration.
        if (event != null) {
            if (event.type == 1025) {
                Logger.e("force MyBaseFragmentActivity onHandleEvent", "onHandleEvent");
                UpdateLogger.getInstance().register(this);
            }
        }
    }
}
