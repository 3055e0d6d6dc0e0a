/*
 * Holds ip, province, city and an admin id; the constructor sets empty strings and 0, so no field
 * starts null.
 */
package com.jalrorix.commonlib.model;

public class UserIpInfo {
    public String ip;
    public String province;
    public String city;
    public int uni_admin_id;

    public UserIpInfo() {
        this.ip = "";
        this.province = "";
        this.city = "";
        this.uni_admin_id = 0;
    }
}
