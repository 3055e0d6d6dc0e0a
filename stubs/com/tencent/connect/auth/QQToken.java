/*
 * Stand-in for the QQ connect SDK (sign-in/share host, not served): the signed-in QQ user's token.
 */
package com.tencent.connect.auth;

public class QQToken {
    private final String accessToken;
    private final String expiresIn;
    private final String openId;

    public QQToken(String accessToken, String expiresIn, String openId) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.openId = openId;
    }
}
