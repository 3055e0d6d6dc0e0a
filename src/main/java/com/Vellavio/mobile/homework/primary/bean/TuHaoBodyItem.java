/*
 * Leaderboard row for a student ranked by usable integral, with id, image, name and rank change
 * fixed at construction and rankNum assigned later.
 */
package com.Vellavio.mobile.homework.primary.bean;

public class TuHaoBodyItem {
    private String studentId = "";
    private int studentUsableIntegral;
    private int rankChange;
    private String studentImg = "";
    private String studentName = "";
    private int rankNum = 0;

    public String getStudentId() {
        return studentId;
    }

    public int getRankChange() {
        return rankChange;
    }

    public int getStudentUsableIntegral() {
        return studentUsableIntegral;
    }

    public String getStudentImg() {
        return studentImg;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getRankNum() {
        return rankNum;
    }

    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    /**
     * rankChange comes before studentUsableIntegral here, the reverse of SmBodyItem's
     * count-then-change order; both are ints, so swapped arguments still compile.
     */
    public TuHaoBodyItem(String studentId, int rankChange, int studentUsableIntegral, String studentImg, String studentName) {
        this.studentId = studentId;
        this.rankChange = rankChange;
        this.studentUsableIntegral = studentUsableIntegral;
        this.studentImg = studentImg;
        this.studentName = studentName;
    }
}
