package com.Vellavio.mobile.homework.pointreadmodel.pointread.bean;

import java.io.Serializable;

/**
 * The rectangle of one tap block on a page, as the reader draws and hit-tests it: two opposite
 * corners, and whether the block holds a sentence of the current homework task (drawn with its
 * own border).
 */
public class ParentPointReadBorderInfo implements Serializable {

    private float border_left_top_x;
    private float border_left_top_y;
    private float border_right_bottom_x;
    private float border_right_bottom_y;

    public boolean isTaskSentenceBorder;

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
