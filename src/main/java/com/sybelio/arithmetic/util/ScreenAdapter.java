package com.sybelio.arithmetic.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.sybelio.utils.ContextProvider;

import java.util.Locale;

/**
 * Sizes of the game's pictures scaled to the screen width, and time formatting.
 */
public class ScreenAdapter {

    private static int screenWidth() {
        DisplayMetrics dm = ContextProvider.getApplicationContext().getResources().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Height of a picture designed designWidth x designHeight when it spans the screen width.
     */
    public static int getScaledHeight(int designWidth, int designHeight) {
        return Math.round(screenWidth() * (float) designHeight / designWidth);
    }

    public static int adaptSize(int designWidth, int designHeight) {
        return getScaledHeight(designWidth, designHeight);
    }

    /**
     * The notice of a right answer grows in, stays a moment and fades out; the listener hears its
     * end.
     */
    public static void startRightAnimation(Context context, View view, Animation.AnimationListener listener) {
        AnimationSet set = new AnimationSet(true);
        ScaleAnimation scale = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300);
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setStartOffset(900);
        fade.setDuration(300);
        set.addAnimation(scale);
        set.addAnimation(fade);
        set.setAnimationListener(listener);
        view.startAnimation(set);
    }

    /**
     * A wrong answer shakes the view sideways; the listener hears its end.
     */
    public static void startWrongAnimation(Context context, View view, Animation.AnimationListener listener) {
        float distance = 10 * context.getResources().getDisplayMetrics().density;
        TranslateAnimation shake = new TranslateAnimation(0, distance, 0, 0);
        shake.setDuration(600);
        shake.setInterpolator(new CycleInterpolator(4));
        shake.setAnimationListener(listener);
        view.startAnimation(shake);
    }

    /**
     * Milliseconds as mm:ss, e.g. 65000 → "01:05".
     */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
