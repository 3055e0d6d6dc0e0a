/*
 * Measures the cell with the width spec passed as both width and height, so the height gets the
 * same limit as the width.
 */
package jalrorix.booksdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A list cell that is always as tall as it is wide.
 */
public class SquareView extends FrameLayout {

    public SquareView(Context context) {
        super(context);
    }

    public SquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is dropped. With an exact width of 120 px the cell is measured
        // 120 px tall.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
