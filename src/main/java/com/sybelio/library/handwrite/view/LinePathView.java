/*
 * Captures finger strokes as paths drawn into an offscreen bitmap and records every touch event as
 * a timed TrackPoint. It can also save the bitmap as a JPEG, optionally cropped to the ink, or
 * upload the points with the answer metadata. onTouchEvent drives the flow: ACTION_DOWN starts a
 * path and a dot, and ACTION_MOVE extends the path. ACTION_UP commits both into the bitmap and
 * schedules finishRunnable, so the listener fires once writing has paused for upFinishTime ms. The
 * bitmap and its canvas exist only after onSizeChanged, so drawing, clearing and saving all depend
 * on layout having happened first.
 */
package com.sybelio.library.handwrite.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sybelio.library.handwrite.upload.LogUploader;
import com.sybelio.library.handwrite.model.TrackPoint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LinePathView extends View {
	private static final String TAG = LinePathView.class.getSimpleName();
	/**
	 * Shared by every instance and bound to the looper of the thread that loads the class;
	 * touchDown cancels finishRunnable on it and touchUp reposts it.
	 */
	private static Handler handler = new Handler();
	private static final String VERSION = "1.0.0";
	private Context context;

	private Paint strokePaint = new Paint();
	private Paint fillPaint = new Paint();
	/**
	 * Holds only the stroke in progress; onDraw paints it over the bitmap so it shows before
	 * ACTION_UP commits it.
	 */
	private final Path path = new Path();
	/**
	 * A filled circle at the down point, so a tap with no movement still leaves a visible dot.
	 */
	private final Path dotPath = new Path();
	/**
	 * Set to true only by a move event and cleared by onSizeChanged and clear, so getTouched
	 * reports whether anything was dragged since then.
	 */
	private boolean touched = false;

	private float lastX; // 上次结束时所在的X位置
	private float lastY; // 上次结束时所在的Y位置

	private int paintWidth = 10; // 笔迹粗细
	private int penColor = Color.BLACK; // 笔迹颜色
	private int backColor = Color.TRANSPARENT; // 背景颜色

	private Bitmap bitmap; // 画笔图像
	private Canvas canvas; // 画布
	/**
	 * CLEAR mode wipes pixels to fully transparent, not to backColor.
	 */
	private Paint clearPaint = new Paint(); // 清除画布的笔迹 设置为透明且覆盖的模式

	/**
	 * One entry per touch event of any action, kept across strokes until clear; uploadTrackData
	 * serializes it in this order.
	 */
	private final List<TrackPoint> trackPoints = new ArrayList<TrackPoint>(150); // 笔迹路径点集合
	/**
	 * Zero means no stroke has been recorded yet; the first ACTION_DOWN sets it, and later point
	 * times are offsets from it.
	 */
	private long startTime = 0; // 开始书写的起始时间

	private long upFinishTime = 1000; // 手指抬起后多久执行OnDrawFinish回调

	// 上传时使用的数据参数
	private String subject = ""; // 作业的学科
	private String answers = ""; // 当前的答案，上传时作为drawText
	private String homeworkId = ""; // 作业ID
	private String userId = ""; // 当前操作的用户ID
	private String questionId = ""; // 题目ID
	private boolean uploadLog = true; // 是否上传数据

	/**
	 * Only stored and returned; no logic in this class reads it.
	 */
	private int recognizeMode = 0; // 识别模式

	private OnDrawFinishListener onDrawFinishListener; // OnDrawFinish事件监听器

	public LinePathView(Context context) {
		super(context);
		initPaint(context);
	}

	public LinePathView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public LinePathView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaint(context);
	}

	/**
	 * Both paints share width and color: the stroke paint outlines paths with round caps, and the
	 * fill paint fills the dotPath circles.
	 */
	private void initPaint(Context context) {
		this.context = context;
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(paintWidth);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setColor(penColor);

		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setStrokeWidth(paintWidth);
		fillPaint.setStrokeCap(Paint.Cap.ROUND);
		fillPaint.setColor(penColor);

		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Every size change replaces the bitmap, so earlier ink is dropped while trackPoints are
		// kept.
		bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		// backColor is read only here, so setBackColor changes the bitmap background only at a
		// later size change.
		canvas.drawColor(backColor);
		touched = false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The bitmap holds committed strokes, and the path drawn after it is the live stroke on
		// top.
		canvas.drawBitmap(bitmap, 0, 0, strokePaint);
		canvas.drawPath(path, strokePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		int status = 0; // 0: 其他, 1: 按下, 2: 移动, 3: 抬起
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchDown(event);
				status = 1;
				break;
			case MotionEvent.ACTION_MOVE:
				touched = true;
				touchMove(event);
				status = 2;
				break;
			case MotionEvent.ACTION_UP:
				status = 3;
				// The path and dot must be drawn into the bitmap before they are reset, or the
				// finished stroke would vanish at the next onDraw.
				canvas.drawPath(path, strokePaint); // 画移动路径的Paint
				path.reset(); // 清空Path
				canvas.drawPath(dotPath, fillPaint); // 画出圆点Path,防止只是点击时没有圆点的情况
				dotPath.reset(); // 清除Path
				touchUp(event);
				break;
		}
		// Every event is recorded, including ones with status 0 such as a cancel, with coordinates
		// truncated to int.
		TrackPoint trackPoint = new TrackPoint();
		trackPoint.status = status;
		trackPoint.posX = (int) event.getX();
		trackPoint.posY = (int) event.getY();
		// Example: a down at 5000 ms sets startTime to 5000 and time to 0, and a move at 5120 gets
		// 120. A second stroke's down at 7000 gets 2000, because startTime is already nonzero.
		if (status == 1 && startTime == 0) { // 第一笔的起始时间为0,之后各点为相对第一笔开始的时间
			trackPoint.time = 0;
			startTime = System.currentTimeMillis(); // 表示真正书写开始时间
		} else {
			trackPoint.time = (int) (System.currentTimeMillis() - startTime);
		}
		trackPoints.add(trackPoint);
		// postInvalidate schedules onDraw, and returning true keeps this view receiving the rest
		// of the gesture.
		postInvalidate();
		return true;
	}

	/**
	 * 手指按下的操作
	 *
	 * @param event
	 */
	private void touchDown(MotionEvent event) {
		// Cancelling here means a new stroke that starts within upFinishTime of the last lift
		// postpones the finish callback.
		handler.removeCallbacks(finishRunnable); // 移除超时结束的定时回调
		lastX = event.getX();
		lastY = event.getY();
		path.reset();
		path.moveTo(lastX, lastY);
		dotPath.reset();
		// The radius uses integer division: width 10 gives 5 and width 3 gives 1.
		dotPath.addCircle(lastX, lastY, paintWidth / 2, Path.Direction.CCW);
	}

	/**
	 * 手指抬起操作，开始一个定时任务，如果超过upFinishTime没有再绘制,执行onDrawFinish回调
	 *
	 * @param event
	 */
	private void touchUp(MotionEvent event) {
		// upFinishTime is read at each lift, so setUpFinishTime affects the next lift.
		handler.postDelayed(finishRunnable, upFinishTime);
	}

	/**
	 * 手指移动的操作,忽略小于3的移动
	 *
	 * @param event
	 */
	private void touchMove(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		float previousX = lastX;
		float previousY = lastY;

		// Example: moving from (100,100) to (101,102) gives dx 1 and dy 2, so it is skipped. lastX
		// and lastY stay put, so small moves add up until one axis is 3 away from the last
		// accepted point.
		final float dx = Math.abs(x - previousX);
		final float dy = Math.abs(y - previousY);
		// 两点之间的距离大于等于3时,生成贝塞尔绘制曲线
		if (dx >= 3 || dy >= 3) {
			float cX = (x + previousX) / 2;
			float cY = (y + previousY) / 2;
			path.quadTo(cX, cY, x, y); // 设置贝塞尔曲线的操作点为起点和终点的一半
			lastX = x;
			lastY = y;
		}
	}

	/**
	 * 清除画布
	 */
	public void clear() {
		// Does nothing before layout. Otherwise it wipes the bitmap to transparent rather than
		// backColor and drops the points. Resetting startTime means the next down gets time 0
		// again.
		if (canvas != null) {
			touched = false;
			canvas.drawPaint(clearPaint);
			trackPoints.clear();
			startTime = 0;
			postInvalidate();
		}
	}

	/**
	 * 上传轨迹数据
	 *
	 * @param data 识别后的用户答案
	 */
	public void uploadTrackData(String data) {
		try {
			// Any exception from building the JSON or from LogUploader is caught and printed, so
			// upload failures never reach the caller.
			if (!uploadLog) return;
			JSONArray trackArrays = new JSONArray();
			for (TrackPoint trackPoint : trackPoints) {
				JSONObject jsonObject = trackPoint.toJson();
				trackArrays.put(jsonObject);
			}
			JSONObject object = new JSONObject();
			object.put("drawPoints", trackArrays);
			object.put("drawSubject", subject);
			// The value set by setAnswers goes in drawText, while the data argument goes in
			// drawUserResultText.
			object.put("drawText", answers);
			object.put("drawVersion", VERSION);
			object.put("drawPlatform", "android");
			object.put("drawUserResultText", data);
			object.put("drawHomeworkID", homeworkId);
			object.put("drawQuestionID", questionId);
			object.put("drawUserID", userId);
			long time = System.currentTimeMillis();
			// The time is formatted in the device's locale and time zone at the moment of upload,
			// not when writing started.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			object.put("drawTime", sdf.format(new Date(time)));
			LogUploader.upload(object);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 不裁剪的存储图片
	 *
	 * @param path 存储的图片路径
	 * @throws IOException 写入文件失败时
	 */
	public void saveBitmap(String path) throws IOException {
		saveBitmap(path, false, 0);
	}

	/**
	 * 是否裁剪的存储
	 *
	 * @param path       存储的图片路径
	 * @param needCut    是否需要裁剪
	 * @param cutPadding 裁剪内边距(需要裁剪时使用)
	 * @throws IOException 写入文件失败时
	 */
	public void saveBitmap(String path, boolean needCut, int cutPadding) throws IOException {
		// Requires layout to have created the bitmap; the uncropped case writes the full view
		// size.
		Bitmap savePic = bitmap;
		if (needCut) {
			savePic = cropBitmap(bitmap, cutPadding);
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// JPEG has no alpha channel, so the bitmap is flattened onto white before it is written.
		Bitmap jpegPic = Bitmap.createBitmap(savePic.getWidth(), savePic.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas jpegCanvas = new Canvas(jpegPic);
		jpegCanvas.drawColor(Color.WHITE);
		jpegCanvas.drawBitmap(savePic, 0, 0, null);
		// The output is always JPEG at quality 100, whatever extension the path has.
		jpegPic.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] bytes = baos.toByteArray();
		if (bytes != null) {
			File file = new File(path);
			// An existing file at the path is replaced.
			if (file.exists()) {
				file.delete();
			}
			OutputStream output = new FileOutputStream(file);
			output.write(bytes);
			output.close();
		}
	}

	/**
	 * 获取当前的背景位图
	 *
	 * @return
	 */
	public Bitmap getBitmap() {
		// Returns the live bitmap itself, so later strokes keep changing it.
		return bitmap;
	}

	/**
	 * 获取当前的点集轨迹
	 *
	 * @return
	 */
	public List<TrackPoint> getTrackPoints() {
		// Returns the live list, which clear() empties.
		return trackPoints;
	}

	/**
	 * 裁剪Bitmap中背景色的边缘
	 *
	 * @param original          原始位图
	 * @param cutPadding        内边距
	 * @return
	 */
	private Bitmap cropBitmap(Bitmap original, int cutPadding) {
		// Scans rows top-down and bottom-up, then columns left-to-right and right-to-left, and
		// each scan stops at the first pixel whose ARGB int differs exactly from backColor, so
		// antialiased edges count as ink.
		int height = original.getHeight(); // 把原图的高赋给height
		int width = original.getWidth(); // 把原图的宽赋给width
		int[] pix = new int[width];
		// If no pixel differs, all bounds stay 0 and the result is the top-left square of side
		// cutPadding+1.
		int top = 0, left = 0, right = 0, bottom = 0;
		boolean isStop; // 判断是否为结束或退出
		for (int y = 0; y < height; y++) {
			original.getPixels(pix, 0, width, 0, y, width, 1); // 得到每一行的所有像素点
			isStop = false;
			for (int x = 0; x < width; x++) {
				if (pix[x] != backColor) { // 如果找到不为backColor的颜色
					top = y; // 把存储top的值设置成y 即作为起始点
					isStop = true;
					break;
				}
			}
			if (isStop) {
				break;
			}
		}

		for (int y = height - 1; y >= 0; y--) {
			original.getPixels(pix, 0, width, 0, y, width, 1); // 得到每一行的所有像素点
			isStop = false;
			for (int x = 0; x < width; x++) {
				if (pix[x] != backColor) { // 如果找到不为backColor的颜色
					bottom = y; // 把存储bottom的值设置成y 即作为终点
					isStop = true;
					break;
				}
			}
			if (isStop) {
				break;
			}
		}

		// A buffer one column tall, read with stride 1 so each getPixels call fetches a single
		// column.
		pix = new int[height];
		for (int x = 0; x < width; x++) {
			original.getPixels(pix, 0, 1, x, 0, 1, height); // 得到每一列的所有像素点
			isStop = false;
			for (int y = 0; y < height; y++) {
				if (pix[y] != backColor) { // 如果找到不为backColor的颜色
					left = x; // 把存储left的值设置成x 即作为起始点
					isStop = true;
					break;
				}
			}
			if (isStop) {
				break;
			}
		}

		for (int x = width - 1; x > 0; x--) {
			original.getPixels(pix, 0, 1, x, 0, 1, height); // 得到每一列的所有像素点
			isStop = false;
			for (int y = 0; y < height; y++) {
				if (pix[y] != backColor) { // 如果找到不为backColor的颜色
					right = x; // 把存储right的值设置成x 即作为终点
					isStop = true;
					break;
				}
			}
			if (isStop) {
				break;
			}
		}

		/* 在4个边留下指定的内边距 */
		if (cutPadding < 0) {
			cutPadding = 0;
		}
		// Example: width 400, ink in columns 50 to 120 and padding 20 give left 30 and right 140,
		// so the crop is 111 wide; right is clamped at width-1.
		top = top - cutPadding > 0 ? top - cutPadding : 0;
		left = left - cutPadding > 0 ? left - cutPadding : 0;
		right = right + cutPadding > width - 1 ? width - 1 : right + cutPadding;
		bottom = bottom + cutPadding > height - 1 ? height - 1 : bottom + cutPadding;
		return Bitmap.createBitmap(original, left, top, right - left + 1, bottom - top + 1);
	}

	/**
	 * 设置笔迹粗细
	 *
	 * @param paintWidth
	 */
	public void setPaintWidth(int paintWidth) {
		// A non-positive width falls back to 10. Only strokePaint's width changes, but touchDown
		// sizes the dot from paintWidth directly.
		if (paintWidth <= 0) {
			paintWidth = 10;
		}
		this.paintWidth = paintWidth;
		strokePaint.setStrokeWidth(this.paintWidth);
	}

	/**
	 * 设置背景颜色
	 *
	 * @param backColor
	 */
	public void setBackColor(int backColor) {
		// Cropping compares against the new value at once, but the bitmap background changes only
		// at the next onSizeChanged.
		this.backColor = backColor;
	}

	/**
	 * 设置笔迹颜色
	 *
	 * @param penColor
	 */
	public void setPenColor(int penColor) {
		this.penColor = penColor;
		// Ink already committed to the bitmap keeps its old color.
		strokePaint.setColor(this.penColor);
		fillPaint.setColor(this.penColor);
	}

	public interface OnDrawFinishListener {
		void onDrawFinish();
	}

	/**
	 * Runs on the shared handler after the delay; with no listener set it does nothing.
	 */
	private Runnable finishRunnable = new Runnable() {
		@Override
		public void run() {
			if (onDrawFinishListener != null) {
				onDrawFinishListener.onDrawFinish();
			}
		}
	};

	public void setOnDrawFinishListener(OnDrawFinishListener onDrawFinishListener) {
		this.onDrawFinishListener = onDrawFinishListener;
	}

	public boolean getTouched() {
		return touched;
	}

	public void setUpFinishTime(long finishTime) {
		this.upFinishTime = finishTime;
	}

	public void setAnswers(String answers) {
		this.answers = answers;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setUploadLog(boolean uploadLog) {
		this.uploadLog = uploadLog;
	}

	public void setRecognizeMode(int recognizeMode) {
		this.recognizeMode = recognizeMode;
	}

	public int getRecognizeMode() {
		return recognizeMode;
	}

	public void setHomeworkId(String homeworkId) {
		this.homeworkId = homeworkId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

}
