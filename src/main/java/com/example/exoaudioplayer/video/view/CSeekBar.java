package com.example.exoaudioplayer.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The seek bar of the player's control bar.
 */
public class CSeekBar extends SeekBar {

    public CSeekBar(Context context) {
        super(context);
    }

    public CSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
