/*
 * Holds two shared strings and tells listeners when they change. setInfo stores both and posts
 * event 5004 asynchronously, and listeners then read them through the getters. The lifecycle and
 * notify methods have empty bodies.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.content.Context;

import com.sybelio.manager.EventCenterManager;

public class SharedInfoManager {
    public static SharedInfoManager instance;
    private String infoFirst;
    private String infoSecond;

    public static synchronized SharedInfoManager getInstance() {
        if (instance == null) {
            instance = new SharedInfoManager();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onNotify(String info_first, String info_second) {

    }

    /**
     * Both fields are written before the event is posted, so a listener reading after the event
     * sees the new pair. The values are null until the first call.
     */
    public void setInfo(String info_first, String info_second) {
        infoFirst = info_first;
        infoSecond = info_second;
        EventCenterManager.EventMessage msg = new EventCenterManager.EventMessage(5004);
        EventCenterManager.asynSendEvent(msg);
    }

    public String getInfoFirst() {
        return infoFirst;
    }

    public String getInfoSecond() {
        return infoSecond;
    }

    public void onEvent(Context context, String s) {

    }
}
