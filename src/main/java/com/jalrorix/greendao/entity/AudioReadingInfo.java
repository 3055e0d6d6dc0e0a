/*
 * Plain data holder for one audio entry: book id, cover, title, audio path, progress, duration,
 * owning user id, a system time and a lock flag, plus a nullable Long id. It offers an empty
 * constructor, a short one for id, book id and lock state, and a full one, together with getters,
 * setters and a toString that prints every field.
 */
package com.jalrorix.greendao.entity;

public class AudioReadingInfo {
    /**
     * Boxed, so the id can be null before one is assigned.
     */
    public Long id;
    public String bookid;   // 课本id
    public String cover;    // 封面
    public String title;    // 课本名称
    public String mp3_url;  // 音频路径
    public int progress;    // 阅读进度
    public long duration; // 阅读时长
    public String userid;
    public long systemTime;
    public boolean isLock;   // 是否处于上锁模式

    public AudioReadingInfo() {
    }

    /**
     * Only id, book id and lock state are set; cover, title, mp3_url and userid stay null and
     * progress, duration and systemTime stay 0.
     */
    public AudioReadingInfo(Long id, String bookid, boolean isLock) {
        this.id = id;
        this.bookid = bookid;
        this.isLock = isLock;
    }

    /**
     * Assigns all ten fields in declaration order.
     */
    public AudioReadingInfo(Long id, String bookid, String cover, String title, String mp3_url,
                            int progress, long duration, String userid,
                            long systemTime, boolean isLock) {
        this.id = id;
        this.bookid = bookid;
        this.cover = cover;
        this.title = title;
        this.mp3_url = mp3_url;
        this.progress = progress;
        this.duration = duration;
        this.userid = userid;
        this.systemTime = systemTime;
        this.isLock = isLock;
    }

    @Override
    public String toString() {
        // systemTime and isLock are printed in single quotes like the string fields, e.g.
        // systemTime='1700' and isLock='true'.
        return "AudioReadingInfo{" +
                "id=" + id +
                ", bookid='" + bookid + '\'' +
                ", cover='" + cover + '\'' +
                ", title='" + title + '\'' +
                ", mp3_url='" + mp3_url + '\'' +
                ", progress=" + progress +
                ", duration=" + duration +
                ", userid='" + userid + '\'' +
                ", systemTime='" + systemTime + '\'' +
                ", isLock='" + isLock + '\'' +
                '}';
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMp3_url() {
        return mp3_url;
    }

    public void setMp3_url(String mp3_url) {
        this.mp3_url = mp3_url;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    /**
     * Named getIsLock after the field; returns false when the flag was never set.
     */
    public boolean getIsLock() {
        return  isLock;
    }
    public void setIsLock(boolean isLock){
        this.isLock = isLock;
    }
}
