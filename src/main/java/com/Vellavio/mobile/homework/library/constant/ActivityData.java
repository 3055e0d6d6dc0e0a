/*
 * Integer codes for activity requests and results, kept in two ranges, 110 to 111 and 10100 to
 * 10102, plus a result code of 1000.
 */
package com.Vellavio.mobile.homework.library.constant;

public class ActivityData {
	// Intent code 请不要写重复的code哈
	public static final int ACTIVITY_HW_PHOTO_REQUEST_CODE = 110;
	public static final int ACTIVITY_FROM_CROP_PIC = 111;

	/**
	 * Request codes in this block follow one another, so a new one can take the next free number.
	 */
	public static final int CAMERA_ACTIVITY_REQUEST_CODE = 10100;
	public static final int CATEGORY_ACTIVITY_REQUEST_CODE = 10101;
	public static final int CROP_ACTIVITY_REQUEST_CODE = 10102;
	
	public static final int CROP_CANCEL_RESULT_CODE = 1000;

}
