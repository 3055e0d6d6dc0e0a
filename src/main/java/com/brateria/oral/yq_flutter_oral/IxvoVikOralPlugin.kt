/*
 * Forwards Flutter method calls on the "yq_flutter_oral" channel to the native event center. Each
 * known method name becomes an EventMessage carrying a fixed OralEventCodes value and the call's
 * String argument; it is sent with synSendEvent and the call is answered with true. Both
 * registration paths, onAttachedToEngine for the current embedding and registerWith for the legacy
 * one, also register the shared RecordBridgeStreamHandler instance on the same messenger.
 */
package com.brateria.oral.yq_flutter_oral

import androidx.annotation.NonNull

import com.sybelio.manager.EventCenterManager
import com.sybelio.manager.EventCenterManager.EventMessage

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar

class IxvoVikOralPlugin: FlutterPlugin, MethodCallHandler {
  /// The MethodChannel that will the communication between Flutter and native Android
  ///
  /// This local reference serves to register the plugin with the Flutter Engine and unregister it
  /// when the Flutter Engine is detached from the Activity
  private lateinit var channel : MethodChannel

   /**
    * channel is lateinit, so this must run before onDetachedFromEngine reads it, or that read
    * throws.
    */
   override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // 将插件注册到FlutterEngine中
    channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "yq_flutter_oral")
    channel.setMethodCallHandler(this);
    RecordBridgeStreamHandler.instance.register(flutterPluginBinding.binaryMessenger)
  }

  override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null);
  }

  override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
    println("onMethodCall:: ${call.method}")
    // Each branch maps one method name to one event code; a name not listed falls into the empty
    // else, and the result is never answered.
    when {
      call.method == "oralStartRecord"-> {
        // A null or non-String argument makes this cast throw, so no event is sent and no success
        // reply is made.
        val params = call.arguments as String
        EventCenterManager.synSendEvent(EventMessage(OralEventCodes.ORAL_START_RECORD, params))
        // true is replied once synSendEvent has returned; it does not report whether any listener
        // handled the event.
        result.success(true)
      }
      call.method == "oralStopRecord" -> {
        val params = call.arguments as String
        EventCenterManager.synSendEvent(EventMessage(OralEventCodes.ORAL_STOP_RECORD, params))
        result.success(true)
      }
      call.method == "oralCancelRecord" -> {
        val params = call.arguments as String
        EventCenterManager.synSendEvent(EventMessage(OralEventCodes.ORAL_CANCEL_RECORD, params))
        result.success(true)
      }
      call.method == "oralStartPlayback" -> {
        val params = call.arguments as String
        EventCenterManager.synSendEvent(EventMessage(OralEventCodes.ORAL_START_PLAYBACK, params))
        result.success(true)
      }
      call.method == "oralStopPlayback" -> {
        val params = call.arguments as String
        EventCenterManager.synSendEvent(EventMessage(OralEventCodes.ORAL_STOP_PLAYBACK, params))
        result.success(true)
      }


      else -> {
      }
    }
  }

    companion object {
    @JvmStatic
    fun registerWith(@NonNull registrar: Registrar) {
      // The legacy path sets a new plugin instance as the handler directly, so onAttachedToEngine
      // never runs for that instance.
      MethodChannel(registrar.messenger(), "yq_flutter_oral").setMethodCallHandler(IxvoVikOralPlugin())
      RecordBridgeStreamHandler.instance.register(registrar.messenger())

    }


  }

}
