package com.sybelio.library.readingbook.api

import com.sybelio.utils.SharedPreferencesManager
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the reading book's SharedPreferences under key: reading gives the stored
 * value (or default), writing stores it. The type of default picks String or Boolean storage.
 */
class SPDelegate<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    companion object {
        const val PREFS_NAME = "reading_book"
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return when (default) {
            is String -> SharedPreferencesManager.getString(PREFS_NAME, key, default)
            is Boolean -> SharedPreferencesManager.getBoolean(PREFS_NAME, key, default)
            else -> throw IllegalArgumentException("SPDelegate keeps String or Boolean values")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        when (value) {
            is String -> SharedPreferencesManager.putString(PREFS_NAME, key, value)
            is Boolean -> SharedPreferencesManager.putBoolean(PREFS_NAME, key, value)
            else -> throw IllegalArgumentException("SPDelegate keeps String or Boolean values")
        }
    }
}
