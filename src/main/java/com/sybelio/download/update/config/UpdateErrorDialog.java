/*
 * Builds its whole layout in code in onCreate: a centred message above a row of two equal buttons.
 * Cancel only closes the dialog, while the download-again button closes it and then calls the
 * listener set by setOnBeginListener. setMessage works both before and after the dialog is
 * created.
 */
package com.sybelio.download.update.config;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tells that the update download failed, with "取消" (mCancelBtn) and "重新下载" (mBeginBtn).
 * An app restyles it in a subclass after super.onCreate.
 */
public class UpdateErrorDialog extends Dialog {

    protected View mRootView;
    protected TextView mCancelBtn;
    protected TextView mBeginBtn;
    private TextView mMessageView;
    /**
     * The message is kept here so that one set before onCreate is shown once the view exists.
     */
    private CharSequence mMessage = "新版本下载失败，请重试";
    private View.OnClickListener mBeginListener;

    public UpdateErrorDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16 dp converted to pixels, for example 32 on a screen of density 2.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        mMessageView = new TextView(context);
        mMessageView.setGravity(Gravity.CENTER);
        mMessageView.setText(mMessage);
        root.addView(mMessageView);
        LinearLayout buttons = new LinearLayout(context);
        mCancelBtn = UpdateProgressDialog.button(context, "取消", pad);
        mBeginBtn = UpdateProgressDialog.button(context, "重新下载", pad);
        // A width of 0 with weight 1 for each button splits the row evenly between the two.
        buttons.addView(mCancelBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mBeginBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        mRootView = root;
        setContentView(root);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBeginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs.
                dismiss();
                if (mBeginListener != null) {
                    mBeginListener.onClick(v);
                }
            }
        });
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
        // The view is null until onCreate; before then only mMessage is updated.
        if (mMessageView != null) {
            mMessageView.setText(message);
        }
    }

    /** Told when the user asks to download again. */
    public void setOnBeginListener(View.OnClickListener listener) {
        mBeginListener = listener;
    }
}
