/*
 * Holds a book study time report whose sign is derived when it is constructed.
 */
package com.jalrorix.commonlib.model;

import com.jalrorix.util.i;

public class StudyTimeBea {

    public String bookid;
    public long time_stamp;
    public String sign;
    public int duration;


    public StudyTimeBea(String bookid, long time_stamp, int duration){
        this.bookid = bookid;
        this.time_stamp = time_stamp;
        // This must follow the two assignments above, since getsign reads bookid and time_stamp;
        // changing those fields later leaves sign unchanged.
        this.sign = getsign();
        this.duration = duration;
    }

    public String getsign(){
        return i.a(""+this.bookid+this.time_stamp);
    }


}
