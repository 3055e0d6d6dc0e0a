/*
 * Shows the signed-in student's profile and lets the student add a real name, change the avatar,
 * and open the class, teacher and account screens. loadUserInfo asks UserDataSyncer for the
 * profile. On success it keeps the result in userInfo, calls refreshViews to redraw the rows, and
 * switches the error view to success. On failure the error view shows the message and retries when
 * tapped. Which rows respond to taps depends on the loaded data. Saving a name posts event 1022,
 * which this activity also listens for, so a successful save triggers a fresh load.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.activity.my.MyHeadIconSettingActivity;
import com.Vellavio.mobile.homework.library.e.IntentFactory;
import com.Vellavio.mobile.homework.library.m.EventLogger;
import com.Vellavio.mobile.homework.library.n.UserStorage;
import com.Vellavio.mobile.homework.library.n.UserInfo;
import com.Vellavio.mobile.homework.library.n.UserDataSyncer;
import com.Vellavio.mobile.homework.library.n.UserDataSyncer.SyncCallback;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.a.RequestCallback;
import com.Vellavio.mobile.homework.primary.a.RequestSender;
import com.Vellavio.mobile.homework.primary.a.UpdateUserInfoRequest;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.Vellavio.mobile.homework.primary.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.view.ExitDialogHelper;
import com.umeng.a.c_2;
import com.sybelio.d.AppLogger;
import com.sybelio.e.EventBus;
import com.sybelio.h.ContextProvider;
import com.sybelio.h.PreferenceUtils;
import com.sybelio.h.StringUtils;
import com.sybelio.network.a.NetworkResponse;
import com.sybelio.views.AutoDownloadImgView;

/**
 * Acts as the single click listener for the tappable rows, the head icon, the class-change button
 * and the commit button inside the name dialog, and onClick tells them apart by view id.
 */
public class UserInfoActivity extends MyBaseActivity implements OnClickListener {
	private AppLogger logger = new AppLogger("UserInfoActivity");

	private CommonHeaderView headerView;
	private CustomErrorInfoView errorInfoView;
	private AutoDownloadImgView headIconView;
	private CustomTextView userNumView;
	private CustomTextView userNameView;
	private CustomTextView schoolNameView;
	private CustomTextView classNameView;
	private CustomTextView classIconView;
	private ImageView nameEditIcon;

	private Dialog nameDialog;
	private Dialog loadingDialog;
	private EditText nameEditText;

	/**
	 * Holds the latest profile from a successful load and stays null until then; every onClick
	 * branch that reads it checks for null first.
	 */
	private UserInfo userInfo;

	private boolean classChanged = false;

