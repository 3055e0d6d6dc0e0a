/*
 * Immutable record of an audio URL, a status code, and nullable progress and duration.
 */
package com.vellavio.flutter.flutter_yq_audioplayer

data class AudioPlayerBridge(
    val url: String,
    val status: Int,
    val progress: Int? = 0,
    val duration: Int? = 0
)
