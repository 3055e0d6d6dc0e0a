package com.Vellavio.mobile.homework.middle.view;

/**
 * Told when the network status changes (from one status to another), so a page can reload.
 */
public interface MsgCallBack {

    void onNetStatusChanged(int fromNetStatus, int toNetStatus);
}
