/*
 * Runs the account-and-password login screen: it fills the fields from the stored current account
 * or from launch extras, keeps the login button's look in step with the two fields, and sends a
 * login request whose result comes back through the ApiCallback methods. initViews must run before
 * any login attempt, because login() reads its account and password straight from the two edit
 * texts. The flags autoLogin and loginImmediately start a login during onCreate/onNewIntent or on
 * the next onResume. The accountName and password fields are shared by most methods and are
 * overwritten whenever the fields are re-read. Tapping the login or other-login button while the
 * agreement box is unticked opens a confirmation dialog that ticks it and continues.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager.LoginAccountInfo;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.manager.PasswordManager;
import com.Vellavio.mobile.homework.library.settings.StudentChooseEnvironmentActivity;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.PreferenceKeys;
import com.Vellavio.mobile.homework.main.api.LoginParameter;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.MyInfoApiResponseData;
import com.Vellavio.mobile.homework.main.manager.LoginAccountPopup;
import com.Vellavio.mobile.homework.main.manager.AppInitializer;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.UsersServiceProtectConfirmDialog;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCheckNetWorkToolActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.Arrays;
import java.util.List;

/**
 * Acts as its own click listener, API callback and saved-account popup listener, so all these
 * events arrive on the main thread and share the same field state.
 */
