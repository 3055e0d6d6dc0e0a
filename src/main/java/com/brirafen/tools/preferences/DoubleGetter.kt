/*
 * Reads a double under a key, passing the default to the decoder.
 */
package com.brirafen.tools.preferences

class DoubleGetter(
    private val preference: BasePreference,
    private val default: Double,
) : (String) -> Double {

    override fun invoke(it: String): Double = preference.kv.decodeDouble(it, default)

}
