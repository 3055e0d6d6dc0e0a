/*
 * Screen for entering and binding an exam fill number. The header's back item (0) closes the
 * screen and its right save item (1) calls submitNumber. submitNumber rejects empty input with a
 * toast and otherwise sends a BindFillNumRequest through RequestManager. On success it toasts and
 * finishes; on error it toasts the server message. Both callbacks do nothing once the activity is
 * finishing. The title depends on whether a "key_fill_num" extra was passed.
 */
package com.Vellavio.mobile.homework.middle.activity.user;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.Vellavio.mobile.homework.library.view.ClearEditText;
import com.Vellavio.mobile.homework.middle.MyBaseActivity;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.BindFillNumRequest;
import com.Vellavio.mobile.homework.middle.api.RequestCallback;
import com.Vellavio.mobile.homework.middle.api.RequestManager;
import com.Vellavio.mobile.homework.middle.view.MiddleCommonHeaderView;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.ui.toast.ToastUtils;
import com.sybelio.utils.StringUtils;

public class MiddleFillNumActivity extends MyBaseActivity {
	private EditText m_fill_num_edittext;
	private MiddleCommonHeaderView header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.middle_fill_num_motify_activity);
		initView();
	}

	private void initView() {
		// The view is a ClearEditText, held through the plain EditText type since only its text is
		// read.
		m_fill_num_edittext = (ClearEditText) findViewById(R.id.middle_edit_fill_num);
		header = (MiddleCommonHeaderView) findViewById(R.id.middle_fill_num_motify_header);
		header.setButtonsVisibility(0, 0);
		header.applyDefaultStyle();

		// 设置返回键
		header.setBackButtonImage(R.drawable.middle_class_back_selector);

		// 设置保存按钮
		header.setRightButton(0, getString(R.string.middle_save_text), getResources()
				.getColor(R.color.middle_account_safe_save_text_color));
		header.setOnHeaderClickListener(new MiddleCommonHeaderView.HeaderClickListener() {

			@Override
			public void onHeaderClick(int itemId) {
				if (itemId == 0) {
					finish();
				} else if (itemId == 1) {
					// 判断填涂号是否为空
					submitNumber();
				}
			}
		});
		header.setHeaderBackground(android.R.color.transparent);
		String operation = getIntent().getStringExtra("key_fill_num");
		// A missing or empty extra gives the first-bind title; any non-empty value gives the
		// bind-a-new-number title.
		if (StringUtils.isEmpty(operation)) {
			header.setTitle("绑定考试填涂号");
		} else {
			header.setTitle("绑定新考试填涂号");
		}
	}

	private void submitNumber() {
		String fillNum = m_fill_num_edittext.getText().toString();
		// Empty input never reaches the server; a toast asks for the number instead.
		if (StringUtils.isEmpty(fillNum)) {
			ToastUtils.makeText("请输入填涂号.").show();
		} else {
			bindFillNum(MiddleFillNumActivity.this, fillNum);
		}
	}

	/**
	 * The caller passes this activity, so the Activity checks below come down to whether it is
	 * finishing.
	 */
	private void bindFillNum(final Context context, String bindNum) {
		BindFillNumRequest request = new BindFillNumRequest(bindNum);
		RequestManager.sendRequest(request, new RequestCallback() {

			@Override
			public void onRequestSuccess(ApiResponse response) {
				// For an Activity the condition reduces to !isFinishing(). This keeps a late
				// response from toasting or calling finish on a screen that is already closing.
				if (!(context instanceof Activity)
						|| (context instanceof Activity && !((Activity) context)
								.isFinishing())) {
					ToastUtils.makeText("填涂号保存成功").show();
					MiddleFillNumActivity.this.finish();
				}

			}

			@Override
			public void onRequestError(int errorCode, String errorMessage) {
				if (!(context instanceof Activity)
						|| (context instanceof Activity && !((Activity) context)
								.isFinishing())) {
					ToastUtils.makeText(errorMessage).show();
				}
			}
		});
	}
}
