package com.sybelio.utils;

import java.util.Collection;
import java.util.regex.Pattern;

/**
 * String checks of the login and account screens, and joining.
 */
public final class StringUtil {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return Utils.isStringEquals(a, b);
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isMobileNumber(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isContainsChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    /** Whole percent of done out of total, 0 when total is not positive. */
    public static int getNumProgress(int done, int total) {
        if (total <= 0) {
            return 0;
        }
        return done * 100 / total;
    }

    public static String join(String separator, Collection<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                sb.append(item);
            }
        }
        return sb.toString();
    }
}
