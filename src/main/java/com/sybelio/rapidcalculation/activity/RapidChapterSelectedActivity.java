/*
 * Shows the challenge points of one chapter in a grid and starts a challenge for the point the
 * user picks. onCreate reads the chapter, book, level type and title from the intent, builds the
 * views and calls loadChapters. The loadChapters callback either fills ChapterGridAdapter or puts
 * the error view into its error state, and tapping that view retries. onChapterChosen logs the
 * choice and calls requestChallenge, which shows a loading dialog and then, depending on the
 * returned BreakData, shows a notice, asks for confirmation or opens RapidAnswerQuestionActivity.
 * An event with id 7006 sets needRefresh, and the next onResume reloads the chapter list.
 */
package com.sybelio.rapidcalculation.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.sybelio.event.EventCenter;
import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.rapidcalculation.ActivityManager;
import com.sybelio.rapidcalculation.MyBaseActivity;
import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.adapter.ChapterGridAdapter;
import com.sybelio.rapidcalculation.api.ChallengeRequest;
import com.sybelio.rapidcalculation.api.ChallengeResponse;
import com.sybelio.rapidcalculation.api.ChapterListRequest;
import com.sybelio.rapidcalculation.api.ChapterListResponse;
import com.sybelio.rapidcalculation.api.RequestCallback;
import com.sybelio.rapidcalculation.api.RequestManager;
import com.sybelio.rapidcalculation.model.BreakData;
import com.sybelio.rapidcalculation.constant.IntentKeys;
import com.sybelio.rapidcalculation.manager.StatService;
import com.sybelio.rapidcalculation.util.AnimationHelper;
import com.sybelio.rapidcalculation.view.CommonHeaderView;
import com.sybelio.rapidcalculation.view.DialogFactory;
import com.sybelio.rapidcalculation.view.RapidErrorInfoView;
import com.sybelio.rapidcalculation.view.RapidErrorInfoView.ErrorInfoState;
import com.sybelio.rapidcalculation.view.RapidToast;
import com.sybelio.utils.CommonUtils;

