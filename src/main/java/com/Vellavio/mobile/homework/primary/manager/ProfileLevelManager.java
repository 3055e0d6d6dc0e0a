/*
 * Holds the user's profile-level tab data, which is loaded from a JSON string cached in shared
 * preferences, and refreshes that cache from the server. getInstance creates the single instance
 * lazily. refreshProfileLevel clears it after saving new data, so the next getInstance call parses
 * the fresh cache. The three tab getters fall back to built-in titles with zero counts when the
 * cache is missing or too short.
 */
package com.Vellavio.mobile.homework.primary.manager;

import com.Vellavio.mobile.homework.primary.api.BaseApiResponse;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.UserIdApiParameter;
import com.Vellavio.mobile.homework.primary.bean.PrimaryProfileLevel;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;

import java.util.List;

public class ProfileLevelManager {

    private static ProfileLevelManager instance;

    private String userId = "";

    private PrimaryProfileLevel profileLevel;

    private List<PrimaryProfileLevel.TabListBean> tabList;

    /**
     * Reads the cache entry keyed by the user id. An empty or unparsable string leaves
     * profileLevel and tabList null, and parse errors are swallowed so construction does not
     * throw.
     */
    private ProfileLevelManager(String userId) {
        this.userId = userId;
        try {
            String profileLevelInfo = SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_profile_level_" + this.userId, "");
            profileLevel = GsonUtils.getGsson().fromJson(profileLevelInfo, PrimaryProfileLevel.class);
            if (profileLevel != null) {
                tabList = profileLevel.getTabList();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The userId matters only when the instance is created. Later calls return the existing
     * instance whatever id they pass, until refreshProfileLevel resets it.
     */
    public static ProfileLevelManager getInstance(String userId) {
        if (instance == null) {
            instance = new ProfileLevelManager(userId);
        }
        return instance;
    }

    /**
     * Tabs are positional: index 0 is this tab, 1 the class tab and 2 the dynamic tab. With two
     * cached tabs, this getter and getClassMedalTab return cached entries while getClassDynamicTab
     * returns its default.
     */
    public PrimaryProfileLevel.TabListBean getMyMedalTab() {
        if (profileLevel != null && profileLevel.getTabList() != null && tabList.size() >= 1) {
            return tabList.get(0);
        }
        return new PrimaryProfileLevel.TabListBean(0, "我的勋章", "", 0);
    }

    public PrimaryProfileLevel.TabListBean getClassMedalTab() {
        if (profileLevel != null && profileLevel.getTabList() != null && tabList.size() >= 2) {
            return tabList.get(1);
        }
        return new PrimaryProfileLevel.TabListBean(0, "班级勋章", "", 0);
    }

    public PrimaryProfileLevel.TabListBean getClassDynamicTab() {
        if (profileLevel != null && profileLevel.getTabList() != null && tabList.size() >= 3) {
            return tabList.get(2);
        }
        return new PrimaryProfileLevel.TabListBean(0, "班级勋章动态", "", 0);
    }

    /**
     * On success, stores the raw response under the key of the currently logged-in user, drops the
     * instance so the next getInstance reloads it, and then notifies the callback. Errors and data
     * that is not a BaseApiResponse leave the cache and instance unchanged, and no callback is
     * made.
     */
    public static void refreshProfileLevel(ProfileLevelCallback callback) {
        RequestDispatcher.dispatchRequest(new UserIdApiParameter(), new ApiRequestListener() {
            @Override
            public void onError(int errorCode, String errorMessage) {
            }

            @Override
            public void onSuccess(ApiResponseData data) {
                if (data != null && data instanceof BaseApiResponse) {
                    String userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
                    String profileLevelInfo = ((BaseApiResponse) data).getRawData();
                    SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_profile_level_" + userId, profileLevelInfo);
                    instance = null;
                    if (callback != null) {
                        callback.onProfileLevelUpdated();
                    }

                }
            }
        });
    }


    public interface ProfileLevelCallback {
        void onProfileLevelUpdated();
    }
}
