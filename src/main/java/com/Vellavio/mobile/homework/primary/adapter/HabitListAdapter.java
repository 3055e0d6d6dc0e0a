/*
 * Lists a student's habit tasks as cards and opens a task's detail screen when a card is tapped.
 * updateData swaps in a new list and status type together and refreshes every row. Each bind
 * decides whether to show a day header by comparing the item's creation day with the row above. It
 * then fills in the title, publisher, repeat text and coloured progress, and styles the status
 * badge by isGotoDo. The click handler reads statusType when the tap happens, so the source extra
 * always follows the latest updateData.
 */
package com.Vellavio.mobile.homework.primary.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Vellavio.mobile.homework.library.util.DateUtil;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHabitTaskDetailActivity;
import com.Vellavio.mobile.homework.primary.bean.HabitListBean;
import com.Vellavio.mobile.homework.primary.util.TimeFormatUtils;
import com.sybelio.utils.Utils;

import java.util.List;

public class HabitListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<HabitListBean.ContentBean> items;
    /**
     * Maps to the detail page's source extra on click: "0" gives "2", "1" gives "1", and any other
     * value, including this empty default, gives "".
     */
    private String statusType = "";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public HabitListAdapter(Context context,List<HabitListBean.ContentBean> items) {
        this.context = context;
        this.items = items;
    }

    public void updateData(String statusType, List<HabitListBean.ContentBean> items) {
        this.items = items;
        this.statusType = statusType;
        notifyDataSetChanged();
    }

    public MyViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_habit_list_layout, parent, false));
        return viewHolder;
    }

    public void bindItem(MyViewHolder holder, int position) {
        // Out-of-range positions, a null list or a null entry return without touching the views,
        // so the holder keeps whatever it showed before.
        if (items==null || position>= items.size()|| position < 0) {
            return;
        }
        if(items.get(position) == null){
            return;
        }
        HabitListBean.ContentBean item = items.get(position);

        // Both days use the same pattern so they can be compared as plain strings.
        String itemDay = DateUtil.longTimetoString(item.createAt, "yyy年MM月dd日");
        String currentDay = DateUtil.longTimetoString(item.currentDay, "yyy年MM月dd日");

        // 日期展示：第一条，或与上一条日期不同时展示
        if(position > 0){
            // The header appears only where the day changes from the row above. Items from one day
            // form a single group only when they sit next to each other in the list.
            HabitListBean.ContentBean preItem = items.get(position - 1);

            String preItemDay = DateUtil.longTimetoString(preItem.createAt, "yyy年MM月dd日");
            // 如果一样 不展示
            if(Utils.isStringEquals(itemDay, preItemDay)){
                holder.todayView.setVisibility(View.GONE);
            } else{
                holder.todayView.setVisibility(View.VISIBLE);

                String itemDate = DateUtil.longTimetoString(item.createAt, "MM月dd日");
                String itemWeek = TimeFormatUtils.getWeekdayName(item.createAt);

                holder.todayView.setText(itemDate + "  " + itemWeek);
            }
        } else{
            // 第一条
            holder.todayView.setVisibility(View.VISIBLE);
            // The first row says "今天" when its creation day matches the item's own currentDay
            // field, not the device clock. Otherwise it shows month, day and weekday like the
            // other headers.
            if(Utils.isStringEquals(itemDay, currentDay)){
                holder.todayView.setText("今天" + "  " + TimeFormatUtils.getWeekdayName(item.createAt));
            } else{
                String itemDate = DateUtil.longTimetoString(item.createAt, "MM月dd日");
                String itemWeek = TimeFormatUtils.getWeekdayName(item.createAt);

                holder.todayView.setText(itemDate + "  " + itemWeek);
            }
        }

        // STUDY_PLAN 类型显示标签
        if(Utils.isStringEquals(item.templateType, "STUDY_PLAN")){
            holder.newTagView.setVisibility(View.VISIBLE);
        } else{
            holder.newTagView.setVisibility(View.GONE);
        }

        // title
        if (!Utils.isStringEmpty(item.taskName)) {
            holder.titleView.setText(item.taskName);
        } else {
            holder.titleView.setText("");
        }

        // 发布人
        if (!Utils.isStringEmpty(item.publishTeacher)) {
            holder.nameView.setText("发布人：" + item.publishTeacher);
        } else {
            holder.nameView.setText("");
        }

        // 重复
        if (!Utils.isStringEmpty(item.repeatStr)) {
            holder.timeView.setText("重复：" + item.repeatStr);
        } else {
            holder.timeView.setText("");
        }

        // 任务进度
        String finishDays = "" + item.finishDays;
        SpannableString ss = new SpannableString("任务进度：已进行" + finishDays + "/" + item.totalDays + "天");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FE6C4F"));
        // The prefix "任务进度：已进行" is 8 characters, so the span starts right after it and covers only
        // the finished-day digits. For example, finishDays 12 and totalDays 30 give
        // "任务进度：已进行12/30天", and the span covers indices 8 to 10, the "12".
        ss.setSpan(span, 8, 8 + finishDays.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.progressView.setText(ss);

        // 提交状态
        if (!Utils.isStringEmpty(item.statusName)) {
            holder.statusView.setText(item.statusName);
        } else {
            holder.statusView.setText("");
        }

        // 是否可前往
        if(item.isGotoDo){
            // Each branch sets both the background and the text colour, so a recycled row never
            // keeps the other branch's style.
            holder.statusView.setBackgroundResource(R.drawable.primary_shape_50dp_corner_2eaaf7);
            holder.statusView.setTextColor(Color.parseColor("#FFFFFF"));
        } else{
            holder.statusView.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.statusView.setTextColor(Color.parseColor("#0589F5"));
        }


        // The id is copied at bind time, so each card's listener opens the task that card was
        // bound to.
        String finalTaskId = item.taskId;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击跳转至详情页
                Intent intent = new Intent(context, PrimaryHabitTaskDetailActivity.class);
                intent.putExtra(PrimaryHabitTaskDetailActivity.EXTRA_TASK_ID, finalTaskId);


                String sourceID = "";
                if(Utils.isStringEquals(statusType, "0")){
                    sourceID = "2";
                } else if(Utils.isStringEquals(statusType, "1")){
                    sourceID = "1";
                }

                intent.putExtra(PrimaryHabitTaskDetailActivity.EXTRA_SOURCE, sourceID);

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the row's seven text views. The status badge is the view with id tvCheck.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView newTagView;
        TextView todayView;
        TextView titleView;
        TextView nameView;
        TextView timeView;
        TextView progressView;
        TextView statusView;


        MyViewHolder(View itemView) {
            super(itemView);

            todayView = itemView.findViewById(R.id.tvToday);
            titleView = itemView.findViewById(R.id.tvTitle);
            nameView = itemView.findViewById(R.id.tvName);
            timeView = itemView.findViewById(R.id.tvTime);
            progressView = itemView.findViewById(R.id.tvProgress);
            statusView = itemView.findViewById(R.id.tvCheck);
            newTagView = itemView.findViewById(R.id.newTag);


        }
    }
}
