package com.sybelio.library.callbacklog

import com.sybelio.aliupload.CommonAliUploadNewManager

/**
 * Uploads one file of the log collection to an OSS bucket through the app's OSS upload
 * (CommonAliUploadNewManager): the object is dir/remote name, or dir/prefix_file name when no
 * remote name is set. The callback is told the progress and the result on the main thread.
 */
class AliyunOssUploader {

    interface UploadCallback {
        fun requestError(code: Int, message: String?)
        fun requestSuccess(taskId: String, url: String)
        fun requestOnProgress(progress: Int)
    }

    private var filePath: String? = null
    private var dir: String? = null
    private var prefix: String? = null
    private var remoteFileName: String? = null
    private var callback: UploadCallback? = null

    fun setFileNamePrefix(prefix: String?) {
        this.prefix = prefix
    }

    fun uploadFileToDir(filePath: String, dir: String) {
        this.filePath = filePath
        this.dir = dir
    }

    fun setRemoteFileName(name: String?) {
        remoteFileName = name
    }

    fun setUploadCallback(callback: UploadCallback?) {
        this.callback = callback
    }

    fun uploadFileToBucket(bucket: String) {
        val path = filePath ?: return
        val manager = CommonAliUploadNewManager.getInstance()
        manager.initUploadParams(path, dir)
        val name = remoteFileName
            ?: (if (prefix.isNullOrEmpty()) "" else prefix + "_") + java.io.File(path).name
        manager.setUploadFileName(name)
        val target = callback
        manager.setAliCallBackListener(object : CommonAliUploadNewManager.AliCallbackListener {
            override fun requestSuccess(key: String, url: String) {
                target?.requestSuccess(key, url)
            }

            override fun requestOnProgress(progress: Int) {
                target?.requestOnProgress(progress)
            }

            override fun requestError(errorCode: Int, errorMessage: String?) {
                target?.requestError(errorCode, errorMessage)
            }
        })
        manager.requestAliUploadParams(bucket)
    }
}
