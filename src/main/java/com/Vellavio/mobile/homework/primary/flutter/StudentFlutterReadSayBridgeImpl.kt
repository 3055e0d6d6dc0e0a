/*
 * Exposes the read-say video functions to Flutter. Each call is forwarded to the static
 * ReadingSayVideoBridgeImpl, with the current activity passed where the call needs one. The class
 * also serves as that object's MethodChannelInvoker. Calls it makes back are sent to Flutter on
 * the READ_SAY_CHINESE_PLUGIN channel.
 */
package com.Vellavio.mobile.homework.primary.flutter

import com.sybelio.reading.say.MethodChannelInvoker
import com.sybelio.reading.say.ReadingSayVideoBridgeImpl
import com.sybelio.sync.extflutter.FlutterBridge
import com.sybelio.sync.extflutter.IxvoVikRouterInterceptImpl
import org.json.JSONException

open class StudentFlutterReadSayBridgeImpl : MethodChannelInvoker, FlutterBridge {

    /**
     * Registration happens at construction, so callbacks can reach Flutter before any bridge
     * method has been called.
     */
    init {
        ReadingSayVideoBridgeImpl.setMethodChannelCallback(this)
    }

    /**
     * JSONException from the delegate is not caught here; it propagates to the caller.
     */
    @Throws(JSONException::class)
    open fun refreshUI(params: Map<String, Any>) {
        ReadingSayVideoBridgeImpl.refreshUI(params, IxvoVikRouterInterceptImpl.currentActivity)
    }

    open fun pauseVideo() {
        ReadingSayVideoBridgeImpl.pauseVideo()
    }

    open fun showLoading(params: Map<String, Any>) {
        ReadingSayVideoBridgeImpl.showLoading(params, IxvoVikRouterInterceptImpl.currentActivity)
    }

    open fun showGuide(params: Map<String, Any>) {
        ReadingSayVideoBridgeImpl.showGuide(params)
    }

    open fun closeVideoPage() {
        ReadingSayVideoBridgeImpl.closeVideoPage()
    }

    @Throws(JSONException::class)
    open fun initParams(params: Map<String, Any>) {
        ReadingSayVideoBridgeImpl.initParams(params)
    }

    override fun invokeMethod(method: String, arguments: Any?) {
        // The channel is fixed; only the method name and arguments vary per call.
        IxvoVikRouterInterceptImpl.invokeFlutterMethod(StudentFlutterConstant.READ_SAY_CHINESE_PLUGIN, method, arguments)
    }
}
