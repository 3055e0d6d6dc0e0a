/*
 * Shows the signed-in user's profile and sends taps on its rows to related screens. onCreate and
 * onNewIntent send a UserInfoRequest with a callback built on this activity. bindUserInfo fills
 * the views from the userInfo field, and showLoadResult switches the error view between content
 * and a retry state. Tapping the name row opens a dialog whose commit button leads to submitName.
 * Tapping the avatar starts the avatar screen for a result under request code 102, which
 * onActivityResult reads back.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.api.UpdateUserRequest;
import com.Vellavio.mobile.homework.api.UserInfoRequest;
import com.Vellavio.mobile.homework.bean.MyInfoItem;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.log.Logger;
import com.sybelio.utils.DisplayUtil;
import com.sybelio.views.AutoDownloadImgView;

public class UserInfoActivity extends MyBaseActivity implements View.OnClickListener {

	public static final String EXTRA_MODIFY_NAME = "motify_name";
	private EditText nameEdit;
	Dialog nameDialog;
	Dialog loadingDialog;
	private AutoDownloadImgView headIcon;
	CustomTextView nameText;
	private CustomTextView numText;
	private CustomTextView schoolText;
	private CustomTextView classText;
	private CustomTextView classChangeText;
	ImageView nameEditIcon;
	CustomErrorInfoView errorView;
	private CommonHeaderView headerView;
	/**
	 * Stays null until the profile is loaded. Until then the account, class and teacher taps do
	 * nothing and bindUserInfo draws nothing.
	 */
	MyInfoItem userInfo;
	private Logger logger = new Logger("UserInfoActivity");
	boolean pending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		logger.e("onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_activity);
		initViews();
		loadUserInfo();
		errorView.setErrorState(CustomErrorInfoView.ErrorState.LOADING);
		StatisticsManager.onEvent("user_info", "page_user_info");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		logger.e("onNewIntent");
		loadUserInfo();
		errorView.setErrorState(CustomErrorInfoView.ErrorState.LOADING);
		StatisticsManager.onEvent("user_info", "page_user_info");
		super.onNewIntent(intent);
	}

	final void loadUserInfo() {
		RequestSender.send(new UserInfoRequest(), new UserInfoCallback(this));
	}

	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.user_info_activity_header_title);
		headerView.setButtonVisibility(0, 4);
		headerView.setCenterText("个人信息");
		headerView.updateViews();
		headerView.setLeftImage(R.drawable.my_return_icon_text_selector);
		headerView.setOnHeaderClickListener(new UserInfoBackListener(this));
		headerView.setHeaderBackgroundColor(android.R.color.transparent);
		errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
		headIcon = (AutoDownloadImgView) findViewById(R.id.head_icon);
		nameText = (CustomTextView) findViewById(R.id.user_name);
		nameEditIcon = (ImageView) findViewById(R.id.name_edit);
		numText = (CustomTextView) findViewById(R.id.user_num);
		schoolText = (CustomTextView) findViewById(R.id.user_school_name);
		classText = (CustomTextView) findViewById(R.id.user_class);
		classChangeText = (CustomTextView) findViewById(R.id.user_class_icon);
		// The name row starts out tappable, and bindUserInfo removes its listener once a real name
		// exists. The class row gets a listener only in bindUserInfo.
		findViewById(R.id.rel_user_account).setOnClickListener(this);
		findViewById(R.id.rel_user_name).setOnClickListener(this);
		findViewById(R.id.rel_user_teacher).setOnClickListener(this);
		headIcon.setOnClickListener(this);
	}

	final void bindUserInfo() {
		if (userInfo != null) {
			numText.setText("学号：" + userInfo.getUser_id());
			headIcon.setUrl(userInfo.getAvatar_url(), R.drawable.user_icon_none);
			schoolText.setText(userInfo.getSchool_name() == null ? "" : userInfo.getSchool_name());
			// Class id 0 means no class: the whole class row becomes the tap target and the change
			// button is blanked and inert. Otherwise the change button is live and the row stops
			// responding, so exactly one of the two reacts to taps.
			if (userInfo.getClazz_id() == 0) {
				classText.setText("快来加入班级吧");
				classChangeText.setText("");
				classChangeText.setBackgroundResource(R.drawable.arrow);
				classChangeText.setPadding(0, 0, 0, 0);
				classChangeText.setOnClickListener(null);
				findViewById(R.id.rel_user_class).setOnClickListener(this);
				findViewById(R.id.rel_user_class).setBackgroundResource(R.drawable.common_list_bg_select_drawable);
			} else {
				classText.setText(userInfo.getClazz_name());
				classChangeText.setText("换班");
				classChangeText.setBackgroundResource(R.drawable.button_change_book);
				// The 20dp horizontal and 10dp vertical padding is converted to pixels for this
				// screen.
				classChangeText.setPadding(DisplayUtil.dip2px(this, 20), DisplayUtil.dip2px(this, 10), DisplayUtil.dip2px(this, 20), DisplayUtil.dip2px(this, 10));
				classChangeText.setOnClickListener(this);
				findViewById(R.id.rel_user_class).setOnClickListener(null);
				findViewById(R.id.rel_user_class).setBackgroundColor(Color.WHITE);
			}
			// An empty real name shows a prompt and the edit icon and keeps the row tappable. Once
			// a name exists, it can no longer be edited from this row.
			if (DisplayUtil.isEmpty(userInfo.getReal_name())) {
				nameText.setText("添加姓名");
				nameEditIcon.setVisibility(View.VISIBLE);
				findViewById(R.id.rel_user_name).setOnClickListener(this);
			} else {
				nameText.setText(userInfo.getReal_name());
				nameEditIcon.setVisibility(View.GONE);
				findViewById(R.id.rel_user_name).setOnClickListener(null);
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_icon:
			Intent myHeadIconSettingActivityIntent = new Intent(this, MyHeadIconSettingActivity.class);
			// Request code 102 must match the check in onActivityResult.
			startActivityForResult(myHeadIconSettingActivityIntent, 102);
			break;
		case R.id.rel_user_account:
			if (userInfo != null) {
				Intent intent = new Intent(this, AcountlInfoActivity.class);
				// The account screen takes the phone number from the loaded profile, so this tap
				// does nothing until userInfo is set.
				intent.putExtra("num_phone", userInfo.getUser_mobile());
				startActivity(intent);
			}
			break;
		case R.id.user_class_icon:
			Intent intent = new Intent(this, ClassAddNewActivity.class);
			intent.putExtra("is_from_change_class", true);
			startActivity(intent);
			break;
		case R.id.rel_user_name:
			// A new dialog is built on every tap and nameEdit is repointed to its field, so the
			// commit handler always reads the latest dialog.
			nameDialog = new Dialog(this, R.style.fillet_dialog_style2);
			View view = LayoutInflater.from(this).inflate(R.layout.add_name_dialog, null);
			view.findViewById(R.id.btn_commit).setOnClickListener(this);
			nameEdit = (EditText) view.findViewById(R.id.edit_name);
			nameDialog.setContentView(view);
			Display dis = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams params = nameDialog.getWindow().getAttributes();
			// The width is the display width minus 15dp. Where 15dp is 45 px on a 1080 px display,
			// the dialog is 1035 px wide.
			params.width = dis.getWidth() - DisplayUtil.dip2px(this, 15);
			nameDialog.getWindow().setAttributes(params);
			nameDialog.setCanceledOnTouchOutside(true);
			nameDialog.show();
			break;
		case R.id.rel_user_class:
			if (userInfo != null) {
				// Opens the join-class screen only when no class name is set.
				if (DisplayUtil.isEmpty(userInfo.getClazz_name())) {
					Intent classAddNewIntent = new Intent(this, ClassAddNewActivity.class);
					classAddNewIntent.putExtra("main_study_add", false);
					classAddNewIntent.putExtra("skip_main", false);
					classAddNewIntent.putExtra("is_from_user_info", true);
					startActivity(classAddNewIntent);
				}
			}
			break;
		case R.id.btn_commit:
			// nameEdit is null until the name dialog has been opened once. A blank entry shows a
			// toast instead of sending.
			if (nameEdit != null) {
				if (DisplayUtil.isEmpty(nameEdit.getText().toString())) {
					ToastUtil.makeText(R.string.register_pwd_info_realname_error, true).show();
				} else {
					submitName(nameEdit.getText().toString());
				}
			}
			break;
		case R.id.rel_user_teacher:
			if (userInfo != null) {
				// A user without a class gets the no-class screen, titled for teachers, instead of
				// the teacher list.
				if (userInfo.getClazz_id() == 0) {
					Intent noClazzIntent = new Intent(this, NoClazzActivity.class);
					noClazzIntent.putExtra("key_title", "我的老师");
					startActivity(noClazzIntent);
				} else {
					Intent mineTeacherIntent = new Intent(this, MyTeacherActivity.class);
					startActivity(mineTeacherIntent);
				}
			}
			break;
		}
	}

	public void submitName(String name) {
		loadingDialog = DialogUtil.createLoadingDialog(this, "正在发送请求...");
		loadingDialog.show();
		// Only the second request argument carries a value, and the callback also receives the
		// submitted name. This method shows the loading dialog but never dismisses it.
		RequestSender.send(new UpdateUserRequest("", name, "", ""), new NameSubmitCallback(this, name));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 头像设置
		if (resultCode == Activity.RESULT_OK && requestCode == 102) {
			if (!DisplayUtil.isEmpty(data.getStringExtra("icon_url"))) {
				headIcon.setUrl(data.getStringExtra("icon_url"));
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存页面状态
	}

	private void showLoadResult(boolean success, String errorInfo) {
		// On failure the error view shows the message and becomes a retry target. On success that
		// listener is cleared, so taps on the view do nothing.
		if (success) {
			errorView.setErrorState(CustomErrorInfoView.ErrorState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			errorView.setErrorState(CustomErrorInfoView.ErrorState.ERROR, errorInfo);
			errorView.setOnClickListener(new ErrorRetryListener(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These analytics and push session calls are paired with the matching calls in onPause.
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
