/*
 * Draws a scratch-off card: an optional secret bitmap is drawn underneath and an opaque mask
 * bitmap is drawn on top, and the user wipes the mask by dragging. After layout, the task posted
 * from init sizes the mask to the view and paints a gradient, a tiled card image, an orange border
 * and a centred label into it. Touch events extend one path, and each onDraw strokes that path
 * into the mask with a clearing brush before drawing the mask over the secret. Lifting a finger
 * notifies the listener.
 */
package com.brirafen.view.view.scratch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brirafen.tools.extension.DensityKt;
import com.brirafen.view.view.circleprogress.DisplayUtils;

import diyi.book.R;

public class ScratchCardReciteView extends View {

    private Paint clearPaint = new Paint();
    private Path scratchPath = new Path();
    private Rect bounds = null;
    private int completePercent = 100;

    private Context context = null;
    private int viewWidth = 0, viewHeight = 0;
    private Bitmap secretBitmap = null;
    private Bitmap cardBitmap = null;

    Paint fillPaint;
    /**
     * Sized to the view (at least 1×1). It stays null until the task posted from init has run,
     * which is why onDraw checks it.
     */
    private Bitmap maskBitmap;
    private Canvas maskCanvas;
    /**
     * While false, onDraw draws the mask over the secret; once true, only the secret is drawn.
     */
    private boolean completed;
    /**
     * The default 8 is replaced in init by 8 dp converted to pixels.
     */
    private float cornerRadius = 8f;
    private Paint borderPaint;

    // 统计已擦除的像素比例，超过 completePercent 时整体清除
    private Runnable wipeChecker = new Runnable() {
        private int[] pixels;

        public void run() {
            int total_size = viewWidth * viewHeight;
            pixels = new int[total_size];
            maskBitmap.getPixels(pixels, 0, viewWidth, 0, 0, viewWidth, viewHeight);
            int wiped = 0;
            for (int x = 0; x < viewWidth; ++x) {
                for (int y = 0; y < viewHeight; ++y) {
                    int index = x + y * viewWidth;
                    if (pixels[index] == 0) {
                        ++wiped;
                    }
                }
            }
            if (wiped > 0 && total_size > 0) {
                int photoalpha = (wiped * 100 / total_size);
                String ss = " totalArea " + total_size + " wipeArea " + wiped + "清除区 " + photoalpha + "%，下面自动清除";
                if (photoalpha > completePercent) {
                    ss = "清除区域达到" + completePercent + "%，下面自动清除";
                    completed = true;
                    postInvalidate();
                }
            }
        }
    };

    public ScratchCardReciteView(Context context) {
        this(context, null);
    }

