/*
 * Fetches plugin packages from a server and installs them with RePlugin in two ways.
 * downloadAndInstall serves a user action. It requests one plugin's upgrade info, downloads the
 * first entry through CacheResource behind a progress dialog, checks the MD5, installs the plugin
 * and routes to it. updateAllPlugins logs the installed plugin list, requests upgrade info and
 * passes each entry to handleUpgradeInfo, which downloads and installs without UI. The public
 * pluginStates map, also read and cleared by PluginRouterIntercept, records silent upgrades as
 * pending and then installed, together with their version.
 */
package com.sybelio.library.extplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.extplugin.api.UpdatePluginParameter;
import com.sybelio.library.extplugin.api.UpdatePluginRequest;
import com.sybelio.library.extplugin.api.UpdatePluginResponseData;
import com.sybelio.library.extplugin.view.ExtLoadingDialog;
import com.sybelio.library.router.YQRouter;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginInstaller {

    private static YrLogger LOGGER = new YrLogger("ExtInstallUtil");
    /**
     * Compared with getUpgradeType(); the silent value "0" decides whether a state is recorded in
     * pluginStates and whether an update may download off Wi-Fi.
     */
    public static final String UPGRADE_TYPE_SILENT = "0";
    public static final String UPGRADE_TYPE_FORCE = "1";

    /**
     * Keyed by plugin name in downloadAndInstall and PluginRouterIntercept, and by product id in
     * handleUpgradeInfo. A concurrent map because a worker thread in handleUpgradeInfo writes it
     * while routing reads it.
     */
    public static Map<String, PluginUpgradeState> pluginStates = new ConcurrentHashMap<>();

    /**
     * @param intent      启动插件Activity的Intent
     * @param pluginName  插件名
     * @param finishActivity 安装成功后关闭当前Activity
     */
    public static void downloadAndInstall(final Context context, final Intent intent, final String pluginName, final boolean finishActivity) {
        final ExtLoadingDialog loadingDialog = new ExtLoadingDialog(context, null);
        // Not cancelable, so it stays up during the download; each result callback below dismisses
        // it itself.
        loadingDialog.setCancelable(false);
        loadingDialog.setTitle("获取资源信息中");
        loadingDialog.show();
        ResponseListener<UpdatePluginResponseData> responseListener = new ResponseListener<UpdatePluginResponseData>() {
            @Override
            public void onApiCompleted(NetworkResponse<UpdatePluginResponseData> response) {
                // 处理正常数据
                UpdatePluginResponseData updatePluginResponseData = response.getApiResponseData();
                if (updatePluginResponseData == null || updatePluginResponseData instanceof UpdatePluginResponseData) {
                    if (updatePluginResponseData != null && updatePluginResponseData.d() != null && updatePluginResponseData.d().size() != 0) {
                        // Only the first upgrade entry is used; any further entries are ignored.
                        final UpdatePluginResponseData.PluginUpgradeInfo info = updatePluginResponseData.d().get(0);
                        final String url = info.getApkUrl();
                        final String md5 = info.getApkMD5();
                        LOGGER.d(url);
                        // CacheResource reports progress, completion or an error for this url to
                        // the observer.
                        CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {

                            @Override
                            public void onResourcesCompleted(final String resourceUrl, CompletedResource resource) {
                                loadingDialog.setTitle("正在校验安装...");
                                File file = resource.getCompleteFile();
                                if (file.exists()) {
                                    if (Utils.isSameMD5(file.getAbsolutePath(), md5)) {
                                        // install returns null on failure, which shows the
                                        // install-failed toast instead of routing.
                                        PluginInfo pluginInfo = RePlugin.install(file.getAbsolutePath());
                                        if (pluginInfo != null) {
                                            //记录自动更新的插件版本
                                            if (pluginStates.containsKey(pluginName) && UPGRADE_TYPE_SILENT.equals(info.getUpgradeType())) {
                                                // Only a plugin already tracked in pluginStates with
                                                // a silent upgrade moves to installed with the
                                                // server's version; PluginRouterIntercept later
                                                // compares that version with the installed package
                                                // and may ask for a restart.
                                                PluginUpgradeState state = new PluginUpgradeState(info.getApkVer(), PluginUpgradeState.STATE_INSTALLED);
                                                pluginStates.put(pluginName, state);
                                            }

                                            if (intent != null) {
                                                // Navigates to pluginName through YQRouter with the
                                                // original intent's extras, so the interrupted
                                                // navigation continues; with a null intent the
                                                // plugin is only installed.
                                                YQRouter.getIntance().build(pluginName).withBundle(intent.getExtras()).navigation(context);
                                            }
                                            // With finishActivity true, context must be an
                                            // Activity or the cast throws ClassCastException.
                                            if (finishActivity) {
                                                ((Activity) (context)).finish();
                                            }
                                        } else {
                                            Toast.makeText(context, "安装插件失败", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "MD5校验失败", Toast.LENGTH_SHORT).show();
                                        try {
                                            // The mismatched file is deleted so it does not stay
                                            // on disk; a failed delete is only printed.
                                            FileUtils.forceDelete(file);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        PluginLogger.logEvent(PluginLogEvents.TAG, PluginLogEvents.EVENT_INSTALL_MD5_FAILED, pluginName);
                                    }
                                } else {
                                    Toast.makeText(context, "下载文件丢失，安装插件失败", Toast.LENGTH_SHORT).show();
                                    PluginLogger.logEvent(PluginLogEvents.TAG, PluginLogEvents.EVENT_INSTALL_LOST_FILE, pluginName);
                                }
                                // Runs after every branch above, so the dialog closes whether or
                                // not the install succeeded.
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                            }

                            @Override
                            public void onResourcesError(String resourceUrl, StatusMessage resourcesErrorMessage) {
                                Toast.makeText(context, "安装插件失败，要保持网络畅通再开始作业哦", Toast.LENGTH_SHORT).show();
                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                // The download status code goes in as the second parameter (s1),
                                // after the plugin name.
                                PluginLogger.logEvent(PluginLogEvents.TAG, PluginLogEvents.EVENT_INSTALL_DOWN_ERROR, pluginName, resourcesErrorMessage.getStatusCode() + "");
                            }

                            @Override
                            public void onProgress(int percent, String resourceUrl) {
                                // For example, 45 shows the title "正在下载:45%" and sets the progress
                                // to 45.
                                loadingDialog.setTitle("正在下载:" + percent + "%");
                                loadingDialog.setProgress(percent);
                            }
                        }, url);
                    } else {
                        // Reached when the response has no data or an empty list.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        PluginLogger.logEvent(PluginLogEvents.TAG, PluginLogEvents.EVENT_INSTALL_GET_DATA_FAILED, pluginName);
                        Toast.makeText(context, "获取插件信息失败，请联系客服", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onApiError(NetworkError error) {
                // 处理错误数据
                Toast.makeText(context, "获取插件信息失败", Toast.LENGTH_SHORT).show();
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The network error code is logged as s1 after the plugin name.
                PluginLogger.logEvent(PluginLogEvents.TAG, PluginLogEvents.EVENT_INSTALL_GET_DATA_NET_ERROR, pluginName, error.getErrorCode() + "");
            }
        };
        UpdatePluginRequest updatePluginRequest = new UpdatePluginRequest<UpdatePluginParameter, UpdatePluginResponseData>(responseListener);
        UpdatePluginParameter updatePluginParameter = new UpdatePluginParameter(pluginName);
        // The request is sent only after the listener and dialog exist; its parameter carries just
        // the plugin name.
        updatePluginRequest.request(updatePluginParameter);
    }

    public static void handleUpgradeInfo(final UpdatePluginResponseData.PluginUpgradeInfo info) {
        if (info == null) {
            return;
        }
        // 判断当前的网络状态
        if (!NetworkUtils.isUsingWifiNetwork(ContextProvider.getApplicationContext()) &&
                !PluginInstaller.UPGRADE_TYPE_SILENT.equals(info.getUpgradeType())) {
            // Returns here when isUsingWifiNetwork reports false, unless the type is silent: a
            // type "1" entry on mobile data is skipped, while type "0" proceeds on any network.
            return;
        }
        //静默升级时，记录升级版本
        if (PluginInstaller.UPGRADE_TYPE_SILENT.equals(info.getUpgradeType())) {
            // While an entry is pending, PluginRouterIntercept does not launch the plugin and
            // sends the navigation to downloadAndInstall instead.
            PluginUpgradeState state = new PluginUpgradeState(info.getApkVer(), PluginUpgradeState.STATE_PENDING);
            pluginStates.put(info.getProductId(), state);
        }
        final String url = info.getApkUrl();
        LOGGER.d(info.toString());
        CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {

            @Override
            public void onResourcesCompleted(final String resourceUrl, CompletedResource resource) {
                File file = resource.getCompleteFile();
                // A missing file and an MD5 mismatch both fall to the else branch.
                if (file.exists() && Utils.isSameMD5(file.getAbsolutePath(), info.getApkMD5())) {
                    // install runs on a new thread so this callback is not held up by the
                    // installation.
                    new Thread() {
                        @Override
                        public void run() {
                            PluginInfo result = RePlugin.install(file.getAbsolutePath());
                            if (result == null) {
                                // A null result is logged, and the code carries on.
                                PluginLogger.logEvent(PluginLogEvents.TAG, PluginLogEvents.EVENT_OPERATION_INSTALL_INFO_NULL_FAILED);
                            }
                            //记录安装完成
                            if (UPGRADE_TYPE_SILENT.equals(info.getUpgradeType())) {
                                // Marked installed once install returns, whatever its result, with
                                // the server's version; routing later compares this version.
                                PluginUpgradeState state = new PluginUpgradeState(info.getApkVer(), PluginUpgradeState.STATE_INSTALLED);
                                pluginStates.put(info.getProductId(), state);
                            }
                        }
                    }.start();
                } else {
                    try {
                        // Deletes the file for either failure; for a missing file the delete may
                        // throw, which is only printed. It is logged as an MD5 failure with no
                        // plugin name.
                        FileUtils.forceDelete(file);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    PluginLogger.logEvent(PluginLogEvents.TAG, PluginLogEvents.EVENT_INSTALL_MD5_FAILED);
                }
            }

            @Override
            public void onResourcesError(String resourceUrl, StatusMessage
                    resourcesErrorMessage) {
                // Only the status code is logged; the user sees nothing.
                PluginLogger.logEvent(PluginLogEvents.TAG, PluginLogEvents.EVENT_UPDATE_DOWN_ERROR, resourcesErrorMessage.getStatusCode() + "");
            }

            @Override
            public void onProgress(int percent, String resourceUrl) {

            }
        }, url);
    }


    /**
     * 更新所有的插件
     */
    public static void updateAllPlugins() {
        final List<PluginInfo> infos = RePlugin.getPluginInfoList();
        // Nothing is requested when RePlugin reports no installed plugins, whether the list is
        // null or empty.
        if (infos != null && infos.size() != 0) {
            // The full installed list is logged as JSON in s0 before the request.
            PluginLogger.logEvent(PluginLogEvents.TAG, PluginLogEvents.EVENT_UPDATE_PLUGINS, GsonUtils.getGsson().toJson(infos));
            ResponseListener<UpdatePluginResponseData> responseListener = new ResponseListener<UpdatePluginResponseData>() {
                @Override
                public void onApiCompleted(NetworkResponse<UpdatePluginResponseData> response) {
                    // 处理正常数据
                    UpdatePluginResponseData updatePluginResponseData = response
                            .getApiResponseData();
                    if (updatePluginResponseData != null && updatePluginResponseData instanceof UpdatePluginResponseData) {
                        List<UpdatePluginResponseData.PluginUpgradeInfo> apps = updatePluginResponseData.d();
                        LOGGER.d(updatePluginResponseData.toString());
                        if (apps != null && apps.size() > 0) {
                            for (UpdatePluginResponseData.PluginUpgradeInfo info : apps) {
                                // Each entry is handled separately; handleUpgradeInfo skips nulls
                                // and any entry that the network rule blocks.
                                handleUpgradeInfo(info);
                            }
                        }
                    }
                }

                @Override
                public void onApiError(NetworkError error) {
                    // 处理错误数据
                    PluginLogger.logEvent(PluginLogEvents.TAG, PluginLogEvents.EVENT_UPDATE_ALL_NET_ERROR, error.getErrorCode() + "");
                }
            };
            UpdatePluginRequest updatePluginRequest = new UpdatePluginRequest<UpdatePluginParameter, UpdatePluginResponseData>(responseListener);
            // Built without a plugin name, unlike the single-plugin request in downloadAndInstall.
            UpdatePluginParameter updatePluginParameter = new UpdatePluginParameter();
            updatePluginRequest.request(updatePluginParameter);
        }
    }


}
