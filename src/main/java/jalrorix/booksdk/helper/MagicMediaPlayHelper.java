/*
 * Wraps one ExoAudioPlayer for audio playback and passes its callbacks on to registered
 * PlayListener objects. The constructor builds the player with an HTTP/1.1-only OkHttp client
 * carrying a CacheInterceptor and the shared user agent, then installs playerCallback. play, stop
 * and setSpeed forward to the player and track currentUrl. Listeners are held through weak
 * references, so a listener not strongly held elsewhere can stop getting events once it is
 * collected.
 */
package jalrorix.booksdk.helper;

import android.content.Context;
import android.net.Uri;

import com.example.exoaudioplayer.aduio.callback.JsCallNativeFunction;
import com.example.exoaudioplayer.aduio.base.ByteStreamReader;
import com.example.exoaudioplayer.aduio.exo.ExoAudioPlayer;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.network.NetworkConfig;

import extra.com.google.android.exoplayer2.exoplayer2.ExoPlaybackException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import jalrorix.booksdk.CacheInterceptor;
import jalrorix.booksdk.event.NewClickRefreshEvent;

import okhttp3.Protocol;

import org.greenrobot.eventbus.EventBus;

public class MagicMediaPlayHelper {
    /**
     * Last URL given to play; stop sets it to an empty string, so it is null only until the first
     * play or stop.
     */
    public String currentUrl;
    public ExoAudioPlayer player;
    /**
     * Listeners in registration order; entries whose referent was collected stay in the list and
     * are skipped at dispatch because get() returns null.
     */
    final ArrayList<WeakReference<PlayListener>> listeners = new ArrayList<>();
    /**
     * Turns player events into listener calls; each handler walks the list by index and notifies
     * only the references that are still live.
     */
    private final JsCallNativeFunction playerCallback = new ByteStreamReader() {
        @Override
        public final void playError(ExoPlaybackException playbackException) {
            for (int i = 0; i < listeners.size(); i++) {
                PlayListener listener = listeners.get(i).get();
                if (listener != null) {
                    listener.onPlayError();
                }
            }
        }

        // Each matching state notifies one kind of callback; any other value, such as 2, notifies
        // nobody, and playWhenReady is not used.
        @Override
        public final void playStateChange(boolean playWhenReady, int playbackState) {
            // 4: ended, 3: ready, 1: idle
            if (playbackState == 4) {
                for (int i = 0; i < listeners.size(); i++) {
                    PlayListener listener = listeners.get(i).get();
                    if (listener != null) {
                        listener.onPlayEnd();
                    }
                }
            } else if (playbackState == 3) {
                for (int i = 0; i < listeners.size(); i++) {
                    PlayListener listener = listeners.get(i).get();
                    if (listener != null) {
                        listener.onPlayReady();
                    }
                }
            } else if (playbackState == 1) {
                for (int i = 0; i < listeners.size(); i++) {
                    PlayListener listener = listeners.get(i).get();
                    if (listener != null) {
                        listener.onPlayIdle();
                    }
                }
            }
        }

        @Override
        public final void playUpdate(long currentPosition, long duration, long bufferedPosition) {
            // The three positions are passed through unchanged, in registration order.
            for (int i = 0; i < listeners.size(); i++) {
                PlayListener listener = listeners.get(i).get();
                if (listener != null) {
                    listener.onPlayUpdate(currentPosition, duration, bufferedPosition);
                }
            }
        }
    };

    public MagicMediaPlayHelper(Context context) {
        if (player == null) {
            // The client is limited to HTTP/1.1 by a one-element protocol list and routed through
            // CacheInterceptor; the user agent comes from the shared NetworkConfig instance.
            player = new ExoAudioPlayer(context, NetworkConfig.newClientBuilder().protocols(Collections.singletonList(Protocol.HTTP_1_1)).addInterceptor(new CacheInterceptor())
                    .build(), NetworkConfig.getInstance().userAgent, false);
            // Without this callback, player events would reach no PlayListener.
            player.setPlayerCallBack(playerCallback);
        }
    }

    public final void play(String url) {
        LogHelper.logMessage("MagicMediaPlayHelper", 2, "playAudio");
        if (player != null) {
            // currentUrl is set before playback starts, so it already holds the new URL if the
            // player then reports an error.
            currentUrl = url;
            player.play(Uri.parse(url));
        }
    }

    public final void stop() {
        LogHelper.logMessage("MagicMediaPlayHelper", 2, "stop");
        if (player != null) {
            // After stop, currentUrl is "" rather than null.
            currentUrl = "";
            player.stop();
        }
    }

    public final void setSpeed(float speed) {
        if (player != null) {
            player.setSpeed(speed);
        }
        // The event is posted even when player is null, with id -1, the tag "set_speed" and the
        // speed boxed as a Float.
        EventBus.getDefault().post(new NewClickRefreshEvent(-1, "set_speed", Float.valueOf(speed)));
    }

    public final void addListener(PlayListener playListener) {
        // Duplicates are found by identity, so adding the same object twice keeps one entry; with
        // null, the method returns early if any entry was collected, and otherwise adds a
        // reference to null.
        for (int i = 0; i < listeners.size(); i++) {
            PlayListener listener = listeners.get(i).get();
            if (listener == playListener) {
                return;
            }
        }
        listeners.add(new WeakReference<>(playListener));
    }

    public final void removeListener(PlayListener playListener) {
        // Walks backward so that remove(i) does not shift entries not yet visited; every entry
        // matching by identity is removed, and passing null removes the entries whose referent was
        // collected.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            PlayListener listener = listeners.get(i).get();
            if (listener == playListener) {
                listeners.remove(i);
            }
        }
    }

    /**
     * Callback base whose methods have empty bodies, so a subclass overrides only the events it
     * needs.
     */
    public static class PlayListener {
        public void onPlayReady() {
        }

        public void onPlayEnd() {
        }

        public void onPlayUpdate(long currentPosition, long duration, long bufferedPosition) {
        }

        public void onPlayIdle() {
        }

        public void onPlayError() {
        }
    }
}
