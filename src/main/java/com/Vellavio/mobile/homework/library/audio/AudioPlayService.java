/*
 * Runs as a started, unbound service that turns each start intent into a command on the shared
 * AudioPlayManager. Every start reads the path, click type, name and click time extras. A state
 * click toggles playback through dispatchPlayState, a stop click stops that path and ends the
 * service, and any other type only keeps it alive. The service listens to the manager, so
 * onPlayStateChanged keeps the latest state and its path, which the next toggle reads to choose
 * between playing and stopping.
 */
package com.Vellavio.mobile.homework.library.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sybelio.log.DebugLogger;

/**
 * 播放音频服务
 */
public class AudioPlayService extends Service implements AudioPlayListener {

	private DebugLogger logger = new DebugLogger("AudioPlayService");
	
	public static final String playPathKey = "intent_current_play_path";
	public static final String clickTypeKey = "play_click_type";
	
	public static final int clickTypeState = 1;
	public static final int clickTypeReset = 2;
	public static final int clickTypeStop = 3;
	
	public static final String playNameKey = "intent_current_play_name";
	public static final String clickTimeKey = "intent_current_click_name_time";
	
	// 传过来的要播放音频的path
	private String playPath;
	// 点击的类型
	private int clickType;
	// 音频的名字
	private String playName;
	// 点击的时间
	private String clickTime;
	// 音频的播放状态
	private PlayState playState = PlayState.Pause;
	// playState所属音频的path
	private String playStatePath;
	
	private NotificationManager notificationManager;
	
	private static final int notificationId = 7896;
	
	private Notification notification;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// Fetched on each start so that onDestroy has a manager to cancel the notification with.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		// With no intent there is no command to act on, so it clears the notification and stops
		// itself.
		if (intent == null) {
			notificationManager.cancel(notificationId);
			stopSelf();
			return AudioPlayService.START_NOT_STICKY;
		}
		
		playPath = intent.getStringExtra(playPathKey);
		// A missing click type becomes 0, which matches no case and only leads to registering the
		// listener.
		clickType = intent.getIntExtra(clickTypeKey, 0);
		playName = intent.getStringExtra(playNameKey);
		clickTime = intent.getStringExtra(clickTimeKey);
		
		switch (clickType) {
		case clickTypeState:
			dispatchPlayState();
			break;
		case clickTypeReset:
			break;
		case clickTypeStop:
			// Returns before registerListener, so a stop command never leaves this service
			// listening.
			AudioPlayManager.getInstance().stopPlay(playPath);
			stopSelf();
			return AudioPlayService.START_NOT_STICKY;
		default:
			break;
		}
		
		AudioPlayManager.getInstance().registerListener(this);
		
		// Asks the system to restart the service with the last intent if its process is killed.
		return AudioPlayService.START_REDELIVER_INTENT;
	}
	
	/**
	 * Toggles playback: any non-playing state starts playPath, and Play stops it unless another path is playing.
	 */
	private void dispatchPlayState() {
		
		switch (playState) {
		case Pause:
		case Complete:
		case PlayError:
		case BufferError:
			AudioPlayManager.getInstance().play(playPath);
			break;
		case Play:
			// For example, if "a" is playing and playPath is "b", then "b" starts; the same path,
			// or a null playPath, stops playback instead.
			if (playPath != null && !playPath.equals(playStatePath)) {
				AudioPlayManager.getInstance().play(playPath);
			} else {
				AudioPlayManager.getInstance().stopPlay(playPath);
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onPlayStateChanged(String playPath, PlayState playState) {
		// Only the state and its path are kept; progress and error callbacks below are ignored.
		this.playState = playState;
		this.playStatePath = playPath;
	}

	@Override
	public void onPlayProgress(String playPath, int currentTime, int maxTime) {
	}

	@Override
	public void onPlayError(String playPath, int code) {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		notificationManager.cancel(notificationId);
		AudioPlayManager.getInstance().unregisterListener(this);
	}
}
