/*
 * Gson wrapper that turns the advertisementInfos JSON object into a map from string keys to
 * PrimaryStudentAdvertisementItemInfo entries.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class PrimaryStudentAdvertisementInfo implements Serializable {
    @SerializedName("advertisementInfos")
    private Map<String, PrimaryStudentAdvertisementItemInfo> advertisementinfos;

    public Map<String, PrimaryStudentAdvertisementItemInfo> getAdvertisementinfos() {
        return advertisementinfos;
    }

    public void setAdvertisementinfos(Map<String, PrimaryStudentAdvertisementItemInfo> advertisementinfos) {
        this.advertisementinfos = advertisementinfos;
    }
}
