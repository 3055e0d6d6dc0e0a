/*
 * Builds an SM ranking map from the sm_rank array, putting the locally stored student at key 0 and
 * renumbering the rest to close the gap. Blank input gives null; malformed JSON gives error code
 * 2002.
 */
package com.Vellavio.mobile.homework.primary.api;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.primary.bean.SmBodyItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取sm排行榜，当前学生放在key 0，排在其后的条目依次前移一位
 *
 * 
 */
public class SmRankResponse extends BaseApiResponse {
    public static SmRankResponse parseRawData(String res_data) {
        if (!Utils.isStrValid(res_data)) {
            return null;
        }

        SmRankResponse response = new SmRankResponse();
        try {
            // Entries are matched against this local user id as a string; with no stored user,
            // studentId stays empty.
            UserInfoItem userInfoItem = UserInfoData.getInstance().queryLocalUserItem();
            String studentId = "";
            if (userInfoItem != null) {
                studentId = userInfoItem.getUser_id() + "";
            }

            JSONObject jsonObject = new JSONObject(res_data);
            int index = -1;
            Map<Integer, SmBodyItem> smRankMap = new HashMap<Integer, SmBodyItem>();
            JSONArray jsonArray = jsonObject.optJSONArray("sm_rank");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.optJSONObject(i);
                SmBodyItem smBodyItem = GsonUtils.getGsson().fromJson(obj.toString(), SmBodyItem.class);
                // rankNum is always the array position plus one, whatever map key the entry ends
                // up under.
                smBodyItem.setRankNum(i + 1);
                // Example with [A, B, me, C]: A goes to key 1, B to key 2, me to key 0 with index
                // 2, then C to key 3, so keys run 0 to 3.
                if (Utils.isStringEquals(studentId, smBodyItem.getStudentId())) {
                    smRankMap.put(0, smBodyItem);
                    index = i;
                } else {
                    // Before the student is found, keys equal the rank; if the student never
                    // appears, keys run 1 to n and key 0 is absent.
                    if (index == -1) {
                        smRankMap.put(i + 1, smBodyItem);
                    } else {
                        smRankMap.put(index + 1, smBodyItem);
                        index++;
                    }
                }
            }
            response.setSmRankMap(smRankMap);
            response.setErrorCode(0);
        } catch (JSONException e) {
            response.setErrorCode(2002);
            e.printStackTrace();
        }

        return response;
    }

    private Map<Integer, SmBodyItem> smRankMap = new HashMap<Integer, SmBodyItem>();

    public Map<Integer, SmBodyItem> getSmRankMap() {
        return smRankMap;
    }

    public void setSmRankMap(Map<Integer, SmBodyItem> smRankMap) {

        this.smRankMap = smRankMap;
    }
}
