/*
 * Maps an upload percent onto 40..100: 50% gives 40 + 30 = 70.
 */
package com.sybelio.library.callbacklog

/**
 * 上报上传进度
 */
internal fun ILogCallBackUploacInfoInterface.reportUploadProgress(percent: Int) {
    val uploadProgress = 40 + (percent * 0.6).toInt()
    onProgress(
        "upload",
        uploadProgress,
        "上传中"
    )
}
