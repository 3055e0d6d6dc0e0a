/*
 * Collects a phone number for account recovery, checks it locally, then asks the server whether
 * the number is bound before moving on. onClick validates the input, stores it in phoneNumber and
 * calls submitPhoneNumber, whose callback reads that same field, so the field must be set before
 * any request goes out. A bound number opens VerifyCodeActivity with the number and two fixed
 * extras; an unbound one shows an alert and clears the field. A second tappable tip opens
 * InputPersonalInfoActivity instead, and dispatchTouchEvent hides the keyboard when a press lands
 * outside the focused EditText.
 */
package com.Vellavio.mobile.homework.main.activity;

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

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.api.ApiCallback;
import com.Vellavio.mobile.homework.main.api.ApiRequestDispatcher;
import com.Vellavio.mobile.homework.main.api.UserIsBindByRoleApiParameter;
import com.Vellavio.mobile.homework.main.api.MobileBindedApiResponseData;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.StringUtil;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class InputPhoneActivity extends MyBaseActivity implements View.OnClickListener {

    private CustomTextView tipText;
    private EditText phoneEdit;
    private TextView nextButton;
    private LinearLayout tipLayout;
    private Dialog loadingDialog;
    /**
     * Last text taken from the field on a Next click; read by the request and again by the success
     * callback when it builds the next Intent.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_intput_phone_activity);
        initViews();
    }

    private void initViews() {
        CommonHeaderView headerView = (CommonHeaderView) this.findViewById(R.id.main_user_header);
        headerView.setButtonsVisibility(View.VISIBLE, View.GONE);
        headerView.setCenterText("");
        headerView.setLeftImageResource(R.drawable.main_back_selector);
        headerView.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {

            @Override
            public void onHeaderClick(int id) {
                // Only id 0 closes the screen; any other header id is ignored.
                if (id == 0) {
                    InputPhoneActivity.this.finish();
                }
            }
        });
        headerView.setTitleBackgroundResourceLayout(android.R.color.transparent);

        tipText = (CustomTextView) findViewById(R.id.main_input_phone_tip);
        phoneEdit = (EditText) this.findViewById(R.id.main_edit_phone);
        nextButton = (TextView) this.findViewById(R.id.main_btn_next);
        tipLayout = (LinearLayout) this.findViewById(R.id.main_user_tip);

        nextButton.setOnClickListener(this);

        this.findViewById(R.id.main_user_tip_tele).setOnClickListener(this);

        // Created once and reused for every request, so repeated submits show and dismiss the same
        // dialog instance.
        loadingDialog = DialogHelper.createMessageDialog(InputPhoneActivity.this, "正在发送请求...");

        tipLayout.setVisibility(View.VISIBLE);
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
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YrLogger.flush(null);
    }

    @Override
    public void onClick(View arg0) {
        int id = arg0.getId();
        if (id == R.id.main_btn_next) {
            phoneNumber = phoneEdit.getText().toString();
            // Empty input and a failed StringUtil.isMobileNumber check each show their own toast
            // and return before any statistics event or request.
            if (Utils.isStringEmpty(phoneNumber)) {
                YQZYToast.getCustomToast(R.string.main_register_phone_info_error, true).show();
                return;
            } else if (!StringUtil.isMobileNumber(phoneNumber)) {
                YQZYToast.getCustomToast(R.string.main_register_phone_no_phone_error, true).show();
                return;
            }

            // Logged only after both checks pass, so this event counts valid submissions rather
            // than taps.
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "retrieve_password_next");

            submitPhoneNumber();

        } else if (id == R.id.main_user_tip_tele) {
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "forget_the_phone_number");

            startActivity(new Intent(InputPhoneActivity.this, InputPersonalInfoActivity.class));

        }
    }

    /**
     * Precondition: phoneNumber already holds a value validated by onClick. The dialog shown here
     * is dismissed in both callbacks.
     */
    public void submitPhoneNumber() {

        loadingDialog.show();
        UserIsBindByRoleApiParameter parameter = new UserIsBindByRoleApiParameter(phoneNumber);
        ApiRequestDispatcher.dispatch(parameter, new ApiCallback() {

            @Override
            public void onFailure(int errorType, String errorMessage) {
                // Both callbacks return early once the activity is finishing, so no dialog or
                // toast is touched on a closing window.
                if (InputPhoneActivity.this.isFinishing()) {
                    return;
                }

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                YQZYToast.getCustomToast(errorMessage).show();
            }

            @Override
            public void onSuccess(ApiResponseData response) {
                if (InputPhoneActivity.this.isFinishing()) {
                    return;
                }

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                // A response of any other type only dismisses the dialog and leaves the screen as
                // it was.
                if (response instanceof MobileBindedApiResponseData) {
                    MobileBindedApiResponseData data = (MobileBindedApiResponseData) response;
                    if (!data.getMobileBinded()) {
                        tipLayout.setVisibility(View.VISIBLE);
                        Dialog dialog = DialogHelper.createSimpleAlertDialog(InputPhoneActivity.this, null, "手机号未绑定或未注册，请检查或更换其他手机号", "好的", new DialogFactory.ConfirmListener() {

                            @Override
                            public void onClick() {
                                // Confirming the alert empties the field so the user can type a
                                // different number.
                                phoneEdit.setText("");
                            }
                        }, true);
                        dialog.show();
                        StudentStatisticsManager.onEventInfo("m_AiBxllsP", "phone_number_not_bound_one");
                    } else {
                        Intent intent = new Intent(InputPhoneActivity.this, VerifyCodeActivity.class);
                        // The next screen gets the validated number plus two fixed string extras.
                        intent.putExtra("phone", phoneNumber);
                        intent.putExtra("type", "findback");
                        intent.putExtra("intent_etc", "phone");
                        startActivity(intent);
                    }
                }
            }

        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, hide the keyboard if focus is an EditText and the press falls outside it,
        // then run normal dispatch so the touched view still receives the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (this.isTouchOutsideEditText(v, ev)) {
                InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (mInputMethodManager != null) {
                    mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // For the later events of a gesture, the window's views get the first chance and
        // onTouchEvent runs only when none consumed the event.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the event's window coordinates with the view's rectangle in the window; a null or
     * non-EditText focus returns false, so the keyboard is left alone. Example: a view at (40,300)
     * sized 600x120 counts a touch as inside only for 40<x<640 and 300<y<420, so a press exactly
     * at y=420 counts as outside because the bounds are strict.
     */
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], 
            top = l[1], 
            bottom = top + v.getHeight(), 
            right = left + v.getWidth();

            if ((event.getX() > left) && (event.getX() < right) && (event.getY() > top) && (event.getY() < bottom))
                return false;
            else
                return true;
        }
        return false;
    }

}
