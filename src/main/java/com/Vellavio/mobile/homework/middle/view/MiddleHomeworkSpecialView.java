/*
 * Builds a vertical, centered column of three text views in code: the state line first, then the
 * priority line and the online-maths hint, which both start hidden. bindData sets only the state
 * text, chosen by the card's data type. setPriorityInfo separately shows or hides the two lower
 * lines. A caller refreshing the card must therefore call both methods.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkPagerItemData;
import com.sybelio.utils.StringUtils;

/**
 * The Learn page's card for everything but an open homework (data types other than 0): a
 * finished homework, all homework done, or no homework yet. Below the state it shows the
 * server's priority message, if any, and a hint when online maths practice is open.
 */
public class MiddleHomeworkSpecialView extends LinearLayout {

    private final TextView stateView;

    private final TextView priorityView;

    private final TextView onlineMathView;

    public MiddleHomeworkSpecialView(Context context) {
        this(context, null);
    }

    public MiddleHomeworkSpecialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        stateView = new TextView(context);
        addView(stateView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        priorityView = new TextView(context);
        priorityView.setVisibility(View.GONE);
        addView(priorityView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        onlineMathView = new TextView(context);
        onlineMathView.setVisibility(View.GONE);
        onlineMathView.setText("在线数学练习已开放");
        addView(onlineMathView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A message that StringUtils counts as empty hides the priority line but leaves its previous
     * text in place. hasOnlineMath alone decides whether the hint is shown.
     */
    public void setPriorityInfo(String priorityMessage, boolean hasOnlineMath) {
        if (StringUtils.isEmpty(priorityMessage)) {
            priorityView.setVisibility(View.GONE);
        } else {
            priorityView.setText(priorityMessage);
            priorityView.setVisibility(View.VISIBLE);
        }
        onlineMathView.setVisibility(hasOnlineMath ? View.VISIBLE : View.GONE);
    }

    public void bindData(MiddleHomeworkPagerItemData data) {
        // A null card clears only the state text. The priority and hint lines keep whatever
        // setPriorityInfo last set.
        if (data == null) {
            stateView.setText("");
            return;
        }
        switch (data.getmDataType()) {
            case MiddleHomeworkPagerItemData.MIDDLE_HOMEWORK_DATA_TYPE_DONE:
                // A homework with an empty name falls back to a generic word, so the line then
                // reads the generic word followed by the done suffix.
                String name = StringUtils.isEmpty(data.getName()) ? "作业" : data.getName();
                stateView.setText(name + " 已完成");
                break;
            case MiddleHomeworkPagerItemData.MIDDLE_HOMEWORK_DATA_TYPE_ALL_DONE:
                stateView.setText("作业已全部完成");
                break;
            // Every other data type, including 0, shows the no-homework text. bindData does not
            // check which type it was handed.
            default:
                stateView.setText("暂无作业");
                break;
        }
    }
}
