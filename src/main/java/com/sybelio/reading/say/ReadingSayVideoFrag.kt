/*
 * A recording-and-scoring fragment built on YQVideoScoreFrg that uses the front camera, asks for
 * confirmation before closing, and takes its settings from EventCenterManager events. It listens
 * for 2022012120 (page state) and 2022012121 (parameters) between onCreate and onDestroy, so
 * events ReadingSayVideoBridgeImpl sends outside that window are not seen. Both payloads arrive as
 * JSONObjects, are turned to text and parsed again. takeVideoStartOrStop reports each start or
 * stop through the callback registered with TakeVideoScoreBridge.
 */
package com.sybelio.reading.say

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.sybelio.library.takevideo.YQPreVideoFrg
import com.sybelio.library.takevideo.YQVideoScoreFrg
import com.sybelio.library.takevideo.bridge.TakeVideoScoreBridge
import com.sybelio.manager.EventCenterManager
import com.sybelio.reading.say.view.ReadingSayAlertDialog
import org.json.JSONObject

class ReadingSayVideoFrag : YQVideoScoreFrg(), EventCenterManager.OnHandleEventListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化前置摄像头
        frontCamera = 1
        // Registered after super.onCreate, and onDestroy must remove the same two ids.
        EventCenterManager.addEventListener(2022012120, this)
        EventCenterManager.addEventListener(2022012121, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getPreVideoFrg(): YQPreVideoFrg {
        // Returns a new instance on every call.
        return ReadingSayPreVideoFrg()
    }

    override fun closePage() {
        // The !! throws if closePage runs while the fragment is detached from its activity.
        val alertDialog = ReadingSayAlertDialog(getActivity()!!)
        alertDialog.setMessage("中途退出不能保存视频哦，确定退出吗？")
        alertDialog.setLeftListener(View.OnClickListener { alertDialog.dismiss() })
        alertDialog.setRightListener(View.OnClickListener {
            alertDialog.dismiss()
            // Only the confirm button reaches the base closePage; the left button just dismisses
            // the dialog.
            super@ReadingSayVideoFrag.closePage()
        })
        alertDialog.show()

    }

    private var animing = false

    /**
     * The body is empty, so this class adds nothing to parent.
     */
    override fun addViewInGroup(parent: ViewGroup) {
    }

    override fun takeVideoStartOrStop() {
        if (animing) {
            return
        }
        super.takeVideoStartOrStop()
        // Runs after super so isRecording reflects the new state: "start" when recording began,
        // "end" when it stopped.
        TakeVideoScoreBridge.getAudioRecordBridgeCallback()?.onCallBackRecordStart(if (isRecording) "start" else "end")
    }


    /**
     * 事件传递的处理
     */
    override fun onHandleEvent(event: EventCenterManager.EventMessage?) {
        if (event != null && event.mEvent == 2022012120) {
            // A non-empty payload that is not JSON text makes the JSONObject constructor throw
            // JSONException.
            val jsonStr = event.mObject.toString()
            if (jsonStr.isNotEmpty()) {
                val obj = JSONObject(jsonStr)
                val video_url = obj.optString("videoUrl")
                val videoLocalPath = obj.optString("videoLocalPath")
                val isFirst = obj.optBoolean("isFirst")
                val isLast = obj.optBoolean("isLast")
                setTakeVideoPageState(video_url, videoLocalPath, isFirst, isLast)
                // For example, isLast=true sets the label to "提交", and otherwise it is "下一段".
                preRightText = if (isLast) "提交" else "下一段"
            }
        } else if (event != null && event.mEvent == 2022012121) {
            val jsonStr = event.mObject.toString()
            if (jsonStr.isNotEmpty()) {
                val obj = JSONObject(jsonStr)
                // The 300 fallback applies only when the key is absent, and initParams always
                // sends totalTime, so a missing host value arrives here as 0.
                val totalTime = obj.optLong("totalTime", 300)
                this.totalTime = totalTime

                val bucket_name = obj.optString("bucketname", "video_oss_bucket")
                setBucketName(bucket_name)
                val videoPathInBucket = obj.optString("videoPath", "video")
                setUplaodPath(videoPathInBucket)

                val subjectStr = obj.optString("subject", "chinese")
                setVoiceType(subjectStr)
                val streamResultDuration = obj.optInt("llStreamResultDuration", 500)
                setRealTimeDuration(streamResultDuration)
                // initParams never sends isUseOfflineSpeech or isLocalNeedStreamResult, so on that
                // path both are false and setUseRealTimeResult always runs.
                val isUseOfflineSpeech = obj.optBoolean("isUseOfflineSpeech", false)
                if (!isUseOfflineSpeech) {
                    val isNeedStreamResult = obj.optBoolean("isNeedStreamResult", false)
                    // With offline speech on, this call is skipped and the earlier real-time
                    // setting stays as it was.
                    setUseRealTimeResult(isNeedStreamResult)
                }
                val isLocalNeedStreamResult = obj.optBoolean("isLocalNeedStreamResult", false)
                setOfflineRealTimeResult(isLocalNeedStreamResult)
                setUseOfflineSpeech(isUseOfflineSpeech)
            }
        }
    }

    override fun onDestroy() {
        // Removed before super.onDestroy so that no event reaches the fragment while it is torn
        // down.
        EventCenterManager.deleteEventListener(2022012120, this)
        EventCenterManager.deleteEventListener(2022012121, this)
        super.onDestroy()
    }
}
