/*
 * Carries a SysConfig.GradeItem and an isSecondPage flag.
 */
package com.jalrorix.commonlib.event;

import com.jalrorix.commonlib.model.SysConfig;

/**
 * @desc： 标记外部改变了年级<p>
 */
public class GradeChangeEvent {

    public SysConfig.GradeItem item;
    public boolean isSecondPage;

    /**
     * Leaves isSecondPage at its default false, so this matches calling the two-argument form with
     * false.
     */
    public GradeChangeEvent(SysConfig.GradeItem item) {
        this.item = item;
    }

    public GradeChangeEvent(SysConfig.GradeItem item, boolean isSecondPage) {
        this.item = item;
        this.isSecondPage = isSecondPage;
    }
}
