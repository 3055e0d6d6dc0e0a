/*
 * Keeps at most one RecordAsyncTask and a status beside it; startRecord first resets, so a new
 * recording cancels and replaces a running one. The status goes Null, Start, Stop, and back to
 * Null on reset or when the microphone cannot start.
 */
package com.sybelio.library.recordengine.record;

import com.sybelio.download.CacheManager;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.utils.ContextProvider;

import java.io.File;

/**
 * The app's one voice recorder: startRecord records into a new file of the temporary cache
 * (RecordAsyncTask), stopRecord finishes it, reset drops a running recording and returns to Null.
 */
public final class RecordResource {

    private static final RecordResource sInstance = new RecordResource();

    private RecordAsyncTask mTask;
    private RecordAsyncTask.RecordStatus mStatus = RecordAsyncTask.RecordStatus.Null;

    private RecordResource() {
    }

    public static RecordResource getInstance() {
        return sInstance;
    }

    public RecordAsyncTask.RecordStatus getRecordStatus() {
        return mStatus;
    }

    public void startRecord(GetResourcesObserver observer) {
        reset();
        File file = new File(CacheManager.getTmpCacheDirectory(ContextProvider.getApplicationContext()),
                "record_" + System.currentTimeMillis() + ".m4a");
        RecordAsyncTask task = new RecordAsyncTask(file, observer);
        mTask = task;
        mStatus = RecordAsyncTask.RecordStatus.Start;
        // The observer hears a start error inside start(), so it may already have begun another
        // recording; checking mTask == task keeps this failure from clearing that newer task.
        if (!task.start() && mTask == task) {
            mTask = null;
            mStatus = RecordAsyncTask.RecordStatus.Null;
        }
    }

    public void stopRecord() {
        // Only a running recording can be stopped; a second stop, or a stop after reset, does
        // nothing.
        if (mStatus != RecordAsyncTask.RecordStatus.Start || mTask == null) {
            return;
        }
        // The status turns to Stop before stop() reports, so the observer sees Stop on completion,
        // and also on a failed save.
        mStatus = RecordAsyncTask.RecordStatus.Stop;
        mTask.stop();
    }

    public void reset() {
        // A task already in Stop is dropped without cancel, so its finished file is kept.
        if (mTask != null && mStatus == RecordAsyncTask.RecordStatus.Start) {
            mTask.cancel();
        }
        mTask = null;
        mStatus = RecordAsyncTask.RecordStatus.Null;
    }
}
