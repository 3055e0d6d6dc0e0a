/*
 * Gets a Bitmap from an ImageView, writes bitmaps as JPEG files, and scales bitmaps by a Matrix.
 * bitMap2File names the file from an MD5 of the given name or from the current time. When no
 * folder is given, it uses a pdf/images folder under the storage returned by PreferenceUtil.
 * Bitmaps wider than 1190 pixels are shrunk through scaleBitmap before compression. A file that
 * already exists at that path is returned as it is, without being rewritten.
 */
package com.brirafen.tools.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

object BitmapTools {
    const val TAG = "BitmapTools"

    fun imageViewToBitmap(imageView: ImageView): Bitmap {
        val drawable: Drawable? = imageView.getDrawable()
        // Requires the ImageView to hold a BitmapDrawable; a null or other drawable makes this
        // cast throw.
        return (drawable as BitmapDrawable).bitmap
    }



    /**
     * 保存bitmap 到sd卡 生成文件 定制化 分辨率
     */
    @Throws(IOException::class)
    fun bitMap2File(bitmap: Bitmap, fileName : String?, filepath: String? = null): File {
        val selectedStorage = PreferenceUtil.getSelectedStorage()
        LOG.e("$TAG bitMap2File-------->", "start ")
        // Hashing means the same name always maps to the same path, which lets the exists check
        // below reuse an earlier file; a null or empty name gets a millisecond timestamp instead.
        var fileName = if (fileName.isNullOrEmpty()) {
            "" + System.currentTimeMillis() + ".jpg"
        } else {
            // 转换文件名为md5 值
            Md5Util.md5(fileName) + ".jpg"
        }
        val filename2 = fileName;
        var filepath = filepath
        if (!StringUtil.stringIsNotEmpty(filepath)) {
            filepath = "" + selectedStorage + File.separator + "pdf" + File.separator + "images"
        }

        val file = File(filepath, filename2)
        val absolutePath = file.absolutePath
        LOG.e("$TAG bitMap2File-------->", "  " + file.absolutePath)


        LOG.e("$TAG bitMap2File-------->", "orig  width " + bitmap.width + "  high " + bitmap.height)


        if (file.exists()) {
            return file
        }
        // 目录不存在时创建
        if (!File(filepath).exists()) {
            // Runs only when the target directory is missing, and passes the target file, not the
            // directory, to the FileUtil extension.
            with(FileUtil) { file.createFile() }
        }

        var out: FileOutputStream
        try {
            out = FileOutputStream(file)
            var bitmap1: Bitmap? = bitmap
            // Example: a 2380-pixel-wide bitmap gets scale 0.5 and is written 1190 wide with its
            // height halved, since both axes use one factor; narrower bitmaps keep their size.
            if (bitmap.width > 1190) {
                bitmap1 = scaleBitmap(bitmap, 1190.0f / bitmap.width)
            }

            LOG.e("$TAG bitMap2File-------->", "scaleBitmap  width " + bitmap1?.width + "  high " + bitmap1?.height)

            bitmap1?.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.flush()
            out.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            LOG.e("$TAG bitMap2File-------->", "end ")
            // Returning inside finally hands back the File whether or not the JPEG was written, so
            // the return value does not show success.
            return file
        }
    }


    /**
     * 缩放bitmap
     */
    fun scaleBitmap(srcBitmape: Bitmap, scale: Float): Bitmap? {
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        // The last argument, true, turns on filtering, which smooths the pixels when they are
        // resampled.
        return Bitmap.createBitmap(
            srcBitmape, 0, 0, srcBitmape.width, srcBitmape.height,
            matrix, true
        )
    }

    /**
     * 缩放bitmap
     */
    fun scaleBitmap(srcBitmape: Bitmap, scaleX: Float, scaleY: Float): Bitmap? {
        val matrix = Matrix()
        matrix.postScale(scaleX, scaleY)
        // A recycled source gives null here; the one-factor overload above has no such check.
        if (srcBitmape.isRecycled) {
            return null
        }
        return Bitmap.createBitmap(
            srcBitmape, 0, 0, srcBitmape.width, srcBitmape.height,
            matrix, true
        )
    }
}
