/*
 * Asks for a phone number, checks with the server whether it is bound to an account, and routes
 * the user by the result. TYPE_EXTRA picks the flow, code login or forgotten password, while
 * FROM_TYPE_EXTRA only selects analytics tags that are logged here and forwarded as "intent_etc".
 * sendCode shows a loading dialog and sends CheckPhoneRequest; a bound number opens
 * VerifyCodeActivity, while unbound numbers raise failCount, which sends the user to the
 * find-account help page from the second consecutive miss. Touching outside a focused text field
 * hides the keyboard.
 */
package com.Vellavio.mobile.homework.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.ApiCallback;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.api.CheckPhoneRequest;
import com.Vellavio.mobile.homework.api.CheckPhoneResponse;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.config.UrlConfig;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CommonHeaderView.OnHeaderClickListener;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.DialogHelper;
import com.umeng.a.c_2;
import com.sybelio.log.AppLogger;
import com.sybelio.log.callback.LogCallback;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.util.PhoneUtils;
import com.sybelio.util.StringUtils;

import org.json.JSONObject;

public class InputPhoneActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Required: onCreate sets up the views only when it is present, and sendCode compares it with
     * these two values to pick the VerifyCodeActivity mode.
     */
    public static final String TYPE_EXTRA = "type";
    public static final String TYPE_FORGET_PWD = "forget_pwd";
    public static final String TYPE_LOGIN = "login";

    /**
     * Source of the screen, used only to choose analytics tags; any other value logs and forwards
     * no tag.
     */
    public static final String FROM_TYPE_EXTRA = "from_type";
    public static final String FROM_HELP = "from_help";
    public static final String FROM_H5 = "from_H5";

    private TextView nextButton;
    private EditText phoneEdit;
    private CustomTextView tipText;
    private String phone;
    private String type;
    private String fromType;
    /**
     * Consecutive unbound results, reset by a bound one. The first miss makes it 1 and shows a
     * toast; the second makes it 2 and opens the help page, as does every later miss until a bound
     * number resets it.
     */
    private int failCount;
    private Dialog loadingDialog;
    private LinearLayout tipLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_intput_phone_activity);
        type = getIntent().getStringExtra(TYPE_EXTRA);
        fromType = getIntent().getStringExtra(FROM_TYPE_EXTRA);
        // Without a type extra initViews never runs, so no view gets a click listener and the
        // screen does nothing.
        if (type != null) {
            initViews();
            // With a known source, forget-password entry logs page_forget_pwd twice: once with an
            // info tag ("phone " with its trailing space for FROM_HELP, "help" for FROM_H5) and
            // once plain.
            if (StringUtils.isEqual(type, TYPE_FORGET_PWD)) {
                if (StringUtils.isEqual(fromType, FROM_HELP)) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject();
                        object.put("info", "phone ");
                    } catch (Exception e) {

                    }
                    EventLogger.logEventWithInfo("login", "page_forget_pwd", object.toString());
                } else if (StringUtils.isEqual(fromType, FROM_H5)) {
                    JSONObject object = null;
                    try {
                        object = new JSONObject();
                        object.put("info", "help");
                    } catch (Exception e) {

                    }
                    EventLogger.logEventWithInfo("login", "page_forget_pwd", object.toString());
                }
                EventLogger.logEvent("login", "page_forget_pwd");
            } else if (StringUtils.isEqual(type, TYPE_LOGIN)) {
                EventLogger.logEvent("login", "page_identify_code_login");
            }
        }
    }

    private void initViews() {
        CommonHeaderView commonHeaderView = (CommonHeaderView) findViewById(R.id.user_header);
        commonHeaderView.setButtonsVisibility(View.VISIBLE, View.GONE);
        commonHeaderView.setCenterTitle("");
        commonHeaderView.setLeftIcon(R.drawable.main_back_selector);
        commonHeaderView.setClickListener(new OnHeaderClickListener() {

            @Override
            public void onHeaderClick(int btnId) {
                switch (btnId) {
                case 0:
                    finish();
                    break;
                default:
                    break;
                }
            }
        });
        commonHeaderView.setTitleBackgroundResource(android.R.color.transparent);
        tipText = (CustomTextView) findViewById(R.id.input_phone_tip);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        nextButton = (TextView) findViewById(R.id.btn_next);
        tipLayout = (LinearLayout) findViewById(R.id.user_tip);
        nextButton.setOnClickListener(this);
        findViewById(R.id.user_tip_tele).setOnClickListener(this);
        // Created once here and reused by every sendCode call.
        loadingDialog = DialogHelper.createLoadingDialog(this, "正在发送请求...");
        // The forget-password tip and the tip row are shown whatever the type.
        tipText.setText(R.string.main_input_phone_forget_pwd_tip);
        tipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        c_2.b(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        c_2.a(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.setCallback((LogCallback) null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // Empty input and numbers rejected by PhoneUtils.isPhoneNumber each get their own
            // toast; only a valid number reaches sendCode.
            phone = phoneEdit.getText().toString();
            if (StringUtils.isEmpty(phone)) {
                ToastHelper.fromResourceWithFlag(R.string.register_phone_info_error, true).show();
            } else if (!PhoneUtils.isPhoneNumber(phone)) {
                ToastHelper.fromResourceWithFlag(R.string.register_phone_no_phone_error, true).show();
            } else {
                sendCode();
            }
        } else if (id == R.id.user_tip_tele) {
            // Opens the find-account page directly; the tag passed as "intent_etc" makes
            // HelpCenterActivity log it on arrival.
            Intent intent = new Intent(this, HelpCenterActivity.class);
            intent.putExtra(HelpCenterActivity.LOAD_URL_EXTRA, UrlConfig.FIND_ACCOUNT_URL);
            intent.putExtra(HelpCenterActivity.KEY_TITLE, getResources().getString(R.string.main_help_center_find_account_title));

            if (StringUtils.isEqual(fromType, FROM_HELP)) {
                intent.putExtra("intent_etc", "no_phone_number");
            } else if (StringUtils.isEqual(fromType, FROM_H5)) {
                intent.putExtra("intent_etc", "no_phone_number_two");
            }

            startActivity(intent);
        }
    }

    /**
     * Does not call super, so no view state is kept; after recreation the entered number is gone
     * and failCount starts again at 0.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Both callbacks skip all UI work once the activity is finishing, and dismiss the dialog only
     * if it is still showing.
     */
    public void sendCode() {
        loadingDialog.show();
        RequestSender.send(new CheckPhoneRequest(phone), new ApiCallback() {
            @Override
            public void onApiError(int errorCode, String errorMsg) {
                if (!isFinishing()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    ToastHelper.fromText(errorMsg).show();
                }
            }

            @Override
            public void onApiCompleted(ApiResponse response) {
                if (!isFinishing()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    // A response of any other type only closes the dialog.
                    if (response instanceof CheckPhoneResponse) {

                        // Success
                        if (((CheckPhoneResponse) response).isBound()) {
                            failCount = 0;
                        } else {
                            tipLayout.setVisibility(View.VISIBLE);
                            failCount++;
                            if (failCount < 2) {
                                ToastHelper.fromResource(R.string.phone_no_bind_tip).show();
                            } else {
                                Intent intent = new Intent(InputPhoneActivity.this,
                                        HelpCenterActivity.class);
                                intent.putExtra(HelpCenterActivity.LOAD_URL_EXTRA,
                                        UrlConfig.FIND_ACCOUNT_URL);
                                intent.putExtra(
                                        HelpCenterActivity.KEY_TITLE,
                                        getResources().getString(
                                                R.string.main_help_center_find_account_title));
                                if (StringUtils.isEqual(fromType, FROM_HELP)) {
                                    intent.putExtra("intent_etc", "password_free_two_wrong_b");
                                } else if (StringUtils.isEqual(fromType, FROM_H5)) {
                                    intent.putExtra("intent_etc", "password_free_two_wrong_c");
                                }
                                startActivity(intent);
                            }

                            // Unbound numbers stop here and never reach VerifyCodeActivity.
                            return;
                        }

                        // type is non-null here because the only listener that calls sendCode is
                        // set in initViews, which runs only when a type was given. Login continues
                        // with mode "login", forgotten password with "findback" plus the source
                        // tag.
                        if (type.equals(TYPE_LOGIN)) {
                            Intent intent = new Intent(InputPhoneActivity.this,
                                    VerifyCodeActivity.class);
                            intent.putExtra("phone", phone);
                            intent.putExtra("type", "login");
                            startActivity(intent);
                        } else if (type.equals(TYPE_FORGET_PWD)) {
                            Intent intent = new Intent(InputPhoneActivity.this,
                                    VerifyCodeActivity.class);
                            intent.putExtra("phone", phone);
                            intent.putExtra("type", "findback");
                            if (StringUtils.isEqual(fromType, FROM_HELP)) {
                                intent.putExtra("intent_etc", "phone ");
                            } else if (StringUtils.isEqual(fromType, FROM_H5)) {
                                intent.putExtra("intent_etc", "help");
                            }
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, hides the keyboard when the touch lands outside the focused text field, then
        // dispatches normally; other actions go to the window first and fall back to onTouchEvent,
        // as Activity.dispatchTouchEvent does for them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // v is non-null here because isTouchOutside returns false for null.
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
    }

    /**
     * True only when v is an EditText and the point is not strictly inside its window rectangle.
     * E.g. a field at (40, 300) sized 600 by 120 spans x 40 to 640 and y 300 to 420: a touch at
     * (100, 500) gives true, one at (100, 350) false, and one exactly on an edge counts as
     * outside.
     */
    public boolean isTouchOutside(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] temp = { 0, 0 };
            v.getLocationInWindow(temp);
            int left = temp[0];
            int top = temp[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                return false;
            }
            return true;
        }
        return false;
    }
}
