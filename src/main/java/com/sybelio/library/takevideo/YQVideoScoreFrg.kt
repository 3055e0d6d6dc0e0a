/*
 * Couples video capture with speech scoring. The AudioRecordBridge exists from onViewCreated until
 * onDestroyView, and the base page's startRecord and stopRecord also start and stop the engine.
 * Engine callbacks are routed to the static listeners held by TakeVideoScoreBridge. The setters
 * take effect at the next take, since the options are read only when a take starts.
 */
package com.sybelio.library.takevideo

import android.os.Bundle
import android.view.View

import com.sybelio.library.recordengine.OralRecordBean
import com.sybelio.library.recordengine.bridge.AudioRecordBridge
import com.sybelio.library.recordengine.bridge.IAudioRecordBridgeCallBack
import com.sybelio.library.takevideo.bridge.TakeVideoScoreBridge
import com.sybelio.utils.GsonUtils
import com.sybelio.utils.Utils

import org.json.JSONObject

/**
 * Capture page that scores the reading while it films: each take also starts the voice engine on
 * the text of TakeVideoScoreBridge (the recording's id is the MD5 of the video path) and stops it
 * with the take. Scores go to the bridge's record callback, failed scores to the click listener's
 * onError with their error code.
 */
open class YQVideoScoreFrg : YQTakeVideoFrg(), IAudioRecordBridgeCallBack {

    /**
     * Null before onViewCreated and after onDestroyView; every call goes through ?., so takes or
     * permission results outside that window reach no engine.
     */
    private var mRecordBridge: AudioRecordBridge? = null

    /**
     * Engine options copied into the OralRecordBean at each start; the defaults are english, a 500
     * ms real-time interval and every flag off.
     */
    private var mVoiceType = "english"
    private var mRealTimeDuration = 500
    private var mUseRealTimeResult = false
    private var mOfflineRealTimeResult = false
    private var mUseOfflineSpeech = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecordBridge = AudioRecordBridge(this, this)
    }

    /**
     * 评测类型，如 chinese、english
     */
    fun setVoiceType(voiceType: String) {
        mVoiceType = voiceType
    }

    /**
     * 实时结果的回调间隔，毫秒
     */
    fun setRealTimeDuration(duration: Int) {
        mRealTimeDuration = duration
    }

    fun setUseRealTimeResult(useRealTimeResult: Boolean) {
        mUseRealTimeResult = useRealTimeResult
    }

    fun setOfflineRealTimeResult(offlineRealTimeResult: Boolean) {
        mOfflineRealTimeResult = offlineRealTimeResult
    }

    fun setUseOfflineSpeech(useOfflineSpeech: Boolean) {
        mUseOfflineSpeech = useOfflineSpeech
    }

    override fun startRecord() {
        super.startRecord()
        val bean = OralRecordBean()
        // The id is the MD5 of the base page's localPath, tying the score to the video file; a
        // missing voice text is sent as an empty string.
        bean.id = Utils.md5(localPath)
        bean.voiceText = TakeVideoScoreBridge.getVoiceText() ?: ""
        bean.voiceType = mVoiceType
        bean.realTimeResult = mUseRealTimeResult
        bean.realTimeDuration = mRealTimeDuration
        bean.realTimeOfflineResult = mOfflineRealTimeResult
        bean.isUseOfflineSpeech = mUseOfflineSpeech
        // The bean is handed to the engine as JSON built by Gson.
        mRecordBridge?.oralStartRecord(GsonUtils.getGsson().toJson(bean))
    }

    override fun stopRecord() {
        // The engine is stopped before the base page stops the video.
        mRecordBridge?.oralStopRecord("")
        super.stopRecord()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are passed on to the bridge as well; the cast treats the same array as
        // Array<String>.
        mRecordBridge?.onRequestPermissionsResult(requestCode, permissions as Array<String>, grantResults)
    }

    override fun onDestroyView() {
        // Released before the base view goes, and cleared so later calls skip the engine.
        mRecordBridge?.release()
        mRecordBridge = null
        super.onDestroyView()
    }

    /**
     * The engine's start is not handed on: the page reports the start and end of a take itself.
     */
    override fun onCallBackRecordStart(json: String?) {
    }

    override fun onCallBackScoreComplete(result: String?) {
        // A result counts as a success only when it parses as JSON with success true; a null
        // result becomes an empty string, fails parsing and counts as failure.
        val success = try {
            JSONObject(result ?: "").optBoolean("success", false)
        } catch (e: Exception) {
            false
        }
        if (success) {
            TakeVideoScoreBridge.audioRecordBridgeCallback?.onCallBackScoreComplete(result)
        } else {
            // A missing errCode gives an empty string through optString, and so does an unparsable
            // result: success false with errCode E1 calls onError("E1"), bad JSON calls
            // onError("").
            val errorCode = try {
                JSONObject(result ?: "").optString("errCode")
            } catch (e: Exception) {
                ""
            }
            TakeVideoScoreBridge.iTakeVideoClickListener?.onError(errorCode)
        }
    }

    /**
     * The remaining engine callbacks are forwarded unchanged.
     */
    override fun onCallBackNoRecordPermission(json: String?) {
        TakeVideoScoreBridge.audioRecordBridgeCallback?.onCallBackNoRecordPermission(json)
    }

    override fun onCallBackPlaybackComplete(json: String?) {
        TakeVideoScoreBridge.audioRecordBridgeCallback?.onCallBackPlaybackComplete(json)
    }

    override fun onCallBackAudioVolum(volum: Int) {
        TakeVideoScoreBridge.audioRecordBridgeCallback?.onCallBackAudioVolum(volum)
    }
}
