/*
 * Supplies rows for a class picker list, showing each class name and marking one class as selected
 * by its id. Each row takes one of three looks. A class whose status flag is false is disabled and
 * shows the second name view. The class matching selectedClassId gets white text and the check
 * icon. Every other class is disabled with plain text. setClasses only swaps the list, while
 * setSelectedClassId stores the id and redraws at once. Row views are recycled through a holder
 * kept as the view's tag.
 */
package com.Vellavio.mobile.homework.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.bean.ClazzListItem.ClazzInfoItem;

import java.util.ArrayList;
import java.util.List;

public class ClassAdapter extends BaseAdapter {
    private Context context = null;
    private List<ClazzInfoItem> classes = new ArrayList<ClazzInfoItem>();
    /**
     * Compared with each item's class id in getView. It defaults to 0 until setSelectedClassId
     * runs, so before then only a class with id 0 can match.
     */
    private long selectedClassId;

    public ClassAdapter(Context context) {
        this.context = context;
    }
    @Override
    public int getCount() {
        if (classes == null) {
            return 0;
        }
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        return getClassItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With no classes there is nothing to bind, so the recycled view, which may be null, is
        // returned unchanged.
        if (getClasses() == null || getClasses().size() == 0) {
            return convertView;
        }

        ClassViewHolder holder;

        // A new row inflates the layout and caches its five child views in a holder; a recycled
        // row reads that holder back from its tag.
        if (convertView == null) {
            holder = new ClassViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.main_class_info_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.main_class_name);
            holder.name2View = (TextView) convertView.findViewById(R.id.main_class_name2);
            holder.itemLayout = (ConstraintLayout) convertView.findViewById(R.id.main_class_item);
            holder.selectedIcon = (ImageView) convertView.findViewById(R.id.main_img_sele);
            holder.lineView = convertView.findViewById(R.id.main_line);
            convertView.setTag(holder);
        } else {
            holder = (ClassViewHolder) convertView.getTag();
        }

        ClazzInfoItem current = getClasses().get(position);
        // String concatenation accepts a null name and shows it as the word null instead of
        // throwing.
        holder.nameView.setText("" + current.getClazz_name());
        // The status check comes first, so a class with a false status is never shown as selected,
        // even when its id equals selectedClassId.
        if (!current.isClazz_status()) {
            holder.itemLayout.setEnabled(false);
            holder.itemLayout.setBackgroundResource(R.drawable.primary_clazz_bg_selector);
            holder.name2View.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.main_select_class_unselect_text_color));
            holder.selectedIcon.setVisibility(View.GONE);
        } else if (current.getClazz_id() == selectedClassId) {
            holder.itemLayout.setEnabled(true);
            holder.itemLayout.setBackgroundResource(R.drawable.primary_clazz_bg_selector);
            holder.selectedIcon.setVisibility(View.VISIBLE);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            holder.name2View.setVisibility(View.GONE);
        } else {
            holder.itemLayout.setEnabled(false);
            holder.itemLayout.setBackgroundResource(R.drawable.primary_clazz_bg_selector);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.main_select_class_unselect_text_color));
            holder.name2View.setVisibility(View.GONE);
            holder.selectedIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    public ClazzInfoItem getClassItem(int index) {
        // Returns null for any index outside 0 to getCount() minus 1, including every index when
        // the list is null.
        if (index < 0 || index >= getCount()) {
            return null;
        }
        return classes.get(index);
    }

    public List<ClazzInfoItem> getClasses() {
        return classes;
    }

    /**
     * Replaces the reference without notifying; calling notifyDataSetChanged or setSelectedClassId
     * afterwards refreshes the list.
     */
    public void setClasses(List<ClazzInfoItem> classes) {
        this.classes = classes;
    }

    /**
     * Redraws immediately so that the check mark moves to the newly chosen class.
     */
    public void setSelectedClassId(long selectedClassId) {
        this.selectedClassId = selectedClassId;
        notifyDataSetChanged();
    }

    public class ClassViewHolder {
        TextView nameView;
        TextView name2View;
        ConstraintLayout itemLayout;
        ImageView selectedIcon;
        View lineView;
    }
}
