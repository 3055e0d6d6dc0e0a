package core.easyPhotos.models.puzzle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A puzzle template's cell in the picker's puzzle list; always as tall as it is wide.
 */
public class SquarePuzzleView extends FrameLayout {

    public SquarePuzzleView(Context context) {
        super(context);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquarePuzzleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
