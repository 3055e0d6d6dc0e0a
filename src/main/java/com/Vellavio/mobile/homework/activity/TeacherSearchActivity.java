/*
 * Lets the user enter a teacher's phone number or code and asks the server for that teacher's
 * classes. When at least one class comes back, it opens ClassAddActivity with the class list plus
 * the registration and login flags it was launched with. A loading dialog is shown while the
 * request runs and is cancelled in both callbacks. When ClassAddActivity returns RESULT_OK for
 * request code 400, this screen finishes too, so the search step leaves the back stack.
 */
package com.Vellavio.mobile.homework.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.ApiCallback;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.api.TeacherSearchRequest;
import com.Vellavio.mobile.homework.api.TeacherSearchResponse;
import com.Vellavio.mobile.homework.bean.ClazzListItem;
import com.Vellavio.mobile.homework.library.log.EventLogger;
import com.Vellavio.mobile.homework.library.user.UserInfo;
import com.Vellavio.mobile.homework.library.user.UserStorage;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.DialogHelper;
import com.umeng.a.c_2;
import com.sybelio.logger.Logger;
import com.sybelio.utils.StringUtils;
import com.sybelio.network.api.ApiResponseData;

public class TeacherSearchActivity extends MyBaseActivity implements
        android.view.View.OnClickListener {

    /**
     * Extra keys read in onCreate and forwarded unchanged to ClassAddActivity; each defaults to
     * false when absent.
     */
    public static final String EXTRA_IS_FROM_REGIST = "is_from_regist";
    public static final String EXTRA_IS_FROM_LOGIN = "is_from_login";

	private EditText idEditText;// 输入老师编码或者手机号
    private boolean isFromRegist;// 是否是从注册跳转过来的
	private boolean isFromLogin;// 是否是从登录跳转过来的
    private CustomTextView nextButton;
	public static String defaultTitle = "找到你的老师";
	private Dialog loadingDialog;
    private Logger logger = new Logger("TeacherSearchActivity");// 调试日志输出

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_teacher_search_activity);
		isFromRegist = getIntent().getBooleanExtra(EXTRA_IS_FROM_REGIST,
                false);
		isFromLogin = getIntent().getBooleanExtra(EXTRA_IS_FROM_LOGIN, false);
		initView();
	}
	
	@Override
    protected void onDestroy() {
		super.onDestroy();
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
    protected void onSaveInstanceState(Bundle outState) {
		// 不保存页面状态
	}

	private void initView() {
		CommonHeaderView header = (CommonHeaderView) findViewById(R.id.user_header);
		header.setButtonsVisibility(View.VISIBLE, View.GONE);
		header.setLeftIcon(R.drawable.main_back_selector);
		header.setClickListener(new CommonHeaderView.OnHeaderClickListener() {

			@Override
			public void onHeaderClick(int pos) {
				// Position 0 is the back icon; only that position finishes the screen.
				if (pos == 0) {
					UserInfo userInfo = UserStorage.getInstance().getCurrentUser();
					if (userInfo != null) {
						userInfo.getSchoolType();
					}
					finish();
				}
			}
		});
        header.setCenterTitle("");
        header.setTitleBackgroundResource(android.R.color.transparent);
		idEditText = (EditText) findViewById(R.id.edit_teacher_id);
		nextButton = (CustomTextView) findViewById(R.id.btn_next);
		findViewById(R.id.btn_next).setOnClickListener(this);
		// The page event is logged only when the screen was reached from registration.
		if (isFromRegist) {
            EventLogger.logEvent("register", "page_add_teacher");
		}
		nextButton.setText("下一步");
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_next) {
			submitTeacherId();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	private void submitTeacherId() {
		// A new loading dialog is created on every tap and replaces the field; the callbacks
		// cancel whichever dialog the field holds when they run.
		loadingDialog = DialogHelper.createLoadingDialog(this, "正在提交,请稍等...");
		String teacerIdString = idEditText.getText().toString();
		// Empty input shows a toast and sends no request; the dialog is not shown in that case.
		if (StringUtils.isEmpty(teacerIdString)) {
			ToastHelper.makeText("请填写老师手机号或编码", true).show();
		}
		else {
			if (!loadingDialog.isShowing())
				loadingDialog.show();
			searchTeacher(teacerIdString);
		}
	}

	/**
	 * 查询老师的班级信息
	 * 
	 * @param tearcherId
	 */
	private void searchTeacher(String tearcherId) {
        RequestSender.send(new TeacherSearchRequest(tearcherId), new ApiCallback() {

            @Override
			public void onApiError(int errorCode, String errorMsg) {
				// Returns before touching the dialog or views if the activity is already closing.
				if (isFinishing()) {
					return;
                }
				loadingDialog.cancel();
				// For codes 1001, 2002 and 30000 the server message is shown and the typed text is
				// kept; every other code also clears the input field.
				switch (errorCode) {
                    case 1001: {
						ToastHelper.makeText(errorMsg).show();
						break;
                    }
					case 2002: {
                        ToastHelper.makeText(errorMsg).show();
						break;
                    }
					case 30000: {
                        ToastHelper.makeText(errorMsg).show();
						break;
                    }
					default: {
                        ToastHelper.makeText(errorMsg).show();
						idEditText.setText("");
						break;
                    }
                }
			}

            @Override
			public void onApiCompleted(ApiResponseData response) {
				if (isFinishing()) {
					return;
				}
				loadingDialog.cancel();
				// Navigation happens only when the response carries a non-empty class list.
				// Otherwise the dialog is cancelled and the user stays on this screen with no
				// message.
				if (response instanceof TeacherSearchResponse) {
					ClazzListItem clazzListItem = ((TeacherSearchResponse) response).getClazzListItem();
					if (clazzListItem != null && clazzListItem.getClazz_list() != null
                            && clazzListItem.getClazz_list().size() > 0) {
						Intent intent = new Intent(TeacherSearchActivity.this,
								ClassAddActivity.class);
						intent.putExtra("class_item", clazzListItem);
						// 继续传递来自注册的参数
						intent.putExtra(EXTRA_IS_FROM_REGIST, isFromRegist);
						intent.putExtra(EXTRA_IS_FROM_LOGIN, isFromLogin);
						// Request code 400 is matched in onActivityResult.
						startActivityForResult(intent, 400);
					}
				}
			}
		});
}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK answer to request 400 closes this screen; other results leave it open
		// so the user can search again.
		if (resultCode == RESULT_OK && requestCode == 400) {
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
