/*
 * Expandable row for one listening group: a tappable title with an arrow, and a list of the
 * group's units below it. bind attaches a fresh unit adapter, fills in the title and shows or
 * hides the list according to the group's expanded flag. onClick flips that flag and the visible
 * state together. The group is stored as the title's tag, so the expanded state lives on the group
 * object and comes back whenever the same group is bound again.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.ListenBookUnitAdapter;
import com.Vellavio.mobile.homework.primary.bean.ListenGroup;
import com.Vellavio.mobile.homework.primary.bean.UnitInfo;
import com.sybelio.manager.EventCenterManager;

import java.util.List;

public class Group4BookView extends RelativeLayout implements View.OnClickListener {
	private ImageView arrowIcon;

	private Animation expandAnimation;
	private Animation collapseAnimation;

	private View line1;
	private View line2;
	private TextView titleText;

	private ListView unitList;

	private View titleView;

	private List<UnitInfo> unitInfos;

	private ListenBookUnitAdapter unitAdapter;

	/**
	 * When true, expanding the group also posts an event through EventCenterManager.
	 */
	private boolean notifyOnExpand = false;

	public Group4BookView(Context context) {
		super(context);
		initAnimations();
	}

	public Group4BookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}

	@Override
	protected void onFinishInflate() {
		// Child views are looked up after inflation, so bind and onClick depend on this having
		// run. The unit list starts hidden on a light grey background.
		super.onFinishInflate();

		arrowIcon = (ImageView) findViewById(R.id.primary_item_arrow);
		arrowIcon.setImageResource(R.drawable.primary_list_down);
		line1 = findViewById(R.id.primary_line1);
		line2 = findViewById(R.id.primary_line_2);

		titleText = (TextView) findViewById(R.id.primary_item_text_name);

		titleView = findViewById(R.id.primary_item_title);
		titleView.setOnClickListener(this);

		unitList = (ListView) findViewById(R.id.primary_lesson_unit_list);
		unitList.setVisibility(View.GONE);
		unitList.setBackgroundColor(0xfff7f7f7);
	}

	/**
	 * 绑定数据
	 * 
	 * @param group
	 */
	public void bind(ListenGroup group, String packageId, boolean notifyOnExpand, boolean isListenPic) {
		// Each bind creates a new adapter instead of reusing the previous one.
		unitAdapter = new ListenBookUnitAdapter(getContext(), true, packageId);
		unitAdapter.setPicListen(isListenPic);
		unitList.setAdapter(unitAdapter);
		unitInfos = group.getGroup_info_list();

		titleText.setText(group.getGroup_cname());

		if (group.isExpaned()) {
			unitList.setVisibility(View.VISIBLE);
			arrowIcon.setImageResource(R.drawable.primary_list_up);
		} else {
			unitList.setVisibility(View.GONE);
			arrowIcon.setImageResource(R.drawable.primary_list_down);
		}

		this.notifyOnExpand = notifyOnExpand;
		// onClick reads the group back from this tag; a click on a view with any other tag is
		// ignored.
		titleView.setTag(group);

		unitAdapter.setUnits(unitInfos);
		unitAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof ListenGroup) {
			ListenGroup group = (ListenGroup) tag;
			if (group.isExpaned()) {
				group.setExpaned(false);
				arrowIcon.setImageResource(R.drawable.primary_list_down);
				unitList.setVisibility(View.GONE);
			} else {
				group.setExpaned(true);
				arrowIcon.setImageResource(R.drawable.primary_list_up);
				unitList.setVisibility(View.VISIBLE);
				// The event is sent only when the group expands, never when it collapses.
				if (notifyOnExpand) {
					// 通知分组已展开
					EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1028));
				}
			}
		}

	}

	private void initAnimations() {
		// Rotations about the view's centre, 0 to 90 degrees and back, each lasting 100 ms;
		// fillAfter keeps the view at the end angle.
		expandAnimation = new RotateAnimation(0, 90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		expandAnimation.setDuration(100);
		expandAnimation.setFillAfter(true);

		collapseAnimation = new RotateAnimation(90f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		collapseAnimation.setDuration(100);
		collapseAnimation.setFillAfter(true);

	}

}
