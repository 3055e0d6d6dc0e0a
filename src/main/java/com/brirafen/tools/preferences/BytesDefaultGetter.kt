/*
 * Returns a key's stored bytes, or the default when decoding gives null.
 */
package com.brirafen.tools.preferences

class BytesDefaultGetter(
    private val preference: BasePreference,
    private val default: ByteArray,
) : (String) -> ByteArray {

    override fun invoke(it: String): ByteArray = preference.kv.decodeBytes(it) ?: default

}
