/*
 * Lists classmates' habit progress in a RecyclerView, one row per ContentBean showing avatar,
 * name, days kept up, like count and, when positive, make-up days. setContents swaps in a new list
 * and redraws all rows. Each holder looks up its views once, and bindHolder fills them from the
 * entry at its position. Only the last row shows the extra hint view.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.ClassmatesProgressBean;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.Utils;

import java.util.List;

public class HabitStudentScheduleAdapter extends RecyclerView.Adapter<HabitStudentScheduleAdapter.MyViewHolder> {

    private Context context;
    /**
     * Null until setContents is called, which getItemCount reports as zero rows.
     */
    private List<ClassmatesProgressBean.ContentBean> contents;

    public HabitStudentScheduleAdapter(Context c) {
        super();
        this.context = c;
    }

    /**
     * Keeps the caller's list reference and redraws every row.
     */
    public void setContents(List<ClassmatesProgressBean.ContentBean> contents) {
        this.contents = contents;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        return new HabitStudentScheduleAdapter.MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_habit_student_schedule, parent, false));
    }

    public void bindHolder(final MyViewHolder holder, final int position) {
        if (contents != null) {
            ClassmatesProgressBean.ContentBean content = contents.get(position);
            // The avatar and the name are set only when their strings are non-empty.
            if (!Utils.isStringEmpty(content.stuPic)) {
                ImageLoader.with(context).asCircle().url(content.stuPic).into(holder.headImage);
            }
            if (!Utils.isStringEmpty(content.studentName)) {
                holder.nameText.setText(content.studentName);
            }
            // Appends 天 to the day count, so holdOnDays 12 shows "12天"; likes becomes text through
            // string concatenation.
            holder.dayText.setText(content.holdOnDays + "天");
            holder.likeText.setText(content.likes + "");
            // Visibility is set on both branches because holders are recycled; with 5 entries only
            // position 4 shows the hint.
            if (position == contents.size() - 1) {
                holder.hintText.setVisibility(View.VISIBLE);
            } else {
                holder.hintText.setVisibility(View.GONE);
            }
            // The make-up count shows only when it is above zero, so makeUpDays 3 gives "补做3天",
            // while zero or a negative value hides the view.
            if (content.makeUpDays > 0) {
                holder.makeUpText.setVisibility(View.VISIBLE);
                holder.makeUpText.setText("补做" + content.makeUpDays + "天");
            } else {
                holder.makeUpText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView headImage;
        TextView nameText;
        TextView dayText;
        TextView likeText;
        TextView hintText;
        TextView makeUpText;

        MyViewHolder(View view) {
            super(view);
            headImage = view.findViewById(R.id.headImg);
            nameText = view.findViewById(R.id.nameTv);
            dayText = view.findViewById(R.id.dayTv);
            likeText = view.findViewById(R.id.likeNumTv);
            hintText = view.findViewById(R.id.hintView);
            makeUpText = view.findViewById(R.id.bzText);
        }

    }

}
