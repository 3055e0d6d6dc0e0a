/*
 * Stores a possibly null string set under the pair's key and returns encode's result.
 */
package com.brirafen.tools.preferences

class StringSetSetter(private val preference: BasePreference) : (Pair<String, Set<String>?>) -> Boolean {

    override fun invoke(pair: Pair<String, Set<String>?>): Boolean =
        preference.kv.encode(pair.first, pair.second)

}
