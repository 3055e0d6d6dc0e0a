/*
 * Connects a named Flutter method channel to a FlutterBridge class by reflection. The constructor
 * opens the channel and registers this handler, each incoming call runs the bridge method of the
 * same name, and invokeMethod sends calls the other way.
 */
package com.sybelio.sync.extflutter

import io.flutter.embedding.engine.a.a_2
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.lang.reflect.Method

/**
 * Flutter 与 Android 的通信处理对象
 */
class IxvoVikMethodCallHandler(
        message: a_2,
        moduleName: String,
        private var bridgeClazz: Class<out FlutterBridge>
) : MethodChannel.MethodCallHandler {

    var mMethodChannel: MethodChannel = MethodChannel(message as BinaryMessenger, moduleName)
    private var bridgeInstance: Any? = null

    private val methodMap: MutableMap<String, Method> = mutableMapOf()

    init {
        mMethodChannel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (bridgeInstance == null) {
            // Created lazily on the first call and reused after that, which needs a public
            // no-argument constructor.
            bridgeInstance = bridgeClazz.newInstance()
        }
        if (methodMap.isEmpty()) {
            // Public methods, inherited ones included, are keyed by name only, so for overloaded
            // names the last one listed wins.
            bridgeClazz.methods.forEach {
                methodMap[it.name] = it
            }
        }
        // An unknown name leaves method null, and the reply is then success with null. Arguments
        // are passed as a single parameter, so bridge methods take zero or one argument.
        val method = methodMap[call.method]
        val ret = if (call.arguments == null) {
            method?.invoke(bridgeInstance)
        } else {
            method?.invoke(bridgeInstance, call.arguments)
        }
        result.success(ret)
    }

    /**
     * 主动调用 Flutter ⽅法
     * @param method : String Flutter ⽅法名
     * @param arguments : 参数值
     * @param callback : 回调接⼝
     */
    fun invokeMethod(method: String, arguments: Any? = null, callback: MethodChannel.Result? = null) {
        mMethodChannel.invokeMethod(method, arguments, callback)
    }

}
