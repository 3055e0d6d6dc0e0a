package com.Vellavio.mobile.homework.middle.activity.takeimage;

import com.Vellavio.mobile.homework.library.takeimage.StudentGetImageActivity;
import com.Vellavio.mobile.homework.primary.util.NetworkErrorDialogManager;

/**
 * Hands the failure dialog and the reset of its failure count to the NetworkErrorDialogManager
 * singleton instead of handling them here.
 */
public class MiddleGetImageByHtmlActivity extends StudentGetImageActivity {

	@Override
	public void reSetCurrentFailNum() {
		NetworkErrorDialogManager.getInstance().resetFailureCount();
	}
	
	@Override
	public void showFailedDailog(String alertTitle, int errorType) {
		NetworkErrorDialogManager.getInstance().handleRequestError(MiddleGetImageByHtmlActivity.this, alertTitle, errorType);
	}
}
