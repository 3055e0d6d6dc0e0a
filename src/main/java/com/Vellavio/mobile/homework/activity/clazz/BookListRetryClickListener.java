package com.Vellavio.mobile.homework.activity.clazz;

import android.view.View;

import com.Vellavio.mobile.homework.view.CustomErrorInfoView;

/**
 * Tapping the error view of ChoiceBookListActivity loads the book list again from the network.
 */
public class BookListRetryClickListener implements View.OnClickListener {
    private final ChoiceBookListActivity activity;

    public BookListRetryClickListener(ChoiceBookListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorInfoView.setState(CustomErrorInfoView.ErrorState.LOADING);
        activity.loadBooks(1);
    }
}
