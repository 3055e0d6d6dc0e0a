package com.Vellavio.mobile.homework.library.audio;

/**
 * Which recording a web page works on: the id of the recording now made or played, and the id
 * the page asked to stop (its answer goes only to that one).
 */
public final class RecordSession {
    private static final RecordSession sInstance = new RecordSession();
    private String currentId = "";
    private String callbackId = "";

    private RecordSession() {
    }

    public static RecordSession getInstance() {
        return sInstance;
    }

    public synchronized String getCurrentId() {
        return currentId;
    }

    public synchronized void setCurrentId(String id) {
        currentId = id == null ? "" : id;
    }

    public synchronized String getCallbackId() {
        return callbackId;
    }

    public synchronized void setCallbackId(String id) {
        callbackId = id == null ? "" : id;
    }
}
