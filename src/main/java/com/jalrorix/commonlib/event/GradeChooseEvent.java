/*
 * Carries one isSide flag set by the constructor.
 */
package com.jalrorix.commonlib.event;

/**
 * @desc： 通知二代页面显示主页的年级选择框<p>
 */
public class GradeChooseEvent {
    public boolean isSide;

    public GradeChooseEvent(boolean isSide) {
        this.isSide = isSide;
    }
}
