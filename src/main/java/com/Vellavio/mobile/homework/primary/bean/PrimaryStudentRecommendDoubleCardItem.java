/*
 * Plain holder that pairs two recommend cards side by side, with copies suffixed 1 and 2 of the
 * image, name, id, link and subtitle; it carries no card type.
 */
package com.Vellavio.mobile.homework.primary.bean;

public class PrimaryStudentRecommendDoubleCardItem {

    public String cardImage1;

    public String cardName1;

    public int cardId1;

    public String cardUrl1;

    public String cardSubTitle1;

    public String cardImage2;

    public String cardName2;

    public int cardId2;

    public String cardUrl2;

    public String cardSubTitle2;
}
