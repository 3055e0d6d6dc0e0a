/*
 * Draws the spectrum as vertical bars rising from the bottom edge, then fills an offscreen layer
 * with a bottom-to-top gradient in SRC_IN mode, so the gradient shows only where bars were drawn.
 * Bar size and spacing come from setup, and setMaxWidth derives the bar count from an available
 * width.
 */
package jalrorix.booksdk.visualize;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.jalrorix.util.Utils;

public class SingleVisualizeView extends AudioVisualizeView {
    private int startColor;
    private int endColor;
    private PorterDuffXfermode xfermode;

	public SingleVisualizeView(Context context) {
		super(context);
	}

	public SingleVisualizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SingleVisualizeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

    @Override
    protected final void setup() {
        startColor = Color.parseColor("#FFFFEB65");
        endColor = Color.parseColor("#FFFE6B00");
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        barWidth = Utils.dp2px(getContext(), 3.0F);
        itemMargin = Utils.dp2px(getContext(), 1.5F);
    }

    public void setMaxWidth(int maxWidth) {
        // E.g. maxWidth 300 with barWidth plus itemMargin of 10 gives 30 bars; holder.count keeps
        // its constructor value, so this changes only how onSpectrum mirrors and pads, not how
        // many bins are read.
        count = (int) ((maxWidth * 1.0F) / (barWidth + itemMargin));
        invalidate();
    }

    @Override
    protected final void drawBars(Canvas canvas) {
        // The offscreen layer lets SRC_IN combine the gradient with the bars alone, not with
        // whatever lies beneath the view.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        paint.setStrokeWidth(barWidth);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 0; i < spectrum.size(); i++) {
            float spectrumHeight = spectrum.get(i);
            float drawX = i * (barWidth + itemMargin);
            // Bar height is the raw magnitude in pixels, measured up from the bottom at x = i *
            // (barWidth + itemMargin).
            canvas.drawLine(drawX, rect.height(), drawX, rect.height() - spectrumHeight, paint);
        }
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(xfermode);
        LinearGradient shader = new LinearGradient(0, getHeight(), 0, 0, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setXfermode(null);
        // Restoring the layer composites the gradient-tinted bars onto the canvas.
        canvas.restoreToCount(saved);
    }
}
