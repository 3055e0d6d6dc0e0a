/*
 * Turns StudentInfo entries into text rows through MiddleTextListAdapter, with each row showing
 * only the name.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;

import com.Vellavio.mobile.homework.middle.bean.StudentInfo;

/**
 * The classmates, by name.
 */
public class ClassmatesAdapter extends MiddleTextListAdapter<StudentInfo> {

    public ClassmatesAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getText(StudentInfo item, int position) {
        // A classmate without a name gets an empty row instead of null text.
        return item.getUser_name() == null ? "" : item.getUser_name();
    }
}
