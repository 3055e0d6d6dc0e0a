package com.sybelio.view.toast;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast with its own layout: a subclass builds toastLayout (and the message view, if it has
 * one) in initView and hands it to setView.
 */
public abstract class BaseToast extends Toast {

    protected Context mContext;

    protected View toastLayout;

    protected TextView message;

    public BaseToast(Context context) {
        super(context);
        mContext = context;
    }

    public abstract void initView();

    @Override
    public void setText(CharSequence s) {
        if (message != null) {
            message.setText(s);
        } else {
            super.setText(s);
        }
    }
}
