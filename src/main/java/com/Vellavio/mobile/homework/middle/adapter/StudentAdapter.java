/*
 * Turns the class's StudentInfo entries into text rows through MiddleTextListAdapter, one name per
 * row.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;

import com.Vellavio.mobile.homework.middle.bean.StudentInfo;

/**
 * The pupils of the pupil's class, by name.
 */
public class StudentAdapter extends MiddleTextListAdapter<StudentInfo> {

    public StudentAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getText(StudentInfo item, int position) {
        // A pupil without a name gets an empty row, not null text.
        return item.getUser_name() == null ? "" : item.getUser_name();
    }
}
