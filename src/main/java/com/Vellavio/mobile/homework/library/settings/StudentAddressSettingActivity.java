/*
 * Lets the user point the student app at a different server. The typed address and port are saved
 * to shared preferences, StudentConfig's server host is switched with the value 3, and the app
 * logs out to the welcome page and then kills its own process, so the next start reads the new
 * settings. onCreate inflates the layout, sets up the status bar helper and wires the two buttons;
 * the negative button only closes the page. onResume and onPause report to the analytics agent,
 * and onDestroy releases the status bar helper.
 */
package com.Vellavio.mobile.homework.library.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.StudentConfig;
import com.Vellavio.mobile.homework.library.manager.LoginStateManager;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

/**
 * 学生登录环境的信息设置页面。
 */
public class StudentAddressSettingActivity extends BaseActivity {
	private EditText mInputAddressText;
	private EditText mInputPortText;

	private Button mPostiveButton;

	private Button mNegativeButton;
    /**
     * Created in onCreate and released in onDestroy; the null check there covers a page destroyed
     * before onCreate assigned it.
     */
    protected StatusBarUtil statusBarUtil;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.student_address_setting_layout);
        statusBarUtil = StatusBarUtil.with(this);
        statusBarUtil.statusBarDarkFont(true).navigationBarEnable(false).init();
        mInputAddressText = (EditText) findViewById(R.id.student_input_address_text);
        mInputPortText = (EditText) findViewById(R.id.student_input_port_text);
        mPostiveButton = (Button) findViewById(R.id.student_postive_btn);
        mNegativeButton = (Button) findViewById(R.id.student_negative_btn);

		mNegativeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mPostiveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String address = mInputAddressText.getText().toString();
				String port = mInputPortText.getText().toString();
				// An empty address makes the confirm button do nothing. The port is not checked,
				// so an empty port is stored as an empty string.
				if (!Utils.isStringEmpty(address)) {
					SharedPreferencesManager.putString(
							"shared_preferences_set",
							"middle_network_address",
							address);
					SharedPreferencesManager.putString(
							"shared_preferences_set",
							"middle_network_port",
							port == null ? "" : port);
					StudentConfig
							.setServerHost(3);
					// 退出到欢迎页并结束进程，使新地址生效
					LoginStateManager
							.logoutToWelcome(StudentAddressSettingActivity.this);
					// The process ends here, right after the logout call, so nothing after this
					// line runs.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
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
        if (null != statusBarUtil) {
            statusBarUtil.destroy();
        }
        super.onDestroy();
    }
}
