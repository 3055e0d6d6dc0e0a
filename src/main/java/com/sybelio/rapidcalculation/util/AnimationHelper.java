package com.sybelio.rapidcalculation.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.rapidcalculation.manager.UserManager;
import com.sybelio.rapidcalculation.media.AudioPlayer;
import com.sybelio.rapidcalculation.model.UserData;
import com.sybelio.utils.CommonUtils;
import com.sybelio.utils.ContextProvider;

/**
 * Sizes of the game's pictures scaled to the screen width, and the answer animations.
 */
public class AnimationHelper {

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

    public static int scaleHeight(int designWidth, int designHeight) {
        return getScaledHeight(designWidth, designHeight);
    }

    public static int getScaledSize(int designWidth, int designHeight) {
        return getScaledHeight(designWidth, designHeight);
    }

    /**
     * A wrong answer shakes the view sideways; the listener hears its end.
     */
    public static void playWrongAnimation(Context context, View view, Animation.AnimationListener listener) {
        float distance = 10 * context.getResources().getDisplayMetrics().density;
        TranslateAnimation shake = new TranslateAnimation(0, distance, 0, 0);
        shake.setDuration(600);
        shake.setInterpolator(new CycleInterpolator(4));
        shake.setAnimationListener(listener);
        view.startAnimation(shake);
    }

    /**
     * The sound of a right or a wrong answer.
     */
    public static void playAnswerAnim(boolean correct, int rightStreak, int wrongStreak) {
        AudioPlayer.getInstance().play(correct ? "file:///android_asset/rapid_pk_success_gold.mp3"
                : "file:///android_asset/rapid_pk_failed_gold.mp3");
    }

    /**
     * Query parameters the game's web pages read: the client, the app version and the player.
     */
    public static String getCommonParams() {
        UserData.User user = UserManager.getInstance().getUser();
        return "client_type=android&app_version="
                + CommonUtils.getVersionName(ContextProvider.getApplicationContext())
                + "&user_id=" + (user == null || user.getUserId() == null ? "" : user.getUserId());
    }

    /**
     * A page address on the app's server: a path gets the server in front.
     */
    public static String processUrl(String url) {
        if (url == null) {
            return "";
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            return url;
        }
        return BaseAppInfoConfig.getHost() + (url.startsWith("/") ? "" : "/") + url;
    }
}
