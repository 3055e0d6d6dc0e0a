package com.brirafen.tools.utils

import android.media.SoundPool

/**
 * Holds the SoundPool of the short result sounds; releaseSound frees it.
 */
object SoundPoolHelper {

    private var soundPool: SoundPool? = null

    @JvmStatic
    fun releaseSound() {
        soundPool?.let {
            it.autoPause()
            it.release()
        }
        soundPool = null
    }
}
