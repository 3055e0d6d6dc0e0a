package com.brirafen.view.view.circleprogress;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Sizes for the progress and card views: dp to pixels with the display's density.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static float dpToPx(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