public class RapidChapterSelectedActivity extends MyBaseActivity implements
		OnClickListener {

	private RelativeLayout contentLayout;
	private GridView chapterGrid;
	private ChapterGridAdapter chapterAdapter;
	private RapidErrorInfoView errorInfoView;
	/**
	 * Chapter id from the intent, sent with both the chapter list request and the challenge
	 * request.
	 */
	private String chapterId;
	private String levelType;
	private String bookId;
	private String title;
	/**
	 * Set only by onEvent and cleared at the start of loadChapters; the listener is registered
	 * only when chapterId is non-empty, so onResume reaches loadChapters only after the views
	 * exist.
	 */
	private boolean needRefresh = false;
	/**
	 * Kept in a field because the confirm dialog's OK listener reads it when clicked, not when
	 * built, so it passes whatever the most recent challenge response stored.
	 */
	private BreakData breakData;
	private Dialog loadingDialog;
	private Dialog tipDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chapterId = getIntent().getStringExtra(IntentKeys.KEY_CHAPTER_ID);
		bookId = getIntent().getStringExtra(IntentKeys.KEY_BOOK_ID);
		levelType = getIntent().getStringExtra(IntentKeys.KEY_LEVEL_TYPE);
		title = getIntent().getStringExtra(IntentKeys.KEY_TITLE);
		// With an empty chapter id no layout is set, no request is sent and no event listener is
		// registered, leaving the activity blank.
		if (!CommonUtils.isEmpty(chapterId)) {
			setContentView(R.layout.rapid_chapter_select_activity);
			initViews();
			loadChapters();
			registerEventListener();
			StatService.log("m_kXC46qic", "pass_through_knowledge_point_load");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needRefresh) {
			loadChapters();
		}
	}

	private void initViews() {
		CommonHeaderView header = (CommonHeaderView) findViewById(R.id.rapid_chapter_select_title);
		header.setTitle(title);
		header.setLeftIcon(R.drawable.rapid_back_selector);
		header.setHeaderClickListener(new CommonHeaderView.HeaderClickListener() {
			@Override
			public void onHeaderClick(int type) {
				if (type == 0) {
					StatService.log("m_kXC46qic",
							"pass_through_knowledge_point_return_click");
					onBackPressed();
				}
			}
		});
		findViewById(R.id.rapid_chapter_select_btn_rule).setOnClickListener(
				this);

		errorInfoView = (RapidErrorInfoView) findViewById(R.id.rapid_chapter_select_error_info_layout);
		errorInfoView.setOnClickListener(this);
		contentLayout = (RelativeLayout) findViewById(R.id.rapid_chapter_select_lp);
		chapterGrid = (GridView) findViewById(R.id.rapid_chapter_select_chapter_list);

		chapterAdapter = new ChapterGridAdapter(this);
		chapterGrid.setAdapter(chapterAdapter);
	}

	/**
	 * Hides the grid and shows the loading state until the request answers. needRefresh is cleared
	 * before sending, so an event that arrives while the request is in flight sets it again and
	 * the next onResume reloads once more.
	 */
	private void loadChapters() {
		contentLayout.setVisibility(View.GONE);
		errorInfoView.setState(ErrorInfoState.LOADING);
		needRefresh = false;
		RequestManager.send(new ChapterListRequest(chapterId, levelType),
				new RequestCallback() {

					@Override
					public void onSuccess(ApiResponseData response) {
						// Callbacks return early once the activity is finishing, so a late
						// response does not touch the views of a closing screen.
						if (isFinishing()) {
							return;
						}
						// The content is shown even when the response carries no data; the grid
						// then keeps whatever chapters the adapter already held.
						errorInfoView.setState(ErrorInfoState.SUCCESS);
						contentLayout.setVisibility(View.VISIBLE);
						if (response instanceof ChapterListResponse) {
							ChapterListResponse res = (ChapterListResponse) response;
							if (res.getData() != null) {
								chapterAdapter.setChapters(res.getData()
										.getChapters());
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						if (isFinishing()) {
							return;
						}
						// The callback message becomes the error text, and a click on the error
						// view goes through onClick back into loadChapters.
						errorInfoView.setInfoText(errorMessage);
						errorInfoView.setState(ErrorInfoState.ERROR);
					}
				});
	}

	@Override
	public void onClick(View v) {
		int vid = v.getId();
		if (vid == R.id.rapid_chapter_select_error_info_layout) {
			loadChapters();
		} else if (vid == R.id.rapid_chapter_select_btn_rule) {
			StatService.log("m_kXC46qic",
					"pass_through_knowledge_point_rule_load");
			// The rule page URL is the ActivityManager base URL, a fixed path and the common query
			// parameters from AnimationHelper; RapidCommonWebViewActivityRapid reads it from
			// key_load_url and the title from key_title.
			Intent ruleIntent = new Intent(this,
					RapidCommonWebViewActivityRapid.class);
			ruleIntent.putExtra(
					"key_load_url",
					ActivityManager.getInstance().getBaseUrl()
							+ "/s17/zx/rapidcalc/rule.html?"
							+ AnimationHelper.getCommonParams());
			ruleIntent.putExtra("key_title", "闯关规则");
			startActivity(ruleIntent);
		}
	}

	/**
	 * Logs the tap with a tag built from the level type, then requests the challenge for the
	 * point. Only IntentKeys.LEVEL_LOWER gives the lower tags and any other value, including null,
	 * gives the senior ones; for example, a null levelType with isChallenge true logs
	 * challenge_senior. isChallenge changes only the logging, not the request.
	 */
	public void onChapterChosen(String point, boolean isChallenge) {
		if (isChallenge) {
			String level = IntentKeys.LEVEL_LOWER.equals(levelType) ? "challenge_lower"
					: "challenge_senior";
			StatService.log("m_kXC46qic",
					"pass_through_knowledge_point_challenge_click",
					new String[] { level });
		} else {
			String level = IntentKeys.LEVEL_LOWER.equals(levelType) ? "pass_lower"
					: "pass_senior";
			StatService.log("m_kXC46qic",
					"pass_through_knowledge_point_pass_through_click",
					new String[] { level });
		}
		requestChallenge(point);
	}

	/**
	 * Both callbacks dismiss the loading dialog before acting. On success the BreakData decides
	 * the outcome: with no confirmation needed, a notice opens whose single button only closes it;
	 * with confirmation needed and a message, OK opens RapidAnswerQuestionActivity and cancel
	 * closes the dialog; with confirmation needed and an empty message, the answer screen opens at
	 * once.
	 */
	private void requestChallenge(String point) {
		showLoadingDialog();
		RequestManager.send(new ChallengeRequest(bookId, chapterId, point, levelType),
				new RequestCallback() {

					@Override
					public void onSuccess(ApiResponseData response) {
						if (isFinishing()) {
							return;
						}
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						if (response instanceof ChallengeResponse) {
							breakData = ((ChallengeResponse) response)
									.getBreakData();
							if (!breakData.isNeedConfirm()) {
								tipDialog = DialogFactory
										.createDialog(
												RapidChapterSelectedActivity.this,
												"提示",
												breakData.getMessage(),
												"",
												DialogFactory.STYLE_DEFAULT,
												"",
												new DialogHelper.DialogButtonListener() {

													@Override
													public void onButtonClick() {
														tipDialog.dismiss();
													}
												}, null, null, false, "确定", "");
								tipDialog.show();
							} else if (!CommonUtils.isEmpty(breakData.getMessage())) {
								tipDialog = DialogFactory
										.createDialog(
												RapidChapterSelectedActivity.this,
												"提示",
												breakData.getMessage(),
												"",
												DialogFactory.STYLE_DEFAULT,
												"",
												new DialogHelper.DialogButtonListener() {

													@Override
													public void onButtonClick() {
														tipDialog.dismiss();
														Intent intent = new Intent(
																RapidChapterSelectedActivity.this,
																RapidAnswerQuestionActivity.class);
														intent.putExtra(
																IntentKeys.KEY_BREAK_DATA,
																breakData);
														intent.putExtra(
																IntentKeys.KEY_LEVEL_TYPE,
																levelType);
														startActivity(intent);
													}
												},
												new DialogHelper.DialogButtonListener() {

													@Override
													public void onButtonClick() {
														tipDialog.dismiss();
													}
												}, null, false, "确定", "取消");
								tipDialog.show();
							} else {
								Intent intent = new Intent(
										RapidChapterSelectedActivity.this,
										RapidAnswerQuestionActivity.class);
								intent.putExtra(IntentKeys.KEY_BREAK_DATA, breakData);
								intent.putExtra(IntentKeys.KEY_LEVEL_TYPE,
										levelType);
								startActivity(intent);
							}

						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						if (isFinishing()) {
							return;
						}
						if (loadingDialog != null && loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
						// A failure only shows a toast with the callback message and leaves the
						// grid as it was.
						RapidToast.makeText(errorMessage).show();
					}
				});
	}

	/**
	 * Builds a new dialog on every call and replaces the field, so the callbacks dismiss only the
	 * dialog from the latest request.
	 */
	private void showLoadingDialog() {
		loadingDialog = DialogFactory.createLoadingDialog(
				RapidChapterSelectedActivity.this, "正在加载");
		loadingDialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterEventListener();
	}

	private void registerEventListener() {
		EventCenter.register(7006, this);
	}

	private void unregisterEventListener() {
		EventCenter.unregister(7006, this);
	}

	/**
	 * Only event id 7006 is handled; it marks the list stale rather than reloading at once, and
	 * the reload happens in onResume.
	 */
	@Override
	public void onEvent(EventCenter.Event event) {
		super.onEvent(event);
		if (isFinishing()) {
			return;
		}
		switch (event.id) {
		case 7006:
			needRefresh = true;
			break;

		default:
			break;
		}
	}

}
