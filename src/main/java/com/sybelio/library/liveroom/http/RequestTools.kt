/*
 * Offers static entry points that turn a URL, parameters and optional headers into an OkHttp Call
 * and pass it with a callback to HttpCallUtil. Each request method asks containerApi for a Call of
 * the right verb and body kind (JSON string, JSONObject or form map). It then calls
 * HttpCallUtil.execute with the class the callback is typed to, and returns the same Call so the
 * caller can cancel it. Logging and user-agent settings go to OkHttpClientContainer's static
 * members, not to containerApi. The newer get, post, put and delete methods always use String
 * callbacks.
 */
package com.sybelio.library.liveroom.http

import com.sybelio.library.liveroom.http.call.HttpCallUtil
import com.sybelio.library.liveroom.http.call.OkHttpClientContainer
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import okhttp3.Call
import org.json.JSONArray
import org.json.JSONObject

/**
 * 入口
 */
object RequestTools {
    /**
     * Shared by every request method; since it is a var, replacing it changes how all later calls
     * are built, while the settings below stay on OkHttpClientContainer itself.
     */
    var containerApi = OkHttpClientContainer()

    @JvmStatic
    fun setDebugLog(log: Boolean) {
        OkHttpClientContainer.setDebugLog(log)
    }

    @JvmStatic
    fun setUserAgent(ua: String?) = OkHttpClientContainer.setUserAgent(ua)

    @JvmStatic
    fun onDestory() {
        // Only clears the logging interceptor; containerApi is not replaced or reset.
        OkHttpClientContainer.clearHttpLoggingInterceptor()
    }


    @Deprecated(message = "即将废弃，替换方法 post(url,jsonString,headers,callback)")
    @JvmStatic
    fun postJSONRecvString(url: String?, jsonString: String?, callback: HttpCallback<String>?): Call {
        // Headers are fixed to null here; the replacement post overload accepts them.
        val call = containerApi.buildPostJsonCall(url, jsonString, null)
        HttpCallUtil.execute(call, callback, String::class.java)
        return call
    }


    @Deprecated(message = "即将废弃，替换方法 post(url,jsonString,headers,callback)")
    @JvmStatic
    fun postJSONObjectRecvString(url: String?, jsonObject: JSONObject?, callback: HttpCallback<String>?): Call {
        val call = containerApi.buildPostJsonCall(url, jsonObject, null)
        HttpCallUtil.execute(call, callback, String::class.java)
        return call
    }


    @Deprecated(message = "即将废弃，替换方法 get(url,parameter,headers,callback)")
    @JvmStatic
    fun getCommonRecvJSONObject(url: String?, parameter: Map<String, *>?, callback: HttpCallback<JSONObject>?): Call {
        val call = containerApi.buildGetCall(url, parameter, null)
        HttpCallUtil.execute(call, callback, JSONObject::class.java)
        return call
    }


    @Deprecated(message = "即将废弃，替换方法 post(url,parameter,headers,callback)")
    @JvmStatic
    @JvmOverloads
    fun postCommonRecvJSONObject(url: String?, parameter: Map<String, *>?, callback: HttpCallback<JSONObject>? = null): Call {
        // @JvmOverloads gives Java callers a two-argument form with callback null; the newer
        // methods lack it, so Java must pass every argument.
        val call = containerApi.buildPostFormCall(url, parameter, null)
        HttpCallUtil.execute(call, callback, JSONObject::class.java)
        return call
    }


    @Deprecated(message = "即将废弃，替换方法 post(url,parameter,headers,callback)")
    @JvmStatic
    fun postCommonRecvString(url: String?, parameter: Map<String, String>, callback: HttpCallback<String>?): Call {
        val objectMap = HashMap<String, Any?>()
        // Copies each entry into a HashMap of the value type buildPostFormCall is given.
        for (key in parameter.keys) objectMap[key] = parameter[key]
        val call = containerApi.buildPostFormCall(url, objectMap, null)
        HttpCallUtil.execute(call, callback, String::class.java)
        return call
    }


