/*
 * Playback commands the service can be handed: play a URL, play, and pause.
 */
package com.sybelio.audioplayerview.service.api

interface InterService {

    fun playUrl(url: String)

    fun play()

    fun pause()

}
