package com.jalrorix.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A rounded bar of the energy earned on a page or video: filled by current/max with the text
 * "current/max" (just the current energy when no maximum is known). In the simple form the bar
 * shows a plain percentage without text.
 */
public class EnergyProgressView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int energy;
    private int maxEnergy;
    /** Percentage of the simple form, or -1 when the energy form is shown. */
    private int simpleProgress = -1;

    public EnergyProgressView(Context context) {
        this(context, null);
    }

    public EnergyProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnergyProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backPaint.setColor(Color.parseColor("#33000000"));
        fillPaint.setColor(Color.parseColor("#FFC53D"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void initEnergy(int energy, int maxEnergy) {
        this.energy = energy;
        this.maxEnergy = maxEnergy;
        simpleProgress = -1;
        invalidate();
    }

    /** Shows a new current energy against the maximum already set. */
    public void setProgressEnergy2(int energy) {
        this.energy = energy;
        simpleProgress = -1;
        invalidate();
    }

    /** Shows a plain percentage (0-100) without text. */
    public void setProgressSimple(int progress) {
        simpleProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    /** Text size in px. */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, backPaint);
        float ratio;
        if (simpleProgress >= 0) {
            ratio = simpleProgress / 100f;
        } else {
            ratio = maxEnergy > 0 ? Math.min(1f, energy / (float) maxEnergy) : 0f;
        }
        if (ratio > 0) {
            rect.set(0, 0, Math.max(h, w * ratio), h);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
        if (simpleProgress < 0) {
            String text = maxEnergy > 0 ? energy + "/" + maxEnergy : String.valueOf(energy);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(text, w / 2f, h / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
        }
    }
}
