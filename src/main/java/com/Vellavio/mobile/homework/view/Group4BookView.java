/*
 * Shows a collapsible group: a title row with a name and an arrow, above a list of units fed by a
 * UnitInfoAdapter. The expanded flag lives on the ListenGroup object, not in the view. bind copies
 * that flag to the list's visibility and the arrow, and stores the group as the title's tag so
 * onClick can flip it. onFinishInflate must look up the child views before bind is called.
 */
package com.Vellavio.mobile.homework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.adapter.UnitInfoAdapter;
import com.Vellavio.mobile.homework.bean.ListenGroup;
import com.Vellavio.mobile.homework.primary.bean.UnitInfo;
import com.Vellavio.mobile.homework.manager.EventManager;

import java.util.List;

/**
 * @Descryyion: 听力小节视图
 * 
 * */
public class Group4BookView extends RelativeLayout implements View.OnClickListener {
	private ListView unitList;
	private List<UnitInfo> units;
	private Animation expandAnimation;
	private Animation collapseAnimation;

	private TextView nameText;
	private UnitInfoAdapter unitAdapter;
	private View line1, line2;
	private View titleLayout;

	/**
	 * When true, expanding the group posts an event through EventManager; bind sets this on every
	 * call.
	 */
	private boolean reportExpand = false;

	private ImageView arrowImage;

	public Group4BookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAnimations();
	}

	public Group4BookView(Context context) {
		super(context);
		initAnimations();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Child views come from the inflated layout, with the list starting hidden and the arrow
		// pointing down.
		arrowImage = (ImageView) findViewById(R.id.item_arrow);
		arrowImage.setImageResource(R.drawable.list_down);
		line1 = findViewById(R.id.line);
		line2 = findViewById(R.id.line_2);
		nameText = (TextView) findViewById(R.id.item_text_name);
		titleLayout = findViewById(R.id.item_title);
		titleLayout.setOnClickListener(this);
		unitList = (ListView) findViewById(R.id.lesson_unit_list);
		unitList.setVisibility(View.GONE);
		unitList.setBackgroundColor(0xfff7f7f7);
	}

	public void bind(ListenGroup group, String bookCName,
			boolean m_reportExpand, boolean allowSelect) {
		// Each bind makes a new adapter, so rebinding a reused view replaces the previous adapter.
		unitAdapter = new UnitInfoAdapter(getContext(), true, bookCName);
		unitAdapter.setExpandable(allowSelect);
		unitList.setAdapter(unitAdapter);
		units = group.getGroup_info_list();
		nameText.setText(group.getGroup_cname());
		if (group.isExpaned()) {
			unitList.setVisibility(View.VISIBLE);
			arrowImage.setImageResource(R.drawable.list_up);
		} else {
			unitList.setVisibility(View.GONE);
			arrowImage.setImageResource(R.drawable.list_down);
		}
		reportExpand = m_reportExpand;
		// The title's tag carries the group, so the click handler knows which flag to toggle.
		titleLayout.setTag(group);
		unitAdapter.setData(units);
		unitAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Only clicks on a view tagged with a ListenGroup, as set by bind, are acted on.
		Object tag = v.getTag();
		if (tag instanceof ListenGroup) {
			ListenGroup group = (ListenGroup) tag;
			if (group.isExpaned()) {
				// collapse the list view
				group.setExpaned(false);
				arrowImage.setImageResource(R.drawable.list_down);
				unitList.setVisibility(View.GONE);
			} else {
				// expand the list view
				group.setExpaned(true);
				arrowImage.setImageResource(R.drawable.list_up);
				unitList.setVisibility(View.VISIBLE);
				// Only expansion is reported; collapsing posts nothing.
				if (reportExpand) {
					EventManager.Event event = new EventManager.Event(1028);
					EventManager.post(event);
				}
			}

		}

	}

	/**
	 * Both rotations turn through 90 degrees about the view's centre over 100 ms and keep the
	 * final angle.
	 */
	private void initAnimations() {
		expandAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF,
				 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		expandAnimation.setDuration(100);
		expandAnimation.setFillAfter(true);

		collapseAnimation = new RotateAnimation(90,0,Animation.RELATIVE_TO_SELF,0.5f,
				Animation.RELATIVE_TO_SELF,0.5f);
		collapseAnimation.setDuration(100);
		collapseAnimation.setFillAfter(true);
	}
}
