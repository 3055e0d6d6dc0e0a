/*
 * One shared decoder object holds the input path, output path and listener as plain fields, set
 * before each run. startAsync starts a new thread that reads those fields at run time, calls
 * TranscodeUtil.mp3ToPcm and reports the outcome to the listener, if there is one, through
 * composeSuccess or composeFail. Changing the fields while a run is in progress changes what that
 * run reads. release waits a short time for the most recently started thread.
 */
package com.sybelio.mix.library.video;

import android.util.Log;

import com.sybelio.audio.transcode.TranscodeUtil;

import java.io.File;

/**
 * Shared wrapper that decodes one MP3 file to PCM (TranscodeUtil's decoder) on its own thread; set
 * the paths and the listener, prapare, then startAsync. The listener runs on the worker thread.
 */
public class CommonAudioCodecMp3ToPcm {
    private static CommonAudioCodecMp3ToPcm commonAudioCodec;

    private String mAudioFilePath, mOutputPath;

    private Thread mThreadRunnable;

    private OnCompleteListener mOnCompleteListener;

    public static CommonAudioCodecMp3ToPcm getInstance() {
        if (commonAudioCodec == null) {
            commonAudioCodec = new CommonAudioCodecMp3ToPcm();
        }
        return commonAudioCodec;
    }

    public void setIOFilePath(String audioPath, String outPath) {
        this.mAudioFilePath = audioPath;
        this.mOutputPath = outPath;
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        mOnCompleteListener = onCompleteListener;
    }

    /** Makes the folder of the output file. */
    public void prapare() {
        if (mOutputPath != null) {
            File parent = new File(mOutputPath).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
        }
    }

    public void startAsync() {
        mThreadRunnable = new Thread(new DecodeRunnable());
        mThreadRunnable.start();
    }

    private void decodeToPcm() {
        // The listener is copied into a local once, so swapping it during a run does not split
        // that run's reports across two listeners.
        OnCompleteListener listener = mOnCompleteListener;
        // A null path, or a path that is not a regular file (missing, or a directory), fails
        // before the decoder is called, and the message includes the path.
        if (mAudioFilePath == null || !new File(mAudioFilePath).isFile()) {
            if (listener != null) {
                listener.composeFail("mp3 file not found: " + mAudioFilePath);
            }
            return;
        }
        try {
            boolean result = TranscodeUtil.mp3ToPcm(mAudioFilePath, mOutputPath);
            if (listener != null) {
                if (result) {
                    listener.composeSuccess();
                } else {
                    listener.composeFail("mp3 to pcm failed");
                }
            }
        } catch (Throwable e) {
            // Any Throwable, errors included, is logged and reported as a failure; the message
            // passed on may be null.
            Log.e("AudioCodec", "mp3 to pcm failed", e);
            if (listener != null) {
                listener.composeFail(e.getMessage());
            }
        }
    }

    private class DecodeRunnable implements Runnable {

        @Override
        public void run() {
            decodeToPcm();
        }
    }

    /** Waits for a running decode to end. */
    public void release() {
        // The field is cleared first, so a second release finds nothing to wait for. Joining is
        // skipped when called on the worker itself, such as from a listener, because it would wait
        // on itself. The wait is capped at one second, so the decode may still be running
        // afterwards.
        Thread thread = mThreadRunnable;
        mThreadRunnable = null;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join(1000);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public interface OnCompleteListener {
        void composeSuccess();

        void composeFail(String error);
    }
}
