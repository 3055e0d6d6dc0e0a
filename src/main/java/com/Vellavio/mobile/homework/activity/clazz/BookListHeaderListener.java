/*
 * Closes ChoiceBookListActivity when the left button of its header is clicked.
 */
package com.Vellavio.mobile.homework.activity.clazz;

import com.Vellavio.mobile.homework.view.CommonHeaderView;

/**
 * Header clicks of ChoiceBookListActivity: the left button closes the screen.
 */
public class BookListHeaderListener implements CommonHeaderView.OnHeaderClickListener {
    private final ChoiceBookListActivity activity;

    public BookListHeaderListener(ChoiceBookListActivity activity) {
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
