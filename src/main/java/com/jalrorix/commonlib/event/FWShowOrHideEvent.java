/*
 * Carries one isShow flag set from the constructor argument.
 */
package com.jalrorix.commonlib.event;

/**
 * @desc： 浮窗事件(如显隐)<p>
 */
public class FWShowOrHideEvent {


    public boolean isShow;

    public FWShowOrHideEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
