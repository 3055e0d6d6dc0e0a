package com.jalrorix.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ReadbookPageEntity {
    @Id
    public String bookid;
    public String userid;
    public int pagenum;
    public int chapterid;
    @Generated(hash = 986339948)
    public ReadbookPageEntity(String bookid, String userid, int pagenum,
            int chapterid) {
        this.bookid = bookid;
        this.userid = userid;
        this.pagenum = pagenum;
        this.chapterid = chapterid;
    }
    @Generated(hash = 1606613246)
    public ReadbookPageEntity() {
    }
    public String getBookid() {
        return this.bookid;
    }
    public void setBookid(String bookid) {
        this.bookid = bookid;
    }
    public String getUserid() {
        return this.userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public int getPagenum() {
        return this.pagenum;
    }
    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }
    public int getChapterid() {
        return this.chapterid;
    }
    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

}
