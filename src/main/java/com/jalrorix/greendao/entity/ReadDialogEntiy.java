package com.jalrorix.greendao.entity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Index;

/**
 * 读书首页对话文字
 */
@Entity
public class ReadDialogEntiy {
    /**
     * id
     */
    @Id
    private Long id;
    /**
     * userid
     */
    @Index
    private String userId;

    /**
     * 0:绘本派发，1，绘本点击，2，今日学习，3：课本点击，4，课本跳转，5：空态，6：版本替换，7：专注中,8：语音播报
     */
    private int type;
    /**
     * 内容字符串
     */
    private String data;
    /**
     * 对话添加时间
     */
    private long time;

    @Generated(hash = 113473082)
    public ReadDialogEntiy(Long id, String userId, int type, String data,
            long time) {
        this.id = id;
        this.userId = userId;
        this.type = type;
        this.data = data;
        this.time = time;
    }

    public ReadDialogEntiy(String userId, int type, String data, long time) {
        this.userId = userId;
        this.type = type;
        this.data = data;
        this.time = time;
    }

    @Generated(hash = 1648235920)
    public ReadDialogEntiy() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean getSameTime() {
        if(time == 0){
            return false;
        }
        String sTimeFormat = dateForamt(time, "yyyyMMdd");
        String sTimeFormat2 = dateForamt(System.currentTimeMillis(), "yyyyMMdd");
        return sTimeFormat.equals(sTimeFormat2);
    }
    public static String dateForamt(long time, String dateType){
        SimpleDateFormat sf = new SimpleDateFormat(dateType);
        return sf.format(new Date(time));
    }

    @Override
    public String toString() {
        return "ReadDialogEntiy{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", type=" + type +
                ", data='" + data + '\'' +
                '}';
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
