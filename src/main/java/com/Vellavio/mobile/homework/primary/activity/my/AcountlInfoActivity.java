/*
 * Account settings screen that shows the phone number from the num_phone extra and sends taps on
 * its rows to phone change, password change, account cancellation and security-question screens.
 * Phone change and the older cancellation flow come back through onActivityResult with request
 * codes 206 and 218. When 218 returns a verify code, a confirmation dialog appears, and its yes
 * button calls logoutAccount. logoutAccount sends the code to the server and, on success, disables
 * the header and the phone, password and cancellation rows, then logs out after 3000 ms. The
 * header back button returns RESULT_FIRST_USER or RESULT_OK depending on phoneChanged.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.VerifyCodeRequest;
import com.Vellavio.mobile.homework.primary.util.HuJiaoPointReadHelper;
import com.Vellavio.mobile.homework.primary.view.AuthenticationDialog;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

/**
 * 账号信息页面
 */
public class AcountlInfoActivity extends MyBaseActivity implements View.OnClickListener {

    private CommonHeaderView headerView;

    /**
     * 手机号码布局
     */
    private View phoneLayout;
    /**
     * 修改密码布局
     */
    private View pwdLayout;

    /**
     * 注销布局
     */

    private View cancelLayout;

    /**
     * 密保问题
     */
    private View secretQuestionLayout;

    /**
     * 手机号码
     */
    private TextView phoneText;

    /**
     * Kept in a field so that the dialog's own yes and no callbacks can dismiss it.
     */
    private Dialog authDialog;

    /**
     * Chooses the result code on header back. The constructor starts it false.
     */
    private boolean phoneChanged;

    /**
     * Current number, from the num_phone extra and later from a 206 result. It is passed on as
     * mobile_num to the phone, authentication and security-question screens.
     */
    private String phone;

    /**
     * Key under which the phone change screen returns the new number.
     */
    public final static String MOBILE_MOBILE_EXTRA = "mobile_mobile";
    /**
     * Key of the launching intent's extra that holds the number shown at start.
     */
    public final static String NUM_PHONE_EXTRA = "num_phone";



    public AcountlInfoActivity() {
        super();
        phoneChanged = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.primary_acount_info_activity);
        initViews();
        showPhone();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void initViews() {
        headerView = (CommonHeaderView) findViewById(R.id.primary_user_info_activity_header_title);
        headerView.setLeftRightVisibility(View.VISIBLE, View.INVISIBLE);
        headerView.setCenterText("");
        headerView.release();
        headerView.setLeftImageResource(R.drawable.primary_my_return_icon_text_selector);
        headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {
            public void onHeaderClick(int clickType) {
                switch (clickType) {
                    case 0:
                        // Only the header back sets a result. The system back key goes through
                        // onBackPressed, which leaves the default RESULT_CANCELED.
                        setResult(phoneChanged ? RESULT_FIRST_USER : RESULT_OK);
                        finish();
                        break;
                }

            }
        });

        phoneText = (TextView) findViewById(R.id.primary_user_phone);

