package com.jalrorix.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A table of the book database (registered in its DaoSession). No code of the app reads or writes
 * its rows, so it holds only its key.
 */
@Entity
public class PushTag {
    @Id
    public Long id;

    public PushTag() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
