/*
 * Event that holds a login state and a need-login flag. The flag stays false unless the
 * two-argument constructor sets it.
 */
package com.brirafen.common.bean

class CoreLoginStatusEvent{
    var isLogin = false
    var isNeedLogin=false
    constructor(user: Boolean) {
        isLogin = user
    }
    constructor(user: Boolean, isNeedLogin: Boolean) {
        isLogin = user
        this.isNeedLogin = isNeedLogin
    }

}
