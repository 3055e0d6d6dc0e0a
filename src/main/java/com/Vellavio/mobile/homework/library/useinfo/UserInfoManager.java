/*
 * Fetches the student's profile from the server and applies a successful result across the app. It
 * refreshes the account avatar, rewrites the cached profile, reinitialises update parameters,
 * stores the switch-user count and updates the login account record, then calls the listener.
 * Failures reach the listener as a message ending in a code in parentheses, and some branches also
 * report a statistics event. getUserInfo reads the cached copy held by UserInfoData, which is
 * rebuilt after each successful refresh.
 */
package com.Vellavio.mobile.homework.library.useinfo;

import android.content.Context;

import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.library.manager.UpdateAppManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.sybelio.library.router.YQRouter;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoManager {

    private static UserInfoManager sUserInfoManager;

    public static synchronized UserInfoManager getInstance() {
        if (sUserInfoManager == null) {
            sUserInfoManager = new UserInfoManager();
        }
        return sUserInfoManager;
    }

    /**
     * The profile cached by the last successful request, or null when none is stored.
     */
    public UserInfoItem getUserInfo() {
        return UserInfoData.getInstance().getUserInfoItem();
    }

    /**
     * For a given completion or error callback, at most one of these methods runs. A null payload,
     * a null item or a validation redirect calls neither.
     */
    public interface onFreshUserInfoFinishLinstener {
        void onFreshUserInfo(UserInfoItem infoItem);

        void onFreshUserError(int errorCode, String errorMsg);
    }

    /**
     * 发送请求到服务器进行更新
     */
    public void request(final Context context, final onFreshUserInfoFinishLinstener linstener) {
        ResponseListener<UserInfoApiResponseData> responseListener = new ResponseListener<UserInfoApiResponseData>() {
            @Override
            public void onApiCompleted(NetworkResponse<UserInfoApiResponseData> response) {
                // A null payload ends here silently, and the listener gets no callback.
                if (response.getApiResponseData() == null) {
                    return;
                }
                if (response.getApiResponseData() instanceof UserInfoApiResponseData) {
                    UserInfoApiResponseData apiResponseData = response.getApiResponseData();
                    // UserInfoParse sets a business code for every non-success result. For
                    // example, result 910 gives code 910 and lands here, while a non-numeric
                    // result with an empty message keeps -1, passes this check and then stops at
                    // the null-item check below.
                    if (apiResponseData.getBusinessErrorCode() != -1 || !Utils.isStringEmpty(apiResponseData.getErrorMsg())) {
                        if (null != linstener) {
                            // With an empty message and code 910 the text becomes
                            // 服务器异常，请稍后重试(910). A non-empty server message replaces that fallback
                            // but keeps the code suffix.
                            linstener.onFreshUserError(apiResponseData.getBusinessErrorCode(), String.format("%s(%d)", Utils.isStringEmpty(apiResponseData.getErrorMsg()) ? "服务器异常，请稍后重试" : apiResponseData.getErrorMsg(), apiResponseData.getBusinessErrorCode()));
                            // The statistics upload sits inside the listener check, so it runs
                            // only when a listener was passed.
                            uploadErrorInfo(UPLOAD_ERROR_DATA_WRONG_30001, apiResponseData.getBusinessErrorCode(), apiResponseData.getErrorMsg());
                        }
                        return;
                    }
                    UserInfoItem userInfoItem = apiResponseData.getMyInfoItem();
                    if (userInfoItem == null) {
                        return;
                    }

                    //用户信息校验未通过时，跳转到修改姓名页面
                    if (userInfoItem.validate_user_info != null) {
                        // The name passed on comes from getReal_name and so may be the locally
                        // saved one. Returning afterwards skips the cache write and every later
                        // step, including the listener.
                        YQRouter.getIntance().build("common/modifyName")
                                .withString("show_error_info", userInfoItem.validate_user_info.tips)
                                .withString("key_name", userInfoItem.getReal_name())
                                .navigation(context);
                        return;

                    }

                    //刷新头像
                    LoginAccountInfoManager.getInstance().updateCurrentAccountHeadIcon(userInfoItem.getAvatar_url());

                    // 更新本地 用户信息缓存
                    UserInfoData.getInstance().insertOrReplace("" + userInfoItem.getUser_id(), userInfoItem.getRawData());

                    // 动态更新 UpdateAppManager中的 baseParams
                    UpdateAppManager.initBaseUserParmas();

                    //用于 个人中心 切换用户
                    SharedPreferencesManager.putInt("shared_preferences_set", "login_user_info_to_change_users_num", userInfoItem.getSwitch_user_count());

                    // By now insertOrReplace has dropped the UserInfoData singleton, so the next
                    // getInstance call, including through getUserInfo, reloads from the text just
                    // stored. That reload finds the entry through the stored login_user_id, not
                    // through this item's id.
                    LoginAccountInfoManager.getInstance().updateUserInfo(userInfoItem);

                    if (linstener != null) {
                        linstener.onFreshUserInfo(userInfoItem);
                    }
                }
            }


            @Override
            public void onApiError(NetworkError error) {
                int errorCode = error.getErrorCode();
                String errorMsg;
                NetworkResponse networkResponse = error.getNetworkResponse();

                // There are three cases. Code 30000 gives a not-connected message and uploads
                // nothing; otherwise a present network response shows its status code and uploads
                // event 30001; anything else shows the error code and uploads event 30002.
                if (error.getErrorCode() == 30000) {
                    errorMsg = String.format("%s(%d)", "网络未连接，请检查后重试", errorCode);
                } else if (networkResponse != null) {
                    // Example: a status code of 500 gives 数据异常,请稍后重试(500), yet the listener still
                    // receives error.getErrorCode(), not 500.
                    errorMsg = String.format("%s(%d)", "数据异常,请稍后重试", networkResponse.getStatusCode());
                    uploadErrorInfo(UPLOAD_ERROR_DATA_WRONG_30001, networkResponse.getStatusCode(), error.getMessage());
                } else {
                    errorMsg = String.format("%s(%d)", "网络异常，请检查后重试", errorCode);
                    uploadErrorInfo(UPLOAD_ERROR_NETWORK_WRONG_30002, errorCode, error.getMessage());
                }

                if (null != linstener) {
                    // Every path in this method ends here, so a given listener always hears about
                    // the error.
                    linstener.onFreshUserError(error.getErrorCode(), errorMsg);
                }
            }
        };

        // The request is built around responseListener, which receives the outcome, and
        // UserInfoApiParameter contributes an empty parameter map.
        UserInfoRequest<UserInfoApiParameter, UserInfoApiResponseData> request = new UserInfoRequest<UserInfoApiParameter, UserInfoApiResponseData>(responseListener);
        UserInfoApiParameter myInfoApiParameter = new UserInfoApiParameter();
        request.request(myInfoApiParameter);
    }

    /**
     * Event ids passed to StudentStatisticsManager: 30001 for data or business errors and 30002
     * for other network failures. The not-connected code 30000 has no event.
     */
    private static final int UPLOAD_ERROR_DATA_WRONG_30001 = 30001;

    private static final int UPLOAD_ERROR_NETWORK_WRONG_30002 = 30002;

    /**
     * Builds a JSON payload with the fixed profile path, the code and the message. On a
     * JSONException the trace is printed and no event is sent. With org.json a null message drops
     * the msg key rather than failing.
     */
    private void uploadErrorInfo(int eventId, int errorCode, String errorMessage) {
        JSONObject params = new JSONObject();
        try {
            params.put("requesturl", "/v1/student/profile.api");
            params.put("code", errorCode);
            params.put("msg", errorMessage);
            StudentStatisticsManager.onEvent(
                    "native_request_error", "native_request_error_info", eventId, params.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
