/*
 * Shows a photo for cropping and returns the chosen region to the calling activity. init decodes
 * the image from the IMAGE_PATH extra, or from a fixed temp.jpg under the app's external files
 * when that extra is empty, then downsamples and rotates it. startFaceDetection then places one
 * highlight box over the whole bitmap, and that box becomes mCrop. The confirm button runs
 * onSaveClicked, which copies the box's rectangle into a new bitmap. That bitmap is either
 * returned inline in a "data" extra or passed to saveOutput, which writes a JPEG under the crop
 * folder and returns its path in IMAGE_PATH. Cancel finishes with result code 1000.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

@SuppressWarnings("deprecation")
public class CropImageActivity extends BaseActivity {

	/**
	 * Folder under the external files directory holding temp.jpg, the image used when no path
	 * extra is given.
	 */
	public final String CUSTOMECAMERA_PHOTO_PATH = "/ImgRec/";
	/**
	 * Folder under the external files directory where saveOutput writes cropped JPEGs.
	 */
	public static final String CROP_PHOTO_PATH = "/crop/";
	public static final String IMAGE_PATH = "image_path";
	// 拍摄照片的参数orientation
	public static final String ORIENTATION = "orientation";

	private static final String TAG = "CropImage";
	private TextView mSureScissor;
	private TextView mBtnCancel;
	private RelativeLayout mTip;
	private Bitmap.CompressFormat mOutputFormat = Bitmap.CompressFormat.JPEG;
	private Uri mSaveUri = null;
	/**
	 * When true, pixels outside the inscribed circle are made transparent; within this class it is
	 * only set here, at its declaration.
	 */
	private boolean mCircleCrop = false;
	/**
	 * Stays null until the default highlight is created on the UI thread, and onSaveClicked does
	 * nothing while it is null.
	 */
	public HighlightView mCrop;
	private Bitmap mBitmap;
	private IImage mImage;
	private IImageList mAllImages;

	private final Handler mHandler = new Handler();

	private String path = null;
	/**
	 * Set by the first save so repeated taps on the confirm button don't crop twice.
	 */
	public boolean mSaving;

	public boolean mWaitingToPick;

	private CropImageView mImageView;

	private RelativeLayout cropView = null;

	protected StatusBarUtil statusBarUtil;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.student_activity_crop_image);

		statusBarUtil = StatusBarUtil.with(this);
		statusBarUtil.statusBarDarkFont(true).navigationBarEnable(false).init();

		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	// 初始化相关控件
	private void init() {

		mImageView = (CropImageView) findViewById(R.id.student_image);
		mBtnCancel = (TextView) findViewById(R.id.student_ImageButton_Cancel);
		mSureScissor = (TextView) findViewById(R.id.student_ImageButton_SureScissor);
		cropView = (RelativeLayout) findViewById(R.id.student_relativeLayout_cropView);
		mTip = (RelativeLayout) findViewById(R.id.student_crop_tip);

		// mutate gives this view its own drawable state, so the half-transparent alpha of 128
		// doesn't spread to other users of the same background.
		cropView.getBackground().mutate().setAlpha(128);

		mSureScissor.setOnClickListener(new btnSureScissorOnClickListener());
		mBtnCancel.setOnClickListener(new btnCancelOnClickListener());

		path = getIntent().getStringExtra(IMAGE_PATH);

		mTip.setVisibility(View.GONE);

		String filePath = ContextProvider.getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + CUSTOMECAMERA_PHOTO_PATH
				+ "temp.jpg";

		// A path from the intent is rotated by the degree BitmapUtils reads for that file; the
		// temp-file branch uses the ORIENTATION extra instead.
		if (!"".equals(path) && path != null) {

			BitmapFactory.Options optsInJustOb = new BitmapFactory.Options();
			optsInJustOb.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, optsInJustOb);
			optsInJustOb.inSampleSize = ToolUtil.computeSampleSize(optsInJustOb, -1, 1000 * 1000);
			optsInJustOb.inJustDecodeBounds = false;
			optsInJustOb.inPurgeable = true;
			optsInJustOb.inInputShareable = true;

			mBitmap = BitmapFactory.decodeFile(path, optsInJustOb);
			int rotateDegree = BitmapUtils.getBitmapDegree(path);
			mBitmap = BitmapUtils.rotateBitmapByDegree(mBitmap, rotateDegree);
		} else {

			BitmapFactory.Options optsInJustOb = new BitmapFactory.Options();
			optsInJustOb.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filePath, optsInJustOb);
			optsInJustOb.inSampleSize = ToolUtil.computeSampleSize(optsInJustOb, -1, 1000 * 1000);
			optsInJustOb.inJustDecodeBounds = false;
			optsInJustOb.inPurgeable = true;
			optsInJustOb.inInputShareable = true;
			mBitmap = BitmapFactory.decodeFile(filePath, optsInJustOb);

			if (mBitmap != null) {
				int rotateDegree = getIntent().getIntExtra(ORIENTATION, 0);
				// Turns by the extra plus 90 degrees, so an ORIENTATION of 0 still gives a quarter
				// turn.
				mBitmap = BitmapUtils.rotateBitmapByDegree(mBitmap, rotateDegree + 90);
			}
		}

		// Either branch yields null when the file is missing or can't be decoded; the activity
		// then shows an error toast and closes before any view setup.
		if (mBitmap == null) {
			YQZYToast.getCustomToast(R.string.student_get_pic_error).show();
			finish();
			return;
		}

		// Always non-null once set here and pointing at the temp file; saveOutput only tests it
		// for null and writes the crop to a new file.
		mSaveUri = Uri.fromFile(getFiles(filePath));

		mImageView.setImageBitmapResetBase(mBitmap, true);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		startFaceDetection();
	}

	private void startFaceDetection() {
		if (isFinishing()) {
			return;
		}
		ToolUtil.startBackgroundJob(null,
				getResources().getString(R.string.student_running_face_detection), new Runnable() {
					@Override
					public void run() {
						// The latch keeps this background job waiting until the UI-thread step
						// below has swapped in and centered the bitmap, so mRunFaceDetection reads
						// the image matrix after that change.
						final CountDownLatch latch = new CountDownLatch(1);
						final Bitmap b = (mImage != null) ? mImage.fullSizeBitmap(-1,
								1024 * 1024) : mBitmap;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								// Swaps only when a different, non-null bitmap was produced, and
								// recycles the old one only after the view holds the new one.
								if (b != mBitmap && b != null) {
									mImageView.setImageBitmapResetBase(b, true);
									mBitmap.recycle();
									mBitmap = b;
								}
								if (mImageView.getScale() == 1F) {
									mImageView.center(true, true);
								}
								latch.countDown();
							}
						});
						try {
							latch.await();
						} catch (InterruptedException e) {
							throw new RuntimeException(e);
						}
						mRunFaceDetection.run();
					}
				});
	}

	private void onSaveClicked() {
		HighlightView mCrop = this.mCrop;
		if (null == mCrop) {
			return;
		}

		if (mSaving) {
			return;
		}
		mSaving = true;

		// Used as the source rectangle in mBitmap's pixels and copied 1:1 into a new bitmap of the
		// same width and height.
		Rect r = mCrop.getCropRect();

		int width = r.width();
		int height = r.height();

		// Circle crops need ARGB_8888 for the alpha cleared below; RGB_565 has no alpha channel
		// and takes half the memory per pixel.
		Bitmap.Config cfg = mCircleCrop ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		final Bitmap croppedImage = Bitmap.createBitmap(width, height, cfg);
		Canvas canvas = new Canvas(croppedImage);
		Rect dstRect = new Rect(0, 0, width, height);
		canvas.drawBitmap(mBitmap, r, dstRect, null);
		// The view is cleared before the source bitmap is recycled, so it no longer draws that
		// bitmap.
		mImageView.clear();

		mBitmap.recycle();

		if (mCircleCrop) {
			// OK, so what's all this about?
			// Bitmaps are inherently rectangular but we want to return
			// something that's basically a circle. So we fill in the
			// area around the circle with alpha. Note the all important
			// PortDuff.Mode.CLEAR.
			Canvas c = new Canvas(croppedImage);
			Path p = new Path();
			// The radius is half the width, so on a crop taller than wide the bands above and
			// below the circle are cleared as well.
			p.addCircle(width / 2F, height / 2F, width / 2F, Path.Direction.CW);
			c.clipPath(p, Region.Op.DIFFERENCE);
			c.drawColor(0x00000000, PorterDuff.Mode.CLEAR);
		}

		mImageView.center(true, true);
		mImageView.mHighlightViews.clear();

		Bundle myExtras = getIntent().getExtras();
		// Inline return is chosen when the caller passed a "data" parcelable or set "return-data";
		// otherwise the bitmap is written to a file in a background job.
		if (myExtras != null
				&& (myExtras.getParcelable("data") != null || myExtras.getBoolean("return-data"))) {
			Bundle extras = new Bundle();
			extras.putParcelable("data", croppedImage);
			setResult(RESULT_OK, new Intent().setAction("inline-data").putExtras(extras));
			finish();
		} else {
			int saving_image = R.string.student_saving_image;
			ToolUtil.startBackgroundJob(null, getResources()
					.getString(saving_image), new Runnable() {
						@Override
						public void run() {
							saveOutput(croppedImage);
						}
					});
		}
	}

	private void saveOutput(Bitmap croppedImage) {
		// Stays null unless the mSaveUri branch assigns it, and a null or empty value triggers the
		// failure toast below.
		String path = null;
		if (mSaveUri != null) {
			FileOutputStream outputStream = null;
			try {

				File photoPathDir = new File(ContextProvider.getApplicationContext()
						.getExternalFilesDir(null).getAbsolutePath()
						+ CROP_PHOTO_PATH);
				// Creates the crop folder on first use; mkdirs also creates any missing parent
				// folders.
				if (!photoPathDir.exists()) {
					photoPathDir.mkdirs();
				}

				path = ContextProvider.getApplicationContext().getExternalFilesDir(null)
						.getAbsolutePath()
						+ CROP_PHOTO_PATH + System.currentTimeMillis() + ".jpg";
				File tempPhoto = new File(path);
				tempPhoto.createNewFile();
				outputStream = new FileOutputStream(tempPhoto);

				croppedImage.compress(mOutputFormat, 75, outputStream);
			} catch (Exception ex) {
				Log.e(TAG, "Cannot open file: " + mSaveUri, ex);
			}
		} else {
			Bundle myExtras = new Bundle();
			myExtras.putString("rect", mCrop.getCropRect().toString());

			File oldPath = new File(mImage.getDataPath());
			File directory = new File(oldPath.getParent());

			// Try file-1.jpg, file-2.jpg, ... until we find a filename
			// which
			// does not exist yet.
			String fileName = oldPath.getName();
			int lastDot = fileName.lastIndexOf(".");
			String name = fileName.substring(0, lastDot);

			String filePath;
			int i = 0;
			do {
				i++;
				filePath = directory.toString() + "/" + name + "-" + i + ".jpg";
			} while ((new File(filePath)).exists());

		}

		if (Utils.isStringEmpty(path)) {
			YQZYToast.getCustomToast("保存失败！").show();
		}

		// The result is RESULT_OK whether or not a path was produced, so callers must check the
		// IMAGE_PATH extra.
		Intent intent = new Intent();
		intent.putExtra(IMAGE_PATH, path);
		setResult(RESULT_OK, intent);
		finish();
	}

	// 获得file
	private File getFiles(String excPath) {
		File loacalFile = new File(excPath);
		return loacalFile;
	}

	/**
	 * run reads the view's image matrix on the calling thread, then on the UI thread replaces any
	 * highlights with one box the size of the whole bitmap; that box becomes mCrop only if it is
	 * then the sole highlight.
	 */
	Runnable mRunFaceDetection = new Runnable() {
		Matrix mImageMatrix;

		private void makeDefault() {
			mImageView.remove();
			HighlightView hv = new HighlightView(mImageView);
			final int width = mBitmap.getWidth();
			final int height = mBitmap.getHeight();

			Rect imageRect = new Rect(0, 0, width, height);

			// The starting crop rectangle equals the full image, so confirming without dragging
			// keeps the whole picture.
			RectF cropRect = new RectF(0, 0, width, height);
			hv.setup(mImageMatrix, imageRect, cropRect, mCircleCrop, false);
			mImageView.add(hv);

		}

		public void run() {
			mImageMatrix = mImageView.getImageMatrix();
			mHandler.post(new Runnable() {
				public void run() {
					makeDefault();
					mImageView.invalidate();
					if (mImageView.mHighlightViews.size() == 1) {
						mCrop = mImageView.mHighlightViews.get(0);
						mCrop.setFocus(true);
					}
				}
			});
		}
	};

	private class btnCancelOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Code 1000 is neither RESULT_OK nor RESULT_CANCELED, so callers recognize a cancel by
			// this value.
			setResult(1000);
			finish();
		}

	}

	private class btnSureScissorOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			onSaveClicked();
		}
	}

	@Override
	protected void onDestroy() {
		if(statusBarUtil != null){
			statusBarUtil.destroy();
		}
		if (mAllImages != null) {
			mAllImages.close();
		}

		super.onDestroy();
	}

}
