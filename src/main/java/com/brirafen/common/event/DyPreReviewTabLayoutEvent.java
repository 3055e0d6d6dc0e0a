/*
 * Event object bundling two TabLayouts and the item ViewGroup they belong to; fields are public
 * and can be reassigned.
 */
package com.brirafen.common.event;

import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class DyPreReviewTabLayoutEvent {
    public TabLayout tabLayout;
    public TabLayout tabTopLayout;
    public ViewGroup itemView;

    /**
     * Argument order is tabLayout, tabTopLayout, itemView.
     */
    public DyPreReviewTabLayoutEvent(TabLayout tabLayout, TabLayout tabTopLayout, ViewGroup itemView) {
        this.tabLayout = tabLayout;
        this.itemView = itemView;
        this.tabTopLayout = tabTopLayout;
    }

}
