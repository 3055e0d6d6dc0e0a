/*
 * Carries an image path plus width and height in public fields, set together by one constructor or
 * left null and zero by the other.
 */
package com.jalrorix.util.event;

public class SaveImageResultEvent {

    /**
     * 图片路径
     */
    public String imgPath;
    /**
     * 图片的长宽
     */
    public int imgWith, imgHeight;

    public SaveImageResultEvent(String imgPath, int imgWith, int imgHeight) {
        this.imgPath = imgPath;
        this.imgWith = imgWith;
        this.imgHeight = imgHeight;
    }

    public SaveImageResultEvent() {
    }
}
