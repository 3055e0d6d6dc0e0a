package com.sybelio.library.takevideo.bridge

import com.sybelio.aliupload.CommonAliUploadNewManager
import com.sybelio.library.takevideo.bean.VideoLocalCallBackBean

/**
 * Upload callback of one [TakeVideoBridge] upload: shows the progress on the bridge's dialog and
 * hands the result on to the bridge's callback on the UI thread.
 */
internal class UploadAliOssListener(internal val bridge: TakeVideoBridge, internal val localCallBackBean: VideoLocalCallBackBean, internal val path: String) : CommonAliUploadNewManager.AliCallbackListener {

    override fun requestSuccess(key: String?, url: String) {
        bridge.mActivity?.runOnUiThread(RequestSuccessRunnable(this, url))
    }

    override fun requestOnProgress(progress: Int) {
        bridge.mActivity?.runOnUiThread {
            if (bridge.mActivity?.isFinishing == false) {
                bridge.mDialog.setLoadingText("文件上传中...$progress%")
            }
        }
    }

    override fun requestError(errorCode: Int, errorMessage: String?) {
        bridge.mActivity?.runOnUiThread(RequestErrorRunnable(this, errorMessage ?: ""))
    }
}
