/*
 * Declares a progress listener for log compression and upload, where callers pass one of the
 * companion string constants as the type.
 */
package com.sybelio.library.callbacklog

/**
 * 日志打包压缩上报的监听回调接口
 */
interface ILogCallBackUploacInfoInterface {

    companion object{
        const val TYPE_COMPRESS = "compress"
        const val TYPE_UPLOAD = "upload"
        const val TYPE_ERROR = "error"
    }
    /**
     * 回调
     * type 为 compress、upload 或 error
     */
    fun onProgress(type: String, progress: Int, message: String, filePath: String = "")

}
