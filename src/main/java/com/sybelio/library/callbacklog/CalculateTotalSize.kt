/*
 * Sums the file sizes from LogCallBackManager.calculateFileSize and logs each file's path, size,
 * existence and directory flag; an empty list gives 0.
 */
package com.sybelio.library.callbacklog

import android.util.Log
import java.io.File

/**
 * 计算总大小,并记录每个文件的详细信息
 */
internal fun calculateTotalSize(filesToCompress: List<File>): Long {
    var totalSize = 0L
    filesToCompress.forEach { file ->
        val size = LogCallBackManager.calculateFileSize(file)
        // Integer division truncates, so 1500 bytes logs as 1KB.
        Log.d("LogCallBackManager", "文件: ${file.absolutePath}, 大小: ${size / 1024}KB, 是否存在: ${file.exists()}, 是否目录: ${file.isDirectory}")
        totalSize += size
    }
    return totalSize
}
