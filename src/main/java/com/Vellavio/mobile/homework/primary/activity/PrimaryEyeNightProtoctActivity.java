/*
 * Shows a full-screen night eye-protection screen whose type and orientation come from the intent.
 * onCreate fixes the orientation, inflates the layout, binds the views and starts an entry
 * animation, then layoutViews stacks the time tip and tip text under the image group. Only type 0
 * is set up further: setupNightTip plays a frame animation and sizes the main image from screen
 * ratios, using a different image and close control for portrait and landscape. The back key is
 * swallowed, so the screen closes only through the setting text in portrait or the close icon in
 * landscape.
 */
package com.Vellavio.mobile.homework.primary.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentGifAnimationView;
import com.sybelio.utils.DeviceInfo;

/**
 * 护眼模式.
 */
public class PrimaryEyeNightProtoctActivity extends MyBaseActivity {

    /**
     * Ratios of screen height (tip and portrait images) or screen width (landscape image) used for
     * image sizes.
     */
    private static final float TIP_IMG_HEIGHT_RATIO = 0.23F;
    private static final float PORTRAIT_IMG_HEIGHT_RATIO = 0.55F;
    private static final float LANDSCAPE_WIDTH_RATIO = 0.7F;

    /**
     * Multipliers turning one image side into the other; which side each applies to is set where
     * it is used below.
     */
    private static final float TIP_IMG_ASPECT = 0.46031746F;
    private static final float PORTRAIT_IMG_ASPECT = 0.97315437F;
    private static final float LANDSCAPE_IMG_ASPECT = 1.0275862F;
    private static final float LANDSCAPE_IMG_WIDTH_RATIO = 0.9753593F;

    /**
     * Only 0 is handled; any other value leaves the texts and images unconfigured.
     */
    private int protectionType = 0; // 0: 护眼模式

    private LinearLayout timer20MinLayout;
    private TextView timerCounterView;
    private TextView timeTipView;
    private TextView tipTextView;
    private PrimaryStudentGifAnimationView tipImageView;
    private TextView settingView;
    private PrimaryStudentGifAnimationView tipImageGroupView;
    private ImageView knowledgeView;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen hides the status bar while the screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        protectionType = getIntent().getIntExtra("primary_eye_protection_type", 0);

        // Defaults to portrait; the same value both fixes the orientation and picks layout
        // branches, where layoutViews treats any non-portrait value as landscape for margins.
        int orientation = getIntent().getIntExtra("primary_eye_protection_orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setRequestedOrientation(orientation);
        // The layout must be set before bindViews looks up its views.
        setContentView(R.layout.primary_eye_protect_activity);
        bindViews();
        layoutViews(orientation);

        if (protectionType == 0) {
            StudentStatisticsManager.onEventInfo("m_wpNByBJO", "o_IbJlXHvG");
        }
    }

    private void bindViews() {
        timer20MinLayout = (LinearLayout) findViewById(R.id.primary_eye_protect_timer_20_min_layout);
        timerCounterView = (TextView) findViewById(R.id.primary_eye_protect_timer_counter_or_close);
        timeTipView = (TextView) findViewById(R.id.primary_eye_protect_time_tip);
        tipTextView = (TextView) findViewById(R.id.primary_eye_protect_tip_txt);
        tipImageView = (PrimaryStudentGifAnimationView) findViewById(R.id.primary_eye_protect_tip_img);
        settingView = (TextView) findViewById(R.id.primary_eye_protect_setting);

        tipImageGroupView = (PrimaryStudentGifAnimationView) findViewById(R.id.primary_eye_protect_tip_img_group);
        knowledgeView = (ImageView) findViewById(R.id.primary_eye_protect_knowledge);
        rootView = findViewById(R.id.priamry_eye_protect_root_view);

        // The entry animation runs on the whole root view.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.primary_eye_protect_anim_enter);
        rootView.startAnimation(anim);

        // The 20-minute timer section is never shown on this screen.
        timer20MinLayout.setVisibility(View.GONE);
    }

    private void layoutViews(int orientation) {
        int imageMargin = 0;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            imageMargin = getResources().getDimensionPixelSize(R.dimen.primary_eye_protect_time_margin_top);
        } else {
            imageMargin = getResources().getDimensionPixelSize(R.dimen.primary_eye_protect_time_margin_landscape_top);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The time tip sits below the image group and the tip text below the time tip, both with
        // the same orientation-dependent top margin.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.primary_eye_protect_tip_img_group);
        layoutParams.setMargins(0, imageMargin, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        timeTipView.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.primary_eye_protect_time_tip);
        layoutParams.setMargins(0, imageMargin, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tipTextView.setLayoutParams(layoutParams);

        int tipImageHeight = (int) (DeviceInfo.getScreenHeight() * TIP_IMG_HEIGHT_RATIO);
        layoutParams = new RelativeLayout.LayoutParams(tipImageHeight,
                (int) (tipImageHeight * TIP_IMG_ASPECT));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // The knowledge image shows only outside landscape, but type 0 then hides it in every
        // orientation.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            knowledgeView.setVisibility(View.GONE);
        } else {
            knowledgeView.setVisibility(View.VISIBLE);
        }

        if (protectionType == 0) { // 护眼模式
            knowledgeView.setVisibility(View.GONE);
            setupNightTip(orientation);
        }
    }

