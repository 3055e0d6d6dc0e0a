/*
 * Reads the flat "subjective_*" fields and "hw_id" from a raw JSON response into typed properties
 * describing size, count, type and text limits. It sets error code 0 on success, or 2002 when the
 * text is not a JSON object. All values are read first and only then stored through the setters. A
 * failed parse therefore sets no property, and the getters return Java defaults.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectiveHomeWorkResponse extends BaseApiResponse {
    /**
     * The int fields default to 0 and the String fields to null until parseRawData assigns them.
     */
    private int imageSize;
    private int audioSize;
    private String fileType;
    private String subject;
    private String content;
    private int homeworkId;
    private int audioMinSize;
    private int audioCount;
    private int imageCount;

    public static SubjectiveHomeWorkResponse parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        SubjectiveHomeWorkResponse homeWorkResponse = new SubjectiveHomeWorkResponse();
        try {
            JSONObject jsonObject = new JSONObject(rawData);
            // optInt yields 0 for any missing or non-numeric key, so a size of 0 may mean the
            // field was absent.
            int imageSize = jsonObject.optInt("subjective_image_size");
            int audioSize = jsonObject.optInt("subjective_audio_size");
            int audioMinSize = jsonObject.optInt("subjective_audio_min_size");
            // optString returns an empty string for an absent key. On success the String fields
            // are therefore "" rather than null, unlike after a parse failure.
            String fileType = jsonObject.optString("subjective_filetype");
            String subject = jsonObject.optString("subjective_subject");
            String content = jsonObject.optString("subjective_content");
            int audioCount = jsonObject.optInt("subjective_audio_count");
            int imageCount = jsonObject.optInt("subjective_image_count");
            // A numeric string such as "12" is coerced to 12 by optInt; anything non-numeric
            // becomes 0.
            int homeworkId = jsonObject.optInt("hw_id");

            homeWorkResponse.setAudioSize(audioSize);
            homeWorkResponse.setAudioMinSize(audioMinSize);
            homeWorkResponse.setImageSize(imageSize);
            homeWorkResponse.setSubject(subject);
            homeWorkResponse.setFileType(fileType);
            homeWorkResponse.setContent(content);
            homeWorkResponse.setAudioCount(audioCount);
            homeWorkResponse.setImageCount(imageCount);
            homeWorkResponse.setHomeworkId(homeworkId);
            homeWorkResponse.setErrorCode(0);
        } catch (JSONException e) {
            // Reached only when the constructor rejects the text, since the opt* getters do not
            // throw. No setter has run at this point, so every property keeps its default.
            homeWorkResponse.setErrorCode(2002);
            e.printStackTrace();
        }
        return homeWorkResponse;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public int getAudioSize() {
        return audioSize;
    }

    public void setAudioSize(int audioSize) {
        this.audioSize = audioSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getAudioMinSize() {
        return audioMinSize;
    }

    public void setAudioMinSize(int audioMinSize) {
        this.audioMinSize = audioMinSize;
    }

    public int getAudioCount() {
        return audioCount;
    }

    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }
}
