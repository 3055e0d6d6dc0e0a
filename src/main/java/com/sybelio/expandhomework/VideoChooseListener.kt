/*
 * Handles the two choices of the video operation dialog. The top choice passes true to the
 * activity's videoPermission. The bottom choice requests WRITE_EXTERNAL_STORAGE, selects a video
 * on grant and shows the video storage toast on denial.
 */
package com.sybelio.expandhomework

import android.Manifest
import com.cloud.permission.library.MixPermission
import com.sybelio.expandhomework.fragment.EPOperationDialogFragment

/**
 * 视频拍摄选择
 */
class VideoChooseListener(val activity: EPHomeworkInputActivity) : EPOperationDialogFragment.OperationSelectListener {
    override fun onSelectTop() {
        // The camera flag is true here, which is the value that VideoPermissionListener maps to
        // the CAMERA request.
        activity.videoPermission(true)
    }

    override fun onSelectBottom() {
        /**
         * 相册选择
         */
        MixPermission.with(activity)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted (GrantedTakeVideo(this))
                .onDenied(VideoStorageDeniedAction).start()
    }
}
