/*
 * Lets the reader's layouts use NewTextPathView from this package; each constructor only passes
 * its arguments to the matching parent constructor, adding no behaviour.
 */
package diyi.book.views;

import android.content.Context;
import android.util.AttributeSet;

import jalrorix.booksdk.view.NewTextPathView;

/**
 * The reader's flying-text path view; it animates as NewTextPathView does.
 */
public class DyNewTextPathView extends NewTextPathView {

    public DyNewTextPathView(Context context) {
        super(context);
    }

    public DyNewTextPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DyNewTextPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
