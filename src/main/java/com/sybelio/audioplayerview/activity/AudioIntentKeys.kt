/*
 * Holds string key constants; the comment above each one names the audio value it labels, such as
 * a playback URL, a URL list, a source or a first play position.
 */
package com.sybelio.audioplayerview.activity

object AudioIntentKeys {
    // 音频播放地址
    const val KEY_PLAYER_URL = "AUDIO_PLAYER_URL"

    // 音频列表
    const val KEY_AUDIO_LIST = "AUDIO_LIST"


    // 音频地址列表
    const val KEY_PLAYER_URL_LIST = "AUDIO_PLAYER_URL_LIST"

    // 播放来源
    const val KEY_AUDIO_SOURCE = "AUDIO_SOURCE"

    // 播放类型
    const val KEY_PLAY_TYPE_PAUSE = "AUDIO_PLAY_TYPE_PAUSE"

    // 初始化播放地址
    const val KEY_FIRST_PLAY_POI = "AUDIO_FIRST_PLAY_POI"
}
