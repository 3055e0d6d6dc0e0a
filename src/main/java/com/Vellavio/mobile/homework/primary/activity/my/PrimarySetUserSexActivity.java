/*
 * Shows a boy, girl and cancel choice and submits the chosen gender to the server. A tap on either
 * gender button sends the request straight away, while cancel or any touch that no child view
 * handles closes the screen. Both a success and an error close the screen and return the gender
 * under "gender", with RESULT_OK on success and RESULT_CANCELED on error.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.api.RegisterApiParameter;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.UserProfileResponse;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class PrimarySetUserSexActivity extends MyBaseActivity implements View.OnClickListener {
    private TextView boyButton;
    private TextView girlButton;
    private TextView cancelButton;
    private Dialog loadingDialog;
    /**
     * Kept in a field so that its own button listeners can dismiss it, and so that a dialog still
     * showing is closed before a new one is built.
     */
    private Dialog genderConfirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.primary_change_user_sex_activity);
	boyButton = (TextView) findViewById(R.id.primary_user_boy_gender);
	girlButton = (TextView) findViewById(R.id.primary_user_gril_gender);
	cancelButton = (TextView) findViewById(R.id.primary_cancel_choice_btn);
	boyButton.setOnClickListener(this);
	girlButton.setOnClickListener(this);
	cancelButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
	int itemId = v.getId();
	// Each gender button calls submitGender directly, with no confirmation step in between.
	if (itemId == R.id.primary_user_boy_gender) {
	    submitGender(UserInfoItem.GENDER_BOY);
	} else if (itemId == R.id.primary_user_gril_gender) {
	    submitGender(UserInfoItem.GENDER_GIRL);
	} else if (itemId == R.id.primary_cancel_choice_btn) {
	    finish();
	}
    }

    /**
     * Receives only the touches that no child view consumed, so tapping outside the buttons closes
     * the screen.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
	finish();
	return true;
    }

    private void showGenderConfirm(final String gender) {
	// Any value other than GENDER_BOY is shown as the female label.
	String genderText = Utils.isStringEquals(gender, UserInfoItem.GENDER_BOY) ? "'男'" : "'女'";
	if (null != genderConfirmDialog && genderConfirmDialog.isShowing()) {
	    genderConfirmDialog.dismiss();
	}
	genderConfirmDialog = PrimaryDialogFactory.createNormalAlertDialog(this, "提示", "性别设置后将无法修改,确认将性别设置为" + genderText + "?", new DialogFactory.ConfirmListener() {

	    @Override
	    public void onClick() {
		genderConfirmDialog.dismiss();
		submitGender(gender);
	    }
	}, new DialogFactory.ConfirmListener() {

	    @Override
	    public void onClick() {
		genderConfirmDialog.dismiss();
	    }
	}, false);
	genderConfirmDialog.show();
    }

    private void submitGender(final String gender) {
	if (null != loadingDialog && loadingDialog.isShowing()) {
	    loadingDialog.dismiss();
	}
	// A new loading dialog is created for each submission, after closing any earlier one that is
	// still showing.
	loadingDialog = PrimaryDialogFactory.createLoadingDialog(this, "正在提交...");
	loadingDialog.show();
	// Only the third argument carries a value, so this request changes just the gender.
	RegisterApiParameter request = new RegisterApiParameter("", "", gender, "");
	RequestDispatcher.dispatchRequest(request, new ApiRequestListener() {

	    @Override
	    public void onSuccess(ApiResponseData response) {
		if (isFinishing()) {
		    return;
		}
		loadingDialog.dismiss();
		// A response of any other type removes the loading dialog but leaves the screen open with
		// no result set.
		if (response instanceof UserProfileResponse) {
		    YQZYToast.getCustomToast("修改性别成功。").show();
		    Intent intent = new Intent();
		    intent.putExtra("gender", gender);
		    setResult(RESULT_OK, intent);
		    finish();
		    StudentStatisticsManager.onEventInfo("m_zg1K64aE", "sex_set_change_success");
		}
	    }

	    @Override
	    public void onError(int errorCode, String errorMsg) {
		if (isFinishing()) {
		    return;
		}
		loadingDialog.dismiss();
		YQZYToast.getCustomToast(errorMsg).show();

		// Errors also close the screen, returning RESULT_CANCELED together with the attempted
		// gender so the caller can tell the outcome.
		Intent intent = new Intent();
		intent.putExtra("gender", gender);
		setResult(RESULT_CANCELED, intent);
		finish();
	    }
	});
    }
}
