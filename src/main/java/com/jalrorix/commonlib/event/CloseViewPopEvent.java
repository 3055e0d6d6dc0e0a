package com.jalrorix.commonlib.event;

/**
 * 处理新页面通信的场景（任务列表的再练一次，开启练习后通知主容器关闭弹框跳转新页面)
 */
public class CloseViewPopEvent {
}
