/*
 * Shows each knowledge point as a text cell: its name, then either a locked label or one star per
 * earned star. Taps are passed to the chapter-selection screen only for unlocked points. The
 * chapter list is copied from the caller and replaced whole by setChapters.
 */
package com.sybelio.rapidcalculation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.rapidcalculation.activity.RapidChapterSelectedActivity;
import com.sybelio.rapidcalculation.api.ChapterListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The knowledge points of a unit; tapping an open one starts its break (or challenge).
 */
public class ChapterGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ChapterListResponse.ChapterItem> mChapters = new ArrayList<>();

    public ChapterGridAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list clears the grid.
     */
    public void setChapters(List<ChapterListResponse.ChapterItem> chapters) {
        mChapters.clear();
        if (chapters != null) {
            mChapters.addAll(chapters);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mChapters.size();
    }

    @Override
    public Object getItem(int position) {
        return mChapters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChapterListResponse.ChapterItem chapter = mChapters.get(position);
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        // The star count comes straight from the item; for example, 3 stars give "★★★", and 0
        // stars give an empty second line.
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < chapter.getStars(); i++) {
            stars.append('★');
        }
        view.setText(chapter.getName() + "\n" + (chapter.isLocked() ? "未解锁" : stars.toString()));
        // Locked points are shown in grey, open ones in dark grey.
        view.setTextColor(chapter.isLocked() ? Color.GRAY : Color.DKGRAY);
        // A new listener is set each time a cell is bound, so a reused cell always acts for the
        // chapter it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a locked point, or one made while hosted by a different screen, does
                // nothing.
                if (!chapter.isLocked() && mContext instanceof RapidChapterSelectedActivity) {
                    ((RapidChapterSelectedActivity) mContext).onChapterChosen(chapter.getPoint(), chapter.isChallenge());
                }
            }
        });
        return view;
    }
}
