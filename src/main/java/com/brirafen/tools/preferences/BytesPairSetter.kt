/*
 * Writes a non-null byte array under the pair's key and returns the store's encode result.
 */
package com.brirafen.tools.preferences

class BytesPairSetter(private val preference: BasePreference) :
    (Pair<String, ByteArray>) -> Boolean {
    override fun invoke(pair: Pair<String, ByteArray>): Boolean {
        return preference.kv.encode(pair.first, pair.second)
    }
}
