/*
 * Prepares images and other files and hands them to the shared CommonAliUploadNewManager singleton
 * for upload. Results go back through UploadProgressCallback, with code 1 carrying the URL and
 * code 3 carrying a failure message. Image uploads take one of three routes. A base64 data URI is
 * decoded and rewritten as a JPEG in the cache directory. A local path is recompressed into the
 * temp directory, unless the ratio is 100. For each upload the singleton is configured in a fixed
 * order: params, file name, id and listener, and only then requestAliUploadParams. An optional
 * loading dialog, gated by isShowLoading, follows upLoadFile progress through a main-looper
 * handler.
 */
package com.sybelio.upload

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Base64

import com.sybelio.aliupload.CommonAliUploadNewManager
import com.sybelio.download.CacheManager
import com.sybelio.logger.YrLogger
import com.sybelio.upload.callback.UploadProgressCallback
import com.sybelio.upload.view.UpLoadLoadingDialog
import com.sybelio.utils.BitmapUtils
import com.sybelio.utils.FileUtils
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast

import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.UUID

object UpLoadFileManager {

    /**
     * False by default, so the dialog methods do nothing until setShowLoading(true);
     * showLoadingDialog also resets it to false when given no live Activity, which disables the
     * dialog for later uploads too.
     */
    private var isShowLoading = false
    /**
     * Bound to the main looper so that progress posted by setLoadingProgress, from whatever thread
     * calls it, reaches the dialog on the UI thread.
     */
    var handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1001 -> {
                    // Only what 1001 is handled; obj is the Int progress boxed by
                    // setLoadingProgress.
                    if (mLoading != null) mLoading!!.setLoadingPro(msg.obj as Int)
                }
            }
        }
    }

    //压缩URL图片
    fun upLoadImage(
        imageData: String?,
        bucketConfigName: String,
        directory: String,
        listener: UploadProgressCallback,
        compressRatio: Int
    ) {
        // Empty input shows a toast and reports code 3 without touching the upload manager.
        if (Utils.isStringEmpty(imageData)) {
            YQZYToast.getCustomToast("数据为空").show()
            listener.callBack(3, "imageData is Empty")
            return
        }
        // Case-insensitive data URI check, e.g. "DATA:image/png;base64,..."; anything else is
        // treated as a local file path.
        if (imageData!!.lowercase(Locale.getDefault()).startsWith("data:image")) {
            try {
                // Takes the text after the first "base64"; if the marker is absent, the [1] index
                // throws and is reported as exception1.
                val bitmapArray =
                    Base64.decode(imageData.split("base64").toTypedArray()[1], Base64.DEFAULT)
                // decodeByteArray returns null for undecodable bytes, and saveBitmap then returns
                // an empty path.
                val path =
                    saveBitmap(BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.size), compressRatio)
                val file = File(path)
                // An empty path means saveBitmap wrote nothing, so the message reads " is Empty".
                if (!Utils.isStringEmpty(path)) {
                    uploadImage(path, directory, file.name, listener, bucketConfigName)
                }else{
                    listener.callBack(3, path+" is Empty")
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                listener.callBack(
                    3,
                    "exception1:" + Utils.getMessageInfoFromThrowable(e)
                )
            }
        } else {
            try {
                // At ratio 100 no recompression happens and the source file is uploaded under its
                // own name.
                if (compressRatio == 100) {
                    val fileName = File(imageData).name
                    uploadImage(imageData, directory, fileName, listener, bucketConfigName) ;
                    return
                }
                // 设置上传时的文件名的路径和名字
                val compressFilePath: File? =
                    CacheManager.getInstance().getTmpDirectory()
                // Millis followed by a dashless 32-hex-digit UUID, so compressions started in the
                // same millisecond still get distinct names.
                val fileName: String =
                    java.lang.String.valueOf(System.currentTimeMillis()) + UUID.randomUUID()
                        .toString().replace("-", "") + ImageSuffixConstants.JPG_SUFFIX
                var resultFile: File? = null
                resultFile = File(compressFilePath, fileName)
                val filePath = resultFile.absolutePath
                // 压缩图片
                val status= BitmapUtils.compressFile(
                    imageData, filePath,
                    Bitmap.CompressFormat.JPEG, compressRatio
                )
                // 如果压缩失败，那么不用压缩
                if (status?.exception != null && status.error != null) {
                    val fileName = resultFile.name
                    uploadImage(imageData, directory, fileName, listener, bucketConfigName) ;
                } else {
                    val file = File(filePath)
                    val fileName = file.name
                    uploadImage(filePath, directory, fileName, listener, bucketConfigName) ;
                }
            } catch (e: java.lang.Exception) {
                // No stack trace is printed here; failures become code 3 prefixed with
                // "exception2:".
                listener.callBack(
                    3,
                    "exception2:" + Utils.getMessageInfoFromThrowable(e)
                )
            }
        }

    }

    /**
     * Wires one path-based upload and maps its callbacks: success gives code 1 with the URL,
     * progress passes through, and an error gives code 3 with the code appended. For example,
     * "timeout" and 408 give "timeout408". The loading dialog is not touched.
     */
    private fun uploadImage(
        imagePath: String?,
        directory: String,
        fileName: String?,
        listener: UploadProgressCallback,
        bucketConfigName: String
    ) {
        CommonAliUploadNewManager.getInstance().initUploadParams(imagePath, directory)
        CommonAliUploadNewManager.getInstance().setUploadFileName(fileName)
        // The current id is the start time in millis as text.
        CommonAliUploadNewManager.getInstance().setCurrentId(System.currentTimeMillis().toString())
        CommonAliUploadNewManager.getInstance()
            .setAliCallBackListener(object : CommonAliUploadNewManager.AliCallbackListener {
                override fun requestSuccess(key: String, url: String) {
                    listener.callBack(1, url)
                }

                override fun requestOnProgress(vauleCurrent: Int) {
                    listener.progress(vauleCurrent)
                }

                override fun requestError(errorCode: Int, errorCodeMessage: String) {
                    listener.callBack(3, errorCodeMessage + errorCode)
                }
            })
        // Called last so the name, id and listener set above are already in place when the request
        // starts.
        CommonAliUploadNewManager.getInstance().requestAliUploadParams(bucketConfigName)
    }

    /**
     * 保存获取的 Bitmap 图片在 SD 卡中，并返回路径
     *
     * @param mBitmap
     * @return String
     */
    private fun saveBitmap(mBitmap: Bitmap?, compressRatio: Int): String {
        // Stays empty unless the bitmap was written to the file, which the caller reads as
        // failure.
        var UoughtJpgPath = ""
        // Names use millis only, so two saves in the same millisecond target the same file.
        val cacheDirectory: File? = CacheManager.getInstance().getCacheDirectory()
        var fileOutputStream: FileOutputStream? = null
        try {
            val cachedFile = File(
                cacheDirectory,
                java.lang.String.valueOf(System.currentTimeMillis()) + ImageSuffixConstants.JPG_SUFFIX
            )
            // Missing parent directories are created before the file, since the cache directory
            // may not exist yet.
            if (!cachedFile.exists()) {
                cachedFile.getParentFile().mkdirs()
                cachedFile.createNewFile()
            }
            fileOutputStream = FileOutputStream(cachedFile)
            //清晰度（0-100）
            if (mBitmap?.compress(Bitmap.CompressFormat.JPEG, compressRatio, fileOutputStream) == true) {
                UoughtJpgPath = cachedFile.absolutePath
            }
            fileOutputStream.flush()
            fileOutputStream.close()
        } catch (e: java.lang.Exception) {
            // Any I/O failure returns the path as set so far, normally empty.
            return UoughtJpgPath
        }
        return UoughtJpgPath
    }

    /**
     * base64,  获取fileType和额外参数。
     * 普通base64文件上传。
     *
     * @param imageData
     * @param bucketConfigName
     * @param directory
     * @param fileType
     * @param callBack
     */
    fun upLoadFile(
        imageData: String,
        bucketConfigName: String,
        directory: String,
        fileType: String,
        callBack: UploadProgressCallback,
        context: Context? = null
    ) {
        // Base64 route, where fileType becomes the extension: "pdf" gives "<millis>.pdf".
        upLoadFile(context, imageData, bucketConfigName, directory, callBack, false, fileType)
    }

    /**
     * 文件地址上传。
     *
     * @param filePath
     * @param bucketConfigName
     * @param directory
     * @param callBack
     */
    fun upLoadFile(
        context: Context?,
        filePath: String,
        bucketConfigName: String,
        directory: String,
        callBack: UploadProgressCallback
    ) {
        // Path route, where the uploaded name is the millis, an underscore and the file name from
        // FileUtils.
        upLoadFile(context, filePath, bucketConfigName, directory, callBack, true)
    }

    /**
     * @param imageData
     * @param bucketConfigName
     * @param directory
     * @param callBack
     * @param fileType         base64,时不为空
     */

    private fun upLoadFile(
        context: Context? = null,
        imageData: String,
        bucketConfigName: String,
        directory: String,
        callBack: UploadProgressCallback,
        isNormal: Boolean,
        fileType: String? = null
    ) {
        // Unlike upLoadImage, empty data only shows a toast; the callback is never called and no
        // dialog appears.
        if (Utils.isStringEmpty(imageData)) {
            YQZYToast.getCustomToast("数据为空").show()
            return
        }
        // Shown before decoding so the decode failure below can dismiss it.
        showLoadingDialog(context);
        val fileName: String
        if (isNormal) {
            CommonAliUploadNewManager.getInstance().initUploadParams(imageData, directory)
            fileName = System.currentTimeMillis().toString() + "_" + FileUtils.getFileName(imageData)
        } else {
            val dataBytes = try {
                // Splitting on "base64," drops the data URI header; input without that marker
                // throws on [1] and becomes exception3.
                Base64.decode(imageData.split("base64,").toTypedArray()[1], Base64.DEFAULT)
            } catch (e: java.lang.Exception) {
                dismissLoadingDialog()
                callBack.callBack(3, "exception3:" + Utils.getMessageInfoFromThrowable(e))
                return
            }
            // Raw bytes, not a path, are handed to the manager on this route.
            CommonAliUploadNewManager.getInstance().initUploadParams(dataBytes, directory)
            fileName = System.currentTimeMillis().toString() + "." + fileType
        }
        CommonAliUploadNewManager.getInstance().setUploadFileName(fileName)
        CommonAliUploadNewManager.getInstance().setCurrentId(System.currentTimeMillis().toString())
        CommonAliUploadNewManager.getInstance()
            .setAliCallBackListener(object : CommonAliUploadNewManager.AliCallbackListener {
                override fun requestSuccess(key: String, url: String) {
                    // The callback runs before the dialog is dismissed.
                    callBack.callBack(1, url)
                    dismissLoadingDialog()
                }

                override fun requestOnProgress(vauleCurrent: Int) {
                    // Logged with the file name as tag, then sent to both the caller and the
                    // dialog.
                    YrLogger.d(fileName, vauleCurrent.toString())
                    callBack.progress(vauleCurrent)
                    setLoadingProgress(vauleCurrent)
                }

                override fun requestError(errorCode: Int, errorCodeMessage: String) {
                    // Only the message is reported here, without the error code that uploadImage
                    // appends.
                    callBack.callBack(
                        3, errorCodeMessage
                    )
                    dismissLoadingDialog()
                }
            })
        CommonAliUploadNewManager.getInstance().requestAliUploadParams(bucketConfigName)
    }

    var mLoading: UpLoadLoadingDialog? = null
    private var mLoadingActivity: Activity? = null
    private fun showLoadingDialog(context: Context?) {
        if(!isShowLoading){
            return;
        }
        // A non-Activity or finishing context turns the dialog off for later uploads until
        // setShowLoading(true) is called again.
        if (context !is Activity || context.isFinishing) {
            isShowLoading = false
            return
        }
        // Closes any dialog still showing and clears queued progress messages from a previous
        // upload.
        dismissLoadingDialog()

        // Built once per Activity and reused for later uploads from it.
        if (mLoading == null || mLoadingActivity !== context) {
            mLoading = UpLoadLoadingDialog.Builder(context)
                .setCancelable(false)
                .setMessage("正在上传...").create()
            mLoadingActivity = context
        }
        // Progress is reset because a reused dialog may still hold the last upload's value.
        mLoading!!.setLoadingPro(0);
        // Checked again right before show, so a dialog is never shown over a finishing Activity.
        if (!context.isFinishing) {
            mLoading!!.show()
        }
    }

    fun setShowLoading(isShowLoading: Boolean){
        this.isShowLoading = isShowLoading;
    }

    fun setLoadingProgress(progress: Int) {
        if(!isShowLoading){
            return;
        }
        // Posted instead of set directly so setLoadingPro runs on the main looper.
        val msg = Message()
        msg.what = 1001
        msg.obj = progress
        handler.sendMessage(msg)
    }

    fun dismissLoadingDialog() {
        if(!isShowLoading){
            return;
        }
        if (mLoading != null) {
            if (mLoading!!.isShowing()) {
                mLoading!!.dismiss()
            }
        }
        // Clears queued 1001 messages so none update the dialog after it is dismissed.
        handler.removeCallbacksAndMessages(null)
    }

}
