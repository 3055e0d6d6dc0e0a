/*
 * Two File extensions. The first returns the file name's suffix. The second takes a video frame
 * near time zero with MediaMetadataRetriever and saves it as a quality-100 JPEG in the cache
 * directory's framePicture folder. It then reports the image path and the width-to-height ratio in
 * a JsonObject. The object comes back empty if the file is missing, no frame is decoded, external
 * storage is not mounted, or any step throws.
 */
package com.brirafen.tools.extension

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Environment
import com.brirafen.tools.app.ActivityUtil
import com.brirafen.tools.utils.StringUtil
import com.google.gson.JsonObject
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

//获取文件后缀名
fun File.getFileSuffix(): String {
    return if (StringUtil.stringIsNotEmpty(name)) {
        //获取最后一个.出现的位置
        val index = name.lastIndexOf(".")
        // The suffix keeps its dot and comes from the last dot only: "a.tar.gz" gives ".gz", and a
        // name without a dot gives "".
        if (index >= 0) name.substring(index) else ""
    } else {
        ""
    }
}

/**
 * 获取视频文件的第一帧图片
 */
fun File.getFirstFrameInfo(): JsonObject {
    val file = this
    val returnInfo = JsonObject()
    val mediaMetadataRetriever: MediaMetadataRetriever = MediaMetadataRetriever()
    val sContext: Context = ActivityUtil.getApplication()
    // A missing file shows a toast and writes a log line, then returns the empty object.
    if (!file.exists()) {
        sContext.showShotToast("文件不存在")
        com.brirafen.tools.utils.Logger.d("${file.absolutePath} getFirstFrame 文件不存在！")
        return returnInfo
    }
    var bitmap: Bitmap? = null
    try {
        mediaMetadataRetriever.setDataSource(file.path)
        //获取视频文件第0微秒附近的帧图
        bitmap = mediaMetadataRetriever.getFrameAtTime(
                0
        )
        mediaMetadataRetriever.release()
        if (bitmap != null) {
            // Nothing is written unless external storage reports mounted, so returnInfo then stays
            // empty.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                var imgPath: String?
                val calendar: Calendar = GregorianCalendar()
                // The name starts with a one-second timestamp and gets a unique suffix, so each
                // call writes its own file.
                val nowTime = SimpleDateFormat(
                        "yyyyMMddHHmmss", Locale.getDefault()
                ).format(calendar.time)
                val path: String = sContext.cacheDir.absolutePath + "/framePicture/"
                val dirFile = File(path)
                //检测图片存放的文件夹是否存在，不存在的话 创建个
                if (!dirFile.exists()) {
                    dirFile.mkdirs()
                }
                val cacheFile = File.createTempFile(nowTime, ".jpg", dirFile)
                imgPath = cacheFile.absolutePath
                val fos =
                        FileOutputStream(cacheFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)

                // Integer division runs before the float division, so the ratio is cut to three
                // decimals: 1920 by 1080 gives 1920000 / 1080 = 1777, then 1.777.
                var ratio = bitmap.width * 1000 / bitmap.height / 1000f
                fos.flush()
                fos.close()
                returnInfo.addProperty("img_url", imgPath)
                returnInfo.addProperty("wh_ratio", ratio)
            }
        } else {
            com.brirafen.tools.utils.Logger.d("${file.absolutePath} getFirstFrame 获取视频缩略图失败")
        }
    } catch (e: Exception) {
        com.brirafen.tools.utils.Logger.d("${file.absolutePath} getFirstFrame 保存图片失败！${(e.message)}")
        e.printStackTrace()
    } finally {
        // The bitmap is recycled whether saving succeeded or failed.
        bitmap?.recycle()
    }
    return returnInfo
}
