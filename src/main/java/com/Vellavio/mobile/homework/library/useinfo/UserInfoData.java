/*
 * Keeps one process-wide profile, read from shared preferences when the singleton is built.
 * insertOrReplace stores raw JSON under user_info_ plus the user id and drops the singleton, so
 * the next getInstance call reloads it. The reload picks its entry through the stored
 * login_user_id, so a write shows up only when that id matches the one written.
 */
package com.Vellavio.mobile.homework.library.useinfo;

import com.sybelio.logger.YrLogger;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;

public class UserInfoData {

    private static UserInfoData sUserInfoData;

    private YrLogger mLogger;

    private UserInfoItem mUserInfoItem;

    private UserInfoData() {
        mLogger = new YrLogger("UserInfoData");

        //从本地缓存拿取数据
        mUserInfoItem = queryLocalUserItem();
    }

    public static synchronized UserInfoData getInstance() {
        if (sUserInfoData == null) {
            sUserInfoData = new UserInfoData();
        }
        return sUserInfoData;
    }

    public UserInfoItem getUserInfoItem() {
        return mUserInfoItem;
    }

    public long insertOrReplace(String userId, String rawData) {
        SharedPreferencesManager.putString("shared_preferences_set", "user_info_" + userId, rawData);
        sUserInfoData = null;
        return 0;
    }

    public UserInfoItem queryLocalUserItem() {
        String userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        String rawData = SharedPreferencesManager.getString("shared_preferences_set", "user_info_" + userId, "");
        // With no stored entry rawData is the empty string, and Gson returns null for empty input,
        // so getUserInfoItem can then return null.
        return GsonUtils.getGsson().fromJson(rawData, UserInfoItem.class);
    }
}
