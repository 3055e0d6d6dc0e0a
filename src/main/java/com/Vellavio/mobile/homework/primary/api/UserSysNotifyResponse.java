/*
 * Wraps system notification data, parsed by UserSysNotifyData's own parseRawData, in a response
 * object.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.UserSysNotifyData;
import com.sybelio.utils.Utils;

public class UserSysNotifyResponse extends BaseApiResponse {
	
	/**
	 * Starts as an empty object, so the getter does not return null unless the setter stores null.
	 */
	private UserSysNotifyData sysNotifyData = new UserSysNotifyData();
	
	public UserSysNotifyResponse() {
		
	}
	
	public static UserSysNotifyResponse parseRawData(final String rawData) {
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		UserSysNotifyResponse response = new UserSysNotifyResponse();
		try {
			UserSysNotifyData data = new UserSysNotifyData();
			// The result of the instance's parseRawData replaces the default object; if it throws,
			// the default empty data stays and error code 2002 is set.
			response.setSysNotifyData(data.parseRawData(rawData));
			response.setErrorCode(0);
		} catch (Exception e) {
			response.setErrorCode(2002);
		}

		return response;
	}

	public UserSysNotifyData getSysNotifyData() {
		return sysNotifyData;
	}

	public void setSysNotifyData(UserSysNotifyData sysNotifyData) {
		this.sysNotifyData = sysNotifyData;
	}

}
