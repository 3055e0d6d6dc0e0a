package diyi.book.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.jalrorix.commonlib.view.HollowOutShadowView;

/**
 * The recite mask: a translucent shade with holes over the tracks being recited. While the title
 * bar shows, the strip above the title height stays unshaded.
 */
public class DyHollowOutShadowView extends HollowOutShadowView {
    private boolean isShowTitle;
    private int titleHeight;

    public DyHollowOutShadowView(Context context) {
        super(context);
    }

    public DyHollowOutShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DyHollowOutShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * offset is the title height from the top and is used only while isShowTitle is true.
     */
    public void setMarginTop(boolean isShowTitle, int offset) {
        this.isShowTitle = isShowTitle;
        this.titleHeight = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isShowTitle) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.clipRect(0, titleHeight, getWidth(), getHeight());
        super.onDraw(canvas);
        canvas.restore();
    }
}
