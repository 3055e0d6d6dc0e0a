package com.Vellavio.mobile.homework.pointreadmodel.pointread.toast;

import com.Vellavio.mobile.homework.library.view.MessageToast;

/**
 * The point-read screens' error toast under the name they call it; see
 * com.Vellavio.mobile.homework.library.view.MessageToast (makeText, create).
 */
public class ErrorToastDialog extends MessageToast {

    private ErrorToastDialog() {
    }
}
