package jalrorix.booksdk.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen shape checks the reader's layouts depend on: all-screen (tall) phones and tablets.
 */
public final class ScreenUtils {
    /** Long side over short side from which a screen counts as all-screen (18.7:9 and taller). */
    private static final float ALL_SCREEN_RATIO = 1.86f;

    private ScreenUtils() {
    }

    /** True on an all-screen device: the real display is at least 18.7:9. */
    public static boolean isFullScreen(Context context) {
        int w;
        int h;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            w = point.x;
            h = point.y;
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            w = dm.widthPixels;
            h = dm.heightPixels;
        }
        int shortSide = Math.min(w, h);
        if (shortSide <= 0) {
            return false;
        }
        return (float) Math.max(w, h) / shortSide >= ALL_SCREEN_RATIO;
    }

    public static boolean isAllScreenDevice(Context context) {
        return isFullScreen(context);
    }

    /** Tablet layout: the shortest side is at least 600 dp. */
    public static boolean isTabletLayout(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
