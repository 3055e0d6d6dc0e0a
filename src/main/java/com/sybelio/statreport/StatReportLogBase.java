/*
 * Uploads locally stored log files one by one on a background worker and deletes each file once
 * its report completes. The constructor and setFileAndSuffix list the files under the app's
 * external files directory plus a path, filtered by suffix. StatReport starts at most one worker,
 * guarded by mIsStatReportLog. The worker drains the list, waits with growing delays from
 * getDelayedTimer while offline, and finishes by sending an empty report.
 */
package com.sybelio.statreport;

import android.content.Context;

import com.sybelio.executor.BackgroundExecutor;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.ApiListener;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class StatReportLogBase {
	private List<String> mLogPathList;
	private String subSuffix;
	private static final int STATREPORT_DELAY = 60000;
	/**
	 * Offline waits in order: 60000, 120000, 240000 and 480000 ms.
	 */
	private static final int[] DELAY_TIMER_ARRAY = {STATREPORT_DELAY, STATREPORT_DELAY*2, STATREPORT_DELAY*4, STATREPORT_DELAY*8};
	/**
	 * Index into DELAY_TIMER_ARRAY; it is reset to 0 each time the network is found available.
	 */
	private int mCurrentRetryTime = 0;
	private YrLogger mLogger = new YrLogger(
			"StatReportBase");
	private Context mContext = null;
	private IStatReport mIStatReport = null;
	/**
	 * True while a worker runs; volatile so that the worker's reset is seen by later StatReport
	 * calls.
	 */
	private volatile boolean mIsStatReportLog = false;

	public StatReportLogBase(Context context, String path, String suffix,
			IStatReport iStatReport) {
		mContext = context;
		mIStatReport = iStatReport;
		subSuffix=suffix;
		mLogPathList = FileUtils.getFileList(ContextProvider.getApplicationContext().getExternalFilesDir(null) + path, suffix);
	}
	public String getSubSuffix() {
		return subSuffix;
	}
	public void setIStatReport(IStatReport iStatReport) {
		mIStatReport = iStatReport;
	}
	
	public void setFileAndSuffix(String path,String suffix) {
		subSuffix=suffix;
		mLogPathList = FileUtils.getFileList(ContextProvider.getApplicationContext().getExternalFilesDir(null) + path, suffix);
	}

	public synchronized void StatReport() {
		// No worker starts if one is already running, if the context or reporter is missing, or if
		// the list is empty.
		if (!mIsStatReportLog && (mContext != null
				& mIStatReport != null)
				&& mLogPathList.size() > 0) {
			mIsStatReportLog = true;
			BackgroundExecutor.execute(new Runnable() {
				@Override
				public void run() {
					while(true){
						if (NetworkUtils.isNetworkAvailable(mContext)) {
							mCurrentRetryTime = 0;
							if (mLogPathList != null && mLogPathList.size() > 0 ) {
								final String path = mLogPathList.get(0);
								try {
									// The path is taken off the list before the upload, so a file
									// whose report fails is not retried in this run but stays on
									// disk for a later listing.
									mLogPathList.remove(0);

								} catch (Exception e) {
									e.printStackTrace();
								}
								YrLogger.d("ReportLogPath", "log_path:" + path);
								String content = FileUtils.read(path);
								
								// Empty files are deleted without being uploaded, and the loop
								// goes straight to the next path.
								if (Utils.isStringEmpty(content)) {
									// 删除
									try {
										FileUtils.forceDelete(new File(path));
									} catch (IOException e) {
										e.printStackTrace();
									} catch (Exception e){
										e.printStackTrace();
									}
									continue;
								}
								
								if (mIStatReport != null) {
									mIStatReport.StatReportLog(
											new ApiListener() {
												@Override
												public void onApiCompleted(
														ApiResponseData arg0) {
													try {
														// 上传成功后删除文件
														YrLogger.d("ReportLogPath", "del_path:" + path);
														FileUtils.forceDelete(new File(
																path));
													} catch (Exception e) {
														e.printStackTrace();
													}

												}

												@Override
												public void onApiError(int arg0) {

												}
											}, content);
								}

								mLogger.d(StatReportLogBase.this.getClass() + " : "
										+ "path = " + path);
								try {
									// 每次上传等待一段时间发出去
									Thread.sleep(100);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}else {
								mLogger.d(StatReportLogBase.this.getClass() + " : "
										+ "no logs to report");
								if (mIStatReport != null) {
									// A null listener with empty content marks the drained queue;
									// clearing the flag lets StatReport start a new worker.
									mIStatReport.StatReportLog(null, "");
								}
								mIsStatReportLog = false;
								return;
							}
						} else {
							// 没网情况下的执行逻辑
							try {
								// While offline the loop keeps sleeping and checking, so the
								// worker does not end until the network returns.
								int delayTimer = getDelayedTimer();
								mLogger.d(StatReportLogBase.this.getClass() + " : " + "delay " + delayTimer + "ms");
								Thread.sleep(delayTimer);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
	}

	/**
	 * 获取当前的延时计时，开始60s，然后120，240，480
	 * @return 根据现有请求次数给出当前的下次延时(毫秒)
	 */
	private int getDelayedTimer() {
		// Example: indexes 0, 1, 2 and 3 give 60000, 120000, 240000 and 480000 ms, and the modulo
		// then wraps the index to 0, so a fifth wait is 60000 ms again.
		if (mCurrentRetryTime < 0 || mCurrentRetryTime > DELAY_TIMER_ARRAY.length) {
			mCurrentRetryTime = 0;
		}
		int delayTimer = DELAY_TIMER_ARRAY[mCurrentRetryTime];
		mCurrentRetryTime = (mCurrentRetryTime + 1) % DELAY_TIMER_ARRAY.length;
		return delayTimer;
	}

	/**
	 * Drops the head path, clears the running flag and calls StatReport to start a fresh worker.
	 */
	private void StatReportNext() {
		if (mLogPathList == null || mLogPathList.isEmpty()) {
			return;
		}
		mLogPathList.remove(0);
		mIsStatReportLog = false;
		StatReport();
	}

	protected String generateLogByType(String log_type) {
		return log_type;
	}
}
