package com.jalrorix.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A span of reading (listening) time of one book: start and end in milliseconds, and the day
 * (yyyyMMdd) it belongs to. userid "0" marks time recorded while nobody was logged in.
 */
@Entity
public class ReadTimeEntity {
    @Id
    public Long id;
    public String userid;
    public String bookid;
    public long starttime;
    public long endtime;
    public String date;

    public ReadTimeEntity() {
    }

    public ReadTimeEntity(String userid, String bookid, long starttime, long endtime, String date) {
        this.userid = userid;
        this.bookid = bookid;
        this.starttime = starttime;
        this.endtime = endtime;
        this.date = date;
    }
}
