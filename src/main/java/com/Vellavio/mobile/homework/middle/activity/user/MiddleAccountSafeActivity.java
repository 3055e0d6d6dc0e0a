/*
 * Account-security screen that shows the user's mobile number and opens the phone-change and
 * password-change screens. onCreate binds the views first, then fills the phone row from
 * UserInfoManager's cached user info when both the manager and the info exist. The phone screen is
 * started with request code 0, and onActivityResult writes the number it returns under
 * "middle_modify_number" into the phone row. The password screen is started without waiting for a
 * result. onResume and onPause forward to the analytics and push lifecycle hooks.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.Vellavio.mobile.homework.middle.view.MiddleUserInfoItemView;
import com.umeng.analytics.MobclickAgent;

public class MiddleAccountSafeActivity extends MyBaseActivity implements
		View.OnClickListener, MiddleCommonHeaderView.HeaderClickListener {
	private MiddleUserInfoItemView phoneItem;
	private MiddleUserInfoItemView passwordItem;
	private MiddleCommonHeaderView headerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.middle_account_safe_layout);

		initViews();
		// Runs after initViews because it writes into phoneItem. With no user info, the row keeps
		// its layout text.
		showPhoneNumber();
	}

	private void showPhoneNumber() {
		UserInfoManager userInfoManager = UserInfoManager.getInstance();
		if (userInfoManager != null) {
			UserInfoItem userInfo = userInfoManager.getUserInfo();
			if (userInfo != null) {
				phoneItem.setContentText(userInfo.getUser_mobile());
			}
		}
	}

	private void initViews() {
		headerView = (MiddleCommonHeaderView) findViewById(R.id.middle_account_safe_header);
		headerView.setBackButtonImage(R.drawable.middle_class_back_selector);
		headerView.setOnHeaderClickListener(this);
		headerView.setTitle(getString(R.string.middle_settings_account_safe_text));

		phoneItem = (MiddleUserInfoItemView) findViewById(R.id.middle_account_safe_change_phone_number);
		phoneItem.setOnClickListener(this);

		passwordItem = (MiddleUserInfoItemView) findViewById(R.id.middle_account_safe_change_password);
		passwordItem.setOnClickListener(this);
	}

	@Override
	public void onHeaderClick(int itemId) {
		switch (itemId) {
		// Item 0 is the header's back button; other ids are ignored.
		case 0:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.middle_account_safe_change_phone_number) {
			Intent it = new Intent(MiddleAccountSafeActivity.this,
					MiddleModifyPhoneNumberActivity.class);
			// Request code 0 is the case onActivityResult handles, which is how the new number
			// reaches this screen.
			startActivityForResult(it, 0);

		} else if (id == R.id.middle_account_safe_change_password) {
			Intent it = new Intent(MiddleAccountSafeActivity.this,
					MiddlePasswardMotifyActivity.class);
			// Plain start: this screen shows no password, so no result is needed.
			startActivity(it);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// Only RESULT_OK reads the extras. Backing out of the phone screen leaves the shown
			// number unchanged.
			if (resultCode == RESULT_OK) {
				// The phone screen puts a masked value here, for example 138******78, so the row
				// shows the masked form rather than the full number.
				String phoneNum = data
						.getStringExtra("middle_modify_number");
				phoneItem.setContentText(phoneNum);
			}

			break;

		default:
			break;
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
}
