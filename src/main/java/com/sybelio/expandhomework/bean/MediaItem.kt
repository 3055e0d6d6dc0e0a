package com.sybelio.expandhomework.bean

import java.io.Serializable

/**
 * Only zipUrl and upLoadUrl are var, so they can be set after construction.
 */
data class MediaItem(
    val localPath: String,

    //1图片 2音频 3视频
    val mediaType: Int,

    //媒体文件时长
    val timeLength: Long = 0,

    //封面图URL
    val coverImg: String = "",

    //sdk特有
    var zipUrl: String = "",

    //oss上传 音频视频单独接口返回
    var upLoadUrl: String = ""

    ) : Serializable
