package com.example.exoaudioplayer.aduio.base

import android.content.Context
import com.example.exoaudioplayer.aduio.exo.ExoAudioPlayer

/**
 * Makes the audio player the book pages use. Kotlin callers use it as AudioPlayerFactory().create
 * or AudioPlayerFactory.create; Java callers reach the static create either way.
 */
class AudioPlayerFactory {

    @JvmName("createPlayer")
    fun create(context: Context): AudioPlayer = Companion.create(context)

    companion object {
        @JvmStatic
        fun create(context: Context): AudioPlayer = ExoAudioPlayer(context)
    }
}
