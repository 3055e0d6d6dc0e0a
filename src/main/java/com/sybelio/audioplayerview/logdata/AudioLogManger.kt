/*
 * Builds analytics events for the player and hands them to the LogDataListener that is set. Each
 * event method creates a new JSONObject with the last recorded product name and at most one
 * event-specific property, then calls log() with a name from AudioLogContent.
 * audioplayer_playpageLoading() should run first when the page opens, because it alone sets
 * productName and every later event reuses that value. With no listener set, events are dropped.
 */
package com.sybelio.audioplayerview.logdata

import org.json.JSONException
import org.json.JSONObject

class AudioLogManger {
    companion object {
        /**
         * Created lazily with synchronized initialisation, so concurrent first calls share one
         * instance.
         */
        val instance: AudioLogManger by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            AudioLogManger();
        }
    }

    var logDataListener: LogDataListener? = null;

    var productName: String? = "";
    /**
     * 进入页面时调用
     */
    fun audioplayer_playpageLoading(proName: String? = "") {
        // org.json's put() removes the key for a null value, so a null proName leaves the product
        // name out of this payload and every later one until it is set again.
        this.productName = proName;
        val jsonObject = JSONObject();
        jsonObject.put(AudioLogContent.pro_productName, this.productName);
        log(AudioLogContent.audioplayer_playpageLoading, jsonObject);
    }

    /**
     * 支持的显示方式 none、img、lrc、text
     */
    fun audioplayer_showType(type: String) {
        val jsonObject = JSONObject();
        jsonObject.put(AudioLogContent.pro_productName, productName);
        jsonObject.put(AudioLogContent.pro_type, type);
        log(AudioLogContent.audioplayer_showType, jsonObject);
    }

    /**
     * 播放页面点击按钮
     */
    fun audioplayer_playpage_buttonClick(BtnName: String) {
        val jsonObject = JSONObject();
        jsonObject.put(AudioLogContent.pro_productName, productName);
        jsonObject.put(AudioLogContent.pro_buttonName, BtnName);
        log(AudioLogContent.audioplayer_playpage_buttonClick, jsonObject);
    }

    /**
     * 列表课次选择
     */
    fun playlist_lessonChoose(lessonName: String? = "") {
        val jsonObject = JSONObject();
        jsonObject.put(AudioLogContent.pro_productName, productName);
        jsonObject.put(AudioLogContent.pro_lessonName, lessonName);
        log(AudioLogContent.playlist_lessonChoose, jsonObject);
    }

    /**
     * 音频播放类型统计
     */
    fun audioplayer_playType(playType: String) {
        val jsonObject = JSONObject();
        jsonObject.put(AudioLogContent.pro_productName, productName);
        jsonObject.put(AudioLogContent.pro_playType, playType);
        log(AudioLogContent.audioplayer_playType, jsonObject);
    }

    /**
     * 音频浮层点击
     */
    @Throws(JSONException::class)
    fun audioplayer_floatbarClick() {
        val jsonObject = JSONObject();
        jsonObject.put(AudioLogContent.pro_productName, productName);
        log(AudioLogContent.audioplayer_floatbarClick, jsonObject);
    }

    /**
     * 浮层按钮点击
     */
    fun audioplayer_floatbar_buttonClick(buttonName: String) {
        val jsonObject = JSONObject();
        jsonObject.put(AudioLogContent.pro_productName, productName);
        jsonObject.put(AudioLogContent.pro_buttonName, buttonName);
        log(AudioLogContent.audioplayer_floatbar_buttonClick, jsonObject);
    }

    /**
     * 计时浮层按钮点击
     */
    fun audioplayer_timer_buttonClick(buttonName: String) {
        val jsonObject = JSONObject();
        jsonObject.put(AudioLogContent.pro_productName, productName);
        jsonObject.put(AudioLogContent.pro_buttonName, buttonName);
        log(AudioLogContent.audioplayer_timer_buttonClick, jsonObject);
    }

    /**
     * Events are delivered only while a listener is set; after clearListener() every call does
     * nothing.
     */
    fun log(eventName: String, properties: JSONObject? = null) {
        if (null != logDataListener) {
            logDataListener?.logData(eventName, properties);
        }
    }

    fun clearListener() {
        logDataListener = null;
    }

    /**
     * Replaces any earlier listener, so only one receives events at a time.
     */
    fun setOnDataListener(listener: LogDataListener) {
        this.logDataListener = listener;
    }

    /**
     * 统计接口
     */
    interface LogDataListener {
        /**
         * 统计日志
         */
        fun logData(eventName: String, properties: JSONObject? = null);
    }
}
