package com.Vellavio.mobile.homework.primary.manager;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.RemoteViews;

/**
 * Gives the text views of a custom notification layout the title and content colours of the
 * system's own notifications, so the text stays readable on light and dark notification shades.
 */
public class NotificationCompatColor {

    private final int titleColor;
    private final int contentColor;

    private NotificationCompatColor(Context context) {
        titleColor = readTextColor(context, android.R.style.TextAppearance_Material_Notification_Title);
        contentColor = readTextColor(context, android.R.style.TextAppearance_Material_Notification);
    }

    public static NotificationCompatColor with(Context context) {
        return new NotificationCompatColor(context);
    }

    private static int readTextColor(Context context, int textAppearance) {
        TypedArray a = context.obtainStyledAttributes(textAppearance, new int[]{android.R.attr.textColor});
        try {
            return a.getColor(0, 0xff000000);
        } finally {
            a.recycle();
        }
    }

    public NotificationCompatColor setTitleColor(RemoteViews views, int viewId) {
        views.setTextColor(viewId, titleColor);
        return this;
    }

    public NotificationCompatColor setContentColor(RemoteViews views, int viewId) {
        views.setTextColor(viewId, contentColor);
        return this;
    }
}
