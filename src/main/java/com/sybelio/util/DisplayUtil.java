package com.sybelio.util;

import android.content.Context;

import com.sybelio.utils.Utils;

/** Size and string helpers under the name the older views use. */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        return Utils.dip2px(context, dp);
    }

    public static boolean isEmpty(String str) {
        return Utils.isStringEmpty(str);
    }
}
