/*
 * Compresses a local log folder into a zip and uploads it, driven by two named method calls.
 * "setLogAddress" stores a JSON config string for each log type. "updateLog" looks up the config
 * for the requested type and runs compressAndUpload; its CompressTask result feeds uploadFile,
 * which configures the shared upload manager with this object as listener. The upload callbacks
 * record a statistics event and delete the zip, and a successful upload also cleans the compressed
 * log folders. The address map and the pending path lists are static, and the last operation name
 * is instance state on the single shared object.
 */
package com.Vellavio.mobile.homework.primary.service;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.primary.PreferenceKeys;
import com.sybelio.aliupload.CommonAliUploadNewManager;
import com.sybelio.library.zipfile.CompressTask;
import com.sybelio.logger.YrLogger;
import com.sybelio.service.IService;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class UpdateLogService implements IService, CommonAliUploadNewManager.AliCallbackListener {

    public static final String UPDATE_LOG_NAME = "updateLog";
    /**
     * Maps a log type to its config JSON (zipName, pwd, logFolder, bucketName, ossPath, op). A
     * later setLogAddress call with the same type overwrites the earlier config.
     */
    private static ArrayMap<String, String> logAddressMap = new ArrayMap<>();
    /**
     * Zip files awaiting deletion. An entry is added after each successful compression, and this
     * list is cleared together with pendingFolders when an upload result arrives.
     */
    private static ArrayList<String> pendingZipPaths = new ArrayList<>();
    private static ArrayList<String> pendingFolders = new ArrayList<>();
    private static UpdateLogService instance = new UpdateLogService();
    /**
     * The "op" value of the most recent compressAndUpload. Both upload callbacks send it with the
     * statistics event, so starting a second upload before the first finishes replaces it.
     */
    private String operation = "";

    public static UpdateLogService getInstance() {
        return instance;
    }

    @Override
    public void openActivity(Context fromActivity, PostMan post) {

    }

    @Override
    public void revokeMethod(PostMethodParams method) {
        // method.name must be non-null, because equals is called on it.
        if (method.name.equals("setLogAddress")) {
            // Exactly two params are required: the log type and its config string. Any other
            // count, or an empty value, is ignored without feedback.
            if (method.params.length == 2) {
                String type = (String) method.params[0];
                String url = (String) method.params[1];
                if (!Utils.isStringEmpty(type) && !Utils.isStringEmpty(url)) {
                    logAddressMap.put(type, url);
                }
            }
        } else if (method.name.equals("updateLog")) {
            if (method.params != null && method.params.length == 1 && method.params[0] != null) {
                String params = (String) method.params[0];
                try {
                    JSONObject paramsJson = new JSONObject(params);
                    if (logAddressMap != null && logAddressMap.size() != 0) {
                        // A missing "type" field becomes "", which never matches, because empty
                        // types are refused when configs are stored.
                        String targetAD = logAddressMap.get(paramsJson.optString("type"));
                        if (!Utils.isStringEmpty(targetAD)) {
                            compressAndUpload(targetAD);
                            return;
                        }
                    }
                    // Execution reaches here only when no config matched; the hint toast is shown
                    // only in the test environment.
                    if (PreferenceKeys.isTestEnv()) {
                        YQZYToast.getCustomToast("没有日志，别乱点。(这个Toast只在test环境有)").show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void compressAndUpload(String paramsStr) {
        try {
            YrLogger.e("Stemon", "Compress Step 1");
            JSONObject params = new JSONObject(paramsStr);
            String zipName = params.optString("zipName");
            String pwd = params.optString("pwd");
            String logFolder = params.optString("logFolder");
            String bucketName = params.optString("bucketName");
            String folder = params.optString("ossPath");
            operation = params.optString("op");
            if (Utils.isStringEmpty(zipName) || Utils.isStringEmpty(pwd) || Utils.isStringEmpty(logFolder)
                    || Utils.isStringEmpty(bucketName) || Utils.isStringEmpty(folder) || Utils.isStringEmpty(operation)) {
                YQZYToast.getCustomToast("信息不完整，无法上传").show();
            }
            // Appends the current time in milliseconds and ".zip", so "app_log" becomes
            // "app_log_<millis>.zip" and repeated uploads get distinct names.
            zipName = zipName.concat("_").concat(String.valueOf(System.currentTimeMillis())).concat(".zip");
            // CompressTask receives the folder, zip name and pwd in that order. compressResult
            // gets the zip path, or an empty value when compression failed.
            new CompressTask(new CompressTask.CompressObserver() {
                @Override
                public void compressResult(String zipFilePath) {
                    YrLogger.e("Stemon", "Compress Step 2");
                    if (Utils.isStringEmpty(zipFilePath)) {
                        YQZYToast.getCustomToast("文件压缩失败").show();
                    } else {
                        // Both paths are recorded before the upload starts, so the success
                        // callback can delete the zip and clean the folder.
                        pendingZipPaths.add(zipFilePath);
                        pendingFolders.add(logFolder);
                        // Passing this object as listener routes the upload outcome to
                        // requestSuccess or requestError below.
                        uploadFile(bucketName, folder, new File(zipFilePath), UpdateLogService.this);
                    }
                }
            }).execute(logFolder, zipName, pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures the shared upload manager in this order: source path, an id from the MD5 of that
     * path, listener, target directory and file name. Only after these are set does it request
     * upload parameters for the bucket. Because the manager is a singleton, a later call here
     * replaces these settings.
     */
    private void uploadFile(String bucketName, String folder, File zipFile, CommonAliUploadNewManager.AliCallbackListener listener) {
        YrLogger.e("Stemon", "Compress Step 3");
        CommonAliUploadNewManager.getInstance().initUploadParams(zipFile.getAbsolutePath());
        CommonAliUploadNewManager.getInstance().setCurrentId(NativeUtil.md5(zipFile.getAbsolutePath()));
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(listener);
        CommonAliUploadNewManager.getInstance().setUploadALiDir(folder);
        CommonAliUploadNewManager.getInstance().setUploadFileName(zipFile.getName());
        CommonAliUploadNewManager.getInstance().requestAliUploadParams(bucketName);
    }

    @Override
    public void requestOnProgress(int onProgress) {

    }

    @Override
    public void requestSuccess(String originalPath, String convertedPath) {
        YrLogger.e("Stemon", "Compress Step 4");
        // Callbacks without a result path are ignored.
        if (Utils.isStringEmpty(convertedPath)) {
            return;
        }
        // Only zip results trigger cleanup, and every upload started by this service is a zip.
        if (convertedPath.endsWith(".zip")) {
            // 删除此次上传的log文件夹原log文件和压缩包
            try {
                YrLogger.e("Stemon", "Zip Path--->" + convertedPath);
                YQZYToast.getCustomToast("日志上传成功").show();
                StudentStatisticsManager.onEventInfo("app_log", operation, convertedPath);
                // Deletes every pending zip, not only the one just uploaded, and then cleans each
                // recorded log folder.
                for (String path : pendingZipPaths) {
                    FileUtils.delFile(path);
                }
                pendingZipPaths.clear();
                for (String path : pendingFolders) {
                    if (!Utils.isStringEmpty(path)) {
                        FileUtils.cleanDirectory(new File(path));
                    }
                }
                pendingFolders.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestError(int what, String path) {
        YrLogger.e("Stemon", "Compress Step 5");
        // The failure event is recorded before the path check, so it is sent even when path is
        // empty.
        StudentStatisticsManager.onEventInfo("app_log", operation, "false");
        if (Utils.isStringEmpty(path)) {
            return;
        }
        YQZYToast.getCustomToast("日志上传失败").show();
        // After a failed upload the zips are deleted but the log folders are left untouched, so
        // their logs can be compressed again. The folder list is only cleared.
        if (path.endsWith(".zip")) {
            // 删除此次上传压缩包即可
            for (String tempPath : pendingZipPaths) {
                FileUtils.delFile(tempPath);
            }
            pendingZipPaths.clear();
            pendingFolders.clear();
        }
    }
}
