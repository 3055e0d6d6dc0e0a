/*
 * Carries one popup_status_url string, stored as passed with no validation.
 */
package com.jalrorix.commonlib.event;

//投放推广弹框
public class PopupRecommendEvent {

    public String popup_status_url;
    public PopupRecommendEvent(String popup_status_url){
        this.popup_status_url = popup_status_url;
    }
}
