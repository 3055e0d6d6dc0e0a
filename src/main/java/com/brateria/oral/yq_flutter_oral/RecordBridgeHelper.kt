/*
 * Connects an Android activity to the audio recording bridge and relays its results to Flutter.
 * Commands arrive as EventCenterManager events, which onHandleEvent turns into start or stop
 * record and playback calls on the bridge. Bridge callbacks come back here and go out as JSON with
 * an id and a state through the shared RecordBridgeStreamHandler sink. initRecordBridge must run
 * first, since every command is dropped while mRecordBridge is null. onDestroy unregisters the
 * events and releases the bridge. The id of the latest start request is the one piece of state
 * shared by all outgoing events.
 */
package com.brateria.oral.yq_flutter_oral

import android.app.Activity

import com.sybelio.library.recordengine.bridge.AudioRecordBridge
import com.sybelio.library.recordengine.bridge.IAudioRecordBridgeCallBack
import com.sybelio.library.recordengine.bridge.IAudioRecordBridgeExtraCallBack
import com.sybelio.manager.EventCenterManager

import org.json.JSONObject

/**
 *录音等交互
 */
class RecordBridgeHelper : IAudioRecordBridgeCallBack, IAudioRecordBridgeExtraCallBack, EventCenterManager.OnHandleEventListener {

    /**
     * Held for posting callbacks to the UI thread; null after onDestroy, which makes the
     * runOnUiThread callbacks and permission results do nothing.
     */
    private var activity: Activity? = null
    private var mRecordBridge: AudioRecordBridge? = null
    /**
     * Id from the last oralStartRecord request, stamped on every event sent to Flutter; empty
     * until a start request arrives.
     */
    private var id:String = ""


    fun initRecordBridge(activity: Activity) {
        // A new bridge is built only when the activity changes; repeat calls with the same
        // activity keep the existing one.
        if (this.activity != activity) {
            this.activity = activity
            mRecordBridge = AudioRecordBridge(activity, this, this)
        }
        // 事件：开始录音、停止录音、开始回放、停止回放、取消录音
        EventCenterManager.addEventListener(34618001, this)
        EventCenterManager.addEventListener(34618002, this)
        EventCenterManager.addEventListener(34618003, this)
        EventCenterManager.addEventListener(34618004, this)
        EventCenterManager.addEventListener(34618005, this)
    }

    fun oralStartRecord(json: String) {
        // The JSON must parse or JSONObject throws before the bridge is called; a missing id gives
        // an empty string.
        this.id = JSONObject(json).optString("id")
        mRecordBridge?.oralStartRecord(json)
    }

    fun oralStopRecord(json: String) {
        mRecordBridge?.oralStopRecord(json)
    }

    fun oralStartPlayback(json: String) {
        mRecordBridge?.oralStartPlayback(json)
    }

    fun oralStopPlayback(json: String) {
        mRecordBridge?.oralStopPlayback(json)
    }

    override fun onCallBackRecordStart(data: String) {//开始录音
        println("onCallBackRecordStart::" + data)
        activity?.runOnUiThread {
            var jsonObject = JSONObject()
            jsonObject.put("id",id)
            jsonObject.put("state","begin")
            // mEventSink stays null until Flutter starts listening, so events sent earlier are
            // dropped.
            RecordBridgeStreamHandler.instance.mEventSink?.success(jsonObject.toString())
        }
    }

    override fun onCallBackPlaybackComplete(data: String) {//录音回放完毕
        println("onCallBackPlaybackComplete::" + data)
        activity?.runOnUiThread {
            var jsonObject = JSONObject()
            jsonObject.put("id",id)
            jsonObject.put("state","play_end")
            RecordBridgeStreamHandler.instance.mEventSink?.success(jsonObject.toString())
        }
    }

    override fun onCallBackScoreComplete(data: String) {//评测结束
        println("onCallBackScoreComplete::" + data)
        activity?.runOnUiThread {
            // Keeps the bridge's result fields from data and adds id and state, replacing any keys
            // of the same name.
            val jsonObject = JSONObject(data)
            jsonObject.put("id",id)
            jsonObject.put("state","record_complete")
            RecordBridgeStreamHandler.instance.mEventSink?.success(jsonObject.toString())
        }
    }

    override fun onCallBackNoRecordPermission(data: String) {//沒有录音权限
        println("onCallBackNoRecordPermission::" + data)
        val jsonObject = JSONObject(data)
        jsonObject.put("id",id)
        jsonObject.put("state","no_permission")
        RecordBridgeStreamHandler.instance.mEventSink?.success(jsonObject.toString())
    }

    override fun onCallBackRecordEnd() {//录音结束
        println("onCallBackRecordEnd::")
        activity?.runOnUiThread {
            val jsonObject = JSONObject()
            jsonObject.put("id",id)
            jsonObject.put("state","record_end")
            RecordBridgeStreamHandler.instance.mEventSink?.success(jsonObject.toString())
        }
    }

    fun onDestroy() {
        activity = null
        mRecordBridge?.release()
        EventCenterManager.deleteEventListener(34618001, this)
        EventCenterManager.deleteEventListener(34618002, this)
        EventCenterManager.deleteEventListener(34618003, this)
        EventCenterManager.deleteEventListener(34618004, this)
        EventCenterManager.deleteEventListener(34618005, this)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (activity != null) {
            mRecordBridge?.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onHandleEvent(eventMessage: EventCenterManager.EventMessage?) {
        when (eventMessage?.mEvent) {
            34618001 -> {
                // mObject must be a String holding the request JSON; any other type makes the cast
                // throw.
                val data = eventMessage.mObject as String
                println(data)
                oralStartRecord(data)
            }
            34618002 -> {
                val data = eventMessage.mObject as String
                println(data)
                oralStopRecord(data)
            }
            34618003 -> {
                val data = eventMessage.mObject as String
                println(data)
                oralStartPlayback(data)
            }
            34618004 -> {
                val data = eventMessage.mObject as String
                println(data)
                oralStopPlayback(data)
            }
            34618005 -> {
                // Cancel takes no payload, so an empty string is passed and mObject is ignored.
                mRecordBridge?.oralCancelRecord("")
            }
        }
    }

    override fun onCallBackAudioVolum(volume: Int) {

    }
}
