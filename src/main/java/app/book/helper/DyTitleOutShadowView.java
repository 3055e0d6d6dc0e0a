package app.book.helper;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrorix.commonlib.view.HollowOutShadowView;

/**
 * The dimmed backdrop behind the reader's title bar; the title components show it while the page
 * is shaded and hide it otherwise.
 */
public class DyTitleOutShadowView extends HollowOutShadowView {

    public DyTitleOutShadowView(Context context) {
        super(context);
    }

    public DyTitleOutShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DyTitleOutShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
