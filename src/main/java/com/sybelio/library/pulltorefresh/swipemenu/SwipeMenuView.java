/*
 * Builds one horizontal strip of clickable cells from a SwipeMenu's items, in list order, and
 * passes a tap on any cell to the listener as that cell's index. The row position is only stored
 * here, so the listener can read it back from the view it receives.
 */
package com.sybelio.library.pulltorefresh.swipemenu;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The row of menu buttons behind a swiped list row. A click on a button is reported with the
 * row's position, the menu and the button's index.
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

	private final SwipeMenu menu;
	private OnSwipeItemClickListener onItemClickListener;
	private int position;

	public SwipeMenuView(SwipeMenu menu) {
		super(menu.getContext());
		this.menu = menu;
		setOrientation(HORIZONTAL);
		List<SwipeMenuItem> items = menu.getMenuItems();
		for (int i = 0; i < items.size(); i++) {
			addItem(items.get(i), i);
		}
	}

	private void addItem(SwipeMenuItem item, int index) {
		LinearLayout parent = new LinearLayout(getContext());
		// The cell's view id is its item index, and onClick hands that id back as the index: the
		// third item gets id 2 and reports index 2.
		parent.setId(index);
		parent.setGravity(Gravity.CENTER);
		parent.setOrientation(VERTICAL);
		parent.setBackground(item.getBackground());
		parent.setOnClickListener(this);
		// Each cell is as wide as its item asks and as tall as the strip; its icon and title are
		// stacked vertically and centered, icon above title.
		addView(parent, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
		if (item.getIcon() != null) {
			ImageView icon = new ImageView(getContext());
			icon.setImageDrawable(item.getIcon());
			parent.addView(icon);
		}
		// A null or empty title adds no TextView, so an item with neither icon nor title is a
		// plain background cell.
		if (!TextUtils.isEmpty(item.getTitle())) {
			TextView title = new TextView(getContext());
			title.setText(item.getTitle());
			title.setGravity(Gravity.CENTER);
			parent.addView(title);
		}
	}

	@Override
	public void onClick(View v) {
		// With no listener set, taps on the cells do nothing.
		if (onItemClickListener != null) {
			onItemClickListener.onItemClick(this, menu, v.getId());
		}
	}

	public void setOnSwipeItemClickListener(OnSwipeItemClickListener listener) {
		onItemClickListener = listener;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Nothing in this class reads the position except getPosition.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public interface OnSwipeItemClickListener {
		void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
	}
}
