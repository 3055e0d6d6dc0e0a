package com.Vellavio.mobile.homework.middle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures a web page asks to preview, each with its address, title and description.
 */
public class PreviewPicsFromJS implements Serializable {

    private List<PreviewPic> pics = new ArrayList<PreviewPic>();

    private int index;

    /** The picture shown first. */
    public int getIndex() {
        return index;
    }

    public List<PreviewPic> getPics() {
        return pics;
    }

    /** One picture to preview. */
    public static class PreviewPic implements Serializable {

        private String url;

        private String title;

        private String desc;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }
    }
}
