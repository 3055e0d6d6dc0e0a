/*
 * Holds a user's personal-center profile: ids, user type, session key, school and class, province,
 * city and county codes and names, parent mobile and binding, integral points, group ids and raw
 * source text. Most accessors just read or write their field. getReal_name and getAvatar_url
 * instead first look up a per-user value through PreferenceUtils and fall back to their field only
 * when that value is empty. What those two getters return therefore depends on stored preferences
 * at call time, not only on what the setters stored.
 */
package com.Vellavio.mobile.homework.bean;

import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.DisplayUtil;

import java.io.Serializable;

/**
 * 
 * ClassName: MyInfoItem
 * Function: 个人中心用户详情.
 */
public class MyInfoItem implements Serializable {

    private String real_name;

    private long user_id;

    private int user_type;

    private int province_code;

    private String province_name;

    private String session_key;

    private String school_id;

    private String region_code;

    private String clazz_name;

    private String school_name;

    private String avatar_url;

    private long clazz_id;

    private String user_mobile;

    private String parent_mobile;

    private int city_code;

    public int getProvince_code() {
        return province_code;
    }

    public void setProvince_code(int province_code) {
        this.province_code = province_code;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    private String city_name;

    private int county_code;

    private String county_name;

    public boolean isBinding_parent() {
        return binding_parent;
    }

    public void setBinding_parent(boolean binding_parent) {
        this.binding_parent = binding_parent;
    }

    private int integral;

    private boolean binding_parent;

    /**
     * Keeps whatever text setRawData receives, unparsed. Nothing in this class reads it except
     * getRawData.
     */
    private String mRawData;

    /**
     * The class level is a String here, while ListenBook holds its clazz_level as an int.
     */
    private String clazz_level;

    public String getClazz_level() {
        return clazz_level;
    }

    public void setClazz_level(String clazz_level) {
        this.clazz_level = clazz_level;
    }

    public int getCity_code() {
        return city_code;
    }

    public void setCity_code(int city_code) {
        this.city_code = city_code;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public int getCounty_code() {
        return county_code;
    }

    public void setCounty_code(int county_code) {
        this.county_code = county_code;
    }

    public String getCounty_name() {
        return county_name;
    }

    public String getRawData() {
        return mRawData;
    }

    public void setRawData(String rawData) {
        this.mRawData = rawData;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    public String getSession_key() {

        return session_key;

    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getRegion_code() {
        return region_code;
    }

    /**
     * The array reference is stored and returned as is, so element changes made through either
     * side show up in this object.
     */
    private String[] group_ids;

    public String[] getGroup_ids() {
        return group_ids;
    }

    public void setGroup_ids(String[] group_ids) {
        this.group_ids = group_ids;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    // A locally stored name for the logged-in user takes precedence over the field
    public String getReal_name() {
        // Builds the key in two steps: it first reads the login_user_id entry with an empty
        // default, then appends "_real_name". If that entry is "42", the key becomes
        // "42_real_name". If the entry is empty, the key is just "_real_name".
        String name = PreferenceUtils.getString("shared_preferences_set", PreferenceUtils.getString(
                "shared_preferences_set", "login_user_id", "") + "_real_name", "");
        // Returns the field only when DisplayUtil.isEmpty reports the stored name empty. A value
        // given to setReal_name therefore stays hidden while a stored name exists.
        if (DisplayUtil.isEmpty(name))
            return real_name;
        return name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getAvatar_url() {
        // Uses the same two-step key as getReal_name with the suffix "_avatar_url", so for user
        // "42" it reads "42_avatar_url".
        String avatarUrl = PreferenceUtils.getString("shared_preferences_set", PreferenceUtils.getString(
                "shared_preferences_set", "login_user_id", "") + "_avatar_url", "");

        // Falls back to the avatar_url field only when the stored URL is empty. setAvatar_url
        // alone cannot override a stored value.
        if (DisplayUtil.isEmpty(avatarUrl)) {
            return avatar_url;
        }
        return avatarUrl;
    }

    public void setAvatar_url(String avatarUrl) {
        this.avatar_url = avatarUrl;
    }

    public long getClazz_id() {
        return clazz_id;
    }

    public void setClazz_id(long clazz_id) {
        this.clazz_id = clazz_id;
    }

    public String getClazz_name() {
        return clazz_name;
    }

    public void setClazz_name(String clazz_name) {
        this.clazz_name = clazz_name;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getParent_mobile() {
        return parent_mobile;
    }

    public void setParent_mobile(String parent_mobile) {
        this.parent_mobile = parent_mobile;
    }
}
