package com.Vellavio.mobile.homework.library.takeimage;

/**
 * Payload of the upload events (5001 audio/custom homework, 5003 image): the type of the files,
 * the upload response as JSON, the id of the record or photo it answers and, for audio, the
 * recorded time in milliseconds.
 */
public class UploadSuccessMessageData {

    public static final String IMAGE_TYPE = "IMAGE";
    public static final String AUDIO_TYPE = "AUDIO";

    private String type;
    private String jsonData;
    private String id;
    private long recordTime;
    private boolean customHw;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    public boolean isCustomHw() {
        return customHw;
    }

    public void setCustomHw(boolean customHw) {
        this.customHw = customHw;
    }
}
