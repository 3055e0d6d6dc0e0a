/*
 * Carries out audio playback commands that arrive as start intents. Each intent brings a file
 * path, a click type and two display strings, and the click type is turned into play, pause or
 * stop calls on the shared AudioPlayManager. A play or pause click leaves the service running,
 * registered as a playback listener, and asks the system to redeliver the intent if it is killed.
 * A stop click or a null intent ends the service at once.
 */
package com.sybelio.arithmetic.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.Vellavio.mobile.homework.library.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.library.audio.AudioPlayManager;
import com.Vellavio.mobile.homework.library.audio.PlayState;
import com.sybelio.d.DebugLogger;

/**
 * 播放audio的Service
 */
public class ArithAudioPlayService extends Service implements AudioPlayListener {

    public static final String EXTRA_PLAY_PATH = "intent_current_play_path";

    /**
     * Holds one of the CLICK_TYPE_* values; when the extra is missing it reads as 0, which falls
     * to the default branch and changes no playback.
     */
    public static final String EXTRA_CLICK_TYPE = "play_click_type";

    public static final int CLICK_TYPE_PLAY = 1;

    public static final int CLICK_TYPE_PAUSE = 2;

    public static final int CLICK_TYPE_STOP = 3;

    public static final String EXTRA_PLAY_NAME = "intent_current_play_name";

    public static final String EXTRA_CLICK_NAME_TIME = "intent_current_click_name_time";

    /**
     * 播放Notification消息的tag
     */
    private static final int NOTIFICATION_ID = 7896;

    private DebugLogger logger = new DebugLogger("ArithAudioPlayService");

    private String playPath;

    private NotificationManager notificationManager;

    private Notification notification;

    private String playName;

    private String clickNameTime;

    /**
     * Decides whether a play click pauses or starts the track in updatePlayback; it starts at
     * Pause, so a first play click calls play.
     */
    private PlayState playState = PlayState.Pause;

    private int clickType;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A null intent means the system restarted the service with nothing to redeliver, so any
        // playback notification is cleared and the service ends without asking to be restarted.
        if (intent == null) {
            notificationManager.cancel(NOTIFICATION_ID);
            stopSelf();
            return START_NOT_STICKY;
        }
        playPath = intent.getStringExtra(EXTRA_PLAY_PATH);
        clickType = intent.getIntExtra(EXTRA_CLICK_TYPE, 0);
        playName = intent.getStringExtra(EXTRA_PLAY_NAME);
        clickNameTime = intent.getStringExtra(EXTRA_CLICK_NAME_TIME);
        switch (clickType) {
            case CLICK_TYPE_PLAY:
                updatePlayback();
                break;
            case CLICK_TYPE_PAUSE:
                AudioPlayManager.getInstance().pause(playPath);
                break;
            // Stop pauses the track rather than releasing it, and returns before registerListener
            // so a stopping service does not attach itself again.
            case CLICK_TYPE_STOP:
                AudioPlayManager.getInstance().pause(playPath);
                stopSelf();
                return START_NOT_STICKY;
            default:
                break;
        }
        AudioPlayManager.getInstance().registerListener(this);
        // Asks the system to restart the service with this same intent if its process is killed.
        return START_REDELIVER_INTENT;
    }

    private void updatePlayback() {
        // Acts as a toggle: Play pauses, while Pause, Complete and either error state start the
        // track again from playPath.
        switch (playState) {
            case Play:
                AudioPlayManager.getInstance().pause(playPath);
                break;
            case Pause:
            case Complete:
            case PlayError:
            case BufferError:
                AudioPlayManager.getInstance().play(playPath);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the notification and detaches the listener so AudioPlayManager stops calling back
        // into a destroyed service.
        notificationManager.cancel(NOTIFICATION_ID);
        AudioPlayManager.getInstance().unregisterListener(this);
    }

    @Override
    public void onPlayStateChanged(String url, PlayState state) {
    }

    @Override
    public void onPlayProgress(String url, int currentTime, int maxTime) {
    }

    @Override
    public void onPlayError(String url, int errorCode) {
    }
}
