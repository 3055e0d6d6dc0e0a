/*
 * Holds a like request: an object type that defaults to ShortVideo, an object id and a status. Two
 * static fields hold the type names.
 */
package com.jalrorix.commonlib.model;

public class UserLikeRequestInfo {
    public String obj_type = "ShortVideo";
    public int obj_id;
    public String status;

    public static String CLOCK_FROM_TYPE = "UserClockRecord";

    public static String SHORT_FROM_TYPE = "ShortVideo";

    public UserLikeRequestInfo(int  obj_id, String status) {
        this.obj_id = obj_id;
        this.status = status;
    }
}
