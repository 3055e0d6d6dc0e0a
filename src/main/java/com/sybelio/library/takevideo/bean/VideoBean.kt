package com.sybelio.library.takevideo.bean

/**
 * 视频实体
 */
data class VideoBean(
    val id: Long, //如果是视频，该条目代表ID
    val duration: Long, //时长
    val path: String,   //文件真实地址
    val size: Long,     //文件大小
    val data: Long,     //最后修改时间戳 毫秒
    val image: String   //视频封面
)
