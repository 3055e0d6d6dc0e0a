/*
 * Draws, over the normal seek bar, one equal slot per entry of a boolean array across the padded
 * track width, filling each true slot with a translucent white band.
 */
package com.example.exoaudioplayer.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The seek bar of the player's control bar.
 */
public class CSeekBar extends SeekBar {

    /** Watched slots of the video, drawn as a band along the track; null draws none. */
    private boolean[] progressData;
    private final Paint watchedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CSeekBar(Context context) {
        super(context);
    }

    public CSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgressData(boolean[] progressData) {
        this.progressData = progressData;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null or empty data draws only the normal bar and avoids slots of infinite width.
        if (progressData == null || progressData.length == 0) {
            return;
        }
        float left = getPaddingLeft();
        // Slots split the padded track evenly: 100 slots on an 800 px track are 8 px each, so slot
        // 3 spans 24 to 32 px past the left padding.
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) progressData.length;
        // The band is 4 px high, centred on the bar's vertical middle.
        float top = getHeight() / 2f - 2;
        watchedPaint.setColor(Color.argb(160, 255, 255, 255));
        for (int i = 0; i < progressData.length; i++) {
            if (progressData[i]) {
                canvas.drawRect(left + i * slot, top, left + (i + 1) * slot, top + 4, watchedPaint);
            }
        }
    }
}
