/*
 * Connects a Flutter app to a shared audio playback manager on Android. Dart calls arrive on a
 * method channel and onMethodCall forwards each one to the manager singleton. Playback callbacks
 * from the manager come back through the listener methods, which turn them into maps and push them
 * to Dart through stateSink. onAttachedToEngine must run first, because it sets the lateinit
 * channels and registers the listener. stateSink is shared between onListen, onDetachedFromEngine
 * and the callbacks.
 */
package com.vellavio.flutter.flutter_yq_audioplayer

import com.sybelio.library.audioplayer1.AudioPlayManager
import com.sybelio.library.audioplayer1.AudioPlayStatus
import com.sybelio.library.audioplayer1.OnAudioPlayListener
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class FlutterYqAudioplayerPlugin: FlutterPlugin, MethodCallHandler,OnAudioPlayListener,
        EventChannel.StreamHandler {
  /**
   * Used as the method channel name and as the prefix of the event channel name.
   */
  private val PLUGIN_NAMESPACE = "flutter_yq_audioplayer"


  /**
   * Assigned in onAttachedToEngine, and reading it before then throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var channel: MethodChannel

  private lateinit var statusChannel: EventChannel

  /**
   * Stays null until Dart listens, so events before that are dropped by the safe calls.
   */
  private var stateSink: EventChannel.EventSink? = null



  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, PLUGIN_NAMESPACE)
    channel.setMethodCallHandler(this)

    // Event channel name is the method channel name plus "/status", that is
    // "flutter_yq_audioplayer/status".
    statusChannel = EventChannel(flutterPluginBinding.binaryMessenger,PLUGIN_NAMESPACE+"/"+"status")
    statusChannel.setStreamHandler(this)
    // Paired with unregisterListener in onDetachedFromEngine, because the manager is a shared
    // singleton.
    AudioPlayManager
            .getInstance()
            .registerListener(this)
  }

  override fun onListen(arguments: Any?, sink: EventChannel.EventSink?) {
    // Replaces any earlier sink, so only the latest listener gets events.
    stateSink = sink
  }

  override fun onCancel(arguments: Any?) {
    // The sink reference is kept here, and only onDetachedFromEngine sets it back to null.
    stateSink?.endOfStream()
  }


  override fun onMethodCall(call: MethodCall, result: Result) {
    // Each known method replies success(true) once the manager call returns, and unknown names get
    // notImplemented.
    when(call.method){
      "getPlatformVersion" -> {
        result.success("Android ${android.os.Build.VERSION.RELEASE}")
      }

      "playAudio"->{
        // The arguments must be a map, or this cast throws before any reply is sent.
        val map = call.arguments as Map<*,*>
        val url = map["url"] as String
        // isStopPre defaults to true and isLoop to false. Values are parsed through
        // toString().toBoolean(), so only "true" in any letter case gives true.
        var isStopPre:Boolean = true
        if(map["isStopPre"]!=null){
          isStopPre = map["isStopPre"].toString().toBoolean()
        }
        var isLoop:Boolean = false
        if(map["isLoop"]!=null){
          isLoop = map["isLoop"].toString().toBoolean()
        }
        var playUrl:String = url
        if(!playUrl.startsWith("http")){
          playUrl = "file:///android_asset/flutter_assets/$playUrl"
        }
        // When isStopPre is true, playAndStopPre is used; otherwise play is used.
        if(isStopPre){
          AudioPlayManager.getInstance().playAndStopPre(playUrl, isLoop)
        }else{
          AudioPlayManager.getInstance().play(playUrl, isLoop)
        }
        result.success(true)
      }

      "stopCurrentAudio"->{
        AudioPlayManager.getInstance().stopCurrent()
        result.success(true)
      }

      "pauseAudio"->{
        val map = call.arguments as Map<*,*>
        val url = map["url"] as String
        // Unlike playAudio, this url is passed exactly as received, with no asset prefix added.
        // The same holds for stopAudio and seekAudio.
        AudioPlayManager.getInstance().pause(url)
        result.success(true)
      }

      "stopAudio"->{
        val map = call.arguments as Map<*,*>
        val url = map["url"] as String
        AudioPlayManager.getInstance().stop(url)
        result.success(true)
      }

      "stopAllAudio"->{
        AudioPlayManager.getInstance().stopAllAudio()
        result.success(true)
      }

      "seekAudio"->{
        val map = call.arguments as Map<*,*>
        val url = map["url"] as String
        // These casts throw if a key is absent or has another type.
        val progress = map["seekTo"] as Int
        AudioPlayManager.getInstance().seekTo(url, progress)
        result.success(true)
      }

      else -> result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
    // The stream is ended and then the sink is cleared, so callbacks that arrive later send
    // nothing.
    stateSink?.endOfStream()
    stateSink = null
    AudioPlayManager
            .getInstance()
            .unregisterListener(this)
  }

  /**
   * Callbacks with a null url send nothing.
   */
  override fun onBufferProgress(url: String?, progress: Int) {
    url?.let {
      stateSink?.success(toMap(
              AudioPlayerBridge(
                      it,
                      AudioPlayerStatusEnum.buffer.ordinal,
                      progress
              )
      ))
    }
  }

  /**
   * Play progress events carry both progress and duration, while buffer events pass only progress.
   */
  override fun onPlayProgress(url: String?, progress: Int, duration: Int) {
    url?.let {
      stateSink?.success(toMap(
              AudioPlayerBridge(
                      it,
                      AudioPlayerStatusEnum.play.ordinal,
                      progress,
                      duration
              )
      ))
    }
  }

  override fun onPlayState(url: String?, staus: AudioPlayStatus?) {
    url?.let {
      // Each library status maps to the enum entry with the same role, for example Pause becomes
      // pause.ordinal. A null status or any status not listed falls to error.
      val audio = when(staus){
        AudioPlayStatus.Buffer->{
          AudioPlayerBridge(
                  it,
                  AudioPlayerStatusEnum.buffer.ordinal
          )
        }
        AudioPlayStatus.BufferComplete->{
          AudioPlayerBridge(
                  it,
                  AudioPlayerStatusEnum.bufferComplete.ordinal
          )
        }
        AudioPlayStatus.Play->{
          AudioPlayerBridge(
                  it,
                  AudioPlayerStatusEnum.play.ordinal
          )
        }
        AudioPlayStatus.Stop->{
          AudioPlayerBridge(
                  it,
                  AudioPlayerStatusEnum.stop.ordinal
          )
        }
        AudioPlayStatus.Pause->{
          AudioPlayerBridge(
                  it,
                  AudioPlayerStatusEnum.pause.ordinal
          )
        }
        AudioPlayStatus.Complete->{
          AudioPlayerBridge(
                  it,
                  AudioPlayerStatusEnum.complete.ordinal
          )
        }
        else -> {
          AudioPlayerBridge(
                  it,
                  AudioPlayerStatusEnum.error.ordinal
          )
        }
      }
      stateSink?.success(toMap(
              audio
      ))
    }
  }

  /**
   * status is the enum's ordinal, so reordering AudioPlayerStatusEnum changes the numbers the Dart
   * side receives.
   */
  private fun toMap(audio: AudioPlayerBridge):Map<String,Any?> =
          mutableMapOf<String,Any?>(
                  "url" to audio.url,
                  "status" to audio.status,
                  "progress" to audio.progress,
                  "duration" to audio.duration
          )
}
