/*
 * Callback reporting that the item at an index moved to mode 1, 2 or 3.
 */
package com.Vellavio.mobile.homework.primary.view;

public interface ItemStateListener {
	public static final int MODE_FIRST = 1;
	public static final int MODE_SECOND = 2;
	public static final int MODE_THIRD = 3;

	public void onItemStateChanged(int index, int mode);
}
