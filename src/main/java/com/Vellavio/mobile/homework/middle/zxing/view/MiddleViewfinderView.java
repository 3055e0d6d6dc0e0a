/*
 * Draws the scan overlay above the camera preview. It paints a light wash over the canvas, a frame
 * bitmap around the framing rectangle from CameraManager, a shaded band from the rectangle's top
 * down to a moving line, and a line bitmap at that line. Sizes are computed once in the
 * constructor from the screen width and dp values. Each onDraw advances the line and calls
 * postInvalidate on the frame area, so drawing repeats as a continuous animation for as long as a
 * framing rectangle is available.
 */
package com.Vellavio.mobile.homework.middle.zxing.view;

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

import com.Vellavio.mobile.homework.library.camera.CameraManager;
import com.Vellavio.mobile.homework.middle.R;
import com.google.zxing.ResultPoint;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.StringUtils;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It draws the scan frame
 * and the animated scan line.
 */
public final class MiddleViewfinderView extends View {

	/** 激光动画的速度 */
	private static final int LASER_SPEED = 5;
	/** 刷新界面的时间 */
	private static final long ANIMATION_DELAY = 0L;
	private static final int MAX_ALPHA = 255;
	// 图片框备间距，以三角形为边为缩进
	private static int scanInset = 5;
	// 激光线厚度
	private static int lineThickness = 6;
	// 校正图片大小
	private static int frameSize;
	// 校正图片三角形一条直角边长度
	private static int cornerLength;
	/** 四角粗细 */
	private static int cornerWidth;

	private static final int[] PULSE_ALPHAS = { 0, 64, 128, 192, MAX_ALPHA, 192, 128, 64 };
	/**
	 * Vertical position of the scan line in canvas pixels. It is seeded with frame.top on the
	 * first draw and grows by LASER_SPEED each frame.
	 */
	private int laserY;
	private final Paint paint;
	private Bitmap resultBitmap;
	private Bitmap scanLineBitmap;
	private Bitmap scanFrameBitmap;
	/**
	 * Screen size is read once at construction; only the width is used for sizing.
	 */
	private int screenWidth;
	private int screenHeight;
	private Context context;
	/**
	 * addPossibleResultPoint collects points into this set, so points that are equal are kept
	 * once.
	 */
	private Collection<ResultPoint> possibleResultPoints;
	private Collection<ResultPoint> lastPossibleResultPoints;

	// This constructor is used when the class is built from an XML resource.
	public MiddleViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The cast requires the view to be inflated with an Activity context; any other Context
		// throws ClassCastException.
		Display screenDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int w = screenDisplay.getWidth();
		@SuppressWarnings("deprecation")
		int h = screenDisplay.getHeight();
		screenWidth = w;
		screenHeight = h;
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.parseColor("#00ccff"));
		possibleResultPoints = new HashSet<ResultPoint>(5);

		// These static sizes are overwritten by every constructor call, so all instances share the
		// values set by the latest one.
		scanInset = StringUtils.dip2px(this.context, 10.0f);
		lineThickness = StringUtils.dip2px(this.context, 4.0f);
		cornerLength = StringUtils.dip2px(this.context, 20.0f);
		cornerWidth = StringUtils.dip2px(this.context, 20.0f);
		frameSize = StringUtils.dip2px(this.context, 60.0f);

		scanLineBitmap = BitmapUtils.decodeResource(this.context.getResources(), R.drawable.middle_scan_line);
		if (scanLineBitmap != null) {
			// Width is screenWidth*3/5 - scanInset, and the height is scaled by the same ratio to
			// keep the aspect. With a 1080 screen and a scanInset of 30, the width is 618, and a
			// 300x12 source becomes 618x24 (12*618/300 = 24.72, truncated). Multiplying before
			// dividing limits the truncation.
			scanLineBitmap = Bitmap.createScaledBitmap(scanLineBitmap, screenWidth * 3 / 5 - scanInset, scanLineBitmap.getHeight()
					* (screenWidth * 3 / 5 - scanInset) / scanLineBitmap.getWidth(), false);
		}
		scanFrameBitmap = BitmapUtils.decodeResource(this.context.getResources(), R.drawable.middle_zxing_scan);
		if (scanFrameBitmap != null) {
			// A square whose side is screenWidth*3/5 plus 30dp; with a 1080 screen and 30dp equal
			// to 90 px, the side is 738.
			scanFrameBitmap = Bitmap.createScaledBitmap(scanFrameBitmap, screenWidth * 3 / 5 + StringUtils.dip2px(this.context, 30.0f), screenWidth * 3 / 5
					+ StringUtils.dip2px(this.context, 30.0f), false);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// With no framing rect, the method returns before postInvalidate, so the animation resumes
		// only when something else invalidates the view.
		Rect frame = CameraManager.get().getFramingRect(canvas);
		if (frame == null) {
			return;
		}
		// laserY is seeded from the frame top once, on the first draw that has a frame.
		if (!initialized) {
			initialized = true;
			laserY = frame.top;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();
		// 设置四周透明
		canvas.drawColor(Color.parseColor("#33ffffff"));
		// For example, with frame.top 400 and frame.bottom 1000, the line moves 405, 410, … 995,
		// then reaches 1000 and jumps back to 400.
		laserY += LASER_SPEED;
		if (laserY >= frame.bottom) {
			laserY = frame.top;
		}
		RectF scanRectF = new RectF();
		scanRectF.set(frame);
		// Drawn 15dp left of and above the frame corner, which is half its 30dp extra size, so it
		// is centred when the frame is screenWidth*3/5 wide.
		canvas.drawBitmap(scanFrameBitmap, frame.left - StringUtils.dip2px(context, 15.0f), frame.top - StringUtils.dip2px(context, 15.0f), paint);

		// The gradient runs vertically from the frame top to the line, from fully transparent to a
		// faint tint. It is rebuilt every frame because its end follows laserY.
		LinearGradient linearGradient = new LinearGradient(frame.left + scanInset, frame.top - (lineThickness / 2), frame.left + scanInset, laserY + (lineThickness / 2), Color.parseColor("#00ade63e"),
				Color.parseColor("#34ade63e"), Shader.TileMode.REPEAT);
		paint.setShader(linearGradient);
		// 画渐变线
		canvas.drawRect(frame.left + (scanInset / 2), frame.top - (lineThickness / 2), frame.right - (scanInset / 2), laserY + (lineThickness / 2), paint);
		// 画激光线
		if (scanLineBitmap != null) {
			// The line bitmap is centred vertically on laserY and starts scanInset/2 inside the
			// left edge, matching the shaded band.
			canvas.drawBitmap(scanLineBitmap, frame.left + (scanInset / 2), laserY - (scanLineBitmap.getHeight() / 2), paint);
		}

		// Request another update, repainting only the scan area.
		postInvalidate(frame.left, frame.top, frame.right, frame.bottom);
	}

	/**
	 * Clears any result bitmap and requests a redraw; the activity's clearViewfinder calls this.
	 */
	public void drawViewfinder() {
		resultBitmap = null;
		invalidate();
	}

	public void drawResultBitmap(Bitmap barcode) {
		resultBitmap = barcode;
		invalidate();
	}

	public void addPossibleResultPoint(ResultPoint point) {
		possibleResultPoints.add(point);

	}

	/**
	 * Package-private and false until the first onDraw that finds a frame.
	 */
	boolean initialized;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
