/*
 * Builds a two-button dialog in code: an optional centred title, the message, then two equal-width
 * buttons side by side. Each button closes the dialog before calling its listener. The cancelable
 * flag decides whether the back key and a tap outside close it too.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.commonview;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.dialog.DialogHelper;

/**
 * The point-read screens' two-button dialog (title, message, left and right button); each button
 * calls its listener and closes the dialog.
 */
public class PurchaseDialog extends Dialog {

    public PurchaseDialog(Context context, String title, String message,
                          final DialogHelper.DialogButtonListener leftListener,
                          final DialogHelper.DialogButtonListener rightListener,
                          boolean cancelable, String leftText, String rightText) {
        super(context);
        // 16 dp in pixels; on a density-2 screen this is 32 px, used as the outer padding and
        // above and below the message.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        // A null or empty title adds no view, so the message sits at the top.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(0, pad, 0, pad);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // An empty button text falls back to the platform's Cancel string on the left and OK on
        // the right; width 0 with weight 1 splits the row evenly between the two.
        buttons.addView(button(context, TextUtils.isEmpty(leftText) ? context.getString(android.R.string.cancel) : leftText, leftListener),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(context, TextUtils.isEmpty(rightText) ? context.getString(android.R.string.ok) : rightText, rightListener),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        // One flag sets both the back key and outside taps.
        setDismissible(cancelable);
    }

    private Button button(Context context, String text, final DialogHelper.DialogButtonListener listener) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so it is gone even when the listener opens
                // another screen; a null listener makes the button only close the dialog.
                dismiss();
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        return button;
    }

    /** Whether back and a tap outside close the dialog. */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }
}
