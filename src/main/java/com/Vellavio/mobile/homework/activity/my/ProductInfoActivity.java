/*
 * Shows an about screen with a styled header whose left button closes the activity, a version
 * label filled from the installed package's versionName, and a contact entry that opens a confirm
 * dialog offering to dial a fixed number. onCreate must call initHeader before showVersion,
 * because showVersion writes to versionText and initHeader is where that view is looked up.
 * onResume and onPause forward to the Umeng and JPush session hooks.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.util.BackgroundUtil;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.view.dialog.CommonDialog;

public class ProductInfoActivity extends MyBaseActivity implements
		OnClickListener {
	private CommonHeaderView headerView;
	/**
	 * Stays null until initHeader runs, so showVersion depends on being called after it.
	 */
	private TextView versionText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_info_view);
		initHeader();
		showVersion();
		// Logs the visit once per creation, so a recreated activity logs it again.
		StatisticsManager.logEvent("user_set", "page_about");
	}

	/**
	 * The body is empty and super is not called, so nothing is written to outState by this class
	 * or its base classes.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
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

	private void initHeader() {
		headerView = (CommonHeaderView) findViewById(R.id.user_more_header_title);
		headerView.setLeftText(getResources().getString(R.string.normal_back));
		headerView.setLeftImage(R.drawable.back_login);
		headerView.setDividerVisible(false);
		headerView.setLoginStyle(true);
		headerView.setTitleColor(getResources().getColor(R.color.login_title));
		// The two values match View.VISIBLE (0) and View.INVISIBLE (4), so the hidden button still
		// keeps its layout space.
		headerView.setButtonsVisibility(0, 4);
		headerView.setTitle("关于我们");
		headerView.refreshTitle();
		headerView.setHeaderClickListener(new CommonHeaderView.ActionImpl() {
			@Override
			public void onLeftButtonClick() {
				finish();
			}
		});
		versionText = (TextView) findViewById(R.id.user_version_code);
		findViewById(R.id.user_info_contact).setOnClickListener(this);
		// The background is set on the root view at run time, on top of whatever the layout
		// declares.
		BackgroundUtil.setBackground(findViewById(R.id.root_view), getResources(),
				R.drawable.login_bg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_info_contact:
			showContactDialog();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Kept as a field so both button listeners can dismiss the same dialog; each tap on the
	 * contact row builds a new one and overwrites this reference.
	 */
	CommonDialog contactDialog;
	private void showContactDialog(){
		contactDialog = DialogUtil.createConfirmDialog(this, "400-000-0000", "", new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in and needs no
				// permission; the user places the call from there.
				Intent phoneIntent = new Intent("android.intent.action.DIAL",
						Uri.parse("tel:" + "400-000-0000"));
				startActivity(phoneIntent);
				contactDialog.dismiss();

			}
		}, new OnClickListener() {

			@Override
			public void onClick(View v) {
				contactDialog.dismiss();
			}
		}, true);
		// The dialog was just created, so this check normally passes and the dialog is shown once.
		if (!contactDialog.isShowing()) {
			contactDialog.show();
		}
	}

	/**
	 * Reads this app's own package info with flags 0; a versionName of "2.3.1" is displayed as
	 * "v2.3.1". A lookup failure is only printed, and the label keeps its layout text.
	 */
	public void showVersion() {
		PackageManager pm = getPackageManager();
		PackageInfo pinfo;
		try {
			pinfo = pm.getPackageInfo(getPackageName(), 0);
			String versionNum = pinfo.versionName;
			versionText.setText("v" + versionNum);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
