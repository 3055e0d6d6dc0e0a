/*
 * Stand-in for the book module's repackaged player view library (the copy is not served):  the control bar under
 * the video: a play/pause button and a full-screen button; isShowing tells whether it is shown.
 */
package extra.com.android.exoplayer.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class PlayControlView extends LinearLayout {
    final ImageButton playButton;
    final ImageButton fullScreenButton;

    public PlayControlView(Context context) {
        this(context, null);
    }

    public PlayControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playButton = new ImageButton(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        fullScreenButton = new ImageButton(context);
        fullScreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(playButton);
        addView(fullScreenButton);
    }

    public void setPlayButtonVisibility(int visibility) {
        playButton.setVisibility(visibility);
    }

    public void setFullScreenViewVisibility(int visibility) {
        fullScreenButton.setVisibility(visibility);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
