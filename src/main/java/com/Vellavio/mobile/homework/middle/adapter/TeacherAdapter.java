/*
 * Renders each teacher's StudentInfo as one text row through MiddleTextListAdapter, with the
 * subject first and the name after it.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;

import com.Vellavio.mobile.homework.middle.bean.StudentInfo;

/**
 * The teachers of the pupil's class: subject and name.
 */
public class TeacherAdapter extends MiddleTextListAdapter<StudentInfo> {

    public TeacherAdapter(Context context) {
        super(context);
    }

    @Override
    protected CharSequence getText(StudentInfo item, int position) {
        // Subject "Math" and name "A" give "Math  A"; a null subject drops both the subject and
        // its two spaces, so only the name shows.
        String subject = item.getSubject() == null ? "" : item.getSubject() + "  ";
        return subject + (item.getUser_name() == null ? "" : item.getUser_name());
    }
}
