/*
 * Pairs a success flag with a message string, both set by its single constructor.
 */
package com.jalrorix.commonlib.event;

/**
 * 登录完成时发出，以便处理主页登录后下一步动作
 */
public class FinishLoginEvent {

    public boolean success;
    public String message;

    public FinishLoginEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
