/*
 * Turns a response body that lists text-listening units into a response holding those units in
 * array order. parseRawData returns null for a string that Utils.isStrValid rejects, sets error
 * code 0 after a successful parse, and sets 2002 when org.json cannot read the body. parseRawData
 * never leaves the list null: it starts empty in the constructor and is only replaced by a fully
 * built list.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.TextListenUnit;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TextListenResponse extends BaseApiResponse {
	private List<TextListenUnit> textListenUnits;

	public TextListenResponse() {
		super();
		this.textListenUnits = new ArrayList<TextListenUnit>();
	}

	public static TextListenResponse parseRawData(String rawData) {

		if (!Utils.isStrValid(rawData)) {
			return null;
		}

		TextListenResponse textListenResponse = new TextListenResponse();
		try {
			JSONObject jsonObject = new JSONObject(rawData);

			JSONArray textArray = jsonObject.optJSONArray("content_list");
			List<TextListenUnit> textListenUnits = new ArrayList<TextListenUnit>();
			// A missing or non-array content_list yields an empty list, still with error code 0.
			if (textArray != null) {
				for (int index = 0; index < textArray.length(); index++) {
					// Each element is turned back into JSON text and parsed by the shared Gson
					// instance into one TextListenUnit.
					textListenUnits
							.add(GsonUtils.getGsson().fromJson(textArray.optString(index),
									TextListenUnit.class));
				}
			}

			textListenResponse.setTextListenUnits(textListenUnits);
			textListenResponse.setErrorCode(0);
		} catch (JSONException e) {
			textListenResponse.setErrorCode(2002);
			e.printStackTrace();
		}

		return textListenResponse;

	}

	public List<TextListenUnit> getTextListenUnits() {
		return textListenUnits;
	}

	public void setTextListenUnits(List<TextListenUnit> textListenUnits) {
		this.textListenUnits = textListenUnits;
	}

}
