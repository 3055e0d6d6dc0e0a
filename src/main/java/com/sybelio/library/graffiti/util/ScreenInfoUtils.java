/*
 * Reports the display's full pixel size, system bars included, by asking the window manager's
 * default display for its real size; getRealWidth and getRealHeight each make a fresh lookup.
 */
package com.sybelio.library.graffiti.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/**
 * The full display size, system bars included.
 */
public class ScreenInfoUtils {

    public static int getRealWidth(Context context) {
        return getRealSize(context).x;
    }

    public static int getRealHeight(Context context) {
        return getRealSize(context).y;
    }

    private static Point getRealSize(Context context) {
        Point point = new Point();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            // Without a window manager it falls back to the display metrics, which can leave out
            // the system bars and so give a smaller size.
            point.set(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
        }
        return point;
    }
}
