/*
 * Receives broadcasts and maps three action strings to controller calls. The play/pause action
 * first posts a pause event on the default EventBus and then toggles playback. The next and
 * previous actions move the controller along.
 */
package com.melvonix.listenbook.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.melvonix.listenbook.ListenBookController
import com.jalrorix.event.PauseVideoEvent
import org.greenrobot.eventbus.EventBus

class ListenBookNotificationBroadcast : BroadcastReceiver() {
    companion object{
        const val startBtn = "listen_play_or_pause"
        const val nextBtn = "listen_next"
        const val prevBtn = "listen_prev"
    }
    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent throws here, and an action matching none of the three constants is
        // ignored.
        val action = intent!!.action

        if (action == startBtn) {
            EventBus.getDefault().post(PauseVideoEvent("pauseVideo"))
            // Passes the controller's current playing state back in, together with a fixed true
            // flag.
            ListenBookController.resumeAndPause(ListenBookController.isPlaying(),true)
        }else if(action == nextBtn){
            ListenBookController.next()
        }else if(action == prevBtn){
            ListenBookController.prev()
        }
    }
}
