/*
 * Hands out Retrofit service instances by forwarding to RetrofitClient.getBaseApi. The baseApi
 * getter calls that same path again on every read.
 */
package com.brirafen.common.api

import com.brirafen.lib_net.net.RetrofitClient

/**
 * API处理器，提供创建DynamicUrlApi实例的方法
 */
object ApiHandler {
    
    /**
     * 获取动态URL API实例
     */
    @JvmStatic
    val baseApi: DynamicUrlApi
        get() = getBaseApi(DynamicUrlApi::class.java)
    
    /**
     * 获取指定类型的API实例
     * @param clazz API接口类
     */
    @JvmStatic
    fun <T> getBaseApi(clazz: Class<T>): T {
        return RetrofitClient.getBaseApi(clazz)
    }
}
