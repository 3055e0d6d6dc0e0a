/*
 * Gathers the folders of the chosen log sources and compresses every reachable one into one
 * timestamped, password-protected zip in the zip cache directory. It then uploads that zip to an
 * OSS bucket under a date-based remote name. Compression runs on the IO dispatcher, and each
 * progress report is switched back to Main. Upload results come through the uploader's callback
 * and are passed on to the caller on Main. The uploader is stored in LogCallBackManager, so each
 * call replaces the instance left by the previous one.
 */
package com.sybelio.library.callbacklog

import android.util.Log
import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.library.zipfile.CompressToolManager
import com.sybelio.logger.upload.LogHandlerManager
import com.sybelio.utils.DateUtil
import com.sybelio.utils.FileUtils
import com.sybelio.utils.NativeUtil
import java.io.File
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun uploadLog2OSS(
    selectedSources: List<LogSourceItem>,
    callback: ILogCallBackUploacInfoInterface
) {
    //筛选需要处理的文件
    val targetFolders = mutableListOf<File>()
    for (item in selectedSources) {
        targetFolders.addAll(item.file)
    }

    // Comparing canonical paths means a folder reached through two different sources or path forms
    // is compressed only once.
    val uniqueFolders = targetFolders
        .distinctBy { it.canonicalPath }

    // Skipping the zip cache directory keeps the output archive from being packed into itself.
    val availableFolders = uniqueFolders.filter {
        it.exists() && LogCallBackManager.isFolderAccessible(it) && !LogCallBackManager.isZipCacheDir(it)
    }
    val total = availableFolders.size
    // With nothing to upload, progress is reported as 0 and the function returns before a zip or
    // uploader is created.
    if (total == 0) {
        callback.onProgress("compress", 0, "没有可上传的日志文件")
        return
    }
    callback.onProgress("compress", 2, "准备压缩")
    val zipPath = withContext(Dispatchers.IO) {
        val outZip =
            LogCallBackManager.zipCacheDir.absolutePath + "/upload_" + System.currentTimeMillis() + ".zip"
        var done = 0
        for (folder in availableFolders) {
            done++
            val pct = (2f + (done.toFloat() / total) * 36f).toInt()
            withContext(Dispatchers.Main) {
                callback.onProgress("compress", pct, "正在压缩 ($done/$total)")
            }
            // Every folder is compressed into the same outZip path.
            CompressToolManager.compressFileWithSecret(
                folder.absolutePath, outZip, LogCallBackManager.PASSWORD
            )
        }
        outZip
    }
    callback.onProgress("upload", 40, "准备上传", zipPath)
    //日志文件按日期存放
    val remoteFileName =
        DateUtil.getStringToday("yyyyMMdd") + "/" + BaseAppInfoConfig.getAppKey() + "_" + LogCallBackManager.key + ".zip"

    LogCallBackManager.commonAliUploadNewManager = AliyunOssUploader()
    //上传文件名前缀
    LogCallBackManager.commonAliUploadNewManager?.setFileNamePrefix(NativeUtil.md5(zipPath))
    LogCallBackManager.commonAliUploadNewManager?.uploadFileToDir(zipPath, "log")
    //上传文件名
    LogCallBackManager.commonAliUploadNewManager?.setRemoteFileName(remoteFileName)
    LogCallBackManager.commonAliUploadNewManager?.setUploadCallback(
        object : AliyunOssUploader.UploadCallback {
            // On error the zip stays in the cache directory, and a null message is passed on as an
            // empty string.
            override fun requestError(code: Int, message: String?) {
                GlobalScope.launch(Dispatchers.Main) {
                    callback.reportUploadError(message ?: "")
                }
            }

            // The 100 percent progress is sent first. Any failure while posting the URL event or
            // deleting the local zip is only printed.
            override fun requestSuccess(taskId: String, url: String) {
                GlobalScope.launch(Dispatchers.Main) {
                    callback.onProgress("upload", 100, "上传完成")
                    try {
                        Log.d("FolderAccess", "上传完成: $url")
                        val eventProperty: MutableMap<String, Any> = LinkedHashMap()
                        val extJson = JSONObject()
                        extJson.put("s0", url)
                        eventProperty["etc"] = extJson
                        LogHandlerManager.onEventRealTime(
                            "app_log", "app_log", eventProperty
                        )
                        FileUtils.forceDelete(File(zipPath))
                    } catch (t: Throwable) {
                        t.printStackTrace()
                    }
                }
            }

            override fun requestOnProgress(progress: Int) {
                GlobalScope.launch(Dispatchers.Main) {
                    callback.onProgress(
                        "upload", progress, "正在上传...", filePath = zipPath
                    )
                }
            }
        })
    LogCallBackManager.commonAliUploadNewManager?.uploadFileToBucket("mobile-log")
}
