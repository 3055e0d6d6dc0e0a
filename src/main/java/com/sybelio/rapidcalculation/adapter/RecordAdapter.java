/*
 * Shows each PK record as one text line: the time if known, the opponent, the score pair, and a
 * win, loss or draw mark.
 */
package com.sybelio.rapidcalculation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.rapidcalculation.data.RecordItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's PK records.
 */
public class RecordAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<RecordItem> mRecords = new ArrayList<>();

    public RecordAdapter(Context context) {
        mContext = context;
    }

    /**
     * Copies the records into this adapter's own list, or clears it for null, then redraws.
     */
    public void setData(List<RecordItem> records) {
        mRecords.clear();
        if (records != null) {
            mRecords.addAll(records);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mRecords.size();
    }

    @Override
    public Object getItem(int position) {
        return mRecords.get(position);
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
        RecordItem record = mRecords.get(position);
        // "WIN" maps to a win and "LOSE" to a loss; any other result, including null, shows as a
        // draw.
        String outcome = "WIN".equals(record.getResult()) ? "胜" : "LOSE".equals(record.getResult()) ? "负" : "平";
        // For example, time null, opponent B, scores 5 and 3, and result WIN give "vs B  5:3  胜".
        view.setText((record.getTime() == null ? "" : record.getTime() + "  ") + "vs " + record.getOpponentName()
                + "  " + record.getMyScore() + ":" + record.getOpponentScore() + "  " + outcome);
        return view;
    }
}
