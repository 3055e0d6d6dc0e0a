/*
 * Holds shared return-code strings and a mutable switch for native login.
 */
package com.brirafen.common

/**
 * 通用配置类
 */

object CommonConfig {

    const val RET_CODE_SUCC = "SUCC"
    const val RET_CODE_FAIL = "FAIL"
    /**
     * 是否使用原生登录
     */
    var USE_NATIVE_LOGIN = true
}
