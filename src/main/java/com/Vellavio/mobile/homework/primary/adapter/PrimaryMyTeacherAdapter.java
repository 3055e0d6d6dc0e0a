/*
 * Binds a list of teacher entries to list rows, each showing an avatar and a two-line styled
 * label. getView reuses inflated rows through a ViewHolder kept in the view tag, then fills the
 * row from the entry at that position. An entry of type 1 is drawn as an add-teacher button whose
 * avatar click logs an event and opens the teacher search screen. Every other entry shows its
 * avatar URL, a shortened name and the subject, and clears that click handler.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.PrimaryTeacherSearchActivity;
import com.Vellavio.mobile.homework.primary.bean.TeacherListItem.TeacherInfo;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PrimaryMyTeacherAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts empty so getCount returns 0 before setTeacherList is called.
     */
    private List<TeacherInfo> teacherList = new ArrayList<TeacherInfo>();

    public PrimaryMyTeacherAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return teacherList.size();
    }

    @Override
    public Object getItem(int i) {
        return getTeacher(i);
    }

    public TeacherInfo getTeacher(int index) {
        // Out-of-range positions give null rather than throwing, and getView then returns the row
        // without filling it.
        if (index >= 0 && index < getCount()) {
            return teacherList.get(index);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the list view attaches the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.primary_teacher_list_item, null, false);
            holder.headIcon = (AutoDownloadImgView) view.findViewById(R.id.primary_teacher_head_icon);
            holder.nameText = (TextView) view.findViewById(R.id.primary_teacher_name_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        TeacherInfo item = getTeacher(position);
        if (item == null) {
            return view;
        }

        // Type 1 marks the add-teacher entry; any other value is treated as a real teacher.
        if (item.getType() != 1) {

            holder.headIcon.setUrl(item.getAvatar_url(), R.drawable.primary_default_photo_small_img);
            String teacherName = item.getTeacher_name() == null ? "" : item.getTeacher_name();
            String teacherSubject = item.getSubject();
            SpannableString namespannable;
            if (!Utils.isStringEmpty(teacherName)) {
                // Keeps only the first character and appends the suffix, so a three-character name
                // becomes a three-character label.
                teacherName = teacherName.substring(0, 1) + "老师";
            }
            if (!Utils.isStringEmpty(teacherSubject)) {
                teacherSubject = "(" + teacherSubject + ")";
            }
            // The name and subject are joined by a newline, so they appear on two lines of one
            // TextView.
            namespannable = new SpannableString(teacherName + "\n" + teacherSubject);
            // The name part, from 0 to the name length, is dark and 14dp; with a 3-character name
            // and "(Math)", it covers 0 to 3.
            namespannable.setSpan(new ForegroundColorSpan(0xFF4B4B4B), 0, teacherName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            namespannable.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 14f)), 0, teacherName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The rest, newline included, is grey and 12dp; in the same example it covers 3 to 10.
            namespannable.setSpan(new ForegroundColorSpan(0xFF949494), teacherName.length(), (teacherName + "\n" + teacherSubject).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            namespannable.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 12f)), teacherName.length(), (teacherName + "\n" + teacherSubject).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameText.setText(namespannable);
            // Rows are recycled, so a row that last showed the add entry would otherwise keep its
            // click handler.
            holder.headIcon.setOnClickListener(null);
        } else {
            SpannableString namespannable;
            namespannable = new SpannableString("增加\n新老师");
            holder.headIcon.setImageResource(R.drawable.primary_user_add_teacher_selector);
            // The label is six characters, newline included, so 0 to 6 styles all of it blue at
            // 14dp.
            namespannable.setSpan(new ForegroundColorSpan(0xFF4FABEE), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            namespannable.setSpan(new AbsoluteSizeSpan(Utils.dip2px(context, 14f)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.nameText.setText(namespannable);

            holder.headIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StudentStatisticsManager.onEventInfo("m_zg1K64aE", "add_teater_click");
                    Intent intent = new Intent(context, PrimaryTeacherSearchActivity.class);
                    intent.putExtra("from_type", "is_from_teacher");
                    context.startActivity(intent);
                }
            });
        }
        return view;
    }

    private class ViewHolder {
        public AutoDownloadImgView headIcon;
        public TextView nameText;
    }

    /**
     * Swaps in the caller's list without redrawing; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setTeacherList(List<TeacherInfo> teacherList) {
        this.teacherList = teacherList;
    }
}
