/*
 * Runs as a started service that turns each start intent into a command on the shared AudioPlayer.
 * The intent names a path and a click type, and setStateByIntent plays or toggles, pauses, or
 * stops that path. A stop click or a null intent stops the service, and onDestroy cancels its
 * notification and unregisters it from the player. It registers as a player listener after each
 * start that keeps it running, but its three listener callbacks do nothing.
 */
package com.Vellavio.mobile.homework.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sybelio.log.Logger;

/**
 * 在后台播放声音
 */
public class AudioPlayService extends Service implements AudioPlayListener {

	public static final String EXTRA_PLAY_PATH = "intent_current_play_path";
	public static final String EXTRA_CLICK_TYPE = "play_click_type";
	public static final int TYPE_PLAY = 0x01;
	public static final int TYPE_PAUSE = 0x02;
	public static final int TYPE_STOP = 0x03;
	public static final String EXTRA_PLAY_NAME = "intent_current_play_name";
	public static final String EXTRA_CLICK_NAME_TIME = "intent_current_click_name_time";

	private Logger logger = new Logger("AudioPlayService");
	private Notification notification;
	private NotificationManager notificationManager;
	private PlayState playState = PlayState.Pause;
	private String playPath;
	private int clickType;
	private String playName;
	private String clickNameTime;

	private static final int NOTIFICATION_ID = 7896;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Asks the system to restart with the last intent if the process is killed; the branches
		// below switch to START_NOT_STICKY when the service is stopping.
		int resultFlag = Service.START_REDELIVER_INTENT;
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// A null intent carries no command, so the notification is cleared and the service ends.
		if (intent == null) {
			notificationManager.cancel(NOTIFICATION_ID);
			stopSelf();
			resultFlag = Service.START_NOT_STICKY;
		} else {
			if (!setStateByIntent(intent)) {
				resultFlag = Service.START_NOT_STICKY;
			} else {
				AudioPlayer.getInstance().registerListener(this);
			}
		}
		return resultFlag;
	}

	private void updatePlayer() {
		// Any finished, paused or failed state starts playPath again; Play stops it, so a play
		// click works as a toggle.
		switch (playState) {
		case Complete:
		case Pause:
		case PlayError:
		case BufferError:
			AudioPlayer.getInstance().play(playPath);
			break;
		case Play:
			AudioPlayer.getInstance().stop(playPath);
			break;
		default:
			break;
		}
	}

	/**
	 * 通过Intent设置播放状态，服务已停止时返回false，否则返回true
	 */
	private boolean setStateByIntent(Intent intent) {
		playPath = intent.getStringExtra(EXTRA_PLAY_PATH);
		// An intent without a click type reads as 0, which matches no case. It only updates the
		// fields and returns true.
		clickType = intent.getIntExtra(EXTRA_CLICK_TYPE, 0x00);
		playName = intent.getStringExtra(EXTRA_PLAY_NAME);
		clickNameTime = intent.getStringExtra(EXTRA_CLICK_NAME_TIME);
		switch (clickType) {
		case TYPE_PLAY:
			updatePlayer();
			break;
		case TYPE_PAUSE:
			AudioPlayer.getInstance().pause(playPath);
			break;
		case TYPE_STOP:
			AudioPlayer.getInstance().stop(playPath);
			// Returning false here makes onStartCommand ask for no redelivery, since the service
			// is ending.
			stopSelf();
			return false;
		}
		return true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		notificationManager.cancel(NOTIFICATION_ID);
		AudioPlayer.getInstance().unregisterListener(this);
	}

	@Override
	public void onPlayStateChanged(String url, PlayState status) {
	}

	@Override
	public void onPlayProgress(String url, int percent, int length) {
	}

	@Override
	public void onPlayError(String url, int status) {
	}

}
