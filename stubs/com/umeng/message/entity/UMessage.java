/*
 * Stand-in for the Umeng push message (push host, not served).
 */
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    public String custom;
}
