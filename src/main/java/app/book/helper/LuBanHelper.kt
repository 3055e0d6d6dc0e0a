/*
 * Compresses photos with the Luban library, uploads images to OSS, rotates bitmaps and writes them
 * to disk as JPEG. Compressed files go to the directory from PhotoConfig.getPhotoZipPath.
 * zipAlreadyImage works asynchronously and reports through a callback, while zipImg blocks and
 * returns a path. ossSendImage picks an object key and a random file name, uploads on the IO
 * scheduler and reports the outcome on the main thread.
 */
package app.book.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.text.TextUtils
import com.brirafen.tools.app.ActivityUtil
import com.brirafen.tools.utils.Logger
import core.oss.refactor.OssUploadRefactorUtil
import diyi.book.callback.OssUploadCallback
import diyi.book.clockIN.PhotoConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import jalrorix.commonlib.model.OssModuleUploadRefactorBaseModel
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener
import top.zibin.luban.OnRenameListener

/**
 * 鲁班
 */
object LuBanHelper {
    /**
     * Plain in-memory map filled through putValue.
     */
    val mMap = HashMap<String, String>()
    val OBJ_KEY = "wrong_exercise/eraser"
    val OBJ_KEY_IMAGE_CLOCK = "sdk/imgs/dy_clockin"
    val FILE_NAME_FORMART = "%s.%s"
    val FILE_NAME_FORMART2 = "%s_%s.%s"


    /**
     * count starts at the number of paths and drops on each success or error. The listener
     * therefore runs once, after every image has finished either way.
     */
    fun zipAlreadyImage(context: Context, url: List<String>, listener: () -> Unit) {
        val mZipList = ArrayList<String>()
        var count = url.size
        Luban.with(context)
                .load(url)
                .ignoreBy(1)
                .setCompressListener(object : OnCompressListener {
                    //设置回调
                    override fun onStart() {}
                    override fun onSuccess(file: File) {
                        count--

                        mZipList.add(file.absolutePath)
                        if (count == 0) {

                            listener()

                        }
                    }

                    override fun onError(e: Throwable) {
                        count--

                        if (count == 0) {
                            "压缩失败" + e
                            listener()
                        }
                    }
                })
                .setRenameListener(FileNameRenamer())
                .setTargetDir(PhotoConfig.getPhotoZipPath(context)!!.absolutePath)//压缩后图片位置
                .launch()
    }

    /*压缩后的文件名*/
    private class FileNameRenamer : OnRenameListener {
        /**
         * Keeps only the last path segment, so "/a/b/c.jpg" is written as "c.jpg" in the target
         * directory.
         */
        override fun rename(filePath: String): String {
            val pathArr = filePath.split("/")
            return pathArr[pathArr.size - 1]
        }
    }

    /**
     * Compresses "<photo dir>/<fileName>.jpeg" on the calling thread, writes it under the same
     * name in the compressed-photo directory and returns that path.
     */
    fun zipImg(context: Context, fileName: String): String {

        val compressedImage = Luban.with(context)
                .load(PhotoConfig.getPhotoPath(context)!!.absolutePath + "/" + fileName + ".jpeg")
                .setRenameListener {
                    return@setRenameListener fileName + ".jpeg"
                }
                .setTargetDir(PhotoConfig.getPhotoZipPath(context)!!.absolutePath).get().get(0)
        return compressedImage.absolutePath

    }

    fun putValue(key: String, value: String) {
        mMap.put(key, value)
    }

    /**
     * Decodes only the image header to read its MIME type. PNG and JPEG map to "png" and "jpeg",
     * any other type is returned as the raw MIME string, and null means the type could not be
     * read.
     */
    private fun guessMimeType(filePath: String): String? {
        var type: String?=null
        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            BitmapFactory.decodeFile(filePath, options)
            type = options.outMimeType

            if ("image/png" == type) {
                type = "png"
            }else  if ("image/jpeg" == type) {
                type = "jpeg"
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }

        return type
    }



    /**
     * 上传图片
     * @param bookId  往后加
     */
    fun ossSendImage(path: String, context: Context, listener: OssUploadCallback, bookId: String? = null, isClockExamPaper: Boolean = false) {
        var photoType = guessMimeType(path)
        // Unreadable types fall back to the "jpeg" extension.
        photoType = if (photoType.isNullOrEmpty()) "jpeg" else photoType
        // Names are "<uuid>.<ext>", or "<uuid>_<bookId>.<ext>" when a book id is given.
        val photoName = if (bookId == null) String.format(FILE_NAME_FORMART, UUID.randomUUID(), photoType) else String.format(FILE_NAME_FORMART2, UUID.randomUUID(), bookId, photoType)
        // Exam-paper clock-in images go under a year/month/day folder ending in "Android".
        // Everything else shares OBJ_KEY.
        val objectKey = if (isClockExamPaper) {
            val filePath = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(Date())
            "$OBJ_KEY_IMAGE_CLOCK/$filePath/Android"
        } else {
            OBJ_KEY
        }
        OssUploadRefactorUtil.uploadFileToOss(ActivityUtil.getApplication(), path, OssModuleUploadRefactorBaseModel(), objectKey, photoName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bean ->
                listener.ossSendSuccess(bean)
                Logger.e("==upload==success=netUrl==" + bean.netUrl)
            }, { throwable ->
                if (!TextUtils.equals(throwable.message, "1001")) {
                    listener.ossSendError()
                    Logger.e("zipAlreadyImage---->$throwable")
                    Logger.e("错题上传异常：" + throwable.message)
                }

            })

    }

    //旋转图片
    fun rotateImage(mBitmap: Bitmap?, rotate: Int): Bitmap? {
        var mBitmap = mBitmap
        // rotate counts quarter turns, so 1 means 90 degrees. Zero or a null bitmap returns the
        // input as it is, and otherwise a new rotated bitmap is returned.
        if (rotate != 0 && null != mBitmap) {
            val matrix = Matrix()
            matrix.postRotate(rotate * 90.toFloat())
            mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.width, mBitmap.height, matrix, false)
        }
        return mBitmap
    }

    /**
     * Writes JPEG at quality 100. Failures are only printed, so the caller cannot tell whether the
     * file was written, and the finally block closes the stream if the write threw.
     */
    fun saveBitmapIntoLocation(srcBitmap: Bitmap, mPath: String) {
        var fos: FileOutputStream? = null
        try {
            val file = File(mPath)
            fos = FileOutputStream(file)
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (fos != null) {
                try {
                    fos.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

    }
}
