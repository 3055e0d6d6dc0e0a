/*
 * Stand-in for the repackaged SmartRefreshLayout's header interface (obfuscated name): how the
 * header is laid out, told of moves, and how long it shows when the refresh ends.
 */
package dy.com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import dy.com.scwang.smartrefresh.layout.constant.b_2;

public interface g extends RefreshHeader {
    b_2 getSpinnerStyle();

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);

    int onFinish(j refreshLayout, boolean success);
}
