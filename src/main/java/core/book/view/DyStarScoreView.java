package core.book.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jalrorix.commonlib.view.StarScoreView;

/**
 * The reader's star score (follow-read and recite results); it shows the score as StarScoreView
 * does.
 */
public class DyStarScoreView extends StarScoreView {

    public DyStarScoreView(Context context) {
        super(context);
    }

    public DyStarScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DyStarScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
