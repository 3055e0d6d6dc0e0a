/*
 * Shows MiddleFeedBackItem entries as one-line text rows through MiddleTextListAdapter, and hands
 * back the entry behind a tapped row.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;

import com.Vellavio.mobile.homework.middle.bean.MiddleFeedBackItem;

/**
 * The feedback and solution entries of a homework question.
 */
public class FeedbackAdapter extends MiddleTextListAdapter<MiddleFeedBackItem> {

    public FeedbackAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getText(MiddleFeedBackItem item, int position) {
        // An entry without a title still gets a row, with empty text.
        return item.getTitle() == null ? "" : item.getTitle();
    }

    /**
     * Reads the held list directly, so the position must be below getCount.
     */
    public MiddleFeedBackItem getFeedBackItem(int position) {
        return getItem(position);
    }
}
