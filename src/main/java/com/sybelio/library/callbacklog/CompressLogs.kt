/*
 * Names a zip after the cleaned source names, or the app key, then adds each file with a password
 * and returns the zip path.
 */
package com.sybelio.library.callbacklog

import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.library.zipfile.CompressToolManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 压缩日志
 */
internal suspend fun compressLogs(
    selectedSources: List<LogSourceItem>?,
    filesToCompress: List<File>,
    totalFiles: Int,
    callback: ILogCallBackUploacInfoInterface?
): String {
    // 生成压缩包名称
    val sourceNames = selectedSources?.takeIf { it.isNotEmpty() }
        ?.map { it.name }
        ?.distinct()
        ?.joinToString("_")
        ?.replace(Regex("[^a-zA-Z0-9_\\u4e00-\\u9fa5-]"), "")
        ?: BaseAppInfoConfig.getAppKey()

    // The name joins the source names, LogCallBackManager.key and a millisecond timestamp.
    val zipFileName = "${sourceNames}_${LogCallBackManager.key}_${System.currentTimeMillis()}.zip"
    val zipPath = "${LogCallBackManager.zipCacheDir.absolutePath}/$zipFileName"

    var processedFiles = 0
    filesToCompress.forEach { file ->
        processedFiles++
        // 实时更新进度（5% -> 95%）
        val progress = 5 + ((processedFiles.toFloat() / totalFiles) * 90).toInt()
        // The main-thread update is sent before the file is compressed, so the count already
        // includes it.
        withContext(Dispatchers.Main) {
            callback?.onProgress(
                "compress",
                progress,
                "正在压缩 ($processedFiles/$totalFiles)"
            )
        }

        CompressToolManager.compressFileWithSecret(
            file.absolutePath,
            zipPath,
            LogCallBackManager.PASSWORD
        )
    }

    return zipPath
}
