/*
 * Pairs a card header title with a total description; the constructor always replaces both empty
 * defaults, null included.
 */
package com.Vellavio.mobile.homework.primary.bean;

import java.io.Serializable;

public class CustomCardHeadBean implements Serializable {

    public String title = "";
    public String cardTotalDesc ="";

    public CustomCardHeadBean(String title,String cardTotalDesc){
        this.title = title;
        this.cardTotalDesc = cardTotalDesc;
    }

}
