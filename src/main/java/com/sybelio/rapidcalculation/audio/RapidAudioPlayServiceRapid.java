/*
 * Starts, pauses or stops playback of an audio file path sent in intent commands, passing the work
 * to the shared AudioPlayManager instance. Each start command reads the path, name, click time and
 * click type from the intent and acts on the type. It then registers the service as a playback
 * listener, except for stop requests, which end the service instead. A null intent cancels the
 * notification and stops the service. onDestroy cancels the notification and unregisters the
 * listener, and the three listener callbacks do nothing.
 */
package com.sybelio.rapidcalculation.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.Vellavio.mobile.homework.library.audio.AudioPlayListener;
import com.Vellavio.mobile.homework.library.audio.AudioPlayManager;
import com.Vellavio.mobile.homework.library.audio.PlayState;
import com.sybelio.log.Logger;

public class RapidAudioPlayServiceRapid extends Service implements AudioPlayListener {

    private Logger logger = new Logger("RapidAudioPlayServiceRapid");

    /**
     * intent 音频播放路径
     */
    public static final String EXTRA_PLAY_PATH = "intent_current_play_path";
    /**
     * intent 点击类型
     */
    public static final String EXTRA_CLICK_TYPE = "play_click_type";

    /**
     * 点击类型 开始
     */
    public static final int CLICK_TYPE_PLAY = 1;
    /**
     * 点击类型 暂停
     */
    public static final int CLICK_TYPE_PAUSE = 2;
    /**
     * 点击类型 结束
     */
    public static final int CLICK_TYPE_STOP = 3;
    /**
     * 音频播放标题
     */
    public static final String EXTRA_PLAY_NAME = "intent_current_play_name";
    /**
     * 音频点击的时间
     */
    public static final String EXTRA_CLICK_TIME = "intent_current_click_name_time";

    /**
     * Starts as Pause, which dispatchPlayState treats as a request to start playing.
     */
    private PlayState playState = PlayState.Pause;

    private NotificationManager notificationManager;

    /**
     * Fixed id that both onStartCommand and onDestroy use to cancel this service's notification.
     */
    private static final int NOTIFICATION_ID = 7896;

    private Notification notification;

    private String currentPlayPath;

    private String currentPlayName;

    private String currentClickTime;

    private int clickType;

    public RapidAudioPlayServiceRapid() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Looked up on every command; onDestroy relies on it having been set here.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // A null intent carries no command, so the service clears its notification and ends
        // without asking to be restarted.
        if (intent == null) {
            notificationManager.cancel(NOTIFICATION_ID);
            stopSelf();
            return START_NOT_STICKY;
        } else {
            currentPlayPath = intent.getStringExtra(EXTRA_PLAY_PATH);
            // A missing click type reads as 0 and matches no case. It only registers the
            // listener, and the service stays running.
            clickType = intent.getIntExtra(EXTRA_CLICK_TYPE, 0);
            currentPlayName = intent.getStringExtra(EXTRA_PLAY_NAME);
            currentClickTime = intent.getStringExtra(EXTRA_CLICK_TIME);
            // Only types 1, 2 and 3 act on the player, and each of them uses the path read just
            // above.
            switch (clickType) {
                case CLICK_TYPE_PLAY:
                    dispatchPlayState();
                    break;
                case CLICK_TYPE_PAUSE:
                    AudioPlayManager.getInstance().pause(currentPlayPath);
                    break;
                case CLICK_TYPE_STOP:
                    AudioPlayManager.getInstance().stopPlay(currentPlayPath);
                    // Stop ends the service and returns before registerListener, so a stop request
                    // never registers the listener.
                    stopSelf();
                    return START_NOT_STICKY;
            }
            // Runs for every command except stop, so the same listener may be registered more than
            // once.
            AudioPlayManager.getInstance().registerListener(this);
            // START_REDELIVER_INTENT asks the system to restart the service with the last intent
            // if it is killed, which would replay that click.
            return START_REDELIVER_INTENT;
        }
    }

    /**
     * 根据当前播放状态停止或开始播放
     */
    private void dispatchPlayState() {
        // A play click acts as a toggle: Play stops the file, while Complete, either error state
        // or Pause starts it again.
        switch (playState) {
            case Play:
                AudioPlayManager.getInstance().stopPlay(currentPlayPath);
                break;
            case Complete:
            case BufferError:
            case PlayError:
            case Pause:
                AudioPlayManager.getInstance().play(currentPlayPath);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        notificationManager.cancel(NOTIFICATION_ID);
        // Pairs with the registerListener calls in onStartCommand.
        AudioPlayManager.getInstance().unregisterListener(this);
    }

    @Override
    public void onPlayStateChanged(String filePath, PlayState state) {
    }

    @Override
    public void onPlayProgress(String filePath, int currentPostion, int totalDuration) {
    }

    @Override
    public void onPlayError(String filePath, int errorValue) {
    }
}
