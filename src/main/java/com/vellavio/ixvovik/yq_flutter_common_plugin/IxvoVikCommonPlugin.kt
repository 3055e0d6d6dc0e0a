/*
 * Bridges the host app's services to Flutter over a method channel named
 * "yq_flutter_common_plugin", covering environment codes, request signing, device and app info,
 * cookies, proxy, logging, crash reports, toasts and event tracking. Both registration paths build
 * that channel and attach a fresh handler instance. onMethodCall picks a branch by method name,
 * reads its arguments from the call, asks a static or singleton helper, and replies through
 * result. The class has no fields, so no state carries over between calls, and unknown method
 * names get notImplemented.
 */
package com.vellavio.ixvovik.yq_flutter_common_plugin

import android.text.TextUtils
import android.util.Log
import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.download.update.config.AppBaseLayoutConfig
import com.sybelio.logger.YrLogger
import com.sybelio.logger.upload.LogHandlerManager
import com.sybelio.manager.DeviceInfoManager
import com.sybelio.network.NetConnSwitchManager
import com.sybelio.network.YrCookieManager
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.NativeUtil
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.PluginRegistry.Registrar
import org.json.JSONObject

class IxvoVikCommonPlugin : FlutterPlugin, MethodCallHandler  {


    /**
     * Plugin registration. 为了兼容老的方式注册，在registrar中使用
     */
      companion object {
           /**
            * Old-embedding entry point; it builds the same channel name on the registrar's
            * messenger, so Dart code sees one channel either way.
            */
           @JvmStatic
           fun registerWith(registrar: Registrar) {
               val channel =
                       MethodChannel(registrar.messenger(), "yq_flutter_common_plugin")
               channel.setMethodCallHandler(IxvoVikCommonPlugin())
           }
      }


    /**
     * Each attach creates a new channel and a new handler instead of reusing this instance, which
     * works because the handler holds no fields.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "yq_flutter_common_plugin")
        channel.setMethodCallHandler(IxvoVikCommonPlugin())
    }





    override fun onMethodCall(call: MethodCall, result: Result) {
        when(call.method){

            "getEnv"-> {
                try {
                    // A null server type makes the elvis return leave onMethodCall; strings other
                    // than prod, staging and test match no branch.
                    val env = BaseAppInfoConfig.getAppServerType()?:return
                    when(env){
                        "prod"->result.success(3)
                        "staging"->result.success(2)
                        "test"->result.success(1)
                    }
                }catch (e:Exception){
                    e.printStackTrace()

                    // Any exception while reading the server type gives 1, the same code as
                    // "test".
                    result.success(1)
                }
            }


            "getSig"-> {
                try {
                    // Keys are sorted in natural String order and joined as key=value pairs with
                    // "&", then hashed with NativeUtil.md5; for example {b:2, a:1} becomes
                    // "a=1&b=2".
                    val params = call.argument<Map<String,Any>>("params")
                    val list = ArrayList(params?.keys)
                    list.sort()
                    var signParam = ""
                    for (s in list) {
                        val str = s
                        // Values go through toString, so a null value becomes the text "null" and
                        // nested maps use their toString form.
                        val values = params?.get(s).toString()+""

                        signParam = "$signParam$str=$values".toString()+"&"
                    }
                    // Cuts the trailing "&" left by the loop; with an empty map the end index is
                    // -1, which throws, so the catch returns "no_sig".
                    signParam = signParam.substring(0, signParam.length - 1)
                    val sign = NativeUtil.md5(signParam)
                    result.success(sign)
                }catch (e:Exception){
                    e.printStackTrace()
                    result.success("no_sig")
                }
            }

            "encryptKeyWord"->{
                // Replies only when a non-null keyword argument is present.
                if(call.arguments != null&&call.argument<String>("keyword")!=null){
                    val keyword = call.argument<String>("keyword")
                    result.success(NativeUtil.encrypt(keyword))
                }
            }

            "getSessionKey"->{
                // Reads login_session_key from the shared_preferences_set store, with an empty
                // string as the default.
                result.success(SharedPreferencesManager.getString("shared_preferences_set", "login_session_key", ""))
            }
            "getDeviceId"->{
                var info = DeviceInfoManager.getDeviceInfo()
                result.success(info.deviceId)
            }
            "getDeviceModel"->{
                var info = DeviceInfoManager.getDeviceInfo()
                result.success(info.deviceName)
            }

            "getAppKey"->{
                result.success(BaseAppInfoConfig.getAppKey())
            }

            "getProxy"->{
                var proxy = ""
                // Reads the JVM proxy properties only while the switch manager reports isUseProxy
                // as false; host h with port 8080 gives "h:8080".
                if (!NetConnSwitchManager.getInstance().isUseProxy) {
                    try {
                        val proxyInfo = System.getProperty("http.proxyHost")
                        val proxyPort = System.getProperty("http.proxyPort")
                        // A missing port parses as -1 and leaves proxy empty, while a non-numeric
                        // port throws NumberFormatException, which is swallowed and also leaves
                        // proxy empty.
                        val port = Integer.parseInt(proxyPort ?: "-1")
                        Log.e("getProxyInfo", "proxyPort:$port")
                        if (!TextUtils.isEmpty(proxyInfo) && port != -1) {
                            proxy = "$proxyInfo:$port"
                        }
                    } catch (e: Exception) {
                    }
                }
                result.success(proxy)
            }

            "getProductId"->{
                result.success(AppBaseLayoutConfig.getProductId())
            }
            "getChannel"->{
                result.success(Utils.getChannel(ContextProvider.getApplicationContext(),"101006"))
            }


            "getCookies"->{
                // Returns the cookies stored for the configured host.
                result.success(YrCookieManager.getCookiesByUrl(BaseAppInfoConfig.getHost()))
            }

            "getVersion"->{
                try {
                    result.success(Utils.getVersionName(ContextProvider.getApplicationContext()))
                }catch (e:Exception){
                    e.printStackTrace()
                    // A failed version lookup replies with an empty string.
                    result.success("")
                }
            }

            "getOs"->{
                // Build.VERSION.RELEASE is Android's user-visible release string.
                result.success(android.os.Build.VERSION.RELEASE)
            }

            "remoteLog"->{
                if(call.arguments != null&&call.argument<String>("message")!=null){
                    val msg = call.argument<String>("message")
                    YrLogger.d("【flutter_common_replugin】", msg)
                }
            }

            "postException"->{
                // Missing crash_message or crash_detail arguments become empty strings, and type
                // is always set to "flutter" before the JSON goes to saveJsCrash.
                val mCrashMsg = call.argument<String>("crash_message")?:""
                val stringBuilder = call.argument<String>("crash_detail")?:""
                val jsonObject = JSONObject()
                jsonObject.put("crash_message", mCrashMsg)
                jsonObject.put("crash_detail", stringBuilder)
                jsonObject.put("type", "flutter")
                YrLogger.saveJsCrash(jsonObject.toString())
            }


            "showToast"->{
                if(call.arguments != null&&call.argument<String>("message")!=null){
                    YQZYToast.getCustomToast(call.argument<String>("message")) .show()
                }
            }
            "dataTrack"->{
                if(call.arguments != null){
                    // module, op and etc are passed as they are and come through as null when
                    // absent.
                    LogHandlerManager.onEventRealTime(call.argument("module"), call.argument("op"), call.argument("etc"))
                }
            }


            else -> result.notImplemented()
        }
    }

    /**
     * Nothing is released here because the channels made in onAttachedToEngine are not kept.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
