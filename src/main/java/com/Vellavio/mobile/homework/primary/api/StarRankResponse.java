/*
 * Parses a star ranking reply: reads hasReward and buttonText, builds a map from integralRank with
 * the local user at key 0 and the others renumbered to close the gap, then gives that entry
 * myRank. Blank input gives null; malformed JSON gives error code 2002.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.primary.bean.StarBodyItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取星星排行榜接口
 *
 * 
 */
public class StarRankResponse extends BaseApiResponse {
    public static StarRankResponse parseRawData(String res_data) {
        if (!Utils.isStrValid(res_data)) {
            return null;
        }

        StarRankResponse response = new StarRankResponse();
        try {
            // Entries are matched on userId against this local id as a string; with no stored
            // user, studentId stays empty.
            UserInfoItem userInfoItem = UserInfoData.getInstance().queryLocalUserItem();
            String studentId = "";
            if (userInfoItem != null) {
                studentId = userInfoItem.getUser_id() + "";
            }

            JSONObject jsonObject = new JSONObject(res_data);
            // optBoolean and optString fall back to false and an empty string when the keys are
            // missing.
            boolean hasReward = jsonObject.optBoolean("hasReward");
            String buttonText = jsonObject.optString("buttonText");
            response.setHasReward(hasReward);
            response.setButtonText(buttonText);
            int index = -1;
            Map<Integer, StarBodyItem> starRankMap = new HashMap<Integer, StarBodyItem>();
            JSONArray jsonArray = jsonObject.optJSONArray("integralRank");
            // A missing integralRank array leaves the map empty instead of failing.
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    StarBodyItem starBodyItem = GsonUtils.getGsson().fromJson(obj.toString(), StarBodyItem.class);
                    // rankNum is always the array position plus one, e.g. the third entry gets 3,
                    // regardless of its map key.
                    starBodyItem.setRankNum(i + 1);
                    if (Utils.isStringEquals(studentId, starBodyItem.getUserId())) {
                        starRankMap.put(0, starBodyItem);
                        index = i;
                    } else {
                        // Example with [A, me, B]: A takes key 1, me takes key 0 and sets index to
                        // 1, and B takes key 2; without the user, keys run 1 to n.
                        if (index == -1) {
                            starRankMap.put(i + 1, starBodyItem);
                        } else {
                            starRankMap.put(index + 1, starBodyItem);
                            index++;
                        }
                    }
                }
            }
            // myRank defaults to 0 when absent and is applied through setRank, apart from rankNum,
            // only when the user was found.
            int myRank = jsonObject.optInt("myRank");
            StarBodyItem currentStar = starRankMap.get(0);
            if (currentStar != null) {
                currentStar.setRank(myRank);
            }
            response.setStarRankMap(starRankMap);
            response.setErrorCode(0);
        } catch (JSONException e) {
            response.setErrorCode(2002);
            e.printStackTrace();
        }

        return response;
    }

    private Map<Integer, StarBodyItem> starRankMap = new HashMap<Integer, StarBodyItem>();
    private boolean hasReward;
    private String buttonText;

    public Map<Integer, StarBodyItem> getStarRankMap() {
        return starRankMap;
    }

    public void setStarRankMap(Map<Integer, StarBodyItem> starRankMap) {
        this.starRankMap = starRankMap;
    }

    public void setHasReward(boolean hasReward) {
        this.hasReward = hasReward;
    }

    public boolean getHasReward() {
        return hasReward;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }
}
