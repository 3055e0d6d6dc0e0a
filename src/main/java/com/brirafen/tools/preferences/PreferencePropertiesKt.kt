/*
 * Builds MMKVProperty delegates for BasePreference, each pairing a key-to-value getter with a
 * key-value-pair setter that both work on the preference's kv store. Int, Long and Boolean pass
 * the default into the decoder, while String and StringSet apply it only when decoding returns
 * null.
 */
package com.brirafen.tools.preferences

// =============== Int ===============
fun BasePreference.mmkvInt(default: Int): MMKVProperty<Int> = MMKVProperty(
    { kv.decodeInt(it, default) },
    { kv.encode(it.first, it.second) }
)

// =============== Long ===============
fun BasePreference.mmkvLong(default: Long): MMKVProperty<Long> = MMKVProperty(
    LongGetter(this, default),
    LongSetter(this)
)

// =============== Boolean ===============
fun BasePreference.mmkvBoolean(default: Boolean): MMKVProperty<Boolean> = MMKVProperty(
    { kv.decodeBool(it, default) },
    { kv.encode(it.first, it.second) }
)

// =============== String ===============
fun BasePreference.mmkvString(): MMKVProperty<String?> = MMKVProperty(
    { kv.decodeString(it) },
    { kv.encode(it.first, it.second) }
)

/**
 * Because a null decode becomes the default, this overload exposes String rather than String?,
 * while the no-argument overload above keeps the null.
 */
fun BasePreference.mmkvString(default: String): MMKVProperty<String> = MMKVProperty(
    { kv.decodeString(it) ?: default },
    { kv.encode(it.first, it.second) }
)

// =============== StringSet ===============
fun BasePreference.mmkvStringSet(default: Set<String>): MMKVProperty<Set<String>> = MMKVProperty(
    { kv.decodeStringSet(it) ?: default },
    { kv.encode(it.first, it.second) }
)
