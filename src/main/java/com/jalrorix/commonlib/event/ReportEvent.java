package com.jalrorix.commonlib.event;

/**
 * @describe：每隔60上报一次
 */
public class ReportEvent {

    // socket用于间隔60s上报开课时长，关闭socket推送，
}
