/*
 * Serializable pair of a sentence's entext and its wave_uri audio path, both exposed through plain
 * getters and setters.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;

public class SentenceInfo implements Serializable {
    /**
     * Fixed at 1 so stored instances still deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    
    private String entext;//控制的是每条数据中的每一个句子中的entext
    
    private String wave_uri;//控制的是每条数据中src的语音

    public String getEntext() {
        return entext;
    }

    public void setEntext(String entext) {
        this.entext = entext;
    }

	public String getWave_uri() {
		return wave_uri;
	}

	public void setWave_uri(String wave_uri) {
		this.wave_uri = wave_uri;
	}
	
}
