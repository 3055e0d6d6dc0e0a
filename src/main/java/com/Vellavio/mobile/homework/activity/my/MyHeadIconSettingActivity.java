/*
 * Lets the user replace their avatar. A button tap starts the camera or the album through the
 * shared PhotoPickHelper singleton, and onActivityResult passes the chosen image on to a crop
 * step. When the crop returns, the cropped file is Base64-encoded and uploaded. The helper
 * remembers the photo and crop paths between these screens, so each result step reads back what
 * the previous step stored. A loading dialog covers the upload, and a successful upload closes the
 * screen.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.library.helper.PhotoPickHelper;
import com.Vellavio.mobile.homework.primary.api.RegisterApiParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Base64Utils;
import com.sybelio.utils.StringUtils;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.Logger;

public class MyHeadIconSettingActivity extends MyBaseActivity implements
		View.OnClickListener {

	private Logger logger = new Logger("MyHeadIconSettingActivity");
	String photoPath;
	Dialog loadingDialog;
	private int screenWidth;
	private int pickType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myheadicon_setting_activity);
		initViews();
	}

	private void initViews() {
		// screenWidth is read once here and passed to every crop request in onActivityResult, so
		// it must be set before any result can arrive.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		this.findViewById(R.id.btn_taking_picture).setOnClickListener(this);
		this.findViewById(R.id.btn_sele_picture_from_book)
				.setOnClickListener(this);
		this.findViewById(R.id.btn_quit).setOnClickListener(this);
		// Built once and reused by uploadHeadIcon, which shows it before the request and dismisses
		// it in both callbacks.
		loadingDialog = PrimaryDialogFactory
				.createLoadingDialog(MyHeadIconSettingActivity.this, "");
	}

	/**
	 * Writes nothing to outState, so this screen keeps no saved state across recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(MyHeadIconSettingActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(MyHeadIconSettingActivity.this);
	}

	/**
	 * Activity.onTouchEvent only receives touches that no child view consumed, so a tap outside
	 * the buttons closes the screen.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_quit:
			finish();
			break;
		case R.id.btn_taking_picture:
			PhotoPickHelper.getInstance().takePhoto(this);
			pickType = 1;
			break;
		case R.id.btn_sele_picture_from_book:
			PhotoPickHelper.getInstance().pickFromAlbum(this);
			pickType = 2;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results match no branch and are ignored.
		if (resultCode == RESULT_OK) {
			// 101: picked from album
			if (requestCode == 101) {
				// The album result carries a Uri, which is turned into a file path before
				// cropping; a null intent skips the crop.
				if (data != null) {
					PhotoPickHelper.getInstance().cropPhoto(
							MyHeadIconSettingActivity.this, StringUtils.getPathFromUri(this, data.getData()),
							screenWidth);
				}
			// 100: taken with the camera
			} else if (requestCode == 100) {
				// The camera gives no data here, so the path comes from the helper, which recorded
				// it when takePhoto ran.
				PhotoPickHelper.getInstance().cropPhoto(
						MyHeadIconSettingActivity.this,
						PhotoPickHelper.getInstance().getPhotoPath(),
						screenWidth);
			// 102: cropping finished
			} else if (requestCode == 102) {
				photoPath = PhotoPickHelper.getInstance().getCropPath();
				try {
					// If reading or encoding the crop file throws, the exception is printed and no
					// upload is made.
					String data64 = Base64Utils.encodeFile(photoPath);
					uploadHeadIcon(data64);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Sends the Base64 image as the fourth argument of RegisterApiParameter. Failure shows an
	 * error toast and leaves the screen open; success shows a confirmation toast and finishes.
	 */
	private void uploadHeadIcon(String data64) {
		loadingDialog.show();
		logger.error("" + data64);
		RequestDispatcher.dispatchRequest(new RegisterApiParameter("", "", "", data64),
				new ApiRequestListener() {

					@Override
					public void onError(int errorCode, String message) {
						ToastUtil.makeText(
								MyHeadIconSettingActivity.this.getResources()
										.getString(R.string.register_error))
								.show();
						loadingDialog.dismiss();
					}

					@Override
					public void onSuccess(ApiResponseData result) {
						ToastUtil.makeText(
								MyHeadIconSettingActivity.this.getResources()
										.getString(R.string.submit_ok)).show();
						loadingDialog.dismiss();
						finish();
					}
				});

	}
}
