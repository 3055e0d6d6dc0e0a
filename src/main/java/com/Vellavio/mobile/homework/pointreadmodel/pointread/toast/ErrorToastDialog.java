package com.Vellavio.mobile.homework.pointreadmodel.pointread.toast;

import android.widget.Toast;

import com.Vellavio.mobile.homework.library.view.MessageToast;

/**
 * The point-read screens' error toast under the name they call it; see
 * com.Vellavio.mobile.homework.library.view.MessageToast (makeText, create).
 */
public class ErrorToastDialog extends MessageToast {

    private ErrorToastDialog() {
    }

    /** The toast with text, shown for duration (Toast.LENGTH_SHORT or LENGTH_LONG). */
    public static Toast makeText(String text, int duration) {
        return MessageToast.makeText(text, duration, false);
    }

    public static Toast createWithDuration(String text, int duration) {
        return makeText(text, duration);
    }
}
