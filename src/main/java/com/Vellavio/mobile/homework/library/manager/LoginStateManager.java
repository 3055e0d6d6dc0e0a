/*
 * Static helpers for the login session stored in "shared_preferences_set": a login flag, the
 * account, the encrypted password, the user id and the session key. saveLoginInfo writes these
 * values and sets the flag. The two logout paths reset the flag, the network settings and the
 * cookies, release push, the web view and three notifications, and then open the login or welcome
 * screen. LoginAccountInfoManager reads the same account and password keys when seeding its lists.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.util.SentryUtil;
import com.sybelio.library.xwalk.XWalkHelper;
import com.sybelio.manager.EventNotificationManager;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.YrCookieManager;
import com.sybelio.network.proxy.ProxyPolicyManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;

public class LoginStateManager {

    public static boolean isLogin() {
        return SharedPreferencesManager.getBoolean("shared_preferences_set",
                "login_islogin", false);
    }

    /**
     * 设置当前的登录状态
     */
    public static void setLoginStatus(boolean isLogin) {
        SharedPreferencesManager.putBoolean("shared_preferences_set",
                "login_islogin", isLogin);
    }

    /**
     * Only deletes event notifications; the preferences are left untouched.
     */
    public static void clearUserData() {
        // 清除消息提醒
        EventNotificationManager.deleteAllEvent();
    }

    /**
     * 保存登录相关信息
     */
    public static void saveLoginInfo(String account, String password, String userId, String session_key) {
        // Stored encrypted through PasswordManager under the key that LoginAccountInfoManager
        // reads back.
        String pwdEncrypt = PasswordManager.getInstance().getEncrypt(password);

        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_preferences_login_account", account);

        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_preferences_login_pwd_encrypt", pwdEncrypt);

        SharedPreferencesManager.putString("shared_preferences_set",
                "login_user_id", userId);

        SharedPreferencesManager.putString("shared_preferences_set", "login_session_key", session_key);

        // Setting the flag is what makes isLogin return true afterwards.
        setLoginStatus(true);

        NetConnManHelper.changeUID(userId);
    }
    
    /**
     * Same writes as saveLoginInfo, except that login_islogin is left unchanged, so isLogin keeps
     * its earlier value.
     */
    public static void saveLoginInfoForLoginActivity(String account, String password, String userId, String session_key) {
        String pwdEncrypt = PasswordManager.getInstance().getEncrypt(password);

        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_preferences_login_account", account);

        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_preferences_login_pwd_encrypt", pwdEncrypt);

        SharedPreferencesManager.putString("shared_preferences_set",
                "login_user_id", userId);

        SharedPreferencesManager.putString("shared_preferences_set", "login_session_key", session_key);

        NetConnManHelper.changeUID(userId);
    }

    /**
     * 退出到登陆页
     */
    public static void logout(final Context mContext) {

        // Push release needs an Activity; for any other Context it is skipped.
        if (mContext instanceof Activity) {
            StudentJPushManager.getInstance().release((Activity) mContext);
        }

        // Clearing runs before the screen jump. clearLoginInfo flushes the account list through
        // LoginAccountInfoManager.release.
        clearLoginInfo();
        clearNetInfo();
        clearCookieInfo();

        SentryUtil.setUser(null, null);

        XWalkHelper.releaseXWalkWebView(ContextProvider.getApplicationContext());

        // Cancels the three notifications with these fixed ids.
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(222);
        mNotificationManager.cancel(111);
        mNotificationManager.cancel(7896);

        try {

            // A failed jump is only printed, after all state has already been cleared.
            ActivityJumpManager.jumpLoginActivity(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike logout, this sets result 0, turns on the local proxy, opens the welcome screen and
     * finishes the activity. Its push release is inside the try block.
     */
    public static void logoutToWelcome(final Activity mContext) {
        clearLoginInfo(); // 清楚登录信息
        clearNetInfo();
        clearCookieInfo();

        XWalkHelper.releaseXWalkWebView(ContextProvider.getApplicationContext());

        mContext.setResult(0);

        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(222);
        mNotificationManager.cancel(111);
        mNotificationManager.cancel(7896);

        try {

            StudentJPushManager.getInstance().release(mContext);

            ProxyPolicyManager.getInstance().activateNetConnManLocalProxy();

            ActivityJumpManager.jumpWelActivity(mContext);

            mContext.finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除登录相关的Cookie信息
     */
    public static void clearCookieInfo() {

        // 同时清除 sessionKey
        YrCookieManager.clearCookie();
        // Cookies and session key are cleared, while the account and encrypted password stay
        // saved.
        SharedPreferencesManager.putString("shared_preferences_set", "shared_user_cookies", "");
        SharedPreferencesManager.putString("shared_preferences_set", "login_session_key", "");
    }

    /**
     * 清除登录相关保存的信息
     */
    public static void clearLoginInfo() {
        // Resets save-password to its default of true before the account list is flushed.
        SharedPreferencesManager.putBoolean("shared_preferences_set",
                "shared_preferences_is_save_password", true);

        LoginAccountInfoManager.release();

        SharedPreferencesManager
                .putBoolean("shared_preferences_set", "login_islogin",
                        false);
    }

    /**
     * 清除登录相关的网络请求变更信息
     */
    public static void clearNetInfo() {
        // 恢复为 https
        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_preferences_http_scheme", "https");
        // Empties the image domain and both CDN paths along with the scheme reset.
        SharedPreferencesManager.putString("shared_preferences_set", "img_domain_path",
                "");
        SharedPreferencesManager.putString("shared_preferences_set", "cdn_best_path", "");
        SharedPreferencesManager.putString("shared_preferences_set", "cdn_list_path", "");

        StudentConfig.changeScheme("https");

    }

    public static void clearPassword() {
        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_preferences_login_pwd_encrypt", "");
    }

    public static void clearAccount() {
        SharedPreferencesManager.putString("shared_preferences_set",
                "shared_preferences_login_account", "");
        SharedPreferencesManager.putString("shared_preferences_set",
                "login_user_id", "");
        // clearAccount also clears the password, so all three credential keys end up empty.
        clearPassword();
    }
}
