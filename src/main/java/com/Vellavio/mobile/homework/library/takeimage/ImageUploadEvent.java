package com.Vellavio.mobile.homework.library.takeimage;

/**
 * Posted when photos were uploaded: which photo request it answers, where it came from, and the
 * upload answer.
 */
public class ImageUploadEvent {
    public static final String SOURCE_HTML = "html";
    public static final String SOURCE_HOMEWORK = "homework";
    private final String photoId;
    private final String source;
    private final String data;

    public ImageUploadEvent(String photoId, String source, String data) {
        this.photoId = photoId;
        this.source = source;
        this.data = data;
    }

    public String getPhotoId() {
        return photoId;
    }

    public String getSource() {
        return source;
    }

    public String getData() {
        return data;
    }
}
