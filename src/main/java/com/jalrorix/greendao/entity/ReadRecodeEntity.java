package com.jalrorix.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A record that the user has read (listened to) one audio of a book.
 */
@Entity
public class ReadRecodeEntity {
    @Id
    public Long id;
    public String userid;
    public String bookid;
    public String audioid;

    public ReadRecodeEntity() {
    }

    public ReadRecodeEntity(String userid, String bookid, String audioid) {
        this.userid = userid;
        this.bookid = bookid;
        this.audioid = audioid;
    }
}
