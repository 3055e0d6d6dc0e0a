/*
 * Opens Flutter pages through one shared instance that holds a native-page opener and an engine
 * lifecycle listener. initFlutter passes the opener to FlutterRouterManager, so replacing
 * nativePage afterwards only takes effect after initFlutter runs again. Each open request first
 * asks FlutterRouterManager to set up an engine with the current listener, then to open the page.
 */
package com.ixvovik.yq_router

import android.content.Context
import com.ixvovik.yq_router.initFlutter.FlutterEngineListener
import com.ixvovik.yq_router.initFlutter.FlutterRouterManager
import com.ixvovik.yq_router.initFlutter.NativePageOpener
import io.flutter.embedding.engine.FlutterEngine

/**
 * CommonOpenFlutterManager
 * 跳转flutter页面统一入口
 * @see CommonOpenFlutterManager.initFlutter
 */
class CommonOpenFlutterManager {

    companion object {
        var mInstance: CommonOpenFlutterManager? = null

        /**
         * The lock means concurrent first calls create a single instance. mInstance stays a public
         * var, so callers can still overwrite it.
         */
        @Synchronized
        fun getOrCreateInstance(): CommonOpenFlutterManager {
            if (mInstance == null) {
                mInstance = CommonOpenFlutterManager()
            }
            return mInstance!!
        }
    }

    /**
     * The default opener ignores every request until a caller assigns a real one.
     */
    var nativePage: NativePageOpener = object : NativePageOpener {
        override fun openNativePage(context: Context, url: String, params: Map<String, Any>, flag: Int) {

        }
    }

    /**
     * The listener is read on every open call, so a replacement applies from the next open.
     */
    var flutterEngineLifecycleListener: FlutterEngineListener = object : FlutterEngineListener {
        override fun onBeforeEngineCreate(channel: String?) {

        }

        override fun onEngineCreated(flutterEngine: FlutterEngine?, channel: String?) {

        }
    }

    fun initFlutter(){
        FlutterRouterManager.getInstance().initOpenNativePageListener(nativePage)
    }

    fun openFlutterActivity(context: Context, path: String){
        openFlutterActivity(context,path, emptyMap())
    }

    /**
     * Public callers always reach this with empty params and isTranBg false.
     */
    private fun openFlutterActivity(context: Context, path: String, params: Map<String, Any>, isTranBg: Boolean = false){
        FlutterRouterManager.getInstance().initFlutterEngine(context,flutterEngineLifecycleListener)
        FlutterRouterManager.getInstance().openFlutterActivity(context,path,params, isTranBg)
    }
}
