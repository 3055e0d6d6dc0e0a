package diyi.book.views;

import android.content.Context;
import android.util.AttributeSet;

import jalrorix.booksdk.view.LabelView;

/**
 * The reader's stroked label (the recite success count); it draws as LabelView does.
 */
public class DyLabelView extends LabelView {

    public DyLabelView(Context context) {
        super(context);
    }

    public DyLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DyLabelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
