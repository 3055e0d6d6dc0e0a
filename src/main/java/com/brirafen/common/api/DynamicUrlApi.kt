package com.brirafen.common.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * 动态URL API接口，使用注解参数动态传递URL
 */
@JvmSuppressWildcards
interface DynamicUrlApi {
    
    /**
     * 使用动态URL的GET请求
     */
    @GET
    suspend fun getJson(
        @Url url: String
    ): JsonObject
    
    /**
     * 使用动态URL的POST请求，带JSON请求体
     */
    @POST
    suspend fun postJson(
        @Url url: String,
        @Body body: JsonElement?
    ): JsonObject

    /**
     * 使用动态URL的POST请求，带JSON请求体，返回JsonElement
     */
    @POST
    suspend fun postJsonForElement(
        @Url url: String,
        @Body body: JsonElement?
    ): JsonElement
    
    /**
     * 使用动态URL的POST请求，带Map请求体
     */
    @POST
    suspend fun postForm(
        @Url url: String,
        @Body body: Map<String, Any?>
    ): JsonObject
    
    /**
     * 使用动态URL的POST请求，带标准表单编码
     */
    @FormUrlEncoded
    @POST
    suspend fun postFormEncoded(
        @Url url: String,
        @FieldMap body: Map<String, Any?>
    ): JsonObject

    /**
     * 使用动态URL的POST请求，无请求体
     */
    @POST
    suspend fun postForObject(
        @Url url: String
    ): JsonObject

    /**
     * 使用动态URL的POST请求，无请求体，返回JsonElement
     */
    @POST
    suspend fun post(
        @Url url: String
    ): JsonElement
}
