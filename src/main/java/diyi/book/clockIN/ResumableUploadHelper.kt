/*
 * Uploads a local video or image file to OSS storage under a key that includes the current day,
 * can abort an in-flight resumable video upload, and deletes a stored object by cutting its URL at
 * a folder prefix. Video uploads keep their subscription, generated file name and object key in
 * object-level fields. This lets stopUploadFile abort the same object, and a new ossSendVideo call
 * cancels the previous subscription first. Every request runs on the io scheduler and reports back
 * on the main thread through optional callbacks.
 */
package diyi.book.clockIN

import android.content.Context

import com.brirafen.tools.app.ActivityUtil
import com.brirafen.tools.extension.getFileSuffix
import com.brirafen.tools.utils.CommonLogger
import com.brirafen.tools.utils.Logger
import com.brirafen.tools.utils.StringUtil
import com.brirafen.tools.utils.UserUtils

import core.oss.tools.OssLubanImageUploadUtil
import core.oss.tools.OssResumeUploadHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import jalrorix.commonlib.event.OssEvent
import jalrorix.commonlib.model.OssModuleUploadBaseModel

/**
 * OSS上传
 */
object ResumableUploadHelper {
    private const val TAG = "ResumableUploadHelper"
    /**
     * Folder prefix for video keys, and also the marker deleteFile searches for in a video URL.
     */
    val OBJ_KEY_VIDEOS = "sdk/videos/dy_clockin"

    val OBJ_KEY_IMAGES = "sdk/imgs/dy_clockin"
    /**
     * 1024 * 1024 * 50 = 52,428,800 bytes.
     */
    val FILE_MAX = 1024 * 1024 * 50L
    /**
     * 追加任务
     */
    var updateDisposableTask: Disposable? = null

    /**
     * The name and key below are written by ossSendVideo and read by stopUploadFile. They keep
     * their values after an upload ends, so a later stop reuses the last pair.
     */
    private var uploadingFileName: String? = null

    private var uploadingObjKey: String? = null

