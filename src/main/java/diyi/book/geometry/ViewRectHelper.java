/*
 * Computes a view's rectangle in window coordinates from its measured size and its location in the
 * window.
 */
package diyi.book.geometry;

import android.graphics.RectF;
import android.view.View;

/**
 * View 矩形区域计算辅助类
 *
 */
public final class ViewRectHelper {
    public static RectF getViewRect(View view) {
        if (view == null) {
            return null;
        }
        RectF rect;
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // A location of (10, 20) and a size of 100 by 50 give (10, 20, 110, 70). A null view
        // returns null.
        rect = new RectF(location[0], location[1], location[0] + width, location[1] + height);
        return rect;
    }
}
