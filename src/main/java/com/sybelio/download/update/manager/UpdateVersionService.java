/*
 * Downloads an app-update APK in a started service, shows its progress and result in one reusable
 * notification, and hands the finished file to the system installer once its MD5 matches
 * UpdateManager's update info. onStartCommand picks a path from the service-type extra: start a
 * download, restart periodic checks (polling timer, connectivity receiver, check trigger), or
 * cancel. DownloadTask reports back through the DownloadListener callbacks, which edit the shared
 * notification and forward UpdateStatus messages to UpdateManager's handler. downloadState is
 * shared by every path: STATE_IDLE is silent mode, where nothing is notified or installed and
 * leaving wifi cancels the task, while the other states drive the visible notification.
 * updateNotification has to run before any method that touches the notification field.
 */
package com.sybelio.download.update.manager;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.download.DownloadTask;
import com.sybelio.download.update.config.UpdateConfig;
import com.sybelio.download.update.model.UpdateCheckListener;
import com.sybelio.download.update.model.UpdateStatus;
import com.sybelio.error.DownloadError;
import com.sybelio.framework.R;
import com.sybelio.logging.DebugLogger;
import com.sybelio.logging.callback.LogCallback;
import com.sybelio.logging.statistics.LogUploader;
import com.sybelio.logging.statistics.StatisticsLogger;
import com.sybelio.network.NetworkUtil;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PollingTimer;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 下载更新目标app
 */

public class UpdateVersionService extends Service implements DownloadListener {

	/**
	 * Fetched again on every onStartCommand call, so callbacks use the manager from the most
	 * recent start.
	 */
	private NotificationManager notificationManager;
	/**
	 * 何时打开服务的类型
	 */
	public static final String EXTRA_SERVICE_TYPE = "open_servie_type";
	/**
	 * Built by updateNotification, then changed in place by the callbacks and posted again under
	 * NOTIFICATION_ID, so the user always sees a single entry.
	 */
	private Notification notification;

	public static final String EXTRA_LOG_TIME = "open_servie_log_time";
	private static final long MIN_CHECK_INTERVAL = 2 * 60 * 1000;// 轮询最小间隔为2分钟
	private static final long DEFAULT_CHECK_INTERVAL = 20 * 60 * 1000;// 默认轮询时间间隔为20分钟
	/**
	 * Static, so it outlives a single service instance within the process. TYPE_RESET_CHECK sets
	 * it to 120000 ms when the log time is LOG_TIME_SHORT and to 1200000 ms otherwise.
	 */
	private static long checkInterval = DEFAULT_CHECK_INTERVAL;// 轮询间隔
    public static final int LOG_TIME_SHORT = 2;// 使用最小轮询间隔
    
    
	/**
	 * The states are ordered (-1, 0, 1), and onStartCommand relies on that order when it merges
	 * the state carried by an intent.
	 */
	public static final int STATE_NONE = -1;

	public static final int STATE_IDLE = 0;

	public static final int STATE_DOWNLOADING = 1;

	public static final int NOTIFICATION_ID = 7896;
	public static final int TYPE_START_DOWNLOAD = 1;
	public static final int TYPE_RESET_CHECK = 2;
	public static final int TYPE_CANCEL = 3;
	public static final String EXTRA_IS_DOWNLOAD_STATE = "is_download_state";

	public static final String EXTRA_URL = "com.updateversionservice.url";
	public static final String EXTRA_IS_UPDATE_REQUIRED = "com.updateversionservice.isupdaterequired";
	public static final String EXTRA_IS_UPDATE_DOWNLOAD_FAIL = "is_update_download_fail";
	public static final String EXTRA_IS_UPDATE_DOWNLOAD_OPEN_ACTIVITY = "is_update_download_open_activity";
	public static final String EXTRA_IS_UPDATE_DOWNLOAD_OPEN_NOTIFICATION = "is_update_download_open_notification";

	/**
	 * STATE_IDLE means a silent background download. STATE_NONE means no download is being
	 * tracked.
	 */
	private int downloadState = STATE_NONE;
	private DownloadTask downloadTask = null;
	private String downloadUrl;

