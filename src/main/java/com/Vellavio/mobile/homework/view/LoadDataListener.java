package com.Vellavio.mobile.homework.view;

/**
 * Told by PullToRefrushFrameLayout when the list wants data: type 1 reloads from the first page
 * (pull from the start, or a tap on the error view), type 2 asks for the next page (the load-more
 * footer). loadMode says how it was asked: 1 by the user, 3 by reaching the last row.
 */
public interface LoadDataListener {
    void loadData(int type, int loadMode);
}
