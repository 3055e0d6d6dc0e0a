/*
 * Callbacks for next, last, play toggle and error events.
 */
package com.sybelio.library.takevideo.bridge

interface TakeVideoClickListener {
    fun onNext()
    fun onLast()
    fun onPlay(play: Boolean)
    fun onError(error: String)
}
