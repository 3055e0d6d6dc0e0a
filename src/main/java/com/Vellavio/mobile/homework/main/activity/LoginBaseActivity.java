/*
 * Base login screen that turns a login server reply into stored state and navigation. The caller
 * sets the protected account fields and mode flags and then passes the outcome to
 * handleLoginResponse or handleLoginError. handleLoginResponse checks the account status and wipes
 * cached data when the account differs from the last stored one. It then saves the credentials and
 * the user row and routes through navigateAfterLogin. handleLoginError maps error codes to
 * messages, or hands them to onFailure for the retry and lock dialogs. finishIfChangeUser is the
 * shared exit for most branches, and loginSucceeded carries a successful reply over to
 * navigateToGuideIfNeeded.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;
import com.Vellavio.mobile.homework.library.manager.CommonServerResponseManager;
import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.MyInfoApiResponseData;
import com.Vellavio.mobile.homework.main.manager.AppInitializer;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.library.dialogs.DialogFactory.ConfirmListener;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class LoginBaseActivity extends KeyboardWatcherActivity {
    /**
     * Intent extra keys exposed for other screens; this class does not read them itself.
     */
    public static final String EXTRA_IS_FROM_REGIST = "is_from_regist";
    public static final String EXTRA_LOGIN_IMMEDIATELY = "login_immediately";

    /**
     * When isAutoLoginFromChangeUser is set, userId must hold a decimal number and sessionKey the
     * session to keep, because handleLoginResponse uses them instead of the reply's values.
     */
    protected String accountName, password, userId, sessionKey;
    /**
     * Read only by navigateToGuideIfNeeded; true stops the guide from opening outside the
     * change-user path.
     */
    protected boolean skipGuide = false;
    /**
     * Selects the change-user branch in navigateToGuideIfNeeded and the success event and toast,
     * and is forwarded as an extra to the profile step screens.
     */
    protected boolean isFromChangeUser = false;
    /**
     * On success this clears the visitor-mode preference instead of showing a change-user toast.
     */
    protected boolean isLoginImmediately = false;
    // 是否是切换用户成功后，自动登陆的页面
    protected boolean isAutoLoginFromChangeUser = false;
    private Dialog loadingDialog;//登陆的loading Dialog
    /**
     * Holds the most recent server notice dialog from registerServerResponseListener and is
     * replaced on each notice.
     */
    private PrimaryNormalAlertDialog alertDialog;
    // 登录成功flag
    private boolean loginSucceeded = false;

    /**
     * Each call creates a new dialog and overwrites the field, so dismissLoadingDialog can close
     * only the latest one.
     */
    protected void showLoadingDialog() {
        loadingDialog = DialogHelper.createMessageDialog(this, "");
        loadingDialog.show();
    }

    protected void dismissLoadingDialog() {
        // The null check covers a dismiss that arrives before any show.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Keyboard visibility changes are ignored on login screens.
     */
    @Override
    public void updateKeyboardState() {
    }

    protected void handleLoginError(int errorCode, String errorResponse) {
        // Replies that arrive after the screen started finishing are dropped, so no dialog or
        // toast is attached to a closing window.
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        String errorMsg = errorResponse;
        // Only three transport codes get a localized message, and any other code keeps the server
        // text. For example, 1001 shows base_error_network_connect while 500 shows errorResponse
        // unchanged.
        if (errorCode == 30000) {
            errorMsg = getString(R.string.base_error_no_network);
        } else if (errorCode == 1001) {
            errorMsg = getString(R.string.base_error_network_connect);
        } else if (errorCode == 2002) {
            errorMsg = getString(R.string.base_error_data_parse);
        }
        // 401 hands the raw, unmapped response to onFailure for the password dialogs. 410 shows
        // nothing and only closes in auto-login mode. Every other code toasts errorMsg, where + ""
        // turns a null message into the text null instead of throwing.
        if (errorCode == 401) {
            onFailure(errorCode, errorResponse);
        } else if (errorCode == 410) {
            finishIfChangeUser();
        } else {
            YQZYToast.getCustomToast(errorMsg + "").show();
            finishIfChangeUser();
        }
        // The failure event is sent for every code, including 401 and 410.
        StudentStatisticsManager.onEventInfo("", "login_page_login_failed", accountName);
    }

    protected void handleLoginResponse(ApiResponseData responseData) {
        if (isFinishing()) {
            return;
        }
        // Any other response type skips straight to requestFlashData at the end.
        if (responseData instanceof MyInfoApiResponseData) {
            dismissLoadingDialog();
            MyInfoApiResponseData loginResponse = (MyInfoApiResponseData) responseData;
            // 没有用户信息时不取值，由下面的判断走登录失败
            long user_id = isAutoLoginFromChangeUser ? Long.parseLong(userId) : loginResponse.getUserInfoItem() == null ? 0 : loginResponse.getUserInfoItem().getUser_id();

            // 如果是 自动登陆，则使用传入的sessionkey
            String sessionkey = isAutoLoginFromChangeUser ? sessionKey : loginResponse.getUserInfoItem() == null ? null : loginResponse.getUserInfoItem().getSession_key();

            // A missing user item gives a null status, which passes both account checks and
            // reaches the failure branch further down.
            String accountStatus = loginResponse.getUserInfoItem() == null ? null : loginResponse.getUserInfoItem().getUser_account_status();
            // A forbidden account gets a single-button alert, and the method returns before any
            // state is saved or flash data is requested.
            if (accountStatus != null && accountStatus.equals(UserInfoItem.LOGIN_ACCOUNT_EXCEPTION_FORBIDDEN)) {
                DialogHelper.createSimpleAlertDialog(this, null, getResources().getString(R.string.main_login_account_exception_forbidden_alert), "",
                        new ConfirmListener() {
                            @Override
                            public void onClick() {
                                finishIfChangeUser();
                            }
                        }, true).show();
                StudentStatisticsManager.onEventInfo("", "blocked_popup");
                return;
            }
            if (accountStatus != null && accountStatus.equals(UserInfoItem.LOGIN_ACCOUNT_EXCEPTION_FREEZING)) {
                // The mobile number is captured here because the confirm listener runs later and
                // needs it to choose the unfreeze path.
                String user_mobile = loginResponse.getUserInfoItem().getUser_mobile();

                DialogHelper.createPrimaryAlertDialog(this, null, getResources().getString(R.string.main_login_account_exception_freeze_alert), new ConfirmListener() {
                    @Override
                    public void onClick() {
                        // With no bound phone the user goes to BindPhoneActivity; otherwise
                        // VerifyCodeActivity opens in un_freeze mode with user_id and the phone.
                        if (Utils.isStringEmpty(user_mobile)) {
                            Intent intent = new Intent(LoginBaseActivity.this, BindPhoneActivity.class);
                            intent.putExtra("normal_user", false);
                            startActivity(intent);
                            finishIfChangeUser();
                        } else {
                            Intent intent = new Intent(LoginBaseActivity.this, VerifyCodeActivity.class);
                            intent.putExtra("type", "un_freeze");
                            intent.putExtra("user_id", user_id);
                            intent.putExtra("phone", user_mobile);
                            intent.putExtra("", password);
                            startActivity(intent);
                            StudentStatisticsManager.onEventInfo("", "verify_identity");
                            finishIfChangeUser();
                        }
                    }
                }, new ConfirmListener() {
                    @Override
                    public void onClick() {
                        finishIfChangeUser();
                        StudentStatisticsManager.onEventInfo("", "freeze_cancel_popup");
                    }
                }, true, getResources().getString(R.string.main_login_account_exception_freeze_alert_ok), "").show();
                StudentStatisticsManager.onEventInfo("", "frozen_popup");
                return;
            }
            // 上一次登录的用户跟本次登录的用户的不一样
            String accountLast = SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_login_account", null);
            // Cleanup runs only when a previous account is stored and differs from this one.
            // accountName must be non-null here because equals is called on it.
            if (!Utils.isStringEmpty(accountLast)) {
                if (!accountName.equals(accountLast)) {
                    LoginStateManager.clearUserData();

                    // First clears all databases through reflection. It then removes the
                    // user_info_ entry for the login_user_id that is still stored, which is read
                    // before saveLoginInfoForLoginActivity runs below.
                    registerKeyboardWatcher();
                    // 清理指定id的个人信息
                    SharedPreferencesManager.remove("shared_preferences_set", "user_info_"
                            + SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", ""));
                    SharedPreferencesManager.putLong("shared_preferences_set", "msg_last_time", 0);
                    // 重新登录的时候,重置推送红点
                    SharedPreferencesManager.putBoolean("shared_preferences_set", "jpush_show_red_hot", false);
                    // 设置为未登录
                    LoginStateManager.setLoginStatus(false);
                }
            }
            // 登录成功flag
            loginSucceeded = true;
            // loginSucceeded is already true at this point, so a reply without a user item still
            // counts as success for navigateToGuideIfNeeded.
            if (loginResponse != null && loginResponse.getUserInfoItem() != null) {
                final UserInfoItem userInfoItem = loginResponse.getUserInfoItem();
                // 保存登录信息
                LoginStateManager.saveLoginInfoForLoginActivity(accountName, password, user_id + "", sessionkey);

                // The login status becomes true only when a mobile number is bound.
                if (!Utils.isStringEmpty(userInfoItem.getUser_mobile())) {
                    LoginStateManager.setLoginStatus(true);
                }
                // isFromChangeUser is checked first, so if both change-user flags were true only
                // its event fires.
                if (isFromChangeUser) {
                    StudentStatisticsManager.onEventInfo("", "childinformation_automaticskip");
                } else if (isAutoLoginFromChangeUser) {
                    StudentStatisticsManager.onEventInfo("", "addlogin_automaticskip");
                } else {
                    StudentStatisticsManager.onEventInfo("", "login_page_login_success");
                }

                // 存入用户信息表
                UserInfoData.getInstance().insertOrReplace(isAutoLoginFromChangeUser ? userId : user_id + "", userInfoItem.getRawData());

                // Navigation starts before the account list and change-user info are saved. The
                // calls below still run, because startActivity and finish do not stop this method.
                navigateAfterLogin(userInfoItem);
                LoginAccountInfoManager.getInstance().insertAcountInfoEncryptpassword(accountName, password, userInfoItem.getAvatar_url());

                LoginAccountInfoManager.getInstance().saveChangeUserInfo();
                // The toast depends on the mode: visitor-mode login, manual change-user,
                // auto-login after a switch, or plain login.
                if (isLoginImmediately) {
                    // 从游客模式登录成功，退出游客模式
                    SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_in_visitor", false);
                    YQZYToast.getCustomToast("").show();
                } else {
                    if (isFromChangeUser) {
                        String phone = userInfoItem.getUser_mobile();
                        if (Utils.isStringEmpty(phone)) {
                            // Falls back to the stored login account when the reply carries no
                            // mobile number.
                            phone = SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_login_account", "");
                        }
                        YQZYToast.getCustomToast(String.format(getString(R.string.chang_user_login_success), phone)).show();
                    } else if (isAutoLoginFromChangeUser) {
                        YQZYToast.getCustomToast("用户切换成功").show();
                    } else {
                        YQZYToast.getCustomToast("").show();
                    }
                }
            } else {
                // Reached when the reply carries no user item; the empty response sends onFailure
                // to its generic account and password dialog.
                onFailure(0, "");
                StudentStatisticsManager.onEventInfo("", "login_page_login_failed", accountName);
            }
        }
        // Runs for every reply that was not dropped, except after the forbidden or frozen returns.
        AppInitializer.requestFlashData();
    }

    /**
     * Looks up PrimaryMyOpenHelper by name and calls its static clearAllDatabase with a null
     * receiver, so this module needs no compile-time link to it. Each reflection failure is only
     * printed, and the login continues.
     */
    private void registerKeyboardWatcher(){
        try {
            Class dbc = Class.forName("com.Vellavio.mobile.homework.primary.database.PrimaryMyOpenHelper");
            Method dbcMehod = dbc.getDeclaredMethod("clearAllDatabase");
            dbcMehod.invoke(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private void onFailure(int errorCode, String errorResponse) {
        // An empty response carries no retry details, so a generic dialog offers password recovery
        // or re-entry.
        if (Utils.isStringEmpty(errorResponse)) {
            DialogHelper.createPrimaryAlertDialog(this, null, "", new ConfirmListener() {
                @Override
                public void onClick() {
                    StudentStatisticsManager.onEventInfo("", "retrieve_password");
                    Intent intent = new Intent(LoginBaseActivity.this, FindPasswordActivity.class);
                    startActivity(intent);
                    finishIfChangeUser();
                }
            }, new ConfirmListener() {
                @Override
                public void onClick() {
                    StudentStatisticsManager.onEventInfo("", "account_password_re_input");
                    finishIfChangeUser();
                }
            }, true, "", "").show();
            StudentStatisticsManager.onEventInfo("", "account_password_error_popup");
        } else {
            try {
                // Strips the code in parentheses before parsing. For example, errorCode 401 with
                // the text (401){"remainingCount":"2"} becomes a JSON object with remainingCount
                // 2.
                errorResponse = errorResponse.replace("(" + errorCode + ")", "");
                JSONObject obj = new JSONObject(errorResponse);
                // An absent key reads as an empty string and becomes 0. A non-numeric value throws
                // NumberFormatException, which is caught below, and then no dialog is shown.
                int remainingCount = Utils.isStringEmpty(obj.optString("remainingCount")) ? 0 : Integer.valueOf(obj.optString("remainingCount"));
                int remainingMinu = Utils.isStringEmpty(obj.optString("remainingMinute")) ? 0 : Integer.valueOf(obj.optString("remainingMinute"));
                // Remaining attempts take priority over lock minutes; when both are 0, no dialog
                // appears.
                if (remainingCount != 0) {
                    PrimaryDialogFactory.createNormalAlertDialogWithFlag(this,
                            "",
                            String.format(getString(R.string.login_failed_alert), remainingCount),
                            new ConfirmListener() {
                                @Override
                                public void onClick() {
                                    StudentStatisticsManager.onEventInfo("", "retrieve_password");
                                    Intent intent = new Intent(LoginBaseActivity.this, FindPasswordActivity.class);
                                    startActivity(intent);
                                    finishIfChangeUser();
                                }
                            }, new ConfirmListener() {
                        @Override
                        public void onClick() {
                            StudentStatisticsManager.onEventInfo("", "account_password_re_input");
                            finishIfChangeUser();
                        }
                    }, true, "", "").show();
                } else if (remainingMinu != 0) {
                    DialogHelper.createAccountLockDialog(this, new ConfirmListener() {
                        @Override
                        public void onClick() {
                            StudentStatisticsManager.onEventInfo("", "retrieve_password");
                            Intent intent = new Intent(LoginBaseActivity.this, FindPasswordActivity.class);
                            startActivity(intent);
                            finishIfChangeUser();
                        }
                    }, remainingMinu).show();
                } else {
                    finishIfChangeUser();
                }
            } catch (Exception e) {
                // Any parse failure is only logged, and no dialog appears.
                e.printStackTrace();
            }
        }
    }

    /**
     * Routes to the first missing profile step in a fixed order: the name first, then the phone
     * unless binding may be skipped, then the class. Only a complete profile reaches the main
     * screen.
     */
    private void navigateAfterLogin(UserInfoItem userinfo) {
        String ktwevle = "";
        String userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        if (Utils.isStringEmpty(userinfo.getReal_name())) {
            // 进入完善昵称的界面
            if (isAutoLoginFromChangeUser) {
                YQZYToast.getCustomToast(getString(R.string.chang_user_login_finish_info)).show();
            }
            Intent intent = new Intent(this, AddNameActivity.class);
            intent.putExtra("login_status", true);
            intent.putExtra("key_login_from_change_user", isFromChangeUser);
            intent.putExtra("key_login_from_change_user_auto_login", isAutoLoginFromChangeUser);
            startActivity(intent);
            // In the three step branches this screen stays open unless it is the auto-login page
            // after a user switch.
            finishIfChangeUser();
        } else if (Utils.isStringEmpty(userinfo.getUser_mobile()) && !userinfo.isSkipMobileBinding()) {// 进入绑定手机号的界面
            if (isAutoLoginFromChangeUser) {
                YQZYToast.getCustomToast(getString(R.string.chang_user_login_finish_info)).show();
            }
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("normal_user", true);
            intent.putExtra("key_login_from_change_user", isFromChangeUser);
            intent.putExtra("key_login_from_change_user_auto_login", isAutoLoginFromChangeUser);
            startActivity(intent);
            finishIfChangeUser();
        } else if (userinfo.getClazz_id() == 0L) {
            // 进入班级搜索的界面
            if (isAutoLoginFromChangeUser) {
                YQZYToast.getCustomToast(getString(R.string.chang_user_login_finish_info)).show();
            }
            Intent intent = new Intent(this, TeacherSearchActivity.class);
            intent.putExtra("is_from_regist", false);
            intent.putExtra("is_from_login", true);
            intent.putExtra("key_login_from_change_user_auto_login", isAutoLoginFromChangeUser);
            intent.putExtra("key_login_from_change_user", isFromChangeUser);
            startActivity(intent);
            finishIfChangeUser();
        } else {
            UserInfoItem userInfoItem = UserInfoData.getInstance().queryLocalUserItem();
            if (userInfoItem != null) {
                // ktwelve comes from the locally stored user row, not from the reply, and stays
                // empty if no row is stored.
                ktwevle = userInfoItem.getKtwelve();
            }
            LoginAccountInfoManager.getInstance().saveUserLoginState();
            // 跳转到 主页面
            Intent intent = ActivityJumpManager.jumpMainActivity(ktwevle);
            intent.putExtra("tab", 0);
            // NEW_TASK with CLEAR_TASK clears the existing task, so Back does not return to the
            // login screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // 向首页发送登录消息
            EventCenterManager.EventMessage notifyMineMessage = new EventCenterManager.EventMessage(6000);
            // The 6000 event is sent asynchronously before the main screen is started.
            EventCenterManager.asynSendEvent(notifyMineMessage);
            startActivity(intent);
            // RESULT_OK tells a caller that started this screen for a result that the login
            // completed.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * The callback is posted to the UI thread with runOnUiThread, because it may arrive on another
     * thread.
     */
    protected void registerServerResponseListener() {
        // 服务端通用响应回调
        CommonServerResponseManager.getInstance().registerResponseListener(
                new CommonServerResponseManager.ResponseServerListener() {
                    @Override
                    public void onResponseCallBackInfo(final boolean isSuccess, final String content, final String url) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Only successful notices show a dialog, and failures are ignored.
                                if (isSuccess) {
                                    // Without a url the dialog has only a confirm button. With a
                                    // url, confirm opens it through ACTION_VIEW and cancel just
                                    // runs the shared exit.
                                    if (Utils.isStringEmpty(url)) {
                                        alertDialog = DialogHelper.createPrimaryAlertDialog(LoginBaseActivity.this, "", content, new ConfirmListener() {
                                            @Override
                                            public void onClick() {
                                                finishIfChangeUser();
                                            }
                                        }, null, true, "", "");
                                    } else {
                                        alertDialog = DialogHelper.createPrimaryAlertDialog(LoginBaseActivity.this, "", content, new ConfirmListener() {

                                            @Override
                                            public void onClick() {
                                                if (!Utils.isStringEmpty(url)) {
                                                    Uri uri = Uri.parse(url);
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    startActivity(intent);
                                                    finishIfChangeUser();
                                                }
                                            }
                                        }, new ConfirmListener() {
                                            @Override
                                            public void onClick() {
                                                finishIfChangeUser();
                                            }
                                        }, true, "", "");
                                    }
                                    if (!alertDialog.isShowing()) {
                                        alertDialog.show();
                                    }
                                }
                            }
                        });
                    }
                });
    }

    /**
     * In change-user mode this opens the guide with a cleared task on success, and finishes
     * otherwise. Other modes open the guide unless skipGuide is set, without finishing this screen
     * themselves.
     */
    protected void navigateToGuideIfNeeded() {
        // 切换用户的时候, 根据是否登录成功，进入引导页或者finish
        if (isFromChangeUser) {
            if (loginSucceeded) {
                Intent guideIntent = new Intent(LoginBaseActivity.this, GuideActivity.class);
                guideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(guideIntent);
            } else {
                finish();
            }
            return;
        }
        if (!skipGuide) {
            // 未跳过引导页时进入引导页
            Intent guideIntent = new Intent(LoginBaseActivity.this, GuideActivity.class);
            guideIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(guideIntent);
        }

    }

    /**
     * This is the exit used by most dialog buttons and step branches. It closes the screen only in
     * auto-login mode after a switch, so in other modes the user stays on the login form.
     */
    private void finishIfChangeUser() {
        // 如果是否是切换用户成功后自动登录的页面,点击任何Dialog, 都要finish;
        if (isAutoLoginFromChangeUser) {
            finish();
        }
    }
}
