package com.sybelio.download;

import android.os.AsyncTask;

import com.sybelio.statuscode.StatusMessage;

/**
 * Unpacks a downloaded package off the main thread. Run with (resource URL, local package path):
 * the subclass's upZipFile does the unpacking, sets mHasSucceeded or fills mStatusMessage, and the
 * observer hears the result under the resource URL on the main thread.
 */
public abstract class UnZipPackageTask extends AsyncTask<String, Integer, CompletedResource> {

    protected final GetResourcesObserver mObserver;
    protected boolean mHasSucceeded;
    protected StatusMessage mStatusMessage = new StatusMessage();
    private String mResourceUrl;

    public UnZipPackageTask(GetResourcesObserver observer) {
        mObserver = observer;
    }

    /** Unpacks the package at localFilePath; null when it failed (mStatusMessage says why). */
    public abstract CompletedResource upZipFile(String localFilePath);

    @Override
    protected CompletedResource doInBackground(String... params) {
        mResourceUrl = params.length > 0 ? params[0] : null;
        String localPath = params.length > 1 ? params[1] : mResourceUrl;
        return upZipFile(localPath);
    }

    @Override
    protected void onPostExecute(CompletedResource result) {
        if (mObserver == null) {
            return;
        }
        if (mHasSucceeded && result != null) {
            mObserver.onResourcesCompleted(mResourceUrl, result);
        } else {
            mObserver.onResourcesError(mResourceUrl, mStatusMessage);
        }
    }
}
