package com.Vellavio.mobile.homework.pointreadmodel.pointread.listener;

/**
 * Told which item (a unit or a group) of a list was tapped.
 */
public interface ItemClickListener {

    void onItemClick(Object content);
}
