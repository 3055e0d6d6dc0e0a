/*
 * Stores a possibly null byte array under the pair's key and returns encode's result.
 */
package com.brirafen.tools.preferences

class BytesSetter(
    private val preference: BasePreference,
) : (Pair<String, ByteArray?>) -> Boolean {

    override fun invoke(pair: Pair<String, ByteArray?>): Boolean =
        preference.kv.encode(pair.first, pair.second)

}
