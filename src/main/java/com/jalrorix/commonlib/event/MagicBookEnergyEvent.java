/*
 * Pairs a book id string with an int energy amount, both stored as given by the constructor.
 */
package com.jalrorix.commonlib.event;

/**
 * 客户端在三种魔法书每点一页都会发出，服务器计算后每点10次然后返回能量给增加10
 * 如有返回量，则在MagicBookListFragment显示动画，并有截屏分享功能
 */
public class MagicBookEnergyEvent {

    public String bookId;
    public int energy;

    public MagicBookEnergyEvent(String bookId, int energy) {
        this.bookId = bookId;
        this.energy = energy;
    }
}
