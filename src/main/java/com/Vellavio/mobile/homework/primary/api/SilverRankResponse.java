/*
 * Turns a silver ranking response into a map from display key to ranking entry, returning null for
 * a string that Utils.isStrValid rejects and setting error code 0 after a parse, or 2002 when
 * org.json cannot read the body. Entries come from the silver_rank array in order, and each gets a
 * rank number equal to its position plus one. The entry whose student id matches the local user
 * goes under key 0 and the entries after it move down one key, so the keys run from 0 without a
 * gap when the user is ranked, and from 1 when the user is not.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.primary.bean.TuHaoBodyItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SilverRankResponse extends BaseApiResponse {
	private Map<Integer, TuHaoBodyItem> silverRank;

	public SilverRankResponse() {
		super();
		this.silverRank = new HashMap<Integer, TuHaoBodyItem>();
	}

	public static SilverRankResponse parseRawData(String rawData) {

		if (!Utils.isStrValid(rawData)) {
			return null;
		}

		SilverRankResponse silverRankResponse = new SilverRankResponse();
		try {
			// 取出本地用户id
			UserInfoItem userItem = UserInfoData.getInstance().queryLocalUserItem();
			String localUserId = "";
			if (userItem != null) {
				localUserId = "" + userItem.getUser_id();
			}

			JSONObject jsonObject = new JSONObject(rawData);

			// The map is built separately and stored only on success, so a failed parse leaves the
			// empty map from the constructor.
			Map<Integer, TuHaoBodyItem> tuhaoRankMap = new HashMap<Integer, TuHaoBodyItem>();
			JSONArray tuhaArray = jsonObject.optJSONArray("silver_rank");
			// 假如id=0，则为本地用户id，否则按顺序生成id，（为确保0是本地用户，故id从1开始）
			int id = -1;
			for (int index = 0; index < tuhaArray.length(); index++) {
				TuHaoBodyItem bodyItem = GsonUtils.getGsson().fromJson(
						tuhaArray.optJSONObject(index).toString(), TuHaoBodyItem.class);
				// The rank number follows the array position, not the map key: a local user at
				// index 1 keeps rank 2 while it sits under key 0.
				bodyItem.setRankNum(index + 1);
				if (Utils.isStringEquals(localUserId, bodyItem.getStudentId())) {
					tuhaoRankMap.put(0, bodyItem);
					// If two entries match the local user, the later one overwrites key 0 and the
					// earlier one drops out of the map.
					id = index;
				} else {
					// Example with four entries and the local user at index 1: index 0 goes to key
					// 1, index 1 to key 0 with id set to 1, then index 2 to key 2 and index 3 to
					// key 3, which fills the gap the user left.
					if (id == -1) {
						tuhaoRankMap.put(index + 1, bodyItem);
					} else {
						id = id + 1;
						tuhaoRankMap.put(id, bodyItem);
					}
				}
			}

			silverRankResponse.setSilverRank(tuhaoRankMap);
			silverRankResponse.setErrorCode(0);
		} catch (JSONException e) {
			silverRankResponse.setErrorCode(2002);
			e.printStackTrace();
		}

		return silverRankResponse;

	}

	public Map<Integer, TuHaoBodyItem> getSilverRank() {
		return silverRank;
	}

	public void setSilverRank(Map<Integer, TuHaoBodyItem> silverRank) {
		this.silverRank = silverRank;
	}

}
