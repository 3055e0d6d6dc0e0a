/*
 * Relative server page paths, each starting with a slash, to be joined to a host.
 */
package com.Vellavio.mobile.homework.library.constant;

public class StudentStaticUrlData {

	public static final String PATH_POST_GET_EVALUATE_URL = "/redirector/onlinecsm/evaluate.vpage";
	/** 客服Url */
	public static final String CUSTOMER_SERVICE_URL = "/redirector/onlinecsm.vpage";

}
