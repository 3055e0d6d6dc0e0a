/*
 * Screen for entering a phone number, used both for code login and for password recovery. The type
 * extra chosen by the caller selects the tip text, whether the help row shows and which statistics
 * event is logged. Next validates the number and sends a PhoneCheckRequest with a loading dialog
 * up, and the reply goes to PhoneCheckListener. A touch outside the focused text box also hides
 * the soft keyboard.
 */
package com.Vellavio.mobile.homework.activity.my;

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
import com.Vellavio.mobile.homework.api.PhoneCheckRequest;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.utils.BackgroundUtil;
import com.Vellavio.mobile.homework.utils.FileHelper;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.Logger;
import com.sybelio.log.handler.LogHandler;
import com.sybelio.utils.DisplayUtil;

public class FindBackPwdActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key that holds TYPE_LOGIN or TYPE_FORGET_PWD; onCreate reads it and stops early
     * when it is missing.
     */
    public static final String KEY_TYPE = "type";

    public static final String TYPE_LOGIN = "login";

    public static final String TYPE_FORGET_PWD = "forget_pwd";

    /** 下一步 */
    private TextView nextButton;

    private EditText phoneEdit;

    /**
     * Last number read from the input box by onClick; sendVerifyCode sends this value.
     */
    String phoneNumber;

    private CustomTextView tipText;

    LinearLayout tipLayout;

    String type;

    /**
     * Created once in initView and reused for every request that sendVerifyCode makes.
     */
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findback_pwd_activity);
        type = getIntent().getStringExtra(KEY_TYPE);
        // Without a type only the layout is shown: no listeners are wired and no event is logged,
        // so the buttons do nothing.
        if (type == null) {
            return;
        }
        initView();
        // Any other non-null type still runs initView, but it logs no event and leaves the tip
        // text and help row as the layout defines them.
        if (DisplayUtil.isEqual(type, TYPE_FORGET_PWD)) {
            StatisticsManager.onEvent("password_find", "page_home");
        } else if (DisplayUtil.isEqual(type, TYPE_LOGIN)) {
            StatisticsManager.onEvent("login", "page_identify_code_login");
        }
    }

    private void initView() {
        CommonHeaderView userHeader = (CommonHeaderView) findViewById(R.id.user_header);
        userHeader.setLeftRightVisibility(0, View.GONE);
        userHeader.setCenterText("手机号码");
        userHeader.showLeftImage();
        userHeader.setLeftImage(R.drawable.back_login);
        userHeader.setOnHeaderClickListener(new FindBackPwdHeaderClickListener(this));
        userHeader.setRightVisible(false);
        userHeader.setCenterTextColor(getResources().getColor(R.color.login_title));
        userHeader.setHeaderBackground(android.R.color.transparent);
        userHeader.setHeaderTransparent(true);

        BackgroundUtil.setBackground(findViewById(R.id.root_view), getResources(), R.drawable.login_bg);

        tipText = (CustomTextView) findViewById(R.id.user_tip_info);
        phoneEdit = (EditText) findViewById(R.id.edit_phone);
        nextButton = (TextView) findViewById(R.id.btn_next);
        tipLayout = (LinearLayout) findViewById(R.id.user_tip);

        nextButton.setOnClickListener(this);
        findViewById(R.id.user_tip_tele).setOnClickListener(this);
        loadingDialog = DialogUtil.createLoadingDialog(this, "正在发送请求...");
        // TYPE_LOGIN hides the help row with INVISIBLE, so the row keeps its space in the layout;
        // TYPE_FORGET_PWD shows it.
        if (type.equals(TYPE_LOGIN)) {
            tipText.setText(R.string.login_add_phone_tip);
            tipLayout.setVisibility(View.INVISIBLE);
        } else if (type.equals(TYPE_FORGET_PWD)) {
            tipText.setText(R.string.find_back_pwd_tip);
            tipLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes null to the static Logger.setLogHandler when the screen is destroyed.
        Logger.setLogHandler((LogHandler) null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_next:
            phoneNumber = phoneEdit.getText().toString();
            // Three cases: empty input shows one message, a number that FileHelper.isPhoneNumber
            // accepts is sent, and anything else shows a format message.
            if (DisplayUtil.isEmpty(phoneNumber)) {
                ToastUtil.makeText(R.string.register_phone_info_error, true).show();
            } else if (FileHelper.isPhoneNumber(phoneNumber)) {
                sendVerifyCode();
            } else {
                ToastUtil.makeText(R.string.register_phone_no_phone_error, true).show();
            }
            break;
        case R.id.user_tip_tele:
            // Opens the help screen on the forgotten-credentials FAQ page, with the same extras
            // that LoginTipActivity uses.
            Intent intent = new Intent(FindBackPwdActivity.this, MyHelpActiivty.class);
            intent.putExtra("key_title", "帮助中心");
            intent.putExtra("load_url", "/resources/apps/hwh5/faq/forgetCredentials.html");
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    /**
     * 提交手机号请求
     */
    public void sendVerifyCode() {
        // Sends the number stored in phoneNumber, so onClick must set that field first.
        loadingDialog.show();
        RequestSender.send(new PhoneCheckRequest(phoneNumber), new PhoneCheckListener(this));
    }

    /**
     * 点击空白处键盘隐藏
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger going down is checked. If it lands outside the focused EditText, the
        // keyboard is hidden, and the touch is then dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions skip super and go straight to the window, falling back to onTouchEvent
        // when no view consumes them, which matches the default Activity dispatch for non-down
        // events.
        return getWindow().superDispatchTouchEvent(ev) ? true : onTouchEvent(ev);
    }

    public boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        // Compares the view's window position from getLocationInWindow with the event position.
        // For example, an EditText at (40, 300) sized 600 by 120 spans x 40 to 640 and y 300 to
        // 420, so a touch at (100, 350) returns false and one at (100, 500) returns true. Edges
        // count as outside because the tests are strict.
        if (v != null && (v instanceof EditText)) {
            int[] location = { 0, 0 };
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }
}
