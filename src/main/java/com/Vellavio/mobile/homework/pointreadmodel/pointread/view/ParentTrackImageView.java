/*
 * An ImageView drawn shifted horizontally in step with a linked SeekBar's progress; with no bar
 * set, it draws in place.
 */
package com.Vellavio.mobile.homework.pointreadmodel.pointread.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.SeekBar;

public class ParentTrackImageView extends ImageView {
    /**
     * 平移距离的缩放系数
     */
    private static final float MAGIC_SCALE = 0.9f;
    /**
     * 相连的滚动条
     */
    private SeekBar mTrackBar;

    public ParentTrackImageView(Context context) {
        super(context);
    }

    public ParentTrackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentTrackImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restore keep the shift to this view's own drawing. The offset is read only when
        // drawing, so the image moves only when this view redraws.
        canvas.save();
        canvas.translate(calX(), 0f);
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * 设置相连的滚动条
     *
     * @param bar
     */
    public void setTrackBar(SeekBar bar) {
        this.mTrackBar = bar;
    }

    /**
     * 返回要在canvas中平移的数值
     *
     * @return
     */
    private int calX() {
        // Example: progress 50 of max 100 on a 400 px wide bar gives 0.5 * 400 * 0.9 = 180 px.
        return (mTrackBar != null) ? (int) ((1f * mTrackBar.getProgress() / mTrackBar.getMax()) * mTrackBar.getWidth() * MAGIC_SCALE) : 0;
    }

}
