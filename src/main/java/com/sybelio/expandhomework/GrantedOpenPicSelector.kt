/*
 * Once storage permission is granted, asks the listener's activity to open its picture selector.
 */
package com.sybelio.expandhomework

import com.cloud.permission.library.Action

/**
 * 允许图片选择
 */
class GrantedOpenPicSelector(private var listener: ImgChooseListener) : Action<List<String>> {
    override fun onAction(data: List<String>?) {
        listener.activity.openPicSelector()
    }
}
