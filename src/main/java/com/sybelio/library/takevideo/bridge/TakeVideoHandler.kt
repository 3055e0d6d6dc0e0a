/*
 * Entry point that starts a video request from a JSON string.
 */
package com.sybelio.library.takevideo.bridge

interface TakeVideoHandler {
    fun takeVideo(json: String)
}
