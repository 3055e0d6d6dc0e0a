/*
 * Pulls the "unread_remind" member from the reply and, when it is non-empty, maps its text to a
 * RedDotItem with Gson. Input rejected by Utils.isStrValid returns null. A missing member leaves
 * redDotItem null but still sets code 0.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.RedDotItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UnreadRemindResponse extends BaseApiResponse {

	private RedDotItem redDotItem;

	public static UnreadRemindResponse parseRawData(String data) {
		if (!Utils.isStrValid(data)) {
			return null;
		}
		UnreadRemindResponse response = new UnreadRemindResponse();
		try {
			JSONObject jsonObject = new JSONObject(data);
			String redDotJson = jsonObject.optString("unread_remind");
			if(!Utils.isStringEmpty(redDotJson)) {
				response.setRedDotItem(GsonUtils.getGsson().fromJson(redDotJson,RedDotItem.class));
			}
			response.setErrorCode(0);

		} catch (JSONException e) {
			// Covers only outer JSON errors; anything else thrown by the Gson mapping propagates
			// to the caller.
			response.setErrorCode(2002);
			e.printStackTrace();
		}
		return response;
	}

	public void setRedDotItem(RedDotItem redDotItem) {
		this.redDotItem = redDotItem;
	}

	public RedDotItem getRedDotItem() {
		return redDotItem;
	}
}
