package com.jalrorix.commonlib.event;

/**
 * @desc： 打开第一个tab标记刷新数据<p>
 */
public class LauchRefreshBookEvent {
}
