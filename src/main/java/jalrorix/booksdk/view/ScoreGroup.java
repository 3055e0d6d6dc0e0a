/*
 * Lets RelativeLayout place all children, then moves each ScoreTextView child that reports a
 * position so that its top-left corner lands at that position's left and top, inside this group.
 * Other children, and those with no position, keep the placement RelativeLayout gave them.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrorix.commonlib.view.ScoreTextView;
import com.jalrorix.util.LogHelper;

public class ScoreGroup extends RelativeLayout {
    public ScoreGroup(Context context) {
        super(context);
    }

    public ScoreGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScoreGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0, N = getChildCount(); i < N; i++) {
            View view = getChildAt(i);
            if (view instanceof ScoreTextView) {
                int width = view.getMeasuredWidth();
                int height = view.getMeasuredHeight();
                ScoreTextView.Position position = ((ScoreTextView) view).getPosition();
                if (position != null) {
                    int leftX = position.left;
                    int topY = position.top;
                    LogHelper.logMessage("ScoreGroup", Log.INFO, "left : " + leftX + "--" + topY);
                    // The measured width and height are kept, so the child keeps its size from the
                    // measure pass and only its origin changes.
                    view.layout(leftX, topY, leftX + width, topY + height);
                }
            }
        }
    }

}
