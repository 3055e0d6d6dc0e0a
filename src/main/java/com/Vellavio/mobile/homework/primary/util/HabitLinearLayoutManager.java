package com.Vellavio.mobile.homework.primary.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The vertical list layout of the habit outcome lists. Those lists are refreshed and extended page
 * by page while they scroll; when the adapter changed under a running layout pass, RecyclerView
 * throws IndexOutOfBoundsException. The pass is then dropped and the next one lays out the new
 * data, instead of the list crashing.
 */
public class HabitLinearLayoutManager extends LinearLayoutManager {

    public HabitLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
