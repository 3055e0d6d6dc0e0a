/*
 * Shows a denial toast chosen by the listener's camera flag: a camera message when it is true and
 * a microphone message when it is false.
 */
package com.sybelio.expandhomework

import com.cloud.permission.library.Action
import com.sybelio.view.toast.YQZYToast

/**
 * 拒绝权限
 */
class DeniedVideoAction(val listener: VideoPermissionListener) : Action<List<String>> {
    override fun onAction(data: List<String>?) {
        if (listener.camera) {
            YQZYToast.getCustomToast("请检查相机权限").show()
        } else {
            YQZYToast.getCustomToast("请检查麦克风权限").show()
        }
    }
}
