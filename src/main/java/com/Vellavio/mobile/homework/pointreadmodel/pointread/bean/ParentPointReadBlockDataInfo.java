/*
 * Serializable block on a point-read page: a rectangle given by its top-left and bottom-right
 * corners, plus the voice entries attached to it. The fields are public and also have getters and
 * setters, so both ways reach the same values.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 声音部分数据信息
 */
public class ParentPointReadBlockDataInfo implements Serializable {
    /**
     * Null until it is set; no list is created by default.
     */
    public List<ParentPointReadVoiceInfo> voice_urls;

    /**
     * Top-left corner; the right-bottom pair gives the opposite corner. This class does not fix
     * their units.
     */
    public float border_left_top_x;
    public float border_left_top_y;
    public float border_right_bottom_x;
    public float border_right_bottom_y;

    public List<ParentPointReadVoiceInfo> getVoice_urls() {
        return voice_urls;
    }

    public void setVoice_urls(List<ParentPointReadVoiceInfo> voice_urls) {
        this.voice_urls = voice_urls;
    }

    public float getBorder_left_top_x() {
        return border_left_top_x;
    }

    public void setBorder_left_top_x(float border_left_top_x) {
        this.border_left_top_x = border_left_top_x;
    }

    public float getBorder_left_top_y() {
        return border_left_top_y;
    }

    public void setBorder_left_top_y(float border_left_top_y) {
        this.border_left_top_y = border_left_top_y;
    }

    public float getBorder_right_bottom_x() {
        return border_right_bottom_x;
    }

    public void setBorder_right_bottom_x(float border_right_bottom_x) {
        this.border_right_bottom_x = border_right_bottom_x;
    }

    public float getBorder_right_bottom_y() {
        return border_right_bottom_y;
    }

    public void setBorder_right_bottom_y(float border_right_bottom_y) {
        this.border_right_bottom_y = border_right_bottom_y;
    }
}
