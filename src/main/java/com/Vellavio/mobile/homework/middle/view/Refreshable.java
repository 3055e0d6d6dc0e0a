package com.Vellavio.mobile.homework.middle.view;

/**
 * A tab page of the middle main screen that reloads when its tab is tapped again while shown
 * (MainActivity calls onSelected(1, 1) then).
 */
public interface Refreshable {

    void onSelected(int reason, int count);
}
