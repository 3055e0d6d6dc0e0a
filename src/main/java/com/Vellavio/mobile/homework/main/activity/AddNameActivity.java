/*
 * Collects a student's real name, gender and, when the isKuailexue extra is set, a marking code,
 * then registers the name with the server and routes the user onward. The commit click validates
 * the input and shows a confirmation dialog. Confirming either verifies the marking code first or
 * goes straight to registerName, which picks a duplicate-name check or direct profile creation
 * from loginStatus and isKuailexue. Each branch ends in a registration screen, a login screen,
 * phone binding, teacher search or the main page. Requests share one loadingDialog field, and the
 * gender and markingCode fields carry earlier choices into later requests.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;
import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.ClazzStudentNameParameter;
import com.Vellavio.mobile.homework.main.api.RegisterProfileApiParameter;
import com.Vellavio.mobile.homework.main.api.StudentBindParameter;
import com.Vellavio.mobile.homework.main.api.TeacherClazzScanParameter;
import com.Vellavio.mobile.homework.main.api.UserLoginStatusResponse;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * Input screen for a student's real name. The keyboard-aware base class lets updateKeyboardState
 * lift the form above the soft keyboard, and this class handles clicks on commit, gender and the
 * marking-code help text.
 */
public class AddNameActivity extends KeyboardWatcherActivity implements View.OnClickListener {
    public static final String EXTRA_LOGIN_STATUS = "login_status";
    public static final String EXTRA_CLASS_ID = "class_id";
    public static final String EXTRA_CLASS_NAME = "class_name";
    public static final String EXTRA_TEACHER_ID = "teacher_id";
    public static final String EXTRA_KTWELVE = "ktwelve";

