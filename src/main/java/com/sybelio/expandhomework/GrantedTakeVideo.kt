/*
 * Once storage permission is granted, calls the activity's takeVideo with the "SELECT" mode
 * string.
 */
package com.sybelio.expandhomework

import com.cloud.permission.library.Action

/**
 * 允许选择视频
 */
class GrantedTakeVideo(val listener: VideoChooseListener) : Action<List<String>> {
    override fun onAction(data: List<String>?) {
        listener.activity.takeVideo("SELECT")
    }
}
