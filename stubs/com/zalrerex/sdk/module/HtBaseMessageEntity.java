/*
 * Stand-in for the live class SDK's base of a live-room message (live engine, not part of this
 * project): who sent it, with which role, and when.
 */
package com.zalrerex.sdk.module;

public class HtBaseMessageEntity {
    private int xid;
    private String nickname;
    private String avatar;
    private String role;
    private String time;

    public int getXid() {
        return xid;
    }

    public void setXid(int xid) {
        this.xid = xid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
