package com.Vellavio.mobile.homework.middle.view;

import android.app.Activity;

/**
 * What a page asks to share: title, text, icon and link; withChannels shows the channel choice.
 */
public class ShareInfo {
    public final Activity activity;
    public final String title;
    public final String content;
    public final String icon;
    public final String url;
    public final boolean withChannels;

    public ShareInfo(Activity activity, String title, String content, String icon, String url,
                     boolean withChannels) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.icon = icon;
        this.url = url;
        this.withChannels = withChannels;
    }
}
