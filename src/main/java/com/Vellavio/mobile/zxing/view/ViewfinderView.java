/*
 * Draws the overlay on top of the camera preview: translucent masks around the scan frame, a cloud
 * image under the frame, the rounded frame outline, a gradient band, a moving scan-line image and
 * a centred hint text. The frame rectangle comes from CameraManager on every draw, and nothing is
 * drawn until it is available. The mask strips are placed from screen size and dp values computed
 * in the constructor, not from the frame. Each onDraw moves scanLineY down 5 px and then posts an
 * invalidate for the frame area only, so the scan line animates continuously.
 */
package com.Vellavio.mobile.zxing.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.utils.BackgroundUtil;
import com.Vellavio.mobile.zxing.camera.CameraManager;
import com.google.zxing.ResultPoint;
import com.sybelio.utils.DisplayUtil;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview.
 * 
 * 绘制扫描取景框、扫描线、取景框外的半透明蒙板和提示文字
 * 
 */
public final class ViewfinderView extends View {
    private static final long FRAME_DELAY = 0L;
    private static final int[] ALPHA_PULSE = { 0, 64, 128, 192, 255, 192, 128, 64 };
    /**
     * These sizes are static and shared by all instances; each constructor overwrites them with
     * pixel values converted from dp, which replaces the initial 5 and 6.
     */
    private static int cornerSize;
    private static int cornerLength;
    private static int frameTopOffset;
    private static int cornerRadius = 5; // 取景框的圆角
    private static int gradientThickness = 6; // 渐变线的高度

    private static final int MAX_RESULT_POINTS = 5;
    private static final int MAX_ALPHA = 255;

    private final Paint scanLinePaint;
    /**
     * Its shader is replaced on every draw, because the end of the gradient follows the scan line.
     */
    private final Paint gradientPaint;
    private final Paint textPaint;
    private final Paint cornerPaint;
    private final Paint maskPaint;
    private final Paint framePaint;

    /**
     * Display size in pixels, read once in the constructor and used to place the mask strips and
     * scale the bitmaps.
     */
    private int screenWidth;
    private int screenHeight;

    private Bitmap resultBitmap; // 扫描结果的bitmap
    private Bitmap cloudBitmap; // 扫描框底部云彩的图片
    private Bitmap scanLineBitmap; // 扫描线条的图片
    private Context context;

    private Collection<ResultPoint> possibleResultPoints;
    private Collection<ResultPoint> lastResultPoints;
    /**
     * Current y of the scan line in view pixels; it stays between frame.top and frame.bottom.
     */
    private int scanLineY;
    /**
     * Becomes true on the first drawn frame so that the scan line starts at frame.top.
     */
    boolean lineStarted;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The view's context must be an Activity, or this cast throws.
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        scanLinePaint = new Paint();
        scanLinePaint.setAntiAlias(true);
        scanLinePaint.setColor(Color.parseColor("#00ccff"));
        scanLinePaint.setStyle(Paint.Style.FILL);

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setColor(Color.parseColor("#00ccff"));

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextSize(DisplayUtil.dip2px(this.context, 18.0F));

        cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(Color.parseColor("#00eaff"));
        cornerPaint.setStrokeWidth(DisplayUtil.dip2px(this.context, 4.0F));

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(Color.parseColor("#006985"));
        maskPaint.setStyle(Paint.Style.FILL);
        // Alpha 0x33 is 51 of 255; it is set after setColor, so it overrides the alpha of the
        // parsed color.
        maskPaint.setAlpha(0x33);

        framePaint = new Paint();
        framePaint.setAntiAlias(true);
        framePaint.setColor(Color.parseColor("#00fff6"));
        maskPaint.setStyle(Paint.Style.FILL);
        framePaint.setAlpha(0x33);

        possibleResultPoints = new HashSet<ResultPoint>(5);

