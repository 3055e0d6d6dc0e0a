/*
 * Keeps a content view sized to the window's visible area and reports whether the device shows a
 * navigation bar. assistActivity attaches a global-layout listener to the view. On each layout
 * pass the listener reads the bottom of the visible display frame. When that value has changed
 * since the last pass, it becomes the view's layout-params height and a new layout is requested.
 * checkDeviceHasNavigationBar starts from the framework resource flag, then applies system
 * property and setting overrides.
 */
package com.sybelio.library.liveroom.common.utils.system;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

public class AndroidWorkaround {

    public static void assistActivity(View contentView) {
        // The instance is kept alive only by the listener it registers on the view.
        new AndroidWorkaround(contentView);
    }

    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass sets the height unless the frame bottom is also 0.
     */
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    private AndroidWorkaround(View contentView) {
        mChildOfContent = contentView;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // Params are captured once, so contentView must already have layout params before this
        // call.
        frameLayoutParams = mChildOfContent
                .getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            // The frame's bottom coordinate becomes the height. If a keyboard moves the bottom
            // from 1920 to 1100, the height becomes 1100, then returns to 1920 when it closes.
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return r.bottom;

    }

    public static boolean checkDeviceHasNavigationBar(Context activity) {
        boolean hasNavigationBar = false;
        Resources rs = activity.getResources();
        // getIdentifier returns 0 when the resource is absent, leaving the default false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // Reflection on a hidden class; any failure is swallowed and the resource value
            // stands.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            int navigationbarIsMin = 0;
            // Below API 21 the setting is read from the System table, otherwise from Global; it
            // defaults to 0.
            if (Build.VERSION.SDK_INT < 21) {
                navigationbarIsMin = Settings.System.getInt(activity.getContentResolver(), "navigationbar_is_min", 0);
            } else {
                navigationbarIsMin = Settings.Global.getInt(activity.getContentResolver(), "navigationbar_is_min", 0);
            }
            // Property "1" or setting 1 forces false, and property "0" forces true; anything else
            // keeps the resource value. For example, resource true with property "1" returns
            // false.
            if ("1".equals(navBarOverride) || 1 == navigationbarIsMin) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        // Logged at error level on every call.
        Log.e("navigation bar>>>", "hasNavigationBar:" + hasNavigationBar);
        return hasNavigationBar;
    }
}
