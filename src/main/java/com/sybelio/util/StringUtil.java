package com.sybelio.util;

import com.sybelio.utils.Utils;

/** String checks under the name the older screens use. */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return Utils.isStringEmpty(str);
    }
}
