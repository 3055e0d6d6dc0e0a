package com.sybelio.expandhomework

import com.cloud.permission.library.Action
import com.sybelio.view.toast.YQZYToast

/**
 * 权限结果回调
 */
object RecordPermissionDeniedAction : Action<List<String>> {
    /**
     * The data argument is not read, so null, empty or any list all give the same toast.
     * As an object, one instance serves every request.
     */
    override fun onAction(data: List<String>?) {
        YQZYToast.getCustomToast("请检查录音权限是否正确").show()
    }
}
