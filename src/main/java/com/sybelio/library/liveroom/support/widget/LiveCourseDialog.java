/*
 * Builds the prompt entirely in code. Builder collects the title, message, button texts and the
 * cancel flag; create() reads them once and lays out a vertical white panel with the title, the
 * message and a row of buttons. Each button click goes to the listener set on the dialog if there
 * is one, otherwise the button just dismisses the dialog. Changing the Builder after create() does
 * not change a dialog already built.
 */
package com.sybelio.library.liveroom.support.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Prompt of the live room: a title, a message and one or two buttons (left cancels, right
 * confirms).
 */
public class LiveCourseDialog extends Dialog {

    public interface OnButtonClickListener {
        void onOkClick();

        void onCancelClick();
    }

    /**
     * Read at click time, so it may be set after create(); once set, the buttons no longer dismiss
     * the dialog, and the listener must do it.
     */
    private OnButtonClickListener mListener;

    /**
     * Private, so dialogs are made only through Builder.create().
     */
    private LiveCourseDialog(Context context) {
        super(context);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    public static class Builder {
        private final Context context;
        private String title = "";
        private String content = "";
        /**
         * Default texts of the left and right buttons, used unless the setters replace them.
         */
        private String leftText = "取消";
        private String rightText = "确定";
        /**
         * True by default: a left button is shown and the dialog can be cancelled.
         */
        private boolean hasCancel = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setLeftButtopTxt(String text) {
            this.leftText = text;
            return this;
        }

        public Builder setRightButtopTxt(String text) {
            this.rightText = text;
            return this;
        }

        public Builder setHasCancelButtopn(boolean hasCancel) {
            this.hasCancel = hasCancel;
            return this;
        }

        public LiveCourseDialog create() {
            final LiveCourseDialog dialog = new LiveCourseDialog(context);
            // Sixteen density-independent pixels turned into pixels, e.g. density 3.0 gives 48 px
            // of padding and message spacing.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            root.setBackgroundColor(Color.WHITE);

            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(18);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);

            TextView contentView = new TextView(context);
            contentView.setText(content);
            contentView.setPadding(0, pad, 0, pad);
            root.addView(contentView);

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            // Without cancel only the right button is added, and with weight 1 it fills the whole
            // row.
            if (hasCancel) {
                Button left = new Button(context);
                left.setText(leftText);
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener takes over the click, including dismissing.
                        if (dialog.mListener != null) {
                            dialog.mListener.onCancelClick();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                // Zero width with weight 1 for each button splits the row into equal halves when
                // both are shown.
                buttons.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            Button right = new Button(context);
            right.setText(rightText);
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog.mListener != null) {
                        dialog.mListener.onOkClick();
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            buttons.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            root.addView(buttons);

            dialog.setContentView(root);
            // With no cancel button, the back key and an outside touch do not close the dialog
            // either, so only the right button ends it.
            dialog.setCancelable(hasCancel);
            if (dialog.getWindow() != null) {
                // A transparent window background leaves only the white panel drawn.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }
    }
}
