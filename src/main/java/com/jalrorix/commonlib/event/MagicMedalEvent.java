/*
 * Carries a book id, a refresh flag and a list of earned medals, with optional todayEnergy and
 * rank_diff ints.
 */
package com.jalrorix.commonlib.event;

import com.jalrorix.commonlib.model.MagicMedalBean;

import java.util.List;

/**
 * 下列接口返回msg时发出，以示是否获得新奖牌，在MagicBookListFragment显示奖牌获得动画，并有截屏分享功能。
 * 小内接口：暑假奖牌
 * 机考跟读：跟读奖牌
 * 机考完形：完形奖牌
 * 粉笔机考：实力奖牌
 * 泛读判题接口：班级泛读奖牌
 * 同伴学习：同伴奖牌
 * 清北圈子：清北奖牌
 * 讲故事树：井喷榜奖牌
 */
public class MagicMedalEvent {

    public boolean refresh;
    public String bookid;
    public List<MagicMedalBean> medals_earned;
    public int todayEnergy;
    public int rank_diff;

    /**
     * todayEnergy and rank_diff stay 0 with this constructor.
     */
    public MagicMedalEvent(String bookid, boolean refresh, List<MagicMedalBean> medals_earned) {
        this.medals_earned = medals_earned;
        this.bookid = bookid;
        this.refresh = refresh;
    }

    public MagicMedalEvent(String bookid, boolean refresh, List<MagicMedalBean> medals_earned, int todayEnergy, int rank_diff) {
        this.medals_earned = medals_earned;
        this.bookid = bookid;
        this.refresh = refresh;
        this.todayEnergy = todayEnergy;
        this.rank_diff = rank_diff;
    }


    /**
     * Prints only refresh, bookid and medals_earned, leaving out todayEnergy and rank_diff; the
     * list is printed through its own toString, so a null list shows as null.
     */
    @Override
    public String toString() {
        return "MagicMedalEvent{" +
                "refresh=" + refresh +
                ", bookid='" + bookid + '\'' +
                ", medals_earned=" + medals_earned +
                '}';
    }
}
