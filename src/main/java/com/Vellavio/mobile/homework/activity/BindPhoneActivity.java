/*
 * Takes a phone number, checks it locally, and asks the server whether it can be bound to the
 * current account. A free number leads to VerifyCodeActivity with type bind; a registered one only
 * shows a toast. The loading dialog is created once in initHeader and reused for every request, so
 * requestBind depends on onCreate having run.
 */
package com.Vellavio.mobile.homework.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.ApiCallback;
import com.Vellavio.mobile.homework.api.BindPhoneRequest;
import com.Vellavio.mobile.homework.api.CheckPhoneResponse;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.DialogHelper;
import com.umeng.a.c_2;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.ValidateUtils;
import com.sybelio.network.result.NetworkResult;

public class BindPhoneActivity extends MyBaseActivity implements View.OnClickListener {

    public static final String EXTRA_CLASS_ID = "class_id";
    public static final String EXTRA_TEACHER_ID = "teacher_id";
    public static final String EXTRA_IS_FROM_CHANGE_CLASS = "is_from_change_class";

    private TextView submitView;
	private EditText codeEdit;
	private String phone;
	private long teacherId;
	private long classId;
	private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_bind_phone_activity);
        teacherId = getIntent().getLongExtra(EXTRA_TEACHER_ID, 0);
        classId = getIntent().getLongExtra(EXTRA_CLASS_ID, 0);
        initHeader();
        EventLogger.logEvent("login", "page_bind_phone");
    }
    
    
	private void initHeader() {
		CommonHeaderView commonHeadView = (CommonHeaderView) findViewById(R.id.user_header);
		commonHeadView.setItemVisibility(0, View.GONE);
		commonHeadView.setCenterText("");
		commonHeadView.setLeftImage(R.drawable.main_back_selector);
		commonHeadView.setOnHeaderClickListener(new CommonHeaderView.OnHeaderClickListener() {
			@Override
			public void onHeaderClick(int index) {
				switch (index) {
				case 0:
					finish();
					break;
				default:
					break;
				}
			}
		});
		commonHeadView.setHeaderBackground(android.R.color.transparent);
		codeEdit = (EditText) findViewById(R.id.edit_code);
		submitView = (TextView) findViewById(R.id.bind_sure);
		submitView.setOnClickListener(this);
		// Built once here and shown by each requestBind; the callbacks dismiss it only if it is
		// showing and the activity is not finishing.
		loadingDialog = DialogHelper.createLoadingDialog(this,"正在发送请求...");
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
        super.onDestroy();
    }
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.bind_sure) {
			// Empty input gets its own toast before ValidateUtils.isValidPhone is consulted, so
			// only non-empty valid text reaches the request.
			phone = codeEdit.getText().toString();
			if (StringUtils.isEmpty(phone)) {
				ToastHelper.showToast("请输入手机号！").show();
			} else {
				if (ValidateUtils.isValidPhone(phone)) {
					requestBind();
				} else {
					ToastHelper.showToast("您输入的不是手机号").show();
				}
			}
		}
	}

	/**
	 * Sends the phone field saved by onClick, not the current text of the edit box.
	 */
	public void requestBind() {
		loadingDialog.show();
		RequestSender.send(new BindPhoneRequest(phone), new ApiCallback() {
			@Override
			public void onError(int code, String message) {
				if(!isFinishing()) {
					if(loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					ToastHelper.showToast(message).show();
				}
			}

			@Override
			public void onSuccess(NetworkResult result) {
				if(!isFinishing()) {
					if(loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					// Any other result type is ignored, leaving the user here with the dialog
					// already dismissed.
					if (result instanceof CheckPhoneResponse) {
						CheckPhoneResponse response = (CheckPhoneResponse) result;
						if (response.isRegistered()) {
							ToastHelper.showToast(phone + "已经注册过，无法绑定").show();
						} else {
							Intent intent = new Intent(BindPhoneActivity.this,VerifyCodeActivity.class);
							intent.putExtra("phone", phone);
							intent.putExtra("type", "bind");
							startActivity(intent);
						}
					}
				}
			}
		});
	}
	
	/** 返回 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes on back and still passes the event to super, unlike AddNameActivity which
		// consumes it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
