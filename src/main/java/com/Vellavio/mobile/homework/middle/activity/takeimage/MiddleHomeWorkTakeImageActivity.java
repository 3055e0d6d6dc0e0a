package com.Vellavio.mobile.homework.middle.activity.takeimage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.photo.PhotoHelper;
import com.Vellavio.mobile.homework.library.statistics.StatisticsLogger;
import com.Vellavio.mobile.homework.library.takeimage.HomeWorkTakeImageActivity;
import com.Vellavio.mobile.homework.library.view.ToastView;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.manager.ImageCaptureManager;
import com.Vellavio.mobile.homework.middle.view.CommonDialogs;
import com.Vellavio.mobile.homework.middle.view.MiddleAlertDialog;
import com.sybelio.event.EventBus;
import com.sybelio.library.dialog.listener.DialogClickListener;
import com.sybelio.library.views.HorizontalListView;

public class MiddleHomeWorkTakeImageActivity extends HomeWorkTakeImageActivity {
	private MiddleAlertDialog quitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.middle_activity_homework_take_image);
		initViews();
	}

	@Override
	protected void initViews() {
		imageListView = (HorizontalListView) findViewById(R.id.middle_takeimage_hlv_image_list);
		okButton = (TextView) findViewById(R.id.middle_takeimage_btn_ok);
		findViewById(R.id.middle_takeimage_btn_take_photo)
				.setOnClickListener(this);
		findViewById(R.id.middle_takeimage_btn_choose_photo)
				.setOnClickListener(this);
		findViewById(R.id.middle_takeimage_btn_quit).setOnClickListener(this);
		okButton.setOnClickListener(this);
		// imageListView and okButton are assigned before super.initViews() runs, so moving the
		// call up would hand it unset fields.
		super.initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters this activity from event 5000 so no further 5000 events reach it once
		// destroyed.
		EventBus.removeEventListener(5000, this);
	}

	/**
	 * Quit and OK always act. The photo buttons act only while fewer than maxImageCount images are
	 * held; at the limit a toast shows the limit instead. With maxImageCount 0, no photo can be
	 * added.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.middle_takeimage_btn_quit) {
			quit();
		} else if (id == R.id.middle_takeimage_btn_ok) {
			submitImages();
		} else {
			// 先判断拍照最大张数是否已经超过了提示不超过张数的提示
			if (imageList.size() < maxImageCount) {
				// Logged for both photo buttons, before checking which one was tapped.
				StatisticsLogger.log("camera_component", "pic_add_begin");
				if (id == R.id.middle_takeimage_btn_take_photo) {
					PhotoHelper.getInstance().takePhoto(this);
				} else if (id == R.id.middle_takeimage_btn_choose_photo) {
					PhotoHelper.getInstance().choosePhoto(this);
				}

			} else {
				ToastView.makeText(
						getString(R.string.student_camera_count_tip_text, maxImageCount))
						.show();
			}
		}
	}

	@Override
	protected void showQuitDialog() {
		// The cancel listener reads the quitDialog field when clicked, not when built, so the
		// assignment here is in place before it can run. Confirm finishes the activity; cancel
		// only dismisses the dialog.
		quitDialog = CommonDialogs.createAlertDialog(
				this,
				"",
				getString(R.string.student_cancle_dialog_text),
				new DialogClickListener() {

					@Override
					public void onClick() {
						finish();
					}

				}, new DialogClickListener() {

					@Override
					public void onClick() {
						quitDialog.dismiss();
					}

				}, false, getString(R.string.student_ok_btn_text),
				getString(R.string.student_cancel_btn_text));
		if (!quitDialog.isShowing()) {
			quitDialog.show();
		}

	}

	@Override
	protected void startTakeImage(String type, int maxImageCount) {
		ImageCaptureManager.getInstance().startTakeImage(this, type, maxImageCount);
	}

	@Override
	protected void finishTakeImage() {
		ImageCaptureManager.getInstance().finishTakeImage();
	}
}
