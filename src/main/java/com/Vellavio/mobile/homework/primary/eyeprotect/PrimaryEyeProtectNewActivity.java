/*
 * Shows one eye-protection screen full-size, chosen by intent extras. onCreate picks a portrait or
 * landscape layout from the orientation extra. initViews then finds one of four screen views by
 * the type extra, passes it the counts, wires this activity as its click listener and shows it. A
 * click hides the view, forwards a matching message code to EyeProtectManager and finishes with no
 * animation. While the activity is paused, a rest screen's music and countdown are paused, and
 * they resume on return.
 */
package com.Vellavio.mobile.homework.primary.eyeprotect;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.manager.EyeProtectManager;

public class PrimaryEyeProtectNewActivity extends MyBaseActivity implements OnEyeProtectClickListener {
    /**
     * Intent extra keys read in onCreate and initViews; the caller must use these exact strings.
     */
    public static final String EXTRA_TYPE = "intent_key_eye_protect_type";
    public static final String EXTRA_ENTER_TIMES = "intent_key_eye_protect_enter_times";
    public static final String EXTRA_SHOW_TIME = "intent_key_eye_protect_show_time";
    public static final String EXTRA_ORIENTATION = "intent_key_eye_protect_orientation";
    /**
     * The single active screen view; it is chosen once in initViews and used by the click and
     * lifecycle methods.
     */
    EyeProtectAbstractView currentView;
    private int type;
    private int enterTimes;
    private int showTime;
    /**
     * Set in onPause so that onResume restarts music and the countdown only after a real pause,
     * not on the first resume after onCreate.
     */
    private boolean paused = false;
    private int orientation;
    View backgroundLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to portrait when the extra is missing; any other value selects the landscape
        // layout.
        orientation = getIntent().getIntExtra(EXTRA_ORIENTATION, Configuration.ORIENTATION_PORTRAIT);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(orientation);
            setContentView(R.layout.primary_eye_protect_new_activity_vertical);
        } else {
            // The full-screen flag is set only for the landscape layout, and before
            // setContentView.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(orientation);
            setContentView(R.layout.primary_eye_protect_new_activity_horizontal);
        }
        initViews();
    }


    /**
     * Must run after setContentView, because every findViewById here looks in the layout inflated
     * for the chosen orientation.
     */
    private void initViews() {
        Intent intent = getIntent();
        type = intent.getIntExtra(EXTRA_TYPE, -1);
        // Default enter times is 1; show time and type default to -1.
        enterTimes = intent.getIntExtra(EXTRA_ENTER_TIMES, 1);
        showTime = intent.getIntExtra(EXTRA_SHOW_TIME, -1);

        backgroundLayout = findViewById(R.id.background_layout);

        // Type 0 is the tips view over a transparent background, 1 the forced rest view with a
        // show time, 2 the rest view with both counts, and 3 the finish view with neither.
        if (type == 0) {
            backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
            currentView = (EyeProtectAbstractView) findViewById(R.id.tips_layout);
            currentView.setEnterTimes(enterTimes);
        } else if (type == 1) {
            backgroundLayout.setBackgroundColor(Color.parseColor(""));
            currentView = (EyeProtectAbstractView) findViewById(R.id.force_rest_layout);
            currentView.setShowTime(showTime);
        } else if (type == 3) {
            backgroundLayout.setBackgroundColor(Color.parseColor(""));
            currentView = (EyeProtectAbstractView) findViewById(R.id.finish_layout);
        } else if (type == 2) {
            backgroundLayout.setBackgroundColor(Color.parseColor(""));
            currentView = (EyeProtectAbstractView) findViewById(R.id.rest_layout);
            currentView.setEnterTimes(enterTimes);
            currentView.setShowTime(showTime);
        }
        currentView.setEyeProtectOnclickListener(this);
        currentView.setOrientation(orientation);
        currentView.show();

    }

    // The back key is ignored while the eye-protect screen is shown.
    @Override
    public void onBackPressed() {
    }

    /**
     * Each action maps to a fixed message code: 1→7, 2→8, 3→11, 4→10, 5→9. An unknown action sends
     * nothing but still hides the view and finishes.
     */
    @Override
    public void onEyeProtectClick(int action) {
        currentView.hide();
        if (action == OnEyeProtectClickListener.ACTION_SHOW_NOTIFICATION) {
            EyeProtectManager.getInstance().sendHandlerMessage(7);
        } else if (action == OnEyeProtectClickListener.ACTION_DISMISS_NOTIFICATION) {
            EyeProtectManager.getInstance().sendHandlerMessage(8);
        } else if (action == OnEyeProtectClickListener.ACTION_LONG_REST) {
            EyeProtectManager.getInstance().sendHandlerMessage(11);
        } else if (action == OnEyeProtectClickListener.ACTION_SHORT_REST) {
            EyeProtectManager.getInstance().sendHandlerMessage(10);
        } else if (action == OnEyeProtectClickListener.ACTION_CONTINUE_WORK) {
            EyeProtectManager.getInstance().sendHandlerMessage(9);

        }

        finish();
        // Called after finish so that no exit animation plays.
        overridePendingTransition(0, 0);

    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        // Only the rest view has music and a countdown to pause.
        if (currentView instanceof EyeProtectRestView) {
            ((EyeProtectRestView) currentView).pauseMusic();
            ((EyeProtectRestView) currentView).pauseCountdown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentView instanceof EyeProtectRestView && paused) {
            ((EyeProtectRestView) currentView).playMusic();
            ((EyeProtectRestView) currentView).restoreCountdown();
        }
        paused = false;
    }
}
