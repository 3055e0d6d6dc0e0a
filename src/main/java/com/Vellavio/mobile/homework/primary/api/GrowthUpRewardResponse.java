/*
 * Pulls the "growth_up_reward" member out of the reply and, if it is non-empty, maps its text to a
 * RedDotItem via Gson. Invalid input returns null. A missing member leaves the reward null with
 * error code 0.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.RedDotItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GrowthUpRewardResponse extends BaseApiResponse {

	private RedDotItem growthUpReward;

	public static GrowthUpRewardResponse parseRawData(String data) {
		if (!Utils.isStrValid(data)) {
			return null;
		}
		GrowthUpRewardResponse response = new GrowthUpRewardResponse();
		try {
			JSONObject jsonObject = new JSONObject(data);
			String redDotJson = jsonObject.optString("growth_up_reward");
			if(!Utils.isStringEmpty(redDotJson)) {
				response.setGrowthUpReward(GsonUtils.getGsson().fromJson(redDotJson, RedDotItem.class));
			}
			response.setErrorCode(0);

		} catch (JSONException e) {
			// Set only when the outer JSON cannot be read; anything thrown by the member mapping
			// isn't caught here and reaches the caller.
			response.setErrorCode(2002);
			e.printStackTrace();
		}
		return response;
	}

	public void setGrowthUpReward(RedDotItem growthUpReward) {
		this.growthUpReward = growthUpReward;
	}

	public RedDotItem getGrowthUpReward() {
		return growthUpReward;
	}
}
