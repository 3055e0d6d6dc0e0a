/*
 * Reports a failed upload to the bridge's callback with status 3, a null url and the error text.
 * It does nothing if the host activity is finishing, and it closes the loading dialog first.
 */
package com.sybelio.library.takevideo.bridge

import com.sybelio.library.takevideo.bean.VideoUploadCallBackBean

internal class RequestErrorRunnable(private val listener: UploadAliOssListener, private val error: String) : Runnable {
    override fun run() {
        if (listener.bridge.mActivity!!.isFinishing) {
            return
        }
        listener.bridge.mDialog.dismiss()
        val videoUploadCallBackBean = VideoUploadCallBackBean(3, null, error)
        listener.bridge.mCallback?.videoBridgeCallback(listener.localCallBackBean, videoUploadCallBackBean)
    }

}
