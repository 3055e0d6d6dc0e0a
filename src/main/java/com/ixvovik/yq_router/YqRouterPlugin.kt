/*
 * Bridges Flutter and Android over the method channel named by ROUTER_PLUGIN_NAME. Attaching to an
 * engine stores the application context and installs this object as the channel's handler. A close
 * call finishes the Flutter activity that FlutterRouterManager tracks as current. An open-native
 * call forwards a route name and a parameter map, with the stored context, to
 * FlutterRouterManager's native-page opener. Any other method name is answered as not implemented,
 * and detaching removes the handler.
 */
package com.ixvovik.yq_router

import android.content.Context
import android.os.Build
import com.ixvovik.yq_router.initFlutter.CommonLogUtil
import com.ixvovik.yq_router.initFlutter.FlutterRouterManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class YqRouterPlugin : FlutterPlugin, MethodCallHandler {

    companion object{
        /**
         * The Dart side must open its channel with this exact name for calls to arrive here.
         */
        const val ROUTER_PLUGIN_NAME = "com.17zuoye.flutter.router"
        const val ROUTER_METHOD_OPENFLUTTERPAGE = "openFlutterPage"
        const val ROUTER_METHOD_OPENNATIVEPAGE = "openNativePage"
        const val ROUTER_METHOD_ROUTERNAME = "routerName"
        const val ROUTER_METHOD_PARAMS = "params"
        const val ROUTER_METHOD_PARAMS_KEY_STATE = "state"
        /**
         * Calls named openFlutterPage or leftCycleObserver reach the else branch of onMethodCall.
         */
        const val ROUTER_METHOD_LIFT_CYCLE = "leftCycleObserver"
        const val ROUTER_METHOD_CLOSE_FLUTTER_PAGE = "closeFlutterPage"
    }

    private lateinit var channel: MethodChannel
    /**
     * Holds the application context assigned in onAttachedToEngine, not an Activity.
     */
    private var activity: Context? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        activity = flutterPluginBinding.applicationContext
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, ROUTER_PLUGIN_NAME)
        channel.setMethodCallHandler(this)
        CommonLogUtil.log("YqRouterPlugin-----onAttachedToEngine-----")
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        CommonLogUtil.log("YqRouterPlugin-----onMethodCall-----${call.method}")
        when(call.method){
            ROUTER_METHOD_CLOSE_FLUTTER_PAGE -> {
                CommonLogUtil.log("YqRouterPlugin- onMethodCall---begin:eventName:$ROUTER_METHOD_CLOSE_FLUTTER_PAGE")
                // The safe call makes this do nothing when no Flutter activity is current.
                FlutterRouterManager.getInstance().currentFlutterActivity?.finish()
            }
            ROUTER_METHOD_OPENNATIVEPAGE -> {
                // A missing routerName becomes an empty string and missing params an empty map, so
                // the opener never receives null.
                val eventName = call.argument<String>(ROUTER_METHOD_ROUTERNAME) ?: ""
                val eventValue = call.argument<MutableMap<String,Any>>(ROUTER_METHOD_PARAMS) ?: mutableMapOf()
                CommonLogUtil.log("YqRouterPlugin- onMethodCall---begin:eventName:$eventName--eventValue:$eventValue")
                // Skipped silently if no native opener is set. The stored context is assumed
                // present because attachment precedes any call. The flag is always 0.
                FlutterRouterManager.getInstance()?.flutterNativePage?.openNativePage(activity!!, eventName,eventValue, 0)
                CommonLogUtil.log("YqRouterPlugin- onMethodCall---end:eventName:$eventName")
                // The reply is the device's Android release string prefixed with "Android".
                result.success("Android ${Build.VERSION.RELEASE}")
            }
            else ->result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared; the stored context remains set.
        channel.setMethodCallHandler(null)
    }
}
