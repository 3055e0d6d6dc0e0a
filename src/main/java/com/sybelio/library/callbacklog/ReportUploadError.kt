/*
 * Sends an error step at -1 with the message, then a real-time app_log event with etc.s0 set to
 * false.
 */
package com.sybelio.library.callbacklog

import com.sybelio.logger.upload.LogHandlerManager
import org.json.JSONObject

/**
 * 上报错误状态
 */
internal fun ILogCallBackUploacInfoInterface.reportUploadError(message: String) {
    onProgress(
        "error",
        -1,
        "上传失败: $message"
    )
    try {
        val params = mutableMapOf<String, Any>()
        val etcObj = JSONObject()
        etcObj.put("s0", "false")
        params["etc"] = etcObj

        LogHandlerManager.onEventRealTime("app_log", "app_log", params)
    }catch (t:Throwable){
        t.printStackTrace()
    }
}
