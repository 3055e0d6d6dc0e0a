/*
 * Four playback states; declaration order fixes their ordinal values.
 */
package com.brirafen.common.event

/**
 * 听书播放状态
 */
enum class ListenStatus{
    PLAY, PAUSE ,STOP, RELEASE
}
