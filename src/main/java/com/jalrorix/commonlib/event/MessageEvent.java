/*
 * Carries a destination view name, message text, message name and an optional payload object.
 */
package com.jalrorix.commonlib.event;

/**
 * 消息事件，用于接收本地通知，或接收远程推送消息
 */
public class MessageEvent {
    public String destViewName; // 消息要传递的目标，如果是本地接收，则为原类名，便于requestPreviousPage，接收后构建

    public String message;
    public String messageName;
    /**
     * Arbitrary payload; null when the three-argument constructor is used.
     */
    public Object msgObj;

    /**
     * Prints all four fields; msgObj goes through String concatenation, so null shows as null and
     * other objects use their own toString.
     */
    @Override
    public String toString() {
        return "MessageEvent{" +
                "destViewName='" + destViewName + '\'' +
                ", message='" + message + '\'' +
                ", messageName='" + messageName + '\'' +
                ", msgObj=" + msgObj +
                '}';
    }

    public MessageEvent(String destViewName, String message, String messageName) {
        this(destViewName, message, messageName, null);
    }

    public MessageEvent(String destViewName, String message, String messageName, Object msgObj) {
        this.destViewName = destViewName;
        this.message = message;
        this.messageName = messageName;
        this.msgObj = msgObj;
    }
}
