/*
 * Event object bundling a TabLayout, its FrameLayout and the item View; fields are public and can
 * be reassigned.
 */
package com.brirafen.common.event;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.tabs.TabLayout;

public class DyTabLayoutEvent {
    public TabLayout tabLayout;
    public FrameLayout framelayout;
    public View itemView;

    /**
     * Argument order is tabLayout, itemView, framelayout, unlike the field order.
     */
    public DyTabLayoutEvent(TabLayout tabLayout, View itemView, FrameLayout framelayout) {
        this.tabLayout = tabLayout;
        this.itemView = itemView;
        this.framelayout = framelayout;
    }

}
