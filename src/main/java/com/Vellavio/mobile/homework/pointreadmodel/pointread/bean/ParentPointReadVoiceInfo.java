package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import java.io.Serializable;

/**
 * One voice of a tap block: its sentence id, the audio address, the file name inside the book's
 * zip package and the sentence text (cntext).
 */
public class ParentPointReadVoiceInfo implements Serializable {

    public String sentence_id;

    public String listen_url;

    public String filename;

    public String cntext;

    public String getSentence_id() {
        return sentence_id;
    }

    public String getListen_url() {
        return listen_url;
    }

    public String getFilename() {
        return filename;
    }

    public String getCntext() {
        return cntext;
    }
}
