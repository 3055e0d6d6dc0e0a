/*
 * Shares a zip file through the system chooser, trying a FileProvider URI first. The URI uses the
 * "<package>.fileprovider" authority. If building or sharing it throws, the file is copied into
 * the public Downloads collection and that copy's URI is shared instead. On Android 10 and later
 * the copy goes through MediaStore; on older versions it is a plain file copy followed by another
 * FileProvider URI. Failures along the fallback path surface as short toasts rather than
 * exceptions.
 */
package com.sybelio.library.callbacklog

import android.app.Activity
import android.content.ClipData
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import androidx.core.content.FileProvider

import java.io.File

object ZipFileShareHelper {

    fun shareZipFile(activity: Activity, zipFile: File?) {
        // A null or missing file gets a toast and no share attempt.
        if (zipFile == null || !zipFile.exists()) {
            Toast.makeText(activity, "文件不存在", Toast.LENGTH_SHORT).show()
            return
        }

        // This catch also covers exceptions from startActivity inside shareWithIntent. A missing
        // FileProvider configuration or a file outside its paths makes getUriForFile throw, which
        // also leads to the Downloads copy.
        try {
            // 首先尝试使用FileProvider
            val fileUri: Uri = FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.fileprovider",
                zipFile
            )
            shareWithIntent(activity, fileUri)
        } catch (e: Exception) {
            e.printStackTrace()
            // 如果FileProvider失败，尝试复制到公共目录
            shareViaPublicDirectory(activity, zipFile)
        }
    }

    private fun shareViaPublicDirectory(activity: Activity, zipFile: File) {
        try {
            val targetUri = copyToPublicDownloads(activity, zipFile)
            if (targetUri != null) {
                shareWithIntent(activity, targetUri)
            } else {
                Toast.makeText(activity, "无法复制文件到下载目录", Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(activity, "分享失败: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The grant flags only take effect through the ClipData attached to the intent, so the chooser
     * and target app receive read access to the URI. NEW_TASK is set on both intents.
     */
    private fun shareWithIntent(activity: Activity, fileUri: Uri) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "application/zip"
            putExtra(Intent.EXTRA_STREAM, fileUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            clipData = ClipData.newRawUri("", fileUri)
        }

        // 创建选择器
        val chooser = Intent.createChooser(shareIntent, "选择分享方式")
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        activity.startActivity(chooser)
    }

    /**
     * Android 10 and later use MediaStore; older versions write straight into the public Downloads
     * directory.
     */
    private fun copyToPublicDownloads(activity: Activity, sourceFile: File): Uri? {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Android 10+ 使用MediaStore
                copyToPublicDownloadsModern(activity, sourceFile)
            } else {
                // Android 9及以下使用传统方式
                copyToPublicDownloadsLegacy(activity, sourceFile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * IS_PENDING is 1 while the bytes are written, so other apps do not see a partial file. It is
     * reset to 0 afterwards to publish the entry.
     */
    private fun copyToPublicDownloadsModern(activity: Activity, sourceFile: File): Uri? {
        return try {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, sourceFile.name)
                put(MediaStore.MediaColumns.MIME_TYPE, "application/zip")
                put(
                    MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DOWNLOADS
                )
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }

            val contentResolver = activity.contentResolver
            val uri =
                contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)

            if (uri != null) {
                contentResolver.openOutputStream(uri)?.use { outputStream ->
                    sourceFile.inputStream().use { inputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }

                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                contentResolver.update(uri, values, null, null)

                uri
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * The returned URI still comes from the FileProvider, so its configured paths must include
     * public Downloads. Otherwise getUriForFile throws and null is returned.
     */
    private fun copyToPublicDownloadsLegacy(activity: Activity, sourceFile: File): Uri? {
        return try {
            val downloadsDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            if (!downloadsDir.exists()) {
                downloadsDir.mkdirs()
            }

            val targetFile = File(downloadsDir, sourceFile.name)
            // A file of the same name already in Downloads is replaced.
            sourceFile.copyTo(targetFile, overwrite = true)

            FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.fileprovider",
                targetFile
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
