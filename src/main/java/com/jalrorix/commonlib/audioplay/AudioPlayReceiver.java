/*
 * Receives broadcasts whose action is "previous", "play_pause", "next" or "clear" and republishes
 * each one as an AudioPlayEvent on the default EventBus. Any other action is ignored.
 */
package com.jalrorix.commonlib.audioplay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrorix.commonlib.event.AudioPlayEvent;

import org.greenrobot.eventbus.EventBus;

public class AudioPlayReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each case posts an event with its own first argument and 0 as the second argument.
        // Subscribers tell the commands apart by that first value.
        switch (action) {
            case "previous":
                EventBus.getDefault().post(new AudioPlayEvent(0, 0));
                break;
            case "play_pause":
                EventBus.getDefault().post(new AudioPlayEvent(4, 0));
                break;
            case "next":
                EventBus.getDefault().post(new AudioPlayEvent(1, 0));
                break;
            case "clear":
                EventBus.getDefault().post(new AudioPlayEvent(11, 0));
                break;
        }
    }
}
