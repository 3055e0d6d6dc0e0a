/*
 * Shows a fixed no-camera-permission toast when the camera request is denied, whatever list of
 * permissions arrives.
 */
package com.sybelio.expandhomework

import com.cloud.permission.library.Action
import com.sybelio.view.toast.YQZYToast

/**
 * 没有相机权限回调
 */
class CameraDeniedAction : Action<List<String>> {

    override fun onAction(data: List<String>) {
        showCameraDeniedToast(data)
    }

    fun showCameraDeniedToast(data: List<String>) {
        YQZYToast.getCustomToast("没有相机权限").show()
    }
}
