/*
 * Pairs a view name with an icon string; the constructor takes viewName first, opposite to the
 * field order.
 */
package com.jalrorix.commonlib.event;

/**
 * @desc： 课程标记事件<p>
 */
public class TabMarkEvent {

    public String icon; // 是否显示标记
    public String viewName; // 标记Tab所强调的主页名称

    public TabMarkEvent(String viewName, String icon) {
        this.viewName = viewName;
        this.icon = icon;
    }
}
