/*
 * Stand-in for androidx.percentlayout's PercentRelativeLayout (not on Maven Central): a
 * RelativeLayout whose children's top and bottom margins can be set as fractions of the
 * layout's height through their layout params' percent info.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                PercentLayoutInfo info = lp.getPercentLayoutInfo();
                if (info.topMarginPercent >= 0) {
                    lp.topMargin = Math.round(height * info.topMarginPercent);
                }
                if (info.bottomMarginPercent >= 0) {
                    lp.bottomMargin = Math.round(height * info.bottomMarginPercent);
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The fractions of the layout's height given to a child's margins; -1 leaves a margin alone. */
    public static class PercentLayoutInfo {
        public float topMarginPercent = -1f;
        public float bottomMarginPercent = -1f;
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        private final PercentLayoutInfo percentLayoutInfo = new PercentLayoutInfo();

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PercentLayoutInfo getPercentLayoutInfo() {
            return percentLayoutInfo;
        }
    }
}
