package com.sybelio.library.pulltorefresh.swipemenu;

import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: a title and/or icon on a background, with a fixed width in
 * pixels.
 */
public class SwipeMenuItem {

	private String title;
	private Drawable icon;
	private Drawable background;
	private int width;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
