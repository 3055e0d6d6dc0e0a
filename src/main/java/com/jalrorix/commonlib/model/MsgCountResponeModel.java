/*
 * Holds four int counters named like, notice, comment and all.
 */
package com.jalrorix.commonlib.model;

public class MsgCountResponeModel {

    public int  like;
    public int  notice;
    public int  comment;
    public int  all;
}
