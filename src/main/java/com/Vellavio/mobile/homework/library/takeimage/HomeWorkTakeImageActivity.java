/*
 * Lets a student gather photos from the camera or gallery, compress them, show them in a grid and
 * upload them, either one by one to an OSS bucket or in a single request to an upload URL. Intent
 * extras read in onCreate pick the path: a non-empty bucket and bucket path select OSS, and
 * anything else uses UploadRequestManager. On success, both paths rename the local files after the
 * returned URLs and post event 5001 with the result JSON. Event 5000 arriving later closes the
 * screen. mImageUrlList is the shared state that the adapter, the upload code and the rename code
 * all read. Subclasses assign the grid and submit button before initView and supply the cancel and
 * failure dialogs.
 */
package com.Vellavio.mobile.homework.library.takeimage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.statistics.RequestAndLoadUrlLogUtil;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.aliupload.CommonAliUploadNewManager;
import com.sybelio.download.CacheManager;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base: the activity itself receives compression results, delete requests from the
 * adapter and event-center messages.
 */
public abstract class HomeWorkTakeImageActivity extends BaseActivity
	implements View.OnClickListener,
	CompressImageUtil.CompressListener,
	HomeWorkTakeImageAdapter.DelImgListener, EventCenterManager.OnHandleEventListener {

	/**
	 * Possible values of the skip_from extra; onCreate falls back to SKIP_FROM_MIDDLE, and the
	 * value is passed on to UploadPicApiParameter.
	 */
	public static final int SKIP_FROM_PRIMARY = 1;// 学生端 from = 1

	public static final int SKIP_FROM_MIDDLE = 2;// 学生端 from = 2

	private static final int FILE_NOT_FOUND = 30101;
	private static final int IMAGE_OUT_OF_SIZE = 30205;
	private static final int OPEN_CATEGORY_FAILED = 30012;
	/**
	 * Fallback for the image_max_count extra when the intent lacks it.
	 */
	private static final int IMAGE_MAX_COUNT_DEFAULT = 3;
	private static final int IMAGE_SIZE_DEFAULT = 5;

	protected int mImageMaxCount = IMAGE_MAX_COUNT_DEFAULT;
	/**
	 * Local file paths in display order; renameFile relies on index i here matching the i-th URL
	 * returned by an upload.
	 */
	protected ArrayList<String> mImageUrlList = new ArrayList<String>();
	public HomeWorkTakeImageAdapter mAdapter;
	protected GridView mgvImageList;
	protected TextView mbtnSubmit;
	private Dialog mCustomLoadingProgressDialog;

	/**
	 * Rebuilt on each upload with one entry per image; a size stays 0 when FileUtils.sizeOf throws
	 * IllegalArgumentException.
	 */
	private List<StudentFileInfo> resourceFileInfos = new ArrayList<StudentFileInfo>();

	private String mUploadRequestUrl;
	private String mUploadRequestParameter;
	private String mPhotoId;

	private String mUploadRequestBucketPath;
	private String mUploadRequestBucket;
	public static final String INTENT_KEY_JSON = "INTENT_KEY_JSON";
	public static final String UPLOAD_SUCCESS_RETURN_DATA = "upload_success_return_data";

	private int mSkipFrom = SKIP_FROM_MIDDLE;//埋点信息

	private CompressImageUtil compressImageUtil;

	protected StatusBarUtil statusBarUtil;

	private boolean isLandScape = false;

	private String json = "";

	private List<String> AliUrl;//保存所有异步上传的图片url地址
	private int uploadNum = 0;//已经完成异步上传的数量
	private HashMap<String, String> AliUrlMap = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		statusBarUtil = StatusBarUtil.with(this);
		statusBarUtil.statusBarDarkFont(true).navigationBarEnable(false).init();
		mImageMaxCount = getIntent().getIntExtra("image_max_count",
			IMAGE_MAX_COUNT_DEFAULT);
		mUploadRequestUrl = getIntent().getStringExtra("upload_request_url");
		mUploadRequestParameter = getIntent().getStringExtra(
			"upload_request_parameter");
		mUploadRequestBucketPath = getIntent().getStringExtra("upload_request_bucket_path");
		mUploadRequestBucket = getIntent().getStringExtra("upload_request_bucket");
		mPhotoId = getIntent().getStringExtra("photo_id");
		mSkipFrom = getIntent().getIntExtra("skip_from", SKIP_FROM_MIDDLE);
		json = getIntent().getStringExtra(INTENT_KEY_JSON);
		// 默认填写的图片列表
		List<String> imageUrlList = getIntent().getStringArrayListExtra(
			"image_url_list");
		// Preloads images passed in by the caller, so the grid and button show at once when the
		// list is non-empty.
		if (imageUrlList != null && imageUrlList.size() > 0) {
			mImageUrlList.addAll(imageUrlList);
		}
		// Registers for event 5000, which onHandleEvent treats as "done, close"; onDestroy removes
		// the same listener.
		EventCenterManager.addEventListener(5000, this);
		mAdapter = new HomeWorkTakeImageAdapter(this);
		//真平板
		if (getResources().getDisplayMetrics().widthPixels > getResources().getDisplayMetrics().heightPixels) {
			isLandScape = true;
			mAdapter.setIsLandscape(isLandScape);
		}
		// One compressor is shared by both pick paths; every compress call reports back through
		// onCompressSuccess or onCompressFailed on this activity.
		compressImageUtil = new CompressImageUtil(1080, 1920, 80);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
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

	@Override
	protected void onDestroy() {
		if (statusBarUtil != null) {
			statusBarUtil.destroy();
		}
		super.onDestroy();
		EventCenterManager.deleteEventListener(5000, this);
	}

	@Override
	public void onBackPressed() {
		// Back never finishes directly while images exist; cancelUpload defers to the subclass's
		// cancel dialog in that case.
		cancelUpload();
	}

	protected void cancelUpload() {
		if (mImageUrlList.size() > 0) {
			showCancelDialog();
		} else {
			finish();
		}
	}

	/**
	 * Precondition: the subclass must have assigned mbtnSubmit and mgvImageList, or these calls
	 * fail with a null pointer.
	 */
	protected void initView() {
		mbtnSubmit.setOnClickListener(this);
		mgvImageList.setAdapter(mAdapter);
		mAdapter.setDelImageListener(this);
		updateImageUI();
	}

	/**
	 * Pushes the current list to the adapter, then syncs the controls: with zero images the grid
	 * is hidden, and the button is disabled in landscape but hidden in portrait.
	 */
	private void updateImageUI() {
		mAdapter.refreshImageLists(mImageUrlList);
		if (mImageUrlList.size() == 0) {   //按钮隐藏，list隐藏

			if (isLandScape){
				mbtnSubmit.setEnabled(false);
			}else {
				mbtnSubmit.setVisibility(View.GONE);
			}
			mgvImageList.setVisibility(View.GONE);
		} else { //按钮显示，list显示

			if (isLandScape){
				mbtnSubmit.setEnabled(true);
			}else {
				mbtnSubmit.setVisibility(View.VISIBLE);
			}
			mgvImageList.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that arrive while the activity is finishing are ignored, so no compression
		// starts for a closing screen.
		if (isFinishing()) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// Camera result: the image at the camera URI is copied into the file from
				// getOutputMediaFile, and that copy is compressed. The return skips the generic
				// failure toast after the try block.
				case 10100: {
					Uri imageUri = YQPictureClipManager.getInstance()
						.getCameraUri();
					if (imageUri != null) {
						String imagePath = imageUri.getPath();
						if (!Utils.isStringEmpty(imagePath)) {
							try {
								File tempDirectory = YQPictureClipManager
									.getInstance().getOutputMediaFile();
								if (tempDirectory != null) {
									String cropPath = tempDirectory
										.getAbsolutePath();
									InputStream inputStream = getContentResolver()
										.openInputStream(imageUri);
									write2Local(cropPath, inputStream);
									//原来是使用JPG压缩，现在使用自定义压缩。
									compressImageUtil.compress(tempDirectory.getPath(), this);
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
								YQZYToast.getCustomToast("拍照图片保存失败" + e.getMessage()).show();
							}
						}

					}
					YQZYToast.getCustomToast("拍照图片保存失败").show();
				}
				break;
				case 10101: {
					// Gallery result: the picked URI is resolved to a file path that is compressed
					// directly. Any missing piece falls through to the failure toast.
					if (data != null && data.getData() != null && YQPictureClipManager.getInstance().getOutputMediaFile() != null) {
						try {
							Uri sourceUri = data.getData();
							String absPath = YQPictureClipManager.getInstance().getFilePathByUri(this, sourceUri);
							//原来是使用JPG压缩，现在使用自定义压缩。
							compressImageUtil.compress(absPath, this);
							return;
						} catch (Exception e) {
							e.printStackTrace();
							YQZYToast.getCustomToast("相册图片读取失败" + e.getMessage()).show();

						}
					}
					YQZYToast.getCustomToast("相册图片读取失败").show();
				}
				break;
				default:
					break;
			}
		}
	}

	/**
	 * Copies the stream in 1024-byte chunks until read returns -1. An IOException is only printed,
	 * so the caller goes on to compress whatever was written.
	 */
	private void write2Local(String cropPath, InputStream inputStream) {
		try {
			byte[] buffer = new byte[1024];
			int byteread = 0;
			FileOutputStream fs = new FileOutputStream(cropPath);
			while ((byteread = inputStream.read(buffer)) != -1) {
				fs.write(buffer, 0, byteread);
				fs.flush();
			}
			inputStream.close();
			fs.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 拍照完成，加载图片预览
	 *
	 * @param image
	 */
	private void addPhotoAfterTakeImg(String image) {
		Log.d("zss_tag", "url = " + image);
		// An empty path is not added, but the UI is still refreshed.
		if (!Utils.isStringEmpty(image)) {
			mImageUrlList.add(image);
			StudentStatisticsManager.onEvent("camera_component",
				"pic_add_sucess");
		}
		updateImageUI();
	}

	/**
	 * 上传图片
	 */
	protected void uploadImage() {
		// With no images, only a tip is shown and no loading dialog opens.
		if (mImageUrlList.size() == 0) {
			YQZYToast.getCustomToast(getString(R.string.student_no_pic_tips))
				.show();
			return;
		}
		showLoadingDialog();
		resourceFileInfos.clear();
		for (String imageUrl : mImageUrlList) {
			long size = 0;
			try {
				File file = new File(imageUrl);
				size = FileUtils.sizeOf(file);
			} catch (IllegalArgumentException e) {
			}
			StudentFileInfo info = new StudentFileInfo();
			info.setType(UploadSuccessMessageData.IMAGE_TYPE);
			info.setSize(size);
			resourceFileInfos.add(info);
		}
		// 上传图片请求
		if (!Utils.isStringEmpty(mUploadRequestBucketPath) && !Utils.isStringEmpty(mUploadRequestBucket)) {
			if (mImageUrlList != null && mImageUrlList.size() > 0) {
				// Fresh URL list and index 0 for each run; an earlier failed OSS run leaves
				// uploadNum wherever it stopped.
				AliUrl = new ArrayList<>();
				uploadNum = 0;
				uploadOss(mImageUrlList);
			} else {
				YQZYToast.getCustomToast("请选择图片后上传").show();
			}

		} else {
			UploadPicApiParameter parameter = new UploadPicApiParameter(mUploadRequestParameter, mImageUrlList, new Gson().toJson(resourceFileInfos), mSkipFrom);

			StudentStatisticsManager.onEvent("camera_component",
				"pic_submit_begin");
			// 上传照片
			UploadRequestManager.request(parameter, new GetResourcesObserver() {

				@Override
				public void onResourcesCompleted(String resourceUrl,
				                                 CompletedResource completedResource) {
					if (completedResource != null) {
						try {
							Gson gson = new Gson();
							StudentUploadPicReturnData returnData = gson.fromJson(
								completedResource.getData(), StudentUploadPicReturnData.class);
							// A "success" result is parsed a second time with GsonUtils' Gson into
							// HomeworkUploadInfo to reach the files map.
							if ("success".equals(returnData.getResult())) {
								Gson gson2 = GsonUtils.getGsson();
								HomeworkUploadInfo returnData2 = gson2.fromJson(
									completedResource.getData(), HomeworkUploadInfo.class);
								Map<String, List<String>> map = returnData2.getFiles();
								if (map != null) {
									List<String> imageList = map.get(UploadSuccessMessageData.IMAGE_TYPE);
									if (imageList != null) {
										for (int i = 0; i < imageList.size(); i++) {
											String url = imageList.get(i);
											// Renames the i-th local file after the i-th returned
											// image URL.
											renameFile(url, i);
										}
									}
								}
								UploadSuccessMessageData msgData = new UploadSuccessMessageData();
								msgData.setJsonData(completedResource.getData());
								msgData.setId(mPhotoId);
								msgData.setType(UploadSuccessMessageData.IMAGE_TYPE);
								// The loading dialog stays open here; it closes only when event
								// 5000 reaches onHandleEvent.
								EventCenterManager
									.asynSendEvent(new EventCenterManager.EventMessage(
										5001,
										msgData));
							} else {
								String error = returnData.getMessage();
								String result = returnData.getResult();
								uploadFailStatistics("server_returns_exception",
									"error_message="
										+ completedResource.getData());
								dismissLoadingDialog(error);
							}

						} catch (Exception e) {
							e.printStackTrace();
							uploadFailStatistics(
								"server_returns_exception",
								"error_message="
									+ e.getMessage());
							dismissLoadingDialog(getString(R.string.student_upload_photo_false));
						}
					} else {
						uploadFailStatistics(
							"server_returns_exception",
							"error_message="
								+ "completedResource为空");
						dismissLoadingDialog(getString(R.string.student_upload_photo_false));
					}
					// Runs after every completed callback, whether the server reported success or
					// not, followed by the subclass's reSetCurrentFailNum.
					RequestAndLoadUrlLogUtil
						.uploadRequestUploadInfo(resourceUrl, "",
							true);
					reSetCurrentFailNum();
				}

				@Override
				public void onResourcesError(String resourceUrl,
				                             StatusMessage errorMessage) {
					int statusCode = errorMessage.getStatusCode();
					// Maps the status code to a toast text; the helper also logs statistics and
					// may open the failure dialog.
					String tip = getErrorMsgFormErrorCode(statusCode,
						resourceUrl);
					dismissLoadingDialog(tip);
					RequestAndLoadUrlLogUtil
						.uploadRequestUploadInfo(resourceUrl,
							errorMessage.getStatusMessage(), false);
				}

				@Override
				public void onProgress(int progress, String resourceUrl) {

				}
			}, mUploadRequestUrl);
		}


	}

	/**
	 * 调用阿里oss异步上传
	 *
	 * @param listPath
	 */
	public void uploadOss(final List<String> listPath) {
		final String path;
		// Sequential upload: uploadNum indexes the next file, and each success adds its URL and
		// recurses. With three images, successes take uploadNum 0→1→2→3; then 3 equals the size
		// and the completion branch runs.
		if (listPath != null && uploadNum < listPath.size()) {
			path = listPath.get(uploadNum);
			File file = new File(path);

			UploadFileCloudManager.uploadFileToOSS(mUploadRequestBucket, mUploadRequestBucketPath, file, new CommonAliUploadNewManager.AliCallbackListener() {

				@Override
				public void requestSuccess(String url, String aliOssUrl) {
					//上传成功后
					AliUrl.add(aliOssUrl);
					uploadNum++;
					uploadOss(listPath);
				}

				@Override
				public void requestOnProgress(int progress) {

				}

				@Override
				public void requestError(int errorCode, final String statusMessage) {
					// The callback may arrive off the UI thread, so the dialog is dismissed via
					// runOnUiThread. The remaining files are not uploaded.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissLoadingDialog(statusMessage);
						}
					});

				}

			});
		} else {
			// All files are uploaded; AliUrl holds one URL per image in list order, which
			// renameFile relies on.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (AliUrl != null) {
						for (int i = 0; i < AliUrl.size(); i++) {
							renameFile(AliUrl.get(i), i);
						}
					}

					uploadNum = 0;
					//异步上传成功，模拟同步上传成功通知提交作业
					UploadSuccessMessageData msgData = new UploadSuccessMessageData();
					JSONObject jsonResult = new JSONObject();
					try {
						// Builds a success-shaped response,
						// {"result":"success","files":{"IMAGE":[urls]}}, so event 5001 carries
						// JSON like a server reply.
						jsonResult.put("result", "success");
						JSONObject files = new JSONObject();
						JSONArray jsonArray = new JSONArray();
						if (AliUrl != null && AliUrl.size() > 0) {
							for (String url : AliUrl) {
								jsonArray.put(url);
							}
						}
						files
							.put("IMAGE", jsonArray);
						jsonResult.put("files", files);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					msgData.setJsonData(jsonResult.toString());
					msgData.setId(mPhotoId);
					msgData.setType(UploadSuccessMessageData.IMAGE_TYPE);
					EventCenterManager
						.asynSendEvent(new EventCenterManager.EventMessage(
							5001,
							msgData));
				}
			});
		}
	}


	private void showLoadingDialog() {
		// Any dialog still showing is dismissed before it is replaced. The new one is not
		// cancelable, so back cannot close it mid-upload.
		if (mCustomLoadingProgressDialog != null
			&& mCustomLoadingProgressDialog.isShowing()) {
			mCustomLoadingProgressDialog.dismiss();
		}
		mCustomLoadingProgressDialog = StudentDialog.getLoadingDialog(this,
			getString(R.string.student_upload_image_loading));
		mCustomLoadingProgressDialog.setCancelable(false);
		mCustomLoadingProgressDialog.show();

	}

	/**
	 * Moves the local file at mImageUrlList[position] to the temp directory, named by Utils.md5 of
	 * the URL's path, and stores the new path. A null URL, a missing temp directory or a failed
	 * renameTo leaves the entry unchanged.
	 */
	private void renameFile(String obj, int position) {
		if (obj != null) {
			String md5 = Utils.md5(Uri.parse(obj).getPath());
			File rootDirectory = CacheManager.getInstance().getTmpDirectory();
			if (rootDirectory != null) {
				File newFile = new File(rootDirectory,md5);
				File oldFile = new File(mImageUrlList.get(position));
				if (oldFile.renameTo(newFile)) {
					mImageUrlList.set(position, newFile.getAbsolutePath());
				}
			}
		}
	}


	private void uploadFailStatistics(String key, String param) {
		StudentStatisticsManager.onEvent("camera_component", key, param);
	}

	private void dismissLoadingDialog(String tips) {
		// An empty tip shows no toast; onHandleEvent uses this to close the dialog silently.
		if (!Utils.isStringEmpty(tips)) {
			YQZYToast.getCustomToast(tips).show();
		}
		if (mCustomLoadingProgressDialog != null && mCustomLoadingProgressDialog.isShowing()) {
			mCustomLoadingProgressDialog.dismiss();
		}

	}

	protected abstract void showFailedDailog(String reslutCode,
	                                         int errorResultCode);

	protected abstract void showCancelDialog();

	/**
	 * Starts from the generic upload-failed text and picks a more specific one for some codes.
	 * Each case logs a statistics event containing the code and text.
	 */
	private String getErrorMsgFormErrorCode(int statusCode, String resourceUrl) {

		String tip = getString(R.string.student_upload_photo_false);

		switch (statusCode) {

			case 1003:
				tip = getString(R.string.student_error_no_network);
				uploadFailStatistics(
					"network_not_connected",
					"error_message="
						+ statusCode + "_" + tip);
				showFailedDailog(resourceUrl, statusCode);
				break;
			// 4002 and 5004 (below) only set a message and log it; they do not open the failure
			// dialog.
			case 4002:
				tip = getString(R.string.student_error_no_sdcard);
				uploadFailStatistics("pic_submit_fail",
					"error_message=" + statusCode + "_"
						+ tip);
				break;
			case 5004:
				// For example, 5004 returns the file-not-found text, logs it under "file_missing"
				// as "error_message=5004_<text>", and opens no dialog.
				tip = getString(R.string.student_error_file_not_found_pic);
				uploadFailStatistics("file_missing",
					"error_message=" + statusCode
						+ "_" + tip);
				break;
			case 5007:
				tip = getString(R.string.student_error_network_connect);
				uploadFailStatistics(
					"network_anomaly",
					"error_message=" + statusCode
						+ "_" + tip);
				showFailedDailog(resourceUrl, statusCode);
				break;
			// Codes 3001–3004 keep the generic text but still open the failure dialog, like
			// unknown codes.
			case 3001:
			case 3002:
			case 3003:
			case 3004:
				uploadFailStatistics(
					"pic_submit_fail",
					"error_message=" + statusCode
						+ "_" + tip);
				showFailedDailog(resourceUrl, statusCode);
				break;
			default:
				uploadFailStatistics(
					"pic_submit_fail",
					"error_message=" + statusCode
						+ "_" + tip);
				showFailedDailog(resourceUrl, statusCode);
				break;
		}
		return tip;
	}

	@Override
	public void deleteImage(String url) {
		// Removes the first entry equal to url; a path listed twice keeps its other copy.
		mImageUrlList.remove(url);
		StudentStatisticsManager.onEvent("camera_component",
			"pic_del_confirm");
		updateImageUI();
	}

	@Override
	public void onHandleEvent(EventCenterManager.EventMessage msg) {
		// Only event 5000 is handled: the dialog is closed without a toast and the activity
		// finishes.
		if (msg.mEvent == 5000) {
			dismissLoadingDialog("");
			finish();
		}
	}

	protected abstract void reSetCurrentFailNum();

	@Override
	public void onCompressSuccess(String outFilePath) {
		addPhotoAfterTakeImg(outFilePath);
	}

	@Override
	public void onCompressFailed(String outFilePath, String errorMessage) {
		// Failure still adds outFilePath, so a photo appears even when compression failed.
		addPhotoAfterTakeImg(outFilePath);
	}

}
