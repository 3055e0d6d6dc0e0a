/*
 * Lets the user take a photo or pick one from the gallery, then hands a final image path to
 * upLoadImage. initData reads the options from the launching intent and builds the
 * CompressImageUtil. Button clicks ask for permissions through PermissionUtils, and
 * onRequestPermissionsResult resumes the same action once they are granted. Camera and gallery
 * results in onActivityResult go either to PictureClipManager's crop screen, whose result comes
 * back to the same method, or to compressImage, whose listener callbacks land in onCompressSuccess
 * or onCompressFailed. A progress dialog can be driven from a worker thread through
 * setLoadingProgress and a main-thread Handler.
 */
package com.sybelio.upload.ativity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.manager.PictureClipManager;
import com.sybelio.upload.R;
import com.sybelio.upload.constants.UploadConstants;
import com.sybelio.upload.view.UpLoadLoadingDialog;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.CompressImageUtil;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.PermissionUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;

public class GetImageWayChoseActivity extends BaseFragmentActivity implements View.OnClickListener, CompressImageUtil.CompressListener {

	/**
	 * Read from the intent in initData, default true; when false, showLoadingDialog does nothing
	 * and dismissLoadingDialog only shows its toast.
	 */
	public boolean isShowLoading;
	/**
	 * When true, camera and gallery results go to the crop screen instead of being compressed, and
	 * the cropped file is only size-checked before upload.
	 */
	public boolean cropImage;
	protected static final int IMAGE_SIZE_DEFAULT = 8;

	protected UpLoadLoadingDialog mLoading;
	protected int mImageSize = IMAGE_SIZE_DEFAULT;       //最终想要上传的图片尺寸大小
	protected int compressRatio = UploadConstants.MAX_COMPRESS_RATIO;     //压缩比
	protected int shortSiteMax = UploadConstants.DEFAULT_LONG_SITE_MAX;   //图片短边可压缩的最大值
	protected int longSiteMax = UploadConstants.DEFAULT_LONG_SITE_MAX;    //图片长边可压缩的最大值
	protected CompressImageUtil compressImageUtil;
	/**
	 * Passed as the width to every cropImage call.
	 */
	private int mClipPictureWidth;

	public int getLayoutID() {
		return R.layout.get_image_way_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout from getLayoutID must be set before initView looks up the three buttons, so a
		// subclass overriding getLayoutID must keep the same button IDs.
		setContentView(getLayoutID());
		initData();
		initView();
	}

	public void initData() {
		isShowLoading = getIntent().getBooleanExtra(UploadConstants.SHOW_LOADING_EXTRA, true);
		cropImage = getIntent().getBooleanExtra(UploadConstants.CROP_IMAGE_EXTRA, false);
		// Any nonzero crop type turns on the screen-width crop; 0 or a missing extra leaves the
		// width at 0.
		boolean clipPicture = getIntent().getIntExtra(UploadConstants.CROP_IMAGE_TYPE_EXTRA, 0) != 0;
		mClipPictureWidth = clipPicture ? getWindowManager().getDefaultDisplay().getWidth() : 0;
		mImageSize = getIntent().getIntExtra(UploadConstants.IMAGE_SIZE_KEY, IMAGE_SIZE_DEFAULT);
		// The extra is a fraction: the default 1.0 gives 100 and 0.5 gives 50, and the cast
		// truncates.
		compressRatio = (int) (getIntent().getFloatExtra(UploadConstants.COMPRESS_RATIO_EXTRA, 1.f) * 100);
		longSiteMax = getIntent().getIntExtra(UploadConstants.LONG_SITE_MAX_EXTRA, UploadConstants.DEFAULT_LONG_SITE_MAX);
		shortSiteMax = getIntent().getIntExtra(UploadConstants.SHORT_SITE_MAX_EXTRA, UploadConstants.DEFAULT_SHORT_SITE_MAX);

		// Built once from the values above, so changing those fields later does not reach this
		// compressor.
		compressImageUtil = new CompressImageUtil(shortSiteMax, longSiteMax, compressRatio);
	}

