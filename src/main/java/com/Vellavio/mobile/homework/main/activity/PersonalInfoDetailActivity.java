/*
 * Shows one account's details during password recovery and routes the user by whether a phone
 * number is bound. The details are avatar, name, user id, class and phone. With a phone, the next
 * button opens VerifyCodeActivity in findback mode; without one, it opens online customer service.
 * The tip view returns to LoginActivity carrying the user id. Each step logs a statistics event
 * under the same module id, some tagged with the phone-bound state.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.bean.AccountItem;
import com.Vellavio.mobile.homework.main.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.util.CustomerServiceLauncher;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.Utils;

public class PersonalInfoDetailActivity extends MyBaseActivity implements View.OnClickListener {
	/**
	 * Key under which PersonalInfoResultActivity passes the chosen account.
	 */
	public static String accountItemExtra = "account_item";
	/**
	 * Key carrying the user id to LoginActivity in navigateToLogin.
	 */
	public static String rememberAccountExtra = "remember_account";
	
	private AutoDownloadImgView avatarView;
	private TextView nameView;
	private TextView accountView;
	private TextView classView;
	private TextView phoneView;
	private TextView nextButton; 
	
	/**
	 * Set once in onCreate; every other method reads it.
	 */
	private AccountItem accountItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		accountItem = (AccountItem) getIntent().getSerializableExtra(accountItemExtra);
		// Without the extra, the method returns before the layout is set, so no views are bound
		// and no click handlers exist.
		if(accountItem == null) {
			return;
		}
		
		setContentView(R.layout.main_personal_info_detail_activity);
		
		initViews();
		
		// The third argument tags the event with whether a mobile number is present.
		StudentStatisticsManager.onEventInfo(
				"m_AiBxllsP",
				"user_information_detail",
				Utils.isStringEmpty(accountItem.getMobile()) ? "phone_number_not_bound" 
						:  "have_a_phone_number");
	}
	
	private void initViews() {
		CommonHeaderView commonHeaderView = (CommonHeaderView) findViewById(R.id.main_personal_info_detail_header);
		commonHeaderView.setButtonsVisibility(0, 8);
		commonHeaderView.setCenterText("");
		commonHeaderView.setLeftImageResource(R.drawable.main_back_selector);
		commonHeaderView
				.setOnClickBackListener(new com.Vellavio.mobile.homework.main.view.CommonHeaderView.OnClickBackListener() {

					@Override
					public void onHeaderClick(int id) {
						if (id == 0) {
							finish();
						}
					}
				});
		commonHeaderView.setTitleBackgroundResourceLayout(android.R.color.transparent);
		
		avatarView = (AutoDownloadImgView) findViewById(R.id.main_personal_info_detail_icon);
		nameView = (TextView) findViewById(R.id.main_personal_info_detail_name);
		accountView = (TextView) findViewById(R.id.main_personal_info_detail_account);
		classView = (TextView) findViewById(R.id.main_personal_info_detail_class);
		phoneView = (TextView) findViewById(R.id.main_personal_info_detail_phone);
		nextButton = (TextView) findViewById(R.id.main_personal_info_detail_btn_next);
		
		findViewById(R.id.main_personal_info_detail_btn_next).setOnClickListener(this);
		findViewById(R.id.main_personal_info_detail_user_tip).setOnClickListener(this);
		
		fillAccountData();
	}

	private void fillAccountData() {
		// The avatar URL is set only when non-empty; otherwise the view keeps what it shows by
		// default.
		if(!Utils.isStringEmpty(accountItem.getImg_url())) {
			avatarView.setUrl(accountItem.getImg_url());
		}
		nameView.setText(accountItem.getStudent_name());
		// Appending an empty string turns the user id into text for the view.
		accountView.setText(accountItem.getUser_id() + "");
		classView.setText(accountItem.getClass_name());
		// The button label and phone styling follow the same empty-mobile test as onClick, so the
		// label matches the action the button takes.
		if(Utils.isStringEmpty(accountItem.getMobile())) {
			nextButton.setText("没有绑定手机，联系客服");
			phoneView.setText("未绑定");
			phoneView.setTextColor(Color.RED);
		} else {
			nextButton.setText("信息正确，继续找回密码");
			phoneView.setText(accountItem.getMobile());
			phoneView.setTextColor(Color.rgb(75, 75, 75));
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.main_personal_info_detail_btn_next) {
			// Without a bound phone, no verification code can be sent, so the user is sent to
			// customer service instead.
			if(Utils.isStringEmpty(accountItem.getMobile())) {
				StudentStatisticsManager.onEventInfo(
						"m_AiBxllsP",
						"pop_on_contact_customer_service_two");
				contactCustomerService();
			} else {
				StudentStatisticsManager.onEventInfo(
						"m_AiBxllsP",
						"continue_to_retrieve_the_password");
				navigateToVerifyCode();
			}
		} else if(id == R.id.main_personal_info_detail_user_tip) {
			StudentStatisticsManager.onEventInfo(
					"m_AiBxllsP",
					"remember_password_to_login_button",
					Utils.isStringEmpty(accountItem.getMobile()) ? "phone_number_not_bound" 
							:  "have_a_phone_number");
			navigateToLogin();
		}
	}

	private void navigateToLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		// CLEAR_TOP brings an existing LoginActivity to the front and removes the activities above
		// it in the task, this one included.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra(rememberAccountExtra, accountItem.getUser_id());
		startActivity(intent);
	}
	
	private void contactCustomerService() {
        // Fixed JSON content handed to the service launcher with this screen as context.
        String uniqueContent = "{\"question_type\":\"question_guestaccount\"}";
        CustomerServiceLauncher.startOnlineService(this, uniqueContent);
    }
	


	/**
	 * 跳转到验证码界面
	 */
	private void navigateToVerifyCode() {
		StudentStatisticsManager.onEventInfo(
				"m_AiBxllsP",
				"send_verification_code_to_the_next_step",
				"query_to_student_information");
		Intent intent = new Intent(this, VerifyCodeActivity.class);
		// The phone, the user id as a string, type findback and the query origin tell
		// VerifyCodeActivity which recovery flow it is in.
		intent.putExtra("phone", accountItem.getMobile()); // 手机号码
		intent.putExtra("user_account", accountItem.getUser_id() + "");
		intent.putExtra("type", "findback");
		intent.putExtra(ConfirmPhoneActivity.EXTRA_FROM_TYPE,
				ConfirmPhoneActivity.EXTRA_FROM_QUERY);
		intent.putExtra("intent_etc", "account");
		startActivity(intent);
	}
}
