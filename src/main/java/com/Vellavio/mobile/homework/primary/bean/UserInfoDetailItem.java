/*
 * Row of a user profile screen: a name label, a display value and one of the TYPE_ codes, which
 * run from 0 to 7 without gaps; the constructor does not check type against them.
 */
package com.Vellavio.mobile.homework.primary.bean;

public class UserInfoDetailItem {
    public static final int TYPE_HEAD_ICON_ITEM = 0; //头像
    public static final int TYPE_ORNAMET_ITEM = 1;
    
    public static final int TYPE_REAL_NAME_ITEM = 2; //真实姓名
    public static final int TYPE_SEX_ITEM = 3; //性别
    
    public static final int TYPE_NUMBER_ITEM = 4; //我的编号
    public static final int TYPE_SCHOOL_ITEM = 5; //所在学校设置
    public static final int TYPE_CLAZZ_ITEM = 6; // 所在班级
    
    public static final int TYPE_BRITHDAY_ITEM = 7; // 生日
    
    public UserInfoDetailItem(String name, String value, int type) {
	this.name = name;
	this.value = value;
	this.type = type;
    }

    public String name;
    public String value;
    public int type;
}