        phoneLayout = findViewById(R.id.primary_rel_user_phone);
        phoneLayout.setOnClickListener(this);
        pwdLayout = findViewById(R.id.primary_rel_user_motify_pwd);
        pwdLayout.setOnClickListener(this);
        cancelLayout = findViewById(R.id.primary_rel_user_cancel);
        cancelLayout.setOnClickListener(this);
        secretQuestionLayout = findViewById(R.id.primary_rel_user_secret_question);
        secretQuestionLayout.setOnClickListener(this);

    }



    private void showPhone() {

        phone = getIntent().getStringExtra(NUM_PHONE_EXTRA);
        // A null or empty number shows as a blank field.
        if (Utils.isStringEmpty(phone)) {
            phoneText.setText("");
        } else {
            phoneText.setText(phone);
        }

    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.primary_rel_user_phone) {
            Intent intent = new Intent(AcountlInfoActivity.this, MyPhoneMotifyActivity.class);
            intent.putExtra("mobile_num", phone);
            // The new number comes back in onActivityResult under request code 206.
            startActivityForResult(intent, 206);

        } else if (i == R.id.primary_rel_user_motify_pwd) {
            startActivity(new Intent(AcountlInfoActivity.this, PasswardMotifyActivity.class));

        } else if (i == R.id.primary_rel_user_cancel) {
            UserInfoItem userInfoItem = UserInfoData.getInstance().getUserInfoItem();

            // 如果后台下发注销账号链接，则打开注销账号链接
            if (userInfoItem != null && !Utils.isStringEmpty(userInfoItem.getCancellation_account_url())) {
                Intent intent1 = new Intent(AcountlInfoActivity.this, PrimaryCommonWebViewActivity.class);
                // The server-provided cancellation URL opens in the shared web view screen.
                intent1.putExtra("load_url", userInfoItem.getCancellation_account_url());
                startActivity(intent1);
            } else {
                // 后台没有下发注销url链接，则走老注销流程
                Intent intent = new Intent(AcountlInfoActivity.this, PrimaryAuthenticationActivity.class);
                intent.putExtra("mobile_num", phone);
                // The older flow returns a verify code under request code 218, which
                // onActivityResult uses to confirm the logout.
                startActivityForResult(intent, 218);
            }

            // Recorded after either cancellation branch.
            StudentStatisticsManager.onEvent("", "");
        } else if (i == R.id.primary_rel_user_secret_question) {
            Intent intent = new Intent(AcountlInfoActivity.this, PrimaryVerifyForSecretActivity.class);
            intent.putExtra("mobile_num", phone);
            startActivity(intent);

        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored for both request codes. This includes a
        // sub-screen closed with back.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 206) {
            if (data.getStringExtra(MOBILE_MOBILE_EXTRA) == null) {
                phoneText.setText("");
            } else {
                phoneText.setText(data.getStringExtra(MOBILE_MOBILE_EXTRA));
            }
            phone = data.getStringExtra(MOBILE_MOBILE_EXTRA);
            // Event 1001 is posted after the new number is stored.
            EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(1001));
        } else if (requestCode == 218) {
            final String verifyCode = data.getStringExtra("verifyCode");
            // The dialog opens only when the authentication screen returns a verify code.
            if (verifyCode != null) {
                // 认证通过，弹框防止误操作
                authDialog = new AuthenticationDialog(this, R.style.primary_normal_tran_dialog_style, false, new AuthenticationDialog.AuthenticationDialogListener() {
                    @Override
                    public void onYesClick() {
                        authDialog.dismiss();
                        logoutAccount(verifyCode);
                    }

                    @Override
                    public void onNoClick() {
                        authDialog.dismiss();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                    }
                });
                authDialog.show();
            }
        }
    }

    /**
     * 账号注销
     *
     * @param verifyCode 验证码
     */
    private void logoutAccount(String verifyCode) {
        // The loading dialog is dismissed in both the success and the error callback.
        final Dialog loadingDialog = PrimaryDialogFactory.createLoadingDialog(this, "");
        loadingDialog.show();

        VerifyCodeRequest request = new VerifyCodeRequest(verifyCode);
        RequestDispatcher.dispatchRequest(request, new ApiRequestListener() {
            public void onSuccess(ApiResponseData res) {
                loadingDialog.dismiss();
                // The toast lasts 3000 ms, the same as the delay before logout below.
                YQZYToast.getCustomToast("", 3000, true).show();
                // 3s之后清除用户数据
                headerView.setClickable(false);
                phoneLayout.setClickable(false);
                pwdLayout.setClickable(false);
                cancelLayout.setClickable(false);
                // A Handler built without arguments posts to the calling thread's looper. logout
                // and release run once the 3000 ms delay ends.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        // The point-read helper is released right after the login state is
                        // cleared.
                        LoginStateManager.logout(AcountlInfoActivity.this);
                        HuJiaoPointReadHelper.release();
                    }
                }, 3000);

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                loadingDialog.dismiss();
                // The server message is shown and the screen stays as it was, so the user can try
                // again.
                YQZYToast.getCustomToast(errorMessage, true).show();
            }
        });
    }

    /**
     * Builds a long toast from the custom toast layout and centres it with offsets of 12 and 20.
     */
    private void showToast(String content) {
        View view = getLayoutInflater().inflate(R.layout.primary_view_toast, null);
        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(content);
        Toast toastStart = new Toast(getApplicationContext());
        toastStart.setGravity(Gravity.CENTER, 12, 20);
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.setView(view);
        toastStart.show();
    }
}
