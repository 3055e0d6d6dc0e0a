package com.sybelio.download.update.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.sybelio.activity.ActivityManager;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.update.callback.UpdateCallback;
import com.sybelio.download.update.config.UpdateConfig;
import com.sybelio.download.update.config.UpdateErrorDialog;
import com.sybelio.download.update.config.UpdateProgressDialog;
import com.sybelio.download.update.listener.UpdateListener;
import com.sybelio.download.update.model.UpdateCheckListener;
import com.sybelio.download.update.model.UpdateStatus;
import com.sybelio.download.update.request.UpdateApiResponseData;
import com.sybelio.download.update.request.UpdateStateListener;
import com.sybelio.logger.YrLogger;
import com.sybelio.logging.statistics.StatisticsLogger;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app update engine the screens call. The check itself is AppBaseUpdateManager's (server upgrade
 * API): states 2 the check failed, 3 a new version, 4 up to date. This keeps its answer, tells the
 * registered UpdateListener and UpdateCallback of a new version, offers it on the screen and runs
 * the APK download in UpdateVersionService, whose messages come to {@link #handler}: 100 an update
 * was found while the app is in front (offered on the top screen), 200 the download state
 * (UpdateStatus: percent, 100 done, -1 failed), shown in the progress dialog of UpdateConfig's
 * dialog builder.
 */
public final class UpdateManager {

    public static final int MSG_SHOW_UPDATE = 100;
    public static final int MSG_DOWNLOAD_STATUS = 200;

    private static final String LOG_MODULE = "update";
    private static final UpdateManager sInstance = new UpdateManager();
    private static final YrLogger sLogger = new YrLogger("UpdateManager");

    /** Whether the download uses the APK address of the latest update information. */
    public boolean useInfoApkUrl;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_UPDATE) {
                showUpdateDialog(ActivityManager.getInstance().getTopActivity(), false);
            } else if (msg.what == MSG_DOWNLOAD_STATUS && msg.obj instanceof UpdateStatus) {
                onDownloadStatus((UpdateStatus) msg.obj);
            }
        }
    };

    private UpdateListener mUpdateListener;
    private UpdateCallback mCallback;
    private final List<UpdateCallback> mPendingCallbacks = new ArrayList<>();
    private boolean mShowNotification = true;
    private boolean mDownloading;
    private int mProgress;
    private UpdateProgressDialog mProgressDialog;

    private UpdateManager() {
        AppBaseUpdateManager.getInstance().setEngineListener(new UpdateStateListener() {
            @Override
            public void onUpdateStateListener(int state, String updateTips) {
                if (state == AppBaseUpdateManager.STATE_UPDATE) {
                    mShowNotification = true;
                    if (mUpdateListener != null) {
                        mUpdateListener.onUpdate(state, getUpdateInfo());
                    }
                }
                if (mCallback != null) {
                    mCallback.onUpdateState(state, updateTips);
                    mCallback.onUpdateResult(state, getUpdateInfo());
                }
            }
        });
    }

    public static UpdateManager getInstance() {
        return sInstance;
    }

    public void setUpdateListener(UpdateListener listener) {
        mUpdateListener = listener;
    }

    /** The callback told the result of every update check (the main screen's). */
    public void setCallback(UpdateCallback callback) {
        mCallback = callback;
    }

    public UpdateApiResponseData.UpdateInfo getUpdateInfo() {
        return AppBaseUpdateManager.getInstance().getUpdateInfo();
    }

    /** Offers a known update on the activity, or asks the server when none is known yet. */
    public void checkUpdate(Activity activity) {
        if (getUpdateInfo() == null) {
            AppBaseUpdateManager.getInstance().checkUpdate();
        } else {
            AppBaseUpdateManager.getInstance().showUpdateDialog(activity);
        }
    }

    /** Asks the server; callback is told the result of this check unless cancel() comes first. */
    public void checkUpdate(final UpdateCallback callback) {
        synchronized (mPendingCallbacks) {
            mPendingCallbacks.add(callback);
        }
        AppBaseUpdateManager.getInstance().checkUpdate(new UpdateStateListener() {
            @Override
            public void onUpdateStateListener(int state, String updateTips) {
                boolean pending;
                synchronized (mPendingCallbacks) {
                    pending = mPendingCallbacks.remove(callback);
                }
                if (pending) {
                    callback.onUpdateState(state, updateTips);
                    callback.onUpdateResult(state, getUpdateInfo());
                }
            }
        });
    }

    /** Asks the server; listener is told the state and, for a new version, its version name. */
    public void checkUpdate(final UpdateCheckListener listener) {
        AppBaseUpdateManager.getInstance().checkUpdate(new UpdateStateListener() {
            @Override
            public void onUpdateStateListener(int state, String updateTips) {
                UpdateApiResponseData.UpdateInfo info = getUpdateInfo();
                listener.onResult(state, state == AppBaseUpdateManager.STATE_UPDATE && info != null
                        ? info.getApkVersion() : updateTips);
            }
        });
    }

    /** Drops the callbacks of checks still running (their screen went away). */
    public void cancel() {
        synchronized (mPendingCallbacks) {
            mPendingCallbacks.clear();
        }
    }

    /**
     * While the update downloads, shows its progress on the activity; otherwise offers the known
     * update (again when manual).
     */
    public void showUpdateDialog(Activity activity, boolean manual) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (mDownloading) {
            showProgressDialog(activity);
        } else {
            AppBaseUpdateManager.getInstance().showUpdateDialog(activity, manual);
        }
    }

    /** Shows the update state of a download that was started from the update prompt. */
    public void showDownloadProgress(Activity activity, boolean manual) {
        showUpdateDialog(activity, manual);
    }

    /** Opened from the "new version" notification: offers the update. */
    public void openUpdateDialog(Activity activity) {
        showUpdateDialog(activity, true);
    }

    /**
     * Installs the update when its APK is downloaded and whole; otherwise offers the update, which
     * starts the download.
     */
    public void install(Activity activity) {
        UpdateApiResponseData.UpdateInfo info = getUpdateInfo();
        if (activity == null || info == null || Utils.isStringEmpty(info.getApkUrl())) {
            return;
        }
        File apk = DownloadManager.getInstance().getCachedFile(info.getApkUrl());
        if (apk != null && StringUtils.checkFileMd5(apk.getAbsolutePath(), info.getApkMD5())) {
            try {
                Uri uri = android.os.Build.VERSION.SDK_INT >= 24 ? androidx.core.content.FileProvider.getUriForFile(
                        activity, activity.getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
                activity.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
            } catch (Exception e) {
                sLogger.e("cannot install " + apk + " : " + e);
            }
        } else {
            openUpdateDialog(activity);
        }
    }

    /** Starts the download of the known update in UpdateVersionService and shows its progress. */
    public void startDownload(Activity activity) {
        UpdateApiResponseData.UpdateInfo info = getUpdateInfo();
        if (activity == null || info == null || Utils.isStringEmpty(info.getApkUrl())) {
            return;
        }
        useInfoApkUrl = true;
        mDownloading = true;
        mProgress = 0;
        logEvent("update_download_start");
        Intent intent = new Intent(activity, UpdateVersionService.class);
        intent.putExtra(UpdateVersionService.EXTRA_SERVICE_TYPE, UpdateVersionService.TYPE_START_DOWNLOAD);
        intent.putExtra(UpdateVersionService.EXTRA_URL, info.getApkUrl());
        intent.putExtra(UpdateVersionService.EXTRA_IS_DOWNLOAD_STATE, UpdateVersionService.STATE_DOWNLOADING);
        intent.putExtra(UpdateVersionService.EXTRA_IS_UPDATE_REQUIRED, AppBaseUpdateManager.getInstance().isForceUpdate());
        activity.startService(intent);
        showProgressDialog(activity);
    }

    /** Starts the update download again after it failed. */
    public void restartDownload(Activity activity) {
        startDownload(activity);
    }

    /** Opened from the notification of a failed download: downloads again. */
    public void handleDownloadFail(Activity activity) {
        restartDownload(activity);
    }

    private void showProgressDialog(final Activity activity) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            if (mProgressDialog.getOwnerActivity() == activity) {
                return;
            }
            mProgressDialog.dismiss();
        }
        UpdateProgressDialog dialog = UpdateConfig.getDialogBuilder().buildProgressDialog(activity);
        dialog.setOwnerActivity(activity);
        dialog.setProgress(mProgress);
        dialog.setCancelable(!AppBaseUpdateManager.getInstance().isForceUpdate());
        dialog.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDownload(activity);
            }
        }, null);
        dialog.show();
        mProgressDialog = dialog;
    }

    /** Stops the update download. */
    public void cancelDownload(Activity activity) {
        mDownloading = false;
        logEvent("update_download_cancel");
        Intent intent = new Intent(activity, UpdateVersionService.class);
        intent.putExtra(UpdateVersionService.EXTRA_SERVICE_TYPE, UpdateVersionService.TYPE_CANCEL);
        activity.startService(intent);
    }

    private void onDownloadStatus(UpdateStatus status) {
        int progress = status.getProgress();
        if (progress >= 100 || progress < 0) {
            mDownloading = false;
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
                mProgressDialog = null;
            }
            if (progress < 0) {
                showDownloadError(ActivityManager.getInstance().getTopActivity(), status.getMessage());
            }
            return;
        }
        mDownloading = true;
        mProgress = progress;
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.setProgress(progress);
        }
    }

    private void showDownloadError(final Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UpdateErrorDialog dialog = UpdateConfig.getDialogBuilder().buildUpdateErrorDialog(activity);
        if (!Utils.isStringEmpty(message)) {
            dialog.setMessage(message);
        }
        dialog.setOnBeginListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restartDownload(activity);
            }
        });
        dialog.show();
    }

    /** Whether the "new version" notification may be shown (once per found update). */
    public boolean shouldShowNotification() {
        return mShowNotification;
    }

    public void setShowNotification(boolean show) {
        mShowNotification = show;
    }

    /** Records an update event. */
    public void logEvent(String event) {
        StatisticsLogger.onEvent(LOG_MODULE, event);
    }

    public void report(String event) {
        logEvent(event);
    }

    public void logUpdateEvent(String event) {
        logEvent(event);
    }

    /** Records an update failure with its code, detail and message. */
    public void logErrorEvent(String event, String code, String detail, String message) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("code", code);
        extra.put("detail", detail);
        extra.put("message", message);
        StatisticsLogger.onEventWithExtra(LOG_MODULE, event, extra);
    }
}
