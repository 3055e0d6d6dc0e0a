/*
 * Sends compress progress 0 when there are no log files.
 */
package com.sybelio.library.callbacklog

/**
 * 上报无可压缩文件
 */
internal fun ILogCallBackUploacInfoInterface.reportNothingToCompress() {
    onProgress(
        "compress",
        0,
        "没有可压缩的日志文件"
    )
}
