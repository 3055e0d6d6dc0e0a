/*
 * Backs a grid of zone cells. setData copies the given zones into the adapter's own list, and
 * getView turns each zone into a centered TextView showing the zone name followed by either a lock
 * mark or one star per earned star. A tap on an unlocked zone is handed to startFight on the
 * hosting ArithChapterSelectActivity, with the zone id, name and challenge flag, so taps only act
 * when the adapter was built with that activity as its context.
 */
package com.sybelio.arithmetic.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.arithmetic.activity.ArithChapterSelectActivity;
import com.sybelio.arithmetic.data.ChapterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the zones of a unit; tapping an open zone starts its fight or challenge.
 */
public class ChapterListAdapter extends BaseAdapter {

    private final Context mContext;
    private final String mBookType;
    private final List<ChapterInfo.ChapterItem> mChapters = new ArrayList<>();

    public ChapterListAdapter(Context context, String bookType) {
        mContext = context;
        mBookType = bookType;
    }

    /**
     * Replaces the whole list, and a null argument leaves it empty; the entries are copied, so
     * later changes to the caller's list are not seen until setData is called again.
     */
    public void setData(List<ChapterInfo.ChapterItem> chapters) {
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
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // Twelve density-independent pixels turned into pixels, with the cast truncating; at
        // density 2.0 this gives 24 px on every side.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        final ChapterInfo.ChapterItem chapter = mChapters.get(position);
        StringBuilder text = new StringBuilder(chapter.getZoneName() == null ? "" : chapter.getZoneName());
        if (chapter.isLocked()) {
            text.append("\n🔒");
        } else {
            // A newline is added only before the first star, so 3 stars give the name, a line
            // break and ★★★, while 0 stars leave just the name.
            for (int i = 0; i < chapter.getStars(); i++) {
                text.append(i == 0 ? "\n" : "").append('★');
            }
        }
        view.setText(text);
        view.setEnabled(!chapter.isLocked());
        // A recycled view gets a new listener on each bind, so it never keeps the click target of
        // the zone it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lock is checked again at tap time, and any other context type makes the tap
                // do nothing.
                if (!chapter.isLocked() && mContext instanceof ArithChapterSelectActivity) {
                    ((ArithChapterSelectActivity) mContext).startFight(chapter.getZoneId(), chapter.getZoneName(), chapter.isChallenge());
                }
            }
        });
        return view;
    }
}
