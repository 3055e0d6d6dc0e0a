/*
 * Stand-in for the book module's repackaged seek bar (the copy is not served): the seek bar of
 * the player's control bar.
 */
package extra.com.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class CSeekBar extends SeekBar {
    public CSeekBar(Context context) {
        super(context);
    }

    public CSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
