/*
 * Serializable node of a book detail list; mType marks it as a lesson or a sentence, and it
 * carries a name, an id, a download URL and a reading flag.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import java.io.Serializable;

/**
 * class container of Book Detail
 */

public class ListenBookDetailData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Values for mType; only SENTENCE_TYPE nodes can report an audio URL.
	 */
	public static final int LESSON_TYPE = 1;
	public static final int SENTENCE_TYPE = 2;
	
	public String mDownloadUrl;
	public String mName;
	public int mType;
    public String mId;//id
	
	/**
	 * Public flag, false when the object is created.
	 */
	public boolean isReading = false;
	
	/**
	 * 节点是否有音频播放地址
	 * @return
	 */
	public boolean hasAudioUrl() {
		// Lesson nodes return false even when a URL is set, and an empty URL counts as absent.
		return (this.mType == SENTENCE_TYPE && mDownloadUrl != null && !mDownloadUrl.equals(""));
	}
	
	public String getmName() {
		return mName;
	}
	public void setmName(String mName) {
		this.mName = mName;
	}
	public String getmDownloadUrl() {
		return mDownloadUrl;
	}
	public void setmDownloadUrl(String mDownloadUrl) {
		this.mDownloadUrl = mDownloadUrl;
	}
	public int getmType() {
		return mType;
	}
	public void setmType(int mType) {
		this.mType = mType;
	}

}
