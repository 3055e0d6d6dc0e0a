/*
 * Stand-in for the repackaged SmartRefreshLayout's base for headers: a RelativeLayout with the
 * header calls' default answers (translate style, no work on moves, no extra delay on finish).
 */
package dy.com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import dy.com.scwang.smartrefresh.layout.a.j;
import dy.com.scwang.smartrefresh.layout.constant.b_2;

public abstract class InternalAbstract extends RelativeLayout {
    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public b_2 getSpinnerStyle() {
        return b_2.a;
    }

    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    public int onFinish(j refreshLayout, boolean success) {
        return 0;
    }
}
