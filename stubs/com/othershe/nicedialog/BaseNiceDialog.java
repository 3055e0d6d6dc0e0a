/*
 * Stand-in for the NiceDialog library's base dialog (library not served): a DialogFragment that
 * inflates intLayoutId(), hands its views to convertView, and sizes and places its window from the
 * setters (width/height in dp; width 0 = screen width, height 0 = wrap content).
 */
package com.othershe.nicedialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A DialogFragment whose subclass supplies the layout and fills it in convertView during
 * onCreateView. The chained setters only store values, which onStart applies to the window each
 * time the dialog starts, so they must be called before show. A negative width or height passes
 * straight through as a platform size constant such as MATCH_PARENT.
 */
public abstract class BaseNiceDialog extends DialogFragment {
    private int width;
    private int height;
    private float dimAmount = 0.5f;
    private boolean showBottom;
    private boolean outCancel = true;
    private int animStyle;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(new ViewHolder(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        if (showBottom) {
            params.gravity = Gravity.BOTTOM;
        }
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        if (width == 0) {
            params.width = metrics.widthPixels;
        } else if (width < 0) {
            params.width = width;
        } else {
            params.width = dp(width);
        }
        if (height == 0) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (height < 0) {
            params.height = height;
        } else {
            params.height = dp(height);
        }
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        window.setAttributes(params);
        setCancelable(outCancel);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public BaseNiceDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseNiceDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseNiceDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseNiceDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseNiceDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseNiceDialog setAnimStyle(int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        manager.beginTransaction().add(this, String.valueOf(System.currentTimeMillis())).commitAllowingStateLoss();
        return this;
    }
}
