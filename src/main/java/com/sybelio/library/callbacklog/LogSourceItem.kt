/*
 * Builds a readable size label for a group of log files or folders, narrowed by the item's current
 * selection type. sizeDescription passes each root in file through filterFilesBySelection, sums
 * calculateSize over what remains and hands the total to formatSize. Because file and
 * selectionType are mutable, the label is recomputed on every read and reflects their values at
 * that moment. Day comparisons use the device's default calendar and time zone.
 */
package com.sybelio.library.callbacklog

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 表示一个日志来源项，包含目录、类型、描述，并标记是否需要上传。
 * [file] 可以是文件夹或文件。
 *
 * @property name               选项名称
 * @property type               类型标识
 * @property file               文件列表，文件夹或者文件
 * @property description        选项说明
 * @property upload             是否上传到服务端
 * @property immediatelyShare   是否立即分享
 * @property selectionType      日志选择类型（无、全部、今日、最新）
 * @property supportsTodaySelection 是否支持「今日」选项的集合级标识
 */
data class LogSourceItem(
    val name: String,
    val type: String,
    var file: List<File>,
    val description: String,
    val upload: Boolean,
    val immediatelyShare: Boolean,
    var selectionType: LogSelectionType = LogSelectionType.ALL,
    val supportsTodaySelection: Boolean = true // 是否支持「今日」选项，默认支持
) {
    /**
     * 获取此目录或文件集的总大小，并以易读的格式返回。
     * 根据当前 [selectionType] 过滤文件后再计算大小：
     * - [LogSelectionType.NONE]: 大小为 0
     * - [LogSelectionType.ALL]: 返回所有文件大小（目录递归）
     * - [LogSelectionType.TODAY]: 返回今日修改的文件大小
     * - [LogSelectionType.LATEST]: 返回最新修改文件的大小（文件夹找最新文件）
     */
    val sizeDescription: String
        get() {
            return try {
                // An empty list returns "不存在" before any filtering; with NONE selected and files
                // present, the total stays 0 and formats as "0 B".
                if (file.isEmpty()) return "不存在"

                var totalSize = 0L
                for (root in file) {
                    // Each root is filtered on its own, so with TODAY two folders each contribute
                    // their own matching children and the sizes add up.
                    val selectedFiles = filterFilesBySelection(root)
                    for (f in selectedFiles) {
                        totalSize += calculateSize(f)
                    }
                }
                formatSize(totalSize)
            } catch (e: Exception) {
                // Any exception, such as a security error while listing, gives "未知" rather than a
                // partial total.
                e.printStackTrace()
                "未知"
            }
        }

    /**
     * 根据当前选择类型过滤文件
     */
    private fun filterFilesBySelection(file: File): List<File> {
        return when (selectionType) {
            LogSelectionType.NONE -> emptyList()
            LogSelectionType.ALL -> listOf(file)
            LogSelectionType.TODAY -> {
                if (file.isDirectory) {
                    // 目录：返回以今日日期命名的子目录或今日修改的直接子文件
                    val todayFolderName = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                    val res = mutableListOf<File>()
                    // listFiles returns null for an unreadable folder, which leaves the result
                    // empty. Only direct children are checked; a today-named subfolder is kept
                    // whole and later summed recursively.
                    file.listFiles()?.forEach { child ->
                        if ((child.isDirectory && child.name == todayFolderName) || isModifiedToday(child)) {
                            res.add(child)
                        }
                    }
                    res
                } else {
                    // 文件：按文件本身修改时间或父目录为今日判断
                    val todayFolderName = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                    // A file qualifies if its parent folder is named with today's date in
                    // yyyy-MM-dd form, even when it was modified earlier, or if its own
                    // modification time falls on today.
                    if (file.parentFile?.name == todayFolderName || isModifiedToday(file)) listOf(file) else emptyList()
                }
            }
            LogSelectionType.LATEST -> {
                // Only plain files directly inside the folder compete; subfolders are ignored, and
                // a folder with no files yields an empty list and adds 0.
                if (file.isDirectory) {
                    // 目录：找到最新修改的文件
                    getLastModifiedFile(file)?.let { listOf(it) } ?: emptyList()
                } else {
                    listOf(file)
                }
            }
        }
    }

    private fun isModifiedToday(file: File): Boolean {
        return try {
            val calNow = Calendar.getInstance()
            val dirStart = Calendar.getInstance().apply {
                timeInMillis = file.lastModified()
            }
            // Year, month and day are compared field by field, so a file touched at 23:59
            // yesterday does not match at 00:01 today.
            dirStart.get(Calendar.YEAR) == calNow.get(Calendar.YEAR) &&
                dirStart.get(Calendar.MONTH) == calNow.get(Calendar.MONTH) &&
                dirStart.get(Calendar.DAY_OF_MONTH) == calNow.get(Calendar.DAY_OF_MONTH)
        } catch (e: Exception) {
            false
        }
    }

    private fun getLastModifiedFile(dir: File): File? {
        return try {
            if (dir.exists() && dir.isDirectory) {
                dir.listFiles()?.filter { it.isFile }?.maxByOrNull { it.lastModified() }
            } else null
        } catch (_: Exception) { null }
    }

    /**
     * 计算给定文件或目录的大小（字节）。
     * 如果是目录，则递归计算其所有文件大小之和。
     */
    private fun calculateSize(file: File): Long {
        // Directories recurse into all descendants, and an unreadable folder counts as 0 bytes.
        if (file.isDirectory) {
            // 可能为 null（无权限或IO错误），需要判空
            return file.listFiles()?.sumOf { calculateSize(it) } ?: 0L
        }
        return file.length()
    }

    /**
     * 将字节数格式化为易读的大小（KB, MB, GB）。
     */
    private fun formatSize(bytes: Long): String {
        // Thresholds are tested from largest down: 1536 bytes fails the GB and MB checks, then
        // 1536 / 1024.0 = 1.5 gives "1.50 KB", while 1023 falls through to "1023 B".
        return when {
            bytes >= 1024 * 1024 * 1024 -> String.format("%.2f GB", bytes / (1024.0 * 1024 * 1024))
            bytes >= 1024 * 1024 -> String.format("%.2f MB", bytes / (1024.0 * 1024))
            bytes >= 1024 -> String.format("%.2f KB", bytes / 1024.0)
            else -> "$bytes B"
        }
    }
}
