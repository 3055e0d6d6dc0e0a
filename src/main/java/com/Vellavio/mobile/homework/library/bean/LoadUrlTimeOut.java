/*
 * Picks a URL-load timeout from the device's current network type, with one Gson-mapped value per
 * type (keys "2g", "3g", "4g", "wifi"), each defaulting to 10000.
 */
package com.Vellavio.mobile.homework.library.bean;

import com.google.gson.annotations.SerializedName;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

public class LoadUrlTimeOut {


    @SerializedName("2g")
    private long m2G = 10*1000;

    @SerializedName("3g")
    private long m3G = 10*1000;

    @SerializedName("4g")
    private long m4G = 10*1000;

    @SerializedName("wifi")
    private long mWifi = 10*1000;


    public void setM2G(long m2G) {
        this.m2G = m2G;
    }

    public void setM3G(long m3G) {
        this.m3G = m3G;
    }

    public void setM4G(long m4G) {
        this.m4G = m4G;
    }

    public void setmWifi(long mWifi) {
        this.mWifi = mWifi;
    }

    public long getTimeOut(){
        String currentNetType = NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext());

        // Trimming and lower-casing let values such as " WIFI" match the lower-case keys; any
        // unmatched type, such as an empty string, falls back to the 2g value.
        currentNetType = currentNetType.trim().toLowerCase();

        if(Utils.isStringEquals("2g",currentNetType)){
            return m2G;
        }else if(Utils.isStringEquals("3g",currentNetType)){
            return m3G;
        }else if(Utils.isStringEquals("4g",currentNetType)){
            return m4G;
        }else if(Utils.isStringEquals("wifi",currentNetType)){
            return mWifi;
        }
        return m2G;
    }
}
