/*
 * Final class that holds integer error-code constants to compare with response codes.
 */
package com.Vellavio.mobile.homework.library.util;

public final class ErrorCodes {
	/**
	 * 作业已经提交
	 */
	public static final int API_HOMEWORK_HAS_SUBMIT = 300;
}
