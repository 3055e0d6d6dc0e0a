/*
 * Drives a visitor who is not logged in through a chain of dialogs that ends at the login screen:
 * a login-required prompt, then service agreement and privacy consent, then underage protection
 * consent. Two shared-preference flags under SERVICE_AGREEMENT, AGREEMENT_TAG and UNDERAGE_TAG,
 * default to true and are set to false when the matching dialog is accepted, so
 * showNextPrivacyPrompt skips steps already agreed to. Each consent dialog is built together with
 * a hint dialog that is shown on refusal, and the hint's yes button reopens the consent dialog.
 * hostContext comes from onAttach, so the dialog methods need the fragment attached first.
 */
package com.Vellavio.mobile.homework.main.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.main.PreferenceKeys;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.activity.LoginActivity;
import com.Vellavio.mobile.homework.main.activity.MainCleanWebViewActivity;
import com.Vellavio.mobile.homework.main.view.UnderageProtectDialog;
import com.Vellavio.mobile.homework.main.view.UnderageProtectHintDialog;
import com.Vellavio.mobile.homework.main.view.UserServiceAgreementDialog;
import com.Vellavio.mobile.homework.main.view.UserServiceHintDialog;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.util.AppInitializer;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.SharedPreferencesManager;

public abstract class StudentVisitorBaseFragment extends Fragment {

    /**
     * Set only in onAttach and used to build every dialog and intent here, so it stays null until
     * the fragment is attached.
     */
    protected Context hostContext;
    /**
     * Built lazily on the first showLoginRequiredDialog call and reused afterwards, so its buttons
     * are wired only once.
     */
    private Dialog visitorLoginDialog;
    /**
     * Replaced, together with hintDialog, on every showServiceAgreementDialog call; the listeners
     * read these fields when clicked, so they act on the latest pair.
     */
    private UserServiceAgreementDialog agreementDialog;
    private Dialog hintDialog;
    /**
     * Replaced together with underageDialog on every showUnderageProtectDialog call, and each of
     * the two dialogs' listeners opens the other.
     */
    private Dialog underageHintDialog;
    private UnderageProtectDialog underageDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    protected void showLoginRequiredDialog() {
        if (visitorLoginDialog == null) {
            // The first listener sends the visitor on to showNextPrivacyPrompt, while the second
            // does nothing, so cancelling leaves the visitor where they were.
            visitorLoginDialog = PrimaryDialogFactory.createNormalAlertDialogWithTexts(hostContext, "尚未登录", "注册登录后使用完整功能",
                new DialogFactory.ConfirmListener() {
                    @Override
                    public void onClick() {
                        showNextPrivacyPrompt();
                    }
                }, new DialogFactory.ConfirmListener() {

                    @Override
                    public void onClick() {

                    }
                }, false, "登录/注册", "取消");
        }
        // Returning early avoids calling show again on a dialog that is already visible, for
        // example when the prompt is triggered twice in a row.
        if (visitorLoginDialog.isShowing()) {
            return;
        }
        visitorLoginDialog.show();
    }

    /**
     * Picks the first step not yet agreed to: with no saved flags both read true and the agreement
     * dialog opens; after agreeing, only UNDERAGE_TAG is true and the underage dialog opens; once
     * both are false the visitor goes straight to login.
     */
    protected void showNextPrivacyPrompt() {
        boolean isFirstAppLaunch = SharedPreferencesManager.getBoolean(PreferenceKeys.SERVICE_AGREEMENT, PreferenceKeys.AGREEMENT_TAG, true);
        boolean isUnderageProtect = SharedPreferencesManager.getBoolean(PreferenceKeys.SERVICE_AGREEMENT, PreferenceKeys.UNDERAGE_TAG, true);
        if (isFirstAppLaunch) {
            // 用户服务协议及隐私授权
            showServiceAgreementDialog();
        } else {
            if (isUnderageProtect) {
                showUnderageProtectDialog();
            } else {
                navigateToLogin();
            }
        }
    }

