package com.brirafen.common.event

/**
 * 暂停视频、音频播放
 */
class StopAllMediaPlayEvent
