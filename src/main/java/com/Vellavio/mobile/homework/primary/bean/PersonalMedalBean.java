/*
 * Describes one personal medal as parsed by Gson: its identity and rule name, the owner's
 * progress, the level list, the contributor list with the owner's own entry, and like flags.
 * medalName, imgDomain and obtainDescription default to empty strings, and selectIndex and
 * likeIndex default to -1. These initializers run because Gson can use the implicit no-arg
 * constructor, and they are kept only when the key is absent from the JSON.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 获取个人勋章
 */
public class PersonalMedalBean {

    @SerializedName("medalName")
    public String medalName = "";//勋章名
    @SerializedName("task")
    public String task; //勋章的规则名
    @SerializedName("medalId")
    public long medalId;//勋章id
    @SerializedName("medalResultId")
    public String medalResultId;//勋章结果id
    @SerializedName("imgDomain")
    public String imgDomain = "";//oss 图片域名,图片缺失时候的处理
    @SerializedName("progressNumber")
    public int progressNumber; //自己的100进度
    @SerializedName("medalImg0Url")
    public String medalImg0Url; //第一级图片
    @SerializedName("medalLikesImgUrls")
    public List<String> medalLikesImgUrls; //低于六个头像的展示
    /**
     * The -1 default lies outside any list index, so code that uses this value to index
     * medalLevels must test for it first.
     */
    @SerializedName("selectIndex")
    public int selectIndex = -1;// 当前勋章选中等级-----》即当前进度
    /**
     * Also defaults to -1 when the key is missing, so it cannot be used as a list index unchecked
     * either.
     */
    @SerializedName("likeIndex")
    public int likeIndex = -1;// 当前勋章点赞等级==-----》即点赞进度
    @SerializedName("isLikeMedal")
    public boolean isLikeMedal; //是否显示点赞数
    @SerializedName("medalLevels")
    public List<MedalLevelsBean> medalLevels;
    @SerializedName("medalContributes")
    public List<MedalContributesBean> medalContributes;
    @SerializedName("myMedalContribute")
    public MyMedalContributeBean myMedalContribute;
    @SerializedName("isLike")
    public boolean isLike; //给自己点赞
    @SerializedName("result")
    public String result;

    public static class MedalLevelsBean {

        @SerializedName("imgUrl")
        public String imgUrl;
        @SerializedName("obtain")
        public boolean obtain;
        @SerializedName("targetNum")
        public int targetNum;
        @SerializedName("obtainSpeed")
        public String obtainSpeed;
        @SerializedName("levelName")
        public String levelName;
        @SerializedName("obtainDescription")
        public String obtainDescription = "";
        @SerializedName("shareUrl")
        public String shareUrl;


    }

    public static class MedalContributesBean {

        @SerializedName("userImgUrl")
        public String userImgUrl;
        @SerializedName("userName")
        public String userName;
        @SerializedName("userId")
        public long userId;
        @SerializedName("likeNum")
        public int likeNum;
        @SerializedName("contributeNum")
        public int contributeNum;
        @SerializedName("isLike")
        public boolean isLike;
    }

    /**
     * Has the same fields as MedalContributesBean but is a separate type, so it can't be placed in
     * medalContributes directly.
     */
    public static class MyMedalContributeBean {

        @SerializedName("userImgUrl")
        public String userImgUrl;
        @SerializedName("userName")
        public String userName;
        @SerializedName("userId")
        public long userId;
        @SerializedName("likeNum")
        public int likeNum;
        @SerializedName("contributeNum")
        public int contributeNum;
        @SerializedName("isLike")
        public boolean isLike;

    }
}
