/*
 * Builds one text toast, shown as white 15sp centred text on a rounded dark box, and reuses it for
 * every message. The single instance lives in sToast, is created lazily with the application
 * context, and keeps its view; each getCustomToast call only changes gravity, text and duration. A
 * new message therefore replaces the one on screen rather than queueing behind it. The overloads
 * taking a string resource resolve it with the application context and then follow the same path
 * as the text overloads.
 */
package com.sybelio.view.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.sybelio.utils.ContextProvider;

/**
 * The app's text toast: white text on a rounded dark box. One toast is shared and reused, so a
 * new message replaces the one on screen; the centred form sits in the middle of the screen.
 */
public class YQZYToast extends BaseToast {

    /**
     * Shared instance; getCustomToast is synchronized so two threads cannot both create it.
     */
    private static YQZYToast sToast;

    private YQZYToast(Context context) {
        super(context);
        // initView must run before setView, because toastLayout stays null until initView fills
        // it.
        initView();
        setView(toastLayout);
    }

    @Override
    public void initView() {
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView text = new TextView(mContext);
        text.setTextColor(Color.WHITE);
        text.setTextSize(15);
        text.setGravity(Gravity.CENTER);
        // Padding is given in dp and converted to pixels; at density 2.0 it is 32 px across and 20
        // px down.
        int h = (int) (16 * density);
        int v = (int) (10 * density);
        text.setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        text.setBackground(background);
        // Setting message makes BaseToast.setText write into this TextView instead of Toast's
        // default view.
        message = text;
        toastLayout = text;
    }

    public static synchronized Toast getCustomToast(String text, int duration, boolean isCenter) {
        Context context = ContextProvider.getApplicationContext();
        if (sToast == null) {
            sToast = new YQZYToast(context);
        }
        if (isCenter) {
            sToast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            // The bottom offset is 64 dp, which is 192 px at density 3.0.
            sToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, (int) (64 * context.getResources().getDisplayMetrics().density));
        }
        // A null text is shown as an empty toast, not passed on as null.
        sToast.setText(text == null ? "" : text);
        sToast.setDuration(duration);
        return sToast;
    }

    public static Toast getCustomToast(String text) {
        return getCustomToast(text, Toast.LENGTH_SHORT, false);
    }

    public static Toast getCustomToast(String text, int duration) {
        return getCustomToast(text, duration, false);
    }

    public static Toast getCustomToast(String text, boolean isCenter) {
        return getCustomToast(text, Toast.LENGTH_SHORT, isCenter);
    }

    public static Toast getCustomToast(int resId) {
        return getCustomToast(ContextProvider.getApplicationContext().getString(resId));
    }

    public static Toast getCustomToast(int resId, int duration) {
        return getCustomToast(ContextProvider.getApplicationContext().getString(resId), duration);
    }

    public static Toast getCustomToast(int resId, boolean isCenter) {
        return getCustomToast(ContextProvider.getApplicationContext().getString(resId), isCenter);
    }
}
