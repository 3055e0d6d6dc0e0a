package com.Vellavio.mobile.homework.main.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One province, city or county of the region list. sort_letters is not sent by the server: the
 * region list fills it with the name's spelling to sort and index the rows.
 */
public class RegionItem implements Serializable {

    @SerializedName("region_code")
    private String region_code;

    @SerializedName("region_name")
    private String region_name;

    private String sort_letters;

    public String getRegion_code() {
        return region_code;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getSort_letters() {
        return sort_letters;
    }

    public void setSort_letters(String sort_letters) {
        this.sort_letters = sort_letters;
    }
}
