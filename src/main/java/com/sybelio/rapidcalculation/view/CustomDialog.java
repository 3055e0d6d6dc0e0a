package com.sybelio.rapidcalculation.view;

import android.content.Context;
import android.text.TextUtils;

import com.sybelio.arithmetic.view.ArithDialog;
import com.sybelio.library.dialog.DialogHelper;

/**
 * The game's dialog: a title, a message (with an optional note under it), a confirm button and an
 * optional cancel button.
 */
public class CustomDialog extends ArithDialog {

    public CustomDialog(Context context, String title, String message, String note,
                        DialogHelper.DialogButtonListener confirmListener,
                        DialogHelper.DialogButtonListener cancelListener,
                        String confirmText, String cancelText) {
        super(context, title, TextUtils.isEmpty(note) ? message : message + "\n" + note,
                confirmListener, cancelListener, confirmText, cancelText);
    }
}
