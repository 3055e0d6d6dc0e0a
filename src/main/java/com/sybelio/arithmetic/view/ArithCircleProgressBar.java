/*
 * Round progress view drawn entirely in onDraw: a filled base circle, optional centred text, then
 * up to two arcs for progress and second progress, each swept in proportion to max. The style
 * field picks pie slices (fill) or ring arcs (stroke). Attributes from the arith_CircleProgressBar
 * styleable set the initial values. The setters only store fields, so a redraw waits for the next
 * invalidate.
 */
package com.sybelio.arithmetic.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.sybelio.arithmetic.R;
import com.sybelio.utils.StringUtils;

public class ArithCircleProgressBar extends View {

	private static final int DEFAULT_MAX = 100;

	private static final int DEFAULT_SECOND_PROGRESS = 10;

	private static final int DEFAULT_PROGRESS = 10;

	private static final int DEFAULT_COLOR = Color.RED;

	private static final int DEFAULT_PROGRESS_COLOR = Color.YELLOW;

	private static final int DEFAULT_SECOND_PROGRESS_COLOR = Color.YELLOW;

	/**
	 * Any style other than these two makes both switches in onDraw draw no arc.
	 */
	public static final int STYLE_STROKE = 0;

	public static final int STYLE_FILL = 1;

	private int max;

	private int secondProgress;

	private int progress;

	private int color;

	private int progressColor;

	private int secondProgressColor;

	private float roundWidth;

	private int textColor;

	private float textSize;

	private int style;

	private String text;

	/**
	 * Start of the second arc, in degrees clockwise from the 3 o'clock direction; the default of
	 * -90 is the top. The first arc does not use this value.
	 */
	private float startAngle;

	private Paint paint = new Paint();

	private RectF rect = new RectF();

	public ArithCircleProgressBar(Context context) {
		this(context, null);
	}

