package diyi.book.videoQuestion.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrorix.commonlib.view.HollowOutShadowView;

/**
 * The shade behind a video question's result dialog, with a hole cut over the answer it points at.
 */
public class HollowedOutView extends HollowOutShadowView {

    public HollowedOutView(Context context) {
        super(context);
    }

    public HollowedOutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HollowedOutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
