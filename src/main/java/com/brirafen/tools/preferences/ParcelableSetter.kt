/*
 * Writes a possibly null Parcelable under the pair's key and returns the store's encode result.
 */
package com.brirafen.tools.preferences

import android.os.Parcelable

class ParcelableSetter(
    private val preference: BasePreference,
) : (Pair<String, Parcelable?>) -> Boolean {

    override fun invoke(pair: Pair<String, Parcelable?>): Boolean =
        preference.kv.encode(pair.first, pair.second)

}
