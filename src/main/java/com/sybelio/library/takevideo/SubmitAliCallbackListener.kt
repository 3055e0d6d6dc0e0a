package com.sybelio.library.takevideo

import android.widget.TextView

import com.sybelio.aliupload.CommonAliUploadNewManager
import com.sybelio.library.takevideo.bean.VideoLocalCallBackBean
import com.sybelio.view.toast.YQZYToast

/**
 * Upload callback of one [YQPreVideoFrg.submit]: shows the progress on the page's dialog and hands
 * the result on on the UI thread. A failed upload closes the dialog, tells the user, enables the
 * submit button again and lets the page react through callUploadError.
 */
internal class SubmitAliCallbackListener(internal val frg: YQPreVideoFrg, internal val localCallBackBean: VideoLocalCallBackBean?, internal val videoPath: String) : CommonAliUploadNewManager.AliCallbackListener {

    override fun requestSuccess(key: String?, url: String) {
        frg.activity?.runOnUiThread(SubmitRequestSuccessRunnable(this, url))
    }

    override fun requestOnProgress(progress: Int) {
        frg.activity?.runOnUiThread {
            if (frg.activity?.isFinishing == false) {
                frg.mDialog?.setLoadingText("文件上传中...$progress%")
            }
        }
    }

    override fun requestError(errorCode: Int, errorMessage: String?) {
        frg.activity?.runOnUiThread {
            if (frg.activity?.isFinishing == false && frg.view != null) {
                frg.mDialog?.dismiss()
                frg.mDialog?.setLoadingText("文件上传中...")
                YQZYToast.getCustomToast(if (errorMessage.isNullOrEmpty()) "上传失败" else errorMessage).show()
                frg.requireView().findViewById<TextView>(R.id.previewControlRight).isEnabled = true
                frg.callUploadError()
            }
        }
    }
}
