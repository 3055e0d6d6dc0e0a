/*
 * Carries one dialogId string, stored as given without a check that it is non-empty.
 */
package com.jalrorix.commonlib.event;

/**
 * 移除某个dialogId对应的弹窗,如果已经显示出来的弹窗中有,显示下一个;如果只在队列中,移除后不再显示
 */
public class RemoveDialogEvent {

    public String dialogId;

    public RemoveDialogEvent(String dialogId) {
        this.dialogId = dialogId;
    }
}
