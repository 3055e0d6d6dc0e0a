package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.bean.HabitTaskDetailBean;

import java.util.List;

/**
 * The check-in calendar of a habit task: one cell per day of the task, in a row that scrolls
 * sideways. A cell shows the day and its state: done (✓), today, not begun yet, or missed (when
 * the task allows making up, a missed day is marked "补"). Each cell carries its index in the day
 * list as its tag, and a tap on it goes to the listener.
 */
public class PunchTheClockDataView extends HorizontalScrollView {

    public interface ItemClickListener {
        void onItemClick(View v);
    }

    private final LinearLayout container;
    private ItemClickListener itemClickListener;

    public PunchTheClockDataView(Context context) {
        this(context, null);
    }

    public PunchTheClockDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setItemOnClick(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setData(Context context, List<HabitTaskDetailBean.StudentDetailBean> days, boolean allowMakeUp) {
        container.removeAllViews();
        if (days == null) {
            return;
        }
        int cellWidth = (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
        int todayIndex = -1;
        for (int i = 0; i < days.size(); i++) {
            HabitTaskDetailBean.StudentDetailBean day = days.get(i);
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(12);
            String label = day.dayStr == null ? "" : day.dayStr;
            int color;
            if (!day.isBegin) {
                color = Color.parseColor("#FFBBBBBB");
            } else if (day.finished) {
                label = label + "\n✓";
                color = Color.parseColor("#FF0589F5");
            } else if (day.isToday) {
                label = label + "\n今天";
                color = Color.parseColor("#FFFF8A00");
            } else {
                if (allowMakeUp) {
                    label = label + "\n补";
                }
                color = Color.parseColor("#FF666666");
            }
            if (day.isToday) {
                todayIndex = i;
            }
            cell.setText(label);
            cell.setTextColor(color);
            cell.setTag(i);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v);
                    }
                }
            });
            container.addView(cell, new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (todayIndex > 0) {
            final int scrollX = Math.max(0, (todayIndex - 2) * cellWidth);
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(scrollX, 0);
                }
            });
        }
    }
}
