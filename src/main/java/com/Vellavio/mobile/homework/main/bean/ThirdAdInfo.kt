/*
 * Serializable holder for an ad type and an optional config whose two fields Gson reads from the
 * splash_interval and splash_times keys.
 */
package com.Vellavio.mobile.homework.main.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ThirdAdInfo : Serializable {

    var adType: String?=null
    val config:Config ?=null
    class Config:Serializable {
        @SerializedName("splash_interval")
        var splash_interval:Long = 0L;
        @SerializedName("splash_times")
        var splash_times:Int = 0;
    }
}
