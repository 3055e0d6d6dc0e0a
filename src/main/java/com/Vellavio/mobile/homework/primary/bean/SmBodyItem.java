/*
 * Leaderboard row for a student: id, image, name, a count, a rank change and a display rank
 * number. Every field except rankNum is set only by the constructor; rankNum starts at 0 and is
 * filled in later through setRankNum.
 */
package com.Vellavio.mobile.homework.primary.bean;

public class SmBodyItem {
    private String studentId = "";
    private int smCount;
    private int rankChange;
    private String studentImg = "";
    private String studentName = "";
    private int rankNum = 0;

    public String getStudentId() {
        return studentId;
    }

    public int getSmCount() {
        return smCount;
    }

    public int getRankChange() {
        return rankChange;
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

    /**
     * The only setter, so the display position can be assigned once the row already exists.
     */
    public void setRankNum(int rankNum) {
        this.rankNum = rankNum;
    }

    /**
     * String fields start empty, but passing null here replaces them with null.
     */
    public SmBodyItem(String studentId, int smCount, int rankChange, String studentImg, String studentName) {
        this.studentId = studentId;
        this.smCount = smCount;
        this.rankChange = rankChange;
        this.studentImg = studentImg;
        this.studentName = studentName;
    }
}
