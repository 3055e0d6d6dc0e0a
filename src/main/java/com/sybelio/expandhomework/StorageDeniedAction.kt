/*
 * Shows a toast asking the user to check storage permission or the storage card when storage
 * permission is denied.
 */
package com.sybelio.expandhomework

import com.cloud.permission.library.Action
import com.sybelio.view.toast.YQZYToast

/**
 * 没有存储卡权限
 */
object StorageDeniedAction : Action<List<String>> {
    override fun onAction(data: List<String>?) {
        YQZYToast.getCustomToast("请检查存储权限或存储卡是否正确")
                .show()
    }
}
