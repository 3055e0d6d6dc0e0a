package com.sybelio.download.update.callback;

/**
 * The name the point-read screens use for {@link com.sybelio.download.update.listener.UpdateListener}:
 * told by UpdateManager when an update check found a new version.
 */
public interface UpdateListener extends com.sybelio.download.update.listener.UpdateListener {
}
