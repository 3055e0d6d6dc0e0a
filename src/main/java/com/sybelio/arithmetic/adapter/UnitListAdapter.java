/*
 * Keeps a copy of one volume's units and draws each as a centered TextView with the unit name and,
 * below it, one star per earned star. getUnit hands callers, such as a click handler, the unit at
 * a position, or null when the position is out of range, and getItem uses the same lookup.
 */
package com.sybelio.arithmetic.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.arithmetic.data.UnitListData;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the units of one volume.
 */
public class UnitListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<UnitListData.UnitItem> mUnits = new ArrayList<>();

    public UnitListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<UnitListData.UnitItem> units) {
        mUnits.clear();
        if (units != null) {
            mUnits.addAll(units);
        }
        notifyDataSetChanged();
    }

    public UnitListData.UnitItem getUnit(int position) {
        // The bounds check lets callers pass any position, for example -1, and get null instead of
        // an exception.
        return position >= 0 && position < mUnits.size() ? mUnits.get(position) : null;
    }

    @Override
    public int getCount() {
        return mUnits.size();
    }

    @Override
    public Object getItem(int position) {
        return getUnit(position);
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
        view.setGravity(Gravity.CENTER);
        // Children of a grid or list need AbsListView.LayoutParams; full width with wrap-content
        // height fills each cell across.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        UnitListData.UnitItem unit = mUnits.get(position);
        StringBuilder text = new StringBuilder(unit.getUnitName() == null ? "" : unit.getUnitName());
        // A newline goes only before the first star: 2 stars give the name, a line break and ★★,
        // while 0 stars leave the name alone.
        for (int i = 0; i < unit.getStars(); i++) {
            text.append(i == 0 ? "\n" : "").append('★');
        }
        view.setText(text);
        return view;
    }
}