    @Deprecated(message = "即将废弃，替换方法 get(url,parameter,headers,callback)")
    @JvmStatic
    fun getCommonRecvJSONArray(url: String?, parameter: Map<String, *>?, callback: HttpCallback<JSONArray>?): Call {
        val call = containerApi.buildGetCall(url, parameter, null)
        // Passes false as a fourth argument to execute, as getCommonRecvString also does; the
        // other methods pass three.
        HttpCallUtil.execute(call, callback, JSONArray::class.java, false)
        return call
    }


    @Deprecated(message = "即将废弃，替换方法 get(url,parameter,headers,callback)")
    @JvmStatic
    fun getCommonRecvString(url: String?, parameter: Map<String, *>?, headers: Map<String, String>?, callback: HttpCallback<String>?): Call {
        // The only deprecated method that forwards caller headers to the container.
        val call = containerApi.buildGetCall(url, parameter, headers)
        HttpCallUtil.execute(call, callback, String::class.java, false)
        return call
    }


    /**
     * post 方式请求接口
     *
     * @param url       url
     * @param jsonString jsonString
     * @param headers   headers
     * @param callback  回调
     */
    @JvmStatic
    fun post(url: String, jsonString: String?, headers: Map<String, String>? = null, callback: HttpCallback<String>?): Call {
        // A literal null for jsonString would match both post overloads, so Kotlin callers must
        // give that argument a type.
        val call = containerApi.buildPostJsonCall(url, jsonString, headers)
        HttpCallUtil.execute(call, callback, String::class.java)
        return call
    }

    /**
     * post 方式请求接口
     *
     * @param url       url
     * @param parameter 参数列表
     * @param headers   headers
     * @param callback  回调
     */
    @JvmStatic
    fun post(url: String, parameter: Map<String, *>?, headers: Map<String, String>? = null, callback: HttpCallback<String>? = null): Call {
        // The form-encoded variant hands parameter to buildPostFormCall, and the callback defaults
        // to null.
        val call = containerApi.buildPostFormCall(url, parameter, headers)
        HttpCallUtil.execute(call, callback, String::class.java)
        return call
    }

    /**
     * get 方式请求接口
     *
     * @param url       url
     * @param parameter 参数列表
     * @param headers   headers
     * @param callback  回调
     */
    @JvmStatic
    fun get(url: String, parameter: Map<String, *>?, headers: Map<String, String>? = null, callback: HttpCallback<String>? = null): Call {
        // The Call is built and returned even when callback is null.
        val call = containerApi.buildGetCall(url, parameter, headers)
        HttpCallUtil.execute(call, callback, String::class.java)
        return call
    }

    /**
     * delete 方式请求
     *
     * @param url       url
     * @param parameter 参数列表
     * @param headers   headers
     * @param callback  回调
     */
    @JvmStatic
    fun delete(url: String, parameter: Map<String, *>?, headers: Map<String, String>? = null, callback: HttpCallback<String>? = null): Call {
        // Takes the same parameter map as get, passed to buildDeleteCall.
        val call = containerApi.buildDeleteCall(url, parameter, headers)
        HttpCallUtil.execute(call, callback, String::class.java)
        return call
    }


    @JvmStatic
    fun put(url: String, jsonString: String?, headers: Map<String, String>? = null, callback: HttpCallback<String>? = null): Call {
        // put mirrors the two post overloads, choosing a JSON or form body by the type of the
        // second argument.
        val call = containerApi.buildPutJsonCall(url, jsonString, headers)
        HttpCallUtil.execute(call, callback, String::class.java)
        return call
    }

    @JvmStatic
    fun put(url: String, parameter: Map<String, *>?, headers: Map<String, String>? = null, callback: HttpCallback<String>? = null): Call {
        val call = containerApi.buildPutFormCall(url, parameter, headers)
        HttpCallUtil.execute(call, callback, String::class.java)
        return call
    }
}
