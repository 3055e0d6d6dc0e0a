/*
 * A process-wide singleton that links a host-side method channel to the video recording and
 * scoring library. Host calls such as refreshUI, initParams, pauseVideo, closeVideoPage and
 * showGuide become EventCenterManager events, and showLoading changes the loading dialog. Library
 * callbacks for recording state, scores, clicks, play/pause and errors are sent back as named
 * invokeMethod calls on the stored channel. setMethodChannelCallback must run first, because until
 * then every outgoing call is dropped through the null-safe call. mDialog is shared by the submit
 * callback and showLoading, and each dismisses the previous dialog before creating a new one.
 */
package com.sybelio.reading.say

import android.app.Activity
import com.sybelio.library.recordengine.bridge.IAudioRecordBridgeCallBack
import com.sybelio.library.takevideo.bean.VideoLocalCallBackBean
import com.sybelio.library.takevideo.bean.VideoUploadCallBackBean
import com.sybelio.library.takevideo.bridge.TakeVideoCallback
import com.sybelio.library.takevideo.bridge.TakeVideoClickListener
import com.sybelio.library.takevideo.bridge.TakeVideoScoreBridge
import com.sybelio.manager.EventCenterManager
import org.json.JSONException
import org.json.JSONObject

object ReadingSayVideoBridgeImpl : TakeVideoClickListener, IAudioRecordBridgeCallBack {

    /**
     * Set only by setMethodChannelCallback; while it is null, every forwarding call below does
     * nothing.
     */
    private var mMethodChannel: MethodChannelInvoker? = null

    /**
     * The one loading dialog this object owns, which is replaced rather than reused.
     */
    private var mDialog: ReadingSayLoadingDialog? = null

    // 初始化页面
    @Throws(JSONException::class)
    fun refreshUI(arguments: Map<String, Any?>, activity: Activity?) {
        // A missing key becomes an empty string, and any non-String value is converted with
        // toString.
        val voiceText = (arguments["voiceText"] ?: "").toString()
        val videoUrl = (arguments["videoUrl"] ?: "").toString()
        val bucketname = (arguments["bucketname"] ?: "").toString()
        val videoLocalPath = (arguments["videoLocalPath"] ?: "").toString()
        // A missing key falls back to false or 0, but a value of another type (for example
        // totalTime sent as a Long) makes the cast throw ClassCastException.
        val isFirst = (arguments["isFirst"] ?: false) as Boolean
        val isLast = (arguments["isLast"] ?: false) as Boolean
        val totalTime = (arguments["totalTime"] ?: 0) as Int
        // Passes this object as both the click listener and the audio-record callback, so the
        // library's later onNext, onPlay and score calls arrive here.
        TakeVideoScoreBridge.setVoiceText(voiceText, object : TakeVideoCallback {
            override fun videoBridgeCallback(localCallBackBean: VideoLocalCallBackBean?, uploadCallBackBean: VideoUploadCallBackBean?) {
                if (activity != null) {
                    mDialog?.dismiss()
                    mDialog = ReadingSayLoadingDialog(activity, "正在提交数据")
                    mDialog?.show()
                }
                // Any of the three values is null when its bean is null, so the receiver must
                // accept null fields.
                val map = mapOf<String, Any?>(
                    "videoUrl" to uploadCallBackBean?.url,
                    "videoLocalPath" to localCallBackBean?.path,
"durationMs" to localCallBackBean?.duration
                )
                mMethodChannel?.invokeMethod("clickSubmitBtn", map)
            }
        }, this, this)

        // The fragment reads only videoUrl, videoLocalPath, isFirst and isLast from this event, so
        // totalTime and bucketname are sent but unused there.
        val obj = JSONObject()
        obj.put("videoUrl", videoUrl)
        obj.put("videoLocalPath", videoLocalPath)
        obj.put("isFirst", isFirst)
        obj.put("isLast", isLast)
        obj.put("totalTime", totalTime)
        obj.put("bucketname", bucketname)
        EventCenterManager.synSendEvent(EventCenterManager.EventMessage(2022012120, obj))
    }

    fun pauseVideo() {
        EventCenterManager.synSendEvent(EventCenterManager.EventMessage(2022012122))
    }

    fun closeVideoPage() {
        EventCenterManager.synSendEvent(EventCenterManager.EventMessage(7001))
    }