    public void showServiceAgreementDialog() {
        agreementDialog = new UserServiceAgreementDialog(hostContext, R.style.primary_normal_tran_dialog_style, false, new UserServiceAgreementDialog.UserServiceAgreementListener() {
            @Override
            public void onYesClick() {
                agreementDialog.dismiss();
                // Saving false here is what lets the next showNextPrivacyPrompt call skip this
                // dialog.
                SharedPreferencesManager.putBoolean(PreferenceKeys.SERVICE_AGREEMENT, PreferenceKeys.AGREEMENT_TAG, false);

                boolean isUnderageProtect = SharedPreferencesManager.getBoolean(PreferenceKeys.SERVICE_AGREEMENT, PreferenceKeys.UNDERAGE_TAG, true);
                // If underage consent is still pending, that dialog takes over and later
                // initialises the app and opens login; otherwise only AppInitializer.init runs on
                // this branch.
                if (isUnderageProtect) {
                    showUnderageProtectDialog();
                } else {
                    AppInitializer.init(hostContext.getApplicationContext());
                }
            }

            @Override
            public void onNoClick() {
                agreementDialog.dismiss();
                // hintDialog is assigned further down, before agreementDialog.show, so it is
                // already set by the time a button can be clicked.
                if (hintDialog != null) {
                    hintDialog.show();
                }
            }

            @Override
            public void onAgreement1Click() {
                Intent webIntent = new Intent(hostContext, MainCleanWebViewActivity.class);
                webIntent.putExtra("load_title", "用户服务协议");
                // The page address is the host joined with the path and then passed through
                // buildUrlByDefaultParams; the other two links follow the same pattern with their
                // own path and title.
                webIntent.putExtra("load_url", ToolUtil.buildUrlByDefaultParams(PreferenceKeys.YR_HOST + StaticResourceDataManager.PATH_USER_NOTICE_AGREEAPP));
                startActivity(webIntent);
            }

            @Override
            public void onAgreement2Click() {
                Intent webIntent = new Intent(hostContext, MainCleanWebViewActivity.class);
                webIntent.putExtra("load_title", "隐私保护政策");
                webIntent.putExtra("load_url", ToolUtil.buildUrlByDefaultParams(PreferenceKeys.YR_HOST + StaticResourceDataManager.PATH_PROTECTION_URL));
                startActivity(webIntent);
            }

            @Override
            public void onAgreement3Click() {
                Intent webIntent = new Intent(hostContext, MainCleanWebViewActivity.class);
                webIntent.putExtra("load_url", ToolUtil.buildUrlByDefaultParams(PreferenceKeys.YR_HOST + StaticResourceDataManager.PATH_UNDERAGE_PROTECT_URL));
                webIntent.putExtra("load_title", "儿童隐私保护指引");
                startActivity(webIntent);
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }, "服务协议及隐私政策");

        agreementDialog.setUpDataView(false, null);

        // The hint's yes reopens the agreement dialog it stood in for, and its no only dismisses,
        // leaving AGREEMENT_TAG true so the agreement is asked again next time.
        hintDialog = new UserServiceHintDialog(hostContext, R.style.primary_normal_tran_dialog_style, false, new UserServiceHintDialog.UserServiceHintListener() {
            @Override
            public void onYesClick() {
                hintDialog.dismiss();
                if (agreementDialog != null) {
                    agreementDialog.show();
                }
            }

            @Override
            public void onNoClick() {
                hintDialog.dismiss();
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        }, true);
        // Shown last, after hintDialog exists, so that refusing can always reach the hint.
        agreementDialog.show();
    }

    /**
     * 儿童信息保护指南
     */
    public void showUnderageProtectDialog() {
        underageDialog = new UnderageProtectDialog(hostContext, R.style.primary_normal_tran_dialog_style, false, new UnderageProtectDialog.UnderageProtectListener() {
            @Override
            public void onYesClick() {
                underageDialog.dismiss();
                // The flag is saved, log upload is turned on and the app is initialised before
                // login opens, so all three happen only after this consent.
                SharedPreferencesManager.putBoolean(PreferenceKeys.SERVICE_AGREEMENT, PreferenceKeys.UNDERAGE_TAG, false);
                LogHandlerManager.setUploadLogStatus(true);
                AppInitializer.init(hostContext.getApplicationContext());
                navigateToLogin();
            }

            @Override
            public void onNoClick() {
                underageDialog.dismiss();
                if (underageHintDialog != null) {
                    underageHintDialog.show();
                }
            }

            @Override
            public void onServiceAgreementClick() {
                Intent webIntent = new Intent(hostContext, MainCleanWebViewActivity.class);
                webIntent.putExtra("load_title", "儿童隐私保护指引");
                webIntent.putExtra("load_url", ToolUtil.buildUrlByDefaultParams(PreferenceKeys.YR_HOST + StaticResourceDataManager.PATH_UNDERAGE_PROTECT_URL));
                startActivity(webIntent);
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });

        // Mirrors the agreement hint: yes reopens underageDialog, and no only dismisses and keeps
        // UNDERAGE_TAG true.
        underageHintDialog = new UnderageProtectHintDialog(hostContext, R.style.primary_normal_tran_dialog_style, false, new UnderageProtectHintDialog.UnderageProtectHintListener() {
            @Override
            public void onYesClick() {
                underageHintDialog.dismiss();
                if (underageDialog != null) {
                    underageDialog.show();
                }
            }

            @Override
            public void onNoClick() {
                underageHintDialog.dismiss();
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        underageDialog.show();
    }

    /**
     * Reached both after underage consent and when no consent step remains, and it passes the same
     * two true extras each time.
     */
    protected void navigateToLogin() {
        Intent loginIntent = new Intent(hostContext, LoginActivity.class);
        loginIntent.putExtra("key_login_from_change_user", true);
        loginIntent.putExtra("key_login_from_visitor", true);
        startActivity(loginIntent);
    }

    protected void openWebPage(String url) {
        // Unlike the agreement links, this opens PrimaryCommonWebViewActivity and passes only
        // load_url, with no load_title.
        Intent webIntent = new Intent(hostContext, PrimaryCommonWebViewActivity.class);
        webIntent.putExtra("load_url", url);
        startActivity(webIntent);
    }
}
