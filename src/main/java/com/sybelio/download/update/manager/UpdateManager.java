package com.sybelio.download.update.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.sybelio.download.update.listener.UpdateListener;
import com.sybelio.download.update.request.UpdateApiResponseData;
import com.sybelio.download.update.request.UpdateStateListener;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.Utils;

/**
 * The app update engine the screens call. The check itself is AppBaseUpdateManager's (server upgrade
 * API); this keeps its answer, tells the registered UpdateListener of a new version, offers it on
 * the screen and starts the APK download in UpdateVersionService.
 */
public final class UpdateManager {

    private static final UpdateManager sInstance = new UpdateManager();
    private static final YrLogger sLogger = new YrLogger("UpdateManager");

    /** Whether the download uses the APK address of the latest update information. */
    public boolean useInfoApkUrl;

    private UpdateListener mUpdateListener;

    private UpdateManager() {
        AppBaseUpdateManager.getInstance().setUpdateReturnStateListener(new UpdateStateListener() {
            @Override
            public void onUpdateStateListener(int state, String updateTips) {
                if (state != AppBaseUpdateManager.STATE_NO_UPDATE && mUpdateListener != null) {
                    mUpdateListener.onUpdate(state, getUpdateInfo());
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

    /** Shows the update state of a download that was started from the update prompt. */
    public void showDownloadProgress(Activity activity, boolean manual) {
        AppBaseUpdateManager.getInstance().showUpdateDialog(activity, manual);
    }

    /** Hands the downloaded update to the system installer. */
    public void install(Activity activity) {
        UpdateApiResponseData.UpdateInfo info = getUpdateInfo();
        if (activity == null || info == null || Utils.isStringEmpty(info.getApkUrl())) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getApkUrl())));
        } catch (Exception e) {
            sLogger.e("cannot open " + info.getApkUrl());
        }
    }

    /** Starts the update download again after it failed. */
    public void restartDownload(Activity activity) {
        UpdateApiResponseData.UpdateInfo info = getUpdateInfo();
        if (activity == null || info == null || Utils.isStringEmpty(info.getApkUrl())) {
            return;
        }
        useInfoApkUrl = true;
        Intent intent = new Intent(activity, UpdateVersionService.class);
        intent.putExtra(UpdateVersionService.EXTRA_SERVICE_TYPE, UpdateVersionService.TYPE_START_DOWNLOAD);
        intent.putExtra(UpdateVersionService.EXTRA_URL, info.getApkUrl());
        intent.putExtra(UpdateVersionService.EXTRA_IS_DOWNLOAD_STATE, UpdateVersionService.STATE_DOWNLOADING);
        activity.startService(intent);
    }

    /** Records an update event. */
    public void report(String event) {
        sLogger.i("update event " + event);
    }
}
