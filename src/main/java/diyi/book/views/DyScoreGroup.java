/*
 * Lays out children as a RelativeLayout would, then moves each ScoreTextView that reports a
 * Position to that left and top, keeping the size measured for it. A ScoreTextView with a null
 * Position, and every other child, stays where the normal layout put it. Each move is logged.
 */
package diyi.book.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrorix.commonlib.view.ScoreTextView;
import com.jalrorix.util.LogHelper;

public class DyScoreGroup extends RelativeLayout {

    public DyScoreGroup(Context context) {
        super(context);
    }

    public DyScoreGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DyScoreGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        super.onLayout(changed, paramInt1, paramInt2, paramInt3, paramInt4);
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            if (childAt instanceof ScoreTextView) {
                final int width = childAt.getMeasuredWidth();
                final int height = childAt.getMeasuredHeight();
                ScoreTextView.Position p = ((ScoreTextView) childAt).getPosition();
                if (p != null) {
                    final int left = p.left;
                    final int top = p.top;
                    LogHelper.logMessage("ScoreGroup", Log.INFO, "left : " + left + "--" + top);
                    // Coordinates are relative to this group: a Position of (40, 20) on a 100x30
                    // child places it at 40..140 across and 20..50 down.
                    childAt.layout(left, top, left + width, top + height);
                }
            }
        }
    }
}