public class LoginActivity extends LoginBaseActivity implements View.OnClickListener, ApiCallback,
        LoginAccountPopup.LoginAccountSelectListener {
    private CommonHeaderView headerView;
    private ClearEditText accountEdit;
    private ClearEditText passwordEdit;
    private View contentView;

    private AlertDialog rememberPasswordDialog;

    private ImageView passwordVisibleButton;
    private AutoDownloadImgView userHeadIcon;
    private TextView loginButton;
    private TextView forgetPwdButton;
    private TextView rememberPasswordButton;
    private TextView otherWayButton;
    private TextView registOtherWayButton;
    YrLogger logger = new YrLogger("LoginActivity");
    /**
     * Set from the "key_auto_login" extra in onCreate and again in onNewIntent; when true, login()
     * runs at once with whatever the fields then hold.
     */
    private boolean autoLogin = false;
    /**
     * Only decides which background the login button shows; login() and the login click do their
     * own empty-field checks.
     */
    private boolean canLogin = true;
    private CustomTextView agreementClause;
    private CustomTextView agreementText;
    private ImageView headerIcon;

    private UsersServiceProtectConfirmDialog protectConfirmDialog;// 协议勾选确认Dialog

    InputMethodManager inputMethodManager;

    private View accountInputLayout;
    private ImageView accountListButton;
    /**
     * Created anew by each showAccountList call; onAccountRemoved dismisses the instance from the
     * most recent call.
     */
    private LoginAccountPopup accountListPopup;
    /**
     * One-shot flag set by initViews when the "login_immediately" extra carries both an account
     * and a password, consumed and cleared in onResume. It is separate from isLoginImmediately,
     * which comes from "key_login_from_visitor".
     */
    private boolean loginImmediately;

    private LinearLayout otherWayLayout;

    /**
     * Reads the launch flags before initViews, since initViews picks change-user or normal mode
     * from isFromChangeUser and isLoginImmediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_login_activity_new);

        skipGuide = getIntent().getBooleanExtra("key_from_guide", false);
        autoLogin = getIntent().getBooleanExtra("key_auto_login", false);
        isFromChangeUser = getIntent().getBooleanExtra("key_login_from_change_user", false);
        isLoginImmediately = getIntent().getBooleanExtra("key_login_from_visitor", false);

        // initViews fills both edit texts first, so the automatic login below sees the prefilled
        // account and decrypted password.
        initViews();
        registerServerResponseListener();
        finishIfChangeUser();

        if (autoLogin) {
            login();
        }

        if (isFromChangeUser) {
            StudentStatisticsManager.onEventInfo("", "add_loadedsuccess");
        }
    }

    /**
     * Refills the form when a running instance is reused with a new intent, choosing the account
     * in this order: a nonzero long extra, then the "key_account"/"key_password" extras, then the
     * stored current account.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        long account = intent.getLongExtra(PersonalInfoDetailActivity.rememberAccountExtra, 0);
        autoLogin = intent.getBooleanExtra("key_auto_login", false);
        String headIcon = "";
        // A numeric account such as 12345 becomes the text "12345" with an empty password, so an
        // auto-login from this branch stops at the password toast in login().
        if (account != 0) {
            accountName = "" + account;
            password = "";
        } else {
            accountName = intent.getStringExtra("key_account");
            password = intent.getStringExtra("key_password");

            // Only this fallback decrypts the password; a password passed in "key_password" is put
            // in the field as given.
            if (Utils.isStringEmpty(accountName)) {
                LoginAccountInfo accountInfo = LoginAccountInfoManager.getInstance().getCurrentAccountInfo();
                if (accountInfo != null) {
                    accountName = accountInfo.mAccount;
                    password = accountInfo.mPassword;
                    headIcon = accountInfo.mHeadIcon;
                }
                password = PasswordManager.getInstance().getDecrypt(password);
            }
        }

        // When no head icon came with the account, it is looked up by account name, and the icon
        // view is hidden if that also yields nothing.
        if (Utils.isStringEmpty(headIcon)) {
            headIcon = LoginAccountInfoManager.getInstance().getHeadIconByAccountInfo(accountName);
        }
        accountEdit.setText(accountName);
        passwordEdit.setText(password);
        if (Utils.isStringEmpty(headIcon)) {
            userHeadIcon.setVisibility(View.GONE);
        } else {
            userHeadIcon.setUrl(headIcon, R.drawable.main_user_icon_default);
            userHeadIcon.setVisibility(View.VISIBLE);
        }
        if (autoLogin) {
            login();
        }
    }

    /**
     * Left empty without calling super, so the activity saves no instance state, including the
     * view hierarchy's field contents.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Cookie info is kept only when the screen was opened for changing user and not from
        // visitor mode; every other combination clears it on each resume.
        if (isLoginImmediately || !isFromChangeUser) {
            LoginStateManager.clearCookieInfo();
        }

        // The flag is cleared after use so later resumes, for example after returning from the
        // agreement web pages, do not log in again.
        if (loginImmediately) {
            login();
            loginImmediately = false;
        }

        MobclickAgent.onResume(this);
    }

    /** 调试模式下显示服务器环境切换入口和网络检测入口 */
    private void finishIfChangeUser() {
        // Only in debug mode are the server-setting label and the network-check entry shown;
        // otherwise both views are hidden.
        if (PreferenceKeys.isDebugMode()) {
            TextView changeConfigView = (TextView) findViewById(R.id.main_server_config_setting_text);
            changeConfigView.setVisibility(View.VISIBLE);
            changeConfigView.setOnClickListener(this);

            // The stored server index defaults to 0 and must lie within the student_server_setting
            // array, or array.get throws.
            int currentServerNum = SharedPreferencesManager.getInt("shared_preferences_set",
                    "setting_server", 0);

            List<String> array = Arrays.asList(getResources().getStringArray(R.array.student_server_setting));
            String serverName = array.get(currentServerNum);

            changeConfigView.setText("" + serverName + ")");

            findViewById(R.id.main_server_config_setting_wifi).setVisibility(View.VISIBLE);
            findViewById(R.id.main_server_config_setting_wifi).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(LoginActivity.this, PrimaryCheckNetWorkToolActivity.class);
                            startActivity(intent);
                        }
                    });
        } else {
            findViewById(R.id.main_server_config_setting_text).setVisibility(View.GONE);
            findViewById(R.id.main_server_config_setting_wifi).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
    }

    /**
     * super runs first and finishes the activity; the guide navigation is then requested.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigateToGuideIfNeeded();
    }

    /**
     * Wires every view, prefills the form from the stored account or change-user extras, and
     * styles the agreement links.
     */
    @SuppressWarnings("deprecation")
    private void initViews() {

        headerIcon = (ImageView) findViewById(R.id.iv_header_icon);

        headerView = (CommonHeaderView) findViewById(R.id.main_user_login);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setCenterText("");
        headerView.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {
            @Override
            public void onHeaderClick(int where) {
                // Only where == 0 is handled; it reuses onBackPressed, so closing via the header
                // also goes through navigateToGuideIfNeeded.
                if (where == 0) {
                    onBackPressed();
                    if (isFromChangeUser) {
                        StudentStatisticsManager.onEventInfo("", "add_close_click");
                    }
                }
            }
        });
        headerView.setTitleBackgroundResourceLayout(android.R.color.transparent);

        contentView = findViewById(R.id.rel_content);

        accountEdit = (ClearEditText) findViewById(R.id.main_login_edit_account);
        accountEdit.setOnTextFocusLinsenter(this);

        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        passwordEdit = (ClearEditText) findViewById(R.id.main_login_edit_pwd);
        passwordEdit.setOnTextFocusLinsenter(this);
        // Pressing the keyboard's Go key logs in directly, the same path autoLogin uses, without
        // the agreement check the login button does.
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                /* 判断是否是“go”键 */
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    login();
                }
                // Returns true for every action id, so the editor consumes all actions, not only
                // Go.
                return true;
            }
        });
        accountInputLayout = findViewById(R.id.main_login_account_input_layout);

        accountListButton = (ImageView) findViewById(R.id.main_login_list_show_btn);
        userHeadIcon = (AutoDownloadImgView) findViewById(R.id.main_login_user_head_icon);
        loginButton = (TextView) findViewById(R.id.main_login_btn_login);
        rememberPasswordButton = (TextView) findViewById(R.id.main_login_with_remember_password);
        rememberPasswordButton.setOnClickListener(this);

        forgetPwdButton = (TextView) findViewById(R.id.main_login_btn_forget_pwd);
        otherWayButton = (TextView) findViewById(R.id.main_login_other_way);
        registOtherWayButton = (TextView) findViewById(R.id.main_regist_other_way);
        otherWayLayout = (LinearLayout) findViewById(R.id.main_other_way_layout);

        forgetPwdButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        findViewById(R.id.main_login_regist).setOnClickListener(this);
        otherWayButton.setOnClickListener(this);
        registOtherWayButton.setOnClickListener(this);

        // In change-user mode remember-password is always turned on; otherwise it is on only when
        // the stored account had a non-empty password.
        boolean isRememberPassword = false;
        String headIcon = "";
        LoginAccountInfo loginAccountInfo = LoginAccountInfoManager.getInstance().getCurrentAccountInfo();
        if (loginAccountInfo != null) {
            accountName = loginAccountInfo.mAccount;
            password = loginAccountInfo.mPassword;
            headIcon = loginAccountInfo.mHeadIcon;
            accountListButton.setVisibility(View.VISIBLE);
        }
        // Change-user mode without visitor login shows a close icon, hides other login ways and
        // never prefills a password; a passed-in account and head icon are used when present, else
        // the form starts empty.
        if (isFromChangeUser && !isLoginImmediately) {
            headerView.setLeftImageResource(R.drawable.main_login_close_btn);
            otherWayLayout.setVisibility(View.GONE);
            if (Utils.isStringEmpty(getIntent().getStringExtra("key_login_from_change_user_account"))) {
                accountName = "";
                password = "";
                headIcon = "";
            } else {
                accountName = getIntent().getStringExtra("key_login_from_change_user_account");
                headIcon = getIntent().getStringExtra("key_login_from_change_user_head_icon");
                password = "";
            }
            findViewById(R.id.main_login_regist).setVisibility(View.VISIBLE);
            isRememberPassword = true;
        } else {
            otherWayLayout.setVisibility(View.VISIBLE);
            headerView.setLeftImageResource(R.drawable.main_login_back_btn);
            isRememberPassword = !Utils.isStringEmpty(password);
        }

        // The remember flag is written to preferences on every screen creation, so the saved
        // choice always matches the button state shown.
        SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_is_save_password",
                isRememberPassword);
        rememberPasswordButton.setSelected(isRememberPassword);

        // Stored passwords are kept encrypted and decrypted only here before display; in
        // change-user mode the value is already empty at this point.
        password = PasswordManager.getInstance().getDecrypt(password);

        accountEdit.setText(accountName);
        passwordEdit.setText(password);
        if (!Utils.isStringEmpty(headIcon)) {
            userHeadIcon.setUrl(headIcon, R.drawable.main_user_icon_default);
            userHeadIcon.setVisibility(View.VISIBLE);
        } else {
            userHeadIcon.setVisibility(View.GONE);
        }

        passwordVisibleButton = (ImageView) findViewById(R.id.main_login_btn_password_visible);
        passwordVisibleButton.setOnClickListener(this);

        accountListButton.setOnClickListener(this);

        // Applied after the stored-account prefill, so a complete account and password from these
        // extras overwrite it and arm loginImmediately for onResume.
        if (getIntent().getBooleanExtra("login_immediately", false)) {
            accountName = getIntent().getStringExtra("user_id");
            password = getIntent().getStringExtra("");
            if (!Utils.isStringEmpty(accountName) && !Utils.isStringEmpty(password)) {
                accountEdit.setText(accountName);
                passwordEdit.setText(password);
                headIcon = LoginAccountInfoManager.getInstance().getHeadIconByAccountInfo(accountName);
                if (!Utils.isStringEmpty(headIcon)) {
                    userHeadIcon.setUrl(headIcon, R.drawable.main_user_icon_default);
                    userHeadIcon.setVisibility(View.VISIBLE);
                } else {
                    userHeadIcon.setVisibility(View.GONE);
                }
                loginImmediately = true;
            }
        }

        // Clearing the account also drops the stored account, empties the password field and hides
        // the head icon.
        accountEdit.setOnClearEditTextLinsenter(new ClearEditText.OnClearEditTextLinsenter() {
            @Override
            public void clear() {
                LoginStateManager.clearAccount();
                passwordEdit.setText("");
                userHeadIcon.setVisibility(View.GONE);
            }
        });

        accountEdit.setOnTextChangeLinsenter(new ClearEditText.OnTextChangeLinsenter() {
            @Override
            public void onChange(String account) {
                // Head icons are looked up only once the account is longer than four characters:
                // "1234" hides the icon, "12345" triggers a lookup.
                if (account.length() > 4) {
                    String headIcon = LoginAccountInfoManager.getInstance().getHeadIconByAccountInfo(account);
                    if (Utils.isStringEmpty(headIcon)) {
                        userHeadIcon.setVisibility(View.GONE);
                    } else {
                        userHeadIcon.setUrl(headIcon, R.drawable.main_user_icon_default);
                        userHeadIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    userHeadIcon.setVisibility(View.GONE);
                }
                // Each account edit re-reads both fields so the login button's look follows the
                // current text.
                registerKeyboardWatcher();
            }
        });


        passwordEdit.setOnTextChangeLinsenter(new ClearEditText.OnTextChangeLinsenter() {

            @Override
            public void onChange(String str) {
                registerKeyboardWatcher();
            }
        });

        // Clearing the password field also clears the stored password through LoginStateManager.
        passwordEdit.setOnClearEditTextLinsenter(new ClearEditText.OnClearEditTextLinsenter() {
            @Override
            public void clear() {
                LoginStateManager.clearPassword();
            }
        });

        agreementClause = (CustomTextView) findViewById(R.id.main_login_with_agreement_clause);
        agreementText = (CustomTextView) findViewById(R.id.main_login_with_agreement_text);
        agreementClause.setOnClickListener(this);
        // Three clickable spans open the user notice, protection and underage-protection pages in
        // the common web view; each drops the link underline.
        ClickableSpan userNoticeSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去除超链接的下划线
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, MainCommonWebViewActivity.class);
                intent.putExtra("load_url", StaticResourceDataManager.PATH_USER_NOTICE_AGREEAPP);
                startActivity(intent);
            }
        };

        ClickableSpan protectionSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去除超链接的下划线
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, MainCommonWebViewActivity.class);
                intent.putExtra("load_url", StaticResourceDataManager.PATH_PROTECTION_URL);
                startActivity(intent);
            }
        };

        ClickableSpan underageSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false); // 去除超链接的下划线
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(LoginActivity.this, MainCommonWebViewActivity.class);
                intent.putExtra("load_url", StaticResourceDataManager.PATH_UNDERAGE_PROTECT_URL);
                startActivity(intent);
            }
        };
        // the agreement text and its link colour are the layout's (main_login_with_agreement_text)
        SpannableString msp = new SpannableString(agreementText.getText());
        // Every span offset is clamped to the text length so setSpan never gets an offset past the
        // end, even if the layout text is shorter than expected.
        int n = msp.length();

        // The colour span starts at offset 6 and runs to the end, so the first six characters keep
        // the view's default styling.
        msp.setSpan(new ForegroundColorSpan(agreementText.getCurrentTextColor()), Math.min(6, n), n,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // With a 30-character text the links cover 6 to 14, 15 to 24 and 25 to 30, leaving
        // characters 14 and 24 unlinked; with a 10-character text the last two ranges collapse to
        // 10 to 10 and link nothing.
        msp.setSpan(userNoticeSpan, Math.min(6, n), Math.min(14, n), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        msp.setSpan(protectionSpan, Math.min(15, n), Math.min(24, n), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        msp.setSpan(underageSpan, Math.min(25, n), n, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementText.setText(msp);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Called once after the prefill so the login button starts with the right background
        // before any typing.
        registerKeyboardWatcher();
    }

    /**
     * Ignores callbacks that arrive while the activity is finishing; otherwise the loading dialog
     * opened by login() is closed and the error is passed to handleLoginError.
     */
    @Override
    public void onFailure(int taskId, String errorMsg) {
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();

        handleLoginError(taskId, errorMsg);
    }

    /**
     * Despite its name it registers nothing: it re-reads both fields into accountName and password
     * and swaps the login button background to enabled only when both are non-empty.
     */
    public void registerKeyboardWatcher() {
        // 账号,密码框均有输入时才能进行登录，否则禁止登录
        canLogin = true;
        accountName = accountEdit.getText().toString();
        password = passwordEdit.getText().toString();
        if (Utils.isStringEmpty(accountName)) {
            canLogin = false;
        }
        if (Utils.isStringEmpty(password)) {
            canLogin = false;
        }

        if (canLogin) {
            loginButton.setBackgroundResource(R.drawable.primary_user_btn_bg_selector);
        } else {
            loginButton.setBackgroundResource(R.drawable.primary_shape_50dp_corner_d4d7d9);
        }
    }

    /**
     * Only a MyInfoApiResponseData reply closes the loading dialog and is handled; any other
     * response type is ignored and leaves the dialog open.
     */
    @Override
    public void onSuccess(ApiResponseData data) {
        if (isFinishing()) {
            return;
        }
        if (data instanceof MyInfoApiResponseData) {
            dismissLoadingDialog();
            handleLoginResponse(data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Toggling the agreement box re-runs the button-state refresh; the box state itself is
        // read later by the login and other-way clicks.
        if (id == R.id.main_login_with_agreement_clause) {
            agreementClause.setSelected(!agreementClause.isSelected());
            registerKeyboardWatcher();
        } else if (id == R.id.main_login_btn_login) {
            // Repeats login()'s empty checks so the toast appears before any agreement dialog;
            // with both fields filled, an unticked box shows the confirmation dialog whose confirm
            // ticks it and logs in.
            accountName = accountEdit.getText().toString();
            password = passwordEdit.getText().toString();
            if (Utils.isStringEmpty(accountName)) {
                YQZYToast.getCustomToast(R.string.main_login_user_info, true).show();
                return;
            }
            if (Utils.isStringEmpty(password)) {
                YQZYToast.getCustomToast(R.string.main_login_pwd_info, true).show();
                return;
            }
            if (!agreementClause.isSelected()) {
                protectConfirmDialog = new UsersServiceProtectConfirmDialog(LoginActivity.this,
                        R.style.primary_normal_tran_dialog_style, true,
                        new UsersServiceProtectConfirmDialog.ProtectConfirmListener() {

                            @Override
                            public void onConfirmClick() {
                                agreementClause.setSelected(true);
                                protectConfirmDialog.dismiss();
                                login();
                            }
                        });
                protectConfirmDialog.show();
            } else {
                login();
            }
            // The statistics event is logged once both fields are filled, whether login starts now
            // or waits on the confirmation dialog.
            if (isFromChangeUser) {
                StudentStatisticsManager.onEventInfo("", "add_login_click");
            } else {
                StudentStatisticsManager.onEventInfo("", "click_on_the_login_button");
            }
        } else if (id == R.id.main_login_btn_forget_pwd) {
            if (isFromChangeUser) {
                StudentStatisticsManager.onEventInfo("", "add_forgetpassword_click");
            }
            // Passes the last account read from the fields as the phone number, which may be
            // empty.
            Intent intent = new Intent(LoginActivity.this, RetrievePasswordActivity.class);
            intent.putExtra("phone_num", accountName);
            startActivity(intent);
        } else if (id == R.id.main_login_regist || id == R.id.main_regist_other_way) {
            if (isFromChangeUser) {
                StudentStatisticsManager.onEventInfo("", "add_registered_click");
            } else {
                StudentStatisticsManager.onEventInfo("", "login_page_click_registration");
            }
            // Both register entries open the teacher search screen marked as a registration and
            // carry the change-user flag along.
            Intent registIntent = new Intent(LoginActivity.this, TeacherSearchActivity.class);
            registIntent.putExtra("key_login_from_change_user", isFromChangeUser);
            registIntent.putExtra("is_from_regist", true);
            startActivity(registIntent);
        } else if (id == R.id.main_login_with_remember_password) {
            if (isFromChangeUser) {
                StudentStatisticsManager.onEventInfo("", "add_remember_click");
            } else {
                StudentStatisticsManager.onEventInfo("", "login_remember_click");
            }
            // Toggles the remember button and persists the same preference key that initViews and
            // the remember dialog write.
            if (rememberPasswordButton.isSelected()) {
                rememberPasswordButton.setSelected(false);
                SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_is_save_password",
                        false);
            } else {
                rememberPasswordButton.setSelected(true);
                SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_is_save_password",
                        true);
            }
        } else if (id == R.id.main_login_btn_password_visible) {
            // Switches between a masked text password and a visible-password input type; the
            // cursor is moved back to the end after each switch because changing the input type
            // can move it.
            if (passwordVisibleButton.isSelected()) {
                passwordVisibleButton.setSelected(false);
                passwordEdit.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD
                        | EditorInfo.TYPE_CLASS_TEXT);
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
            } else {
                passwordVisibleButton.setSelected(true);
                passwordEdit.setInputType(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                /* 使光标位于文本最后 */
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
            }
        } else if (id == R.id.main_server_config_setting_text) {
            Intent intent = new Intent(this, StudentChooseEnvironmentActivity.class);
            startActivity(intent);
        } else if (id == R.id.main_login_list_show_btn) {
            // While the account field can take focus, the list opens 500 ms later, after the focus
            // is cleared and the keyboard hide is requested below; otherwise it opens at once.
            if (accountEdit.isFocusable()) {
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        showAccountList();
                    }
                }, 500);
            } else {
                showAccountList();
            }
            accountEdit.clearFocus();
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (id == R.id.main_login_other_way) {
            // Other login ways go through the same agreement check as the login button before
            // opening the web page.
            if (!agreementClause.isSelected()) {
                protectConfirmDialog = new UsersServiceProtectConfirmDialog(LoginActivity.this,
                        R.style.primary_normal_tran_dialog_style, true,
                        new UsersServiceProtectConfirmDialog.ProtectConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                agreementClause.setSelected(true);
                                protectConfirmDialog.dismiss();
                                openOtherLoginWay();
                            }
                        });
                protectConfirmDialog.show();
            } else {
                openOtherLoginWay();
            }
        }
    }

    /**
     * Swaps the arrow icon to its up state and shows all saved accounts in a popup as wide as the
     * account input row, offset by a dimension resource below it.
     */
    private void showAccountList() {
        accountListButton.setImageResource(R.drawable.main_login_register_select_up_btn);
        List<LoginAccountInfo> infos = LoginAccountInfoManager.getInstance().getAllAccountInfos();
        accountListPopup = new LoginAccountPopup(this, infos, accountInputLayout.getWidth(), this);
        int yOffset = getResources().getDimensionPixelSize(R.dimen.main_login_acccount_list_padding_y);
        accountListPopup.showAtAnchor(accountInputLayout, 0, yOffset);
        // On dismiss the arrow returns to its down state; if no saved accounts remain, the icon is
        // cleared and the click listener removed so the empty list cannot reopen.
        accountListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                List<LoginAccountInfo> infos = LoginAccountInfoManager.getInstance().getAllAccountInfos();
                if (infos != null && infos.size() > 0) {
                    accountListButton.setImageResource(R.drawable.main_login_register_select_btn);
                } else {
                    accountListButton.setImageResource(0);
                    accountListButton.setOnClickListener(null);
                }
            }
        });
    }

    /**
     * 打开其它登录方式
     */
    private void openOtherLoginWay() {
        // Opens the other-login page in the primary common web view, passing its address under
        // "load_url".
        Intent intent = new Intent(LoginActivity.this, PrimaryCommonWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("load_url", StaticResourceDataManager.PATH_LOGIN_OTHER_URL);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Shared entry for every login trigger: button, Go key, autoLogin and loginImmediately. Empty
     * fields only show a toast and return, so no loading dialog or request is started.
     */
    private void login() {
        accountName = accountEdit.getText().toString();
        password = passwordEdit.getText().toString();
        if (Utils.isStringEmpty(accountName)) {
            YQZYToast.getCustomToast(R.string.main_login_user_info, true).show();
            return;
        }
        if (Utils.isStringEmpty(password)) {
            YQZYToast.getCustomToast(R.string.main_login_pwd_info, true).show();
            return;
        }
        showLoadingDialog();
        LoginParameter parameter = new LoginParameter(accountName, password);
        // The request is sent with this activity as callback, so the reply comes back through
        // onSuccess or onFailure, which close the loading dialog shown above.
        ApiRequestDispatcher.dispatch(parameter, this);

        // Flash data is requested alongside every dispatched login, independent of its result.
        AppInitializer.requestFlashData();

    }


    /**
     * Builds a two-button dialog: confirm logs a statistics event, turns remember-password on and
     * persists it, while cancel only dismisses.
     */
    private void showRememberPasswordDialog() {
        rememberPasswordDialog = PrimaryDialogFactory.createNormalAlertDialog(this, "", "",
                new DialogFactory.ConfirmListener() {
            @Override
            public void onClick() {
                if (isFromChangeUser) {
                    StudentStatisticsManager.onEventInfo("", "addremember_confirm_click");
                } else {
                    StudentStatisticsManager.onEventInfo("", "loginremember_confirm_click");
                }
                rememberPasswordDialog.dismiss();
                rememberPasswordButton.setSelected(true);
                SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_is_save_password",
                        true);
            }
        }, new DialogFactory.ConfirmListener() {
            @Override
            public void onClick() {
                rememberPasswordDialog.dismiss();
            }
        }, true);
        // A new dialog is created on each call, so this check only applies to the instance just
        // built.
        if (!rememberPasswordDialog.isShowing()) {
            rememberPasswordDialog.show();
        }
    }

    /**
     * A touch-down that reaches the activity, meaning no view consumed it, hides the soft keyboard
     * from whichever view holds focus.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Flushes the logger once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        YrLogger.flush(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delegates to moveViewsAboveKeyboard with the header icon, content block and
     * remember-password button as the views to shift.
     */
    @Override
    public void updateKeyboardState() {
        moveViewsAboveKeyboard(headerIcon, contentView, rememberPasswordButton);
    }

    /**
     * Fills the form from a chosen saved account, decrypting its stored password before it is
     * shown.
     */
    @Override
    public void onAccountSelected(LoginAccountInfo info) {
        if (info != null) {
            accountEdit.setText(info.mAccount);
            password = PasswordManager.getInstance().getDecrypt(info.mPassword);
            passwordEdit.setText(password);
            userHeadIcon.setUrl(info.mHeadIcon);
        }
    }

    /**
     * If the removed entry is the account last read into accountName, the form is emptied; when no
     * saved accounts remain, the list button is disabled and the popup closed.
     */
    @Override
    public void onAccountRemoved(LoginAccountInfo info) {
        if (info != null) {
            if (Utils.isStringEquals(info.mAccount, accountName)) {
                userHeadIcon.setVisibility(View.GONE);
                accountEdit.setText("");
                passwordEdit.setText("");
            }
            if (LoginAccountInfoManager.getInstance().getAllAccountInfos().size() == 0) {
                accountListButton.setImageResource(0);
                accountListButton.setOnClickListener(null);
                accountListPopup.dismiss();
            }
        }
    }
}
