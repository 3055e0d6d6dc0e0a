/*
 * Fragment-activity counterpart of the arithmetic base. It adds MobclickAgent page tracking,
 * pauses and resumes the shared background music, and logs ArithStatistics page start and end
 * keyed by the subclass's simple name. Unlike MyBaseActivity, it calls ScreenMetrics.adjustScreen
 * on every onCreate with no once-per-process flag, and it logs nothing through DebugLogger on
 * resume.
 */
package com.sybelio.arithmetic;

import android.os.Bundle;
import android.view.MotionEvent;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.arithmetic.manager.ArithStatistics;
import com.sybelio.arithmetic.manager.BackgroundMusicPlayer;
import com.sybelio.event.EventBus;
import com.sybelio.utils.ScreenMetrics;

public class MyBaseFragmentActivity extends BaseFragmentActivity implements EventBus.EventListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenMetrics.adjustScreen(this);
    }

    @Override
    public void onEventMessage(EventBus.Event event) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        BackgroundMusicPlayer.getInstance().resume();
        ArithStatistics.onPageStart("Arithmetic", this.getClass().getSimpleName().toString(), "");
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        BackgroundMusicPlayer.getInstance().pause();
        ArithStatistics.onPageEnd("Arithmetic", this.getClass().getSimpleName().toString(), "");
        super.onPause();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pure pass-through to the framework's touch dispatch.
        return super.dispatchTouchEvent(ev);
    }
}
