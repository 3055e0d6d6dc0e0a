/*
 * Records one game round: total and correct counts, an energy amount, two string ids and a PK
 * flag.
 */
package com.jalrorix.commonlib.event;

/**
 * 客户端每轮魔法游戏结束时发出，服务器算出增加的能量后发出SocketMagicEnergyEvent
 * 如有返回量，则在MagicGameFragment显示动画，并有截屏分享功能
 */
public class MagicGameCorrectEvent {

    public int totalNum;
    public int rightNum;
    public int energy;//pk add energy
    public String milessonId, eid;
    public boolean isPK;


    /**
     * Lists every field; the string ids are wrapped in single quotes, so a null id prints as
     * 'null'.
     */
    @Override
    public String toString() {
        return "MagicGameCorrectEvent{" +
                "totalNum=" + totalNum +
                ", rightNum=" + rightNum +
                ", energy=" + energy +
                ", milessonId='" + milessonId + '\'' +
                ", isPK=" + isPK +
                ", eid='" + eid + '\'' +
                '}';
    }

    /**
     * Argument order differs from the field declarations: isPK sits between milessonId and eid.
     */
    public MagicGameCorrectEvent(int totalNum, int rightNum, int energy, String milessonId, boolean isPK, String eid) {
        this.totalNum = totalNum;
        this.rightNum = rightNum;
        this.energy = energy;
        this.milessonId = milessonId;
        this.isPK = isPK;
        this.eid = eid;
    }
}
