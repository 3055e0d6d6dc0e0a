package jalrorix.booksdk.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The reader's book-cover image; it keeps its aspect ratio as the common AspectRatioImageView does.
 */
public class AspectRatioImageView extends com.brirafen.view.view.AspectRatioImageView {

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
