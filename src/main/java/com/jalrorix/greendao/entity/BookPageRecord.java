package com.jalrorix.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A book page the user has opened; upload is set once the record has been sent to the server.
 */
@Entity
public class BookPageRecord {
    @Id
    public Long id;
    public String uid;
    public String bookid;
    public String section_id;
    public int page_id;
    public boolean upload;

    public BookPageRecord() {
    }

    public String getSection_id() {
        return section_id;
    }

    public int getPage_id() {
        return page_id;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }
}
