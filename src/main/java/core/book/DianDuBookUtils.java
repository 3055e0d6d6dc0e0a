package core.book;

import android.app.Activity;

/**
 * Checks about the point-read (点读) book screens.
 */
public final class DianDuBookUtils {

    private DianDuBookUtils() {
    }

    /**
     * True when the activity is the PEP (人教) SDK's reader, PRViewActivity, or its touch-learn
     * screen, SimpleNoActionBarTouchLearnActivity.
     */
    public static boolean isPRViewActivity(Activity activity) {
        if (activity == null) {
            return false;
        }
        String name = activity.getClass().getSimpleName();
        return "PRViewActivity".equals(name) || "SimpleNoActionBarTouchLearnActivity".equals(name);
    }
}
