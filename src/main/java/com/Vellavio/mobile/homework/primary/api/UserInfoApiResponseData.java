/*
 * Deserializes a raw user info reply into a UserInfoItem with Gson and keeps the raw text on that
 * item.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class UserInfoApiResponseData extends BaseApiResponse {
	private static YrLogger logger = new YrLogger("UserInfoApiResponseData");

	public static UserInfoApiResponseData parseRawData(String res_data) {
		// The raw reply is logged before the blank check, so even rejected input is logged.
		logger.i(res_data);
		if (!Utils.isStrValid(res_data)) {
			return null;
		}
		UserInfoApiResponseData userInfoApiResponseData = new UserInfoApiResponseData();
		try {
			UserInfoItem userInfoItem = GsonUtils.getGsson().fromJson(res_data,
					UserInfoItem.class);

			userInfoItem.setRawData(res_data);
			userInfoApiResponseData.setUserInfoItem(userInfoItem);
			userInfoApiResponseData.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			userInfoApiResponseData.setErrorCode(2002);
		}
		return userInfoApiResponseData;
	}

	private UserInfoItem userInfoItem;

	private int cachedIndex = -1;

	public UserInfoItem getUserInfoItem() {
		return userInfoItem;
	}

	public void setUserInfoItem(UserInfoItem userInfoItem) {
		this.userInfoItem = userInfoItem;
	}
}