    fun ossSendVideo(
        path: String,
        objKeySuffix: String?,
        context: Context,
        failCallback: (() -> Unit)?,
        progressCallback: ((current: Long, total: Long) -> Unit)?,
        successCallback: ((netUrl: String) -> Unit)?
    ) {
        // An empty path or a missing file returns silently, without invoking any callback.
        if (!StringUtil.stringIsNotEmpty(path)) {
            return
        }
        val file = File(path)
        if (!file.exists()) return
        UserUtils.getUserId()
        CommonLogger.commonLogger("ossSendVideo------->", path)
        // Only one video subscription is tracked, so starting a new upload disposes the previous
        // one.
        cancelDisposable()
        // The name is suffix + random UUID + file suffix; a null objKeySuffix is concatenated as
        // the text null.
        val fileName = objKeySuffix + UUID.randomUUID() + file.getFileSuffix()
        val fmt = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
        val date_path = fmt.format(Date())
        // The key embeds today's date as yyyy/MM/dd, so uploads from different days go to
        // different folders.
        val objKey = "$OBJ_KEY_VIDEOS/${date_path}/Android"
        uploadingFileName = fileName
        uploadingObjKey = objKey
        updateDisposableTask = OssResumeUploadHelper.uploadFileToResumeOss(
            ActivityUtil.getApplication() as Context,
            path,
            OssModuleUploadBaseModel(),
            objKey,
            fileName
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Logger.e("ossSendVideo ==upload==success=netUrl==" + it.netUrl)
                    // One stream emits both progress and result events, and the event type picks
                    // which callback fires; any other type is ignored.
                    if (it.type == OssEvent.OssEventType.RESULT) {
                        successCallback?.invoke(it.netUrl)
                    } else if (it.type == OssEvent.OssEventType.PROGRESS) {
                        progressCallback?.invoke(it.current, it.total)
                    }
                },
                { e ->
                    if (e.message != "1001") {
                        Logger.e("ossSendVideo zipAlreadyImage---->" + e)
                        Logger.e("ossSendVideo 错题上传异常：" + e.message)
                    }
                    failCallback?.invoke()
                    Logger.e("ossSendVideo 断点续传上传异常：" + e.message)
                }
            )
    }

    //销毁
    fun cancelDisposable() {
        // Only a live subscription is disposed and cleared; an already disposed one stays in the
        // field.
        if (updateDisposableTask != null && updateDisposableTask?.isDisposed == false) {
            updateDisposableTask?.dispose()
            updateDisposableTask = null
        }
    }

    /**
     * 暂停上传
     */
    fun stopUploadFile(path: String, objKeySuffix: String?) {
        if (!StringUtil.stringIsNotEmpty(path)) {
            return
        }
        val file = File(path)
        if (!file.exists()) return
        // Disposing first stops further progress or result callbacks from reaching the caller once
        // the abort is sent.
        cancelDisposable()
        UserUtils.getUserId()
        // If no video upload has recorded a name, a fresh UUID name and today's key are used
        // instead.
        val fileName = uploadingFileName ?: (objKeySuffix + UUID.randomUUID() + file.getFileSuffix())
        val fmt = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
        val date_path = fmt.format(Date())
        val objKey = uploadingObjKey ?: "$OBJ_KEY_VIDEOS/${date_path}/Android"
        CommonLogger.commonLogger("stopUploadFile fileName $fileName ")
        // The abort combines the upload id held by OssResumeUploadHelper with the key and name
        // chosen above.
        OssResumeUploadHelper.uploadFileToResumeOssAbortMultipart(
            ActivityUtil.getApplication() as Context,
            OssResumeUploadHelper.uploadId,
            objKey,
            fileName
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Logger.e("stopUploadFile ==upload==success=netUrl==")
                },
                { e ->
                    if (e is Throwable) {
                        Logger.e("stopUploadFile 断点续传上传异常：" + e.message)
                    } else {
                        Logger.e("stopUploadFile 断点续传上传异常：" + e)
                    }
                }
            )
    }


    /**
     * 删除OSS视频图片 isVideo true 取video文件夹否则 images文件夹
     */
    fun deleteFile(path: String, isVideo: Boolean) {
        if (!StringUtil.stringIsNotEmpty(path)) {
            return
        }
        val objKey = if (isVideo) OBJ_KEY_VIDEOS else OBJ_KEY_IMAGES
        // Example: ".../sdk/imgs/dy_clockin/X/y.jpg" splits into key "/X/y.jpg", which keeps its
        // leading slash and is sent alongside the folder prefix.
        if (!path.contains(objKey)) return
        val split = path.split(objKey)
        val key = if (split.size > 1) split[1] else ""
        // When the prefix ends the path, the key is empty and no delete request is made.
        if (!StringUtil.stringIsNotEmpty(key)) return
        OssResumeUploadHelper.uploadFileToDelete(
            ActivityUtil.getApplication() as Context,
            objKey,
            key
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Logger.e("deleteFile ==upload==success=netUrl==")
                },
                { e ->
                    if (e is Throwable) {
                        Logger.e("deleteFile 断点续传上传异常：" + e.message)
                    } else {
                        Logger.e("deleteFile 断点续传上传异常：" + e)
                    }
                }
            )

    }

    /**
     * failCallback defaults to an empty lambda, so callers may omit it.
     */
    fun ossSendImage(
        path: String,
        objKeySuffix: String?,
        failCallback: (() -> Unit)? = {},
        successCallback: ((netUrl: String) -> Unit)?
    ) {
        if (!StringUtil.stringIsNotEmpty(path)) {
            return
        }
        val file = File(path)
        if (!file.exists()) return
        UserUtils.getUserId()
        val fileName = objKeySuffix + UUID.randomUUID() + file.getFileSuffix()
        val fmt = SimpleDateFormat("yyyy/MM/dd", Locale.CHINA)
        val date_path = fmt.format(Date())
        val objKey = "$OBJ_KEY_IMAGES/${date_path}/Android"
        CommonLogger.commonLogger("ossSendImage------->", path)
        // Image uploads are not stored in updateDisposableTask, so cancelDisposable and
        // stopUploadFile do not affect them.
        OssLubanImageUploadUtil.uploadFileToOss(
            ActivityUtil.getApplication() as Context,
            filePath = path,
            inputModule = OssModuleUploadBaseModel(),
            objKey = objKey,
            fileName = fileName
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Logger.e(" ossSendImage ==upload==success=netUrl==" + it.netUrl)
                    // The local file is deleted before successCallback runs, so the caller cannot
                    // reuse the path afterwards.
                    if (file.exists()) {
                        file.delete()
                    }
                    successCallback?.invoke(it.netUrl)
                },
                { e ->
                    failCallback?.invoke()
                    Logger.e("ossSendImage 图片上传异常：" + e.message)
                }
            )
    }
}