    private void setupNightTip(int orientation) {
        // Side margin in portrait and top margin in landscape, both used to keep the main image
        // within the screen.
        int margin = 0;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            margin = getResources().getDimensionPixelSize(R.dimen.primary_ey_protect_img_margin_portarait);
        } else {
            margin = getResources().getDimensionPixelSize(R.dimen.primary_ey_protect_img_margin_landscape);
        }
        // Loads the night animation frames into the image group and starts them, alongside the
        // night tip texts.
        tipImageGroupView.loadFrames(R.array.primary_eye_protect_night_anim_image, 120);
        timeTipView.setText(getString(R.string.primary_eye_protect_night_tip));
        tipTextView.setText(getString(R.string.primary_eye_protect_night_text));
        tipImageGroupView.playAnimation(1);

        // In portrait the image group is pinned to the bottom-left of the main image with fixed
        // margins.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.primary_eye_protect_tip_img);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.primary_eye_protect_tip_img);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.primary_eye_protect_night_img_margin_left),
                    0, 0, getResources().getDimensionPixelSize(R.dimen.primary_eye_protect_night_img_margin_bottom));
            tipImageGroupView.setLayoutParams(layoutParams);

            int imageHeight = (int) (DeviceInfo.getScreenHeight() * PORTRAIT_IMG_HEIGHT_RATIO);
            int imageWidth = (int) (imageHeight * PORTRAIT_IMG_ASPECT);

            // The portrait width is capped to the screen minus both margins, and the height is
            // then taken from the landscape multiplier, e.g. a 2000x1080 screen with a 40 px
            // margin gives height 1100 and width 1070, which exceeds 1000, so width becomes 1000
            // and height 1027.
            if (imageWidth > (DeviceInfo.getScreenWidth() - 2 * margin)) {
                imageWidth = DeviceInfo.getScreenWidth() - 2 * margin;
                imageHeight = (int) (imageWidth * LANDSCAPE_IMG_ASPECT);
            }

            layoutParams = new RelativeLayout.LayoutParams(imageWidth,
                    imageHeight);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tipImageView.setLayoutParams(layoutParams);

            tipImageView.setSingleImage(R.drawable.primary_eye_protect_night_icon);
            // Portrait hides the counter and clears its background and click, leaving the setting
            // text as the only way to finish.
            timerCounterView.setVisibility(View.GONE);
            timerCounterView.setBackgroundResource(0);
            timerCounterView.setOnClickListener(null);

            settingView.setVisibility(View.VISIBLE);
            settingView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.primary_eye_protect_night_img_width),
                    getResources().getDimensionPixelSize(R.dimen.primary_eye_protect_night_img_height));
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.primary_eye_protect_tip_img);
            layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.primary_eye_protect_tip_img);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.primary_eye_protect_night_img_margin_landscape_left),
                    0, 0, getResources().getDimensionPixelSize(R.dimen.primary_eye_protect_night_img_margin_landscape_bottom));
            tipImageGroupView.setLayoutParams(layoutParams);

            // In landscape the height comes from screen width, e.g. width 2000 and margin 40 give
            // 1400 - 40 = 1360, and width is 1360 times LANDSCAPE_IMG_WIDTH_RATIO, about 1326.
            int height = (int) (DeviceInfo.getScreenWidth() * LANDSCAPE_WIDTH_RATIO) - margin;
            int width = (int) (height * LANDSCAPE_IMG_WIDTH_RATIO);

            layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.setMargins(0, margin, 0, 0);
            tipImageView.setLayoutParams(layoutParams);

            tipImageView.setSingleImage(R.drawable.primary_eye_protect_night_landscape_icon);
            // Landscape turns the counter view into a close icon that finishes the screen, and
            // hides the setting text.
            timerCounterView.setVisibility(View.VISIBLE);
            timerCounterView.setBackgroundResource(R.drawable.primary_eye_protect_close_icon);
            settingView.setVisibility(View.GONE);
            settingView.setOnClickListener(null);

            timerCounterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed on key up, so it never closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Stops the main image's animation before the activity is torn down.
        if (tipImageView != null) {
            tipImageView.stopAnimation();
        }
        super.onDestroy();
    }
}
