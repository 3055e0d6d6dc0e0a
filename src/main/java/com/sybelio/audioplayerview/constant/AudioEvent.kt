/*
 * Integer ids for the player's event messages.
 */
package com.sybelio.audioplayerview.constant

/**
 * Description: 播放器事件
 */
object AudioEvent {
    /**
     * 播放器音频列表发生改变
     */
    const val EVENT_AUDIO_LIST_CHANGE = 1011631;
    /**
     * 播放器数据发生改变
     */
    const val EVENT_AUDIO_PLAY_CHANGE = 1031531;
    /**
     * 播放器正在更新进度
     */
    const val EVENT_AUDIO_PLAY_PROGRESS = 1031532;

    /**
     * 播放器开始播放音频
     */
    const val EVENT_AUDIO_PLAY_BEGIN = 1141531;

    /**
     * Sent asynchronously by AudioTimerManager on each check of a 15, 30 or 60 minute timer.
     */
    const val EVENT_TIME_STATUS_CHANGE = 101431;
}
