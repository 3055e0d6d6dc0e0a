/*
 * Draws a ripple from four circle views that expand and fade in a staggered loop. startWave builds
 * a fresh animation set per circle and posts four handler messages 2000 ms apart. Each message
 * makes its circle visible and starts an endless scale-and-fade cycle. stopWave removes pending
 * messages, clears the animations and hides the circles, so it should run before a restart and
 * when the view goes away.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.utils.ScreenMetrics;
import com.sybelio.utils.StringUtils;

/**
 * 学生水波效果
 */
public class PrimaryStudentWaterWaveView extends FrameLayout {

    private static final int MSG_FIRST = 0;
    private static final int MSG_SECOND = 1;
    private static final int MSG_THIRD = 2;
    private static final int MSG_FOURTH = 3;
    /**
     * Stagger between circle starts in milliseconds; one full cycle lasts four times this.
     */
    private static final int ANIMATION_DELAY = 2000;
    private View circleFirst;
    private View circleSecond;
    private View circleThird;
    private View circleFourth;
    private Context context;
    /**
     * Largest scale factor a circle grows to; recomputed from the screen width in the constructor.
     */
    private int scale = 8;
    /**
     * The no-argument Handler binds to the looper of the thread building the view, so messages run
     * on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_FIRST:
                    circleFirst.setVisibility(View.VISIBLE);
                    circleFirst.startAnimation(firstAnimation);
                    break;

                case MSG_SECOND:
                    circleSecond.setVisibility(View.VISIBLE);
                    circleSecond.startAnimation(secondAnimation);
                    break;
                case MSG_THIRD:
                    circleThird.setVisibility(View.VISIBLE);
                    circleThird.startAnimation(thirdAnimation);
                    break;
                case MSG_FOURTH:
                    circleFourth.setVisibility(View.VISIBLE);
                    circleFourth.startAnimation(fourthAnimation);
                    break;
                default:
                    break;
            }
        };
    };

    public PrimaryStudentWaterWaveView(Context context) {
        this(context, null);
    }

    public PrimaryStudentWaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Integer division: if the width is 1080 and dpToPx(40) returns 120, scale = 1080 / 120 /
        // 2 = 4; a result of 0 falls back to 4.
        scale = ScreenMetrics.getScreenWidth() / StringUtils.dpToPx(40) / 2;
        if (scale == 0) {
            scale = 4;
        }
        View view = LayoutInflater.from(this.context).inflate(R.layout.primary_student_water_wave_layout, this, true);
        findCircles(view);
    }

    private void findCircles(View view) {
        circleFirst = view.findViewById(R.id.primary_student_water_wave_circle_first);
        circleSecond = view.findViewById(R.id.primary_student_water_wave_circle_second);
        circleThird = view.findViewById(R.id.primary_student_water_wave_circle_third);
        circleFourth = view.findViewById(R.id.primary_student_water_wave_circle_fourth);
    }

    /**
     * Each start builds new sets, so a restart never reuses the state of earlier animations.
     */
    private void resetAnimations() {
        firstAnimation = createWaveAnimation();
        secondAnimation = createWaveAnimation();
        thirdAnimation = createWaveAnimation();
        fourthAnimation = createWaveAnimation();
    }

    private AnimationSet firstAnimation;
    private AnimationSet secondAnimation;
    private AnimationSet thirdAnimation;
    private AnimationSet fourthAnimation;

    private AnimationSet createWaveAnimation() {
        // Passing true shares the linear interpolator with both child animations, giving a
        // constant rate of growth and fading.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new LinearInterpolator());

        // The pivot is the view's centre, so each circle grows outward evenly from 1x to scale.
        ScaleAnimation scale = new ScaleAnimation(1f, this.scale, 1f, this.scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Each cycle lasts 8000 ms. With four circles started 2000 ms apart, their phases differ
        // by a quarter cycle and the rings stay evenly spaced.
        scale.setDuration(4 * ANIMATION_DELAY);
        scale.setRepeatCount(Animation.INFINITE);
        // Fades from fully opaque to 0.1 alpha, in step with the scale since both use the same
        // duration.
        AlphaAnimation alpha = new AlphaAnimation(1f, 0.1f);
        alpha.setDuration(4 * ANIMATION_DELAY);
        alpha.setRepeatCount(Animation.INFINITE);
        animationSet.addAnimation(scale);
        animationSet.addAnimation(alpha);

        return animationSet;
    }

    public void startWave() {
        resetAnimations();
        // The first circle starts at once and the rest follow at 2000, 4000 and 6000 ms.
        handler.sendEmptyMessage(MSG_FIRST);
        handler.sendEmptyMessageDelayed(MSG_SECOND, ANIMATION_DELAY);
        handler.sendEmptyMessageDelayed(MSG_THIRD, ANIMATION_DELAY * 2);
        handler.sendEmptyMessageDelayed(MSG_FOURTH, ANIMATION_DELAY * 3);
    }

    public void stopWave() {
        // A null token removes every pending message, so no circle starts after the wave is
        // stopped.
        handler.removeCallbacksAndMessages(null);
        circleFirst.clearAnimation();
        // GONE hides each circle until a later message makes it visible again.
        circleFirst.setVisibility(View.GONE);
        circleSecond.clearAnimation();
        circleSecond.setVisibility(View.GONE);
        circleThird.clearAnimation();
        circleThird.setVisibility(View.GONE);
        circleFourth.clearAnimation();
        circleFourth.setVisibility(View.GONE);
    }
}
