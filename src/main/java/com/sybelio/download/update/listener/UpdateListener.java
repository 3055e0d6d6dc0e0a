package com.sybelio.download.update.listener;

/**
 * Told by {@link com.sybelio.download.update.manager.UpdateManager} when an update check found a new
 * version: operation is the update state (3 update, 4 forced update), obj the update information.
 */
public interface UpdateListener {

    void onUpdate(int operation, Object obj);
}
