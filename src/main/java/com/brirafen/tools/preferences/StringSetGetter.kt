/*
 * Returns a key's stored string set, or null when decoding gives none.
 */
package com.brirafen.tools.preferences

class StringSetGetter(private val preference: BasePreference) : (String) -> Set<String>? {

    override fun invoke(it: String): Set<String>? = preference.kv.decodeStringSet(it)

}
