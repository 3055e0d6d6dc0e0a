/*
 * Holds the single Flutter event-channel sink that RecordBridgeHelper posts recording states to.
 * register binds this handler to the channel and onListen stores the sink; until then mEventSink
 * is null and events are dropped, and onCancel leaves a stored sink in place.
 */
package com.brateria.oral.yq_flutter_oral

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.EventChannel

/**
 * 录音状态事件通道
 */
class RecordBridgeStreamHandler private constructor() : EventChannel.StreamHandler {
    companion object {
            val instance: RecordBridgeStreamHandler by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                RecordBridgeStreamHandler()
            }
    }

    var mEventSink: EventChannel.EventSink? = null

    fun register(binaryMessenger: BinaryMessenger){
        EventChannel(binaryMessenger,"yq_flutter_oral_event_channel").setStreamHandler(this)
    }

    override fun onListen(arguments: Any?, eventSink: EventChannel.EventSink?) {
        this.mEventSink = eventSink
    }

    override fun onCancel(arguments: Any?) {

    }
}
