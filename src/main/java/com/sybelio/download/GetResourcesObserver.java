package com.sybelio.download;

import com.sybelio.statuscode.StatusMessage;

/**
 * Told about one resource (a download by URL, or an upload): progress in percent, the finished
 * resource, or the failure. Calls arrive on the main thread.
 */
public interface GetResourcesObserver {

    void onProgress(int progress, String resourcesID);

    void onResourcesCompleted(String resourcesID, CompletedResource completedResource);

    void onResourcesError(String resourcesID, StatusMessage statusMessage);
}
