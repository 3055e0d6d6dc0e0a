/*
 * Fills a grid of study function tiles, each with an icon, a name and an optional alert. An alert
 * is either a red dot or a label with an icon and text. Items come from setItems, which stores the
 * list reference without notifying. getView reuses a tagged holder from convertView when there is
 * one. It resets both alert views to GONE and then shows the one chosen by the target's alert
 * type. An empty or null list makes getView return convertView unchanged.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentTabFunctionItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentTabFunctionNumberTypeInfo;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentTabFunctionTargetInfo;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentTabFunctionTargetTypeInfo;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class StudyFunctionGridAdapter extends BaseAdapter {
    private Context context;

    private List<PrimaryStudentTabFunctionItem> items = new ArrayList<PrimaryStudentTabFunctionItem>();

    public StudyFunctionGridAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<PrimaryStudentTabFunctionItem> items) {
        this.items = items;
    }

    public List<PrimaryStudentTabFunctionItem> getItems() {
        return this.items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getFunctionItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns null for out-of-range positions, so getItem never throws on a bad index.
     */
    public PrimaryStudentTabFunctionItem getFunctionItem(int position) {
        if (position >= 0 && position < getCount()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItems() == null || getItems().size() == 0) {
            return convertView;
        }
        FunctionItemViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            holder = new FunctionItemViewHolder();
            // Inflates with the parent for layout params but does not attach, as AdapterView
            // requires.
            view = LayoutInflater.from(context).inflate(
                    R.layout.primary_study_function_item, parent, false);
            holder.iconImage = (ImageView) view
                    .findViewById(R.id.primary_home_function_icon);
            holder.redDotImage = (ImageView) view
                    .findViewById(R.id.primary_home_function_red_dot);
            holder.titleText = (CustomTextView) view
                    .findViewById(R.id.primary_home_function_text);

            holder.labelLayout = view.findViewById(R.id.primary_home_function_label_layout);
            holder.labelIcon = (ImageView) view
                    .findViewById(R.id.primary_home_function_label_icon);
            holder.labelText = (CustomTextView) view
                    .findViewById(R.id.primary_home_function_label_text);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (FunctionItemViewHolder) view.getTag();
        }
        PrimaryStudentTabFunctionItem item = getItems().get(position);
        // The placeholder shows while the icon loads or when the URL is missing.
        ImageLoader.with(context).url(item.getFunction_image()).placeHolder(R.drawable.primary_function_holder).into(holder.iconImage);
        holder.titleText.setText(item.getFunction_name());
        PrimaryStudentTabFunctionTargetInfo targetInfo = item.getFunction_target();
        // Both alert views are hidden first because a recycled row may still show the previous
        // tile's alert. Only the case chosen below turns one back on.
        holder.redDotImage.setVisibility(View.GONE);
        holder.labelLayout.setVisibility(View.GONE);
        if (item.getFunction_target() != null) {
            int type = targetInfo.getFunction_alert_type();
            // 0 shows only the red dot, 1 fills the label from the target-type info, and 2 fills
            // it from the number info. Any other value, or a missing target, leaves both hidden.
            switch (type) {
                case 0:
                    holder.redDotImage.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.labelLayout.setVisibility(View.VISIBLE);
                    PrimaryStudentTabFunctionTargetTypeInfo targetTypeInfo = targetInfo.getFunction_alert_type_target();
                    if (targetTypeInfo != null) {
                        ImageLoader.with(context).url(targetTypeInfo.getTarget_image()).into(holder.labelIcon);
                        // An empty target_info leaves labelText with whatever text it already had.
                        if (!Utils.isStringEmpty(targetTypeInfo.getTarget_info())) {
                            holder.labelText.setText(targetTypeInfo.getTarget_info());
                        }
                    }
                    break;
                case 2:
                    holder.labelLayout.setVisibility(View.VISIBLE);
                    PrimaryStudentTabFunctionNumberTypeInfo numberTypeInfo = targetInfo.getFunction_alert_type_number();
                    if (numberTypeInfo != null) {
                        ImageLoader.with(context).url(numberTypeInfo.getTarget_image()).into(holder.labelIcon);
                        // Unlike case 1, the number text is set even when it is empty.
                        holder.labelText.setText(numberTypeInfo.getNumber_info());
                    }
                    break;
            }
        }
        return view;
    }

    public class FunctionItemViewHolder {
        ImageView iconImage;
        ImageView redDotImage;
        CustomTextView titleText;
        View labelLayout;
        ImageView labelIcon;
        CustomTextView labelText;
    }
}
