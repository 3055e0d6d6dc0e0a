/*
 * A view that shows an image loaded from a URL or a local file path. It keeps decoded drawables
 * and blurred bitmaps in static soft-reference maps, and can draw the image as a circle or rounded
 * rectangle with a border and a blurred background. setUrl records the URL in mUrlBitmap, then
 * either reuses a cached drawable or asks CacheResource to fetch the file. onResourcesCompleted
 * and decodePicture decode on a worker thread, and mHandler applies the result only if the URL is
 * still current. mUrlBitmap is the lock shared by the UI thread and the workers. In circle modes,
 * setup turns the holder's bitmap into shaders sized to the view, so it must run again after each
 * size or image change.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ImageView;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.R;
import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.Utils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import net.robinx.lib.blur.StackBlur;

public class AutoDownloadImgView extends ImageView implements
		GetResourcesObserver {

	/**
	 * 图片的最大值
	 */
	private static final int MAX_IMAGE_HEIGHT = 500;
	/**
	 * Layout attributes below 0 or above 500 are clamped to 500 by the constructor: 800 becomes
	 * 500, -1 becomes 500, 300 stays 300.
	 */
	private static final int MAX_IMAGE_WITDH = 500;

	/**
	 * View相关信息
	 */
	private static Map<String, SoftReference<Drawable>> sDrawableMap = new HashMap<String, SoftReference<Drawable>>();
	/**
	 * Static maps, so every instance shares them; a cleared soft reference counts as a cache miss.
	 */
	private static Map<String, SoftReference<Bitmap>> sBlurDrawableMap = new HashMap<String, SoftReference<Bitmap>>();
	/**
	 * Placeholder drawables keyed by resource id, filled and read by setUrl(String, int).
	 */
	private static SparseArray<SoftReference<Drawable>> sDefalutDrawableMap = new SparseArray<SoftReference<Drawable>>();
	/**
	 * A limit of 0 turns off downsampling on that axis in decodePicture; the one-argument
	 * constructor leaves both limits at 0.
	 */
	private int mCurLimitWidth = 0;// 当前图片的最大宽度
	private int mCurLimitHeight = 0;// 当前图片最大的高度
	/**
	 * Holds the current URL and its bitmaps, and also serves as the lock between the UI thread and
	 * decode threads.
	 */
	private UrlBitmapHolder mUrlBitmap = new UrlBitmapHolder();
	private DownLoadListener mOnDownLoadListener = null;
	private StatusListener mOnDownStatusListener = null;
	private boolean mIsCircleImage = false;

	/**
	 * In circle modes this is the only accepted scale type; setScaleType throws for any other.
	 */
	private static final ImageView.ScaleType SCALE_TYPE = ScaleType.CENTER_CROP;

	private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
	/**
	 * A ColorDrawable becomes a 1x1 bitmap, which the CLAMP shader stretches over the whole shape.
	 */
	private static final int COLORDRAWABLE_DIMENSION = 1;

	private static final int DEFAULT_BORDER_WIDTH = 0;
	private static final int DEFAULT_BORDER_COLOR = Color.BLACK;

	private final RectF mDrawableRect = new RectF();
	private final RectF mBorderRect = new RectF();

	private final Matrix mShaderMatrix = new Matrix();
	private final Paint mBitmapPaint = new Paint();
	private final Paint mBorderPaint = new Paint();
	private final Paint mBlurBgPaint = new Paint();

	private int mBorderColor = DEFAULT_BORDER_COLOR;
	private int mBorderWidth = DEFAULT_BORDER_WIDTH;
	/**
	 * Corner radius of the rounded-rectangle image; a value above 0 turns on custom drawing.
	 */
	private int mCircleSize = 0;
	/**
	 * Corner radius of the blurred background shape drawn behind the image.
	 */
	private int mBlurCircleSize = 0;

	private BitmapShader mBitmapShader;
	private int mBitmapWidth;
	private int mBitmapHeight;
	private BitmapShader mBlurShader;

	private float mDrawableRadius;
	private float mBorderRadius;

	/**
	 * setup does nothing until mReady is true; an early call only sets mSetupPending so it can be
	 * replayed once the view is ready.
	 */
	private boolean mReady;
	private boolean mSetupPending;
	private boolean mAdjustView = true; // 是否按最大宽高压缩图片
	private boolean mIsAdjust; // 是否需要额外处理图片旋转

	/**
	 * Blur radius passed to StackBlur; blurring and the blur cache are used only when it is above
	 * 1.
	 */
	private int mImageRadis = 1;// 图片模糊的程度
	private static final int HANDLER_MESSAGE_UPDATE_BITMAP = 1; // 表示修改图片
	/**
	 * Read in onMeasure to derive one measured dimension from the other; 0 turns this off.
	 */
	private float mXyScale;// x:y的大小比例
	private boolean mIsRelativeX = true;// x为比例标准

	public interface DownLoadListener {
		public void onDownLoaded(String url, Drawable drawable);
	}

	public interface StatusListener {
		public void onStatusChanged(boolean isSuccess, String url,
				StatusMessage errorMsg);
	}

	public AutoDownloadImgView(Context context) {
		super(context);
	}

	public AutoDownloadImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.base_auto_download_view);
		int max_height = typedArray
				.getInteger(
						R.styleable.base_auto_download_view_base_auto_download_view_max_img_height,
						MAX_IMAGE_HEIGHT);
		int max_width = typedArray
				.getInteger(
						R.styleable.base_auto_download_view_base_auto_download_view_max_img_width,
						MAX_IMAGE_WITDH);
		mXyScale = typedArray
				.getFloat(
						R.styleable.base_auto_download_view_base_auto_download_view_xyscale,
						0);
		mIsRelativeX = typedArray
				.getBoolean(
						R.styleable.base_auto_download_view_base_auto_download_view_is_relative_x,
						true);

		// A value of 0 is kept, which later disables downsampling on that axis.
		mCurLimitWidth = max_width < 0 || max_width > MAX_IMAGE_WITDH ? MAX_IMAGE_WITDH
				: max_width;
		mCurLimitHeight = max_height < 0 || max_height > MAX_IMAGE_HEIGHT ? MAX_IMAGE_HEIGHT
				: max_height;
		mIsCircleImage = typedArray
				.getBoolean(
						R.styleable.base_auto_download_view_base_auto_download_view_is_circle,
						false);
		mIsAdjust= typedArray
				.getBoolean(
						R.styleable.base_auto_download_view_base_auto_download_view_is_adjust,
						false);
		mCircleSize = typedArray
				.getDimensionPixelSize(
						R.styleable.base_auto_download_view_base_auto_download_view_circle_size,
						0);
		mBlurCircleSize = typedArray
				.getDimensionPixelSize(
						R.styleable.base_auto_download_view_base_auto_download_view_blur_circle_size,
						0);
		mImageRadis = typedArray
				.getInt(R.styleable.base_auto_download_view_base_auto_download_view_blur,
						1);

		// Border attributes are read only in circle modes, so otherwise the border width stays 0.
		if (isCircleable()) {
			mBorderWidth = typedArray
					.getDimensionPixelSize(
							R.styleable.base_auto_download_view_base_auto_download_view_circle_width,
							DEFAULT_BORDER_WIDTH);
			mBorderColor = typedArray
					.getColor(
							R.styleable.base_auto_download_view_base_auto_download_view_circle_color,
							DEFAULT_BORDER_COLOR);
			// The two-argument constructor marks the view ready, so setup runs as soon as a bitmap
			// and size exist.
			mReady = true;

			if (mSetupPending) {
				setup();
				mSetupPending = false;
			}
		}

		typedArray.recycle();

		YrLogger.d("autodownload", "max_height:" + mCurLimitHeight
				+ "  max_width:" + mCurLimitWidth);
	}

	private boolean isCircleable() {
		return mIsCircleImage || mCircleSize > 0 || mBlurCircleSize > 0;
	}

	public void setOnDownStatusListener(StatusListener listener) {
		mOnDownStatusListener = listener;
	}

	/**
	 * 初始化Shader
	 */
	private void setup() {
		// Deferred until ready; the constructor or the border and round-size setters run it later.
		if (!mReady) {
			mSetupPending = true;
			return;
		}
		// Locked because decode threads replace the holder's bitmaps.
		synchronized (mUrlBitmap) {
			// With no decoded bitmap yet, it falls back to whatever drawable the view shows, such
			// as a placeholder.
			if (mUrlBitmap.getBitmap2() == null) {
				Bitmap bm = getBitmapFromDrawable(getDrawable());
				mUrlBitmap.setBitmap(bm);
				if (mUrlBitmap.getBitmap2() == null) {
					return;
				}
			}

			mBitmapShader = new BitmapShader(mUrlBitmap.getBitmap2(),
					Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

			mBitmapHeight = mUrlBitmap.getBitmap2().getHeight();
			mBitmapWidth = mUrlBitmap.getBitmap2().getWidth();
			if (mImageRadis > 1) {
				if (mUrlBitmap.getBlurBitmap() != null) {
					mBlurShader = new BitmapShader(mUrlBitmap.getBlurBitmap(),
							Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				} else {
					mBlurShader = new BitmapShader(getEmptyBitmap(),
							Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
				}

				mBlurBgPaint.setAntiAlias(true);
				mBlurBgPaint.setShader(mBlurShader);
			}
		}

		mBitmapPaint.setAntiAlias(true);
		mBitmapPaint.setShader(mBitmapShader);

		// Only circle mode uses a stroke; rounded mode fills a larger round rect with the border
		// color and then draws the image over the inner rect.
		if (mIsCircleImage) {
			mBorderPaint.setStyle(Paint.Style.STROKE);
			mBorderPaint.setStrokeWidth(mBorderWidth);
		}
		mBorderPaint.setAntiAlias(true);
		mBorderPaint.setColor(mBorderColor);

		mBorderRect.set(0, 0, getWidth(), getHeight());
		// For a 100x80 view with border 4: min((80-4)/2, (100-4)/2) = 38.
		mBorderRadius = Math.min((mBorderRect.height() - mBorderWidth) / 2.0f,
				(mBorderRect.width() - mBorderWidth) / 2.0f);

		// Same view: inner rect 4,4 to 96,76, so 92x72, and mDrawableRadius = min(36, 46) = 36.
		mDrawableRect.set(mBorderWidth, mBorderWidth, mBorderRect.width()
				- mBorderWidth, mBorderRect.height() - mBorderWidth);
		mDrawableRadius = Math.min(mDrawableRect.height() / 2.0f,
				mDrawableRect.width() / 2.0f);

		updateShaderMatrix();
		invalidate();
	}

	/**
	 * Center-crop mapping: the bitmap is scaled to cover the inner rect and the overflow is
	 * centered. For a 200x100 bitmap in 92x72, 200*72 > 92*100, so scale = 0.72 and dx =
	 * (92-144)/2 = -26. The x translation is then (int)(-25.5) + 4 = -21.
	 */
	private void updateShaderMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;

		// Reset first, so that earlier scale and translate values do not build up.
		mShaderMatrix.set(null);

		if (mBitmapWidth * mDrawableRect.height() > mDrawableRect.width()
				* mBitmapHeight) {
			scale = mDrawableRect.height() / (float) mBitmapHeight;
			dx = (mDrawableRect.width() - mBitmapWidth * scale) * 0.5f;
		} else {
			scale = mDrawableRect.width() / (float) mBitmapWidth;
			dy = (mDrawableRect.height() - mBitmapHeight * scale) * 0.5f;
		}

		mShaderMatrix.setScale(scale, scale);
		mShaderMatrix.postTranslate((int) (dx + 0.5f) + mBorderWidth,
				(int) (dy + 0.5f) + mBorderWidth);

		mBitmapShader.setLocalMatrix(mShaderMatrix);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// With mXyScale 1.5 and mIsRelativeX, a measured width of 300 gives height (int)(200+0.5)
		// = 200. Otherwise a height of 300 gives width 200, because the height is also divided by
		// the scale.
		if (mXyScale > 0) {
			int measWidth;
			int measHeight;
			if (mIsRelativeX) {
				measWidth = getMeasuredWidth();
				measHeight = (int) ((float) measWidth / mXyScale + 0.5f);
			} else {
				measHeight = getMeasuredHeight();
				measWidth = (int) ((float) measHeight / mXyScale + 0.5f);
			}
			setMeasuredDimension(measWidth, measHeight);
		}
	}

	public String getUrl() {
		return mUrlBitmap.getUrl2();
	}

	public void setOnDownLoadListener(DownLoadListener listener) {
		mOnDownLoadListener = listener;
	}

	/**
	 * Created without a Looper, so it handles messages on the thread that built the view; worker
	 * threads post results here.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg == null || !(msg.obj instanceof String)) {
				return;
			}
			switch (msg.what) {
			case HANDLER_MESSAGE_UPDATE_BITMAP:
				String url = (String) msg.obj;
				// Drops the result of a request that a later setUrl has replaced.
				if (Utils.isStringEquals(mUrlBitmap.getUrl2(), url)) {
					// After a failed decode the holder's bitmap is null; no image is set or
					// cached, and the download listener gets a null drawable.
					if (mUrlBitmap.getBitmap2() != null) {
						setImageBitmap(mUrlBitmap.getBitmap2());
						if (mImageRadis > 1) {
							sBlurDrawableMap.put(url, new SoftReference<Bitmap>(
									mUrlBitmap.getBlurBitmap()));
						}
						// Caches the drawable that setImageBitmap just created, so later views
						// with this URL skip decoding.
						sDrawableMap.put(url, new SoftReference<Drawable>(
								getDrawable()));

					}
					if (mOnDownLoadListener != null) {
						mOnDownLoadListener
								.onDownLoaded(
										url,
										mUrlBitmap.getBitmap2() == null ? null
												: getDrawable());
					}
					if (mOnDownStatusListener != null) {
						mOnDownStatusListener.onStatusChanged(true, url, null);
					}

				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * A path that is empty or points to a missing file returns silently, without any listener
	 * callback.
	 */
	private void decodePicture(final String path, final String url) {
		if (Utils.isStringEmpty(path)) {
			return;
		}
		File file = new File(path);
		if (!file.exists()) {
			return;
		}
		// 处理图片大小
		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					BitmapFactory.Options op = new BitmapFactory.Options();
					// First pass reads only the image bounds, so that inSampleSize can be chosen
					// before any pixels are allocated.
					op.inJustDecodeBounds = true;
					int degree=0;//旋转角度
					if(mIsAdjust){
						degree = BitmapUtils.getBitmapDegree(path);
					}
					BitmapFactory.decodeFile(path, op);
					try {
						int photoW = op.outWidth;
						int photoH = op.outHeight;
						op.inSampleSize = 1;
						if (mAdjustView) {
							// Only the longer side is checked, against its own limit: 1200x800
							// with a width limit of 500 gives round(2.4) = 2.
							if (photoW > photoH) {
								if (photoW > mCurLimitWidth
										&& mCurLimitWidth != 0) {
									op.inSampleSize = Math
											.round((photoW * 1.0f)
													/ mCurLimitWidth);
								}
							} else {
								if (photoH > mCurLimitHeight
										&& mCurLimitHeight != 0) {
									op.inSampleSize = Math
											.round((photoH * 1.0f)
													/ mCurLimitHeight);
								}
							}
						}
						op.inJustDecodeBounds = false;
						op.inPurgeable = true;
						op.inInputShareable = true;
						op.inPreferredConfig = Bitmap.Config.RGB_565;
						// Decoding under the lock, after checking the URL again, keeps a
						// superseded request from overwriting the holder.
						synchronized (mUrlBitmap) {
							if (!Utils.isStringEquals(url,
									mUrlBitmap.getUrl2())) {
								return;
							}
							Bitmap backBitmap = BitmapFactory.decodeFile(path,
									op);
							// Rotation is applied only when mIsAdjust is set and the path reports
							// a non-zero angle.
							if(mIsAdjust && degree != 0 && backBitmap != null){
								backBitmap = BitmapUtils.rotateBitmapByDegree(backBitmap, degree);
							}
							if (backBitmap != null) {
								mUrlBitmap.setBitmap(backBitmap);
							}
							// The blurred copy is made from the final, already rotated bitmap.
							if (mImageRadis > 1 && backBitmap != null) {
								Bitmap tempBlurBitmap = StackBlur.blurNativelyPixels(
										backBitmap, mImageRadis, false);
								mUrlBitmap.setBlurBitmap(tempBlurBitmap);
							}
						}
					} catch (OutOfMemoryError e) {
						// On failure the holder keeps the null bitmap set by setUrl, and the
						// message below still reports the URL.
						YrLogger.d("AutoDownloadImgView", "out of memory");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Sent after success or failure, but not after the early return for a changed
					// URL.
					mHandler.sendMessage(Message.obtain(mHandler,
							HANDLER_MESSAGE_UPDATE_BITMAP, url));
				}
			}).start();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called by CacheResource when the file is ready; it is ignored if the view has moved to
	 * another URL or cr is null.
	 */
	@Override
	public void onResourcesCompleted(String url, CompletedResource cr) {
		if (mUrlBitmap.getUrl2() != null
				&& mUrlBitmap.getUrl2().equals(url) && cr != null) {
			decodePicture(cr.getCompleteFile().getAbsolutePath(), url);
		}
	}

	@Override
	public ImageView.ScaleType getScaleType() {
		// Circle modes always report CENTER_CROP, matching the shader matrix.
		if (isCircleable()) {
			return SCALE_TYPE;
		} else {
			return super.getScaleType();
		}
	}

	@Override
	public void setScaleType(ImageView.ScaleType scaleType) {
		if (isCircleable()) {
			if (scaleType != SCALE_TYPE) {
				throw new IllegalArgumentException(String.format(
						"ScaleType %s not supported.", scaleType));
			}
		} else {
			super.setScaleType(scaleType);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Custom drawing is used only in circle, rounded or blurred-background modes.
		if (!isCircleable()) {
			super.onDraw(canvas);
			return;
		}
		if (getDrawable() == null) {
			return; // couldn't do shader stuff yet
		}
		// 画模糊背景图片
		if (mBlurCircleSize > 0) {
			// Drawn first so the image shape is painted on top of it.
			canvas.drawRoundRect(mDrawableRect, mBlurCircleSize,
					mBlurCircleSize, mBlurBgPaint);
		}
		// Circle mode wins over a corner radius when both are set.
		if (mIsCircleImage) {
			if (mBorderWidth != 0) {
				canvas.drawCircle(getWidth() / 2, getHeight() / 2,
						mBorderRadius, mBorderPaint);
			}
			canvas.drawCircle(getWidth() / 2, getHeight() / 2, mDrawableRadius,
					mBitmapPaint);
		} else if (mCircleSize > 0) {
			if (mBorderWidth != 0) {
				// The outer radius grows by the border width, which keeps the border ring an even
				// thickness at the corners.
				canvas.drawRoundRect(mBorderRect, mCircleSize + mBorderWidth,
						mCircleSize + mBorderWidth, mBorderPaint);
			}
			canvas.drawRoundRect(mDrawableRect, mCircleSize, mCircleSize,
					mBitmapPaint);
		} else {
			// Blur-only mode draws the blurred shape and then the normal ImageView content over
			// it.
			super.onDraw(canvas);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// setup needs the final width and height to size the rects and the shader matrix.
		super.onSizeChanged(w, h, oldw, oldh);
		if (isCircleable()) {
			setup();
		}
	}

	public int getBorderColor() {
		return mBorderColor;
	}

	public void setBorderColor(int borderColor) {
		if (borderColor == mBorderColor) {
			return;
		}

		mBorderColor = borderColor;
		mBorderPaint.setColor(mBorderColor);
		invalidate();
	}

	public int getBorderWidth() {
		return mBorderWidth;
	}

	/**
	 * Marking ready lets setup run even for views built by the one-argument constructor.
	 */
	public void setBorderWidth(int borderWidth) {
		if (mBorderWidth == borderWidth) {
			return;
		}
		mReady = true;
		mBorderWidth = borderWidth;
		setup();
	}

	/**
	 * A non-zero size also makes the view circleable, which switches on custom drawing and the
	 * fixed scale type.
	 */
	public void setImageRoundSize(int roundSize) {
		if (mCircleSize == roundSize) {
			return;
		}
		mReady = true;
		mCircleSize = roundSize;
		setup();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		if (isCircleable()) {
			mUrlBitmap.setBitmap(bm);
			setup();
		}
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		if (isCircleable()) {
			Bitmap bm = getBitmapFromDrawable(drawable);
			mUrlBitmap.setBitmap(bm);
			setup();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		if (isCircleable()) {
			Bitmap bm = getBitmapFromDrawable(getDrawable());
			mUrlBitmap.setBitmap(bm);
			setup();
		}
	}

	/**
	 * Needs mBitmapWidth and mBitmapHeight above zero, which setup sets before calling this.
	 */
	private Bitmap getEmptyBitmap() {
		// 默认的白色背景
		String defalutColor = "#FFFFFF";
		Bitmap bitmap = Bitmap.createBitmap(mBitmapWidth, mBitmapHeight,
				Bitmap.Config.RGB_565);
		bitmap.eraseColor(Color.parseColor(defalutColor));
		return bitmap;
	}

	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}

		if (drawable instanceof BitmapDrawable) {
			// A BitmapDrawable's own bitmap is returned; other drawables are rendered into a new
			// bitmap at their intrinsic size.
			return ((BitmapDrawable) drawable).getBitmap();
		}

		try {
			Bitmap bitmap;

			if (drawable instanceof ColorDrawable) {
				bitmap = Bitmap.createBitmap(COLORDRAWABLE_DIMENSION,
						COLORDRAWABLE_DIMENSION, BITMAP_CONFIG);
			} else {
				bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(), BITMAP_CONFIG);
			}

			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			// Running out of memory gives null, so setup keeps its old shaders and returns early.
			return null;
		}
	}

	@Override
	public void onProgress(int progress, String msg) {
		// 现在不需要进度
	}

	@Override
	public void onResourcesError(String url, StatusMessage error) {
		// Download failures reach only the status listener; the placeholder stays in place.
		if (mOnDownStatusListener != null) {
			mOnDownStatusListener.onStatusChanged(false, url, error);
		}
	}

	@Deprecated
	public void setUrl(String url, DownLoadListener listener) {
		setOnDownLoadListener(listener);
		setUrl(url);
	}

	/**
	 * The placeholder is shown first, and its drawable is cached per resource id so other views
	 * can reuse it without inflating it again.
	 */
	public void setUrl(String url, int defalutResId) {
		SoftReference<Drawable> reference = sDefalutDrawableMap
				.get(defalutResId);
		if (reference == null || reference.get() == null) {
			setImageResource(defalutResId);
			sDefalutDrawableMap.put(defalutResId,
					new SoftReference<Drawable>(getDrawable()));
		} else {
			setImageDrawable(reference.get());
		}
		setUrl(url);
	}

	public void setUrl(String url) {
		synchronized (mUrlBitmap) {
			// Clearing the bitmap makes pending results for the old URL fail their URL check.
			mUrlBitmap.setUrlAndBitmap(url, null);
		}
		// An empty URL leaves the current image and fires no callbacks.
		if (Utils.isStringEmpty(url)) {
			return;
		}
		// On a cache miss the image is fetched or decoded, and listeners fire later. On a hit the
		// image is applied here and listeners fire at once.
		if (sDrawableMap.get(url) == null || sDrawableMap.get(url).get() == null) {
			downLoadImg(url);
		} else if (mImageRadis > 1) {
			if (sBlurDrawableMap.get(url) == null
					|| sBlurDrawableMap.get(url).get() == null) {
				// A missing blurred copy clears the blur bitmap in the holder before setDrawable.
				mUrlBitmap.setBlurBitmap(null);
				setDrawable(url);
			} else {
				mUrlBitmap.setBlurBitmap(sBlurDrawableMap.get(url).get());
				setDrawable(url);
			}
		} else {
			setDrawable(url);
		}
	}

	/**
	 * Applies the cached drawable; setImageDrawable rebuilds the circle shaders from it.
	 */
	private void setDrawable(String url) {
		setImageDrawable(sDrawableMap.get(url).get());
		if (mOnDownLoadListener != null) {
			mOnDownLoadListener.onDownLoaded(url, sDrawableMap.get(url).get());
		}
		if (mOnDownStatusListener != null) {
			mOnDownStatusListener.onStatusChanged(true, url, null);
		}
	}

	private void downLoadImg(String url) {
		// Anything that is not a valid URL is treated as a local file path and decoded directly.
		if (Utils.isValidUrl(url)) {
			CacheResource.getInstance().getCacheResource(this, url);
		} else {
			decodePicture(url, url);
		}
	}

	// The other names callers use for setUrl and for the download listener.
	public void setImageUrl(String url) { setUrl(url); }
	/**
	 * Each of these forwards to setUrl unchanged.
	 */
	public void loadUrl(String url) { setUrl(url); }
	public void loadImage(String url) { setUrl(url); }
	public void loadImage(String url, int defaultResId) { setUrl(url, defaultResId); }
	public void setUrlWithDefault(String url, int defaultResId) { setUrl(url, defaultResId); }
	public interface OnImageLoadListener { void onImageLoaded(String url, Drawable drawable); }
	/**
	 * Wraps the listener as a DownLoadListener, so it replaces any listener set by
	 * setOnDownLoadListener; null clears it.
	 */
	public void setOnImageLoadListener(final OnImageLoadListener listener) {
		setOnDownLoadListener(listener == null ? null : new DownLoadListener() {
			@Override
			public void onDownLoaded(String url, Drawable drawable) { listener.onImageLoaded(url, drawable); }
		});
	}

	/**
	 * The worker reads this at decode time, so a change affects only decodes that have not yet
	 * begun.
	 */
	public void setAdjustView(boolean adjustView) {
		this.mAdjustView = adjustView;
	}

	/**
	 * url和Bitmap的集合
	 * 
	 * 
	 */
	private class UrlBitmapHolder {
		/**
		 * Access from worker threads goes through the mUrlBitmap lock in decodePicture and setup.
		 */
		private String url = null;
		private Bitmap bitmap = null;
		private Bitmap blurBitmap = null;

		public String getUrl2() {
			return url;
		}

		public Bitmap getBitmap2() {
			return bitmap;
		}

		public void setBitmap(Bitmap mBitmap) {
			this.bitmap = mBitmap;
		}

		public Bitmap getBlurBitmap() {
			return blurBitmap;
		}

		public void setBlurBitmap(Bitmap mBlurBitmap) {
			this.blurBitmap = mBlurBitmap;
		}

		/**
		 * Leaves blurBitmap untouched, so a previous blurred copy stays until a decode or setUrl
		 * replaces it.
		 */
		public void setUrlAndBitmap(String url, Bitmap bitmap) {
			this.url = url;
			this.bitmap = bitmap;
		}
	}
}
