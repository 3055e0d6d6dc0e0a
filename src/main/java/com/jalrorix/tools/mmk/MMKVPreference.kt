package com.jalrorix.tools.mmk

/**
 * Key name constants only; each value equals its constant's own name.
 */
object MMKVPreference {

    /**
     * TOKEN KEY 默认存储当前key
     */
    const val APP_TOKEN_KEY_CURRENT = "APP_TOKEN_KEY_CURRENT"
    /**
     * TOKEN KEY 存储到MMKV中
     */
    const val APP_TOKEN_KEY_TOKEN = "APP_TOKEN_KEY_TOKEN"

}
