package com.sybelio.expandhomework

import com.cloud.permission.library.Action
import com.sybelio.view.toast.YQZYToast

/**
 * 权限结果回调
 */
object RecordPermissionAction4 : Action<List<String>> {
    /**
     * Same message as RecordPermissionAction2. As an object, one instance serves every request.
     */
    override fun onAction(data: List<String>?) {
        YQZYToast.getCustomToast("请检查录音权限是否正确").show()
    }
}
