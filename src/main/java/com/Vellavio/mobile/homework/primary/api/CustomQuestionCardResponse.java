/*
 * Parses a reply whose card sits under the questionCard key into a CustomQuestionCard. It sets
 * error code 0 on success and 2002 when parsing throws.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.CustomQuestionCard;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import org.json.JSONObject;

public class CustomQuestionCardResponse extends BaseApiResponse {
	private CustomQuestionCard questionCard;

	public void setQuestionCard(CustomQuestionCard questionCard) {
		this.questionCard = questionCard;
	}

	public CustomQuestionCard getQuestionCard() {
		return questionCard;
	}

	public static CustomQuestionCardResponse parseRawData(String rawData) {
		if (!Utils.isStrValid(rawData)) {
			return null;
		}
		CustomQuestionCardResponse response = new CustomQuestionCardResponse();

		try {
			JSONObject obj = new JSONObject(rawData);
			// For a nested object, optString returns its JSON text, which Gson then maps. A
			// missing key gives an empty string, for which Gson returns null, so the card can be
			// null even with error code 0.
			String questionCardStr = obj.optString("questionCard");
			CustomQuestionCard questionCard = GsonUtils.getGsson().fromJson(questionCardStr, CustomQuestionCard.class);
			response.setQuestionCard(questionCard);
			response.setErrorCode(0);
		} catch (Exception e) {
			e.printStackTrace();
			response.setErrorCode(2002);
		}

		return response;
	}
}
