package com.Vellavio.mobile.homework.middle.activity.takeimage;

import com.Vellavio.mobile.homework.library.takeimage.StudentGetImageActivity;
import com.Vellavio.mobile.homework.middle.manager.ImageCaptureManager;

/**
 * Hands the start and finish of image capture to the ImageCaptureManager singleton instead of
 * handling them here.
 */
public class MiddleGetImageByHtmlActivity extends StudentGetImageActivity {

	@Override
	public void finishTakeImage() {
		ImageCaptureManager.getInstance().finishTakeImage();  
	}
	
	@Override
	public void startTakeImage(String type, int maxImageCount) { 
		ImageCaptureManager.getInstance().startTakeImage(MiddleGetImageByHtmlActivity.this, type, maxImageCount);
	}
}
