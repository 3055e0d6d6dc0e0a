/*
 * Supplies rows for a grade picker, showing each grade's description and highlighting the grade
 * whose level equals that of the selected GradeItem. Selection is matched by level value rather
 * than by object identity, so a different GradeItem instance with the same level still highlights.
 * setGrades swaps the list without redrawing, and setSelectedGrade stores the choice and redraws.
 * Rows are recycled through a holder kept as the view's tag.
 */
package com.Vellavio.mobile.homework.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.bean.GradeItem;

import java.util.ArrayList;
import java.util.List;

public class GradeAdapter extends BaseAdapter {
    private Context context = null;
    private List<GradeItem> grades = new ArrayList<GradeItem>();
    /**
     * Null means nothing is selected, and every row is then drawn in the unselected style.
     */
    private GradeItem selectedGrade;

    public GradeAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        if (grades == null) {
            return 0;
        }
        return grades.size();
    }

    @Override
    public Object getItem(int position) {
        return getGradeItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With no grades there is nothing to bind, so the recycled view, which may be null, is
        // returned unchanged.
        if (getGrades() == null || getGrades().size() == 0) {
            return convertView;
        }

        GradeViewHolder holder;

        // A new row inflates the layout and caches its views in a holder; a recycled row reuses
        // the holder from its tag.
        if (convertView == null) {
            holder = new GradeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.main_grade_info_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.main_grade_name);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.main_grade_item);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.main_img_sele);
            convertView.setTag(holder);
        } else {
            holder = (GradeViewHolder) convertView.getTag();
        }

        GradeItem current = getGrades().get(position);
        // String concatenation shows a null description as the word null rather than throwing.
        holder.nameView.setText("" + current.getDescription());
        // Levels are compared with equals, so while a grade is selected each row's level must be
        // non-null or this call throws NullPointerException.
        if (selectedGrade != null && current.getLevel().equals(selectedGrade.getLevel())) {
            holder.itemLayout.setEnabled(true);
            holder.itemLayout.setBackgroundResource(R.drawable.primary_clazz_bg_selector);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setEnabled(false);
            holder.itemLayout.setBackgroundResource(R.drawable.primary_clazz_bg_selector);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.main_select_class_unselect_text_color));
            holder.selectedIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    public GradeItem getGradeItem(int index) {
        // Returns null for any index outside 0 to getCount() minus 1.
        if (index < 0 || index >= getCount()) {
            return null;
        }
        return grades.get(index);
    }

    public List<GradeItem> getGrades() {
        return grades;
    }

    public void setGrades(List<GradeItem> grades) {
        this.grades = grades;
    }

    /**
     * Redraws at once so that the highlight follows the new selection.
     */
    public void setSelectedGrade(GradeItem selectedGrade) {
        this.selectedGrade = selectedGrade;
        notifyDataSetChanged();
    }

    public class GradeViewHolder {
        TextView nameView;
        LinearLayout itemLayout;
        ImageView selectedIcon;
    }
}
