/*
 * Each method wraps one ApiHandler.baseApi call in load and passes it to the inherited result with
 * two lambdas that forward the outcome to the given NetJavaListener: the value to onSuccess and
 * the failure to onError. The methods differ only in which endpoint method they call and whether
 * the listener receives a JsonObject or a JsonElement.
 */
package com.brirafen.common.api

import com.brirafen.common.nonView.NetJavaListener
import com.brirafen.common.vm.BaseGlobalLoadModel
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class CoreCommonVm : BaseGlobalLoadModel() {

    fun commonJsonPostJsonObjectVM(
        url: String,
        body: JsonElement?,
        netJavaListener: NetJavaListener<JsonObject>
    ) {
        result(load {
            ApiHandler.baseApi.postJson(url, body)
        }, {
            netJavaListener.onSuccess(it)
        }, {
            netJavaListener.onError(it)
        })
    }

    /**
     * This shares its name with the Map overload below; Kotlin picks the overload from whether the
     * second argument is a JsonElement or a Map, and the listener's type differs accordingly.
     */
    fun commonJsonPostVM(url: String, body: JsonElement?, netJavaListener: NetJavaListener<JsonElement>) {
        result(load {
            ApiHandler.baseApi.postJsonForElement(url, body)
        }, {
            netJavaListener.onSuccess(it)
        }, {
            netJavaListener.onError(it)
        })
    }

    /**
     * This takes the same map type as commonFieldPostVM, but it calls postForm instead of
     * postFormEncoded.
     */
    fun commonJsonPostVM(
        url: String,
        field: Map<String, Any?>,
        netJavaListener: NetJavaListener<JsonObject>
    ) {
        result(load {
            ApiHandler.baseApi.postForm(url, field)
        }, {
            netJavaListener.onSuccess(it)
        }, {
            netJavaListener.onError(it)
        })
    }

    /**
     * No body is sent here, and the listener gets a JsonElement; commonJsonPostVMJsonObject calls
     * postForObject instead and yields a JsonObject.
     */
    fun commonJsonPostVM(url: String, netJavaListener: NetJavaListener<JsonElement>) {
        result(load {
            ApiHandler.baseApi.post(url)
        }, {
            netJavaListener.onSuccess(it)
        }, {
            netJavaListener.onError(it)
        })
    }

    fun commonJsonPostVMJsonObject(url: String, netJavaListener: NetJavaListener<JsonObject>) {
        result(load {
            ApiHandler.baseApi.postForObject(url)
        }, {
            netJavaListener.onSuccess(it)
        }, {
            netJavaListener.onError(it)
        })
    }

    fun commonFieldPostVM(
        url: String,
        field: Map<String, Any?>,
        netJavaListener: NetJavaListener<JsonObject>
    ) {
        result(load {
            ApiHandler.baseApi.postFormEncoded(url, field)
        }, {
            netJavaListener.onSuccess(it)
        }, {
            netJavaListener.onError(it)
        })
    }

    fun commonJsonGetVM(
        url: String,
        netJavaListener: NetJavaListener<JsonObject>
    ) {
        result(load {
            ApiHandler.baseApi.getJson(url)
        }, {
            netJavaListener.onSuccess(it)
        }, {
            netJavaListener.onError(it)
        })
    }
}
