/*
 * Holds a timer component's state, picks its instruction text from status and style, and publishes
 * itself through a StateLiveData. Statuses 0, 1 and 2 each choose between two texts: the first
 * when style is "1", its default, and the second otherwise.
 */
package com.brirafen.common.bean;

import android.text.TextUtils;

import com.brirafen.common.vm.StateLiveData;

public class TimerComponentModel {
    public String style = "1";
    public String desc;
    public int status;
    public String timestr;

    /**
     * Recomputes desc for the current status and posts again.
     */
    public void setStatus(StateLiveData<TimerComponentModel> liveData) {
        setStatus(status, liveData);
    }

    public void setStatus(int status, StateLiveData<TimerComponentModel> liveData) {
        this.status = status;
        switch (status) {
            case 0:
                if (TextUtils.equals(style, "1")) {
                    desc = "请在打印后点击开始计时\n并在线下完成练习";
                } else {
                    desc = "请翻到对应纸质书的对应章节\n点击【开始计时】后开始阅读";
                }
                break;
            case 1:
                if (TextUtils.equals(style, "1")) {
                    desc = "请认真完成练习后点击【完成】\n如有特殊情况可暂停，最多暂停3次";
                } else {
                    desc = "请在纸质书上阅读完成后，请点击【完成】\n如有特殊情况需暂停，最多可暂停3次";
                }
                break;
            case 2:
                if (TextUtils.equals(style, "1")) {
                    desc = "如继续完成练习可点击【继续计时】\n如重新开始练习点击【重新开始】";
                } else {
                    desc = "如继续阅读可点击【继续计时】\n如重新开始阅读可点击【重新开始】";
                }
                break;
        }
        // Posts even when status matched no case, and then desc keeps its earlier value.
        liveData.postSuccess(this);
    }
}
