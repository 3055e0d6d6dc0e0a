package com.jalrorix.util.event;

/*
 * 保存图片
 */

public class SaveImageEvent {
}
