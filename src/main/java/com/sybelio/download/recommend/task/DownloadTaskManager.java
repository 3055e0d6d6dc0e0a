package com.sybelio.download.recommend.task;

import java.io.File;

import com.sybelio.download.AppGuide.Config.ParamsConfig;
import com.sybelio.download.AppGuide.manage.AutoDownLoadApkManager;
import com.sybelio.download.AppGuide.request.AppDownLoadInfo;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

/**
 * Downloads the recommended app (ParamsConfig) in the background, so that the install guide can
 * offer the package at once: nothing happens when the app is installed; otherwise the download
 * address is asked (AutoDownLoadApkManager) and the package is downloaded without prompts.
 */
public final class DownloadTaskManager {

    private static final DownloadTaskManager sInstance = new DownloadTaskManager();

    private DownloadTaskManager() {
    }

    public static DownloadTaskManager getInstance() {
        return sInstance;
    }

    public void startDownload(String from) {
        if (Utils.checkApkExist(ContextProvider.getApplicationContext(), ParamsConfig.getPackageName())) {
            return;
        }
        final AutoDownLoadApkManager manager = AutoDownLoadApkManager.getInstance();
        manager.installCheck(null, from, new AutoDownLoadApkManager.OperateDialog() {
            @Override
            public void closeProgressdialog() {
            }

            @Override
            public void showErrorDialog(String errorMsg) {
                manager.logEvent("download_recommend_auto_error", errorMsg);
            }

            @Override
            public void installDialog(File file) {
                // already downloaded: the guide offers it when the user asks
            }

            @Override
            public void downLoadDialog() {
                AppDownLoadInfo info = manager.getAppDownLoadInfo();
                if (info != null && !Utils.isStringEmpty(info.getUrl())) {
                    manager.downApkUrl(info.getUrl(), true);
                }
            }

            @Override
            public void setProgress(int progress) {
            }
        });
    }
}
