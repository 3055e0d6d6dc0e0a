/*
 * Holds an authorization result: an error code and message, the authorized user, a flag for the
 * newer auth interface and whether the product was bought.
 */
package com.jalrorix.commonlib.model;

/**
 * Book的鉴权信息返回值
 */
public class BookAuth {

    public int error_code;
    public String errmsg;
    public String auth_user;
    public int useNewAuthInterface;//是否启用新的登录鉴权方式
    public boolean isBuy;//该产品是否已被购买

    /**
     * The int and boolean fields are wrapped in quotes just like the strings.
     */
    @Override
    public String toString() {
        return "BookAuth{" +
                "error_code=" + error_code +
                ", errmsg='" + errmsg + '\'' +
                ", auth_user='" + auth_user + '\'' +
                ", useNewAuthInterface='" + useNewAuthInterface + '\'' +
                ", isBuy='" + isBuy + '\'' +
                '}';
    }
}
