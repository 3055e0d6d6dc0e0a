package com.sybelio.expandhomework

import com.cloud.permission.library.Action
import com.sybelio.view.toast.YQZYToast

/**
 * 权限结果回调
 */
object RecordPermissionAction2 : Action<List<String>> {
    /**
     * The data argument is not read, so null, empty or any list all give the same toast.
     */
    override fun onAction(data: List<String>?) {
        YQZYToast.getCustomToast("请检查录音权限是否正确").show()
    }
}
