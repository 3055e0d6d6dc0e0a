package com.sybelio.mix.library.util;

/** 16-bit PCM sample helpers of the audio mixer. */
public final class CommonMixFunction {

    private CommonMixFunction() {
    }

    /** The sample made of two bytes, in big- or little-endian order. */
    public static short GetShort(byte first, byte second, boolean bigEndian) {
        if (bigEndian) {
            return (short) (((first & 0xff) << 8) | (second & 0xff));
        }
        return (short) (((second & 0xff) << 8) | (first & 0xff));
    }

    /** The samples as bytes, two per sample, in big- or little-endian order. */
    public static byte[] GetByteBuffer(short[] samples, boolean bigEndian) {
        byte[] out = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            byte low = (byte) (samples[i] & 0xff);
            byte high = (byte) ((samples[i] >> 8) & 0xff);
            out[2 * i] = bigEndian ? high : low;
            out[2 * i + 1] = bigEndian ? low : high;
        }
        return out;
    }

    /** The weighted sum of two samples, clipped to the 16-bit range. */
    public static short WeightShort(byte a1, byte a2, byte b1, byte b2, float weightA, float weightB,
                                    boolean bigEndian) {
        float mixed = GetShort(a1, a2, bigEndian) * weightA + GetShort(b1, b2, bigEndian) * weightB;
        if (mixed > Short.MAX_VALUE) {
            mixed = Short.MAX_VALUE;
        } else if (mixed < Short.MIN_VALUE) {
            mixed = Short.MIN_VALUE;
        }
        return (short) mixed;
    }
}
