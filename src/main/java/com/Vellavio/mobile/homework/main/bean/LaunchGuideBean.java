/*
 * Holds one int image id, set once in the constructor and read directly.
 */
package com.Vellavio.mobile.homework.main.bean;

public class LaunchGuideBean {

    public int imgId;

    public LaunchGuideBean(int imgId) {
        this.imgId = imgId;
    }
}
