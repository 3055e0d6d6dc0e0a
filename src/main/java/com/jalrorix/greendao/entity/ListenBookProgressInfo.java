package com.jalrorix.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * 听书历史记录页面
 */
@Entity
public class ListenBookProgressInfo {
    @Id
    public Long id;
    @Index(unique = true)
    public String bookId; //书籍id
    public int selectionId; //上次听到的节点id
    public int controlId;
    public long position; //上次听到的位置
    public int progress;//上次听到的节点在书籍的进度
    public String mp3Url;
    @Index(unique = true)
    public String user_id;//用户id
    public boolean isListenFinish = false;//是否听完整书
    @Generated(hash = 1685616986)
    public ListenBookProgressInfo(Long id, String bookId, int selectionId, int controlId,
            long position, int progress, String mp3Url, String user_id,
            boolean isListenFinish) {
        this.id = id;
        this.bookId = bookId;
        this.selectionId = selectionId;
        this.controlId = controlId;
        this.position = position;
        this.progress = progress;
        this.mp3Url = mp3Url;
        this.user_id = user_id;
        this.isListenFinish = isListenFinish;
    }
    @Generated(hash = 1587694983)
    public ListenBookProgressInfo() {
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public String getBookId() {
        return this.bookId;
    }
    public void setBookId(String bookId) {
        this.bookId = bookId;
    }
    public int getSelectionId() {
        return this.selectionId;
    }
    public void setSelectionId(int selectionId) {
        this.selectionId = selectionId;
    }
    public long getPosition() {
        return this.position;
    }
    public void setPosition(long position) {
        this.position = position;
    }
    public String getMp3Url() {
        return this.mp3Url;
    }
    public void setMp3Url(String mp3Url) {
        this.mp3Url = mp3Url;
    }
    public String getUser_id() {
        return this.user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public int getProgress() {
        return this.progress;
    }
    public void setProgress(int progress) {
        this.progress = progress;
    }
    public boolean getIsListenFinish() {
        return this.isListenFinish;
    }
    public void setIsListenFinish(boolean isListenFinish) {
        this.isListenFinish = isListenFinish;
    }
    public int getControlId() {
        return this.controlId;
    }
    public void setControlId(int controlId) {
        this.controlId = controlId;
    }
}
