/*
 * Guesses whether the screen is notched from the display's aspect ratio and caches the answer in
 * static fields, so the first call does the work and later calls return the stored value whatever
 * Context they pass.
 */
package jalrorix.booksdk.helper;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public final class NotchHelper {
    private static volatile boolean checked;
    private static volatile boolean notchDetected;

    public static boolean isNotchScreen(Context context) {
        if (checked) {
            return notchDetected;
        }
        // checked is set before the result is known, so the early return below also fixes the
        // cached answer at false.
        checked = true;
        notchDetected = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            float side1, side2;
            display.getRealSize(point);
            if (point.x < point.y) {
                side1 = point.x;
                side2 = point.y;
            } else {
                side1 = point.y;
                side2 = point.x;
            }
            // Long side over short side, whatever the orientation: 1080x2160 gives 2.0 and counts
            // as notched, while 1080x1920 gives about 1.78 and does not.
            float ratio = side2 / side1;
            if (ratio >= 1.97f) {
                notchDetected = true;
            }
        }
        return notchDetected;
    }
}
