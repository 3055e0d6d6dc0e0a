/*
 * Gson model for one recommend card: image, name, numeric id, type, link and subtitle, each bound
 * to a snake_case key and exposed as a public field.
 */
package com.Vellavio.mobile.homework.primary.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PrimaryStudentRecommendCardItem implements Serializable {

    @SerializedName("card_image")
    public String cardImage;

    @SerializedName("card_name")
    public String cardName;

    /**
     * Primitive int, so a card without card_id reads as 0.
     */
    @SerializedName("card_id")
    public int cardId;

    @SerializedName("card_type")
    public String cardType;

    @SerializedName("card_url")
    public String cardUrl;

    @SerializedName("card_sub_title")
    public String cardSubTitle;
}
