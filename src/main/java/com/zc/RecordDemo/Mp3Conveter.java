/*
 * Exposes the native LAME encoder through static methods: set it up with initEncoder or
 * initDefaultEncoder, convert with encodeFile, then release it with destroyEncoder.
 */
package com.zc.RecordDemo;

public class Mp3Conveter {

	public final static int SAMPLE_RATE = 16000;
	public final static int CHANNELS = 1;
	public final static int BITS_PER_SAMPLE = 16;

	public final static int ENCODE_MODE = 1;
	public final static int QUALITY = 5;

	// Loads the native LAME encoder library.
	static {
		System.loadLibrary("mp3lame");
	}

	/**
	 * Sets up mono, 16000 Hz, 16-bit input with mode 1 and quality 5; channels goes first.
	 */
	public static void initDefaultEncoder() {
		initEncoder(CHANNELS, SAMPLE_RATE, BITS_PER_SAMPLE, ENCODE_MODE, QUALITY);
	}

	public static native void initEncoder(int channelNumber, int sampleRate, int bitsPerSample, int encodeMode, int quality);

	public static native void encodeFile(String source, String target);

	public static native void destroyEncoder();

}
