/*
 * Collects a feedback message with a chosen question type and sends it to the server. onCreate
 * reads the entrance and extra info from the intent, falls back to defaults, builds the views and
 * requests the options for that entrance. The grid, text field and header are wired to listener
 * objects built with this activity. Tapping submit runs submitOpinion, guarded by the submitting
 * flag, and a request carrying the content, question type and info is sent only once the form
 * passes validation.
 */
package com.Vellavio.mobile.homework.activity.my;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.Vellavio.mobile.homework.MyBaseActivity;
import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.adapter.OpinionOptionsAdapter;
import com.Vellavio.mobile.homework.api.OpinionOptionsRequest;
import com.Vellavio.mobile.homework.api.OpinionSubmitRequest;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.CommonHeaderView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.DialogUtil;
import com.Vellavio.mobile.homework.view.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.utils.DisplayUtil;

public class UserOpinionActivity extends MyBaseActivity implements View.OnClickListener {
	public static final String EXTRA_OPINION_ENTRANCE = "opinion_entrance";
	public static final String EXTRA_OPINION_INFO = "opinion_info";
	public static String DEFAULT_ENTRANCE = "setting";
	public static String HOMEWORK_ENTRANCE = "homework";
	private CommonHeaderView headerView;
	private EditText contentEdit;
	private TextView submitButton;
	GridView opinionList;
	Dialog loadingDialog;
	CustomErrorInfoView errorView;
	OpinionOptionsAdapter optionAdapter;
	CustomTextView textNum;
	String questionType;
	private String entrance;
	private String info;
	private int count;
	private String pendingText;
	private boolean enabled;
	/**
	 * True while a submission is under way. onClick ignores taps while it is set, and
	 * submitOpinion clears it on each validation failure.
	 */
	boolean submitting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_opinion_view);
		entrance = getIntent().getStringExtra(EXTRA_OPINION_ENTRANCE);
		info = getIntent().getStringExtra(EXTRA_OPINION_INFO);
		// A missing or empty entrance falls back to the settings entrance, which also decides the
		// header title and which options are requested. info falls back to an empty string, so the
		// submit request never receives null.
		if (DisplayUtil.isEmpty(entrance)) {
			entrance = DEFAULT_ENTRANCE;
		}
		if (DisplayUtil.isEmpty(info)) {
			info = "";
		}
		initViews();
		loadOpinionOptions();
		errorView.setErrorState(CustomErrorInfoView.ErrorState.LOADING);
		StatisticsManager.onEvent("user_set", "user_page_feedback");
		submitting = false;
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

	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.user_more_header_title);
		headerView.setLeftText(getResources().getString(R.string.normal_back));
		headerView.setButtonVisibility(0, 4);
		// entrance is non-null here because onCreate sets a default. Any value other than the two
		// constants leaves the center text unset.
		if (entrance.equals(DEFAULT_ENTRANCE)) {
			headerView.setCenterText(getResources().getString(R.string.user_back));
		} else if (entrance.equals(HOMEWORK_ENTRANCE)) {
			headerView.setCenterText(getResources().getString(R.string.opinion_homework));
		}
		headerView.updateViews();
		headerView.setOnHeaderClickListener(new OpinionBackListener(this));
		errorView = (CustomErrorInfoView) findViewById(R.id.error_view);
		contentEdit = (EditText) findViewById(R.id.user_opinion_content);
		contentEdit.setOnEditorActionListener(new OpinionEditorActionListener(this));
		contentEdit.addTextChangedListener(new OpinionTextWatcher(this));
		submitButton = (TextView) findViewById(R.id.user_opinion_submit);
		textNum = (CustomTextView) findViewById(R.id.text_num);
		opinionList = (GridView) findViewById(R.id.opinion_list);
		opinionList.setOnItemClickListener(new OpinionItemClickListener(this));
		optionAdapter = new OpinionOptionsAdapter(this);
		opinionList.setAdapter(optionAdapter);
		submitButton.setOnClickListener(this);
	}

	final void loadOpinionOptions() {
		RequestSender.send(new OpinionOptionsRequest(entrance), new OpinionOptionsCallback(this));
	}

	private void showSubmitResult(boolean success, String errorInfo) {
		if (success) {
			errorView.setErrorState(CustomErrorInfoView.ErrorState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			errorView.setErrorState(CustomErrorInfoView.ErrorState.ERROR, errorInfo);
			// On failure the error view becomes a retry target. On success that listener is
			// removed.
			errorView.setOnClickListener(new OpinionRetryListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_opinion_submit:
			// The flag is set before submitting, so a second tap during the request is ignored.
			if (!submitting) {
				submitting = true;
				submitOpinion();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不保存页面状态
	}

	final void submitOpinion() {
		// Checks run in order: a question type must be chosen, the content must not be empty, and
		// the content may be at most 255 chars (String.length counts UTF-16 units, so a 256-char
		// message is rejected). Each failure shows a toast and clears submitting so the user can
		// try again.
		if (DisplayUtil.isEmpty(questionType)) {
			ToastUtil.makeText(R.string.sele_opinion_question_type).show();
			submitting = false;
		} else if (DisplayUtil.isEmpty(contentEdit.getText().toString())) {
			ToastUtil.makeText(R.string.opinion_content_is_null).show();
			submitting = false;
		} else if (contentEdit.getText().toString().length() > 255) {
			ToastUtil.makeText(R.string.opinion_content_size_more).show();
			submitting = false;
		} else {
			// The keyboard is hidden before the loading dialog appears. The null check covers a
			// missing input service.
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (manager != null) {
				manager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
			}
			loadingDialog = DialogUtil.createLoadingDialog(this, "正在提交..");
			loadingDialog.show();
			// Sends the same text that was validated above, together with the question type and
			// the info from the intent.
			RequestSender.send(
					new OpinionSubmitRequest(contentEdit.getText().toString(), questionType, info), new OpinionSubmitCallback(this));
		}
	}

}