	public void initView() {
		findViewById(R.id.btn_taking_picture).setOnClickListener(this);
		findViewById(R.id.btn_sele_picture_from_book).setOnClickListener(this);
		findViewById(R.id.btn_quit).setOnClickListener(this);
	}

	/**
	 * Touches not taken by a child view such as the buttons reach here, so a tap elsewhere closes
	 * the chooser; returning true consumes the event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_taking_picture) {
			// 拍照
			String[] permsCamera = new String[2];// 权限参数
			permsCamera[0] = Manifest.permission.CAMERA;
			permsCamera[1] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

			// A true return opens the camera at once; otherwise the flow continues in
			// onRequestPermissionsResult under REQUEST_CODE_CAMERA.
			boolean sDK = PermissionUtils.checkAndApplyfPermissionActivity(this, permsCamera,
					UploadConstants.REQUEST_CODE_CAMERA);

			if (sDK) {
				PictureClipManager.getInstance().openCamera(this);
			}
		} else if (v.getId() == R.id.btn_sele_picture_from_book) {
			// 从相册选择
			String[] permsCamera = new String[1];// 权限参数
			// The gallery path needs only storage access, and its request code leads to the
			// openCategory branch of onRequestPermissionsResult.
			permsCamera[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;

			boolean sDK = PermissionUtils.checkAndApplyfPermissionActivity(this, permsCamera,
					UploadConstants.REQUEST_CODE_STORAGE);

			if (sDK) {
				PictureClipManager.getInstance().openCategory(this);
			}
		} else if (v.getId() == R.id.btn_quit) {
			finish();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Results are matched by the request codes used in onClick; any other code is ignored here
		// after the base class sees it.
		if(requestCode == UploadConstants.REQUEST_CODE_CAMERA){
			// With two entries the camera opens only if both are granted, and a denied camera
			// permission is reported ahead of a denied storage one.
			if(permissions.length == 2){
				if (requestCode == UploadConstants.REQUEST_CODE_CAMERA && grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					PictureClipManager.getInstance().openCamera(this);
				}else if (requestCode == UploadConstants.REQUEST_CODE_CAMERA && grantResults[0] == PackageManager.PERMISSION_DENIED) {
					YQZYToast.getCustomToast("没有相机权限！").show();
				}else if (requestCode == UploadConstants.REQUEST_CODE_CAMERA && grantResults[1] == PackageManager.PERMISSION_DENIED) {
					YQZYToast.getCustomToast("没有存储权限！").show();
				}
			}else if(permissions.length == 1){
				if(Utils.isStringEquals(permissions[0],Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					PictureClipManager.getInstance().openCamera(this);
				}else if(Utils.isStringEquals(permissions[0],Manifest.permission.CAMERA) && grantResults[0] == PackageManager.PERMISSION_DENIED){
					YQZYToast.getCustomToast("没有相机权限！").show();
				}else if(Utils.isStringEquals(permissions[0],Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					PictureClipManager.getInstance().openCamera(this);
				}else if(Utils.isStringEquals(permissions[0],Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_DENIED){
					YQZYToast.getCustomToast("没有存储权限！").show();
				}
			}
		}else if(requestCode == UploadConstants.REQUEST_CODE_STORAGE){
			// Any result length other than one does nothing.
			if(permissions.length == 1 &&  grantResults[0] == PackageManager.PERMISSION_GRANTED){
				PictureClipManager.getInstance().openCategory(this);
			}else if(permissions.length == 1 &&  grantResults[0] == PackageManager.PERMISSION_DENIED){
				YQZYToast.getCustomToast("没有存储权限！").show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are dropped without a message.
		if (resultCode == RESULT_OK) {
			// The three codes cover the camera, gallery and crop results; the crop branch is
			// reached only after one of the first two started cropImage.
			if (requestCode == 10100) {
				// 拍照返回
				if (cropImage) {
					// Cropping reads the camera's Uri, while the non-crop path compresses the
					// camera's file path.
					PictureClipManager.getInstance().cropImage(this, PictureClipManager.getInstance().getCameraUri(), mClipPictureWidth);
				} else {
					compressImage(PictureClipManager.getInstance().getmCameraPath());
				}


			} else if (requestCode == 10101) {
				// 相册选择返回
				if (data != null) {
					if (cropImage) {
						// Utils.getData converts the returned Uri before cropping; without
						// cropping, the Uri is resolved to a file path for compression.
						PictureClipManager.getInstance().cropImage(this, Utils.getData(this, data.getData()), mClipPictureWidth);
					} else {
						compressImage(PictureClipManager.getInstance().getFilePathByUri(this, data.getData()));
					}

				} else {
					YQZYToast.getCustomToast("不受支持的类型！").show();
				}
			} else if (requestCode == 10102) {
				// 获取裁剪后的图片路径
				String temp = PictureClipManager.getInstance().getPictureClipPath();

				// Only a positive size limit leads to the check. With 0 or less, there is no limit
				// and the crop is uploaded as it is.
				if (mImageSize > 0) {
					// A true result rejects the crop with the too-large toast and skips the
					// upload.
					boolean isSizeLimit = BitmapUtils.imgSizeLimit(temp, mImageSize);
					if (isSizeLimit) {
						// 不能上传 提示图片过大
						YQZYToast.getCustomToast("图片过大！").show();
						return;
					}
				}
				// The cropped file is uploaded as it is and never goes through compressImage.
				upLoadImage(temp);
			}
		}
	}

	/**
	 * 将图片复制到输出文件后再进行压缩
	 */
	protected void compressImage(String filePath) {
		try {
			// A null output file ends the call with no message and no upload.
			File outputFile = PictureClipManager.getInstance().getOutputMediaFile();
			if (outputFile != null) {
				FileUtils.copyFile(new File(filePath), outputFile);
			} else {
				return;
			}
			filePath = outputFile.getPath();
			// The compressor works on the copy, and its result arrives later through
			// onCompressSuccess or onCompressFailed on this activity.
			compressImageUtil.compress(filePath, this);
		} catch (Exception e) {
			// Copy and compression-start errors land here and are shown with the exception message
			// appended when it has one; no upload follows.
			e.printStackTrace();
			YQZYToast.getCustomToast("拍照图片保存失败".concat(TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage())).show();
		}
	}

