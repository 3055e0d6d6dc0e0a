/*
 * Keeps one player record for the game, both in memory and as JSON in the preferences. getUserData
 * loads it lazily on first use, saveUserData replaces both copies, and setUser builds a UserData
 * from the server's UserInfoData and then saves it. The data methods are synchronized on the
 * single instance, so loading and saving do not interleave.
 */
package com.sybelio.rapidcalculation.manager;

import com.sybelio.rapidcalculation.model.UserData;
import com.sybelio.rapidcalculation.model.UserInfoData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;

/**
 * The player of the rapid calculation game, kept in memory and in the preferences.
 */
public class UserManager {

    private static final String PREFS = "rapid_shared_preferences_set";
    private static final String KEY_USER_DATA = "rapid_user_data";

    private static UserManager sInstance;

    private UserData userData;

    public static synchronized UserManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserManager();
        }
        return sInstance;
    }

    public synchronized UserData getUserData() {
        // While the record is null, every call reads the preferences again, so an empty or
        // unreadable entry is read again on each call until something is saved.
        if (userData == null) {
            String json = SharedPreferencesManager.getString(PREFS, KEY_USER_DATA, "");
            if (json != null && json.length() > 0) {
                try {
                    userData = GsonUtils.getGson().fromJson(json, UserData.class);
                } catch (Exception e) {
                    // Malformed JSON is treated as no player instead of being thrown to the
                    // caller.
                    userData = null;
                }
            }
        }
        return userData;
    }

    public UserData getUserInfo() {
        return getUserData();
    }

    public synchronized void saveUserData(UserData data) {
        userData = data;
        // Null is stored as an empty string, which the loader reads back as no player.
        SharedPreferencesManager.putString(PREFS, KEY_USER_DATA, data == null ? "" : GsonUtils.getGson().toJson(data));
    }

    /**
     * Takes the player the server sent as the current one.
     */
    public void setUser(UserInfoData info) {
        if (info == null) {
            saveUserData(null);
            return;
        }
        UserData data = new UserData();
        data.setUser(new UserData.User(info.getUserId(), info.getUserName(), info.getGradeId()));
        // UserProfile is an inner (non-static) class, so it must be created through a UserData
        // instance.
        UserData.UserProfile profile = data.new UserProfile();
        profile.setName(info.getName());
        profile.setIconUrl(info.getIconUrl());
        profile.setSchoolName(info.getSchoolName());
        profile.setHp(info.getHp());
        profile.setCoin(info.getCoin());
        profile.setPkCardCount(info.getPkCardCount());
        profile.setLevel(info.getLevel());
        // The profile keeps rank and PK score as text, so the server's ints become strings, e.g.
        // 12 becomes "12"; the server's schoolId is not copied at all.
        profile.setRank(String.valueOf(info.getRank()));
        profile.setPkScore(String.valueOf(info.getPkScore()));
        data.setProfile(profile);
        // The PK card count goes into both the profile and pkInfo, so the two start equal.
        data.setPkInfo(new UserData.UserPkInfo(info.getPkCardCount()));
        data.setShowTaskRedDot(info.isShowTaskRedDot());
        data.setRankReward(info.getRankReward());
        saveUserData(data);
    }

    public UserData.User getUser() {
        UserData data = getUserData();
        return data == null ? null : data.getUser();
    }
}
