/*
 * Foreground service that downloads an update APK and opens the installer, or in background mode
 * sets up periodic update checks and download monitoring. onStartCommand builds the notification
 * from the intent, which also sets downloadUrl, and then branches on SERVICE_TYPE_KEY.
 * DownloadTask reports back through the three DownloadListener methods; each one updates the
 * shared notification and sends event 1015 with a DownloadProgress. isApkValid compares the file's
 * MD5 with UpdateLogger's update info before an APK is installed, whether it was cached or just
 * downloaded. Event 1016 cancels the running task.
 */
package com.Vellavio.mobile.homework.update;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.activity.MainActivity;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.manager.EventManager.Event;
import com.Vellavio.mobile.homework.manager.EventManager.EventListener;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.manager.TimerManager;
import com.Vellavio.mobile.homework.manager.UpdateCheckManager;
import com.Vellavio.mobile.homework.util.FileHelper;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.download.DownloadTask;
import com.sybelio.download.FileUtils;
import com.sybelio.log.Logger;
import com.sybelio.result.CompressResult;
import com.sybelio.utils.DisplayUtil;

import java.io.File;
import java.io.IOException;

/**
 * 更新或重新启动程序后台下载的服务
 */
public class UpdateVersionService extends Service implements EventListener ,DownloadListener {

	// 下载地址的key
	public static final String URL_KEY = "com.updateversionservice.url";
	/**
	 * Boolean extra; when true the notification opens MainActivity with no extras instead of the
	 * createPendingIntent target.
	 */
	public static final String UPDATE_REQUIRED_KEY = "com.updateversionservice.isupdaterequired";
	// 下载apk失败
	public static final String DOWNLOAD_FAIL_KEY = "is_update_download_fail";
	// 是否需要跳转到指定页面
	public static final String OPEN_ACTIVITY_KEY = "is_update_download_open_activity";
	// 是否需要启动notification
	public static final String OPEN_NOTIFICATION_KEY = "is_update_download_open_notification";
	// 下载进度条的消息通知id
	public static final int NOTIFICATION_ID = 7896;
	
	// 启动服务后执行的类型
	public static final String SERVICE_TYPE_KEY = "open_servie_type";
	// 打开服务，执行下载
	public static final int TYPE_DOWNLOAD = 1;
	// 打开服务，监听后台
	public static final int TYPE_BACKGROUND = 2;
	// 定时检查的间隔
	private static final long TIMEOUT_MS = 1200000;
	

    /**
     * Set in onStartCommand and used by every download callback, so those callbacks depend on a
     * start command having run first.
     */
    NotificationManager notificationManager;
    // 进度条通知
	Notification notification;
	
	// 已下载的文件
	private File downloadedFile;
	// 下载的apk地址
	private String downloadUrl;

	/**
	 * Non-null while a download runs, which blocks a second start; cleared on complete, fail or
	 * cancel.
	 */
	private DownloadTask downloadTask = null;
	private Logger logger = new Logger("UpdateVersionService");
	// 网络变化的广播接收器
	private BroadcastReceiver mReceiver = new NetworkChangeReceiver(this);
	