        // Converts the dp sizes to pixels for the current screen density.
        cornerRadius = DisplayUtil.dip2px(this.context, 10.0F);
        gradientThickness = DisplayUtil.dip2px(this.context, 4.0F);
        cornerSize = DisplayUtil.dip2px(this.context, 20.0F);
        cornerLength = DisplayUtil.dip2px(this.context, 20.0F);
        frameTopOffset = DisplayUtil.dip2px(this.context, 60.0F);
        cloudBitmap = BackgroundUtil.decodeBitmap(this.context.getResources(), R.drawable.sacn_cloud_1);
        scanLineBitmap = BackgroundUtil.decodeBitmap(this.context.getResources(), R.drawable.sacn_line);
        if (cloudBitmap != null) {
            // Scales the cloud to the full screen width and keeps its aspect ratio, for example
            // 400x100 on a 1080-px screen becomes 1080x270 (100*1080/400).
            cloudBitmap = Bitmap.createScaledBitmap(cloudBitmap, screenWidth, cloudBitmap.getHeight() * screenWidth
                    / cloudBitmap.getWidth(), false);
        }
        if (scanLineBitmap != null) {
            // The line spans three fifths of the screen minus the corner radius, for example
            // 1080*3/5 - 30 = 618 px, and its height is scaled by the same ratio.
            scanLineBitmap = Bitmap.createScaledBitmap(scanLineBitmap, screenWidth * 3 / 5 - cornerRadius,
                    scanLineBitmap.getHeight() * (screenWidth * 3 / 5 - cornerRadius) / scanLineBitmap.getWidth(),
                    false);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = CameraManager.get().getFramingRect();
        // No frame means the camera is not configured yet; returning here also posts no
        // invalidate, so the animation waits for the next external redraw.
        if (frame == null) {
            return;
        }

        if (!lineStarted) {
            lineStarted = true;
            scanLineY = frame.top;
        }

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (cloudBitmap != null) {
            // The cloud's top edge sits on the frame's bottom edge.
            canvas.drawBitmap(cloudBitmap, 0, frame.bottom, cornerPaint);
        }

        // 画取景框外的暗灰色的表面，分三个区域
        canvas.drawRect(0, 0, screenWidth, frameTopOffset + screenHeight / 8, maskPaint);
        // The side strips run from x=0 to width/5 + radius/2, and from 4*width/5 - radius/2 to
        // width, under a top band of height frameTopOffset + height/8 (180 + 1920/8 = 420 px on a
        // 1920-px screen with a 180-px offset).
        canvas.drawRect(0, frameTopOffset + screenHeight / 8, screenWidth / 5 + cornerRadius / 2, frame.bottom,
                maskPaint);

        canvas.drawRect(screenWidth * 4 / 5 - cornerRadius / 2, frameTopOffset + screenHeight / 8, screenWidth,
                frame.bottom, maskPaint);
        // 画底部区域
        if (cloudBitmap != null
                && (frame.bottom + cloudBitmap.getHeight()) <= screenHeight) {
            canvas.drawRect(0, frame.bottom + cloudBitmap.getHeight(), screenWidth, screenHeight, maskPaint);
        }

        scanLineY += 5;
        // At 5 px per draw, a frame from y=400 to y=1000 takes 120 draws for one sweep before the
        // line wraps back to the top.
        if (scanLineY >= frame.bottom) {
            scanLineY = frame.top;
        }
        // 画取景框
        RectF rectf = new RectF();
        rectf.set(frame);
        cornerPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectf, cornerRadius, cornerRadius, cornerPaint);
        // framePaint keeps the default FILL style, so this second pass tints the whole inside of
        // the frame.
        canvas.drawRoundRect(rectf, cornerRadius, cornerRadius, framePaint);

        // The gradient is vertical because both x values are the same; it runs from a fully
        // transparent color at the frame top to a partly opaque one at the scan line.
        Shader shader = new LinearGradient(frame.left + cornerRadius, frame.top - gradientThickness / 2, frame.left
                + cornerRadius, scanLineY + gradientThickness / 2, Color.parseColor("#0000ccff"),
                Color.parseColor("#6400ccff"), Shader.TileMode.REPEAT);

        gradientPaint.setShader(shader);
        // The band is inset by half a corner radius on each side and grows from just above
        // frame.top down to the scan line.
        canvas.drawRect(frame.left + cornerRadius / 2, frame.top - gradientThickness / 2, frame.right - cornerRadius
                / 2, scanLineY + gradientThickness / 2, gradientPaint);
        if (scanLineBitmap != null) {
            // The image is centred vertically on scanLineY.
            canvas.drawBitmap(scanLineBitmap, frame.left + cornerRadius / 2, scanLineY - scanLineBitmap.getHeight() / 2, gradientPaint);
        }
        // The hint is centred horizontally using its measured width, with its baseline 30 dp above
        // the bottom of the canvas.
        canvas.drawText("将试卷或课本上的二维码放入框内", (width -(int)(textPaint.measureText("将试卷或课本上的二维码放入框内")))/2, height - DisplayUtil.dip2px(context, 30.0F), textPaint);

        // 只刷新扫描框的内容，其他地方不刷新
        postInvalidate(frame.left, frame.top, frame.right, frame.bottom);
    }

    public void clearResultBitmap() {
        resultBitmap = null;
        // invalidate must run on the UI thread, unlike the postInvalidate used in onDraw.
        invalidate();
    }

    public void setResultBitmap(Bitmap mbitmap) {
        this.resultBitmap = mbitmap;
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }
}
