/*
 * Holds one evaluated sentence: the overall, fluency, integrity and rhythm scores, the per-word
 * results, the recorded audio path and upload file, the engine name and its position in a
 * sequence. Private fields go through plain getters and setters, while the expert-mode flag and
 * the sentence text are public fields used directly.
 */
package com.brirafen.core_evaluation.model;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * Java serialization also writes the words list and the upload file, so the list implementation
 * and its WordBean elements must be serializable or writing the object fails.
 */
public class SentenceBean implements Serializable {

    private int overall;
    private String mp3Path;
    private int fluency;
    private int integrity;
    private int rhythm;
    private List<WordBean> words;
    private File uploadFile;
    private String engine_used;
    //语句序号
    private int position;
    public boolean isExpertMode;

    public String content;

    public int getOverall() {
        return overall;
    }

    public void setOverall(int overall) {
        this.overall = overall;
    }

    public String getMp3Path() {
        return mp3Path;
    }

    public void setMp3Path(String mp3Path) {
        this.mp3Path = mp3Path;
    }

    public int getFluency() {
        return fluency;
    }

    public void setFluency(int fluency) {
        this.fluency = fluency;
    }

    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        this.integrity = integrity;
    }

    public int getRhythm() {
        return rhythm;
    }

    public void setRhythm(int rhythm) {
        this.rhythm = rhythm;
    }

    public List<WordBean> getWords() {
        return words;
    }

    public void setWords(List<WordBean> words) {
        this.words = words;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public File getUploadFile() {
        return uploadFile;
    }

    public void setUploadFile(File uploadFile) {
        this.uploadFile = uploadFile;
    }

    public String getEngine_used() {
        return engine_used;
    }

    public void setEngine_used(String engine_used) {
        this.engine_used = engine_used;
    }
}
