package com.Vellavio.mobile.homework.library.constant;

/**
 * 通知等级
 */
public class NotificationLevel {

    // 给用户提示而产品需要跳转至消息中心的
    public static final int NOTIFICAITON_ID_NORMAL = 111;
    // 要求用户立刻处理的通知
    public static final int NOTIFICAITON_ID_HIGHT = 222;

}
