package diyi.book.componnet;

import android.content.Context;

/**
 * A study-camp overlay of the magic controller: released while the answer page is open and
 * restored when it closes. The concrete overlay supplies its layout and what restoring shows again.
 */
public abstract class StudyCampComponent extends DyBaseComponent {

    public StudyCampComponent(Context context) {
        super(context);
    }

    /** Shows the overlay again after the answer page has closed. */
    public abstract void restore();
}
