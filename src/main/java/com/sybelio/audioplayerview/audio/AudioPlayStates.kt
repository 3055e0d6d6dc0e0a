/*
 * Enumerates buffering, playback and Down states, with their complete and error outcomes.
 */
package com.sybelio.audioplayerview.audio

enum class AudioPlayStates {
    // 没有播放nil状态
    Null, Buffer, BufferComplete, BufferError, Stop, Play, PlayError, Pause, Complete, AudioFocusLoss,Down,DownComplete,DownError

}
