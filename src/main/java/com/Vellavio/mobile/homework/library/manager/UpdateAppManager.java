/*
 * Builds the user parameter map that the update component uses and lets callers switch its auto
 * flag. initBaseUserParmas reads the locally stored user, registers the map with
 * AppBaseLayoutConfig together with the login state, and returns it. setManual later edits the
 * isAuto entry of the params that AppBaseLayoutConfig hands back.
 */
package com.Vellavio.mobile.homework.library.manager;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.sybelio.download.update.config.AppBaseLayoutConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用更新类
 */

public class UpdateAppManager {
    public static Map<String, String> initBaseUserParmas() {

        Map<String, String> user_params = new HashMap<String, String>();

        String school_id = "";
        String clazz_id = "";
        String clazz_level = "";
        String user_id = "";
        String user_type = "";
        String county_code = "";
        // These are the defaults used when no local user is stored: every field is empty except
        // ktwelve, which falls back to PRIMARY_SCHOOL.
        String ktwelve = "PRIMARY_SCHOOL";
        UserInfoItem userInfoItem = UserInfoData.getInstance().queryLocalUserItem();
        if (userInfoItem != null) {
            // Appending "" turns each value into its String form; school_id and ktwelve are taken
            // as returned.
            user_id = userInfoItem.getUser_id() + "";
            user_type = userInfoItem.getUser_type() + "";
            county_code = userInfoItem.getCounty_code() + "";
            school_id = userInfoItem.getSchool_id();
            clazz_id = userInfoItem.getClazz_id() + "";
            clazz_level = userInfoItem.getClazz_level() + "";
            ktwelve = userInfoItem.getKtwelve();
        }
        user_params.put("region", county_code);
        user_params.put("school", school_id);
        user_params.put("clazz", clazz_id);
        user_params.put("clazzLevel", clazz_level);
        user_params.put("user", user_id);
        user_params.put("userType", user_type);
        user_params.put("ktwelve", ktwelve);
        // isAuto starts as "true", and a later setManual(true) flips it to "false".
        user_params.put("isAuto", "true");

        if (user_params != null && !user_params.isEmpty()) {
            AppBaseLayoutConfig.initUserParams(user_params, LoginStateManager.isLogin());
            return user_params;
        }

        return null;

    }

    public static void setManual(boolean manual) {
        Map<String, String> params = AppBaseLayoutConfig.getUserInfoParams();
        // Does nothing when no params have been registered; setManual(false) writes "true".
        if (params != null) {
            params.put("isAuto", manual ? "" + false : "" + true);
        }
    }
}
