/*
 * Turns a feedback-type response body into a response object that holds an H5 link, an image
 * domain and a list of feedback items. parseRawData returns null for a string that
 * Utils.isStrValid rejects; otherwise it returns an object whose error code is 0 after a parse, or
 * 2002 when org.json cannot read the body. Each entry of the subtype_list array is handed to the
 * shared Gson instance to build one FeedBackItem, and the getters then expose the stored fields.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.primary.bean.FeedBackItem;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackTypeResponse extends BaseApiResponse {
	private static YrLogger logger = new YrLogger("UseFeedBackTypeGetApiResponseData");

	private ArrayList<FeedBackItem> feedBackItems;
	private String h5Link;
	private String imgDomain;// 图片域名

	public static FeedBackTypeResponse parseRawData(String json) {
		// The raw body is logged before the validity check, so empty or rejected input is logged
		// too.
		logger.i(json);
		if (!Utils.isStrValid(json)) {
			return null;
		}

		FeedBackTypeResponse data = new FeedBackTypeResponse();
		try {
			JSONObject jsonObject = new JSONObject(json);

			// optString yields an empty string, not null, when h5_link or img_domain is absent.
			data.setH5Link(jsonObject.optString("h5_link"));
			data.setImgDomain(jsonObject.optString("img_domain"));
			JSONArray itemArray = jsonObject.optJSONArray("subtype_list");
			ArrayList<FeedBackItem> items = new ArrayList<FeedBackItem>();
			// A missing or non-array subtype_list leaves the list empty rather than null, and the
			// error code is still 0.
			if (itemArray != null) {
				for (int index = 0; index < itemArray.length(); index++) {
					// Each element is turned back into its JSON text by optString and then parsed
					// by Gson, so the items keep the array order.
					FeedBackItem itemInfo = GsonUtils.getGsson().fromJson(
							itemArray.optString(index), FeedBackItem.class);
					items.add(itemInfo);
				}
			}

			data.setFeedBackItems(items);
			data.setErrorCode(0);
		} catch (JSONException e) {
			// Only the JSONObject constructor can throw here, so on failure nothing has been set
			// and all three getters return null alongside error code 2002.
			data.setErrorCode(2002);
			e.printStackTrace();
		}
		return data;
	}

	public ArrayList<FeedBackItem> getFeedBackItems() {
		return feedBackItems;
	}

	public void setFeedBackItems(ArrayList<FeedBackItem> feedBackItems) {
		this.feedBackItems = feedBackItems;
	}

	public String getH5Link() {
		return h5Link;
	}

	public void setH5Link(String h5Link) {
		this.h5Link = h5Link;
	}

	public String getImgDomain() {
		return imgDomain;
	}

	public void setImgDomain(String imgDomain) {
		this.imgDomain = imgDomain;
	}

}
