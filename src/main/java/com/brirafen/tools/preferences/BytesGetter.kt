/*
 * Returns a key's stored bytes, or null when decoding gives none.
 */
package com.brirafen.tools.preferences

class BytesGetter(
    private val preference: BasePreference,
) : (String) -> ByteArray? {

    override fun invoke(it: String): ByteArray? = preference.kv.decodeBytes(it)

}
