package com.sybelio.audio;

import de.sciss.jump3r.lowlevel.LameEncoder;

import javax.sound.sampled.AudioFormat;

/**
 * MP3 encoding of 16-bit PCM, one encoder at a time: init, encode and flush as often as needed,
 * then close. The encoding is handed to the LAME port de.sciss:jump3r.
 */
public class LameUtil {

    private static LameEncoder encoder;

    /**
     * @param inSampleRate     sample rate of the PCM given to encode
     * @param inBitsPerSample  bits of one PCM sample (16)
     * @param outSampleRate    sample rate of the MP3 (LAME resamples only where it must)
     * @param outBitrate       MP3 bit rate in kbit/s
     * @param quality          LAME quality, 0 best to 9 fastest
     */
    public static synchronized void init(int inSampleRate, int inBitsPerSample, int outSampleRate, int outBitrate, int quality) {
        close();
        AudioFormat source = new AudioFormat(inSampleRate, inBitsPerSample, 1, true, false);
        encoder = new LameEncoder(source, outBitrate, LameEncoder.CHANNEL_MODE_MONO, quality, false);
    }

    /**
     * Encodes samples of left and right (the same array for mono; two channels are mixed to the one
     * the encoder was set up with) into mp3buf from its start.
     *
     * @return the number of MP3 bytes written
     */
    public static synchronized int encode(short[] left, short[] right, int samples, byte[] mp3buf) {
        if (encoder == null) {
            throw new IllegalStateException("LameUtil.init was not called");
        }
        byte[] pcm = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            int value = right == null || right == left ? left[i] : (left[i] + right[i]) / 2;
            pcm[2 * i] = (byte) value;
            pcm[2 * i + 1] = (byte) (value >> 8);
        }
        int chunk = encoder.getPCMBufferSize();
        byte[] out = new byte[encoder.getMP3BufferSize()];
        int written = 0;
        for (int offset = 0; offset < pcm.length; offset += chunk) {
            int n = encoder.encodeBuffer(pcm, offset, Math.min(chunk, pcm.length - offset), out);
            System.arraycopy(out, 0, mp3buf, written, n);
            written += n;
        }
        return written;
    }

    /**
     * Writes the last frames still held by the encoder into mp3buf from its start.
     *
     * @return the number of MP3 bytes written
     */
    public static synchronized int flush(byte[] mp3buf) {
        if (encoder == null) {
            return 0;
        }
        byte[] out = new byte[encoder.getMP3BufferSize()];
        int n = encoder.encodeFinish(out);
        System.arraycopy(out, 0, mp3buf, 0, Math.min(n, mp3buf.length));
        return n;
    }

    public static synchronized void close() {
        if (encoder != null) {
            encoder.close();
            encoder = null;
        }
    }
}
