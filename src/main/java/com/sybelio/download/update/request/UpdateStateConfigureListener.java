package com.sybelio.download.update.request;

/** Told when the update check has brought new update information (reqCode, the information). */
public interface UpdateStateConfigureListener {

    void onDataReceived(int reqCode, Object dataObject);
}
