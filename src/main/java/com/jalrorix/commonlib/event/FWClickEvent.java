/*
 * Carries the clickAction string given to the constructor.
 */
package com.jalrorix.commonlib.event;

/**
 * @desc： 浮窗发生点击事件<p>
 */
public class FWClickEvent {


    public String clickAction;

    public FWClickEvent(String clickAction) {
        this.clickAction = clickAction;
    }
}
