/*
 * Lists grade names in centred text cells, colouring orange the one whose id matches the selected
 * grade id. The grade list and the selected id are set separately, and each setter redraws the
 * list.
 */
package com.sybelio.rapidcalculation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.rapidcalculation.model.GradeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * List of the grades, the selected one marked.
 */
public class GradeListAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<GradeItem> mGrades = new ArrayList<>();
    /**
     * While this is null, no row is marked.
     */
    private String mSelectedGrade;

    public GradeListAdapter(Context context) {
        mContext = context;
    }

    public void setGrades(List<GradeItem> grades) {
        mGrades.clear();
        if (grades != null) {
            mGrades.addAll(grades);
        }
        notifyDataSetChanged();
    }

    public void setSelectedGrade(String gradeId) {
        // Redraws the list so the mark moves to the new grade.
        mSelectedGrade = gradeId;
        notifyDataSetChanged();
    }

    /**
     * The grade id of the row, "" for no row.
     */
    public String getGrade(int position) {
        // Giving "" rather than null lets callers compare the result without a null check.
        return position >= 0 && position < mGrades.size() ? mGrades.get(position).getId() : "";
    }

    @Override
    public int getCount() {
        return mGrades.size();
    }

    @Override
    public Object getItem(int position) {
        return mGrades.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        // The padding is 14 dp here, larger than the 12 dp the other adapters in this package use.
        int pad = (int) (14 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        GradeItem grade = mGrades.get(position);
        view.setText(grade.getName());
        // The comparison is on the id, not the name, so two rows with the same name are marked
        // separately.
        view.setTextColor(grade.getId().equals(mSelectedGrade) ? Color.rgb(0xFF, 0x8A, 0x00) : Color.DKGRAY);
        return view;
    }
}
