/*
 * Deserializes a raw reply into a SelfLoadUrlItem with Gson; blank input gives null.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.SelfLoadUrlItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class SelfLoadUrlResponse extends BaseApiResponse {

	public static SelfLoadUrlResponse parseRawData(String res_data) {
		if (!Utils.isStrValid(res_data)) {
			return null;
		}
		SelfLoadUrlResponse selfLoadUrlResponse = new SelfLoadUrlResponse();
		// There is no try block here, so any exception Gson throws reaches the caller; the error
		// code is set to 0 only after parsing returns.
		SelfLoadUrlItem selfLoadUrlItem = GsonUtils.getGsson().fromJson(res_data,
				SelfLoadUrlItem.class);
				
		selfLoadUrlResponse.setSelfLoadUrlItem(selfLoadUrlItem);
		selfLoadUrlResponse.setErrorCode(0);
		return selfLoadUrlResponse;
	}

	private SelfLoadUrlItem selfLoadUrlItem;

	public SelfLoadUrlItem getSelfLoadUrlItem() {
		return selfLoadUrlItem;
	}

	public void setSelfLoadUrlItem(SelfLoadUrlItem selfLoadUrlItem) {
		this.selfLoadUrlItem = selfLoadUrlItem;
	}

}
