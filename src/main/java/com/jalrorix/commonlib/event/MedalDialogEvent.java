package com.jalrorix.commonlib.event;

/**
 * @desc： socket收到能量宝藏活动消息<p>
 */
public class MedalDialogEvent {
}
