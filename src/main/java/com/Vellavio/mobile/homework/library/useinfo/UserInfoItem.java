/*
 * Gson model of the student profile, made Serializable, with each field bound to the JSON key
 * named in its SerializedName. Instances come from UserInfoApiResponseData.parseRawData for fresh
 * responses and from UserInfoData.queryLocalUserItem for cached text. The accessors read and write
 * fields directly, except getReal_name, which lets a name saved locally for the logged-in user
 * override the server value. The raw response text travels with the parsed fields so
 * UserInfoManager can store it as received.
 */
package com.Vellavio.mobile.homework.library.useinfo;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.Serializable;

public class UserInfoItem implements Serializable {

    /**
     * School-stage string constants; nothing in this class reads them.
     */
    public static final String UNKNOW = "UNKNOW";

    /**
     * 小学
     */
    public static final String PRIMARY_SCHOOL = "PRIMARY_SCHOOL";

    /**
     * 初中
     */
    public static final String JUNIOR_SCHOOL = "JUNIOR_SCHOOL";

    /**
     * 高中
     */
    public static final String SENIOR_SCHOOL = "SENIOR_SCHOOL";

    /**
     * user_account_status is stored exactly as received, and this class never compares it against
     * these values.
     */
    public static String LOGIN_ACCOUNT_EXCEPTION_FORBIDDEN = "FORBIDDEN"; // 封号，账户不可用
    public static String LOGIN_ACCOUNT_EXCEPTION_FREEZING = "FREEZING"; // 封号，账号待审核

    @SerializedName("user_account_status")
    private String user_account_status;

    @SerializedName("gender")
    private String gender;

    /**
     * Gson fills this only from an mRawData key in the text. parseRawData sets it right after
     * parsing, but an item rebuilt from cached text by UserInfoData gets it only if that text has
     * such a key.
     */
    @SerializedName("mRawData")
    private String mRawData;

    @SerializedName("user_mobile")
    private String user_mobile;

    @SerializedName("parent_mobile")
    private String parent_mobile;

    @SerializedName("user_birthday")
    private String user_birthday;


    @SerializedName("cancellation_account_url")
    private String cancellation_account_url;

    public String getCancellation_account_url() {
        return cancellation_account_url;
    }

    /**
     * Gson builds items through the implicit no-argument constructor, so keys missing from the
     * JSON leave ints and longs at 0, booleans false and objects null. A missing user_id therefore
     * gives the cache key user_info_0 in UserInfoManager.
     */
    @SerializedName("user_id")
    private long user_id;

    public int getEye_protective_begin_time() {
        return eye_protective_begin_time;
    }

    /**
     * This field and the ones after it up to achievement_count (use_time_limit,
     * require_klx_scan_number, klx_num, head_wear, growth_level, like_count) have getters but no
     * setters, so only Gson writes them.
     */
    @SerializedName("eye_protective_begin_time")
    private int eye_protective_begin_time;

    public int getUse_time_limit() {
        return use_time_limit;
    }

    @SerializedName("use_time_limit")
    private int use_time_limit;

    public boolean isRequire_klx_scan_number() {
        return require_klx_scan_number;
    }

    @SerializedName("require_klx_scan_number")
    private boolean require_klx_scan_number;

    /**
     * The Java name differs from the JSON key scan_number. Renaming the field is harmless, but
     * changing the annotation would stop it from being filled.
     */
    @SerializedName("scan_number")
    private String klx_num;

    public String getKlx_num() {
        return klx_num;
    }

    public String getUser_birthday() {
        return user_birthday;
    }

    public void setUser_birthday(String user_birthday) {
        this.user_birthday = user_birthday;
    }

    public String getHeadWear() {
        return head_wear;
    }

    @SerializedName("head_wear")
    private String head_wear;

    public int getGrowthLevel() {
        return growth_level;
    }

    @SerializedName("growth_level")
    private int growth_level;

    public int getLikeCount() {
        return like_count;
    }

    @SerializedName("like_count")
    private int like_count;

    public int getAchievementCount() {
        return achievement_count;
    }

    @SerializedName("achievement_count")
    private int achievement_count;

    /**
     * Kept as the raw string from the server; the class does no mapping or checking of it.
     */
    @SerializedName("ktwelve")
    private String ktwelve;

    public String getKtwelve() {
        return ktwelve;
    }

    public void setKtwelve(String ktwelve) {
        this.ktwelve = ktwelve;
    }

    /**
     * Province, city and county codes are ints, while region_code and the school_teaching_* codes
     * are strings, so code that compares them must match each field's type.
     */
    @SerializedName("province_code")
    private int province_code;

    @SerializedName("province_name")
    private String province_name;

    //得到班级等级
    @SerializedName("clazz_level")
    private String clazz_level;

    /**
     * False when the key is absent, like every other boolean without an initializer here.
     */
    @SerializedName("binding_parent")
    private boolean binding_parent;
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

    public boolean isBinding_parent() {
        return binding_parent;
    }

    public void setBinding_parent(boolean binding_parent) {
        this.binding_parent = binding_parent;
    }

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

    public void setRawData(String mRawData) {
        this.mRawData = mRawData;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }

    @SerializedName("city_code")
    private int city_code;

    @SerializedName("city_name")
    private String city_name;

    @SerializedName("county_code")
    private int county_code;

    @SerializedName("county_name")
    private String county_name;

    /**
     * The array getters and setters hand over the same array reference with no copy, so a caller
     * that changes an element changes this item.
     */
    @SerializedName("group_ids")
    private String[] group_ids;

    @SerializedName("session_key")
    private String session_key;

    public String getSession_key() {
        return session_key;
    }

    public void setSession_key(String session_key) {
        this.session_key = session_key;
    }


