/*
 * Carries a login flag plus an optional isNeedLogin flag.
 */
package com.jalrorix.commonlib.event;

/**
 * @desc： 登录/退出<p>
 */
public class LoginStatusEvent {

    /**
     * Both flags default to false; the one-argument constructor leaves isNeedLogin false.
     */
    public boolean isLogin, isNeedLogin = false;

    public LoginStatusEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public LoginStatusEvent(boolean isLogin, boolean isNeedLogin) {
        this.isLogin = isLogin;
        this.isNeedLogin = isNeedLogin;
    }
}
