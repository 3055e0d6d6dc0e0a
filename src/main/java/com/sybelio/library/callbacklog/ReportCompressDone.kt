/*
 * Sends compress progress 100 with the finished zip path.
 */
package com.sybelio.library.callbacklog

/**
 * 上报压缩完成
 */
internal fun ILogCallBackUploacInfoInterface.reportCompressDone(zipPath: String) {
    onProgress(
        "compress",
        100,
        "压缩完成",
        zipPath
    )
}
