package com.sybelio.immersivebar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive status bar of a screen, set up as a chain: with(activity), the options, init().
 * The status bar is drawn over (transparent) with light or dark icons, or in a given colour;
 * the navigation bar is left as the system has it unless enabled; keyboardMode sets the soft
 * input mode. destroy() forgets the activity.
 */
public class StatusBarUtil {

    private Activity mActivity;
    private boolean mDarkFont;
    private boolean mNavigationBarEnable;
    private boolean mKeyboardEnable;
    private int mKeyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    private Integer mStatusBarColor;
    private boolean mFitsSystemWindows;

    private StatusBarUtil(Activity activity) {
        mActivity = activity;
    }

    public static StatusBarUtil with(Activity activity) {
        return new StatusBarUtil(activity);
    }

    public StatusBarUtil statusBarDarkFont(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    public StatusBarUtil navigationBarEnable(boolean enable) {
        mNavigationBarEnable = enable;
        return this;
    }

    public StatusBarUtil keyboardEnable(boolean enable) {
        mKeyboardEnable = enable;
        return this;
    }

    public StatusBarUtil keyboardMode(int softInputMode) {
        mKeyboardMode = softInputMode;
        return this;
    }

    /** Lets the screen's content view keep clear of the system bars (padding for them). */
    public StatusBarUtil fitsSystemWindows(boolean fits) {
        mFitsSystemWindows = fits;
        return this;
    }

    /** Paints the status bar with a colour resource and applies it at once. */
    public StatusBarUtil statusBarColor(int colorRes) {
        if (mActivity != null) {
            mStatusBarColor = mActivity.getResources().getColor(colorRes);
            init();
        }
        return this;
    }

    public void init() {
        if (mActivity == null) {
            return;
        }
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (mStatusBarColor == null) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.setStatusBarColor(mStatusBarColor);
        }
        if (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (mNavigationBarEnable) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (mKeyboardEnable) {
            window.setSoftInputMode(mKeyboardMode);
        }
        if (mFitsSystemWindows) {
            android.view.ViewGroup content = (android.view.ViewGroup) window.getDecorView().findViewById(android.R.id.content);
            if (content != null && content.getChildCount() > 0) {
                content.getChildAt(0).setFitsSystemWindows(true);
            }
        }
    }

    /** Height of the status bar in pixels. */
    public int getStateBarH() {
        if (mActivity == null) {
            return 0;
        }
        int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Height of the navigation bar in pixels, 0 when the device has none. */
    public static int getNavigationBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public void destroy() {
        mActivity = null;
    }
}
