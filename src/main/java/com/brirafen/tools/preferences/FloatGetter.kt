/*
 * Reads a float under a key, passing the default to the decoder.
 */
package com.brirafen.tools.preferences

class FloatGetter(private val preference: BasePreference, private val default: Float) : (String) -> Float {

    override fun invoke(it: String): Float = preference.kv.decodeFloat(it, default)

}
