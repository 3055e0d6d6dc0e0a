/*
 * Runs a bound Android service whose binder lets a client register an InterService implementation
 * and fetch a ClientCallback. Progress times that arrive on that callback are passed into the
 * service's scheduleTime.
 */
package com.sybelio.audioplayerview.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.sybelio.audioplayerview.service.api.ClientCallback
import com.sybelio.audioplayerview.service.api.InterService

class AudioPlayerBindService : Service() {

    /**
     * Stays null until bindServiceImpl is called, and each later call replaces it.
     */
    private var interServiceImpl: InterService? = null
    private val clientImpl = ClientImpl()

    /**
     * Each bind returns a new PlayerBinder, but every binder hands out the same clientImpl.
     */
    override fun onBind(intent: Intent?): IBinder {
        return PlayerBinder()
    }

    inner class PlayerBinder : Binder() {
        fun bindServiceImpl(interService: InterService?) {
            interServiceImpl = interService
        }

        fun bindClientImpl(): ClientCallback = clientImpl
    }


    inner class ClientImpl : ClientCallback {

        // Hands progress updates to the service instead of calling itself again
        override fun updateProgress(time: Long) {
            scheduleTime(time)
        }
    }

    private fun scheduleTime(time: Long) {
    }
}
