/*
 * Keeps local settings, eye protection and main video layout, which reset() returns to off and
 * NORMAL.
 */
package com.sybelio.library.liveroom.common.utils.config

import com.sybelio.library.liveroom.entity.meta.CourseVideoLayout

/**
 * 设置本地配置文件
 */
class LiveRoomSettingConfig {
    var protectEye = false;
    var currentMainVideoLayout = CourseVideoLayout.NORMAL


    fun getCourseVideoLayout() =  currentMainVideoLayout
    fun reset() {
        currentMainVideoLayout = CourseVideoLayout.NORMAL
        protectEye = false

    }
}
