/*
 * The callback a client uses to push playback progress times into the service.
 */
package com.sybelio.audioplayerview.service.api

interface ClientCallback {

    fun updateProgress(time: Long)

}
