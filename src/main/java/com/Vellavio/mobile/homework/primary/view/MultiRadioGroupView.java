/*
 * Spreads radio buttons across a vertical stack of RadioGroups. Each group holds at most maxRows
 * buttons before a new group is started. Every RadioGroup child reports its checks to this view.
 * When a button is checked in one group, this view clears the group that held the previous check,
 * so only one button is checked across all groups. Callers register one listener for the combined
 * selection.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 描述:当其内容大小超过一个RadioGroup的大小时，自动添加RadioGroup，就
 * 像一段段接续起来一样
 */

public class MultiRadioGroupView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    private static final int DEFAULT_MAX_ROWS = 4;
    /**
     * The group that last reported a checked button. Its check is cleared when another group gets
     * one.
     */
    private RadioGroup checkedGroup;
    /**
     * The number of buttons per group, not rows of groups. For example, with 4, the fifth button
     * starts a second group.
     */
    private int maxRows = DEFAULT_MAX_ROWS;//每个单独的RadioGroup里最多显示多少个
    private RadioGroup.OnCheckedChangeListener checkedListener;
    private Context context;

    public MultiRadioGroupView(Context context) {
        this(context, null);
    }

    public MultiRadioGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Only later additions are affected; existing groups keep their current sizes.
     */
    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    /**
     * The other addView overloads end here, so every RadioGroup child, whether added in code or
     * inflated from XML, gets this view as its listener.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof RadioGroup) {
            ((RadioGroup) child).setOnCheckedChangeListener(this);
        }
    }

    /**
     * 水平加入选项框，形成多重联合RadioGroup选项框
     *
     * @param button 需要添加的选项按钮
     * @param params 选项按钮参数
     */
    public void addButton(RadioButton button, RadioGroup.LayoutParams params) {
        int count = getChildCount();
        if (count == 0) {
            RadioGroup group = new RadioGroup(context);
            group.setOrientation(LinearLayout.HORIZONTAL);
            addView(group);
            group.addView(button, params);
        } else {
            // Assumes the last child is a RadioGroup. Its orientation is reset to horizontal on
            // each call.
            RadioGroup group = (RadioGroup) getChildAt(count - 1);
            group.setOrientation(LinearLayout.HORIZONTAL);
            // Fills the last group until it reaches maxRows, then starts a fresh group.
            if (group.getChildCount() < maxRows) {
                group.addView(button, params);
            } else {
                group = new RadioGroup(context);
                group.setOrientation(LinearLayout.HORIZONTAL);
                addView(group);
                group.addView(button, params);
            }
        }
    }

    /**
     * 按照给定的orientation方向加入选项框，形成多重联合RadioGroup选项框
     *
     * @param button      需要添加的选项按钮
     * @param params      选项按钮参数
     * @param orientation 需要添加的方向
     */
    public void addButtonWithOrientation(RadioButton button, RadioGroup.LayoutParams params, int orientation) {
        // The given orientation is also applied to the last existing group, so mixing orientations
        // changes that group's layout.
        int count = getChildCount();
        if (count == 0) {
            RadioGroup group = new RadioGroup(context);
            group.setOrientation(orientation);
            addView(group);
            group.addView(button, params);
        } else {
            // Like addButton, but with a caller-chosen orientation for both the reused group and
            // any new group.
            RadioGroup group = (RadioGroup) getChildAt(count - 1);
            group.setOrientation(orientation);
            if (group.getChildCount() < maxRows) {
                group.addView(button, params);
            } else {
                group = new RadioGroup(context);
                group.setOrientation(orientation);
                addView(group);
                group.addView(button, params);
            }
        }
    }

    public void removeLastGroup() {
        int count = getChildCount();
        if (count > 0) {
            // Removes the last button only. The group itself is dropped once it becomes empty.
            RadioGroup group = (RadioGroup) getChildAt(count - 1);
            int radioNum = group.getChildCount();
            if (radioNum > 1) {
                group.removeViewAt(radioNum - 1);
            } else if (radioNum == 1) {
                group.removeViewAt(0);
                removeView(group);
            } else {
                removeView(group);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Clearing a group reports the id -1, which finds no view, so the callback caused by
        // clearCheck stops here.
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        if (button == null)
            return;
        // Keeps single selection across the groups by clearing the previous group's check.
        if (checkedGroup != null && checkedGroup != group) {
            checkedGroup.clearCheck();
        }
        // The outer listener hears only real checks, with the group that owns the button.
        if (button.isChecked() && checkedListener != null) {
            checkedListener.onCheckedChanged(group, checkedId);
        }
        // Recorded last, so the previous group is still known while its check is cleared.
        checkedGroup = group;
    }

    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener checkedListener) {
        this.checkedListener = checkedListener;
    }
}
