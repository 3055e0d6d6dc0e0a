/*
 * Stores the pair's long under its key and returns encode's Boolean result.
 */
package com.brirafen.tools.preferences

class LongSetter(private val preference: BasePreference) : (Pair<String, Long>) -> Boolean {

    override fun invoke(pair: Pair<String, Long>): Boolean = preference.kv.encode(pair.first, pair.second)

}
