/*
 * Closes TextListenListActivity when the left button of its header is clicked.
 */
package com.Vellavio.mobile.homework.activity.clazz;

import com.Vellavio.mobile.homework.view.CommonHeaderView;

/**
 * Header clicks of TextListenListActivity: the left button closes the screen.
 */
public class TextListenHeaderListener implements CommonHeaderView.OnHeaderClickListener {
    private final TextListenListActivity activity;

    public TextListenHeaderListener(TextListenListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderClick(int type) {
        // Any type other than LEFT_BUTTON is ignored, so the other header buttons do nothing
        // through this listener.
        if (type == CommonHeaderView.LEFT_BUTTON) {
            activity.finish();
        }
    }
}
