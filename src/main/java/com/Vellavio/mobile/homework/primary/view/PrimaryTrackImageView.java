/*
 * Draws its image shifted right in proportion to a linked SeekBar's progress, so the picture can
 * follow the bar; with no bar set it draws unshifted.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.SeekBar;

public class PrimaryTrackImageView extends ImageView {

    private static final float trackRatio = 0.85f;

    private SeekBar trackBar;

    public PrimaryTrackImageView(Context context) {
        super(context);
    }

    public PrimaryTrackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrimaryTrackImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // save and restore keep the shift within this draw call. Nothing here listens to the bar,
        // so the image moves only when this view redraws.
        canvas.translate(getTrackOffset(), 0);
        super.onDraw(canvas);
        canvas.restore();
    }

    public void setTrackBar(SeekBar trackBar) {
        this.trackBar = trackBar;
    }

    /**
     * The offset is progress/max of the bar's width, scaled by 0.85: progress 50 of 100 on a 400
     * px bar gives 0.5*400*0.85 = 170 px.
     */
    private int getTrackOffset() {
        return trackBar != null ? (int) (trackBar.getProgress() * 1.0f / trackBar.getMax() * trackBar.getWidth() * trackRatio) : 0;
    }
}
