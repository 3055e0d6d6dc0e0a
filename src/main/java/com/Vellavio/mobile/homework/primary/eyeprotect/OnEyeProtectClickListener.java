/*
 * Callback from an eye-protection screen, carrying one of the ACTION codes below.
 */
package com.Vellavio.mobile.homework.primary.eyeprotect;

public interface OnEyeProtectClickListener {
    int ACTION_SHOW_NOTIFICATION = 1;
    int ACTION_DISMISS_NOTIFICATION = 2;
    int ACTION_LONG_REST = 3;
    int ACTION_SHORT_REST = 4;
    int ACTION_CONTINUE_WORK = 5;

    void onEyeProtectClick(int action);
}
