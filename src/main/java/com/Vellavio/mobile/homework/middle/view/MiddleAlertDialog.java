package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;

/**
 * The middle app's alert dialog: a confirm dialog with an extra help line under the message,
 * hidden until a caller shows it through getHelpTextView (e.g. a link to the recording help).
 */
public class MiddleAlertDialog extends CustomAlertDialog {

    private final TextView helpTextView;

    public MiddleAlertDialog(Context context, String title, String message,
                             DialogFactory.ConfirmListener confirmListener,
                             DialogFactory.ConfirmListener cancelListener, boolean cancelable,
                             String confirmText, String cancelText) {
        super(context, title, message, confirmListener, cancelListener, cancelable, confirmText, cancelText);
        helpTextView = new TextView(context);
        helpTextView.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = getAlertMessageTextView();
        if (message != null && message.getParent() instanceof ViewGroup && helpTextView.getParent() == null) {
            ViewGroup parent = (ViewGroup) message.getParent();
            parent.addView(helpTextView, parent.indexOfChild(message) + 1);
        }
    }

    public TextView getHelpTextView() {
        return helpTextView;
    }
}
