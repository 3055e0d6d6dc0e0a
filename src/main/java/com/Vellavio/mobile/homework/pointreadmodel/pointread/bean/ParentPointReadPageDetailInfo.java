/*
 * Plain data for one page: the picture's URL and file name, plus its block list. Every field is
 * public and can be read directly or through its getter.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a point-read unit: its picture and its readable blocks.
 */
public class ParentPointReadPageDetailInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String pic_url;
    public String pic_filename;
    public List<ParentPointReadBlockDataInfo> blocks_data;

    public String getPic_url() {
        return pic_url;
    }

    public String getPic_filename() {
        return pic_filename;
    }

    public List<ParentPointReadBlockDataInfo> getBlocks_data() {
        return blocks_data;
    }
}
