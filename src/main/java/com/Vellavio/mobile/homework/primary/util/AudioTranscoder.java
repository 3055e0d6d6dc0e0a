/*
 * Converts raw 16-bit little-endian PCM files into MP3 and joins files end to end, doing the file
 * work on BackgroundExecutor and reporting through AudioCallback. encodeToMp3 reads the whole PCM
 * file into memory and decodes it to samples. It then derives one gain factor from the louder
 * positive samples, amplifies only the samples that cannot overflow, and hands the result to
 * LameUtil as identical left and right channels. The class is used as one shared instance from
 * getInstance. initHandler must run on a thread with a Looper before encodeToMp3, because success
 * is posted through that Handler.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.os.Handler;
import android.util.Log;

import com.sybelio.audio.LameUtil;
import com.sybelio.executor.BackgroundExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * 音频转码管理类，直接调用getInstance()拿到实例
 */
public class AudioTranscoder {


    private static final String LOG_TAG = "CommonAudioTranMananger";
    private static final int ENCODE_SAMPLE_RATE = 16000;
    private static final int SOURCE_SAMPLE_RATE = 44100;
    private File outputFile;
    private Handler handler;
    private int pendingCount = 0;
    private static AudioTranscoder instance;
    private int errorCount = 0;
    private int frameCount = 0;

    private int  channelCount = 1;

    public static final int SAMPLE_RATE_HIGH = 44100;
    public static final int SAMPLE_RATE_LOW  = 16000;

    public static final int CHANNEL_MONO   = 1;
    public static final int CHANNEL_STEREO = 2;
    public static final int BITS_PER_SAMPLE = 16;

    public static final int BUFFER_SIZE = 20480;

    /**
     * 16位小端字节数据转为short数组
     */
    private static short[] bytesToShorts(byte[] src, int length) {
        // Expects an even length no larger than src.length; each pair of bytes gives one sample,
        // so 6 bytes give 3 shorts.
        short[] sh = new short[length / 2];

        for (int i = 0; i < length; i += 2) {
            // The low byte comes first, and masking with 0xff stops sign extension, so bytes 0x34,
            // 0x12 combine to 0x1234.
            sh[i / 2] = (short) ((src[i] & 0xff) | ((src[i + 1] & 0xff) << 8));
        }

        return sh;
    }

