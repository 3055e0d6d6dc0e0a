package com.Vellavio.mobile.homework.view;

import android.widget.Toast;

import com.Vellavio.mobile.homework.library.view.MessageToast;

/**
 * The student toasts under the name the older screens use; see MessageToast. The boolean argument
 * centres the toast on the screen.
 */
public class ToastUtil extends MessageToast {

    private ToastUtil() {
    }

    public static Toast makeToast(String text) {
        return makeText(text);
    }

    public static Toast makeToastRes(int resId) {
        return makeText(resId);
    }

    public static Toast makeTextWithDuration(String text, int duration, boolean isCenter) {
        return makeText(text, duration, isCenter);
    }

    public static Toast makeStyledText(String text, int duration, boolean isCenter) {
        return makeText(text, duration, isCenter);
    }
}
