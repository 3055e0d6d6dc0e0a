package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One row of the settings and profile screens: a label on the left and, on the right, an info
 * text, a small busy indicator or an image (the avatar). The layouts give no attributes, so the
 * row builds its children itself.
 */
public class MiddleUserInfoItemView extends LinearLayout {

    /** The info text is shown. */
    public static final int STATE_IDLE = 0;

    private final TextView contentView;

    private final TextView infoView;

    private final ProgressBar busyView;

    private final ImageView iconView;

    public MiddleUserInfoItemView(Context context) {
        this(context, null);
    }

    public MiddleUserInfoItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        contentView = new TextView(context);
        addView(contentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        infoView = new TextView(context);
        addView(infoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        busyView = new ProgressBar(context);
        busyView.setVisibility(View.GONE);
        addView(busyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The row's main text (e.g. the bound phone number). */
    public void setContentText(String text) {
        contentView.setText(text);
    }

    /** The text on the right (e.g. the cache size or the pupil's school). */
    public void setInfoText(String text) {
        infoView.setText(text);
    }

    /** STATE_IDLE shows the info text; any other state shows the busy indicator instead. */
    public void setInfoState(int state) {
        boolean idle = state == STATE_IDLE;
        infoView.setVisibility(idle ? View.VISIBLE : View.GONE);
        busyView.setVisibility(idle ? View.GONE : View.VISIBLE);
    }

    public void setIconResource(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(View.VISIBLE);
    }

    public void setIconBitmap(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
        iconView.setVisibility(View.VISIBLE);
    }
}
