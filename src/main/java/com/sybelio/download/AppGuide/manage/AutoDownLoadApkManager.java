/*
 * Runs the install guide for the app set in ParamsConfig. installCheck either launches the
 * installed app or fetches download info on a background thread. Back on the main thread, it asks
 * the screen's OperateDialog to offer installing a cached package or downloading one. downApkUrl
 * then downloads through DownloadManager and reports progress and the result to the same dialog,
 * and install hands the file to the system installer. One shared instance holds the dialog, the
 * source tag and the current listener, so installCheck must run first to set the dialog and the
 * source each logged event carries.
 */
package com.sybelio.download.AppGuide.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.download.AppGuide.Config.ParamsConfig;
import com.sybelio.download.AppGuide.request.AppDownLoadInfo;
import com.sybelio.download.DownloadListener;
import com.sybelio.download.DownloadManager;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.DownloadError;
import com.sybelio.executor.DaemonThreads;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.YrCookieManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

import java.io.File;

import okhttp3.FormBody;

/**
 * Guides the user to install the recommended app (ParamsConfig): when it is installed it is
 * opened; otherwise the download-info address is asked where the package is, and the screen's
 * OperateDialog offers to install an already downloaded package or to download it (with
 * progress), then to install it.
 */
public final class AutoDownLoadApkManager {

    /** The dialogs of the screen that runs the guide. */
    public interface OperateDialog {
        void closeProgressdialog();

        void showErrorDialog(String errorMsg);

        void installDialog(File file);

        void downLoadDialog();

        void setProgress(int progress);
    }

    /**
     * Eagerly built singleton; every screen that runs the guide shares its dialog, source and
     * listener fields, so a later installCheck replaces an earlier screen's dialog.
     */
    private static final AutoDownLoadApkManager sInstance = new AutoDownLoadApkManager();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private OperateDialog mDialog;
    private AppDownLoadInfo mInfo;
    private String mFrom = "";
    private DownloadListener mListener;

    private AutoDownLoadApkManager() {
    }

    public static AutoDownLoadApkManager getInstance() {
        return sInstance;
    }

    public AppDownLoadInfo getAppDownLoadInfo() {
        return mInfo;
    }

    public void installCheck(final Activity activity, String from, OperateDialog dialog) {
        mDialog = dialog;
        // The source is attached to every logged event; null becomes empty so an event never
        // carries null as its source.
        mFrom = from == null ? "" : from;
        String packageName = ParamsConfig.getPackageName();
        // The app is opened only if it is installed and has a launch intent; an installed app
        // without one falls through to the download path below.
        if (activity != null && Utils.checkApkExist(activity, packageName)) {
            Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch != null) {
                activity.startActivity(launch);
                logEvent("download_recommend_open", "");
                return;
            }
        }
        final String infoUrl = ParamsConfig.getInfoUrl();
        if (Utils.isStringEmpty(infoUrl)) {
            showError("没有可下载的安装包");
            return;
        }
        // The request blocks, so it runs on a daemon thread; its result comes back through the
        // main-thread handler, so mInfo is set and the dialog is called on the main thread.
        DaemonThreads.start("app-guide-info", new Runnable() {
            @Override
            public void run() {
                FormBody.Builder body = new FormBody.Builder();
                add(body, "app_key", ParamsConfig.getAppKey());
                add(body, "session_key", ParamsConfig.getSessionKey());
                add(body, "channel", ParamsConfig.getChannel());
                add(body, "package_name", ParamsConfig.getPackageName());
                String answer = HttpUtils.httpReq(HttpUtils.HttpMethod.HTTP_METHOD_POST, infoUrl, body.build(),
                        YrCookieManager.getCookiesByUrl(infoUrl));
                // A null answer from the request, or an answer parse cannot read, leads to the
                // error dialog; an answer without a url still yields info, which goes to the
                // download dialog.
                final AppDownLoadInfo info = answer == null ? null : AppDownLoadInfo.parse(answer);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stored before the null check, so a failed request also clears the info
                        // from any earlier run.
                        mInfo = info;
                        if (info == null) {
                            showError("获取下载信息失败，请稍后重试");
                            return;
                        }
                        // A file DownloadManager already has cached for this url is offered for
                        // install instead of being downloaded again.
                        File cached = Utils.isStringEmpty(info.getUrl()) ? null
                                : DownloadManager.getInstance().getCachedFile(info.getUrl());
                        if (cached != null && mDialog != null) {
                            mDialog.installDialog(cached);
                        } else if (mDialog != null) {
                            mDialog.downLoadDialog();
                        }
                    }
                });
            }
        });
    }

    private static void add(FormBody.Builder body, String key, String value) {
        if (value != null) {
            body.add(key, value);
        }
    }

    private void showError(String message) {
        if (mDialog != null) {
            mDialog.showErrorDialog(message);
        }
    }

    /** Downloads the package; silent leaves out the progress and install prompts. */
    public void downApkUrl(String url, final boolean silent) {
        // Cancels the previous download's listener first, so only the latest call's listener
        // reports to the dialog.
        cleanDownLoad();
        mListener = new DownloadListener() {
            @Override
            public void onDownloadSuccess(String downloadUrl, DownloadResult result) {
                logEvent("download_recommend_success", "");
                // With silent set, the download still runs and logs its events, but the dialog is
                // neither updated nor prompted.
                if (!silent && mDialog != null) {
                    mDialog.closeProgressdialog();
                    mDialog.installDialog(result.getFile());
                }
            }

            @Override
            public void onDownloadError(String downloadUrl, DownloadError error) {
                logEvent("download_recommend_error", error == null ? "" : String.valueOf(error.getErrorCode()));
                if (!silent && mDialog != null) {
                    mDialog.closeProgressdialog();
                    mDialog.showErrorDialog("下载失败，请稍后重试");
                }
            }

            @Override
            public void onDownloadProgress(int percent, String downloadUrl) {
                if (!silent && mDialog != null) {
                    mDialog.setProgress(percent);
                }
            }
        };
        DownloadManager.getInstance().download(mListener, url);
    }

    /** Stops reporting the running download. */
    public void cleanDownLoad() {
        if (mListener != null) {
            DownloadManager.getInstance().cancel(mListener);
            mListener = null;
        }
    }

    /** Opens the system installer for the package. */
    public void install(File file) {
        Context context = ContextProvider.getApplicationContext();
        if (context == null || file == null || !file.exists()) {
            showError("安装包不存在");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(file);
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                uri = androidx.core.content.FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception ignored) {
                // no file provider declared: the file Uri is used
            }
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The context is the application context, not an activity, so starting an activity from it
        // needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            logEvent("download_recommend_install", "");
        } catch (Exception e) {
            showError("无法打开安装程序");
        }
    }

    public void dialogComfirm() {
        logEvent("download_recommend_confirm", "");
    }

    public void dialogCancel() {
        logEvent("download_recommend_dialog_cancel", "");
    }

    /**
     * Every guide event is logged under the download_recommend category with the source from the
     * last installCheck; a null info is sent as empty.
     */
    public void logEvent(String op, String info) {
        LogHandlerManager.onEventInfo("download_recommend", op, mFrom, info == null ? "" : info);
    }
}
