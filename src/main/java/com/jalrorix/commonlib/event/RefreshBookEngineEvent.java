package com.jalrorix.commonlib.event;

/**
 * 更新魔法书
 */
public class RefreshBookEngineEvent {
}
