/*
 * Shows a list of subjects, each with a check icon, and lets the user pick one by tapping.
 * Selection lives in each EPSubject's select flag: onBindViewHolder reads it, and the click
 * handler rewrites it and then redraws every row. After any tap, at most one subject is marked.
 */
package com.sybelio.expandhomework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sybelio.expandhomework.R;
import com.sybelio.expandhomework.bean.EPSubject;

import java.util.List;

public class EPSelectSubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<EPSubject> subjects;

    public EPSelectSubjectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference and does not notify, so the select flags this adapter
     * flips are seen through the caller's own list. If the adapter is already showing rows, the
     * caller must trigger a refresh.
     */
    public void setSubjects(List<EPSubject> subjects) {
        this.subjects = subjects;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ep_item_tag_select, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;

        EPSubject subject = subjects.get(position);
        viewHolder.infoText.setText(subject.getSubjectName());

        if (subject.isSelect()) {
            viewHolder.checkBox.setImageResource(R.drawable.habit_check_blue);
        } else {
            viewHolder.checkBox.setImageResource(R.drawable.habit_check_empty);
        }

        // The lambda captures this row's subject, so each rebind of a recycled holder replaces it
        // with the subject now shown.
        viewHolder.itemView.setOnClickListener(v -> {
            onSubjectClick(subject, v);
        });

    }

    /**
     * Tapping a marked subject clears every flag, leaving nothing selected. Tapping an unmarked
     * one clears the others first. For example, with subject 2 marked, tapping subject 4 leaves
     * only 4 marked.
     */
    private void onSubjectClick(EPSubject subject, View view) {
        if (subject.isSelect()) {
            clearSelection();
        } else {
            clearSelection();
            subject.setSelect(true);
        }

        // A full refresh is needed because clearing can change the icon of any row, not just the
        // tapped one.
        notifyDataSetChanged();
    }

    private void clearSelection() {
        for (EPSubject subject : subjects) {
            subject.setSelect(false);
        }
    }

    @Override
    public int getItemCount() {
        // Before setSubjects is called, the list is null and the adapter shows no rows.
        return subjects == null ? 0 : subjects.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView infoText;
        ImageView checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.mCheckBtn);
            infoText = itemView.findViewById(R.id.mWeekInfo);
            // This field is looked up by id inside the row layout and shadows
            // RecyclerView.ViewHolder's own itemView. Click listeners are attached to this inner
            // view.
            this.itemView = itemView.findViewById(R.id.mItemView);
        }
    }
}