    fun showLoading(arguments: Map<String, Any?>, activity: Activity?) {
        val show = (arguments["show"] ?: false) as Boolean
        // Always dismisses first: show=false only hides the dialog, show=true replaces it, and a
        // null activity leaves no dialog.
        mDialog?.dismiss()
        if (show && activity != null) {
            mDialog = ReadingSayLoadingDialog(activity, "请耐心等待哦!")
            mDialog?.show()
        }
    }

    fun showGuide(arguments: Map<String, Any?>) {
        val isRead = (arguments["isRead"] ?: false) as Boolean
        // The payload is the bare Boolean, not a JSONObject like the other events.
        EventCenterManager.synSendEvent(EventCenterManager.EventMessage(2022012123, isRead))
    }

    // 其他初始化操作
    @Throws(JSONException::class)
    fun initParams(arguments: Map<String, Any?>) {
        // Missing keys are written into the JSON as "" or 0 rather than left out, so the
        // fragment's optString/optInt fallbacks such as "video_oss_bucket" or 500 never apply to
        // these six keys.
        val bucketname = (arguments["bucketname"] ?: "").toString()
        val videoPath = (arguments["videoPath"] ?: "").toString()
        val subject = (arguments["subject"] ?: "").toString()
        val totalTime = (arguments["totalTime"] ?: 0) as Int
        val isNeedStreamResult = (arguments["isNeedStreamResult"] ?: false) as Boolean
        val llStreamResultDuration = (arguments["llStreamResultDuration"] ?: 0) as Int
        val obj = JSONObject()
        obj.put("totalTime", totalTime)
        obj.put("videoPath", videoPath)
        obj.put("subject", subject)
        obj.put("bucketname", bucketname)
        obj.put("isNeedStreamResult", isNeedStreamResult)
        obj.put("llStreamResultDuration", llStreamResultDuration)
        // Handled by ReadingSayVideoFrag.onHandleEvent, which applies these values through its
        // setters.
        EventCenterManager.synSendEvent(EventCenterManager.EventMessage(2022012121, obj))
    }

    /**
     * 开始录音  开始
     */
    override fun onCallBackRecordStart(state: String?) {
        // ReadingSayVideoFrag calls this after each start/stop with "start" or "end", and the
        // string is forwarded unchanged.
        mMethodChannel?.invokeMethod("recordVideo", state)
    }

    /**
     * 声音波形回调
     */
    override fun onCallBackAudioVolum(value: Int) {

    }

    /**
     * 打分回调
     */
    override fun onCallBackScoreComplete(result: String?) {
        mMethodChannel?.invokeMethod("scoreResult", result)
    }

    /**
     * 没有录音权限
     */
    override fun onCallBackNoRecordPermission(value: String?) {

    }

    override fun onCallBackPlaybackComplete(value: String?) {

    }

    /**
     * 完成
     */
    override fun onNext() {
        // Sends an empty map, unlike the submit callback in refreshUI, which sends videoUrl,
        // videoLocalPath and durationMs, so the receiver sees both shapes under clickSubmitBtn.
        mMethodChannel?.invokeMethod("clickSubmitBtn", mapOf<String, Any>())
    }

    /**
     * 返回
     */
    override fun onLast() {
        mMethodChannel?.invokeMethod("clickPrevBtn", null)
    }

    override fun onPlay(play: Boolean) {
        // 播放
        if (play) {
            // play=true sends playVideo and play=false sends pauseVideo, both with an empty-string
            // argument.
            mMethodChannel?.invokeMethod("playVideo", "")
        } else { // 暂停
            mMethodChannel?.invokeMethod("pauseVideo", "")
        }
    }

    override fun onError(errorCode: String) {
        mMethodChannel?.invokeMethod("scoreErrorResult", errorCode)
    }

    /**
     * 重新录制
     */
    fun onReRecord() {
        // Not an interface override, so only a direct call on this object reaches it.
        mMethodChannel?.invokeMethod("reRecord", "")
    }

    /**
     * 隐藏引导
     */
    fun onGuideClickHide() {
        mMethodChannel?.invokeMethod("onGuideClickHide", "")
    }

    //设置回调接口
    fun setMethodChannelCallback(methodChannel: MethodChannelInvoker) {
        // Replaces any earlier channel, so the most recent caller receives all later callbacks.
        mMethodChannel = methodChannel;
    }
}
