/*
 * Reads a long under a key, passing the default to the decoder.
 */
package com.brirafen.tools.preferences

class LongGetter(private val preference: BasePreference, private val default: Long) : (String) -> Long {

    override fun invoke(it: String): Long = preference.kv.decodeLong(it, default)

}
