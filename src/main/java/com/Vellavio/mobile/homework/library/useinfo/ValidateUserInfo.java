/*
 * Holds the JSON fields type and tips, bound by Gson, and can be passed through Java
 * serialization.
 */
package com.Vellavio.mobile.homework.library.useinfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidateUserInfo implements Serializable {

    @SerializedName("type")
    public String type;

    @SerializedName("tips")
    public String tips;
}
