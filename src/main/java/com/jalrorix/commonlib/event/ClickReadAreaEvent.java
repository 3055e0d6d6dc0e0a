/*
 * Carries a rectangle as left, top, right and bottom ints with an isRecommendList flag, stored in
 * constructor argument order with no check that the edges are ordered.
 */
package com.jalrorix.commonlib.event;

public class ClickReadAreaEvent {

    public int left;
    public int top;
    public int right;
    public int bottom;
    public boolean isRecommendList;

    public ClickReadAreaEvent(int left, int top, int right, int bottom, boolean isRecommendList) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.isRecommendList = isRecommendList;
    }
}
