package com.jalrorix.util.notch.helper;

/**
 * EMUI on Android 9+: the platform's display-cutout inset.
 */
public class NotchHelperAndroidP extends NotchHelperGeneric {
}
