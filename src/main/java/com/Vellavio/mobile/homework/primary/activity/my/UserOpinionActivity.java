/*
 * Collects a user feedback report. The screen loads the feedback categories for the entry point it
 * was opened from, and the user picks one category and types up to 255 characters. It then sends
 * the text, the category and an extra info string as one request, and closes on success. The
 * category request moves the error view from loading to success, or to an error that retries the
 * load when tapped. Submission can start from the submit button or from the keyboard's editor
 * action, and the shared submitting flag lets only one attempt run at a time.
 */
package com.Vellavio.mobile.homework.primary.activity.my;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.MyBaseActivity;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.adapter.OpinionListAdapter;
import com.Vellavio.mobile.homework.primary.api.FeedbackApiParameter;
import com.Vellavio.mobile.homework.primary.api.FeedBackTypeResponse;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.SourceParameter;
import com.Vellavio.mobile.homework.primary.bean.FeedBackItem;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView.ErrorViewState;
import com.Vellavio.mobile.homework.primary.view.PrimaryDialogFactory;
import com.umeng.analytics.MobclickAgent;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;

/**
 * 个人中心问题反馈页面
 * 
 */
public class UserOpinionActivity extends MyBaseActivity implements View.OnClickListener {

	/**
	 * Intent extra keys read in onCreate: the entry point, which picks the category list and the
	 * header title, and an info string sent with every submitted report.
	 */
	public static final String OPINION_ENTRANCE_KEY = "opinion_entrance";
	public static final String OPINION_INFO_KEY = "opinion_info";
	/**
	 * Entry point values; any other value still loads categories for that value but leaves the
	 * header's center text unchanged.
	 */
	public static String SOURCE_SETTING = "setting";
	public static String SOURCE_HOMEWORK = "homework";