	@Override
	public void onCompressSuccess(String imgPath) {
		upLoadImage(imgPath);
	}

	@Override
	public void onCompressFailed(String imgPath, String errMsg) {
		// On failure the path handed back is still uploaded, so an image that could not be shrunk
		// goes up uncompressed.
		upLoadImage(imgPath);
	}


	/**
	 * Every route above ends here with a final path: the crop result, a compressed file, or the
	 * path from a failed compression.
	 */
	public void upLoadImage(String imgPath){

	}

	public void showLoadingDialog() {
		if (!isShowLoading) {
			return;
		}
		// A dialog already showing is dismissed and the same instance reused, restarting its
		// progress at 0 rather than stacking a second dialog.
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}

		if (mLoading == null) {
			mLoading = new UpLoadLoadingDialog.Builder(this).setCancelable(false).create();
		}
		mLoading.setLoadingPro(0);

		// While the activity is finishing, the dialog is created and reset but not shown.
		if (!isFinishing()) {
			mLoading.show();
		}
	}

	/**
	 * Can be called from a worker thread: the value travels as a boxed Integer in a message with
	 * what 1001 and is applied on the handler's thread.
	 */
	public void setLoadingProgress(int progress) {
		Message msg = new Message();
		msg.what = 1001;
		msg.obj = progress;
		handler.sendMessage(msg);
	}

	/**
	 * Created with the no-argument constructor while the activity is constructed, so it runs on
	 * the main Looper, where the dialog's text view may be changed.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1001) {
				// Progress sent before showLoadingDialog has built the dialog is dropped.
				if (mLoading != null) {
					mLoading.setLoadingPro((int) msg.obj);
				}
			}
		}
	};

	public void dismissLoadingDialog(String errorMsg) {
		// The toast is shown for any non-empty message, even when isShowLoading is false.
		if (!Utils.isStringEmpty(errorMsg)) {
			Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
		}

		if (!isShowLoading) {
			return;
		}
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops pending progress messages so none reach the dialog after the activity is gone.
		handler.removeMessages(1001);
		super.onDestroy();
	}

}