	public ArithCircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.arith_CircleProgressBar);
		max = typedArray.getInteger(R.styleable.arith_CircleProgressBar_arith_max,
				DEFAULT_MAX);
		secondProgress = typedArray.getInteger(
				R.styleable.arith_CircleProgressBar_arith_secondProgress,
				DEFAULT_SECOND_PROGRESS);
		progress = typedArray.getInteger(
				R.styleable.arith_CircleProgressBar_arith_progress, DEFAULT_PROGRESS);
		color = typedArray.getColor(R.styleable.arith_CircleProgressBar_arith_color,
				DEFAULT_COLOR);
		progressColor = typedArray.getColor(
				R.styleable.arith_CircleProgressBar_arith_progressColor,
				DEFAULT_PROGRESS_COLOR);
		secondProgressColor = typedArray.getColor(R.styleable.arith_CircleProgressBar_arith_secondProgressColor,
				DEFAULT_SECOND_PROGRESS_COLOR);
		roundWidth = typedArray.getDimension(
				R.styleable.arith_CircleProgressBar_arith_roundWidth, 0);
		textColor = typedArray.getInteger(
				R.styleable.arith_CircleProgressBar_arith_textColor, Color.BLACK);
		// getDimension returns pixels, so the default of 20 means 20 px.
		textSize = typedArray.getDimension(
				R.styleable.arith_CircleProgressBar_arith_textSize, 20);
		style = typedArray.getInt(R.styleable.arith_CircleProgressBar_arith_style,
				STYLE_FILL);
		text = typedArray.getString(R.styleable.arith_CircleProgressBar_arith_text);
		startAngle = typedArray.getFloat(
				R.styleable.arith_CircleProgressBar_arith_startAngle, -90);
		// The TypedArray must not be used after recycle.
		typedArray.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Height is never read: both centre coordinates use width/2, so the drawing assumes a
		// square view.
		int centre = getWidth() / 2; // 获取圆心的x坐标
		// Subtracting half the stroke keeps a stroke-style ring inside the view. With width 200
		// and roundWidth 20, centre is 100 and radius 90, so the ring's outer edge reaches 100.
		int radius = (int) (centre - roundWidth / 2); // 圆环的半径

		paint.setColor(color); // 设置底色颜色
		paint.setStyle(Paint.Style.FILL); // 设置实心
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true); // 消除锯齿
		canvas.drawCircle(centre, centre, radius, paint); // 画出底色圆

		if (!StringUtils.isEmpty(text)) {
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
			Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
			float textWidth = paint.measureText(text); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
			// The baseline sits below the centre by the font metrics' bottom value, so most of the
			// glyph height is above the centre line.
			canvas.drawText(text, centre - textWidth / 2, centre
					+ fontMetricsInt.bottom, paint);
		}

		/*
		 * 画出进度条
		 */
		if (progress > 0) {
			paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
			paint.setColor(progressColor); // 设置进度的颜色
			paint.setAntiAlias(true); // 消除锯齿
			// The bounds run from centre - radius to centre + radius, which is 10 to 190 in the example above.
			rect.set(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限

			switch (style) {
			case STYLE_FILL:
				// The first arc always starts at -90 degrees, the top; with useCenter true it is
				// drawn as a pie slice to the centre.
				paint.setStyle(Paint.Style.FILL_AND_STROKE); // 设置为实心
				if (progress != 0)
					canvas.drawArc(rect, -90, progress * 360 / max, true, paint); // 根据进度画圆弧
				break;
			case STYLE_STROKE:
				paint.setStyle(Paint.Style.STROKE); // 设置为空心
				canvas.drawArc(rect, -90, progress * 360 / max, false, paint); // 根据进度画圆弧
				break;
			}

		}
		// Drawn after the first arc, so where the two overlap, this colour covers the first.
		if (secondProgress > 0) {
			/*
			 * 画出第二进度条
			 */
			paint.setColor(secondProgressColor); // 设置第二进度的颜色
			paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
			rect.set(centre - radius, centre - radius, centre + radius, centre + radius); // 用于定义的圆弧的形状和大小的界限
			paint.setAntiAlias(true); // 消除锯齿
			switch (style) {
			case STYLE_FILL:
				paint.setStyle(Paint.Style.FILL_AND_STROKE); // 设置为实心
				if (secondProgress != 0)
					canvas.drawArc(rect, startAngle, secondProgress * 360 / max,
							true, paint); // 根据进度画圆弧
				break;
			case STYLE_STROKE:
				paint.setStyle(Paint.Style.STROKE); // 设置为空心
				canvas.drawArc(rect, startAngle, secondProgress * 360 / max,
						false, paint); // 根据进度画圆弧
				break;
			}
		}
	}

	/**
	 * 设置进度的颜色值
	 */
	public void setProgressColor(int color) {
		this.progressColor = color;
	}

	/**
	 * 设置背景颜色
	 */
	public void setColor(int color) {
		this.color = color;
	}

	/**
	 * 设置第二个进度的颜色
	 */
	public void setSecondProgressColor(int secondProgressColor) {
		this.secondProgressColor = secondProgressColor;
	}

	/**
	 * 设置字体大小
	 */
	public void setTextSize(float textSize) {
		// Zero or negative sizes are ignored, keeping the previous size.
		if (textSize > 0) {
			this.textSize = textSize;
		}
	}

	/**
	 * 设置字体颜色
	 */
	public void setTextColor(int color) {
		// -1 is the int value of opaque white, so white cannot be set through this method.
		if (color != -1) {
			this.textColor = color;
		}
	}

	/**
	 * 设置最大值，并将进度清零
	 */
	public void setMax(int max) {
		// secondProgress is left unchanged.
		this.max = max;
		this.progress = 0;
	}

	public int getMax() {
		return max;
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 设置进度，刷新界面可调用postInvalidate()
	 */
	public void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * Like setProgress, this only stores the value; the arc changes on the next draw.
	 */
	public void setSecondProgress(int progress) {
		this.secondProgress = progress;
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}
}
