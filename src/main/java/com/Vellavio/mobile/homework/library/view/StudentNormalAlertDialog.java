/*
 * Shows a modal confirm dialog with an optional title, an optional scrollable message, a positive
 * button and an optional negative button. The constructors only store the texts, listeners and
 * cancel flag. The views are looked up and filled in onCreate, so no view field is set before the
 * dialog is created. Each button first dismisses the dialog and then calls its listener. A null
 * negative listener hides the negative button entirely.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class StudentNormalAlertDialog extends BaseDialog {
    private TextView mAlertDialogTitleTextView;
    private TextView mAlertDialogMsgTextView;

    private CustomTextView mPositiveButton;
    private CustomTextView mNegativeButton;

    private DialogFactory.ConfirmListener mPositiveListener;
    private DialogFactory.ConfirmListener mNegativeListener;

    private String mTitle;
    private String mAlertDialogMsg;
    private String mPositiveText;
    private String mNegativeText;

    private boolean mIsCancelable;

    /**
     * Uses default button labels and LOW priority.
     */
    public StudentNormalAlertDialog(Context context, String title, String alertDialogMsg,
                                    DialogFactory.ConfirmListener positiveListener, DialogFactory.ConfirmListener negativeListener,
                                    boolean isCancelable) {
        this(context, title, alertDialogMsg, positiveListener, negativeListener, isCancelable, null, null,
                DialogPriority.LOW);
    }

    public StudentNormalAlertDialog(Context context, String title, String alertDialogMsg,
                                    DialogFactory.ConfirmListener positiveListener, DialogFactory.ConfirmListener negativeListener,
                                    boolean isCancelable, String positiveText, String negativeText) {

        this(context, title, alertDialogMsg, positiveListener, negativeListener, isCancelable, positiveText,
                negativeText, DialogPriority.LOW);
    }

    /**
     * Full constructor that the other two delegate to. A button text that Utils.isStringEmpty
     * accepts is replaced by a fixed default label, so neither label field ends up empty.
     */
    public StudentNormalAlertDialog(Context context, String title, String alertDialogMsg,
                                    DialogFactory.ConfirmListener positiveListener, DialogFactory.ConfirmListener negativeListener,
                                    boolean isCancelable, String positiveText, String negativeText, DialogPriority priority) {
        super(context, priority);
        mTitle = title;
        mAlertDialogMsg = alertDialogMsg;

        if (Utils.isStringEmpty(positiveText)) {
            positiveText = "确定";
        }
        if (Utils.isStringEmpty(negativeText)) {
            negativeText = "取消";
        }
        mPositiveText = positiveText;
        mNegativeText = negativeText;

        mPositiveListener = positiveListener;
        mNegativeListener = negativeListener;
        mIsCancelable = isCancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, which look up views inside
        // it.
        super.setContentView(com.Vellavio.mobile.homework.library.R.layout.student_normal_alert_dialog);
        // Applies the flag stored at construction, so cancelability is fixed once the dialog is
        // created rather than per button.
        super.setCancelable(mIsCancelable);

        mPositiveButton = (CustomTextView) findViewById(R.id.primary_normal_custom_alert_dialog_positive_button);
        mNegativeButton = (CustomTextView) findViewById(R.id.primary_normal_custom_alert_dialog_negative_button);
        mAlertDialogTitleTextView = (TextView) findViewById(R.id.primary_normal_alert_title_text);
        mAlertDialogMsgTextView = (TextView) findViewById(R.id.primary_normal_custom_alert_dialog_msg_text);

        // An empty title hides the view with GONE, so it takes no space instead of leaving a blank
        // line.
        if (Utils.isStringEmpty(mTitle)) {
            mAlertDialogTitleTextView.setVisibility(View.GONE);
        } else {
            mAlertDialogTitleTextView.setText(mTitle);
        }

        if (Utils.isStringEmpty(mAlertDialogMsg)) {
            mAlertDialogMsgTextView.setVisibility(View.GONE);
        } else {
            mAlertDialogMsgTextView.setText(mAlertDialogMsg);
            // Lets a message taller than the text view scroll inside it.
            mAlertDialogMsgTextView.setMovementMethod(new ScrollingMovementMethod());
        }

        mPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog is dismissed before the listener runs. A null positive listener still
                // closes the dialog.
                dismiss();

                if (mPositiveListener != null) {
                    mPositiveListener.onClick();
                }
            }
        });
        // Without a negative listener only the positive button shows; the negative label is still
        // set below but is never visible.
        if (mNegativeListener == null) {
            mNegativeButton.setVisibility(View.GONE);
        } else {
            mNegativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    if (mNegativeListener != null) {
                        mNegativeListener.onClick();
                    }
                }
            });
        }

        // Set last; these fields hold the default labels when the caller gave none.
        mPositiveButton.setText(mPositiveText);
        mNegativeButton.setText(mNegativeText);

    }

}
