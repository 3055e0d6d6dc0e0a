package com.sybelio.expandhomework

import android.Manifest
import com.cloud.permission.library.MixPermission
import com.sybelio.expandhomework.helper.BottomDialogHelper
import com.sybelio.view.toast.YQZYToast

/**
 * 申请相机或麦克风权限
 */
class VideoPermissionListener(val activity: EPHomeworkInputActivity, val camera: Boolean) : BottomDialogHelper.DialogActionListener{
    /**
     * Requests one runtime permission, chosen by the camera flag, when the dialog's next button is
     * clicked. The grant and denial actions read that same flag back from this listener.
     */
    override fun nextBtnClick() {

        // With camera true the request is for CAMERA, and GrantedVideoAction then calls
        // videoPermission(false). With camera false it is for RECORD_AUDIO.
        val str :String = if (camera) { Manifest.permission.CAMERA } else { Manifest.permission.RECORD_AUDIO }
        /**
         * 请求权限
         */
        MixPermission.with(activity)
                .runtime()
                .permission(str)
                .onGranted(GrantedVideoAction(this))
                .onDenied(DeniedVideoAction (this)).start()
    }

    /**
     * Closing the dialog makes no request and only shows a toast that names the permission which
     * may have been refused.
     */
    override fun closeBtnClick() {
        if (camera) {
            YQZYToast.getCustomToast("您可能拒绝了相机权限").show()
        } else {
            YQZYToast.getCustomToast("您可能拒绝了麦克风权限").show()
        }
    }
}
