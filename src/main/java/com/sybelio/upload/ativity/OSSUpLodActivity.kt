/*
 * Uploads one image and reports the outcome to whoever started this screen. initData parses a JSON
 * string from the upload_params extra into upload destination and compression settings, and closes
 * the screen with a toast when the extra is empty. upLoadImage shows a loading dialog driven by
 * upload progress. The completion callback switches to the UI thread, logs any failure, returns
 * code and message under result code 25101 and finishes.
 */
package com.sybelio.upload.ativity

import android.content.Intent
import android.os.Bundle
import com.sybelio.aliupload.CommonAliUploadNewManager
import com.sybelio.logger.upload.LogHandlerManager
import com.sybelio.upload.UpLoadFileManager
import com.sybelio.upload.callback.UploadProgressCallback
import com.sybelio.utils.CompressImageUtil
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast
import org.json.JSONObject

/**
 * OSSUpLodActivity
 * na上传activity
 */
class OSSUpLodActivity : GetImageWayChoseActivity() {

    private var bucketConfigName = ""
    private var directory= ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initData() {
        val uploadParams = intent.getStringExtra("upload_params")
        if (Utils.isStringEmpty(uploadParams)){
            YQZYToast.getCustomToast("缺少参数").show()
            finish()
            return
        }
        // Absent keys fall back to the defaults given in each opt call below.
        val jsonObject = JSONObject(uploadParams)
        bucketConfigName = jsonObject.optString("bucketConfigName")
        directory = jsonObject.optString("directory")
        isShowLoading = jsonObject.optBoolean("isShowLoading",true)
        // The fraction becomes a whole percentage: 0.8 gives 80, 0.755 truncates to 75, and the
        // default 1.0 gives 100.
        compressRatio = (jsonObject.optDouble("compressRatio",1.0)*100).toInt()
        shortSiteMax = jsonObject.optInt("shortSiteMax",1080)
        longSiteMax = jsonObject.optInt("longSiteMax",1920)
        // Must come after the three values above are read, since the compressor receives them at
        // construction.
        compressImageUtil = CompressImageUtil(shortSiteMax, longSiteMax, compressRatio)
        cropImage = jsonObject.optBoolean("cropImage",false)
        mImageSize = jsonObject.optInt("maxImageSize",8)
    }

    override fun upLoadImage(uploadPath: String?) {
        showLoadingDialog()
        UpLoadFileManager.upLoadImage(uploadPath, bucketConfigName, directory, object : UploadProgressCallback {
            override fun progress(progress: Int) {
                setLoadingProgress(progress)
            }

            // This callback may arrive off the main thread, which is why uploadImageBack wraps its
            // work in runOnUiThread.
            override fun callBack(errorCode: Int, msg: String) {
                uploadImageBack(uploadPath, errorCode, msg)
            }
        }, 100)
    }

    private fun uploadImageBack(uploadPath: String?, errorCode: Int, msg: String) {
        runOnUiThread {
            // Only errorCode 1 counts as success and closes the dialog with an empty message. Any
            // other code shows the failure text and sends a log event.
            if (errorCode == 1){
                dismissLoadingDialog("")
            }else{
                dismissLoadingDialog("上传失败:$msg")
                // The event's "ect" object carries the upload path, or "" if null, and "code:msg",
                // such as "3:timeout".
                LogHandlerManager.onEventRealTime("upload_failure_module", "upload_failure_option",mutableMapOf<String,Any>().apply {
                    put("ect",JSONObject().apply {
                        put("uploadPath",uploadPath?:"")
                        put("error","${errorCode}:${msg}")
                    })
                })
            }
            // The result intent carries code and message on success and on failure alike.
            val intent = Intent()
            intent.putExtra("OSS_UPLOAD_ERROR_CODE", errorCode)
            intent.putExtra("OSS_UPLOAD_MSG", msg)
            setResult(25101, intent)
            finish()
        }
    }

    override fun onDestroy() {
        // Detaches any callback listener from the shared CommonAliUploadNewManager instance as the
        // screen is destroyed.
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(null)
        super.onDestroy()
    }
}
