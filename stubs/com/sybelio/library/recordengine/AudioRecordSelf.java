/*
 * Stand-in for the maker's recording and scoring engine (no scoring SDK or scoring server here):
 * it records the microphone (or PCM handed in from outside) into a WAV file per record id, reports
 * the volume, plays recordings back and reports the local file when a recording stops. It gives
 * no score.
 */
package com.sybelio.library.recordengine;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sybelio.library.engine.IVadListener;
import com.sybelio.library.recordengine.constant.AudioRecordStatus;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;

public class AudioRecordSelf implements AudioRecordEngine {

    private final Activity mActivity;
    private final Fragment mFragment;
    private final IEngineCallBack mCallBack;
    private final IEngineExtraCallBack mExtraCallBack;
    private final String mEngineType;
    private final File mDir;
    private final Handler mMain = new Handler(Looper.getMainLooper());

    private IRealTimeResultCallBack mRealTimeCallBack;
    private IVadListener mVadListener;
    private String mRecordId = "";
    private String mRequest = "{}";
    private int mSampleRate = 16000;
    private int mChannels = 1;
    private boolean mOutSidePcm;
    private volatile boolean mRecording;
    private Thread mRecordThread;
    private FileOutputStream mOut;
    private long mStartTime;
    private MediaPlayer mPlayer;

    public AudioRecordSelf(Activity activity, Fragment fragment, IEngineCallBack callBack,
                           IEngineExtraCallBack extraCallBack, String engineType, File dir) {
        mActivity = activity;
        mFragment = fragment;
        mCallBack = callBack;
        mExtraCallBack = extraCallBack;
        mEngineType = engineType;
        mDir = dir;
    }

    @Override
    public void onClickRecordStart(String paramer) {
        try {
            JSONObject json = new JSONObject(paramer);
            mRequest = paramer;
            mRecordId = json.optString("id");
            if (TextUtils.isEmpty(mRecordId)) {
                mRecordId = String.valueOf(System.currentTimeMillis());
            }
            JSONObject format = json.optJSONObject("voiceRecordFormat");
            if (format != null) {
                mSampleRate = format.optInt("sampleRate", 16000);
                mChannels = format.optInt("channels", 1);
            }
            mOutSidePcm = json.optBoolean("voiceOutSidePcm", false);
        } catch (Exception e) {
            mCallBack.onCallBackRecordError("参数错误", AudioRecordStatus.RecordError, 30400);
            return;
        }
        if (!mOutSidePcm && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            mCallBack.onCallBackRecordError("没有录音权限", AudioRecordStatus.RecordError, -1001);
            return;
        }
        try {
            mOut = new FileOutputStream(pcmFile(mRecordId));
        } catch (IOException e) {
            mCallBack.onCallBackRecordError("无法写入录音", AudioRecordStatus.RecordError, 30401);
            return;
        }
        mRecording = true;
        mStartTime = System.currentTimeMillis();
        if (!mOutSidePcm) {
            startMicrophone();
        }
        JSONObject start = new JSONObject();
        try {
            start.put("id", mRecordId);
        } catch (Exception ignored) {
        }
        mCallBack.onCallBackRecordStart(start.toString());
    }

