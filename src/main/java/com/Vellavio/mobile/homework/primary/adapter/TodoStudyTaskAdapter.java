/*
 * Shows pending study tasks in a RecyclerView and opens the matching screen when a task is tapped.
 * setWorks only stores the list, so the caller has to notify the adapter afterwards.
 * onBindViewHolder fills the label, title, start text, subtitle and deadline from each
 * StudyHomeWork. createItemHolder attaches one click listener per holder; it logs a statistics
 * event and hands the task at the holder's current position to openWork, which routes by card
 * type.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHabitListActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHabitTaskDetailActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHomeWorkActivity;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentStudyHomeWorkData.StudyHomeWork;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.Utils;

import java.util.List;

public class TodoStudyTaskAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Null until setWorks is called; getItemCount reports 0 in that case.
     */
    private List<StudyHomeWork> works;

    public TodoStudyTaskAdapter(Context context) {
        this.context = context;
    }

    public void setWorks(List<StudyHomeWork> works) {
        this.works = works;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public MyViewHolder createItemHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(
                R.layout.item_todo_study_task, parent, false));
        // The listener reads the holder's position at tap time, so it stays correct after the
        // holder is rebound to another row.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudentStatisticsManager.onEventInfo(
                        "m_WO6ylcQW",
                        "homework_listpage_click");
                // A negative adapter position means the holder is no longer tied to a row, for
                // example while it is being removed, so the tap is ignored.
                if (holder.getAdapterPosition() < 0) {
                    return;
                }
                StudyHomeWork work = works.get(holder.getAdapterPosition());
                openWork(work);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Forwards to the typed overload; every holder comes from createItemHolder, so the cast
        // holds.
        onBindViewHolder((MyViewHolder) holder, position);
    }

    public void onBindViewHolder(MyViewHolder holder, int position) {
        StudyHomeWork work = works.get(position);
        String hwCardTag = work.getHw_card_tag();
        // Rows without a card tag hide the whole label area, and GONE also removes its space.
        if (Utils.isStringEmpty(hwCardTag)) {
            holder.labelLayout.setVisibility(View.GONE);
        } else {
            holder.labelLayout.setVisibility(View.VISIBLE);
            holder.labelText.setText(hwCardTag);
        }
        holder.titleText.setText(work.getHw_card_desc());
        holder.startText.setText(work.getStartComment());
        String desc=work.hw_card_subtitle;
        if(Utils.isStringEmpty(desc)){
            holder.descText.setVisibility(View.GONE);
        }else {
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(desc);
        }

        // The deadline comes first from the ready-made end-date string. Otherwise a non-zero
        // timestamp is formatted with DateUtil and given a fixed prefix. With neither, the clock
        // and the text are hidden and the text is cleared to empty.
        String deadlineText = "";
        if (!Utils.isStringEmpty(work.getHw_end_date_str())) {
            holder.clockIcon.setVisibility(View.VISIBLE);
            holder.deadlineText.setVisibility(View.VISIBLE);
            deadlineText = work.getHw_end_date_str();
        } else {
            long timestamp = work.getTimestamp();
            if (timestamp != 0L) {
                holder.clockIcon.setVisibility(View.VISIBLE);
                holder.deadlineText.setVisibility(View.VISIBLE);
                // The timestamp is turned into a string before formatting, because DateUtil takes
                // it as text here.
                String time = DateUtil.getTimeToDateFormat(timestamp + "", DateUtil.DEFAULT_TIME_FORMAT_TIME);
                deadlineText = "截止时间:".concat(time);
            } else {
                holder.clockIcon.setVisibility(View.GONE);
                holder.deadlineText.setVisibility(View.GONE);
            }
        }
        holder.deadlineText.setText(deadlineText);
    }

    /**
     * Routes by card type. OTHER opens the web view only when a link exists. CHECK_POINT_TASK
     * opens the task detail when a task id exists and the habit list otherwise. Any other
     * non-empty type builds a homework intent.
     */
    private void openWork(StudyHomeWork work) {
        String type = work.getHw_card_type();
        boolean isMakeUp = work.isHw_make_up_flag();
        if (Utils.isStringEquals(type, "OTHER")) {
            String link = work.getLink();
            if (!Utils.isStringEmpty(link)) {
                Intent intent = new Intent(context,
                        PrimaryCommonWebViewActivity.class);
                intent.putExtra("load_url",
                        link);
                context.startActivity(intent);
            }
        } else if (Utils.isStringEquals(type, "CHECK_POINT_TASK")) {
            if (!Utils.isStringEmpty(work.getTask_id())) {
                Intent intent = new Intent(context,
                        PrimaryHabitTaskDetailActivity.class);
                intent.putExtra(PrimaryHabitTaskDetailActivity.EXTRA_TASK_ID, work.getTask_id());
                intent.putExtra(PrimaryHabitTaskDetailActivity.EXTRA_SOURCE, "5");
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context,
                        PrimaryHabitListActivity.class);
                intent.putExtra("HABIT_LIST_SHOW_TAG", "1");
                context.startActivity(intent);
            }
        } else if (work != null && !Utils.isStringEmpty(type)) {
            // The intent starts with no target. Only a supported card whose source is h5 gets
            // PrimaryHomeWorkActivity as its class, along with the variety, URL and params; a
            // supported make-up card also gets work_type makeup.
            Intent intent = new Intent();
            intent.putExtra("homework_id", work.getHw_id());
            intent.putExtra("homework_type", work.getHw_card_type());
            if (work.isHw_card_support_flag()) {
                if (isMakeUp) {
                    intent.putExtra("work_type", "makeup");
                }
                String homeworkSource = work.getHw_card_source();
                if (Utils.isStringEquals(homeworkSource, "h5")) {
                    intent.putExtra("which_go_api", work.getHw_card_variety());
                    intent.putExtra("load_url", work.getUrl());
                    intent.putExtra("load_params", work.getParams());
                    intent.setClass(context, PrimaryHomeWorkActivity.class);
                    // newexam cards log an extra event before the launch.
                    if (Utils.isStringEquals(work.getHw_card_variety(), "newexam")) {
                        StudentStatisticsManager.onEvent(
                                "main",
                                "card_model_test");
                    }
                }
            }
            // The click log and startActivity both run inside the try, so an exception from either
            // is printed and the tap does nothing more.
            try {
                StudentStatisticsManager.onEventInfo(
                        "m_WO6ylcQW",
                        "bengin_homework_card_click",
                        work.getHw_card_type(),
                        work.getHw_card_variety(),
                        work.isHw_make_up_flag() ? "补做" : "新作业",
                        work.getHw_id());
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return works != null ? works.size() : 0;
    }

    /**
     * Looks up each row view once; rootView is the click target set in createItemHolder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        View labelLayout;
        TextView labelText;
        TextView titleText;
        TextView startText;
        TextView descText;
        ImageView clockIcon;
        TextView deadlineText;

        MyViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rootView);
            labelLayout = view.findViewById(R.id.labelLayout);
            labelText = view.findViewById(R.id.tvLabel);
            titleText = view.findViewById(R.id.tvTitle);
            deadlineText = view.findViewById(R.id.tvDeadLine);
            clockIcon = view.findViewById(R.id.ivClock);
            startText = view.findViewById(R.id.tvStart);
            descText = view.findViewById(R.id.tvDesc);
        }
    }
}
