package com.sybelio.library.takevideo.bean

/**
 * 视频上传结果：code 2 上传成功，3 上传失败；url 为上传后的地址，message 为提示
 */
data class VideoUploadCallBackBean(
    val code: Int,
    val url: String?,
    val message: String?,
    val fileUrl: String? = null
)
