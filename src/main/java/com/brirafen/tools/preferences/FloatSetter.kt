/*
 * Stores the pair's float under its key and returns encode's Boolean result.
 */
package com.brirafen.tools.preferences

class FloatSetter(private val preference: BasePreference) : (Pair<String, Float>) -> Boolean {

    override fun invoke(pair: Pair<String, Float>): Boolean = preference.kv.encode(pair.first, pair.second)

}
