/*
 * Finishes a successful upload on the preview fragment. It reports a result carrying the uploaded
 * URL through the bridge callback, re-enables the right button, and caches the result under the
 * video path so a repeat tap reuses it.
 */
package com.sybelio.library.takevideo

import android.widget.TextView

import com.sybelio.library.takevideo.bean.VideoUploadCallBackBean
import com.sybelio.library.takevideo.bridge.TakeVideoScoreBridge

internal class SubmitRequestSuccessRunnable(private val listener: SubmitAliCallbackListener, private val url: String) : Runnable {

    override fun run() {
        // Does nothing once the host activity is gone or finishing.
        if (listener.frg.activity != null && !listener.frg.activity!!.isFinishing) {
            listener.frg.mDialog?.dismiss()
            listener.frg.mDialog?.setLoadingText("文件上传中...")
            val uploadVideoCallbackBean = VideoUploadCallBackBean(2, url, "上传成功", url)
            TakeVideoScoreBridge.takeVideoBridgeCallback?.videoBridgeCallback(listener.localCallBackBean, uploadVideoCallbackBean)
            listener.frg.requireView().findViewById<TextView>(R.id.previewControlRight).isEnabled = true
            listener.frg.uploadSuccessMap[listener.videoPath] = uploadVideoCallbackBean
        }
    }
}