	private CommonHeaderView headerView;
	private GridView optionGrid;
	private TextView submitView;
	private EditText contentInput;
	private CustomTextView numberView;
	private String entrance;
	private String opinionInfo;
	private OpinionListAdapter optionAdapter;
	/**
	 * Title of the tapped category; it stays null until the user taps one, and while it is null
	 * submission is refused.
	 */
	private String selectedType;
	private CustomErrorInfoView errorView;
	/**
	 * True from the moment a submission starts until it is rejected locally or the request
	 * returns, so a second tap or Enter press is ignored meanwhile.
	 */
	private boolean submitting;
	private int pendingCount;
	private boolean pendingFlag;
	private String pendingText;
	private Dialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary_user_opinion_view);
		entrance = getIntent().getStringExtra(OPINION_ENTRANCE_KEY);
		opinionInfo = getIntent().getStringExtra(OPINION_INFO_KEY);
		// A missing entry point falls back to the settings source, so initViews can call equals on
		// it without a null check.
		if (Utils.isStringEmpty(entrance)) {
			entrance = SOURCE_SETTING;
		}
		// Normalised to an empty string so the feedback request never carries null for this field.
		if(Utils.isStringEmpty(opinionInfo)){
			opinionInfo = "";
		}
		initViews();
		loadOpinionList();
		// Shown as loading while the category request is in flight; the callbacks in
		// loadOpinionList switch it to success or error.
		errorView.setState(ErrorViewState.LOADING);
		// 行为数据埋点
		StudentStatisticsManager.onEvent("user_set", "user_page_feedback");
		submitting = false;
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {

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

	private void initViews() {
		headerView = (CommonHeaderView) findViewById(R.id.primary_user_other_header_title);
		headerView.setLeftText(getResources().getString(R.string.primary_normal_back));
		headerView.setLeftRightVisibility(View.VISIBLE, View.INVISIBLE);
		if (entrance.equals(SOURCE_SETTING)) {
			headerView.setCenterText(getResources().getString(R.string.primary_user_back));
		}else if(entrance.equals(SOURCE_HOMEWORK)){
			headerView.setCenterText(getResources().getString(R.string.primary_opinion_homework));
		}
		headerView.release();
		headerView.setOnClickBackListener(new CommonHeaderView.OnHeaderClickListener() {

			@Override
			public void onHeaderClick(int which) {
				// Index 0 is the left back button, the only header button made visible above.
				if (which == 0) {
					finish();
				}
			}
		});
		errorView = (CustomErrorInfoView) findViewById(R.id.primary_error);
		contentInput = (EditText) findViewById(R.id.primary_user_opinion_content);

		contentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL is the action id reported for the Enter key when the field has no
				// specific IME action; it starts the same guarded submission as the button.
				if (actionId == EditorInfo.IME_NULL && !submitting) {
					submitting = true;
					submitOpinion();
				}
				// Returning true consumes every editor action, including ones that did not submit.
				return true;
			}
		});
		contentInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// numberView is looked up later in initViews, but this callback only runs on text
				// edits after initViews has finished, so it is set by then.
				if (s != null) {
					int length = s.length();
					numberView.setText(length + "/255");
					// The counter turns red from 255 characters on, but submitOpinion rejects only
					// lengths above 255, so exactly 255 can still be sent.
					if (length >= 255) {
						numberView.setTextColor(getResources().getColor(R.color.base_red));
					} else {
						numberView.setTextColor(getResources().getColor(R.color.primary_opinion_text_color));
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		submitView = (TextView) findViewById(R.id.primary_user_opinion_submit);
		numberView = (CustomTextView) findViewById(R.id.primary_text_num);
		optionGrid = (GridView) findViewById(R.id.primary_opinion_list);
		optionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Keeps the category title for the request and lets the adapter mark which cell is
				// selected.
				selectedType = optionAdapter.getFeedBackItem(position).getTitle();
				optionAdapter.setSelectedIndex(position);
			}
		});
		optionAdapter = new OpinionListAdapter(this);
		optionGrid.setAdapter(optionAdapter);
		submitView.setOnClickListener(this);
	}

	private void loadOpinionList() {
		RequestDispatcher.dispatchRequest(new SourceParameter(entrance), new ApiRequestListener() {

			@Override
			public void onSuccess(ApiResponseData response) {
				// The response may arrive after the user has left; skipping it avoids updating the
				// views of a closing screen.
				if (isFinishing()) {
					return;
				}
				// Any other response type leaves the error view in its loading state.
				if (response instanceof FeedBackTypeResponse) {
					ArrayList<FeedBackItem> feedBackItems = ((FeedBackTypeResponse) response).getFeedBackItems();
					if (feedBackItems != null && feedBackItems.size() > 0) {

						RelativeLayout.LayoutParams mGridViewParam = (RelativeLayout.LayoutParams) optionGrid
								.getLayoutParams();
						// Sizes the grid to fit its content, counting two items per row, 40dp per
						// row and 15dp between rows. Six items give 3 rows: 3*40 + 2*15 = 150dp;
						// five items give 2+1 rows, also 3*40 + 2*15 = 150dp.
						if (feedBackItems.size() % 2 == 0) {
							mGridViewParam.height = Utils.dip2px((feedBackItems.size() / 2) * 40 + (feedBackItems.size() / 2 - 1) * 15);
						} else {
							mGridViewParam.height = Utils.dip2px(((feedBackItems.size() / 2) + 1) * 40 + (feedBackItems.size() / 2)
									* 15);
						}
						optionGrid.setLayoutParams(mGridViewParam);
					
					}
					// An empty or null list skips the resize but is still handed to the adapter
					// and reported as a successful load.
					optionAdapter.setItems(feedBackItems);
					showLoadState(true, "");
				}
			}

			@Override
			public void onError(int status, String message) {
				if (isFinishing()) {
					return;
				}
				showLoadState(false, message);
			}
		});
	}

	/**
	 * 显示加载状态
	 */
	private void showLoadState(boolean isSuccess, String errorMessage) {
		// On success the click listener is removed so taps no longer reload; on error a tap resets
		// the view to loading and requests the categories again.
		if (isSuccess) {
			errorView.setState(ErrorViewState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			errorView.applyState(ErrorViewState.ERROR, errorMessage);
			errorView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					errorView.setState(ErrorViewState.LOADING);
					loadOpinionList();
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Sets the flag before calling submitOpinion so a quick second tap during the request is
		// ignored.
		if (v.getId() == R.id.primary_user_opinion_submit && !submitting) {
			submitting = true;
			submitOpinion();
		}
	}

	/**
	 * Checks the category, then non-empty text, then length, showing a toast and clearing
	 * submitting on the first failure. Otherwise it hides the keyboard, shows a loading dialog and
	 * sends the request. Callers set submitting to true before calling.
	 */
	private void submitOpinion() {
		if (Utils.isStringEmpty(selectedType)) {
			YQZYToast.getCustomToast(R.string.primary_sele_opinion_question_type).show();
			submitting = false;
			return;
		}
		if (Utils.isStringEmpty(contentInput.getText().toString())) {
			YQZYToast.getCustomToast(R.string.primary_opinion_content_is_null).show();
			submitting = false;
			return;
		}
		// Length counts the chars of the current text, so a 256-char input is refused here.
		if (contentInput.getText().toString().length() > 255) {
			YQZYToast.getCustomToast(R.string.primary_opinion_content_size_more).show();
			submitting = false;
			return;
		}
		// Hides the keyboard before the loading dialog appears.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm!=null){
			imm.hideSoftInputFromWindow(contentInput.getWindowToken(), 0);
		}
		loadingDialog = PrimaryDialogFactory.createLoadingDialog(UserOpinionActivity.this, "");
		loadingDialog.show();
		RequestDispatcher.dispatchRequest(new FeedbackApiParameter(contentInput.getText().toString(), selectedType, opinionInfo),
				new ApiRequestListener() {

					@Override
					public void onSuccess(ApiResponseData response) {
						Log.i("AAAAA", "success submitOpinion");
						// Clears the flag and dismisses the dialog, then shows a success toast and
						// closes the screen.
						submitting = false;
						loadingDialog.cancel();
						YQZYToast.getCustomToast("问题反馈成功").show();
						finish();
					}

					@Override
					public void onError(int status, String message) {
						// On failure the dialog is dismissed, the server message is shown and the
						// flag is cleared so the user can retry with the same input.
						loadingDialog.cancel();
						Log.i("AAAAA", "fail submitOpinion");
						YQZYToast.getCustomToast("" + message).show();
						submitting = false;
					}
				});
	}
}
