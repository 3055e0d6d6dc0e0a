/*
 * Builds the game's alert dialog in code, with no layout file: a white panel with rounded corners
 * holding an optional title, the message and a row of buttons. The cancel button appears only when
 * a cancel listener is given. Neither button dismisses the dialog when its listener is set, so
 * that listener must dismiss it itself; DialogFactory.showNoPowerDialog does so through a holder
 * array.
 */
package com.sybelio.arithmetic.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.library.dialog.DialogHelper;

/**
 * The game's dialog: a title, a message and a confirm button, with an optional cancel button.
 */
public class ArithDialog extends Dialog {

    public ArithDialog(Context context, String title, String message,
                       final DialogHelper.DialogButtonListener confirmListener,
                       final DialogHelper.DialogButtonListener cancelListener,
                       String confirmText, String cancelText) {
        // Sizes are given in dp and turned into pixels with the screen density; at density 2.0 the
        // padding is 32 px and the corner radius 24 px.
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * density);
        root.setBackground(bg);

        // A null or empty title adds no title view, so the message becomes the first row.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        TextView messageView = new TextView(context);
        // A null message is shown as empty text, so the dialog still keeps its message row and
        // padding.
        messageView.setText(message == null ? "" : message);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad, 0, pad);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // With no cancel listener only the confirm button is added, and it takes the whole row.
        if (cancelListener != null) {
            Button cancel = new Button(context);
            // An empty or null label falls back to the built-in default text; the confirm button
            // does the same.
            cancel.setText(TextUtils.isEmpty(cancelText) ? "取消" : cancelText);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel button does not dismiss the dialog; the listener has to do it.
                    cancelListener.onClick();
                }
            });
            // Width 0 with weight 1 splits the row evenly between the two buttons.
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        Button confirm = new Button(context);
        confirm.setText(TextUtils.isEmpty(confirmText) ? "确定" : confirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a listener is given the dialog stays open after the click; only the
                // null-listener case dismisses it here.
                if (confirmListener != null) {
                    confirmListener.onClick();
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }
}
