/*
 * Carries an optional os_menu_id, left null by the no-argument constructor.
 */
package com.jalrorix.commonlib.event;

/**
 * @desc： 推送的弹框已关闭<p>
 */
public class PushDialogCloseEvent {

    public String os_menu_id;

    public PushDialogCloseEvent(String os_menu_id) {
        this.os_menu_id = os_menu_id;
    }

    public PushDialogCloseEvent() {
    }
}
