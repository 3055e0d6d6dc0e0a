package diyi.book.componnet;

import android.content.Context;

/**
 * An overlay for the page's interactive (互动) content. The magic controller keeps one in a field
 * and, when playback ends or the page reloads, hides and releases it; the concrete overlay supplies
 * its own layout.
 */
public abstract class InteractiveComponent extends DyBaseComponent {

    public InteractiveComponent(Context context) {
        super(context);
    }
}
