package com.sybelio.library.takevideo.bean

/**
 * 本地视频：录制或选择的视频文件、封面和时长（毫秒）
 */
data class VideoLocalCallBackBean(
    val path: String?,
    val conver: String?,
    val duration: Long
)
