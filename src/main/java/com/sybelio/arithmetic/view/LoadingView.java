/*
 * Draws an animated loading bar of slanted yellow and green stripes, clipped to a rounded
 * rectangle, on a transparent SurfaceView. When the surface changes, start launches a background
 * thread that loops: lock the canvas, call drawStripes, post the frame, sleep 200 ms and advance
 * frame. surfaceDestroyed clears running and interrupts that thread. The canvas and frame fields
 * are shared between the thread and drawStripes.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class LoadingView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Set by the drawing thread just before drawStripes runs; drawStripes reads it here instead of
	 * taking a parameter.
	 */
	private Canvas canvas;

	private int barWidth = 20;

	/**
	 * Counts frames; only its parity is used, to swap the two stripe colors.
	 */
	private int frame = 0;

	/**
	 * Volatile so the drawing thread sees the stop set by surfaceDestroyed.
	 */
	private volatile boolean running = true;

	private Thread animationThread;

	private SurfaceHolder surfaceHolder;

	public LoadingView(Context context) {
		super(context);
		animationThread = null;
		init(context);
	}

	public LoadingView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		animationThread = null;
		init(context);
	}

	public LoadingView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		animationThread = null;
		init(context);
	}

	private void init(Context context) {
		// Puts the surface above the window and makes its pixels transparent where nothing is
		// drawn.
		setZOrderOnTop(true);
		surfaceHolder = getHolder();
		surfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		surfaceHolder.addCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Each size or format change launches a new drawing thread through start.
		start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		running = false;
		if (animationThread != null) {
			animationThread.interrupt();
		}
	}

	public void start() {
		running = true;
		animationThread = new Thread() {
			@Override
			public void run() {
				while (running) {
					try {
						if (surfaceHolder != null) {
							canvas = surfaceHolder.lockCanvas();
							// lockCanvas can return null when the surface is not available. The
							// frame is then not drawn, but the sleep and the frame count still
							// happen.
							if (canvas != null) {
								drawStripes();
								surfaceHolder.unlockCanvasAndPost(canvas);
							}
							Thread.sleep(200);
							frame++;
						}
					} catch (InterruptedException e) {
						// Restores the interrupt flag; the loop itself ends only once running is
						// false.
						Thread.currentThread().interrupt();
					}
				}
			}
		};
		animationThread.start();
	}

	private void drawStripes() {
		Paint yellow = createPaint(Color.parseColor("#ffe401"), Paint.Style.FILL, 1);
		Paint green = createPaint(Color.parseColor("#7ee27b"), Paint.Style.FILL, 1);
		Path clip = new Path();
		// Corner radii are 15 px horizontally and half the height vertically, so the ends are
		// rounded over the full height; REPLACE makes this the only clip.
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), 15, getHeight() / 2, Path.Direction.CCW);
		canvas.clipPath(clip, Region.Op.REPLACE);
		super.draw(canvas);

		// Stripes start at -20 and run past width plus 100 so the slanted shapes still cover both
		// edges. With barWidth 20 each step is 40: at x = -20 the first stripe spans -20..0 at the
		// top and 0..20 at the bottom, and the second spans 0..20 at the top and 20..60 at the
		// bottom.
		for (int x = -20; x < getWidth() + 100; x += barWidth * 2) {
			Path firstStripe = new Path();
			firstStripe.moveTo(x, 0);
			firstStripe.lineTo(x + barWidth, 0);
			firstStripe.lineTo(x + barWidth + 20, getHeight());
			firstStripe.lineTo(x + 20, getHeight());

			Path secondStripe = new Path();
			secondStripe.moveTo(x + barWidth, 0);
			secondStripe.lineTo(x + barWidth * 2, 0);
			secondStripe.lineTo(x + barWidth * 2 + 40, getHeight());
			secondStripe.lineTo(x + 20 + barWidth, getHeight());

			// Swapping the two colors every other frame, about every 200 ms, makes the stripes
			// appear to move.
			if (frame % 2 == 0) {
				canvas.drawPath(firstStripe, green);
				canvas.drawPath(secondStripe, yellow);
			} else {
				canvas.drawPath(firstStripe, yellow);
				canvas.drawPath(secondStripe, green);
			}
		}
	}

	private Paint createPaint(int color, Paint.Style style, int strokeWidth) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(style);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(strokeWidth);
		return paint;
	}

}
