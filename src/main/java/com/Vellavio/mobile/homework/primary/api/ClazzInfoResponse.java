/*
 * Turns a reply whose whole JSON body describes one class into a response holding a ClazzListItem.
 * The registry uses it for API_REQ_STUDENT_CLAZZ_CHECK_CLASSINFO.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.ClazzListItem;
import com.google.gson.Gson;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class ClazzInfoResponse extends BaseApiResponse {

	private ClazzListItem clazzItem;

	/**
	 * Returns null when Utils.isStrValid rejects the input. Otherwise Gson maps the entire string
	 * and sets error code 0. With no try block, malformed JSON throws out of this method.
	 */
	public static ClazzInfoResponse parseRawData(String jsonStr) {
		if (!Utils.isStrValid(jsonStr)) {
			return null;
		}
		ClazzInfoResponse clazzInfoResponse = new ClazzInfoResponse();
		Gson gson = GsonUtils.getGsson();
		ClazzListItem item = gson.fromJson(jsonStr, ClazzListItem.class);
		clazzInfoResponse.setClazzItem(item);
		clazzInfoResponse.setErrorCode(0);
		return clazzInfoResponse;
	}

	public ClazzListItem getClazzItem() {
		return clazzItem;
	}

	public void setClazzItem(ClazzListItem clazzItem) {
		this.clazzItem = clazzItem;
	}
}
