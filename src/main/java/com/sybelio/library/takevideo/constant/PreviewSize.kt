package com.sybelio.library.takevideo.constant

/**
 * 拍摄页（YQTakeVideoFrg）对相机尺寸的叫法，与 Size 是同一个类
 */
typealias PreviewSize = Size
