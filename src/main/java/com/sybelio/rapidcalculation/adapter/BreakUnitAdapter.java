/*
 * Shows a copy of the unit list, one centred text cell per unit, reusing cells that are already
 * text views.
 */
package com.sybelio.rapidcalculation.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.rapidcalculation.data.BreakUnitData;

import java.util.ArrayList;
import java.util.List;

/**
 * The units of a volume, two to a row.
 */
public class BreakUnitAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<BreakUnitData.UnitItem> mUnits = new ArrayList<>();

    public BreakUnitAdapter(Context context) {
        mContext = context;
    }

    /**
     * The units are copied into this adapter's own list, so later changes to the caller's list do
     * not show until the next call; null clears the list.
     */
    public void setUnits(List<BreakUnitData.UnitItem> units) {
        mUnits.clear();
        if (units != null) {
            mUnits.addAll(units);
        }
        notifyDataSetChanged();
    }

    public BreakUnitData.UnitItem getUnit(int position) {
        // Returns null when the position is out of range, whereas getItem throws.
        return position >= 0 && position < mUnits.size() ? mUnits.get(position) : null;
    }

    @Override
    public int getCount() {
        return mUnits.size();
    }

    @Override
    public Object getItem(int position) {
        return mUnits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // 12 dp in pixels, truncated; at density 2.0 this gives 24 px on each side.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setText(mUnits.get(position).getName());
        return view;
    }
}
