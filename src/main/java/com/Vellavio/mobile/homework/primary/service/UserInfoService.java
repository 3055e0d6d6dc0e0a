/*
 * Answers user-state queries from other modules using the local user record and saved preferences.
 * getContent returns the real name and avatar joined by "&&". getUserInfo returns the whole record
 * as a JSONObject through a Gson round trip, and getStudentId returns the stored login id. logout
 * ends the login state and then releases the point-read helper.
 */
package com.Vellavio.mobile.homework.primary.service;

import android.content.Context;

import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.sybelio.service.IUserInfoService;
import com.sybelio.service.PostMan;
import com.sybelio.service.PostMethodParams;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;

import org.json.JSONObject;

/**
 * 对外的操作用户状态相关服务
 */
public class UserInfoService implements IUserInfoService {
    private static UserInfoService instance = new UserInfoService();

    public static UserInfoService getInstance() {
        return instance;
    }

    @Override
    public void openActivity(Context fromActivity, PostMan post) {

    }

    @Override
    public void revokeMethod(PostMethodParams method) {

    }

    @Override
    public Object getContent(PostMethodParams method) {
        // Only "get_user_info" is handled; other names return null. When no user record exists,
        // the result is "".
        if ("get_user_info".equals(method.name)) {
            UserInfoItem userItem = UserInfoData.getInstance().getUserInfoItem();
            if (userItem != null) {
                String url = userItem.getAvatar_url();
                // For example, name "Ann" with avatar "a.png" gives "Ann&&a.png". A null field
                // appears as the text "null".
                return userItem.getReal_name() + "&&" + url;
            } else {
                return "";
            }
        }
        return null;
    }

    @Override
    public JSONObject getUserInfo() {
        try {
            UserInfoItem item = UserInfoData.getInstance().getUserInfoItem();
            if (item != null) {
                // Serialises the item with Gson and parses the result back, so callers receive a
                // JSONObject with the item's Gson field names.
                return new JSONObject(GsonUtils.getGsson().toJson(item));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both a missing user and a serialisation failure end here with an empty object, never
        // null.
        return new JSONObject();
    }

    @Override
    public String getStudentId() {
        // Uses the same preference file and key as ServiceCenterService's
        // "get_current_student_id", and returns "" when nothing is stored.
        return SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
    }

    @Override
    public void logout(Context context) {
        LoginStateManager.logout(context);
        HuJiaoPointReadHelper.release();
    }
}