	/**
	 * The service is only started, never bound.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@SuppressWarnings("deprecation")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		DebugLogger.info("UpdateVersionService", "onStartCommand : "
				+ intent + " : " + flags);
		// Asks the system to redeliver the last intent if the process is killed, so a download
		// command is not lost.
		int commandResult = Service.START_REDELIVER_INTENT;
		// The system passes a null intent when it restarts the service with nothing to redeliver.
		// Any leftover notification is removed, and the service is not restarted again.
		if (intent == null) {
			notificationManager = ((NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE));
			notificationManager.cancel(NOTIFICATION_ID);
			commandResult = Service.START_NOT_STICKY;
		} else {
			notificationManager = ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE));
			// Builds the notification and may replace downloadUrl, so it must run before
			// startDownload reads either of them.
			updateNotification(intent);
			startForeground(0, notification);
			// Missing extras default to 0, which matches no case, so such an intent only refreshes
			// the notification.
			int serviceType = intent.getIntExtra(EXTRA_SERVICE_TYPE, 0);
			int logTime = intent.getIntExtra(EXTRA_LOG_TIME, 0);
			DebugLogger.info("UpdateVersionService", "onStartCommand : "
					+ flags + " : " + flags);
			switch (serviceType){
			case TYPE_START_DOWNLOAD:// 启动服务后静默下载
				int currentState = intent.getIntExtra(EXTRA_IS_DOWNLOAD_STATE,
						STATE_NONE);
				// The state can only move up. If the service is in STATE_IDLE (0) and the intent
				// carries STATE_DOWNLOADING (1), the state becomes 1. An intent carrying 0 while
				// the state is 1 leaves it at 1, so a silent request never hides a visible
				// download.
				if (downloadState <= currentState) {
					downloadState = currentState;
				}
				// A redelivered or retried intent has non-zero flags, so a restart after the
				// process is killed does not start a second download.
				if (flags == 0) {// 走到这只有一个地方需要启动下载，简单判断是否重复启动
					startDownload();
				}
				break;
			case TYPE_RESET_CHECK:
				if (logTime == LOG_TIME_SHORT) {
					checkInterval = MIN_CHECK_INTERVAL;
				} else {
					checkInterval = DEFAULT_CHECK_INTERVAL;
				}
				// Each reset also sets the intervals chosen above on the polling timer (if it is
				// stopped), starts connectivity monitoring and re-arms the check trigger.
				resetAndSchedule();
				registerConnectivityReceiver();
				startDownloadListening();
				break;
			// Removes the notification, stops any running task and forgets the state, so the next
			// download must be started again explicitly.
			case TYPE_CANCEL: // 取消下载
				if (notificationManager != null) {
					notificationManager.cancel(NOTIFICATION_ID);
				}
				if (downloadTask != null) {
					downloadTask.cancel(true);
					downloadTask = null;
				}
				downloadState = STATE_NONE;
				break;
			}

			commandResult = Service.START_REDELIVER_INTENT;

		}
		return commandResult;
	}

	private void registerConnectivityReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, filter);
	}

	/**
	 * 更新通知栏信息
	 * @param intent
	 */
	private void updateNotification(Intent intent) {
		// When an update is required, tapping opens the configured update activity with no extras,
		// or does nothing when no activity is configured. Otherwise a notification is only built
		// when createPendingIntent succeeds; on null, both notification and downloadUrl are left
		// as they were.
		boolean bIsUpdateRequired = intent.getBooleanExtra(
				EXTRA_IS_UPDATE_REQUIRED, false);
		PendingIntent contentIntent;
		if (bIsUpdateRequired) {
			Class<?> activity = UpdateConfig.getUpdateActivity();
			if (activity != null) {
				contentIntent = PendingIntent.getActivity(this, 0, new Intent()
						.setClass(this, activity),
						PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			} else {
				contentIntent = null;
			}
		} else {
			contentIntent = createPendingIntent(true, false, false);
			if (contentIntent == null) {
				return;
			}
		}
		Notification.Builder builder = new Notification.Builder(this);
		String contentTitle = UpdateConfig.getAppName();
		builder.setContentTitle(contentTitle);
		builder.setContentText(contentTitle);
		builder.setContentIntent(contentIntent);
		// The deprecated builder call is why onStartCommand suppresses deprecation warnings.
		// Fields are then set directly on the result.
		notification = builder.getNotification();
		notification.icon = R.drawable.framework_update_notification_down_icon;
		notification.tickerText = contentTitle + "";
		// The custom layout holds a title, an error-info line and a progress bar, which the
		// callbacks show or hide.
		notification.contentView = new RemoteViews(getPackageName(),
				R.layout.framework_update_notify);
		notification.contentIntent = contentIntent;
		String url = intent.getStringExtra(EXTRA_URL);
		// In silent mode a new, different, non-empty URL cancels the running task, so
		// startDownload creates a fresh one for the new URL. For example, if a download of URL A
		// is running and URL B arrives, A's task is cancelled. An empty URL never cancels it.
		if (downloadState == STATE_IDLE) {
			if (!StringUtils.isEmpty(downloadUrl)
					&& !StringUtils.isEqual(downloadUrl, url)
					&& !StringUtils.isEmpty(url)) {
				if (downloadTask != null) {
					downloadTask.cancel(true);
					downloadTask = null;
				}
			}
		}
		downloadUrl = url;
	}

	/**
	 * 
	 * @param clearTask
	 *            写入 is_update_download_open_activity
	 * @param isFail
	 *            是否下载失败
	 * @param backToActivity
	 *            写入 is_update_download_open_notification
	 * @return 更新页面未配置时返回null
	 */
	public PendingIntent createPendingIntent(boolean clearTask, boolean isFail,
			boolean backToActivity) {
		PendingIntent contentIntent;
		Class<?> activity = UpdateConfig.getUpdateActivity();
		if (activity != null) {
			Intent intents = new Intent(this, activity);
			intents.putExtra(EXTRA_IS_UPDATE_DOWNLOAD_OPEN_ACTIVITY, clearTask);
			intents.putExtra(EXTRA_IS_UPDATE_DOWNLOAD_OPEN_NOTIFICATION,
					backToActivity);
			intents.putExtra(EXTRA_IS_UPDATE_DOWNLOAD_FAIL, isFail);
			// Using the uptime as the request code gives each call its own PendingIntent, so
			// FLAG_CANCEL_CURRENT does not invalidate intents already attached to earlier
			// notification versions.
			contentIntent = PendingIntent.getActivity(this,
					(int) SystemClock.uptimeMillis(), intents,
					PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		} else {
			contentIntent = null;
		}
		return contentIntent;
	}

	/**
	 * In silent mode, a switch to any network type other than "wifi" stops the background
	 * download. In any other state, a connection that becomes available starts an update check
	 * that may download silently when auto download is enabled.
	 */
	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			/* 检测网络是否切换，还在后台下载的话对应处理 */
			if (intent != null && intent.getAction() != null) {
				if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
					DebugLogger.e("mReceiver", "mReceiver 1");
					if (downloadState == STATE_IDLE ) {
					    // 非wifi网络时取消下载
					    if (!StringUtils.isEqual(NetworkUtil.getNetworkType(AppContext.getContext()), "wifi")) {
					        if (downloadTask != null) {
					            downloadTask.cancel(true);
					            downloadTask = null;
					        }
					    }
					} else if (NetworkUtil.isNetworkAvailable()) {
						if (UpdateConfig.isAutoDownloadEnabled()){
							checkUpdateAndNotify(true);
						}
					}
				}
			}
		}
	};


	@Override
	public void onDownloadComplete(String fileName, DownloadResult result) {
		// Cleared first, so a later startDownload can create a new task whatever the outcome
		// below.
		downloadTask = null;
		logUpdateEvent("silent_download_complete", "");
		// Silent downloads stop here after logging: no verification, no install, no notification.
		if (downloadState != STATE_IDLE) {
			notificationManager.cancel(NOTIFICATION_ID);
			File downloadFile = null;
			if (result != null) {
				downloadFile = result.getFile();
			}
			// Reset before verification, so both success and failure leave the service ready for a
			// new command.
			downloadState = STATE_NONE;
			// 下载成功
			if (downloadFile != null && downloadFile.exists()) {
				// 校验一下md5值
				if (StringUtils.checkFileMd5(downloadFile.getAbsolutePath(),
						UpdateManager.getInstance().getUpdateInfo().getApkMD5())) {
					UpdateManager.getInstance().logEvent("update_download_success");
					installApk(downloadFile);
					UpdateStatus updateInfo = new UpdateStatus();
					updateInfo.setProgress(100);
					// Code 200 carries an UpdateStatus. Its progress is 100 here, the percent
					// during a download, and -1 with a message on error.
					sendUpdateMessage(
							200, updateInfo);
					return;
				} else {
					UpdateManager.getInstance().logEvent("update_download_error_md5");
				}
			} else {
				UpdateManager.getInstance().logEvent("update_download_error_file_not_found");
			}
			notification.contentView.setTextViewText(R.id.framework_upversion_tv,
					getString(R.string.framework_update_fail));
			CharSequence contentText = "下载的最新应用不完整,请在软件设置中重试";
			notification.contentView.setTextViewText(
					R.id.framework_upversion_error_info, contentText);
			notification.contentView.setViewVisibility(
					R.id.framework_upversion_error_info, View.VISIBLE);
			notification.contentView.setViewVisibility(
					R.id.framework_upversion_prgbar, View.GONE);
			// The failure intent marks the download as failed, so the update activity can offer a
			// retry.
			PendingIntent contentIntent = createPendingIntent(true, true, false);
			notification.contentIntent = contentIntent;
			notificationManager.notify(NOTIFICATION_ID, notification);
		}
	}

	private void startDownload() {
		// 传递了有效的下载地址
		if (!StringUtils.isEmpty(downloadUrl)) {
			logUpdateEvent("silent_download_start", "");
			// 没有在下载的话要判断是否已经下载好
			if (downloadState != STATE_IDLE) {
				// In this mode the cache for the passed URL is always discarded, and the file
				// cached for the update info's APK URL is the one checked.
				if (UpdateManager.getInstance().useInfoApkUrl) {
					File cativeOldApkFile = DownloadManager.getInstance().getCacheFile(downloadUrl);
					File cativeNewApkFile = DownloadManager.getInstance().getCacheFile(
							UpdateManager.getInstance().getUpdateInfo().getApkUrl());
					if (cativeOldApkFile != null && cativeOldApkFile.exists()) {
						cativeOldApkFile.delete();
					}
					if (cativeNewApkFile != null && cativeNewApkFile.exists()) {
						if (StringUtils.checkFileMd5(
								cativeNewApkFile.getAbsolutePath(), UpdateManager
										.getInstance().getUpdateInfo().getApkMD5())) {
							UpdateManager.getInstance().logEvent(
									"update_restart_download_open_apk");
							installApk(cativeNewApkFile);
							return;
						} else {
							cativeNewApkFile.delete();
						}
					}
				} else {
					File cativeApkFile = DownloadManager.getInstance().getCacheFile(downloadUrl);
					if (cativeApkFile != null && cativeApkFile.exists()) {
						if (StringUtils.checkFileMd5(cativeApkFile.getAbsolutePath(),
								UpdateManager.getInstance().getUpdateInfo().getApkMD5())) {
							UpdateManager.getInstance().logEvent(
									"update_restart_download_open_apk");
							installApk(cativeApkFile);
							return;
						} else {
							cativeApkFile.delete();
						}
					}
				}
			}
			// The null check keeps at most one task per service. A task is cleared only by the
			// callbacks, by cancel, or by a URL change in silent mode.
			if (downloadTask == null) {
				downloadTask = new DownloadTask(this);
				// On API 11 and later AsyncTask runs tasks one at a time by default, so the thread
				// pool executor lets this download run alongside other tasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
							downloadUrl);
				} else {
					downloadTask.execute(downloadUrl);
				}
			}

		}
		// 只要不是空闲状态就弹通知
		if (downloadState != STATE_IDLE) {
			String title = (UpdateConfig.getAppName())
					+ "";
			notification.contentView.setTextViewText(R.id.framework_upversion_tv,
					title);
			notification.contentView.setProgressBar(R.id.framework_upversion_prgbar,
					100, 0, false);
			notificationManager.notify(NOTIFICATION_ID, notification);
		}
	}

	@Override
	public void onDownloadError(String fileName, DownloadError error) {
		downloadTask = null;
		// Logged only in silent mode (see logUpdateEvent), while the visible flow is logged
		// through UpdateManager below.
		logUpdateEvent("silent_download_error", error.getErrorMessage() + "_"
				+ error.getErrorCode());
		if (downloadState != STATE_IDLE) {
			String defaultMsg = "";
			String errorExtendInfo = "";
			String errorType = "";
			switch (error.getErrorCode()) {
			case 2007:// 连接超时
				defaultMsg = getString(R.string.framework_update_connection_timeout);
				errorType = "update_download_error_timeout";
				break;
			case 2011:// 文件创建失败
				defaultMsg = getString(R.string.framework_src_file_create_error);
				errorExtendInfo = "";
				errorType = "update_download_error_file_lock";
				break;
			case 2004:// 文件未找到
				defaultMsg = getString(R.string.framework_src_file_not_found);
				errorType = "update_download_error_file_not_found";
				break;
			case 2005:// 读写异常
				defaultMsg = getString(R.string.framework_update_donwload_ioexception);
				errorType = "update_download_error_ioexception";
				break;
			case 2002:// 存储空间不足
				defaultMsg = getString(R.string.framework_update_space_notenough);
				errorType = "update_download_error_space_not_enough";
				break;
			// Returns without notifying, reporting or resetting downloadState, so the state stays
			// as it was.
			case 2010:
				return;
			case 2018:
				// Switches startDownload to the branch that checks the cache for downloadUrl on
				// the next attempt. With no errorType set, the error is recorded through
				// logErrorEvent.
				UpdateManager.getInstance().useInfoApkUrl = false;
				defaultMsg = getString(R.string.framework_update_donwload_ioexception);
				break;
			}
			// Codes not listed above leave both the message and the type empty, so they are logged
			// as a generic download error with the code and detail.
			if (!StringUtils.isEmpty(errorType)) {
				UpdateManager.getInstance().logEvent(errorType);
			} else {
				if (error.getErrorDetail() != null) {
					UpdateManager.getInstance().logErrorEvent("update_download_error",
							error.getErrorCode() + "", error.getErrorDetail().toString(), error.getErrorMessage());
				} else {
					UpdateManager.getInstance().logErrorEvent("update_download_error",
							error.getErrorCode() + "", "", error.getErrorMessage());
				}
			}
			
			CharSequence contentText = defaultMsg + errorExtendInfo;
			DebugLogger.setLogCallback((LogCallback) null);
			notification.contentView.setTextViewText(R.id.framework_upversion_tv,
					getString(R.string.framework_update_fail));
			notification.contentView.setTextViewText(
					R.id.framework_upversion_error_info, contentText);
			notification.contentView.setViewVisibility(
					R.id.framework_upversion_error_info, View.VISIBLE);
			notification.contentView.setViewVisibility(
					R.id.framework_upversion_prgbar, View.GONE);
			PendingIntent contentIntent = createPendingIntent(true, true, false);
			notification.contentIntent = contentIntent;
			notificationManager.notify(NOTIFICATION_ID, notification);
			// Reset so that a later start command can show a visible download again.
			downloadState = STATE_NONE;
			UpdateStatus updateInfo = new UpdateStatus();
			updateInfo.setProgress(-1);
			updateInfo.setMessage(defaultMsg);
			sendUpdateMessage(200,
					updateInfo);
		}
	}

	@Override
	public void onDownloadProgress(int percent, String readbyte) {
		// With percent 45 the title reads app name + loading text + "(45%)" and the bar shows 45
		// of 100. The error line is hidden in case an earlier failure showed it.
		if (downloadState != STATE_IDLE) {
			notification.contentView.setViewVisibility(
					R.id.framework_upversion_prgbar, View.VISIBLE);
			notification.contentView.setProgressBar(R.id.framework_upversion_prgbar,
					100, percent, false);
			notification.contentView.setViewVisibility(
					R.id.framework_upversion_error_info, View.GONE);
			CharSequence contentText = (UpdateConfig.getAppName())
					+ getString(R.string.framework_server_now_update_loading)
					+ "(" + percent + "%)";
			notification.tickerText = (UpdateConfig.getAppName())
					+ "";
			notification.contentView.setTextViewText(R.id.framework_upversion_tv,
					contentText);
			// A new PendingIntent is made on every progress tick, so the tap target stays valid
			// after each repost.
			PendingIntent contentIntent = createPendingIntent(true, false, false);
			notification.contentIntent = contentIntent;
			notificationManager.notify(NOTIFICATION_ID, notification);
			UpdateStatus updateInfo = new UpdateStatus();
			updateInfo.setProgress(percent);
			sendUpdateMessage(200,
					updateInfo);
		}
	}

	/**
	 * 静默下载完成后安装apk
	 */
	private void installApk(File file) {
		String finalPath = "";
		// A missing file gives an empty path, which checkFileMd5 is expected to reject.
		if (file != null && file.exists()) {
			finalPath = file.getAbsolutePath();
		}
		// Checked again even when the caller already verified the file, so no unverified file is
		// ever handed to the installer.
		if (StringUtils.checkFileMd5(finalPath, UpdateManager.getInstance()
				.getUpdateInfo().getApkMD5())) {
			String cmd = "";
			cmd += file.getPath();
			try {
				Runtime.getRuntime().exec(cmd);
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			Intent installIntent = new Intent(Intent.ACTION_VIEW);
			installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri = Uri.fromFile(file);
			if (Build.VERSION.SDK_INT >= 24) {
				uri = androidx.core.content.FileProvider.getUriForFile(this,
						getPackageName() + ".fileprovider", file);
				installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			installIntent
					.setDataAndType(uri,
							"application/vnd.android.package-archive");
			startActivity(installIntent);
		} else {
			UpdateManager.getInstance().logEvent("update_download_error_md5");
			file.delete();
		}

	}

	/**
	 * Every trigger runs a check while any download state is tracked (idle or downloading).
	 * Because false is passed, a found update is only offered as a notification.
	 */
	private void startDownloadListening() {
		UpdateCheckTrigger.getInstance().setCallback(new UpdateCheckTrigger.Callback() {

			@Override
			public void onTrigger(String state) {
				if (downloadState != STATE_NONE) {
					checkUpdateAndNotify(false);
				}
			}

		});
		UpdateCheckTrigger.getInstance().start();
	}

	/**
	 * Logs are uploaded at once, then again each time the timer finishes.
	 */
	private void resetAndSchedule() {
		LogUploader.getInstance().upload();
		scheduleCheck();
	}

	private void scheduleCheck() {
		// The listener is replaced on every call. onFinish uploads and calls this method again,
		// which restarts the stopped timer, so uploads repeat every checkInterval.
		PollingTimer.getInstance().setListener(new PollingTimer.TimerListener() {

					@Override
					public void onTick(long rtc) {
					}

					@Override
					public void onFinish() {
						LogUploader.getInstance().upload();
						scheduleCheck();
					}

					@Override
					public void onCancel() {
					}
				});
		// A running timer keeps its current interval. A new checkInterval only applies the next
		// time the timer is restarted after stopping.
		if (PollingTimer.getInstance().isStopped()) {
			// Any value below the 2-minute minimum falls back to the 20-minute default.
			if (checkInterval < MIN_CHECK_INTERVAL) {
				checkInterval = DEFAULT_CHECK_INTERVAL;
			}
			PollingTimer.getInstance().setInterval(checkInterval);
			PollingTimer.getInstance().start();
		}
	}

	private boolean isAppInForeground(Context context) {
		if (context != null) {
			try {
				ActivityManager am = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);
				// Compares the package of the top task's activity with this app's. Any failure,
				// such as an empty task list, counts as not in the foreground.
				ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
				String currentPackageName = cn.getPackageName();
				if (!TextUtils.isEmpty(currentPackageName)
						&& currentPackageName.equals(context.getPackageName())) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
		return false;
	}

	/**
	 * 
	 * @Function: isScreenLocked
	 * @Description: 判断当前屏幕是否处于锁屏状态
	 * 
	 * @param context
	 * @return
	 */
	private boolean isScreenLocked(Context context) {
		KeyguardManager mKeyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		// True while the keyguard restricts input, that is, while the lock screen is shown.
		return mKeyguardManager.inKeyguardRestrictedInputMode();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * @Function: checkUpdateAndNotify
	 * @Description: 检测更新信息，并基于当前应用和屏幕状态进行相应的提示
	 * 
	 * @param allowSilentDownload
	 *            : 应用在前台且未锁屏时，是否直接进入后台更新流程
	 * 
	 */
	private void checkUpdateAndNotify(boolean allowSilentDownload) {
		// Only result state 3 leads to any action. If the app is visible, unlocked and silent
		// download is allowed, code 100 with no payload goes to UpdateManager's handler; otherwise
		// the user is told through the notification.
		UpdateManager
				.getInstance()
				.checkUpdate(
						new UpdateCheckListener() {

							@Override
							public void onResult(int updateState, String info) {
								if (updateState == 3) {
									boolean isForeground = isAppInForeground(AppContext.getContext())
											&& !isScreenLocked(AppContext.getContext());
									if (isForeground && allowSilentDownload) {
										sendUpdateMessage(
												100,
												null);
									} else {
										showUpdateAvailableNotification();
									}
								}
							}
						});
	}

	/**
	 * 发送一条更新消息通知到更新handler
	 * 
	 * @param state
	 *            : 更新状态
	 * @param updateInfo
	 *            : 更新版本信息
	 */
	public void sendUpdateMessage(int state, Object updateInfo) {
		// Handled on UpdateManager's handler thread, so callers on other threads can report
		// without touching the UI directly.
		Message message = new Message();
		message.what = state;
		message.obj = updateInfo;
		UpdateManager.getInstance().handler.sendMessage(message);
	}

	/**
	 * 显示更新通知
	 */
	private void showUpdateAvailableNotification() {
		String version = UpdateManager.getInstance().getUpdateInfo()
				.getApkVersion();
		// The flag is cleared before posting, so later checks post nothing until UpdateManager
		// allows notifications again.
		if (UpdateManager.getInstance().shouldShowNotification()) {
			UpdateManager.getInstance().logEvent("update_notify_notification");
			UpdateManager.getInstance().setShowNotification(false);
			
			String title = (UpdateConfig.getAppName());
			notification.tickerText = title + "发现新版本，快来体验";

			notification.contentView.setTextViewText(
					R.id.framework_upversion_tv,
					title
							+ "发布了最新版本V" + version);
			notification.contentView.setTextViewText(
					R.id.framework_upversion_error_info, "点击查看更新详情");
			notification.contentView.setViewVisibility(
					R.id.framework_upversion_error_info, View.VISIBLE);
			notification.contentView.setViewVisibility(
					R.id.framework_upversion_prgbar, View.GONE);
			// The intent's last flag is true here, marking that the activity was opened from the
			// new-version notification.
			PendingIntent contentIntent = createPendingIntent(true, false, true);
			notification.contentIntent = contentIntent;
			notificationManager.notify(NOTIFICATION_ID, notification);
		}
	}
	
	private void logUpdateEvent(String eventId, String errorMsg) {
		// Only silent downloads are recorded. A non-empty message is wrapped in a JSON object and
		// sent as the event's extra data, and a JSON error just drops the message.
		if (downloadState == STATE_IDLE) {
			if (!StringUtils.isEmpty(errorMsg)) {
				Map<String, Object> logEventVal = new HashMap<String, Object>();
				try {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("", errorMsg);
					logEventVal.put("", jsonObj);
				} catch (Exception e) {
				}
				StatisticsLogger.onEventWithExtra("", eventId, logEventVal);
			} else {
				StatisticsLogger.onEvent("",eventId);
			}
		} 
	}

}
