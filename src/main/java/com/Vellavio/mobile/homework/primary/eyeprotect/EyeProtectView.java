/*
 * Operations that the activity calls on each eye-protection screen to configure, show and hide it.
 */
package com.Vellavio.mobile.homework.primary.eyeprotect;

public interface EyeProtectView {
    void show();

    void hide();

    void setEnterTimes(int times);

    void setShowTime(int times);

    void setOrientation(int orientation);

    void setEyeProtectOnclickListener(OnEyeProtectClickListener eyeProtectOnclickListener);
}
