/*
 * Builds a Gson whose int and long fields, boxed or primitive, are read through lenient adapters.
 * A JSON null or an empty string reads as null, and a value sent either as a JSON number or as a
 * JSON string is parsed from its text. Text that isn't a whole number raises JsonSyntaxException,
 * and writing puts the number out unchanged.
 */
package com.brirafen.lib_net.converter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

import java.io.IOException

/**
 * Worked example: "42" and 42 both read as 42L, "" reads as null, and "4.2" throws
 * JsonSyntaxException.
 */
private val LongTypeAdapter = object : TypeAdapter<Number>() {
    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Number?) {
        out.value(value)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Number? {
        return readLong(reader)
    }

    /**
     * Reads a long value from the given reader.
     *
     * @param input
     * json reader
     * @return a long value, or null for a JSON null or an empty string.
     * @throws IOException
     */
    private fun readLong(input: JsonReader?): Number? {
        // The null has to be consumed with nextNull, or the reader would stay on that token.
        if (input!!.peek() == JsonToken.NULL) {
            input.nextNull()
            return null
        }
        try {
            val longStr = input.nextString()
            return if ("" == longStr) null else java.lang.Long.parseLong(longStr)
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }
}
/**
 * Works like the long adapter but parses with parseInt. A value beyond Int range, such as
 * "3000000000", therefore throws JsonSyntaxException.
 */
private val IntTypeAdapter = object : TypeAdapter<Number>() {
    @Throws(IOException::class)
    override fun write(out: JsonWriter, value: Number?) {
        out.value(value)
    }

    @Throws(IOException::class)
    override fun read(reader: JsonReader): Number? {
        return readInt(reader)
    }

    @Throws(IOException::class)
    private fun readInt(input: JsonReader?): Number? {
        if (input!!.peek() == JsonToken.NULL) {
            input.nextNull()
            return null
        }
        try {
            val intStr = input.nextString()
            return if ("" == intStr) null else java.lang.Integer.parseInt(intStr)
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }

    }
}

/**
 * Each adapter is registered for both the primitive and the boxed class, because Gson matches
 * adapters by exact type. This way both Int and Int? fields go through them. Every call creates a
 * new Gson.
 */
fun getGson(): Gson {
    return GsonBuilder()
        .registerTypeAdapter(Long::class.javaPrimitiveType, LongTypeAdapter)
        .registerTypeAdapter(Int::class.javaPrimitiveType, IntTypeAdapter)
        .registerTypeAdapter(Int::class.javaObjectType, IntTypeAdapter)
        .registerTypeAdapter(Long::class.javaObjectType, LongTypeAdapter)
        .create()
}