	public static final String MOTIFY_NAME_KEY = "motify_name";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		logger.e("onCreate");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.user_info_activity);
		initViews();
		loadUserInfo();
		// Shows the loading state until the callback calls showLoadState.
		errorInfoView.setViewState(ErrorViewState.LOADING);
		EventLogger.logEvent("user_info", "page_user_info");
		// Registers for event 1022, which submitRealName posts on success. onEvent reloads on that
		// event, and onDestroy unregisters.
		EventBus.register(1022, this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		logger.e("onNewIntent");
		// Each re-delivery reloads the profile and shows loading again, the same as onCreate, so
		// data changed on other screens is fetched again.
		loadUserInfo();
		errorInfoView.setViewState(ErrorViewState.LOADING);
		EventLogger.logEvent("user_info", "page_user_info");
		super.onNewIntent(intent);
	}

	private void loadUserInfo() {
		UserDataSyncer.getInstance().requestUserInfo(this, new SyncCallback() {

			@Override
			public void onSuccess(UserInfo info) {
				// The callback can arrive after the user has left, so this guard keeps it from
				// touching the views of a closing activity.
				if (isFinishing()) {
					return;
				}
				// A null profile is handled like a failure: the error view shows this text and
				// offers a tap to retry.
				if (info == null) {
					showLoadState(false, "获取信息为空");
				} else {
					userInfo = info;
					refreshViews();
					/**
					 * 请求成功才更新token和userId
					 */
					UserStorage.getInstance().saveUserIdAndToken("" + info.getUserId(), info.getToken());

					showLoadState(true, "");
					if (info != null) {
						// A student without a class still gets the page drawn, and
						// IntentFactory.handleNoClass is then called with ContextProvider's
						// context.
						if(info.getClassId()==0){
							// 没有班级
							IntentFactory.handleNoClass(ContextProvider.getContext());
						}
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				if (isFinishing()) {
					return;
				}
				showLoadState(false, msg);
			}
		});
	}

	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.user_info_activity_header_title);
		headerView.setVisibilities(View.VISIBLE, View.INVISIBLE);
		headerView.setTitle("个人信息");
		headerView.init();
		headerView.setLeftIcon(R.drawable.my_return_icon_text_selector);
		headerView.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {

			@Override
			public void onHeaderClick(int index) {
				switch (index) {
				case 0:
					// Case 0 is the left icon. It returns RESULT_OK, or RESULT_FIRST_USER when
					// classChanged is true, then falls through into default, which only breaks.
					setResult(!classChanged ? RESULT_OK : RESULT_FIRST_USER);
					finish();
				default:
					break;
				}

			}
		});
		headerView.setBackgroundColorRes(android.R.color.transparent);

		errorInfoView = (CustomErrorInfoView) findViewById(R.id.error_view);
		headIconView = (AutoDownloadImgView) findViewById(R.id.head_icon);
		userNameView = (CustomTextView) findViewById(R.id.user_name);
		nameEditIcon = (ImageView) findViewById(R.id.name_edit);
		userNumView = (CustomTextView) findViewById(R.id.user_num);
		schoolNameView = (CustomTextView) findViewById(R.id.user_school_name);
		classNameView = (CustomTextView) findViewById(R.id.user_class);
		classIconView = (CustomTextView) findViewById(R.id.user_class_icon);

		// The account, name and teacher rows get this listener here; refreshViews later removes or
		// re-adds the name-row and class-row listeners to match the data.
		findViewById(R.id.rel_user_account).setOnClickListener(this);
		findViewById(R.id.rel_user_name).setOnClickListener(this);
		findViewById(R.id.rel_user_teacher).setOnClickListener(this);
		headIconView.setOnClickListener(this);
	}

	/**
	 * Redraws the fields from userInfo and swaps listeners so the class row and the name row react
	 * only when something can still be added. Does nothing while userInfo is null.
	 */
	private void refreshViews() {
		if (userInfo != null) {
			userNumView.setText("学号：" + userInfo.getUserId());
			headIconView.setImageUrlWithDefault(userInfo.getAvatarUrl(), R.drawable.user_icon_none);
			schoolNameView.setText(userInfo.getSchoolName() == null ? "" : userInfo.getSchoolName());
			// With class id 0, the whole class row opens teacher search, shown with an arrow, and
			// the icon view takes no clicks. Otherwise the row takes no clicks and the padded 换班
			// button starts a class change.
			if (userInfo.getClassId() == 0) {
				classNameView.setText("快来加入班级吧");
				classIconView.setText("");
				classIconView.setBackgroundResource(R.drawable.arrow);
				// Padding is reset because the other branch pads this same view by dip2px(20)
				// horizontally and dip2px(10) vertically, and the view is reused on every refresh.
				classIconView.setPadding(0, 0, 0, 0);
				classIconView.setOnClickListener(null);
				findViewById(R.id.rel_user_class).setOnClickListener(this);
				findViewById(R.id.rel_user_class).setBackgroundResource(R.drawable.common_list_bg_select_drawable);
			} else {
				classNameView.setText(userInfo.getClassName());
				classIconView.setText("换班");
				classIconView.setBackgroundResource(R.drawable.button_change_book);
				classIconView.setPadding(StringUtils.dip2px(this, 20), StringUtils.dip2px(this, 10), StringUtils.dip2px(this, 20),
						StringUtils.dip2px(this, 10));
				classIconView.setOnClickListener(this);
				findViewById(R.id.rel_user_class).setOnClickListener(null);
				findViewById(R.id.rel_user_class).setBackgroundColor(Color.WHITE);
			}
			// Once a real name exists, the row listener is removed and the edit icon is hidden, so
			// the name can only be added from here while it is empty.
			if (StringUtils.isEmpty(userInfo.getRealName())) {
				userNameView.setText("添加姓名");
				nameEditIcon.setVisibility(View.VISIBLE);

				findViewById(R.id.rel_user_name).setOnClickListener(this);
			} else {
				userNameView.setText(userInfo.getRealName());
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
		int resId = v.getId();
		if (resId == R.id.rel_user_account) {
			if (userInfo != null) {
				Intent intent = new Intent(this, AcountlInfoActivity.class);
				intent.putExtra("num_phone", userInfo.getPhone());
				startActivity(intent);
			}

		} else if (resId == R.id.rel_user_class) {
			// Opens teacher search only when there is no class name, which matches the no-class
			// state in which refreshViews attaches this listener.
			if (userInfo != null && StringUtils.isEmpty(userInfo.getClassName())) {
				Intent it = new Intent(this, PrimaryTeacherSearchActivity.class);
				it.putExtra("from_type", "is_from_user_info");
				startActivity(it);
			}

		} else if (resId == R.id.rel_user_name) {
			// A new dialog and a new EditText are built on every tap, and nameEditText always
			// points at the newest one, which is the one btn_commit reads.
			nameDialog = new Dialog(this, R.style.fillet_dialog_style2);
			View dialogContentView = LayoutInflater.from(this).inflate(R.layout.add_name_dialog, null);
			dialogContentView.findViewById(R.id.btn_commit).setOnClickListener(this);
			nameEditText = (EditText) dialogContentView.findViewById(R.id.edit_name);
			nameDialog.setContentView(dialogContentView);

			Display display = getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams params = nameDialog.getWindow().getAttributes();
			params.width = display.getWidth() - StringUtils.dip2px(this, 15.0f);
			nameDialog.getWindow().setAttributes(params);

			nameDialog.setCanceledOnTouchOutside(true);

			nameDialog.show();
		} else if (resId == R.id.head_icon) {
			Intent headIconSetting = new Intent(this, MyHeadIconSettingActivity.class);
			// Request code 102 is matched in onActivityResult to pick up the new avatar URL.
			startActivityForResult(headIconSetting, 102);
		} else if (resId == R.id.btn_commit) {
			if (nameEditText != null) {
				// Empty input shows an error toast and leaves the dialog open; otherwise the text
				// is submitted.
				if (StringUtils.isEmpty(nameEditText.getText().toString())) {
					ToastHelper.makeTextFromRes(R.string.register_pwd_info_realname_error, true).show();
				} else {
					submitRealName(nameEditText.getText().toString());
				}
			}
		} else if (resId == R.id.rel_user_teacher) {
			if (userInfo != null) {
				// Without a class, the teacher row opens NoClazzActivity titled 我的老师 instead of
				// MyTeacherActivity.
				if (userInfo.getClassId() == 0) {
					Intent teacherIntent = new Intent(this, NoClazzActivity.class);
					teacherIntent.putExtra("key_title", "我的老师");
					startActivity(teacherIntent);
				} else {
					Intent intent = new Intent(this, MyTeacherActivity.class);
					startActivity(intent);
				}
			}
		} else if (resId == R.id.user_class_icon) {
			Intent it = new Intent(this, PrimaryTeacherSearchActivity.class);
			it.putExtra("from_type", "is_from_change_class");
			startActivity(it);
		}
	}

	/**
	 * Sends only the real name in an UpdateUserInfoRequest, with empty strings in the other three
	 * fields. A loading dialog stays up until either callback dismisses it, and both callbacks
	 * also close the name dialog if it is still showing.
	 */
	public void submitRealName(final String realName) {
		loadingDialog = ExitDialogHelper.createLoadingDialog(this, "正在发送请求...");
		loadingDialog.show();
		RequestCallback callback = new RequestCallback() {

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				loadingDialog.dismiss();
				if (!StringUtils.isEmpty(errorMessage))
					ToastHelper.makeText("" + errorMessage).show();
				else {
					String error = getString(R.string.student_server_error);
					// With no server message, the error code picks the text: 30000 gives
					// error_no_network, 1001 gives error_network_connect, 2002 gives
					// error_data_parse, and any other code gives student_server_error.
					if (errorCode == 30000) {
						error = getString(R.string.error_no_network);
					} else if (errorCode == 1001) {
						error = getString(R.string.error_network_connect);
					} else if (errorCode == 2002) {
						error = getString(R.string.error_data_parse);
					}
					if (!StringUtils.isEmpty(error))
						ToastHelper.makeText("" + error).show();
				}
				if (nameDialog.isShowing()) {
					nameDialog.dismiss();
				}
			}

			@Override
			public void onSuccess(NetworkResponse networkResponse) {
				loadingDialog.dismiss();
				ToastHelper.makeText("添加姓名成功").show();
				// The name is cached in shared_preferences_set under the stored login user id plus
				// "_real_name"; for example, user id 123 gives the key 123_real_name.
				String userId = PreferenceUtils.getString("shared_preferences_set", "login_user_id", "");
				// Posting 1022 reaches this activity's own onEvent, which reloads the whole
				// profile. The label is also set directly below, so it updates before that reload
				// returns.
				EventBus.post(new EventBus.EventMessage(1022));
				PreferenceUtils.putString("shared_preferences_set", userId + "_real_name", realName);
				EventLogger.logEvent("user_info", "user_info_add_name_success");
				userNameView.setText(realName);
				nameEditIcon.setVisibility(View.GONE);
				if (nameDialog.isShowing()) {
					nameDialog.dismiss();
				}
			}
		};
		RequestSender.send(new UpdateUserInfoRequest("", realName, "", ""), callback);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 102) {
			// Only a non-empty icon_url from the avatar screen replaces the head image; the rest
			// of the profile is not reloaded.
			if (!StringUtils.isEmpty(data.getStringExtra("icon_url"))) {
				headIconView.setImageUrl(data.getStringExtra("icon_url"));
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存状态
	}

	/**
	 * Success removes the overlay's tap action. Failure shows errorMsg and makes a tap set LOADING
	 * and call loadUserInfo again, so the user can retry as often as needed until a load succeeds.
	 */
	private void showLoadState(boolean isSuccess, String errorMsg) {
		if (isSuccess) {
			errorInfoView.setViewState(ErrorViewState.SUCCESS);
			errorInfoView.setOnClickListener(null);
		} else {
			errorInfoView.setViewStateWithMessage(ErrorViewState.ERROR, errorMsg);
			errorInfoView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					errorInfoView.setViewState(ErrorViewState.LOADING);
					loadUserInfo();
				}
			});
		}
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
		// Pairs with the registration in onCreate and is done before super.onDestroy.
		EventBus.unregister(1022, this);
		super.onDestroy();
	}

	@Override
	public void onEvent(EventBus.EventMessage msg) {
		// Only event 1022 triggers a reload; a null message or any other id is ignored.
		if (msg != null && msg.eventId == 1022) {
			loadUserInfo();
		}
	}

}
