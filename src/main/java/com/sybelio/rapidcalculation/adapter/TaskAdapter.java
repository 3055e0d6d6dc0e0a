/*
 * Shows the player's tasks as list rows. Each row has a text block with the title, the description
 * and the reward counts, next to a button whose state follows the task. setTasks copies the given
 * tasks into the adapter's own list and refreshes the view, and getView builds a new row on every
 * call. Tapping the button of a finished, unclaimed task posts event 7001 with the task's rule
 * sign through EventCenter, and the handler of that event does the claim.
 */
package com.sybelio.rapidcalculation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.event.EventCenter;
import com.sybelio.rapidcalculation.data.TaskList;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's tasks; a finished task's button claims its reward (event 7001 with the rule sign).
 */
public class TaskAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * The adapter's own list: setTasks copies references into it, so later changes to the caller's
     * list show only after setTasks is called again.
     */
    private final List<TaskList.TaskItem> mTasks = new ArrayList<>();

    public TaskAdapter(Context context) {
        mContext = context;
    }

    public void setTasks(List<TaskList.TaskItem> tasks) {
        mTasks.clear();
        // A null argument just empties the list, leaving an adapter with no rows.
        if (tasks != null) {
            mTasks.addAll(tasks);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTasks.size();
    }

    @Override
    public Object getItem(int position) {
        return mTasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a task across setTasks calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TaskList.TaskItem task = mTasks.get(position);
        // Converts 12dp to pixels, e.g. density 2.0 gives 24 px padding on each side.
        int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(pad, pad, pad, pad);

        TextView text = new TextView(mContext);
        // A null description becomes an empty middle line, so the text always has three lines.
        text.setText(task.getTitle() + "\n" + (task.getDescription() == null ? "" : task.getDescription())
                + "\n金币x" + task.getCoinCount() + "  PK卡x" + task.getTicketCount());
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        Button claim = new Button(mContext);
        // Claimed is tested before finished, so a task that is both shows the disabled claimed
        // label and cannot post 7001 again.
        if (task.isClaimed()) {
            claim.setText("已领取");
            claim.setEnabled(false);
        } else if (task.isFinished()) {
            claim.setText("领取");
            claim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventCenter.post(new EventCenter.Event(7001, task.getRuleSign()));
                }
            });
        } else {
            claim.setText("未完成");
            claim.setEnabled(false);
        }
        row.addView(claim);
        return row;
    }
}