    /**
     * school_id is a String, while clazz_id is a long, even though both are identifiers.
     */
    @SerializedName("school_id")
    private String school_id;

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getRegion_code() {
        return region_code;
    }

    @SerializedName("region_code")
    private String region_code;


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


    /**
     * No constants in this class name user_type values; it is kept as the int received.
     */
    @SerializedName("user_type")
    private int user_type;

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

    /**
     * Like group_ids, these tag arrays are returned as the stored reference and have no setters.
     */
    public String[] getUmeng_tags() {
        return umeng_tags;
    }

    public String[] getJpush_tags() {
        return jpush_tags;
    }

    // 所需id和umeng统计设置的标签
    @SerializedName("umeng_tags")
    private String[] umeng_tags;

    // 所需id和jpush设置的标签
    @SerializedName("jpush_tags")
    private String[] jpush_tags;


    /**
     * Server value only; getReal_name may return a locally saved name instead.
     */
    @SerializedName("real_name")
    private String real_name;

    /**
     * Builds the key from the stored login user id, for example 1001 gives 1001_real_name, or
     * _real_name when no id is stored. If that entry is empty it falls back to the parsed server
     * value.
     */
    public String getReal_name() {
        //本地修改的姓名按用户 Id 对应存储，有则优先使用
        String localChangeUserName = SharedPreferencesManager.getString("shared_preferences_set",
                SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "") + "_real_name", "");
        return Utils.isStringEmpty(localChangeUserName) ? real_name : localChangeUserName;
    }

    /**
     * Changes only the parsed field, so a non-empty locally saved name still wins in getReal_name.
     */
    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    @SerializedName("avatar_url")
    private String avatar_url;

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    /**
     * A missing clazz_id reads as 0, which is indistinguishable from a real id of 0.
     */
    @SerializedName("clazz_id")
    private long clazz_id;

    public long getClazz_id() {
        return clazz_id;
    }

    public void setClazz_id(long clazz_id) {
        this.clazz_id = clazz_id;
    }

    @SerializedName("clazz_name")
    private String clazz_name;

    public String getClazz_name() {
        return clazz_name;
    }

    public void setClazz_name(String clazz_name) {
        this.clazz_name = clazz_name;
    }

    @SerializedName("school_name")
    private String school_name;

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    /**
     * Plain int points value with no bounds checks.
     */
    @SerializedName("integral")
    private int integral;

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


    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUser_account_status() {
        return user_account_status;
    }

    public void setUser_account_status(String user_account_status) {
        this.user_account_status = user_account_status;
    }

    /**
     * Public and set only by Gson here. When it is non-null, UserInfoManager redirects to the
     * modify-name page using its tips instead of applying the profile.
     */
    @SerializedName("validate_user_info")
    public ValidateUserInfo validate_user_info;

    /**
     * Because Gson calls the no-argument constructor, this initializer survives when the key is
     * absent, so help shows by default.
     */
    @SerializedName("is_show_help")
    private boolean is_show_help = true;

    //性别的字段
    public static String GENDER_BOY = "M";
    /**
     * gender is kept as received; this class never maps it onto these M, F and N codes.
     */
    public static String GENDER_GIRL = "F";
    public static String GENDER_UNKOWN = "N";

    public boolean getIsShowHelp() {
        return is_show_help;
    }

    /**
     * The Java name differs from the JSON key real_name_can_edit; the annotation, not the field
     * name, controls parsing.
     */
    @SerializedName("real_name_can_edit")
    private boolean realNameCanEdit;

    public boolean isRealNameCanEdit() {
        return realNameCanEdit;
    }

    public void setRealNameCanEdit(boolean realNameCanEdit) {
        this.realNameCanEdit = realNameCanEdit;
    }

    //实名认证相关
    @SerializedName("real_name_apply_status")
    private int realNameApplyStatus;

    /**
     * A missing key reads as 0; no constants here give meaning to the values.
     */
    public int getRealNameApplyStatus() {
        return realNameApplyStatus;
    }

    public void setRealNameApplyStatus(int realNameApplyStatus) {
        this.realNameApplyStatus = realNameApplyStatus;
    }

    @SerializedName("skip_mobile_binding")
    private boolean skipMobileBinding;

    /**
     * False when skip_mobile_binding is absent from the response.
     */
    public boolean isSkipMobileBinding() {
        return skipMobileBinding;
    }

    public void setSkipMobileBinding(boolean skipMobileBinding) {
        this.skipMobileBinding = skipMobileBinding;
    }

    public int getSwitch_user_count() {
        return switch_user_count;
    }

    /**
     * Accepts any int, including 0 or negative values, without checks.
     */
    public void setSwitch_user_count(int switch_user_count) {

        this.switch_user_count = switch_user_count;
    }

    /**
     * The initializer keeps 5 when the key is absent, so UserInfoManager stores 5 into
     * login_user_info_to_change_users_num for such a response.
     */
    @SerializedName("switch_user_count")
    private int switch_user_count = 5;


    /**
     * These teaching-area fields are strings with getters only, so Gson is their sole writer.
     */
    @SerializedName("school_teaching_city_code")
    private String school_teaching_city_code;

    @SerializedName("school_teaching_city_name")
    private String school_teaching_city_name;

    @SerializedName("school_teaching_county_code")
    private String school_teaching_county_code;

    @SerializedName("school_teaching_county_name")
    private String school_teaching_county_name;


    public String getSchool_teaching_city_code() {
        return school_teaching_city_code;
    }

    public String getSchool_teaching_city_name() {
        return school_teaching_city_name;
    }

    public String getSchool_teaching_county_code() {
        return school_teaching_county_code;
    }

    public String getSchool_teaching_county_name() {
        return school_teaching_county_name;
    }
}
