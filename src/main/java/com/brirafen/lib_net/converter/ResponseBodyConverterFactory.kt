/*
 * Wraps the Retrofit converter that comes after this factory. A response body with a content
 * length of exactly 0 becomes null instead of being parsed. Any other body goes to that next
 * converter, whose result must be non-null.
 */
package com.brirafen.lib_net.converter

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class ResponseBodyConverterFactory : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // Passing this as the factory to skip makes Retrofit return the next matching converter,
        // so this factory never wraps itself.
        val nextConverter = retrofit.nextResponseBodyConverter<Any?>(this, type, annotations)
        return Converter { value ->
            convertIfNotEmpty(
                nextConverter, value
            )
        }
    }

    private fun convertIfNotEmpty(
        delegate: Converter<ResponseBody, Any?>,
        value: ResponseBody
    ): Any? {
        return when {
            // Only an explicit length of 0 counts as empty. An unknown length of -1 still reaches
            // the delegate.
            value.contentLength() == 0L -> null
            else -> delegate.convert(value)!!
        }
    }

}