    /**
     * Lazily creates the single shared instance; synchronized so two concurrent first calls cannot
     * create two instances.
     */
    public static synchronized AudioTranscoder getInstance() {
        if (instance == null) {
            instance = new AudioTranscoder();
        }
        return instance;
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called on a thread that
     * has one; encodeToMp3 delivers onSuccess on that thread.
     */
    public void initHandler () {
        handler = new Handler();
    }

    /**
     * Appends each listed file, in list order, to destPath, with both callbacks running on the
     * executor thread. The first open or copy failure reports onError and stops, leaving the files
     * copied so far in place. An empty list reports onSuccess without touching destPath.
     */
    public void mergeFiles (List<String> fileList, String destPath, AudioCallback callback){

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for(String file : fileList) {
                    File src = new File(file);
                    File dest = new File(destPath);
                    FileInputStream in = null;
                    FileOutputStream out = null;
                    try {
                        in = new FileInputStream(src);
                        // Append mode keeps bytes already in the destination, so each loop pass
                        // adds to the end of the same file.
                        out = new FileOutputStream(dest, true);
                    } catch (FileNotFoundException e) {
                        if (callback != null) {
                            callback.onError(e.getMessage());
                        }
                        return;
                    }

                    try {
                        byte[] buffer = new byte[4 * 1024];
                        int bytesRead;
                        while ((bytesRead = in.read(buffer)) != -1) {
                            out.write(buffer, 0, bytesRead);
                        }
                        in.close();
                        out.close();
                    } catch (IOException e) {
                        if (callback != null) {
                            callback.onError(e.getMessage());
                        }
                        return;
                    }
                }
                if (callback != null) {
                    callback.onSuccess(destPath,"");
                }
            }
        });

    }



    /**
     * Result channel for mergeFiles and encodeToMp3; onSuccess receives the output path and an
     * empty message.
     */
    public interface AudioCallback {
        void onError(String msg);

        void onSuccess(String destPath, String msg);
    }

    /**
     * Runs the whole PCM-to-MP3 conversion on a background thread; onError is called on that
     * thread, while onSuccess goes through handler.
     */
    public void encodeToMp3(final String pcmFileName, final String mp3FileName, final AudioCallback callback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {

                outputFile = new File(pcmFileName);
                try {
                    FileInputStream fis = new FileInputStream(outputFile);
                    // The file size is cast to int and the whole file is read in one call into a
                    // buffer of that size.
                    int size = (int) outputFile.length();           //得到文件长度(大小)
                    byte[] remain = new byte[size];
                    int read_size = fis.read(remain);
                    fis.close();
                    Log.i(LOG_TAG, "读取pcm数据流，大小为：" + read_size);
                    // Two bytes per sample; an odd trailing byte is dropped.
                    short[] recordRawBytes = new short[size / 2];
                    for (int i = 0; i < recordRawBytes.length; i++) {
                        recordRawBytes[i] = (short) (((remain[2 * i + 1] & 0xff) << 8) | (remain[2 * i] & 0xff));
                    }


                    // Only samples above 1800 enter the average, so quiet noise and all negative
                    // samples are ignored.
                    float totalValues = 0;
                    int totalPoints = 0;

                    for (int i = 0; i < recordRawBytes.length; i++) {

                        if (recordRawBytes[i] > 1800) {
                            totalValues = totalValues + (recordRawBytes[i]);
                            totalPoints++;
                        }
                    }

                    float rate;
                    // If no sample is above 1800, a fixed gain of 6 is used.
                    if (totalValues == 0 || totalPoints == 0) {
                        rate = 6.0f;
                    } else {
                        // Gain is 32000 over the average, divided by 2.5 for quiet input and by
                        // 6.5 for louder input. For example, an average of 2000 gives 16 / 2.5 =
                        // 6.4, and an average of 4000 gives 8 / 6.5 ≈ 1.23.
                        float avg = (float) totalValues / totalPoints;
                        if (avg < 2500) {
                            rate = (float) ((32000.0f / avg) / 2.5);
                        } else {
                            rate = (float) ((32000.0f / avg) / 6.5);
                        }
                        // Averages above about 4923 would give a gain below 1, which is raised to
                        // 1, so samples are never made quieter.
                        if (rate < 1f) {
                            rate = 1f;
                        }
                    }

                    for (int i = 0; i < recordRawBytes.length; i++) {

                        // Only samples whose magnitude is below 32000 / rate are scaled, so the
                        // product stays within the short range. With rate 6.4 the limit is 5000: a
                        // sample of 3000 becomes 19200, while 6000 is left unchanged.
                        if (Math.abs(recordRawBytes[i]) < (32000f / rate)) {
                            recordRawBytes[i] = (short) (recordRawBytes[i] * rate);
                        }

                    }


                    // 放大后的数据写回字节数组
                    for (int i = 0; i < recordRawBytes.length; i++) {
                        remain[2 * i] = (byte) (recordRawBytes[i] >> 0);
                        remain[2 * i + 1] = (byte) (recordRawBytes[i] >> 8);
                    }



                    // lame编码
                    try {
                        // Encoder state is set up for each run and released in the finally block
                        // below, including after failures.
                        LameUtil.init(ENCODE_SAMPLE_RATE, 16,  ENCODE_SAMPLE_RATE, 32, 5);
                        byte[] encodeBuffer = new byte[size];
                        // The same sample array is passed for both channels.
                        int lame_encode_buffer=LameUtil.encode(recordRawBytes, recordRawBytes, recordRawBytes.length, encodeBuffer);
                        Log.i(LOG_TAG, "lame编码，大小为：" + lame_encode_buffer);
                        //录制结束
                        byte[] flushBuffer = new byte[7200];
                        int lame_encode_flush=LameUtil.flush(flushBuffer);
                        Log.i(LOG_TAG, "录制完毕，大小为：" + lame_encode_flush);
                       //处理录音输出
                        try {
                            // The encoded body is written first and the flushed tail after it.
                            OutputStream os = new FileOutputStream(mp3FileName);
                            os.write(encodeBuffer, 0, lame_encode_buffer);
                            os.write(flushBuffer, 0, lame_encode_flush);
                            os.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            callback.onError(e.getMessage());
                            return;
                        }
                        // If initHandler was never called, this line throws, and the catch below
                        // reports onError instead of success.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(mp3FileName, "");
                            }
                        });

                    } catch (Exception e) {
                        callback.onError(e.getMessage());
                        e.printStackTrace();
                    } finally {
                        LameUtil.close();
                    }
                } catch (Exception e) {
                    // Catches failures while reading or decoding the PCM file, such as a missing
                    // file, before the encoder is touched.
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }
        });

    }

    /**
     * 提取左声道数据
     * @param audioData the audio data
     * @param sampleCount the sample count
     * @return the short[]
     */
    private static short[] extractLeftChannel(byte[] audioData, int sampleCount) {
        // sampleCount is used as a byte count of interleaved 16-bit stereo data, four bytes per
        // frame with the left sample first. For example, 8 bytes yield 2 samples taken from bytes
        // 0-1 and 4-5.
        short[] sh = new short[sampleCount / 4];

        for (int i = 0; i < sampleCount; i += 4) {
            sh[i / 4] = (short) ((audioData[i] & 0xff) | ((audioData[i + 1] & 0xff) << 8));
        }

        return sh;
    }

    /**
     * 提取右声道数据
     *
     * @param audioData   the audio data
     * @param sampleCount the sample count
     * @return the short[]
     */
    private static short[] extractRightChannel(byte[] audioData, int sampleCount) {
        // Same layout as extractLeftChannel but starting at byte 2, so 8 bytes yield the right
        // samples from bytes 2-3 and 6-7.
        short[] sh = new short[sampleCount / 4];

        for (int i = 2; i < sampleCount; i += 4) {
            sh[i / 4] = (short) ((audioData[i] & 0xff) | ((audioData[i + 1] & 0xff) << 8));
        }

        return sh;
    }
}
