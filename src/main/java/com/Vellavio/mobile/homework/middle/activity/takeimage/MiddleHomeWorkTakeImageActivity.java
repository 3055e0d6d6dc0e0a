/*
 * Middle-school screen for adding homework photos, built on HomeWorkTakeImageActivity. onCreate
 * inflates its own layout, then initView binds the grid, submit button and action buttons into the
 * inherited fields before the base class finishes setup. Clicks go to cancelUpload or uploadImage.
 * The take and choose buttons open the camera or gallery through the YQPictureClipManager
 * singleton only while fewer than mImageMaxCount images are held; otherwise a toast shows the
 * limit. Request failures and the failure-count reset go to the NetworkErrorDialogManager
 * singleton.
 */
package com.Vellavio.mobile.homework.middle.activity.takeimage;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.takeimage.HomeWorkTakeImageActivity;
import com.Vellavio.mobile.homework.library.takeimage.YQPictureClipManager;
import com.Vellavio.mobile.homework.library.view.ToastView;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.view.CommonDialogs;
import com.Vellavio.mobile.homework.middle.view.MiddleAlertDialog;
import com.Vellavio.mobile.homework.primary.util.NetworkErrorDialogManager;
import com.sybelio.event.EventBus;
import com.sybelio.library.dialog.listener.DialogButtonListener;

public class MiddleHomeWorkTakeImageActivity extends HomeWorkTakeImageActivity {
	/**
	 * Kept in a field so the cancel button's listener, created inside showCancelDialog, can reach
	 * and dismiss the same dialog.
	 */
	private MiddleAlertDialog quitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, because every findViewById there searches this layout.
		setContentView(R.layout.middle_activity_homework_take_image);
		initView();
	}

	@Override
	protected void initView() {
		mgvImageList = (GridView) findViewById(R.id.middle_takeimage_hlv_image_list);
		mbtnSubmit = (TextView) findViewById(R.id.middle_takeimage_btn_ok);
		findViewById(R.id.middle_takeimage_btn_take_photo)
				.setOnClickListener(this);
		findViewById(R.id.middle_takeimage_btn_choose_photo)
				.setOnClickListener(this);
		findViewById(R.id.middle_takeimage_btn_quit).setOnClickListener(this);
		mbtnSubmit.setOnClickListener(this);
		// mgvImageList and mbtnSubmit are assigned before super.initView() runs, so moving the
		// call up would hand it unset fields.
		super.initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from EventBus listeners for event id 5000 once it is destroyed.
		EventBus.removeEventListener(5000, this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.middle_takeimage_btn_quit) {
			cancelUpload();
		} else if (id == R.id.middle_takeimage_btn_ok) {
			uploadImage();
		} else {
			// 先判断拍照最大张数是否已经超过了提示不超过张数的提示
			if (mImageUrlList.size() < mImageMaxCount) {
				// Reached only below the limit. With mImageMaxCount 9, a click at 8 images logs
				// this event and opens a picker, while at 9 images only the toast in the else
				// branch appears.
				StudentStatisticsManager.onEvent("camera_component", "pic_add_begin");
				if (id == R.id.middle_takeimage_btn_take_photo) {
					YQPictureClipManager.getInstance().openCamera(this);
				} else if (id == R.id.middle_takeimage_btn_choose_photo) {
					YQPictureClipManager.getInstance().openCategory(this);
				}

			} else {
				ToastView.makeText(
						getString(R.string.student_camera_count_tip_text, mImageMaxCount))
						.show();
			}
		}
	}

	@Override
	protected void showCancelDialog() {
		// A new dialog is built on each call and replaces the field. Confirm finishes the activity
		// and cancel dismisses the dialog, which is not cancelable.
		quitDialog = CommonDialogs.createAlertDialog(
				this,
				"",
				getString(R.string.student_cancle_dialog_text),
				new DialogButtonListener() {

					@Override
					public void onClick() {
						finish();
					}

				}, new DialogButtonListener() {

					@Override
					public void onClick() {
						quitDialog.dismiss();
					}

				}, false, getString(R.string.student_ok_btn_text),
				getString(R.string.student_cancel_btn_text));
		// The freshly built dialog is not yet showing, so this shows it right away.
		if (!quitDialog.isShowing()) {
			quitDialog.show();
		}

	}

	@Override
	protected void showFailedDailog(String alertTitle, int errorType) {
		// Handing the dialog to the shared manager means this activity keeps no failure state of
		// its own.
		NetworkErrorDialogManager.getInstance().handleRequestError(this, alertTitle, errorType);
	}

	@Override
	protected void reSetCurrentFailNum() {
		NetworkErrorDialogManager.getInstance().resetFailureCount();
	}
}
