/*
 * Writes a non-null Parcelable under the pair's key and returns the store's encode result.
 */
package com.brirafen.tools.preferences

import android.os.Parcelable

class ParcelablePairSetter(private val preference: BasePreference) :
    (Pair<String, Parcelable>) -> Boolean {
    override fun invoke(pair: Pair<String, Parcelable>): Boolean {
        return preference.kv.encode(pair.first, pair.second)
    }
}
