/*
 * Holds string keys for passing values between activities; each key's value equals its own
 * constant name.
 */
package com.brirafen.common.router

/**
 * 包内跳转传参的命名
 */

object ActivityParam {
    const val ACTIVITY_LISTEN_BOOK_DETAIL_IS_CAMP = "ACTIVITY_LISTEN_BOOK_DETAIL_IS_CAMP"
    const val ACTIVITY_LISTEN_BOOK_DETAIL_DAILY_SELECTION = "ACTIVITY_LISTEN_BOOK_DETAIL_DAILY_SELECTION"
}
