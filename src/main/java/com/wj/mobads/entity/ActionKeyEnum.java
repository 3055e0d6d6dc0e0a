/*
 * Lists the tracking actions, each holding a numeric code, a dotted key string and a Chinese
 * label; codes 1–3 use the appTrack key prefix and the others use adsTrack. Callers read the three
 * values through the getters.
 */
package com.wj.mobads.entity;

/**
 * 操作key 枚举类
 */
public enum ActionKeyEnum {
    ACT_KEY1(1, "appTrack.initNum", "SDK初始化"),
    ACT_KEY2(2, "appTrack.reqRealNum", "真实请求数"),
    ACT_KEY3(3, "appTrack.successRealNum", "真实成功数"),

    ACT_KEY21(21, "adsTrack.reqNum", "请求数"),
    ACT_KEY22(22, "adsTrack.successNum", "成功数"),
    ACT_KEY23(23, "adsTrack.showNum", "展示数"),
    ACT_KEY24(24, "adsTrack.clickNum", "点击数"),
    ACT_KEY25(25, "adsTrack.palyNum", "播放时长"),
    ACT_KEY26(26, "adsTrack.changeNum", "转化"),
    ACT_KEY27(27, "adsTrack.finishNum", "完播"),
    ACT_KEY28(28, "adsTrack.rewardNum", "奖励"),

    /**
     * Code 201 stands apart from the 21–28 range but still uses the adsTrack prefix.
     */
    ACT_KEY201(201, "adsTrack.winPrice", "其他渠道竞胜价格"),
    ;

    private int code;

    private String value;

    private String desc;


    ActionKeyEnum(int code, String value, String desc) {
        this.code = code;
        this.value = value;
        this.desc = desc;
    }


    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getValue() {
        return value;
    }
}
