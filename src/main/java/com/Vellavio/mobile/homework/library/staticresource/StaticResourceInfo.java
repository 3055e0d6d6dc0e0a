/*
 * Carries the resources object of the static-resource response, mapped by Gson from the snake_case
 * keys given in SerializedName. Each field is one server-supplied path or URL override. A key
 * absent from the JSON leaves its field null, and changeStaticResource treats that as no override.
 * The manager reads the object only through the getters.
 */
package com.Vellavio.mobile.homework.library.staticresource;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StaticResourceInfo implements Serializable {
    @SerializedName("junior_help_center")
    private String juniorHelpCenter;

    @SerializedName("primary_help_center")
    private String primaryHelpCenter;

    @SerializedName("common_account_help")
    private String commonAccountHelp;

    /**
     * The field name keeps this spelling while the JSON key is junior_record_help; the getter and
     * setter follow the field name.
     */
    @SerializedName("junior_record_help")
    private String juiorRecordHelp;

    @SerializedName("primary_record_help")
    private String primaryRecordHelp;
    @SerializedName("common_class_help")
    private String commonClassHelp;

    @SerializedName("outside_clazz")
    private String outsideClazz;

    /**
     * Read through two getters, getPrimary_outside_clazz_help and getPrimaryOutsideClazzHelp,
     * which return the same value.
     */
    @SerializedName("primary_outside_clazz_help")
    private String primaryOutsideClazzHelp;

    /**
     * The JSON key primary_student_activity_center differs from the field name, so the field can
     * be renamed safely but changing the annotation breaks the mapping.
     */
    @SerializedName("primary_student_activity_center")
    private String primaryActivityCenter;

    /**
     * From here down, the fields have getters but no setters, so in this code only Gson's
     * deserialization fills them.
     */
    @SerializedName("achievement_url")
    private String achievement_url;
    @SerializedName("class_home")
    private String class_home;
    @SerializedName("growth_url")
    private String growth_url;
    @SerializedName("headwear_url")
    private String headwear_url;
    @SerializedName("like_url")
    private String like_url;
    @SerializedName("primary_reward")
    private String primary_reward;
    @SerializedName("head_url")
    private String head_url;
    /**
     * person_level and family_level map to separate fields, even though the two paths they
     * override start with the same default.
     */
    @SerializedName("person_level")
    private String person_level;
    @SerializedName("family_level")
    private String family_level;
    /**
     * middle_head_url overrides PATH_MIDDLE_HEADER_URL, while head_url above overrides
     * PATH_PRIMARY_HEADICON_URL.
     */
    @SerializedName("middle_head_url")
    private String middle_head_url;
    @SerializedName("other_login_url")
    private String other_login_url;
    /**
     * Values returned here may be null or empty, so callers check them with Utils.isStringEmpty
     * before use, as changeStaticResource does.
     */
    public String getPrimaryHelpCenter() {
        return primaryHelpCenter;
    }

    public void setPrimaryHelpCenter(String primaryHelpCenter) {
        this.primaryHelpCenter = primaryHelpCenter;
    }

    public String getCommonAccountHelp() {
        return commonAccountHelp;
    }

    public void setCommonAccountHelp(String commonAccountHelp) {
        this.commonAccountHelp = commonAccountHelp;
    }

    public String getJuniorHelpCenter() {
        return juniorHelpCenter;
    }

    public void setJuniorHelpCenter(String juniorHelpCenter) {
        this.juniorHelpCenter = juniorHelpCenter;
    }

    public String getJuiorRecordHelp() {
        return juiorRecordHelp;
    }

    public void setJuiorRecordHelp(String juiorRecordHelp) {
        this.juiorRecordHelp = juiorRecordHelp;
    }

    public String getPrimaryRecordHelp() {
        return primaryRecordHelp;
    }

    public void setPrimaryRecordHelp(String primaryRecordHelp) {
        this.primaryRecordHelp = primaryRecordHelp;
    }

    public String getCommonClassHelp() {
        return commonClassHelp;
    }

    public void setCommonClassHelp(String commonClassHelp) {
        this.commonClassHelp = commonClassHelp;
    }

    public String getOutsideClazz() {
        return outsideClazz;
    }

    public void setOutsideClazz(String outsideClazz) {
        this.outsideClazz = outsideClazz;
    }

    public String getPrimary_outside_clazz_help() {
        return primaryOutsideClazzHelp;
    }

    public String getPrimaryOutsideClazzHelp() {
        return primaryOutsideClazzHelp;
    }

    public void setPrimaryOutsideClazzHelp(String primaryOutsideClazzHelp) {
        this.primaryOutsideClazzHelp = primaryOutsideClazzHelp;
    }

    public String getPrimaryActivityCenter() {
        return primaryActivityCenter;
    }

    public void setPrimaryActivityCenter(String primaryActivityCenter) {
        this.primaryActivityCenter = primaryActivityCenter;
    }

    public String getAchievement_url() {
        return achievement_url;
    }

    public String getClass_home() {
        return class_home;
    }

    public String getGrowth_url() {
        return growth_url;
    }

    public String getHeadwear_url() {
        return headwear_url;
    }

    public String getLike_url() {
        return like_url;
    }

    public String getPrimary_reward() {
        return primary_reward;
    }

    public String getHead_url() {
        return head_url;
    }

    public String getFamily_level() {
        return family_level;
    }

    public String getPerson_level() {
        return person_level;
    }

    public String getMiddle_head_url() {
        return middle_head_url;
    }

    public String getOther_login_url() {
        return other_login_url;
    }
}
