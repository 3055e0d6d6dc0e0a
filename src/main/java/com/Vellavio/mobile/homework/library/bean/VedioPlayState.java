/*
 * Holds a video player's status (url, state, current position, duration) and turns it into a JSON
 * object or its string form, using the same key names as the Gson annotations.
 */
package com.Vellavio.mobile.homework.library.bean;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * 描述 播放器状态
 */
public class VedioPlayState {

    @SerializedName("url")
    public String url ="";
    @SerializedName("state")
    public String state = "";
    @SerializedName("currentTime")
    public float currentTime = 0;
    @SerializedName("duration")
    public float duration = 0;


    /**
     * url is not set here and stays an empty string unless it is assigned directly.
     */
    public VedioPlayState(String state, float currentTime, float duration) {
        this.state = state;
        this.currentTime = currentTime;
        this.duration = duration;
    }


    public JSONObject toJSONObject() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("url",url);
            jsonObject.put("state",state);
            jsonObject.put("currentTime",currentTime);
            jsonObject.put("duration",duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
       // Repeats the four puts of toJSONObject, so a key added in one method must also be added
       // here to keep the two outputs alike.
       JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url",url);
            jsonObject.put("state",state);
            jsonObject.put("currentTime",currentTime);
            jsonObject.put("duration",duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
