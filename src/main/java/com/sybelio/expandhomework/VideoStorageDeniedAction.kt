/*
 * Shows the storage-check toast when storage permission for choosing a video is denied, with one
 * object serving every request.
 */
package com.sybelio.expandhomework

import com.cloud.permission.library.Action
import com.sybelio.view.toast.YQZYToast

/**
 * 视频选择没有 存储卡权限
 */
object VideoStorageDeniedAction : Action<List<String>> {
    override fun onAction(data: List<String>?) {
        YQZYToast.getCustomToast(
            "请检查存储权限或存储卡是否正确"
        ).show()
    }
}
