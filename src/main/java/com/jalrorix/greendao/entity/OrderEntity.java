package com.jalrorix.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

@Entity(indexes = {
        @Index(value = "userid", unique = false)
})
public class OrderEntity {
    @Id
    public String bookid;
    public String jsonurl;
    public String publish_bookid;
    public String pep_bookid;
    public String itemname;
    public String userid;

    @Generated(hash = 1677439896)
    public OrderEntity(String bookid, String jsonurl, String publish_bookid,
                       String pep_bookid, String itemname, String userid) {
        this.bookid = bookid;
        this.jsonurl = jsonurl;
        this.publish_bookid = publish_bookid;
        this.pep_bookid = pep_bookid;
        this.itemname = itemname;
        this.userid = userid;
    }

    @Generated(hash = 1256054280)
    public OrderEntity() {
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }


    @Override
    public String toString() {
        return "OrderEntity{" +
                "bookid='" + bookid + '\'' +
                ", jsonurl='" + jsonurl + '\'' +
                ", publish_bookid='" + publish_bookid + '\'' +
                ", pep_bookid='" + pep_bookid + '\'' +
                ", itemname='" + itemname + '\'' +
                ", userid='" + userid + '\'' +
                '}';
    }

    public String getBookid() {
        return this.bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getJsonurl() {
        return this.jsonurl;
    }

    public void setJsonurl(String jsonurl) {
        this.jsonurl = jsonurl;
    }

    public String getPublish_bookid() {
        return this.publish_bookid;
    }

    public void setPublish_bookid(String publish_bookid) {
        this.publish_bookid = publish_bookid;
    }

    public String getPep_bookid() {
        return this.pep_bookid;
    }

    public void setPep_bookid(String pep_bookid) {
        this.pep_bookid = pep_bookid;
    }

    public String getItemname() {
        return this.itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }
}
