/*
 * Stand-in for the TopSnackbar library (not served): a small working bar shown at the top of the
 * screen over the given view's nearest FrameLayout. Its text view carries the id snackbar_text,
 * looked up in the app's resources (the id callers find it by).
 */
package com.androidadvance.topsnackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class TSnackbar {

    public static final int LENGTH_INDEFINITE = -2;

    private final ViewGroup parent;
    private final FrameLayout view;
    private final int duration;
    private int maxWidth = -1;

    private TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        Context context = parent.getContext();
        view = new FrameLayout(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setBackgroundColor(0xFF323232);
        TextView textView = new TextView(context);
        int id = context.getResources().getIdentifier("snackbar_text", "id", context.getPackageName());
        textView.setId(id != 0 ? id : View.generateViewId());
        textView.setTextColor(0xFFFFFFFF);
        textView.setText(text);
        view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = null;
        View v = view;
        while (v != null) {
            if (v instanceof FrameLayout) {
                parent = (ViewGroup) v;
                if (v.getId() == android.R.id.content) {
                    break;
                }
            }
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (parent == null) {
            parent = (ViewGroup) view.getRootView();
        }
        return new TSnackbar(parent, text, duration);
    }

    public View getView() {
        return view;
    }

    public TSnackbar setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    /**
     * Adds the bar at once, with none of the library's slide-in animation.
     */
    public void show() {
        if (maxWidth > 0) {
            view.getLayoutParams().width = Math.min(maxWidth, parent.getWidth() > 0 ? parent.getWidth() : maxWidth);
        }
        if (view.getParent() == null) {
            parent.addView(view);
        }
        // Only a positive duration is timed out; the library's short and long constants are -1 and
        // 0, so here they leave the bar up, where the library hides it.
        if (duration > 0) {
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    parent.removeView(view);
                }
            }, duration);
        }
    }
}