    /**
     * Progress dialog for the request in flight. Each request method replaces it with a new
     * instance, and the callbacks dismiss or cancel whichever one is current.
     */
    private Dialog loadingDialog;
    private ImageView headerIcon;
    private TextView commitButton;
    private ClearEditText nameEditText;
    private ClearEditText markingCodeEditText;
    private TextView noMarkingCodeText;
    private View contentView;
    /**
     * Recomputed by registerKeyboardWatcher; it is true only while the name field is non-empty. It
     * controls only the commit button's background, not whether clicks are handled.
     */
    private boolean commitEnabled = true;
    /**
     * Set from the picker result in onActivityResult or from the cached user item; sent with the
     * profile request and forwarded to RegistActivity.
     */
    private String gender;
    private String ktwelve;
    private long classId;
    private String className;
    private boolean loginStatus;
    private boolean isKuailexue;
    private long teacherId;
    /**
     * Filled only after verifyMarkingCodeAndRegister succeeds, so on the path without a marking
     * code it stays null when checkNameRegistration and submitClassJoin read it.
     */
    private String markingCode;
    /**
     * When false the marking code is optional: its hint gets a suffix, and an empty code passes
     * validation on commit.
     */
    private boolean kuailexueNumMustFill = true;
    private TextView alertText;
    /**
     * When true, leaving this screen restarts GuideActivity in a fresh task instead of simply
     * returning to the previous screen.
     */
    private boolean loginFromChangeUserAutoLogin = false;
    private boolean loginFromChangeUser = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_add_name_activity);
        // A missing extra counts as logged in (true), so callers must pass false explicitly for
        // the not-yet-registered flow.
        loginStatus = getIntent().getBooleanExtra(EXTRA_LOGIN_STATUS, true);
        StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "load_input_name");
        classId = getIntent().getLongExtra(EXTRA_CLASS_ID, 0);
        className = getIntent().getStringExtra(EXTRA_CLASS_NAME);
        teacherId = getIntent().getLongExtra(EXTRA_TEACHER_ID, 0);
        ktwelve = getIntent().getStringExtra(EXTRA_KTWELVE);
        // These three flags use literal keys, not the EXTRA_ constants, so senders must use
        // exactly these strings.
        isKuailexue = getIntent().getBooleanExtra("is_kuailexue", false);
        kuailexueNumMustFill = getIntent().getBooleanExtra(
                "key_kuailexue_num_must_fill", true);
        loginFromChangeUserAutoLogin = getIntent().getBooleanExtra(
                "key_login_from_change_user_auto_login", false);
        loginFromChangeUser = getIntent().getBooleanExtra(
                "key_login_from_change_user", false);
        initViews();
    }

    private void initViews() {
        contentView = findViewById(R.id.rel_content);
        headerIcon = (ImageView) findViewById(R.id.iv_header_icon);
        CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.main_user_header);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setCenterText("");
        headerView.setLeftImageResource(R.drawable.main_login_back_btn);
        headerView.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {
            @Override
            public void onHeaderClick(int which) {
                // Index 0 is the left button, the back arrow. It does the same as the hardware
                // back key in onKeyDown, so the two must be kept in sync.
                if (which == 0) {
                    if (loginFromChangeUserAutoLogin) {
                        Intent intent = new Intent(AddNameActivity.this, GuideActivity.class);
                        // NEW_TASK with CLEAR_TASK empties the current task, so the guide screen
                        // becomes the only activity and this one's finish() is redundant but
                        // harmless.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        });
        headerView.setTitleBackgroundResourceLayout(android.R.color.transparent);
        nameEditText = (ClearEditText) findViewById(R.id.main_edit_name);
        nameEditText.setOnTextFocusLinsenter(this);
        commitButton = (TextView) findViewById(R.id.main_commit);
        commitButton.setOnClickListener(this);
        sexSelectView = (TextView) findViewById(R.id.main_add_name_select_sex);
        sexSelectView.setOnClickListener(this);
        markingCodeEditText = (ClearEditText) findViewById(R.id.main_edit_marking_code);
        markingCodeEditText.setOnTextFocusLinsenter(this);
        noMarkingCodeText = (TextView) findViewById(R.id.main_add_name_no_marking_code_text);
        alertText = (TextView) findViewById(R.id.main_add_name_alert);
        noMarkingCodeText.setOnClickListener(this);
        // Done before the visibility branch, so the optional marker is added even when the
        // marking-code field ends up hidden.
        if (!kuailexueNumMustFill) {
            String oldHint = markingCodeEditText.getHint().toString();
            markingCodeEditText.setHint(oldHint + "(选填)");
        }
        // Three layouts: without the marking-code flag both code views are hidden. Logged in with
        // the flag, the code views show and known profile data is pre-filled and locked. Not
        // logged in with the flag, only the code views are shown.
        if (!isKuailexue) {
            markingCodeEditText.setVisibility(View.GONE);
            noMarkingCodeText.setVisibility(View.GONE);
        } else if (loginStatus) {
            markingCodeEditText.setVisibility(View.VISIBLE);
            noMarkingCodeText.setVisibility(View.VISIBLE);
            UserInfoItem item = UserInfoData.getInstance().getUserInfoItem();
            // A name already on the profile is shown read-only, and the gender picker and its
            // arrow are hidden, so only the marking code can still be entered.
            if (item != null && !Utils.isStringEmpty(item.getReal_name())) {
                nameEditText.setText(item.getReal_name());
                nameEditText.setEnabled(false);
                sexSelectView.setVisibility(View.GONE);
                findViewById(R.id.main_add_name_sex_arrow).setVisibility(View.GONE);
                alertText.setText("阅卷机填涂号为老师分配");
            }
            // A known gender is mapped to its label (girl constant gives 女, anything else 男) and
            // stored in the field, so the profile request reuses it without the picker.
            if (item != null && !Utils.isStringEmpty(item.getGender())) {
                sexSelectView.setText(Utils.isStringEquals(item.getGender(),
                        UserInfoItem.GENDER_GIRL) ? "女" : "男");
                gender = item.getGender();
                sexSelectView.setEnabled(false);
            }

        } else {
            markingCodeEditText.setVisibility(View.VISIBLE);
            noMarkingCodeText.setVisibility(View.VISIBLE);
        }
        // Sets the commit button's initial look from the name field, which may have just been
        // pre-filled.
        registerKeyboardWatcher();
        nameEditText.setOnTextChangeLinsenter(new ClearEditText.OnTextChangeLinsenter() {
            @Override
            public void onChange(String newText) {
                // Strips leading and trailing spaces as the user types. For example " 李雷" is
                // replaced by "李雷" with the cursor moved to index 2, and this pass returns before
                // refreshing the button state.
                if (newText != null) {
                    String newString = newText.trim();
                    if (!Utils.isStringEquals(newString, newText)) {
                        nameEditText.setText(newString);
                        nameEditText.setSelection(newString.length());
                        return;
                    }
                }
                registerKeyboardWatcher();
            }
        });
    }

    /**
     * Despite its name, this only refreshes the commit button: an empty name gives the grey
     * rounded background, anything else the active selector.
     */
    public void registerKeyboardWatcher() {
        commitEnabled = true;
        if (Utils.isStringEmpty(nameEditText.getText().toString())) {
            commitEnabled = false;
        }
        if (commitEnabled) {
            commitButton.setBackgroundResource(R.drawable.primary_user_btn_bg_selector);
        } else {
            commitButton.setBackgroundResource(R.drawable.primary_shape_50dp_corner_d4d7d9);
        }
    }

    /**
     * Overridden with an empty body, so nothing is written to the instance-state bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Flushes buffered log output when the screen goes away.
        YrLogger.flush(null);
    }

    /**
     * Hook from the keyboard-watching base class; moves the header icon, content area and commit
     * button so they stay visible above the soft keyboard.
     */
    @Override
    public void updateKeyboardState() {
        moveViewsAboveKeyboard(headerIcon, contentView, commitButton);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.main_commit) {
            StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "input_name_next");
            // Length is checked on the raw text with no trimming here, although the text watcher
            // already removes edge spaces. One character such as "张" is rejected as too short, 2
            // to 10 pass, and 11 or more are rejected as too long.
            final String realname = nameEditText.getText().toString();
            final String markingCode = markingCodeEditText.getText().toString();
            if (Utils.isStringEmpty(realname)) {
                YQZYToast.getCustomToast(R.string.main_register_pwd_info_realname_error, true)
                        .show();
                return;
            } else if (realname.length() < 2) {
                YQZYToast.getCustomToast(R.string.main_register_pwd_info_realname_short, true)
                        .show();
                return;
            } else if (realname.length() > 10) {
                YQZYToast.getCustomToast(R.string.main_register_pwd_info_realname_long, true)
                        .show();
                return;
            } else if (isKuailexue && kuailexueNumMustFill
                    && Utils.isStringEmpty(markingCode)) {
                YQZYToast.getCustomToast("请输入阅卷机填涂码", true).show();
                return;
            }
            // The name cannot be changed after confirming. Confirm starts the request chain;
            // "重新填写" has an empty listener, so it just closes the dialog and leaves the input as
            // it is.
            PrimaryDialogFactory.createNormalAlertDialogWithTexts(
                    this,
                    "",
                    "请确认填写姓名为“" + realname + "”,确认后无法修改。",
                    new DialogFactory.ConfirmListener() {

                        @Override
                        public void onClick() {
                            // In marking-code mode the code is checked with the server first;
                            // registerName runs only from that request's success callback.
                            if (isKuailexue) {
                                verifyMarkingCodeAndRegister(realname, markingCode);
                            } else {
                                registerName(realname);
                            }
                        }
                    }, new DialogFactory.ConfirmListener() {
                        @Override
                        public void onClick() {
                        }
                    }, false, "确认", "重新填写").show();
        } else if (id == R.id.main_add_name_select_sex) {
            Intent intent = new Intent(this, SexSelectActivity.class);
            // Request code 403 is matched in onActivityResult to read the chosen gender back.
            startActivityForResult(intent, 403);
        } else if (id == R.id.main_add_name_no_marking_code_text) {
            DialogHelper.createSimpleAlertDialog(this, null, "若没有阅卷机填涂号，请询问老师", "确认",
                    new DialogFactory.ConfirmListener() {

                        @Override
                        public void onClick() {

                        }
                    }, false).show();
        }
    }

    /**
     * Routing: not logged in gives the duplicate check; logged in with the marking-code flag also
     * gives the duplicate check; logged in without it creates the profile directly.
     */
    protected void registerName(final String name) {
        if (!loginStatus) {
            checkNameRegistration(name);
        } else {
            if (isKuailexue) {
                checkNameRegistration(name);
            } else {
                createAccountWithName(name);
            }
        }
    }

    /**
     * Asks the server whether this class already has a student with this name. The response
     * decides between joining the class, registering a new account, or offering to log in to the
     * existing one.
     */
    private void checkNameRegistration(final String name) {
        loadingDialog = DialogHelper.createMessageDialog(this, "正在发送请求...");
        loadingDialog.show();
        ClazzStudentNameParameter nameParameter = new ClazzStudentNameParameter(classId, teacherId,
                name);
        ApiRequestDispatcher.dispatch(nameParameter, new ApiCallback() {
            @Override
            public void onFailure(int code, String message) {
                // Callbacks can arrive after the user has left; returning early avoids touching
                // dialogs or starting screens from a finishing activity.
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast(message).show();
            }

            @Override
            public void onSuccess(ApiResponseData response) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Only a UserLoginStatusResponse is acted on; any other response type closes the
                // progress dialog and does nothing else.
                if (response instanceof UserLoginStatusResponse) {
                    UserLoginStatusResponse entity = (UserLoginStatusResponse) response;
                    if (entity == null) {
                        return;
                    }

                    if (!entity.isDuplicateRealname()) {
                        // A unique name with a logged-in user in marking-code mode joins the class
                        // at once. Otherwise the name, verified marking code, gender and class and
                        // teacher ids go to RegistActivity to create an account.
                        if (isKuailexue && loginStatus) {
                            submitClassJoin();
                        } else {
                            Intent intent = new Intent(AddNameActivity.this, RegistActivity.class);
                            intent.putExtra("uesr_name", name);
                            intent.putExtra("klx_mark_code", markingCode);
                            intent.putExtra("gender", gender);
                            intent.putExtra(EXTRA_CLASS_ID, classId);
                            intent.putExtra(EXTRA_TEACHER_ID, teacherId);
                            intent.putExtra("key_login_from_change_user", loginFromChangeUser);
                            startActivity(intent);
                        }
                    } else {
                        // The name exists but its account has never logged in, so registration
                        // continues. The no_request_add_class flag and the ktwelve value are
                        // passed on, and the marking code is not.
                        if (!entity.isHasLogin()) {
                            Intent intent = new Intent(AddNameActivity.this, RegistActivity.class);
                            intent.putExtra(EXTRA_CLASS_ID, classId);
                            intent.putExtra(EXTRA_TEACHER_ID, teacherId);
                            intent.putExtra("uesr_name", name);
                            intent.putExtra("gender", gender);
                            intent.putExtra("no_request_add_class", true);
                            intent.putExtra(EXTRA_KTWELVE, ktwelve);
                            intent.putExtra("key_login_from_change_user", loginFromChangeUser);
                            startActivity(intent);
                        } else {
                            // Shows the mobile number when there is one, otherwise the user id as
                            // text: an empty mobile with user id 12345 gives "12345".
                            String account = "";
                            if (!Utils.isStringEmpty(entity.getUserMobile())) {
                                account = entity.getUserMobile();
                            } else {
                                account = account + entity.getUserId();
                            }
                            showDuplicateNameDialog(account);
                        }
                    }
                }
            }
        });
    }

    /**
     * Creates the profile directly with the entered name and the current gender, sending an empty
     * string when no gender was chosen. The other two constructor arguments are always empty here.
     */
    public void createAccountWithName(final String name) {
        loadingDialog = DialogHelper.createMessageDialog(this, "正在发送请求...");
        loadingDialog.show();
        RegisterProfileApiParameter apiParameter = new RegisterProfileApiParameter("", name,
                Utils.isStringEmpty(gender) ? "" : gender, "");
        ApiRequestDispatcher.dispatch(apiParameter, new ApiCallback() {
            @Override
            public void onFailure(int code, String message) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast(message).show();
            }

            @Override
            public void onSuccess(ApiResponseData response) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast("添加班级成功").show();
                // Updates the cached local user record with the new real name and stores it as
                // JSON under the saved login user id, so later screens read the name without
                // refetching.
                UserInfoItem item = UserInfoData.getInstance().queryLocalUserItem();
                item.setReal_name(name);
                Gson gson = GsonUtils.getGsson();
                String userId = SharedPreferencesManager.getString(
                        "shared_preferences_set",
                        "login_user_id", "");
                UserInfoData.getInstance().insertOrReplace(userId, gson.toJson(item));
                // A logged-in user is routed by what their profile still lacks. Otherwise the
                // login state is saved and the main screen opens in a cleared task chosen by the
                // profile's ktwelve value.
                if (loginStatus) {
                    navigateAfterNameAdded();
                } else {
                    LoginAccountInfoManager.getInstance().saveUserLoginState();
                    Intent intent = ActivityJumpManager.jumpMainActivity(item.getKtwelve());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * Routes by the cached profile: no mobile number opens phone binding and keeps this screen;
     * class id 0 opens teacher search; otherwise the main screen replaces the whole task.
     */
    protected void navigateAfterNameAdded() {
        UserInfoItem userInfoItem = UserInfoData.getInstance().queryLocalUserItem();
        String userMobile = userInfoItem.getUser_mobile();
        // This local classId shadows the field and comes from the cached profile, not from the
        // intent extras.
        long classId = userInfoItem.getClazz_id();
        SharedPreferencesManager.getString("shared_preferences_set",
                "login_user_id", "");
        if (Utils.isStringEmpty(userMobile)) {
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("normal_user", true);
            startActivity(intent);
        } else if (classId == 0) {
            Intent intent = new Intent(this, TeacherSearchActivity.class);
            intent.putExtra("is_from_login", true);
            startActivity(intent);
            // In the auto-login-from-change-user flow this screen stays under teacher search, so
            // backing out returns here and the guide-restart logic can run.
            if (!loginFromChangeUserAutoLogin) {
                finish();
            }

        } else {
            LoginAccountInfoManager.getInstance().saveUserLoginState();
            Intent intent = ActivityJumpManager.jumpMainActivity(userInfoItem.getKtwelve());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same as the header's back arrow and is consumed here, so
        // the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loginFromChangeUserAutoLogin) {
                Intent intent = new Intent(AddNameActivity.this, GuideActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down outside the focused text field the soft keyboard is hidden before the
        // event is dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (null != imm) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions skip the activity's own dispatch and send the event to the window first,
        // falling back to onTouchEvent only when no view handled it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its on-window bounds;
     * null and other views give false. Edges count as outside: for a field at left 100, top 300,
     * 200 by 50, a touch at (150, 320) is inside, and one at x = 100 is outside.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Kept as a field so the dialog's own button listeners can cancel it.
     */
    private Dialog dialog;
    private TextView sexSelectView;

    private void showDuplicateNameDialog(String account) {
        // "直接登录" opens LoginActivity in a cleared task and finishes this screen; "修改姓名" just
        // closes the dialog so the name can be edited and committed again.
        dialog = DialogHelper.createPrimaryAlertDialog(this, "班中已有相同名字", "你可能注册了" + account
                + "账号,可直接登录或修改姓名", new DialogFactory.ConfirmListener() {
            @Override
            public void onClick() {
                dialog.cancel();
                Intent intent = new Intent(AddNameActivity.this, LoginActivity.class);
                intent.putExtra("is_from_regist", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        }, new DialogFactory.ConfirmListener() {
            @Override
            public void onClick() {
                dialog.cancel();
            }
        }, false, "直接登录", "修改姓名");

        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gender picker's successful result is handled. A value that is neither boy nor
        // girl is still stored but leaves the label unchanged, and a missing extra would make the
        // equals calls fail.
        if (resultCode == Activity.RESULT_OK && requestCode == 403) {
            gender = data.getStringExtra(SexSelectActivity.SELECTED_SEX_KEY);
            if (gender.equals(UserInfoItem.GENDER_BOY)) {
                sexSelectView.setText(R.string.main_add_name_alert_sex_man);
            } else if (gender.equals(UserInfoItem.GENDER_GIRL)) {
                sexSelectView.setText(R.string.main_add_name_alert_sex_female);
            }
            // The button refresh depends only on the name, so this call restores the current state
            // and does not change it.
            registerKeyboardWatcher();
        }
    }

    // ---------------------快乐学----------------------------//
    private void verifyMarkingCodeAndRegister(final String realname, final String markingCode) {
        loadingDialog = DialogHelper.createMessageDialog(this, "正在发送请求...");
        loadingDialog.show();
        StudentBindParameter parameter = new StudentBindParameter(realname, teacherId + "", classId
                + "", markingCode);
        ApiRequestDispatcher.dispatch(parameter, new ApiCallback() {
            @Override
            public void onSuccess(ApiResponseData response) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                AddNameActivity.this.markingCode = markingCode;
                registerName(realname);
            }

            @Override
            public void onFailure(int code, String message) {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                YQZYToast.getCustomToast(message).show();
            }
        });
    }

    /**
     * Joins the class identified by the intent's teacher and class ids, sending the verified
     * marking code. It then refreshes the user profile before opening the main page.
     */
    private void submitClassJoin() {
        loadingDialog = DialogHelper.createMessageDialog(this, "正在提交,请稍等...");
        loadingDialog.show();

        ApiRequestDispatcher.dispatch(new TeacherClazzScanParameter(teacherId, classId,
                markingCode), new ApiCallback() {
            @Override
            public void onFailure(int code, String message) {
                if (isFinishing()) {
                    return;
                }
                // Unlike the other requests, this one cancels the progress dialog without first
                // checking whether it is showing.
                loadingDialog.cancel();
                YQZYToast.getCustomToast(message, true).show();
            }

            @Override
            public void onSuccess(ApiResponseData response) {
                if (isFinishing()) {
                    return;
                }
                loadingDialog.cancel();
                YQZYToast.getCustomToast("添加班级成功!").show();
                // Enters the main page whether or not the profile refresh succeeds; on failure the
                // local record is patched instead.
                UserInfoManager.getInstance().request(AddNameActivity.this,
                        new UserInfoManager.onFreshUserInfoFinishLinstener() {
                            @Override
                            public void onFreshUserInfo(final UserInfoItem item) {
                                enterMainPage();
                            }

                            @Override
                            public void onFreshUserError(final int errorCode,
                                    final String errorMessage) {
                                // Refresh failed, so the class id, class name and ktwelve from the
                                // intent are written into the cached profile. The raw-data field
                                // gets its JSON before being saved under the login user id, so the
                                // main page opens with the new class.
                                String userId = SharedPreferencesManager.getString(
                                        "shared_preferences_set",
                                        "login_user_id", "");
                                Gson gson = GsonUtils.getGsson();
                                UserInfoItem userInfoItem = UserInfoData.getInstance()
                                        .queryLocalUserItem();
                                userInfoItem.setClazz_id(classId);
                                userInfoItem.setClazz_name(className);
                                userInfoItem.setKtwelve(ktwelve);
                                userInfoItem.setRawData(gson.toJson(userInfoItem));
                                UserInfoData.getInstance().insertOrReplace(userId,
                                        gson.toJson(userInfoItem));
                                enterMainPage();
                            }
                        });
            }
        });

    }

    /**
     * With no cached profile the main screen is chosen with an empty ktwelve. There is no finish()
     * call, but the cleared-task flags remove this activity anyway.
     */
    public void enterMainPage() {
        UserInfoItem item = UserInfoData.getInstance().queryLocalUserItem();
        String ktweleve = "";
        if (item != null) {
            ktweleve = item.getKtwelve();
        }
        LoginAccountInfoManager.getInstance().saveUserLoginState();
        Intent intent = ActivityJumpManager.jumpMainActivity(ktweleve);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
