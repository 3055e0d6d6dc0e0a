/*
 * Sends compress progress 5, where compressLogs' per-file range starts.
 */
package com.sybelio.library.callbacklog

/**
 * 上报压缩开始
 */
internal fun ILogCallBackUploacInfoInterface.reportCompressStart() {
    onProgress(
        "compress",
        5,
        "开始压缩..."
    )
}