    @Override
    public void onClickRecordStart(OralRecordBean oralRecordBean) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", oralRecordBean.id);
            json.put("voiceOutSidePcm", oralRecordBean.voiceOutSidePcm);
            json.put("voiceText", oralRecordBean.voiceText);
            if (oralRecordBean.voiceRecordFormat != null) {
                JSONObject format = new JSONObject();
                format.put("sampleRate", oralRecordBean.voiceRecordFormat.sampleRate);
                format.put("channels", oralRecordBean.voiceRecordFormat.channels);
                json.put("voiceRecordFormat", format);
            }
        } catch (Exception ignored) {
        }
        onClickRecordStart(json.toString());
    }

    private void startMicrophone() {
        final int channel = mChannels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        int min = AudioRecord.getMinBufferSize(mSampleRate, channel, AudioFormat.ENCODING_PCM_16BIT);
        final int size = Math.max(min, 2048);
        mRecordThread = new Thread(() -> {
            AudioRecord record = null;
            try {
                record = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, channel,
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
                mMain.post(() -> mCallBack.onCallBackRecordError("录音失败", AudioRecordStatus.RecordError, -1003));
                mRecording = false;
            } finally {
                if (record != null) {
                    try {
                        record.stop();
                    } catch (Throwable ignored) {
                    }
                    record.release();
                }
            }
        }, "AudioRecordSelf");
        mRecordThread.start();
    }

    /**
     * PCM from an outside recorder (voiceOutSidePcm).
     */
    public void onBufferData(byte[] buffer) {
        if (mRecording && buffer != null) {
            write(buffer, buffer.length);
        }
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
        final int volume = volumeOf(buffer, length);
        if (volume >= 0) {
            mMain.post(() -> mCallBack.onCallBackAudioVolum(volume));
        }
    }

    /** Loudness (0-100, decibels of the RMS) of 16-bit little-endian PCM; -1 for no whole sample. */
    public static int volumeOf(byte[] buffer, int length) {
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            short s = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
            sum += (long) s * s;
        }
        if (samples == 0) {
            return -1;
        }
        double rms = Math.sqrt(sum / (double) samples);
        return rms <= 1 ? 0 : (int) Math.min(100, 20 * Math.log10(rms));
    }

    private void finishRecording() {
        mRecording = false;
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
    }

    @Override
    public void onClickRecordStop() {
        if (!mRecording) {
            return;
        }
        finishRecording();
        File pcm = pcmFile(mRecordId);
        File wav = wavFile(mRecordId);
        try {
            writeWav(pcm, wav);
        } catch (IOException e) {
            mCallBack.onCallBackRecordError("录音保存失败", AudioRecordStatus.RecordError, 30402);
            return;
        } finally {
            pcm.delete();
        }
        if (mExtraCallBack != null) {
            mExtraCallBack.onCallBackRecordEnd();
        }
        JSONObject result = new JSONObject();
        try {
            result.put("id", mRecordId);
            result.put("duration", System.currentTimeMillis() - mStartTime);
            result.put("request", new JSONObject(mRequest));
        } catch (Exception ignored) {
        }
        mCallBack.onCallBackRecordStop(wav.getAbsolutePath(), "", result.toString(), AudioRecordStatus.RecordStop);
    }

    @Override
    public void onClickRecordCancel() {
        if (mRecording) {
            finishRecording();
            pcmFile(mRecordId).delete();
        }
        mCallBack.onCallBackRecordCancel();
    }

    @Override
    public void onClickStartPlayRecord(String id) {
        String recordId = id;
        try {
            recordId = new JSONObject(id).optString("id", id);
        } catch (Exception ignored) {
        }
        onClickStartPlayBack(recordId, 0, 0);
    }

    @Override
    public void onClickStartPlayback(String id) {
        onClickStartPlayBack(id, 0, 0);
    }

    @Override
    public void onClickStartPlayBack(String recordId, int startTime, int endTime) {
        onClickStopPlayback(true);
        String path = getLocalPath(TextUtils.isEmpty(recordId) ? mRecordId : recordId);
        if (TextUtils.isEmpty(path)) {
            mCallBack.onCallBackPalyRecordStop("30404");
            return;
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(path);
            mPlayer.setOnCompletionListener(mp -> {
                releasePlayer();
                mCallBack.onCallBackPalyRecordStop("");
            });
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                releasePlayer();
                mCallBack.onCallBackPalyRecordStop(String.valueOf(what));
                return true;
            });
            mPlayer.prepare();
            if (startTime > 0) {
                mPlayer.seekTo(startTime);
            }
            mPlayer.start();
            if (endTime > startTime) {
                final MediaPlayer player = mPlayer;
                mMain.postDelayed(() -> {
                    if (mPlayer == player) {
                        releasePlayer();
                        mCallBack.onCallBackPalyRecordStop("");
                    }
                }, endTime - startTime);
            }
        } catch (Exception e) {
            releasePlayer();
            mCallBack.onCallBackPalyRecordStop("30403");
        }
    }

    @Override
    public void onClickStopPlayback(boolean isInterrupt) {
        if (mPlayer != null) {
            releasePlayer();
            if (!isInterrupt) {
                mCallBack.onCallBackPalyRecordStop("");
            }
        }
    }

    private void releasePlayer() {
        if (mPlayer != null) {
            try {
                mPlayer.stop();
            } catch (Exception ignored) {
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onClickRecordRelease() {
        finishRecording();
        releasePlayer();
        mMain.removeCallbacksAndMessages(null);
    }

    @Override
    public String getRecordId() {
        return mRecordId;
    }

    @Override
    public void setRecordCallBack(IRecordCallBack mCallBack) {
        // The callbacks are fixed when the manager creates the engine.
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (Manifest.permission.RECORD_AUDIO.equals(permissions[i]) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                mCallBack.onCallBackRecordError("没有录音权限", AudioRecordStatus.RecordError, -1001);
            }
        }
    }

    @Override
    public boolean isNeedUpdateEngie(String recordType) {
        return !TextUtils.equals(mEngineType, recordType);
    }

    @Override
    public String getVoiceEngine() {
        return mEngineType;
    }

    @Override
    public String getLocalPath(String voiceId) {
        File wav = wavFile(voiceId);
        return wav.exists() ? wav.getAbsolutePath() : "";
    }

    @Override
    public void setRealTimeResultCallBack(IRealTimeResultCallBack realTimeResultCallBack) {
        mRealTimeCallBack = realTimeResultCallBack;
    }

    @Override
    public void setVadStopLisnter(IVadListener callBack) {
        mVadListener = callBack;
    }

    @Override
    public byte[] getBufferByHttpUrl(String httpUrl) {
        if (TextUtils.isEmpty(httpUrl)) {
            return null;
        }
        try (InputStream in = httpUrl.startsWith("/") ? new java.io.FileInputStream(httpUrl) : new URL(httpUrl).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private File pcmFile(String id) {
        return new File(mDir, id + ".pcm");
    }

    private File wavFile(String id) {
        return new File(mDir, id + ".wav");
    }

    private void writeWav(File pcm, File wav) throws IOException {
        long dataLen = pcm.length();
        int byteRate = mSampleRate * mChannels * 2;
        try (RandomAccessFile out = new RandomAccessFile(wav, "rw");
             InputStream in = new java.io.FileInputStream(pcm)) {
            out.setLength(0);
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes((int) (36 + dataLen)));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) mChannels));
            out.writeInt(Integer.reverseBytes(mSampleRate));
            out.writeInt(Integer.reverseBytes(byteRate));
            out.writeShort(Short.reverseBytes((short) (mChannels * 2)));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes((int) dataLen));
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
