/*
 * Pairs a scrollOnePage flag with a scrollBackIndex int; the index is not checked against any
 * range.
 */
package com.jalrorix.commonlib.event;

/**
 * 页面滚动，前后页联动使用
 */
public class PageScrollEvent {
    public boolean scrollOnePage;
    public int scrollBackIndex;
    public PageScrollEvent(boolean scrollOnePage, int scrollBackIndex){
        this.scrollOnePage = scrollOnePage;
        this.scrollBackIndex = scrollBackIndex;
    }
}
