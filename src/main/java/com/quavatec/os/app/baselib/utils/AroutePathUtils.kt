/*
 * Holds a single compile-time route path constant for lookups by that route.
 */
package com.quavatec.os.app.baselib.utils

object AroutePathUtils {

    /**
     * 听故事-分类列表-路由
     */
    const val BOOK_CLASSIFY_PATH: String = "/jalrorix/ListenBookClassifyList"
}
