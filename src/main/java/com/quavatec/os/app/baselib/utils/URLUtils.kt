/*
 * Keeps one process-wide integer index behind a lazily created singleton; getIndex returns -1
 * until setIndex is first called.
 */
package com.quavatec.os.app.baselib.utils

import kotlin.LazyThreadSafetyMode

/**
 * 全局单例，保存当前索引
 */
class URLUtils {
    private var defaultIndex = -1

    companion object {
        val instance: URLUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            URLUtils()
        }
    }

    fun getIndex(): Int {
        return defaultIndex
    }

    fun setIndex(index: Int) {
        this.defaultIndex = index
    }

    private fun URLUtils() {}
}
