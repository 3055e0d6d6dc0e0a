/*
 * Receives either the local video result alone or, after an upload attempt, the local result
 * together with the upload outcome.
 */
package com.sybelio.library.takevideo.bridge

import com.sybelio.library.takevideo.bean.VideoLocalCallBackBean
import com.sybelio.library.takevideo.bean.VideoUploadCallBackBean

interface TakeVideoCallback {
    fun videoBridgeCallback(localCallBackBean: VideoLocalCallBackBean?=null, uploadCallBackBean: VideoUploadCallBackBean?=null)
}
