package com.Vellavio.mobile.homework.primary.constant;

/**
 * Use times, in minutes, at which the eye-protect screen shows its timed tips.
 */
public class EyeProtectConstants {
    public static final int EYE_PROTECT_TIME_20 = 20;
    public static final int EYE_PROTECT_TIME_30 = 30;
    public static final int EYE_PROTECT_TIME_40 = 40;
    public static final int EYE_PROTECT_TIME_50 = 50;
    public static final int EYE_PROTECT_TIME_60 = 60;
}
