package com.jalrorix.commonlib.event;

/**
 * @desc： 通知关闭页面相关的Activity<p>
 */
public class FinishEvent {

}
