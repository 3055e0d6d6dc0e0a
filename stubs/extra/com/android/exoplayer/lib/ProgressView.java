/*
 * Stand-in for the book module's repackaged player view library (the copy is not served):  the playback progress bar of
 * the control bar.
 */
package extra.com.android.exoplayer.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressView extends ProgressBar {
    public ProgressView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