    public ScratchCardReciteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchCardReciteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(0);
    }

    /**
     * Stroke width is m/100000*40 clamped to 40..80 px: m = 0 (what the constructor passes) gives
     * 40, m = 150000 gives 60, and 200000 or more gives 80. The default card image is decoded here
     * so the posted task always has one.
     */
    public final void init(float m) {
        cornerRadius = DisplayUtils.dpToPx(getResources(), 8);
        cardBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.dy_logo_water_bitmap_recite);

        //清除线笔
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.STROKE);
        clearPaint.setStrokeJoin(Paint.Join.ROUND);
        // 笔刷圆形
        clearPaint.setStrokeCap(Paint.Cap.ROUND);
        // DST_OUT makes each stroke remove the mask pixels it covers instead of painting over
        // them, which exposes whatever is drawn beneath the mask.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        float width = Math.min(80, Math.max(m / 100000 * 40, 40));
        clearPaint.setStrokeWidth(width);
        fillPaint = new Paint();
        scratchPath = new Path();
        completePercent = 50;

        // Posted so it runs after layout, when getWidth and getHeight are real. A zero size is
        // raised to 1 because Bitmap.createBitmap rejects zero dimensions.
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
                // The gradient fills the rounded card first; the card image is then drawn over it
                // with the same paint, so transparent parts of the image let the gradient show
                // through.
                Shader shader = new LinearGradient(0, 0, getWidth(), getHeight(), new int[]{0xFFFFF099, 0xFFF6C344}, null, Shader.TileMode.CLAMP);
                fillPaint.setShader(shader);
                maskCanvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, fillPaint);
                // The image tiles across the width, and its edge row is stretched downward if the
                // view is taller than the image.
                Shader bitmapsh = new BitmapShader(cardBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
                fillPaint.setShader(bitmapsh);
                fillPaint.setAntiAlias(true);
                maskCanvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, fillPaint);


                borderPaint = new Paint();
                borderPaint.setColor(0xFFFA6400);
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                float boredrWidth = DisplayUtils.dpToPx(getResources(), 2);
                borderPaint.setStrokeWidth(boredrWidth);
                // The stroke is centred on the view edge, so only the inner half of its 2 dp width
                // lands inside the mask.
                maskCanvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, borderPaint);


                // 画文字
                int text_w = getWidth();
                int text_h = getHeight();

                final String text = "背诵本处";
                Paint textPaint = new Paint();
                // Text size steps down with view size: 200×80 px gets 15 dp, 150×60 px gets 14 dp,
                // and anything smaller gets 11 dp.
                if (text_w > 180 && text_h > 75) {
                    textPaint.setTextSize(DensityKt.dpToPx(getContext(), 15f));
                } else if (text_w > 120 && text_h > 50) {
                    textPaint.setTextSize(DensityKt.dpToPx(getContext(), 14f));
                } else {
                    textPaint.setTextSize(DensityKt.dpToPx(getContext(), 11f));
                }
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                textPaint.setColor(Color.WHITE);
                Rect rec = new Rect();
                // The measured glyph box is used only for centring; the colour change below does
                // not affect it.
                textPaint.getTextBounds(text, 0, text.length(), rec);
                int width = rec.width();
                int height = rec.height();

                textPaint.setColor(com.brirafen.tools.extension.ResourceKt.getColorRes(getContext(), R.color.color_ad6a19));
                // An x of (viewWidth - textWidth)/2 centres the text horizontally, and using
                // (viewHeight + textHeight)/2 as the baseline centres it vertically. For a 100 px
                // tall view and 20 px text, the baseline is at 60.
                maskCanvas.drawText(text, (getWidth() - width) / 2, (getHeight() + height) / 2, textPaint);
            }
        });

    }


    /**
     * The bitmap is stretched into bounds to fill the whole view. No redraw is requested here, so
     * it shows on the next draw once bounds exists.
     */
    public void setSecretContent(Bitmap bitmap) {
        this.secretBitmap = bitmap;
    }

    /**
     * This only changes the mask if called before the task posted from init runs, because that
     * task reads cardBitmap once to build the mask.
     */
    public void setCardContent(int res) {
        cardBitmap = BitmapFactory.decodeResource(context.getResources(), res);
    }

    public void setComplate(int com) {
        completePercent = com;
    }


    /**
     * The whole accumulated path is stroked into the mask on every frame, so the cleared area only
     * grows. The mask is drawn unscaled at the top-left corner.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (secretBitmap != null && bounds != null) {
            canvas.drawBitmap(secretBitmap, null, bounds, null);
        }
        if (!completed) {
            if (maskCanvas != null)
                maskCanvas.drawPath(scratchPath, clearPaint);
            if (maskBitmap != null)
                canvas.drawBitmap(maskBitmap, 0, 0, null);
        }
    }

    TouchUpListener listener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts a separate sub-path, so distinct strokes are not joined by
                // a line.
                scratchPath.moveTo(eventX, eventY);
                break;
            case MotionEvent.ACTION_MOVE:
                // With two or more pointers, the move is ignored and no redraw is requested.
                if (event.getPointerCount() >= 2) {
                    return true;
                }
                scratchPath.lineTo(eventX, eventY);
                break;
            // Lifting the finger only notifies the listener; the path is kept.
            case MotionEvent.ACTION_UP:
                if (listener != null)
                    listener.onTouchUp();
                break;
            default:
                break;
        }
        // The redraw is what actually applies the new path segment to the mask, inside onDraw.
        invalidate();
        return true;
    }

    public void setScratchCardListener(TouchUpListener listener_) {
        this.listener = listener_;
    }

    /**
     * Called on each ACTION_UP the view receives.
     */
    public interface TouchUpListener {
        public void onTouchUp();
    }
}
