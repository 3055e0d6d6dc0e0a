/*
 * Shows teachers with check icons as a single-choice list, stored on each EPTeacher's select flag.
 * Alongside the flags it keeps a running count that setTeachers and taps adjust. The list must be
 * given through setTeachers before binding or tapping.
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
import com.sybelio.expandhomework.bean.EPTeacher;

import java.util.List;

public class EPSelectTeacherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<EPTeacher> teachers;
    /**
     * Running tally. setTeachers adds the number of flagged teachers in the list it receives, and
     * each tap adds or subtracts one.
     */
    private int selectedCount = 0;

    public EPSelectTeacherAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must be non-null because it is iterated here. No refresh is triggered.
     */
    public void setTeachers(List<EPTeacher> teachers) {
        this.teachers = teachers;

        for (EPTeacher teacher : teachers) {
            if (teacher.isSelect()) {
                selectedCount++;
            }
        }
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

        EPTeacher teacher = teachers.get(position);
        viewHolder.infoText.setText(teacher.getTeacherName());

        if (teacher.isSelect()) {
            viewHolder.checkBox.setImageResource(R.drawable.habit_check_blue);
        } else {
            viewHolder.checkBox.setImageResource(R.drawable.habit_check_empty);
        }

        viewHolder.itemView.setOnClickListener(v -> {
            onTeacherClick(teacher, v);
        });

    }

    /**
     * Example with only teacher A marked: tapping B clears all flags, marks B and adds one;
     * tapping B again clears all flags and subtracts one.
     */
    private void onTeacherClick(EPTeacher teacher, View v) {
        if (teacher.isSelect()) {
            clearSelection();
            selectedCount--;
        } else {
            clearSelection();
            teacher.setSelect(true);
            selectedCount++;
        }

        // Redraws all rows because clearSelection can change any row's icon.
        notifyDataSetChanged();
    }

    private void clearSelection() {
        for (EPTeacher teacher : teachers) {
            teacher.setSelect(false);
        }
    }

    @Override
    public int getItemCount() {
        // A null list, as before setTeachers is called, gives zero rows.
        return teachers == null ? 0 : teachers.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View itemView;
        TextView infoText;
        ImageView checkBox;

        public MyViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.mCheckBtn);
            infoText = itemView.findViewById(R.id.mWeekInfo);
            // Same inner-view lookup as the subject row, since both inflate the same layout.
            this.itemView = itemView.findViewById(R.id.mItemView);
        }
    }
}
