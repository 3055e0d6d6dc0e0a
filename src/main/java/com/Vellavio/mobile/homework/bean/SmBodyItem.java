/*
 * Holds one row of a ranking list: student id, image, name, count and rank change, all set only by
 * the constructor. Only rankNum can change afterwards.
 */
package com.Vellavio.mobile.homework.bean;

/**
 * 
 * ClassName: SmBodyItem
 * Function: 学生红花红旗排行榜中存放body部分信息.
 */
public class SmBodyItem
{

    /**
     * studentId：学生Id,smCount:红花数/红旗数,rankChange:排行变化. 
     */
    private String studentId = "";
    
    private String studentImg = "";
    
    private String studentName = "";

    private int smCount;
    
    private int rankChange;

    /**
     * Not a constructor argument, so each new item reports 0 until setRankNum assigns a position.
     */
    private int rankNum = 0; //排名

    /**
     * The argument order puts smCount and rankChange before studentImg and studentName, unlike the
     * field order.
     */
    public SmBodyItem(String studentId, int smCount, int rankChange, String studentImg, String studentName)
    {
        super();
        this.studentId = studentId;
        this.smCount = smCount;
        this.rankChange = rankChange;
        this.studentImg = studentImg;
        this.studentName = studentName;
    }

    public String getStudentId()
    {
        return studentId;
    }

    public int getSmCount()
    {
        return smCount;
    }

    public int getRankChange()
    {
        return rankChange;
    }

    public String getStudentImg()
    {
        return studentImg;
    }

    public String getStudentName()
    {
        return studentName;
    }

    public int getRankNum()
    {
        return rankNum;
    }

    public void setRankNum(int rankNum)
    {
        this.rankNum = rankNum;
    }
    
    
    

}
