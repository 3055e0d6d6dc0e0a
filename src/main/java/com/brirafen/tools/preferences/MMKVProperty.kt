/*
 * Property delegate that uses the property's name as the storage key, passing reads to decode and
 * writes to encode, whose Boolean result is dropped.
 */
package com.brirafen.tools.preferences

import kotlin.reflect.KProperty
import kotlin.properties.ReadWriteProperty

class MMKVProperty<V : Any?>(
        private val decode: (key: String) -> V,
        private val encode: (pair: Pair<String, V>) -> Boolean
) : ReadWriteProperty<BasePreference, V> {

    override fun getValue(thisRef: BasePreference, property: KProperty<*>): V {
        return decode(property.name)
    }

    override fun setValue(thisRef: BasePreference, property: KProperty<*>, value: V) {
        encode(property.name to value)
    }
}
