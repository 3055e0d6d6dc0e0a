/*
 * Handles the two choices of the image operation dialog. Each one builds a MixPermission runtime
 * request for a single permission and passes in action objects for grant and denial. The top
 * choice asks for CAMERA and then opens the camera. The bottom choice asks for
 * WRITE_EXTERNAL_STORAGE and then opens the picture selector.
 */
package com.sybelio.expandhomework

import android.Manifest
import com.cloud.permission.library.MixPermission
import com.sybelio.expandhomework.fragment.EPOperationDialogFragment

/**
 * 图片选择，调用摄像头，拍照
 */
class ImgChooseListener(val activity: EPHomeworkInputActivity) : EPOperationDialogFragment.OperationSelectListener {


    /**
     * A new CameraDeniedAction is created for each camera request, while the album path below
     * reuses the single StorageDeniedAction object.
     */
    override fun onSelectTop() {
        /**
         * 拍照
         */
        MixPermission.with(activity)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .onGranted(GrantedOpenCamera(this))
                .onDenied(CameraDeniedAction()).start()
    }

    /**
     * GrantedOpenPicSelector keeps this listener so it can reach the activity once the grant
     * arrives.
     */
    override fun onSelectBottom() {
        /**
         * 相册选择
         */
        MixPermission.with(activity)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted (GrantedOpenPicSelector(this))
                .onDenied(StorageDeniedAction).start()


    }

}
