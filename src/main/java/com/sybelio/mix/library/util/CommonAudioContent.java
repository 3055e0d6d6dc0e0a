/*
 * Holds shared audio constants: the PCM format defaults (16-bit samples at 44100 Hz), the byte
 * rates derived from them, file suffixes, mix weights and a buffer size.
 */
package com.sybelio.mix.library.util;

public class CommonAudioContent {
	
	public final static int DEFAULT_CHANNELS = 1;
	
	public final static int DEFAULT_DOUBLE_CHANNELS = 2;
	
	public final static int DEFAULT_SAMPLE_BITS = 16;  //以16为单位 一次的录音采样数据
	
	public final static int DEFAULT_SAMPLE_RATE = 44100;   //每秒的采样率
	
	/**
	 * Bytes per second of stereo 16-bit PCM: 44100 * 2 * 16 / 8 = 176400.
	 */
	public static int RecordDataNumberInOneSecond = DEFAULT_SAMPLE_RATE * DEFAULT_DOUBLE_CHANNELS * DEFAULT_SAMPLE_BITS / 8;
	
	/**
	 * Bytes per second of mono 16-bit PCM: 44100 * 1 * 16 / 8 = 88200.
	 */
	public final static int RecordDataNumberInOneSecond4S = (DEFAULT_SAMPLE_RATE * DEFAULT_CHANNELS * DEFAULT_SAMPLE_BITS)/8;
	
	/**
	 * Integer division truncates 176400 / 1000 to 176 bytes per ms, so 1000 ms maps to 176000
	 * bytes rather than 176400.
	 */
	public static int RecordDataNumberInOneMS = RecordDataNumberInOneSecond/1000;
	
	public final static int DEFAULT_MERGE_BIT_RATE = 32 * 1024;
	
	public final static String AAC_SUFFIX = ".aac";

	public final static String PCM_SUFFIX = ".pcm";

	public final static String M4A_SUFFIX = ".m4a";
	
	public final static String MP3_SUFFIX = ".mp3";
	
	public final static String MP4_SUFFIX = ".mp4";
	
	public final static float DEFAULT_VOICE_WEIGHT = 0.7f;
	
	public final static float DEFAULT_VOICE_BG_WEIGHT = 0.3f;
	
	public final static int DEFAULT_BUFSIZE = 20*1024;  //以20k为单位 读写buf
	
	public static boolean DEBUG = true;
	
}
