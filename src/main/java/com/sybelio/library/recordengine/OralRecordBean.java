/*
 * Holds the settings for one spoken-answer scoring request as a Gson-mapped object, where each
 * field's @SerializedName gives its JSON key and the field initializers give the defaults for keys
 * the JSON leaves out. The bridge receives these keys as JSON, hands them to the engine, and
 * parses them back into this bean to read id, voiceEngine and voiceType when it logs a rejected
 * start. Several JSON keys differ from the Java field names, so any JSON producer must use the
 * annotated keys.
 */
package com.sybelio.library.recordengine;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * 口语识别请求接口
 */
public class OralRecordBean {
    @SerializedName("bucket")
    public String bucket;

    //录音文章UID
    @SerializedName("id")
    public String id;

    @SerializedName("catalog")
    public String catalog;

    // 录音需要满足的条件配置
    @SerializedName("voiceRecordFormat")
    public VoiceRecordFormat voiceRecordFormat;

    @SerializedName("voiceText")
    public String voiceText = "";//识别单词

    @SerializedName("model")
    public String model = "E";

    @SerializedName("voiceEngine")
    public String voiceEngine = RECORD_NORMAL;//打分引擎类型

    @SerializedName("voiceType")
    public String voiceType = "english";

    @SerializedName("voiceCoefficient")
    public String voiceCoefficient;

    @SerializedName("voiceOutSidePcm")
    public boolean voiceOutSidePcm = false;//是否使用外界录音

    @SerializedName("voiceCategoryType")
    public String voiceCategoryType = "";//标准句 练习句

    @SerializedName("errorMap")
    public boolean errorMap = true;

    @SerializedName("vadEnable")
    public boolean vadEnable = false;//VAD开关

    @SerializedName("vadTimeOutMs")
    public int vadTimeOutMs = 2000;//VAD切除空白时间

    /**
     * Serialized and parsed under the key voiceOutPcm, not voiceOutH5Pcm.
     */
    @SerializedName("voiceOutPcm")
    public boolean voiceOutH5Pcm = false;//是否使用H5录音方式

    @SerializedName("voiceUserId")
    public String voiceUserId = "";//用户id

    @SerializedName("notTryHttpScore")
    public boolean notTryHttpScore = false;//是否可以失败走http打分

    @SerializedName("isUseOfflineSpeech")
    public boolean isUseOfflineSpeech = false;//是否使用离线语音识别

    @Deprecated
    @SerializedName("useOffline")
    public boolean useOffline = false;

    /**
     * The three realtime fields use the JSON keys isNeedStreamResult, isLocalNeedStreamResult and
     * llStreamResultDuration rather than their Java names.
     */
    @SerializedName("isNeedStreamResult")
    public boolean realTimeResult = false;//云端评测实时回调

    @SerializedName("isLocalNeedStreamResult")
    public boolean realTimeOfflineResult = false;//本地评测实时回调

    @SerializedName("llStreamResultDuration")
    public int realTimeDuration = 500;//实时回调间隔，单位毫秒

    @SerializedName("offlineForGame")
    public boolean offlineForGame = false;

    /**
     * Boxed, so it can stay null when the JSON omits it, unlike the primitive fields, which always
     * carry a default.
     */
    @SerializedName("offlineInterResultType")
    public Integer offlineInterResultType;

    @SerializedName("saveToEngine")
    public String saveToEngine = "";//存储到特定引擎

    @SerializedName("vadOnlyCallBack")
    public boolean vadOnlyCallBack = false;//vad检测结束时仅回调

    /**
     * Static, so Gson does not serialize these constants. The bridge maps voiceEngine "server" to
     * engine type Self and "simple" to Simple. Any other non-empty value except "normal",
     * including "yiqi", maps to Self_YQ.
     */
    public static final String RECORD_NORMAL = "normal";
    public static final String RECORD_SIMPLE = "simple";
    public static final String RECORD_SERVER = "server";
    public static final String RECORD_YIQI = "yiqi";

    @SerializedName("expand")
    public Map expand;//扩展参数

    /**
     * 录音所需要满足的条件
     */
    public static class VoiceRecordFormat {
        @SerializedName("channels")
        public int channels = 1;//录音通道，1代表单通道，2代表双通道

        @SerializedName("sampleRate")
        public int sampleRate = 16000;//录音采样率

        @SerializedName("appkey")
        public String appkey;
    }

}
