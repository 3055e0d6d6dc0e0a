/*
 * Decodes a key's Parcelable as the default's runtime class, returning the default when decoding
 * gives null.
 */
package com.brirafen.tools.preferences

import android.os.Parcelable

class ParcelableDefaultGetter(
    private val preference: BasePreference,
    private val default: Parcelable,
) : (String) -> Parcelable {

    override fun invoke(it: String): Parcelable =
        preference.kv.decodeParcelable(it, default.javaClass) ?: default

}
