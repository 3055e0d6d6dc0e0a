/*
 * Draws a scratch-off card whose opaque mask, built from a tiled card image and a label, is wiped
 * by stroking scratchPath with a clearing brush each time onDraw runs. scratchPath and wipeChecker
 * are public, so other code can extend the path and run the checker. When more than
 * completePercent percent of the mask is clear, the checker drops the mask and tells the listener.
 * finish() drops the mask at once without notifying anyone.
 */
package com.brirafen.view.view.scratch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.brirafen.tools.extension.DensityKt;

public class ScratchCardView extends View {

    private Paint clearPaint = new Paint();
    /**
     * Never reset here. Every segment added stays cleared, because onDraw strokes the full path
     * into the mask each frame.
     */
    public Path scratchPath = new Path();
    private Rect bounds = null;
    /**
     * The default 100 is replaced by 50 in init, before any setter can run.
     */
    private int completePercent = 100;

    private Context context = null;
    private int viewWidth = 0, viewHeight = 0;
    private Bitmap secretBitmap = null;
    private Bitmap cardBitmap = null;

    Paint fillPaint;
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    /**
     * Set by wipeChecker or finish. Once true, onDraw no longer draws the mask, and nothing here
     * sets it back.
     */
    private boolean completed;

    public ScratchCardView(Context context) {
        this(context, null);
    }

    public ScratchCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(0);
    }

    /**
     * Stroke width is m/100000*40 clamped to 40..80 px, so the constructor's m = 0 gives 40.
     * Unlike the recite card, no default card image is loaded.
     */
    public final void init(float m) {
        //清除线笔
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        // 笔刷圆形
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        float width = Math.min(80, Math.max(m / 100000 * 40, 40));
        clearPaint.setStrokeWidth(width);
        fillPaint = new Paint();
        scratchPath = new Path();
        completePercent = 50;

        // Runs after layout, when the real size is known; a zero size is raised to 1 so bitmap
        // creation gets valid dimensions. cardBitmap is read here, so setCardContent is expected
        // to have run before this task.
        post(new Runnable() {
            @Override
            public void run() {
                viewWidth = getWidth();
                viewHeight = getHeight();
                if (viewWidth == 0) viewWidth = 1;
                if (viewHeight == 0) viewHeight = 1;
                bounds = new Rect(0, 0, viewWidth, viewHeight);
                maskBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
                maskCanvas = new Canvas(maskBitmap);

                // Tiles the card image in both directions. The corner radius of 8 below is in raw
                // pixels, not dp.
                Shader bitmapsh = new BitmapShader(cardBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                fillPaint.setShader(bitmapsh);
                fillPaint.setAntiAlias(true);
                maskCanvas.drawRoundRect(0, 0, getWidth(), getHeight(), 8, 8, fillPaint);

                // 画文字
                int text_w = getWidth();
                int text_h = getHeight();

                final String text = "刮一刮";
                Paint textPaint = new Paint();
                // 200×80 px gets 15 dp text and 150×60 px gets 14 dp; anything smaller, such as
                // 100×40, returns early and the mask has no label.
                if (text_w > 180 && text_h > 75) {
                    textPaint.setTextSize(DensityKt.dpToPx(getContext(), 15));
                } else if (text_w > 120 && text_h > 50) {
                    textPaint.setTextSize(DensityKt.dpToPx(getContext(), 14));
                } else {
                    return;
                }
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                textPaint.setColor(Color.WHITE);
                Rect rec = new Rect();
                textPaint.getTextBounds(text, 0, text.length(), rec);
                int width = rec.width();
                int height = rec.height();

                // Centred the same way as the measured glyph box: for a 100 px tall view and 20 px
                // text, the baseline is at 60.
                maskCanvas.drawText(text, (getWidth() - width) / 2, (getHeight() + height) / 2, textPaint);
            }
        });

    }


    /**
     * This only affects the mask if called before the posted layout task has built it.
     */
    public void setCardContent(int res) {
        cardBitmap = BitmapFactory.decodeResource(context.getResources(), res);
    }

    /**
     * Takes effect on the next wipeChecker run. With 50, integer division plus the strict
     * comparison means 50.9% cleared reads as 50 and does not complete; 51% does.
     */
    public void setComplate(int com) {
        completePercent = com;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (secretBitmap != null && bounds != null) {
            canvas.drawBitmap(secretBitmap, null, bounds, null);
        }
        // Once completed, the mask is skipped, leaving only what is drawn beneath it.
        if (!completed) {
            if (maskCanvas != null)
                maskCanvas.drawPath(scratchPath, clearPaint);
            if (maskBitmap != null)
                canvas.drawBitmap(maskBitmap, 0, 0, null);
        }
    }

    CompleteListener listener;

    // 统计已擦除的像素比例，超过 completePercent 时整体清除并通知监听
    public Runnable wipeChecker = new Runnable() {
        private int[] pixels;

        public void run() {
            int total_size = viewWidth * viewHeight;
            pixels = new int[total_size];
            maskBitmap.getPixels(pixels, 0, viewWidth, 0, 0, viewWidth, viewHeight);
            int wiped = 0;
            for (int x = 0; x < viewWidth; ++x) {
                for (int y = 0; y < viewHeight; ++y) {
                    int index = x + y * viewWidth;
                    // Only pixels with all four channels zero count as wiped; partly transparent
                    // anti-aliased edges do not.
                    if (pixels[index] == 0) {
                        ++wiped;
                    }
                }
            }
            if (wiped > 0 && total_size > 0) {
                int photoalpha = (wiped * 100 / total_size);
                String ss = " totalArea " + total_size + " wipeArea " + wiped + "清除区 " + photoalpha + "%，下面自动清除";
                // For a 200×100 mask with 10500 zero pixels, 1050000 / 20000 = 52, which is above
                // 50, so the card completes.
                if (photoalpha > completePercent) {
                    ss = "清除区域达到" + completePercent + "%，下面自动清除";
                    completed = true;
                    postInvalidate();
                    // Runs on whichever thread ran the checker.
                    if (listener != null)
                        listener.onComplete();
                }
            }
        }
    };

    /**
     * Reaches the same end state as passing the threshold, but the listener is not called.
     */
    public final void finish() {
        completed = true;
        postInvalidate();
    }

    public void setScratchCardListener(CompleteListener listener_) {
        this.listener = listener_;
    }

    /**
     * Called by wipeChecker on each run that finds the threshold exceeded.
     */
    public interface CompleteListener {
        public void onComplete();
    }
}
