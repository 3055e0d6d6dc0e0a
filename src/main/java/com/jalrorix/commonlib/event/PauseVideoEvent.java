package com.jalrorix.commonlib.event;

/**
 * @desc： 暂停视频(主页有切换情况下暂停)<p>
 */
public class PauseVideoEvent {

}
