/*
 * Lazily created shared audio manager for reading-book items. It moves to the next track when one
 * completes, then reports each play state change as an event and, when a listener is set, to that
 * listener.
 */
package com.Vellavio.mobile.homework.primary.manager;

import com.Vellavio.mobile.homework.primary.bean.ReadingBookItemInfo;
import com.sybelio.audioplayerview.audio.AbstractExoAudioPlayerManager;
import com.sybelio.exoaudiomanager.AudioPlayStatus;
import com.sybelio.exoaudiomanager.AudioPlayerManager;
import com.sybelio.manager.EventCenterManager;

public class ReadingAudioPlayerManager extends AbstractExoAudioPlayerManager<ReadingBookItemInfo> {
    private static ReadingAudioPlayerManager instance;


    public static ReadingAudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new ReadingAudioPlayerManager();
        }
        return instance;
    }
    @Override
    public int getTotalTime(String url) {
        // The url argument is ignored; the duration returned is that of whatever url the player is
        // currently on.
        String currentUrl = AudioPlayerManager.getInstance().getCurrentUrl();
        return AudioPlayerManager.getInstance().getDuration(currentUrl);
    }

    @Override
    public void onExoPlayState(String url, AudioPlayStatus status) {
        // audioPlayNext is called before the event and listener, so they see the completion after
        // the move to the next track has begun.
        if(status == AudioPlayStatus.Complete){
            audioPlayNext();
        }
        EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1031531));
        if(getListener() != null){
            getListener().onPlayState(url, getNewState(status));
        }
    }


}
