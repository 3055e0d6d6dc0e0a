/*
 * Keeps two persisted sets of login data in the "shared_preferences_set" preferences. The first is
 * a newest-first list of LoginAccountInfo entries (icon, account, stored password). It is held in
 * memory by the lazily created instance, loaded from JSON when that instance is built, and written
 * back in full by saveData on each insert and delete and on release. The second is the
 * account-switching store: a JSON list of user ids under one key, plus one LoginChangeUserInfo
 * JSON record per id under a key ending in that id. Its methods read and write preferences
 * directly on every call. Parse and storage exceptions are printed and swallowed.
 */
package com.Vellavio.mobile.homework.library.manager;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LoginAccountInfoManager {

    /**
     * Index 0 is the current account. Each account appears at most once, because insertAccountInfo
     * removes an existing match before adding the new entry.
     */
    private List<LoginAccountInfo> mLoginAccountList;

    /**
     * Created on the first getInstance call and set back to null by release, so the next
     * getInstance call rebuilds the list from preferences.
     */
    private static LoginAccountInfoManager sManager;

    private LoginAccountInfoManager() {
        mLoginAccountList = new ArrayList<LoginAccountInfo>();

        String headIcon = "";
        String listJSO = SharedPreferencesManager.getString("shared_preferences_set",
                "shared_preferences_account_list", "");
        try {
            // When no list has been saved yet, the single account and encrypted password saved at
            // login are migrated into a one-entry list, using the current user's avatar as its
            // icon.
            if (!Utils.isStringEmpty(listJSO)) {
                JSONArray jsonArray = new JSONArray(listJSO);
                for (int i = 0; i < jsonArray.length(); i++) {
                    String accountJSO = jsonArray.optString(i);
                    // Each array element is itself a JSON object string, parsed separately by
                    // Gson.
                    mLoginAccountList.add(GsonUtils.getGsson().fromJson(accountJSO, LoginAccountInfo.class));
                }
            } else {
                String account = SharedPreferencesManager.getString("shared_preferences_set",
                        "shared_preferences_login_account", "");
                String pwdEncrypt = SharedPreferencesManager.getString(
                        "shared_preferences_set",
                        "shared_preferences_login_pwd_encrypt", "");
                UserInfoItem item = UserInfoData.getInstance().getUserInfoItem();
                if (null != item) {
                    headIcon = item.getAvatar_url();
                }

                if (!Utils.isStringEmpty(account)) {
                    // insertAccountInfo ends with saveData, so the migrated list is persisted at
                    // once and the next construction takes the array branch.
                    insertAccountInfo(account, pwdEncrypt, headIcon);
                }
            }
        } catch (Exception e) {
            // If an element fails to parse, the entries added before it are kept and the rest are
            // dropped.
            e.printStackTrace();
        }
    }

    public static LoginAccountInfoManager getInstance() {
        if (null == sManager) {
            sManager = new LoginAccountInfoManager();
        }

        return sManager;
    }

    /**
     * Returns null when the list is empty, so callers must check before use.
     */
    public LoginAccountInfo getCurrentAccountInfo() {
        if (mLoginAccountList.size() > 0) {
            return mLoginAccountList.get(0);
        }
        return null;
    }

    /**
     * Encrypts the plain password through PasswordManager first. The constructor skips this
     * wrapper because it already passes the encrypted value read from preferences.
     */
    public void insertAcountInfoEncryptpassword(String account, String password, String headIcon) {
        insertAccountInfo(account, PasswordManager.getInstance().getEncrypt(password), headIcon);
    }

    private void insertAccountInfo(String account, String password, String headIcon) {
        // With the save-password preference off (it defaults to on), the entry still records
        // account and icon but stores an empty password.
        String resultPassword = "";
        if (SharedPreferencesManager.getBoolean("shared_preferences_set",
                "shared_preferences_is_save_password", true)) {
            resultPassword = password;
        }

        LoginAccountInfo loginAccountInfo = new LoginAccountInfo(headIcon, account, resultPassword);

        LoginAccountInfo delInfo = null;

        // Example: with [A, B, C], inserting B removes the old B, and the add at index 0 gives [B,
        // A, C], making B current.
        for (LoginAccountInfo info : mLoginAccountList) {

            if (Utils.isStringEquals(info.mAccount, account)) {
                delInfo = info;
                break;
            }

        }

        if (delInfo != null) {
            mLoginAccountList.remove(delInfo);
        }

        mLoginAccountList.add(0, loginAccountInfo);
        saveData();
    }

    /**
     * Flushes the in-memory list before dropping the instance. LoginStateManager.clearLoginInfo
     * calls this during logout.
     */
    public static void release() {
        if (sManager != null) {
            sManager.saveData();
            sManager = null;
        }
    }

    /**
     * Serializes the whole list each time, using the SerializedName keys of LoginAccountInfo.
     */
    private void saveData() {
        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_preferences_account_list", GsonUtils.getGsson().toJson(mLoginAccountList));
    }

    /**
     * Returns the internal list itself, so changes made through it are visible here but are
     * persisted only at the next saveData.
     */
    public List<LoginAccountInfo> getAllAccountInfos() {
        return mLoginAccountList;
    }

    public void delAccountInfo(String account) {
        LoginAccountInfo delInfo = null;

        // The loop does not break, so the last matching entry is the one removed. saveData runs
        // even when nothing matched.
        for (LoginAccountInfo info : mLoginAccountList) {

            if (Utils.isStringEquals(account, info.mAccount)) {
                delInfo = info;
            }

        }

        if (delInfo != null) {
            mLoginAccountList.remove(delInfo);
        }
        saveData();
    }

    public String getHeadIconByAccountInfo(String account) {

        for (LoginAccountInfo info : mLoginAccountList) {

            if (Utils.isStringEquals(info.mAccount, account)) {
                // Returns the stored icon, which may be null. The empty string is returned only
                // when no account matches.
                return info.mHeadIcon;
            }
        }

        return "";

    }

    /**
     * Changes the current entry only in memory. The change is persisted by the next insert, delete
     * or release.
     */
    public void updateCurrentAccountHeadIcon(String icon) {

        if (mLoginAccountList.size() <= 0) {
            return;
        }

        LoginAccountInfo accountInfo = mLoginAccountList.get(0);
        if (null != accountInfo) {
            accountInfo.mHeadIcon = icon;
        }
    }

    /**
     * Stored as JSON with the keys head_icon, account and password.
     */
    public static class LoginAccountInfo {
        public LoginAccountInfo(String head, String account, String password) {
            mHeadIcon = head;
            mAccount = account;
            mPassword = password;
        }

        @SerializedName("head_icon")
        public String mHeadIcon;

        @SerializedName("account")
        public String mAccount;

        @SerializedName("password")
        public String mPassword;
    }

    /**
     * One saved user for account switching. Its password is serialized under the key "mPassword",
     * unlike the "password" key used by LoginAccountInfo.
     */
    public static class LoginChangeUserInfo {

        /**
         * Used by Gson and as the empty fallback in updateUserInfo.
         */
        public LoginChangeUserInfo() {
        }

        public LoginChangeUserInfo(String user_id, String avatar_url, String real_name, String clazz_name,
                                   String session_key, String account, String password) {
            this.user_id = user_id;
            this.avatar_url = avatar_url;
            this.real_name = real_name;
            this.clazz_name = clazz_name;
            this.session_key = session_key;

            this.account = account;
            this.mPassword = password;
        }

        @SerializedName("user_id")
        public String user_id;
        @SerializedName("avatar_url")
        public String avatar_url;
        @SerializedName("real_name")
        public String real_name;
        @SerializedName("clazz_name")
        public String clazz_name;
        @SerializedName("session_key")
        public String session_key;

        @SerializedName("account")
        public String account;

        @SerializedName("mPassword")
        public String mPassword;
    }

    public void saveUserLoginState() {
    }

    /**
     * 保存当前账号信息，切换账号的时候用这些信息登录
     */
    public void saveChangeUserInfo() {

        try {
            String tmp_account = "";
            tmp_account = SharedPreferencesManager.getString("shared_preferences_set",
                    "shared_preferences_login_account", "");

            // Without a logged-in account there is nothing to record, so neither the id list nor
            // any record is written.
            if (Utils.isStringEmpty(tmp_account)) {
                return;
            }

            String session_key = "";
            String tmp_password = "";
            // Password and session key are copied only when save-password is on; otherwise the
            // record stores them as empty strings.
            if (SharedPreferencesManager.getBoolean("shared_preferences_set",
                    "shared_preferences_is_save_password", true)) {

                tmp_password = SharedPreferencesManager.getString("shared_preferences_set",
                        "shared_preferences_login_pwd_encrypt", "");

                session_key = SharedPreferencesManager.getString("shared_preferences_set",
                        "login_session_key", "");

            }

            String user_id = SharedPreferencesManager.getString("shared_preferences_set",
                    "login_user_id", "");

            List<String> login_user_ids = getLoginUserIds();
            UserInfoItem tmpInfo = UserInfoData.getInstance().queryLocalUserItem();

            // Moves the id to the front. Example: ids [u2, u1] become [u1, u2] after saving u1, so
            // getLoginUsers lists the latest login first.
            if (login_user_ids.contains(user_id)) {
                login_user_ids.remove(user_id);
            }

            login_user_ids.add(0, user_id);
            SharedPreferencesManager.putString("shared_preferences_set",
                    "login_user_id_to_change_users", GsonUtils.getGsson()
                            .toJson(login_user_ids));

            LoginChangeUserInfo info =
                    new LoginChangeUserInfo(user_id, tmpInfo.getAvatar_url(), tmpInfo.getReal_name(),
                            tmpInfo.getClazz_name(), session_key, tmp_account, tmp_password);
            // Each user's record has its own key, built by appending the user id, so saving one
            // user never touches another's record.
            SharedPreferencesManager.putString("shared_preferences_set",
                    "login_user_info_to_change_users_" + user_id,
                    GsonUtils.getGsson().toJson(info));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将新的用户信息更新到已保存的用户列表
     */
    public void updateUserInfo(UserInfoItem info) {

        if (null == info) {
            return;
        }

        try {
            String lastInfoJSO = SharedPreferencesManager.getString("shared_preferences_set",
                    "login_user_info_to_change_users_" + info.getUser_id(), "");

            // Only users already in the switch store are updated; a user with no saved record is
            // ignored.
            if (!Utils.isStringEmpty(lastInfoJSO)) {
                LoginChangeUserInfo changeUserInfo = GsonUtils.getGsson().fromJson(lastInfoJSO, LoginChangeUserInfo.class);
                if (changeUserInfo == null) {
                    changeUserInfo = new LoginChangeUserInfo();
                }

                // Set when avatar, class name or real name differs, so an unchanged record is not
                // written again.
                boolean is_find_change = false;
                if (changeUserInfo.avatar_url == null || !changeUserInfo.avatar_url.equals(info.getAvatar_url())) {
                    changeUserInfo.avatar_url = info.getAvatar_url();
                    is_find_change = true;
                }

                if (changeUserInfo.clazz_name == null || !changeUserInfo.clazz_name.equals(info.getClazz_name())) {
                    changeUserInfo.clazz_name = info.getClazz_name();
                    is_find_change = true;
                }

                if (changeUserInfo.real_name == null || !changeUserInfo.real_name.equals(info.getReal_name())) {
                    changeUserInfo.real_name = info.getReal_name();
                    is_find_change = true;
                }

                if (is_find_change) {
                    SharedPreferencesManager.putString("shared_preferences_set",
                            "login_user_info_to_change_users_" + info.getUser_id(),
                            GsonUtils.getGsson().toJson(changeUserInfo));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the list in stored id order. It skips empty ids and ids whose record is missing or
     * parses to null. An exception ends the loop and returns the entries collected so far.
     */
    public List<LoginChangeUserInfo> getLoginUsers() {

        List<LoginChangeUserInfo> list = new ArrayList<LoginChangeUserInfo>();

        try {
            List<String> login_user_ids = getLoginUserIds();
            for (int i = 0; i < login_user_ids.size(); i++) {
                if (Utils.isStringEmpty(login_user_ids.get(i))) {
                    continue;
                }

                String jsonInfoSTR = SharedPreferencesManager.getString("shared_preferences_set",
                        "login_user_info_to_change_users_" + login_user_ids.get(i),
                        "");

                if (!Utils.isStringEmpty(jsonInfoSTR)) {
                    LoginChangeUserInfo info =
                            GsonUtils.getGsson().fromJson(jsonInfoSTR, LoginChangeUserInfo.class);

                    if (info != null) {
                        list.add(info);
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    public List<String> getLoginUserIds() {
        List<String> list = new ArrayList<String>();

        try {
            String tempUserIdsSTR = SharedPreferencesManager.getString("shared_preferences_set",
                    "login_user_id_to_change_users", "");

            if (!Utils.isStringEmpty(tempUserIdsSTR)) {
                list = GsonUtils.getGsson().fromJson(tempUserIdsSTR, new TypeToken<ArrayList<String>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Gson returns null for a stored JSON null, so this check ensures callers always get a
        // mutable list.
        if (list == null) {
            list = new ArrayList<String>();
        }

        return list;
    }

    /**
     * Empties only the id list. The per-user records stay under their own keys.
     */
    public void clearLoginUserIds() {
        SharedPreferencesManager.putString("shared_preferences_set",
                "login_user_id_to_change_users", "");
    }

    /**
     * Removes both the id and its record. Nothing happens if the id is not listed.
     */
    public void removeLoginUserInfo(String user_id) {
        try {
            List<String> login_user_ids = getLoginUserIds();
            if (login_user_ids.contains(user_id)) {
                login_user_ids.remove(user_id);

                SharedPreferencesManager.putString("shared_preferences_set",
                        "login_user_id_to_change_users", GsonUtils.getGsson()
                                .toJson(login_user_ids));

                SharedPreferencesManager.remove("shared_preferences_set",
                        "login_user_info_to_change_users_" + user_id);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initLoginUser() {
        try {
            List<String> ids = LoginAccountInfoManager.getInstance().getLoginUserIds();
            // When the switch list is empty, the account and password that LoginStateManager saved
            // are copied into it.
            if (ids == null || ids.size() == 0) {
                // 读取原来保存的账号密码，保存到切号的列表中
                saveChangeUserInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
