/*
 * Arithmetic-module base activity layered on BaseActivity. On resume and pause it adds
 * MobclickAgent page tracking, resumes or pauses the shared BackgroundMusicPlayer, and marks page
 * start or end in ArithStatistics under "Arithmetic", keyed by the subclass's simple name. A
 * static flag limits ScreenMetrics.adjustScreen to the first activity created in the process.
 */
package com.sybelio.arithmetic;

import android.os.Bundle;
import android.view.MotionEvent;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.arithmetic.manager.ArithStatistics;
import com.sybelio.arithmetic.manager.BackgroundMusicPlayer;
import com.sybelio.d.DebugLogger;
import com.sybelio.event.EventBus;
import com.sybelio.utils.ScreenMetrics;

public class MyBaseActivity extends BaseActivity implements EventBus.EventListener {
    /**
     * Static and never reset, so it stays true for the life of the process and later activities
     * skip the screen adjustment.
     */
    private static boolean initialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!initialized) {
            initialized = true;
            ScreenMetrics.adjustScreen(this);
        }
    }

    /**
     * Empty listener; subclasses override it to react to bus events.
     */
    @Override
    public void onEventMessage(EventBus.Event event) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLogger.info("force MyBaseActivity", "onResume " + getClass());
        MobclickAgent.onResume(this);
        BackgroundMusicPlayer.getInstance().resume();
        ArithStatistics.onPageStart("Arithmetic", this.getClass().getSimpleName().toString(), "");
    }

    @Override
    protected void onPause() {
        // Module work runs before super.onPause, the reverse of onResume, where super runs first.
        MobclickAgent.onPause(this);
        BackgroundMusicPlayer.getInstance().pause();
        ArithStatistics.onPageEnd("Arithmetic", this.getClass().getSimpleName().toString(), "");
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
