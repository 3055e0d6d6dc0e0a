/*
 * Event addressed to a named view, carrying a message name and an optional JSON body; its helpers
 * classify login and logout broadcasts by name.
 */
package com.brirafen.common.event

import com.google.gson.JsonObject

class MessageEvent(
    /**
     * 目标页面名字
     */
    var destViewName: String?,
    /**
     * 消息名字
     */
    var messageName: String?,
    /**
     * 消息内容
     */
    var message: JsonObject?
) {

    companion object {
        /**
         * 登陆广播
         */
        const val BROADCAST_LOGIN = "broadcast_login"

        /**
         * 登出广播
         */
        const val BROADCAST_LOGOUT = "broadcast_logout"
    }

    /**
     * The name comparison is exact and case-sensitive; a null name matches neither constant.
     */
    fun isLoginStateChangeCommand(): Boolean {
        return messageName == BROADCAST_LOGIN || messageName == BROADCAST_LOGOUT
    }

    fun isLoginSuccessCommand(): Boolean {
        return messageName == BROADCAST_LOGIN
    }
}
