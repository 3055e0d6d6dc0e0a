/*
 * Starts video recording or picking for a host activity or fragment and returns the result to a
 * TakeVideoCallback, uploading it first if asked. takeVideo parses a JSON request, stores the
 * upload settings in fields and launches a screen with request code 3001. The host must forward
 * onActivityResult, which reads those fields to choose between a direct callback and an upload. An
 * upload shows the loading dialog and registers an UploadAliOssListener holding this bridge; the
 * result runnables use its activity, dialog and callback.
 */
package com.sybelio.library.takevideo.bridge

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.sybelio.aliupload.CommonAliUploadNewManager
import com.sybelio.library.takevideo.YQTakeVideoActivity
import com.sybelio.library.takevideo.YQVideoSelectActivity
import com.sybelio.library.takevideo.bean.VideoLocalCallBackBean
import com.sybelio.library.takevideo.view.TakeVideoLoadingDialog
import com.sybelio.utils.Utils
import org.json.JSONObject

class TakeVideoBridge(activity: Activity? = null, private val mFragment: Fragment? = null, internal val mCallback: TakeVideoCallback?) : TakeVideoHandler {

    /**
     * Falls back to the fragment's activity when no activity is given. If both are null, takeVideo
     * does nothing, and the lazy dialog would throw on first use.
     */
    internal val mActivity = activity ?: mFragment?.activity
    /**
     * These upload settings are written by each takeVideo call and read later in onActivityResult,
     * so a result always uses the settings of the latest request.
     */
    private var mNeedUpload = true
    private var mUploadBucket = "homework"
    private var mUploadPath = "video"

    internal val mDialog by lazy {
        TakeVideoLoadingDialog(mActivity!!, "文件上传中...")
    }

    /**
     * [json] {
     * "maxTime":300,   int 最大录制时间 秒
     * "maxSize":150,   int 最大录制大小 M
     * "type":"SELECT"  录制类型 RECORD拍摄 SELECT从手机选
     * "needUpload":true boolean 是否需要上传
     * "bucket":"homework" 阿里云bucket
     * "bucketPath":"video"  阿里云bucketPath
     *      }
     */
    override fun takeVideo(json: String) {
        // The work runs on the UI thread. Malformed JSON is caught below and only printed, so the
        // caller gets no callback.
        mActivity?.runOnUiThread {
            if (mActivity?.isFinishing == true) return@runOnUiThread
            try {
                if (json.isNotEmpty()) {
                    val jObject = JSONObject(json)
                    val type = jObject.optString("type")
                    val maxTime = jObject.optLong("maxTime", 300L)
                    val maxSize = jObject.optLong("maxSize", 150L)
                    mNeedUpload = jObject.optBoolean("needUpload", true)
                    mUploadBucket = jObject.optString("bucket", "homework")
                    mUploadPath = jObject.optString("bucketPath", "video")
                    // Only an exact, case-sensitive RECORD or SELECT launches a screen; any other
                    // type, or an empty json, starts nothing.
                    if (type.compareTo("RECORD") == 0) {
                        val intent = Intent(mActivity, YQTakeVideoActivity::class.java)
                        intent.putExtra("record_video_maxduration", maxTime)
                        intent.putExtra("record_video_maxsize", maxSize)
                        // Launching through the fragment sends the result to the fragment's
                        // onActivityResult, which must call this bridge's method.
                        if (null != mFragment && mActivity is FragmentActivity) {
                            mActivity.startActivityFromFragment(mFragment, intent, 3001)
                        } else {
                            mActivity?.startActivityForResult(intent, 3001)
                        }
                    } else if (type.compareTo("SELECT") == 0) {
                        val intent = Intent(mActivity, YQVideoSelectActivity::class.java)
                        intent.putExtra("record_video_maxduration", maxTime)
                        intent.putExtra("record_video_maxsize", maxSize)
                        if (null != mFragment && mActivity is FragmentActivity) {
                            mActivity.startActivityFromFragment(mFragment, intent, 3001)
                        } else {
                            mActivity?.startActivityForResult(intent, 3001)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && requestCode == 3001) {
            data?.run {
                // A result without a path is ignored. A missing duration becomes 0, and the cover
                // may be null.
                val url = getStringExtra("record_video_path") ?: return@run
                val duration = getLongExtra("record_video_duration", 0)
                val image = getStringExtra("record_video_conver")
                val localCallBackBean = VideoLocalCallBackBean(url, image, duration)
                if (mNeedUpload) {
                    uploadAliOss(url, localCallBackBean)
                } else {
                    mCallback?.videoBridgeCallback(localCallBackBean)
                }

            }
        }
    }


    private fun uploadAliOss(path: String, localCallBackBean: VideoLocalCallBackBean) {
        mDialog.show()
        // The upload manager is a shared singleton. Its id, parameters and listener are
        // overwritten for each upload, and the id is the MD5 of the local path.
        CommonAliUploadNewManager.getInstance().currentId = Utils.md5(path)
        CommonAliUploadNewManager.getInstance().initUploadParams(path, mUploadPath)
        CommonAliUploadNewManager.getInstance().setAliCallBackListener(UploadAliOssListener(this@TakeVideoBridge, localCallBackBean, path))
        CommonAliUploadNewManager.getInstance().requestAliUploadParams(mUploadBucket)
    }

}
