package com.jalrorix.commonlib.model;

/**
 * The server's answer to a login or captcha request: retcode ("SUCC" when handled), message to
 * show otherwise, msg with the outcome code (e.g. "BREAK", "IMGCAPTCHA_ERROR") and img_code
 * ("NEED" when a picture code must be entered).
 */
public class LoginResult {
    public String retcode;
    public String message;
    public String msg;
    public String img_code;

    @Override
    public String toString() {
        return "LoginResult{retcode='" + retcode + "', message='" + message + "', msg='" + msg
                + "', img_code='" + img_code + "'}";
    }
}
