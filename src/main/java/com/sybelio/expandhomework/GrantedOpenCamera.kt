/*
 * Once camera permission is granted, opens the camera for the listener's activity through the
 * instance from PictureClipManager.getInstance().
 */
package com.sybelio.expandhomework

import com.cloud.permission.library.Action
import com.sybelio.manager.PictureClipManager

/**
 * 允许照相
 */
class GrantedOpenCamera(private val listener: ImgChooseListener) : Action<List<String>> {
    override fun onAction(data: List<String>) {
        PictureClipManager.getInstance().openCamera(listener.activity)
    }
}
