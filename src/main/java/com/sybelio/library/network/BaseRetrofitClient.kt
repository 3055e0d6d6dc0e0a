/*
 * A base client that builds Retrofit services with a parameter-adding interceptor plus any
 * interceptors a subclass adds. It also wraps suspend calls so that exceptions become error
 * results. The device and app fields are collected once and shared by every service this client
 * creates.
 */
package com.sybelio.library.network

import android.util.Log
import com.sybelio.download.update.config.AppBaseLayoutConfig
import com.sybelio.manager.DeviceInfoManager
import com.sybelio.network.NetworkUtils
import com.sybelio.network.retrofit.RetrofitClientFactory
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.Utils
import java.net.SocketTimeoutException
import okhttp3.Interceptor
import retrofit2.HttpException

/**
 * 默认network层实现基类，详细实现自行扩展
 */
abstract class BaseRetrofitClient {
    /**
     * This is built on the first getService call and then reused. Each call to getService creates
     * a new interceptor, but all of them use this same map.
     */
    protected val mCommonParamMap: Map<String,String> by lazy {
        mapOf(
            "sys" to "android",
            "ver" to Utils.getVersionName(ContextProvider.getApplicationContext()),
            "channel" to Utils.getChannel(ContextProvider.getApplicationContext(), "101006"),
            "uuid" to DeviceInfoManager.getDeviceInfo().getDeviceId(),
            "app_product_id" to AppBaseLayoutConfig.getProductId(),
            "model" to DeviceInfoManager.getDeviceInfo().getDeviceName()
        )
    }

    /**
     * 添加其他拦截器
     */
    abstract fun addInterceptors(interceptor: HashSet<Interceptor>)

    /**
     * Each call creates a new interceptor set, so a service created earlier is not affected by a
     * later one.
     */
    fun <S>getService(serviceClass: Class<S>,baseUrl: String): S{
        val hashSetInterceptor: HashSet<Interceptor> = HashSet()
        // 默认参数拦截器
        hashSetInterceptor.add(BaseParamsInterceptor(mCommonParamMap))

        // Subclasses add to the same set, so an interceptor that is equal to one already present
        // is dropped.
        addInterceptors(hashSetInterceptor)
        return RetrofitClientFactory.createRetrofitClient(serviceClass, baseUrl,
            null, hashSetInterceptor)
    }

    /**
     * 安全的api调用
     */
    suspend fun <T> safeApiCall(call: suspend () -> T): YQResult<T> {
        try {
            // This returns Success with the call's value. Any Exception thrown inside the call
            // becomes an Error with a code.
            return YQResult.Success(call())
        } catch (e: Exception) {
            Log.e("17zuoye", "message---" + e.message + "---cause---" + e.cause)
            // Connectivity is checked first. When there is no network, any exception maps to 3000.
            // When there is a network, a timeout maps to 3000, an HTTP error maps to 1001 with its
            // status code in the message, and anything else maps to 3001.
            if (NetworkUtils.isNetworkAvailable(ContextProvider.getApplicationContext())) {
                if(e is SocketTimeoutException){
                    return YQResult.Error("当前网络不畅，请检查您的网络设置!", errorCode = 3000)
                }
                if(e is HttpException){
                    return YQResult.Error("请求异常,请稍后重试(${e.code()})",errorCode = 1001)
                }
                return YQResult.Error("请求异常,请稍后重试",errorCode = 3001)
            }
            // This is the result for any failure while no network is available, whatever the
            // exception type.
            return YQResult.Error("当前网络不畅，请检查您的网络设置!", errorCode = 3000)
        }
    }
}
