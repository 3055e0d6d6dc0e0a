/*
 * Carries one isInit flag, chosen by the constructor argument.
 */
package com.jalrorix.commonlib.event;

/**
 * @desc： 浮窗事件(如刷新等)<p>
 */
public class FWRefreshEvent {


    public boolean isInit;

    public FWRefreshEvent(boolean isInit) {
        this.isInit = isInit;
    }
}
