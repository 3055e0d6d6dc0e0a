/*
 * Downloads one URL through the system DownloadManager into the app's external cache directory and
 * reports status changes to a DownloadListener. startDownload stores the context and listener,
 * registers a receiver for download-complete broadcasts and enqueues the request. The receiver
 * then queries the stored download id and maps its status onto the listener. The receiver is
 * unregistered only when the query shows success or failure, and those two callbacks run after
 * unregistering.
 */
package com.Vellavio.mobile.homework.primary.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;

/**
 * 文件下载管理器
 */
class FileDownloader {

    private DownloadListener listener;
    private Context context;
    private DownloadManager downloadManager;
    /**
     * Holds the id of the most recent enqueue. A second startDownload overwrites it, so from then
     * on the receiver reports only on the newer download.
     */
    private long downloadId;
    private String filePath;

    /**
     * Every download-complete broadcast reaches this receiver, whichever download it is for.
     * onDownloadComplete filters by downloadId rather than reading the id from the intent.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onDownloadComplete();
        }
    };

    interface DownloadListener {
        void onSuccess();
        void onFailed();
        void onRunning();
        void onPending();
        void onPaused();
    }

    /**
     * 开始下载
     * @param context 页面的上下文
     * @param url 下载链接
     * @param listener 下载回调
     */
    public void startDownload(Context context, String url, DownloadListener listener) {
        if (Utils.isStringEmpty(url)) {
            YQZYToast.getCustomToast("下载链接不能为空").show();
            return;
        }
        this.context = context;
        this.listener = listener;
        //注意要替换空格
        String escapedUrl = url.replaceAll(" ", "%20");
        context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        //创建请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(escapedUrl));

        //漫游网络是否可以下载
        request.setAllowedOverRoaming(true);
        //设置显示在下载界面
        request.setVisibleInDownloadsUi(true);
        //获得文件后缀
        String suffix = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(Uri.parse(url).getPath()));
        File file = new File(context.getExternalCacheDir().getPath()
                , System.currentTimeMillis() + "." + suffix);
        filePath = file.getAbsolutePath();
        //设置下载到应用的外部缓存目录
        request.setDestinationUri(Uri.fromFile(file));
        //获得下载管理器
        if (downloadManager == null) {
            downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        if (downloadManager != null) {
            //获得下载请求的id
            downloadId = downloadManager.enqueue(request);
        }
    }

    /**
     * 下载状态变化回调
     */
    private void onDownloadComplete() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // An empty cursor, for example for a removed download, falls through with no callback, and
        // the receiver stays registered.
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                // Paused, pending and running only notify the listener; the receiver stays
                // registered for later broadcasts.
                case DownloadManager.STATUS_PAUSED:
                    if (listener != null) {
                        listener.onPaused();
                    }
                    break;
                case DownloadManager.STATUS_PENDING:
                    if (listener != null) {
                        listener.onPending();
                    }
                    break;
                case DownloadManager.STATUS_RUNNING:
                    //下载中
                    if (listener != null) {
                        listener.onRunning();
                    }
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //下载完成
                    c.close();
                    context.unregisterReceiver(downloadReceiver);
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    c.close();
                    context.unregisterReceiver(downloadReceiver);
                    if (listener != null) {
                        listener.onFailed();
                    }
                    YQZYToast.getCustomToast("下载失败，请重试...").show();
                    break;
            }
        }
    }

}
