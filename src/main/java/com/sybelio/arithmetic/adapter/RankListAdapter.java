/*
 * Shows leaderboard rows as one line of text each: rank, name, school, then either stars or score.
 * Which of the last two appears depends on whether the stored board type equals
 * ArithRankActivity.starKey, and update can refill the same adapter with a new type and new rows.
 * Every row of an adapter built with isMine set is drawn in bold.
 */
package com.sybelio.arithmetic.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.arithmetic.activity.ArithRankActivity;
import com.sybelio.arithmetic.model.ArithRankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a leaderboard (or my own row), showing score or stars by the board's type.
 */
public class RankListAdapter extends BaseAdapter {

    private final Context mContext;
    private final boolean mIsMine;
    /**
     * Not final because update can switch the board type of an existing adapter.
     */
    private String mRankType;
    private final List<ArithRankInfo.RankItem> mItems = new ArrayList<>();

    public RankListAdapter(Context context, String rankType, boolean isMine, List<ArithRankInfo.RankItem> items) {
        mContext = context;
        mIsMine = isMine;
        update(rankType, items);
    }

    /**
     * Null lists and null entries are dropped, so getView never meets a null row; the type is
     * stored before the refresh so the new rows are drawn with it.
     */
    public void update(String rankType, List<ArithRankInfo.RankItem> items) {
        mRankType = rankType;
        mItems.clear();
        if (items != null) {
            for (ArithRankInfo.RankItem item : items) {
                if (item != null) {
                    mItems.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        ArithRankInfo.RankItem item = mItems.get(position);
        // Any type other than starKey, null included, shows the score.
        boolean star = ArithRankActivity.starKey.equals(mRankType);
        // A rank of 0 or below is treated as not on the board: rank 0 shows 未上榜, rank 7 shows 7.
        String rank = item.getRank() > 0 ? String.valueOf(item.getRank()) : "未上榜";
        view.setText(rank + "  " + (item.getName() == null ? "" : item.getName())
                + "  " + (item.getSchoolName() == null ? "" : item.getSchoolName())
                + "  " + (star ? item.getStar() + "星" : item.getScore() + "分"));
        // Set on every bind so a reused view always matches this adapter's flag.
        view.setTypeface(null, mIsMine ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
