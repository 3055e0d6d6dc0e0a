/*
 * Sends compress progress 1 before log collection begins.
 */
package com.sybelio.library.callbacklog

/**
 * 上报收集日志开始
 */
internal fun ILogCallBackUploacInfoInterface.reportCollecting() {
    onProgress(
        "compress",
        1,
        "准备收集日志..."
    )
}
