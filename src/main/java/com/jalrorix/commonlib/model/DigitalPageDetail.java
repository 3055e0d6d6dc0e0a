/*
 * Maps string keys to BeanData, and each BeanData maps string keys to a Like with a flag and a
 * count; both maps start empty rather than null.
 */
package com.jalrorix.commonlib.model;

import java.util.HashMap;

/**
 * 数字页面详情数据
 */
public class DigitalPageDetail {

    public int code;
    public String message;
    public HashMap<String, BeanData> data = new HashMap<>();

    public static class BeanData {
        public HashMap<String, Like> like = new HashMap<>();
    }

    public static class Like {
        public boolean isLike;
        public int num;
    }
}
