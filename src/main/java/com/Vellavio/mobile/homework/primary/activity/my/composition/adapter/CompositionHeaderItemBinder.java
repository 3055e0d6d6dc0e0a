/*
 * Binds the header row, which is the whole CompositionResponse, to the homework name, the deadline
 * text and the requirement, and wires a button that reveals the requirement.
 */
package com.Vellavio.mobile.homework.primary.activity.my.composition.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.my.composition.bean.CompositionResponse;
import com.Vellavio.mobile.homework.primary.activity.my.composition.bean.HomeworkDetail;
import com.Vellavio.mobile.homework.primary.adapter.BaseRecyclerViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class CompositionHeaderItemBinder extends ItemViewBinder<CompositionResponse, BaseRecyclerViewHolder> {
    @Override
    protected BaseRecyclerViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.composition_header_item, parent, false);
        return new BaseRecyclerViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final BaseRecyclerViewHolder holder, CompositionResponse item) {
        HomeworkDetail homeworkDetail = item.data;
        // With no data, the views keep whatever the inflated layout or an earlier bind left in
        // them.
        if (homeworkDetail != null) {
            holder.setText2(R.id.tvHWTitle, homeworkDetail.homeworkName);
            holder.setText2(R.id.tvCutOffTime, homeworkDetail.homeworkEndAtInfo);
            holder.setText2(R.id.tvContent, homeworkDetail.requirement);
            // Expanding works one way: it shows the requirement text and hides the expand button,
            // and nothing in this binder brings them back.
            holder.setOnClickListener(R.id.tvExpand, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.setVisible(R.id.tvContent, true);
                    holder.setVisible(R.id.tvExpand, false);
                }
            });
        }
    }
}
