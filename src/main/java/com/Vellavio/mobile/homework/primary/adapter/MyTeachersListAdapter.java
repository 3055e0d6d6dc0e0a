/*
 * Lists teachers in a ListView, one row per TeacherInfo showing name, number and subject. getView
 * reuses convertView through a tag holder and writes the three texts from the entry at the given
 * position. setTeachers swaps the list reference without notifying, so the caller has to trigger
 * the redraw.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.TeacherListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师列表
 */
public class MyTeachersListAdapter extends BaseAdapter {

    private Context context = null;

    /**
     * Starts as an empty list; setTeachers may replace it with null, which getCount reports as
     * zero rows.
     */
    private List<TeacherListItem.TeacherInfo> teachers;

    public class TeacherItemHolder {

        TextView nameText;

        TextView numText;

        TextView subjectText;

    }

    public MyTeachersListAdapter(Context c) {
        this.context = c;
        teachers = new ArrayList<TeacherListItem.TeacherInfo>();
    }

    @Override
    public int getCount() {
        if (teachers == null)
            return 0;
        return teachers.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so row data has to be read through getTeachers.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no teachers, convertView is returned as given, without inflating or binding.
        if (this.getTeachers() == null || this.getTeachers().size() == 0) {
            return convertView;
        }
        TeacherItemHolder holder = null;

        if (convertView == null) {
            holder = new TeacherItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.primary_add_teacher_info_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.primary_teacher_name);
            holder.numText = (TextView) convertView.findViewById(R.id.primary_teacher_num);
            holder.subjectText = (TextView) convertView.findViewById(R.id.primary_teacher_subject);

            convertView.setTag(holder);
        } else {
            holder = (TeacherItemHolder) convertView.getTag();
        }

        TeacherListItem.TeacherInfo info = this.getTeachers().get(position);

        if (info != null) {
            if (info.getTeacher_name() != null && info.getTeacher_name().length() > 0) {
                // Only the first character of the name is kept, followed by 老师; a null or empty
                // name clears the text.
                holder.nameText.setText(info.getTeacher_name().substring(0, 1) + "老师");
            } else {
                holder.nameText.setText("");
            }
            // The id follows the 编号： label, and a null subject shows as empty text.
            holder.numText.setText("编号：" + info.getTeacher_id());
            holder.subjectText.setText((info.getSubject() != null ? info.getSubject() : ""));
        }

        return convertView;
    }

    /**
     * @return the teachers
     */
    public List<TeacherListItem.TeacherInfo> getTeachers() {
        return teachers;
    }

    /**
     * @param teachers
     *            the teachers to set
     */
    public void setTeachers(List<TeacherListItem.TeacherInfo> teachers) {
        this.teachers = teachers;
    }

}
