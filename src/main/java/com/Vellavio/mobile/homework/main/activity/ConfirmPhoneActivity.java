/*
 * Shows the phone number linked to an account and offers two ways on: sending a verification code
 * or contacting customer service when that phone is no longer used. The from_type extra decides
 * the statistics label on every event, so all events of one visit share it. The next step passes
 * phone, account and from_type on to VerifyCodeActivity in the "findback" mode.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.main.view.DialogHelper;
import com.Vellavio.mobile.homework.primary.util.CustomerServiceLauncher;
import com.Vellavio.mobile.homework.primary.view.PrimaryNormalAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;

/**
 * 确认账户或手机号信息页面
 */
public class ConfirmPhoneActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * The first three are intent keys; EXTRA_FROM_ACCOUNT and EXTRA_FROM_QUERY are values of the
     * from_type extra, not keys.
     */
    public static String EXTRA_PHONE_NUM = "phone_num";
    public static String EXTRA_USER_ID = "user_id";
    public static String EXTRA_FROM_TYPE = "from_type";
    public static String EXTRA_FROM_ACCOUNT = "from_account";
    public static String EXTRA_FROM_QUERY = "from_query";

    private TextView phoneTipText;

    /**
     * Compared with EXTRA_FROM_ACCOUNT; any other value counts as the query case in the statistics
     * labels.
     */
    private String fromType;
    private String phoneNum;
    private String userAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_confirm_phone_activity);
        phoneNum = getIntent().getStringExtra(EXTRA_PHONE_NUM);
        userAccount = getIntent().getStringExtra(EXTRA_USER_ID);
        fromType = getIntent().getStringExtra(EXTRA_FROM_TYPE);
        initViews();

        // from_type must be present, as equals is called on it; "from_account" gives the
        // account_password_recovery label, anything else query_to_student_information.
        StudentStatisticsManager.onEventInfo("m_AiBxllsP",
                "send_verification_code", fromType.equals(EXTRA_FROM_ACCOUNT) ? "account_password_recovery"
                        : "query_to_student_information");
    }

    private void initViews() {
        CommonHeaderView regist = (CommonHeaderView) findViewById(R.id.main_confirm_phone_header);
        regist.setButtonsVisibility(View.VISIBLE, View.GONE);
        regist.setCenterText("");
        regist.setLeftImageResource(R.drawable.main_back_selector);
        regist.setOnClickBackListener(new CommonHeaderView.OnClickBackListener() {

            @Override
            public void onHeaderClick(int id) {
                switch (id) {
                    // Id 0 closes the page; other ids are ignored.
                    case 0:
                        finish();
                        break;

                    default:
                        break;
                }
            }
        });
        regist.setTitleBackgroundResourceLayout(android.R.color.transparent);

        findViewById(R.id.main_confirm_phone_btn_next).setOnClickListener(this);
        findViewById(R.id.main_confirm_phone_user_tip).setOnClickListener(this);

        phoneTipText = (TextView) findViewById(R.id.main_confirm_phone_tip);
        // The number from the intent is shown as given.
        phoneTipText.setText(phoneNum);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_confirm_phone_btn_next) {
            // 发送验证码下一步
            StudentStatisticsManager.onEventInfo("m_AiBxllsP",
                    "send_verification_code_to_the_next_step", fromType.equals(EXTRA_FROM_ACCOUNT) ? "account_password_recovery"
                            : "query_to_student_information");
            // Account and phone go on unchanged, with type "findback" and from_type preserved so
            // the next page can log with the same label.
            Intent intent = new Intent(this, VerifyCodeActivity.class);
            intent.putExtra("phone", phoneNum);
            intent.putExtra("user_account", userAccount);
            intent.putExtra("type", "findback");
            intent.putExtra(EXTRA_FROM_TYPE, fromType);
            intent.putExtra("intent_etc", "account");
            startActivity(intent);
        } else if (id == R.id.main_confirm_phone_user_tip) {
            // Dialog without a title: the first button logs the event and opens online customer
            // service with a JSON question type, the second listener does nothing itself.
            PrimaryNormalAlertDialog dialog = DialogHelper.createPrimaryAlertDialog(this, null, "由于手机号已不再使用，需联系客服来找回密码", new DialogFactory.ConfirmListener() {

                @Override
                public void onClick() {
                    StudentStatisticsManager.onEventInfo("m_AiBxllsP",
                            "cell_phone_number_is_not_use", fromType.equals(EXTRA_FROM_ACCOUNT) ? "account_password_recovery"
                                    : "query_to_student_information");
                    CustomerServiceLauncher.startOnlineService(ConfirmPhoneActivity.this, "{\"question_type\":\"question_guestaccount\"}");

                }
            }, new DialogFactory.ConfirmListener() {

                @Override
                public void onClick() {
                }
            }, true, "联系客服", "取消");

            // Only shown on tapping the tip; dismissing it leaves the user on this page.
            dialog.show();
        }
    }
}
