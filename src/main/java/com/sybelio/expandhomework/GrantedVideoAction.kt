/*
 * Steps through the video permissions. A granted CAMERA request (camera true) calls the activity's
 * videoPermission(false), and a granted RECORD_AUDIO request (camera false) calls
 * takeVideo("RECORD").
 */
package com.sybelio.expandhomework

import com.cloud.permission.library.Action

/**
 * 相机权限通过后继续申请麦克风权限，麦克风权限通过后录制视频
 */
class GrantedVideoAction(val listener: VideoPermissionListener) : Action<List<String>> {
    override fun onAction(data: List<String>?) {
        if (!listener.camera) {
            listener.activity.takeVideo("RECORD")
        } else {
            listener.activity.videoPermission(false)
        }
    }

}
