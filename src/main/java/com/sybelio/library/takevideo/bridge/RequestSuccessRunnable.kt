/*
 * Handles a finished upload. It closes the loading dialog and hands the uploaded url, along with
 * the local result, to the bridge callback with status 2. It then deletes the matching file from
 * the download cache.
 */
package com.sybelio.library.takevideo.bridge

import com.sybelio.download.CacheManager
import com.sybelio.library.takevideo.utils.FileNameUtils
import com.sybelio.library.takevideo.utils.FileUtils
import com.sybelio.library.takevideo.bean.VideoUploadCallBackBean
import java.io.File

internal class RequestSuccessRunnable(private val listener: UploadAliOssListener, private val url: String) : Runnable {
    override fun run() {
        if (listener.bridge.mActivity!!.isFinishing) {
            return
        }
        listener.bridge.mDialog.dismiss()
        listener.bridge.mDialog.setLoadingText("文件上传中...")
        val videoUploadCallBackBean = VideoUploadCallBackBean(2, url, "上传成功", url)
        listener.bridge.mCallback?.videoBridgeCallback(listener.localCallBackBean, videoUploadCallBackBean)
        val cacheManager = CacheManager.getInstance()
        val cacheDir = cacheManager.cacheDirectory.absolutePath
        // Remove the cached copy of the uploaded file
        val cacheFilePath = cacheDir + "/" + FileNameUtils.getBaseName(listener.path) + "." + FileNameUtils.getExtension(listener.path)
        // The cache name is rebuilt from the base name and extension of the local path, so only a
        // cache entry with that exact file name is removed.
        if (File(cacheFilePath).exists()) {
            FileUtils.delete(cacheFilePath)
        }
    }

}