	@Override
	public IBinder onBind(Intent arg0) {
		// Started only; binding is not supported.
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		logger.debug("onStartCommand : "+ intent + " : " + flags);
		// A null intent comes when the system restarts the service with nothing to redeliver; the
		// leftover notification is removed and no further restart is requested.
		if(intent == null){
			notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE); 
			notificationManager.cancel(NOTIFICATION_ID);
			return START_NOT_STICKY;
		}
		notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE); 
		// Must run before startDownload, because it also copies the URL extra into downloadUrl.
		buildNotification(intent);
		startForeground(NOTIFICATION_ID,notification); 
		int upgradeType = intent.getIntExtra(SERVICE_TYPE_KEY, 0);
		logger.info("flags:"+flags);
		switch (upgradeType) {
		case TYPE_DOWNLOAD:
			// 立即下载
            if(flags == 0){
            	startDownload();
            }
			break;
		case TYPE_BACKGROUND:
			// 监听后台
			resetBackgroundTasks();
			// Background mode resets timers, schedules the periodic check and installs the monitor
			// and download callbacks; it starts no download.
			registerListeners(); 
	    	registerDownloadListener();
			break;
		}
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Registered on every start command, in both modes.
		registerReceiver(mReceiver, filter );
		Logger.error("force mReceiver", "mReceiver 0");
		// If the process is killed, the last intent is delivered again with nonzero flags, which
		// the check above relies on.
		return START_REDELIVER_INTENT;
	}

	/**
	 * 显示消息通知
	 */
	@SuppressWarnings("deprecation")
	private void buildNotification(Intent intent){
		// 强制升级跳转界面
		PendingIntent contentIntent = null ;
		if(intent.getBooleanExtra(UpdateVersionService.UPDATE_REQUIRED_KEY, false)){
			contentIntent = PendingIntent.getActivity(this, 0, new Intent().setClass(this, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
		}else{
			contentIntent = createPendingIntent(true, false, false);
		}
        Notification.Builder builder=new Notification.Builder(this);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText(getString(R.string.app_name));
        builder.setContentIntent(contentIntent);
		notification = builder.getNotification();
		notification.icon = R.drawable.notification_down_icon;
		notification.tickerText = "学习助手更新"; 
		// 只显示消息标题和图标，不取消通知
		notification.contentView = new RemoteViews(getPackageName(), R.layout.update_notify); 
		notification.contentIntent = contentIntent ;
		// A missing extra leaves downloadUrl null, which startDownload treats as empty.
		downloadUrl = intent.getStringExtra(UpdateVersionService.URL_KEY);
	}
	
    public PendingIntent createPendingIntent(boolean showNotification ,boolean isDownloadFail ,boolean isForceUpgrade){
        Intent i = new Intent(this, MainActivity.class);
        // showNotification is stored under OPEN_ACTIVITY_KEY and isForceUpgrade under
        // OPEN_NOTIFICATION_KEY.
        i.putExtra(OPEN_ACTIVITY_KEY, showNotification);
        i.putExtra(OPEN_NOTIFICATION_KEY, isForceUpgrade);
        i.putExtra(DOWNLOAD_FAIL_KEY, isDownloadFail);
        // The request code from uptimeMillis differs on each call, so each PendingIntent keeps the
        // extras set here.
        return PendingIntent.getActivity(this, (int)SystemClock.uptimeMillis(), i, PendingIntent.FLAG_CANCEL_CURRENT);
    }

	
	/**
	 * 开始下载通知
	 */
	private void startDownload(){
		// With an empty URL no download starts, but the event listener and the progress
		// notification below are still set up.
		if(!DisplayUtil.isEmpty(downloadUrl)){
    		File file = DownloadManager.getInstance().getFile(downloadUrl);
    		
    		if(file != null && file.exists()){
    			// A cached APK whose MD5 matches is installed at once, with no download or
    			// notification; one that does not match is deleted.
    			if(isApkValid(file.getAbsolutePath())){
        			UpdateLogger.getInstance().trackEvent("update_restart_download_open_apk");
    				installApk();
    				return ;
    			}else{
    				file.delete();
    			}
    		}
    		
    		// Deletes any file FileUtils maps to this URL before a fresh download.
    		File errorFile = FileUtils.getInstance().getFile(downloadUrl,false);
    		if(errorFile != null && errorFile.exists()){
    			errorFile.delete();
    		}

        	// Only one task runs at a time; a second start during a download only refreshes the
        	// notification.
        	if (downloadTask == null) {
    			downloadTask = new DownloadTask(this);
    			downloadTask.execute(downloadUrl);
    		}
    	}
    	// Event 1016 reaches onEvent, which cancels the task and the notification.
    	EventManager.addListener(1016 , this);
        notification.contentView.setTextViewText(R.id.upversion_tv, "学习助手正在更新");
        notification.contentView.setProgressBar(R.id.upversion_prgbar, 100, 0, false);
        notificationManager.notify(NOTIFICATION_ID, notification);
	}
	
	@Override
	public void onDownloadComplete(String url, DownloadResult result) {
		// The progress notification is removed first and posted again only on failure.
		notificationManager.cancel(NOTIFICATION_ID);
		downloadedFile = (null == result) ? null : result.getFile();
		downloadTask = null ;
		if (downloadedFile != null && downloadedFile.exists()){
			if(isApkValid(downloadedFile.getAbsolutePath())){
				StatisticsManager.logEvent("update", "update_download_success");
				installApk();
				DownloadProgress dp = new DownloadProgress();
				dp.setProgress(100);
				// Progress 100 tells event 1015 listeners that the download finished and the
				// installer was opened.
				EventManager.dispatch(new Event(1015, dp));
				return ;
			}else{
    			UpdateLogger.getInstance().trackEvent("update_download_error_md5");
			}
		}else{
			UpdateLogger.getInstance().trackEvent("update_download_error_file_not_found");
		}


        notification.contentView.setTextViewText(R.id.upversion_tv, getString(R.string.update_fail));
        notification.contentView.setTextViewText(R.id.upversion_error_info, "下载的最新应用不完整,请在软件设置中重试");
        notification.contentView.setViewVisibility(R.id.upversion_error_info, View.VISIBLE);
        notification.contentView.setViewVisibility(R.id.upversion_prgbar, View.GONE);
        // Tapping opens MainActivity with DOWNLOAD_FAIL_KEY true.
        PendingIntent contentPi = createPendingIntent(true, true, false);
        notification.contentIntent = contentPi;
        notificationManager.notify(NOTIFICATION_ID, notification);
	}
	
	@Override
	public void onDownloadFailed(String url, CompressResult result) {
		String info = "";
		String retry_text = "请点击重试";
		String content = "";
		// Each listed code sets a message string and a tracking key; 2010 returns with no
		// notification or event, and unknown codes keep an empty message and log only the generic
		// tracking event.
		switch(result.getErrorCode()){
		case 2002:
			info = getString(R.string.update_space_notenough);
			content = "update_download_error_space_not_enough";
			break;
		case 2004:
			info = getString(R.string.src_file_not_found);
			content = "update_download_error_file_not_found";
			break;
		
		case 2005:
			info = getString(R.string.update_donwload_ioexception);
			content = "update_download_error_ioexception";
			break;
		case 2007:
			info = getString(R.string.update_connection_timeout);
			content = "update_download_error_timeout";
			break;
		case 2010:
			return ;
		case 2011:
			info = getString(R.string.src_file_create_error);
			// No retry hint is added for 2011.
			retry_text = "" ;
			content = "update_download_error_file_lock";
			break;
		default:
			break;
		}
		if(!DisplayUtil.isEmpty(content)){
			UpdateLogger.getInstance().trackEvent(content);
		}
		UpdateLogger.getInstance().trackEvent("update_download_error");
        notification.contentView.setTextViewText(R.id.upversion_tv, getString(R.string.update_fail));
        // Code 2007, for example, shows the timeout string followed by the retry text.
        notification.contentView.setTextViewText(R.id.upversion_error_info, info + retry_text);
        notification.contentView.setViewVisibility(R.id.upversion_error_info, View.VISIBLE);
        notification.contentView.setViewVisibility(R.id.upversion_prgbar, View.GONE);
        PendingIntent contentPi = createPendingIntent(true, true, false);
        notification.contentIntent = contentPi;
        notificationManager.notify(NOTIFICATION_ID, notification);
        downloadTask = null ;
        
        DownloadProgress dp = new DownloadProgress();
        // Progress -1 marks failure for event 1015 listeners, with the message attached.
        dp.setProgress(-1);
        dp.setMessage(info);
        EventManager.dispatch(new Event(1015, dp));
	}
	
	@Override
	public void onDownloadProgress(int progress, String url) {
		notification.contentView.setViewVisibility(R.id.upversion_prgbar, View.VISIBLE);
        // progress is a percentage against a bar maximum of 100; at 42 the bar stands at 42 and
        // the title ends in (42%).
        notification.contentView.setProgressBar(R.id.upversion_prgbar, 100, progress, false);
        notification.contentView.setViewVisibility(R.id.upversion_error_info, View.GONE);
        notification.tickerText = "学习助手更新"; 
        notification.contentView.setTextViewText(R.id.upversion_tv, "学习助手正在更新" + "(" + progress + "%" + ")");
        PendingIntent contentPi = createPendingIntent(true, false, false);
        notification.contentIntent = contentPi;
        notificationManager.notify(NOTIFICATION_ID, notification);
        
        DownloadProgress dp = new DownloadProgress();
        dp.setProgress(progress);
        EventManager.dispatch(new Event(1015, dp));
	}
	
	/**
	 * 下载完成后跳转到安装
	 */
	private void installApk(){
		String filePath;
		// Coming from startDownload, downloadedFile is not yet set, so the cached file is looked
		// up again by URL.
		if(downloadedFile != null && downloadedFile.exists()){
			filePath = downloadedFile.getAbsolutePath();
		}else{
			File file = DownloadManager.getInstance().getFile(downloadUrl);
			filePath = file.getAbsolutePath();
			downloadedFile = file;
		}
		
		if(isApkValid(filePath)){
			// Mode 644 makes the file readable by other apps, including the installer.
			String command = "chmod 644 " + downloadedFile.getPath();  
			Runtime runtime = Runtime.getRuntime();  
			try {  
				runtime.exec(command);  
			} catch (IOException e) {  
				e.printStackTrace();
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri uri = Uri.fromFile(downloadedFile);
			if (android.os.Build.VERSION.SDK_INT >= 24) {
				uri = androidx.core.content.FileProvider.getUriForFile(this,
						getPackageName() + ".fileprovider", downloadedFile);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			intent.setDataAndType(uri,"application/vnd.android.package-archive");
			try{
				// Exceptions, such as no activity able to install, are only printed.
				startActivity(intent);
			}catch(Exception e){
				e.printStackTrace();
			}
		}else{
			UpdateLogger.getInstance().trackEvent("update_download_error_md5");
			// A file that fails the check is deleted and the user sees a toast.
			downloadedFile.delete();
			ToastUtil.makeToast("下载的应用包不一致").show();
		}
	}
	
	private void registerListeners(){
		// Gives DownloadMonitor a callback holding this service, then starts it.
		DownloadMonitor.getInstance().setListener(new DownloadMonitorCallback(this));
		DownloadMonitor.getInstance().start();
	}
	
	/**
	 * 注册监听后台下载的listener
	 */
    final void registerDownloadListener(){
    	UpdateLogger.getInstance().setListener(new UpdateDownloadCallback(this));
    }
	

	/* (non-Javadoc)
	 * @see com.Vellavio.mobile.homework.manager.EventManager.EventListener#onEvent(com.Vellavio.mobile.homework.manager.EventManager.Event)
	 */
	@Override
	public void onEvent(Event appEvent) {
		
		if(appEvent != null){
			// Any non-null event stops the running task and removes the notification.
			if(downloadTask != null){
				downloadTask.cancel(true);
				downloadTask = null ;
			}
			notificationManager.cancel(NOTIFICATION_ID);
		}
	}
	

	private void resetBackgroundTasks() {
		// Timers are reset before the periodic check is scheduled.
		TimerManager.getInstance().reset();
		// 启动升级检测
		scheduleUpdateCheck();
	}
	
    final void scheduleUpdateCheck() {
    	// 监听后台定时检查的监听器
    	UpdateCheckManager.getInstance().setListener(new UpdateCheckCallback(this));
        if (UpdateCheckManager.getInstance().isStopped()) {
            // 1200000 ms is a 20-minute interval, and it is applied only when a stopped manager is
            // started.
            UpdateCheckManager.getInstance().setInterval(TIMEOUT_MS);
            UpdateCheckManager.getInstance().start();
        }
    }
	   /**
	    * 下载的应用包和升级服务器返回要是一致
	    */
   public static boolean isApkValid(String path){
    	if(DisplayUtil.isEmpty(path)){
    		return false ;
    	}
    	String md5 = FileHelper.getMd5(path);
    	String serverMd5 = "";
    	if(UpdateLogger.getInstance().getUpdateInfo() != null){
			serverMd5 = UpdateLogger.getInstance().getUpdateInfo().getMd5();
    	}
    	// True only when the local MD5 is non-empty and equal to the server's; with no update info
    	// serverMd5 stays empty, so the result is false.
    	return !DisplayUtil.isEmpty(md5) && md5.equals(serverMd5);
    }
	   
	   /**
	     * 判断应用是否在前台显示
	     */
    private boolean isAppForeground(Context context) {
		try{
	         if(context != null ){
	        	 ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	        	 // Only the top task is checked; any exception, such as an empty task list, gives
	        	 // false.
	        	 ActivityManager.RunningTaskInfo runningTaskInfo = am.getRunningTasks(1).get(0);
	             String currentPackageName = runningTaskInfo.topActivity.getPackageName();
	             if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())) {
	                 return true;
	             }
	         }
		}catch(Exception e){
			e.printStackTrace();
		}
       return false;
    }
	   
    /**
     * check if KeyguardLocked
     */
    final boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // True while the lock screen restricts input.
        return keyguardManager.inKeyguardRestrictedInputMode();
    }
	   
	   
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the check manager that scheduleUpdateCheck started.
        UpdateCheckManager.destroy();
    }
    
    final void registerNetworkListener(){
    	// Sets UpdateLogger's listener to a network callback, through the same setter that
    	// registerDownloadListener uses.
    	UpdateLogger.getInstance().setListener(new UpdateNetworkCallback(this));
    }
}
