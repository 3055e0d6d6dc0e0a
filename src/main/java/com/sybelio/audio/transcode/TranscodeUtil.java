package com.sybelio.audio.transcode;

public class TranscodeUtil {
    static {
    	 try {
             System.loadLibrary("mp3lame_3.99.5");
             System.loadLibrary("avcodec");
             System.loadLibrary("avfilter");
             System.loadLibrary("avformat");
             System.loadLibrary("avutil");
             System.loadLibrary("smp");
             System.loadLibrary("swresample");
             System.loadLibrary("swscale");
             System.loadLibrary("trans");
         } catch (Throwable e) {
             
         }
    }
    /**
     * 
     * @param srcFile 输入的pcm文件
     * @param dstFile 输出的aac文件
     * @param channel 声道数量
     * @param sampleRate 采样率
     * @return true：转码成功，false：转码失败
     */
    public static native boolean pcmToAac(String srcFile, String dstFile, int channel, int sampleRate);
    /**
     * 
     * @param srcFile 输入的pcm文件
     * @param dstFile 输出的aac文件
     * @param channel 声道数量
     * @param profile 音频profile
     * @param sampleRate 采样率
     * @return true：转码成功，false：转码失败
     */
    public static native boolean fdkPcmToAac(String srcFile, String dstFile, int channel, int profile, int sampleRate);
    
    public static native boolean transcode(String srcFile, String dstFile, boolean isForVideo, float startTime);
    
    public static native boolean mp3ToPcm(String srcFile, String dstFile);
}
