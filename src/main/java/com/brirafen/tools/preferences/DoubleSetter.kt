/*
 * Stores the pair's double under its key and returns the encode call's result.
 */
package com.brirafen.tools.preferences

class DoubleSetter(
    private val preference: BasePreference,
) : (Pair<String, Double>) -> Boolean {

    override fun invoke(pair: Pair<String, Double>): Boolean =
        preference.kv.encode(pair.first, pair.second)

}
