/*
 * Converts a PCM file to AAC on a background thread through TranscodeUtil.pcmToAac and reports the
 * outcome to a listener. Callers set the input and output paths and the listener, then call
 * startAsync; the worker thread runs encodeToAAC.
 */
package com.sybelio.mix.library.video;

import android.util.Log;

import com.sybelio.audio.transcode.TranscodeUtil;

public class CommonlibmadPcmToAac {
	private static CommonlibmadPcmToAac commonAudioCodec;

	private String mAuidoFilePath,mOutputPath;

	private Thread mThreadRunnable;

    private OnCompleteListener mOnCompleteListener;

	/**
	 * Lazily created shared instance, so the paths and listener persist between uses.
	 */
	public static CommonlibmadPcmToAac getInstance() {
		if (commonAudioCodec == null) {
			commonAudioCodec = new CommonlibmadPcmToAac();
		}
		return commonAudioCodec;
	}

	public void setIOFilePath(String audioPath,String outPath) {
        this.mAuidoFilePath = audioPath;
        this.mOutputPath = outPath;
	}

    /**
     * Each call starts a new thread, and the listener is then invoked on that thread rather than
     * on the caller's.
     */
    public void startAsync() {
        mThreadRunnable = new Thread(new DecodeRunnable());
        mThreadRunnable.start();
    }

	public void encodeToAAC() {
            try {
            	// 44100 and 2 match DEFAULT_SAMPLE_RATE and DEFAULT_DOUBLE_CHANNELS, the stereo
            	// format that the mixer's byte rate assumes.
            	boolean result = TranscodeUtil.pcmToAac(mAuidoFilePath, mOutputPath, 44100, 2);
            	if(result){
            		if (mOnCompleteListener != null) {
            			mOnCompleteListener.completedStatus(true,"");
            		}
            	}else{
            		if (mOnCompleteListener != null) {
            			mOnCompleteListener.completedStatus(false,"");
            		}
            	}
            } catch (Exception e) {
            	e.printStackTrace();
                // An exception becomes a failed status carrying the exception message, while a
                // false result carries an empty message.
                if (mOnCompleteListener != null) {
                    mOnCompleteListener.completedStatus(false,e.getMessage());
                }
            }
	}

    public void setOnCompleteListener(OnCompleteListener onCompleteListener){
        mOnCompleteListener = onCompleteListener;
    }

	private class DecodeRunnable implements Runnable{

		@Override
		public void run() {
			showLog("begin-------:"+System.currentTimeMillis());
			encodeToAAC();
		}
	}
	
	private void showLog(String msg) {
			Log.e("AudioCodec", msg);
	}
	
	public void release(){
	}
	

	public interface OnCompleteListener {
		/**
		 * 是否执行完毕的状态
		 *
         * @param status
		 */
		void completedStatus(boolean status,String errorMsg);
	}
}
