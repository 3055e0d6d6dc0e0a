package com.sybelio.upload.callback

/**
 * UploadProgressCallback
 * 上传回调
 * @see UploadProgressCallback.progress
 * @see UploadProgressCallback.callBack
 */
interface UploadProgressCallback {

    fun progress(progress:Int)

    /**
     * Final result; OSSUpLodActivity treats errorCode 1 as success.
     */
    fun callBack(errorCode:Int, msg:String)
}
