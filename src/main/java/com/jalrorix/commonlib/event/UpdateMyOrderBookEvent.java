package com.jalrorix.commonlib.event;

/**
 * @desc：我已购买tab 添加课程刷新数据<p>
 */
public class UpdateMyOrderBookEvent {
}
