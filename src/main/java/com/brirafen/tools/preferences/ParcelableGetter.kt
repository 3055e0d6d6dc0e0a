/*
 * Returns decodeParcelable's result for a key with the Parcelable class itself as the target, so
 * the result may be null.
 */
package com.brirafen.tools.preferences

import android.os.Parcelable

class ParcelableGetter(
    private val preference: BasePreference,
) : (String) -> Parcelable? {

    override fun invoke(it: String): Parcelable? = preference.kv.decodeParcelable(it, Parcelable::class.java)

}
