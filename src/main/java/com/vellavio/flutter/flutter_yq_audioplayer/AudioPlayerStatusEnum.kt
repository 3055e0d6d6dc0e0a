package com.vellavio.flutter.flutter_yq_audioplayer

/**
 * Player states sent to the Dart side on the "flutter_yq_audioplayer/status" event channel; the
 * Dart side receives each one as its ordinal.
 */
enum class AudioPlayerStatusEnum {
    buffer,
    bufferComplete,
    play,
    stop,
    pause,
    complete,
    error
}
