package com.sybelio.library.recordengine.record;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.statuscode.StatusMessage;

import java.io.File;

/**
 * One recording of the microphone into an AAC file: while it runs the observer hears the elapsed
 * milliseconds about five times a second; stop hands it the finished file, and a recorder that
 * cannot start reports status 14 (no recording permission). Observer calls arrive on the main
 * thread.
 */
public class RecordAsyncTask {

    /** Null: nothing recorded; Start: recording; Stop: a finished recording is there. */
    public enum RecordStatus {
        Null,
        Start,
        Stop
    }

    public static final int ERROR_NO_PERMISSION = 14;
    public static final int ERROR_SAVE = 15;

    private static final long PROGRESS_INTERVAL_MS = 200;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final File mFile;
    private final String mKey;
    private final GetResourcesObserver mObserver;
    private MediaRecorder mRecorder;
    private long mStartTime;

    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mRecorder != null && mObserver != null) {
                mObserver.onProgress((int) (SystemClock.elapsedRealtime() - mStartTime), mKey);
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public RecordAsyncTask(File file, GetResourcesObserver observer) {
        mFile = file;
        mKey = file.getName();
        mObserver = observer;
    }

    /** Starts recording; false (after telling the observer) when the microphone cannot be used. */
    public boolean start() {
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            releaseRecorder();
            mFile.delete();
            error(ERROR_NO_PERMISSION, "no recording permission");
            return false;
        }
        mStartTime = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mProgress, PROGRESS_INTERVAL_MS);
        return true;
    }

    /** Ends the recording and hands over the file. */
    public void stop() {
        if (mRecorder == null) {
            return;
        }
        mHandler.removeCallbacks(mProgress);
        boolean saved = true;
        try {
            mRecorder.stop();
        } catch (Exception e) {
            saved = false;
        }
        releaseRecorder();
        if (!saved) {
            mFile.delete();
            error(ERROR_SAVE, "recording could not be saved");
            return;
        }
        if (mObserver != null) {
            mObserver.onProgress((int) (SystemClock.elapsedRealtime() - mStartTime), mKey);
            mObserver.onResourcesCompleted(mKey, new CompletedResource(mFile));
        }
    }

    /** Drops the recording without telling the observer. */
    public void cancel() {
        mHandler.removeCallbacks(mProgress);
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception ignored) {
                // nothing was recorded yet
            }
            releaseRecorder();
            mFile.delete();
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    private void error(int code, String message) {
        if (mObserver != null) {
            mObserver.onResourcesError(mKey, new StatusMessage(code, message));
        }
    }
}
