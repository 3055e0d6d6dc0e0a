/*
 * Renders ranking rows as single text lines. The sort type decides whether each row ends with gold
 * or with PK score. The mine flag, fixed at construction, prefixes every row with the "my ranking"
 * label.
 */
package com.sybelio.rapidcalculation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.rapidcalculation.activity.RapidRankActivity;
import com.sybelio.rapidcalculation.data.RankData;

import java.util.ArrayList;
import java.util.List;

/**
 * A ranking list (or my own row): place, name, school and the PK score or the gold, as sorted.
 */
public class RankAdapter extends BaseAdapter {

    private final Context mContext;
    private final boolean mMine;
    private final List<RankData.RankItem> mItems = new ArrayList<>();
    /**
     * Changeable through updateData, so one adapter can switch between sort orders.
     */
    private String mSortType;

    public RankAdapter(Context context, String sortType, boolean mine, List<RankData.RankItem> items) {
        mContext = context;
        mSortType = sortType;
        mMine = mine;
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /**
     * Replaces the sort type and the rows together, so each row's value matches the current sort.
     */
    public void updateData(String sortType, List<RankData.RankItem> items) {
        mSortType = sortType;
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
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
        RankData.RankItem item = mItems.get(position);
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        // Gold is shown only when the sort type equals goldSort; any other value, including null,
        // shows the PK score.
        String value = RapidRankActivity.goldSort.equals(mSortType) ? item.getGold() + "金币" : item.getScore() + "竞技分";
        // For example, rank 3, name A, no school and 120 gold give "第3名  A    120金币"; a missing
        // school leaves an empty slot between the spaces.
        view.setText((mMine ? "我的排名 " : "") + "第" + item.getRank() + "名  " + item.getName() + "  "
                + (item.getSchoolName() == null ? "" : item.getSchoolName()) + "  " + value);
        return view;
    }
}
