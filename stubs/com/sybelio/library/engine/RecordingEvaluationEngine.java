/*
 * Stand-in for the outside speech-scoring SDK that EvaluationCallbacks finds through ServiceLoader
 * (registered in src/main/resources/META-INF/services; no scoring SDK or scoring server here): it
 * records the microphone into the WAV file it is handed, reports the volume, that it is ready and
 * that recording stopped, and then that no score is given. It computes no score.
 */
package com.sybelio.library.engine;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.brirafen.core_evaluation.api.EvaluationCallbacks;
import com.brirafen.core_evaluation.api.EvaluationEngine;
import com.sybelio.library.recordengine.AudioRecordSelf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * onCreate reports a successful init at once. onStart writes a blank 44-byte header, then a
 * background thread reads 16 kHz mono 16-bit PCM into the file and posts each buffer's volume to
 * the main thread. onStop, onCancel, onRelease and the optional timeout all end that thread
 * through finishRecording. onStop then fills in the little-endian WAV header and posts
 * onRecordStop followed by ERROR_NO_SCORE, while cancel and release delete the file. Calling
 * onStart during a recording ends the old one without reporting it.
 */
public class RecordingEvaluationEngine implements EvaluationEngine {

    /** Error id with which every evaluation ends: the recording is kept, nothing here scores it. */
    public static final int ERROR_NO_SCORE = -2;
    private static final int SAMPLE_RATE = 16000;
    private static final int HEADER = 44;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final Runnable mTimeout = this::onStop;
    private Context mContext;
    private EvaluationCallbacks.EvalEngineCallback mCallBack;
    private volatile boolean mRecording;
    private Thread mRecordThread;
    private FileOutputStream mOut;
    private File mWav;

    @Override
    public void onInit(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(Context context, String tag, String json, boolean isCache, String secretKey,
                         EvaluationCallbacks.EvalEngineCallback engineCallback) {
        mContext = context.getApplicationContext();
        mCallBack = engineCallback;
        engineCallback.onInitResult(true, 0, "");
    }

    @Override
    public void openVad(boolean isOk) {
        // no voice-activity detection here: a recording ends on onStop, onCancel or the time limit
    }

    @Override
    public void useVad(boolean isOk, int noVoiceLength, int voiceLength) {
    }

    @Override
    public void onSetEvalType(String evalType) {
        // nothing is scored, so the type and the server mode change nothing
    }

    @Override
    public void onSetServerType(int serverType) {
    }

    @Override
    public void onStart(String evalType, String text, long timeOutMillis, boolean useCustomEngine,
                        boolean customAnalysis, long customRecordTimeout, boolean outputPhones,
                        String wavPath, int mixedType) {
        if (mRecording) {
            finishRecording();
        }
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            mCallBack.onEvalErr(-1001, "no permission to record");
            return;
        }
        try {
            mWav = new File(wavPath);
            mOut = new FileOutputStream(mWav);
            mOut.write(new byte[HEADER]);
        } catch (IOException e) {
            mCallBack.onEvalErr(-1002, "cannot write the recording");
            return;
        }
        mRecording = true;
        startMicrophone();
        if (timeOutMillis > 0) {
            mMain.postDelayed(mTimeout, timeOutMillis);
        }
    }

    private void startMicrophone() {
        int min = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final int size = Math.max(min, 2048);
        mRecordThread = new Thread(() -> {
            AudioRecord record = null;
            try {
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, size);
                record.startRecording();
                byte[] buffer = new byte[size];
                while (mRecording) {
                    int n = record.read(buffer, 0, buffer.length);
                    if (n > 0) {
                        write(buffer, n);
                    }
                }
            } catch (Throwable e) {
                mRecording = false;
                final EvaluationCallbacks.EvalEngineCallback callBack = mCallBack;
                mMain.post(() -> callBack.onEvalErr(-1003, "recording failed"));
            } finally {
                if (record != null) {
                    try {
                        record.stop();
                    } catch (Throwable ignored) {
                    }
                    record.release();
                }
            }
        }, "RecordingEvaluationEngine");
        mRecordThread.start();
    }

    private synchronized void write(byte[] buffer, int length) {
        if (mOut == null) {
            return;
        }
        try {
            mOut.write(buffer, 0, length);
        } catch (IOException e) {
            return;
        }
        final int volume = AudioRecordSelf.volumeOf(buffer, length);
        if (volume >= 0) {
            final EvaluationCallbacks.EvalEngineCallback callBack = mCallBack;
            mMain.post(() -> callBack.onVolume(volume));
        }
    }

    /** Ends the microphone thread and closes the file; true when there was a recording. */
    private boolean finishRecording() {
        boolean wasRecording = mRecording;
        mRecording = false;
        mMain.removeCallbacks(mTimeout);
        if (mRecordThread != null) {
            try {
                mRecordThread.join(1000);
            } catch (InterruptedException ignored) {
            }
            mRecordThread = null;
        }
        synchronized (this) {
            if (mOut != null) {
                try {
                    mOut.close();
                } catch (IOException ignored) {
                }
                mOut = null;
            }
        }
        return wasRecording;
    }

    @Override
    public void onStop() {
        if (!finishRecording()) {
            return;
        }
        try {
            writeHeader(mWav);
        } catch (IOException e) {
            mCallBack.onEvalErr(-1002, "cannot write the recording");
            return;
        }
        final EvaluationCallbacks.EvalEngineCallback callBack = mCallBack;
        // posted behind the volume reports still queued
        mMain.post(() -> {
            callBack.onRecordStop();
            callBack.onEvalErr(ERROR_NO_SCORE, "no score: no speech-scoring engine here");
        });
    }

    @Override
    public void onCancel() {
        if (finishRecording()) {
            mWav.delete();
        }
        mCallBack.onCanceled();
    }

    @Override
    public void cancelTimeOut() {
        mMain.removeCallbacks(mTimeout);
    }

    @Override
    public void onRelease() {
        if (finishRecording()) {
            mWav.delete();
        }
        mMain.removeCallbacksAndMessages(null);
    }

    private void writeHeader(File wav) throws IOException {
        try (RandomAccessFile out = new RandomAccessFile(wav, "rw")) {
            int dataLen = (int) (out.length() - HEADER);
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + dataLen));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE));
            out.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(dataLen));
        }
    }
}
