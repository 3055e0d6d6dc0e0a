/*
 * Immutable holder of the context, the user id and the toast flag passed to the courseware loader;
 * every field is final and set once in the constructor.
 */
package com.sybelio.library.liveroom.manager;

import android.content.Context;

/**
 * What a courseware download start carries to the loader thread.
 */
public class CourseWebCacheInitData {

    private final Context context;
    private final String userid;
    private final boolean showToast;

    public CourseWebCacheInitData(Context context, String userid, boolean showToast) {
        this.context = context;
        this.userid = userid;
        this.showToast = showToast;
    }

    public Context getContext() {
        return context;
    }

    public String getUserid() {
        return userid;
    }

    public boolean getShowToast() {
        return showToast;
    }
}
