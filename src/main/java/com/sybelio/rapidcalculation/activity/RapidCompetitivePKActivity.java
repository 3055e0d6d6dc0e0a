/*
 * Runs the PK matchmaking screen. It loads the player's profile and a list of candidate opponents.
 * When the PK button is tapped, it chains three requests: one for a card id, one that searches an
 * opponent with that id, and one that spends the ticket before starting
 * RapidAnswerQuestionActivity. searchState decides what the PK button and the header icon do.
 * shouldRetry marks that a search request has answered, so the icon cycler tears down the rolling
 * animation at the end of its next cycle, and searchCancelled lets late callbacks and the slide-in
 * give up after the player backs out. Each failed step opens an error dialog whose confirm button
 * goes through handleError, and every network callback drops its result once the activity is
 * finishing.
 */
package com.sybelio.rapidcalculation.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.sybelio.event.EventCenter;
import com.sybelio.event.EventCenter.Event;
import com.sybelio.event.EventCenter.EventListener;
import com.sybelio.library.dialog.listener.DialogButtonListener;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.rapidcalculation.MyBaseActivity;
import com.sybelio.rapidcalculation.R;
import com.sybelio.rapidcalculation.constant.IntentKeys;
import com.sybelio.rapidcalculation.manager.StatService;
import com.sybelio.rapidcalculation.manager.UserManager;
import com.sybelio.rapidcalculation.model.AdversaryInfo;
import com.sybelio.rapidcalculation.model.PkLoadData;
import com.sybelio.rapidcalculation.model.RankedAdversary;
import com.sybelio.rapidcalculation.model.UserData;
import com.sybelio.rapidcalculation.model.UserData.UserPkInfo;
import com.sybelio.rapidcalculation.model.UserData.UserProfile;
import com.sybelio.rapidcalculation.model.UserInfoData;
import com.sybelio.rapidcalculation.api.BuyPkCardRequest;
import com.sybelio.rapidcalculation.api.BuyPkCardResponse;
import com.sybelio.rapidcalculation.api.CostTicketRequest;
import com.sybelio.rapidcalculation.api.PkCardResponse;
import com.sybelio.rapidcalculation.api.PkLoadRequest;
import com.sybelio.rapidcalculation.api.PkLoadResponse;
import com.sybelio.rapidcalculation.model.PkTicketInfo;
import com.sybelio.rapidcalculation.api.RequestCallback;
import com.sybelio.rapidcalculation.api.RequestManager;
import com.sybelio.rapidcalculation.api.SearchAdversaryRequest;
import com.sybelio.rapidcalculation.api.SearchAdversaryRequestWithId;
import com.sybelio.rapidcalculation.api.SearchAdversaryResponse;
import com.sybelio.rapidcalculation.api.UserInfoRequest;
import com.sybelio.rapidcalculation.api.UserInfoResponse;
import com.sybelio.rapidcalculation.view.CommonHeaderView;
import com.sybelio.rapidcalculation.view.CommonHeaderView.HeaderClickListener;
import com.sybelio.rapidcalculation.view.CustomDialog;
import android.view.animation.DecelerateInterpolator;
import com.sybelio.rapidcalculation.view.DialogFactory;
import com.sybelio.rapidcalculation.view.RapidCustomTextView;
import com.sybelio.rapidcalculation.view.RapidErrorInfoView;
import com.sybelio.rapidcalculation.view.RapidWordRollingView;
import com.sybelio.arithmetic.view.IconCycler;
import com.sybelio.utils.CommonUtils;
import com.sybelio.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for the PK button, the record button and the error view, and as event
 * listener for two event codes while the activity lives.
 */
public class RapidCompetitivePKActivity extends MyBaseActivity implements OnClickListener, EventListener {
	/**
	 * Counts above this are shown scaled down in showMyInfo: a value of 2500000 is passed to the
	 * format string as 2500000 / 10000, which is 250.
	 */
	private static final int PROPERTY_THRESHOLD = 1000000;
	private RelativeLayout contentLayout;
	private AutoDownloadImgView userIcon;
	private RapidCustomTextView userName;
	private RapidCustomTextView powerValue;
	private RapidCustomTextView goldCoinValue;
	private RapidCustomTextView pkCardValue;
	private RapidCustomTextView schoolName;
	private RapidCustomTextView userRank;
	private RapidCustomTextView userScore;
	private RapidCustomTextView myResultButton;// 我的pk结果
	private RelativeLayout pkButtonLayout;// pk按钮
	private RapidCustomTextView pkButtonText;
	private RapidCustomTextView pkCardTip; // pk卡数提示
	private AutoDownloadImgView pkUserIcon;
	private RapidCustomTextView pkUserName;
	private RapidCustomTextView pkUserSchoolName;
	private RapidCustomTextView pkUserRank;
	private RapidCustomTextView userPkScore;
	private LinearLayout userMessageLayout;// 获得用户信息显示
	private LinearLayout propertyLayout;// 属性值
	private ImageView pkIcon;// pk图标
	private RapidWordRollingView pkUserSchoolNameAnim;
	private RapidWordRollingView pkUserRankAnim;
	private RapidWordRollingView pkUserScoreAnim;
	private RapidWordRollingView pkUserNameAnim;
	private RelativeLayout myInfoLayout;
	private RelativeLayout pkUserInfoLayout;
	private ImageView searchAnimBg;// 搜索动效背景
	private RelativeLayout searchLayout;// 搜索区域
	private RelativeLayout myHeaderLayout;
	private RelativeLayout adversaryHeaderLayout;
	private ImageView searchIcon1;
	private ImageView searchIcon2;
	private RapidErrorInfoView errorInfoView;
	private CustomDialog messageDialog;
	private Dialog loadingDialog;
	private IconCycler rollingAnimController;
	/**
	 * startSearch clears it at the start of each round, and it is set true once a card, adversary
	 * or search-failure callback has finished; the cycler listener checks it after every cycle to
	 * stop the rolling UI.
	 */
	private boolean shouldRetry = false;// 搜索请求已返回结果的标识
	/**
	 * UNSTART lets the PK button start a search, SEARCHING makes it ignore taps, and SEARCHSUCCESS
	 * makes it spend the ticket; SEARCHFAILED does nothing until a dialog button or resetToUnstart
	 * sets UNSTART again.
	 */
	private SearchState searchState = SearchState.UNSTART;// 搜索状态
	/**
	 * Prefix of the drawable names built in the cycler listener, followed by a suffix from 1 to 6.
	 */
	private String userIconPrefix = "rapid_search_user_icon";
	/**
	 * Set by a successful requestAdversary; costTicket spends its ticket id, so SEARCHSUCCESS taps
	 * and COST_TICKET_ERROR retries rely on it.
	 */
	private PkTicketInfo pkTicketInfo;// 获取成功的pk卡信息
	/**
	 * Replaced on each loadPkData success; showSearchResult rolls its names, schools, ranks and
	 * scores during the search animation.
	 */
	private List<RankedAdversary> adversaryList;// 搜索的pk用户信息列表
	/**
	 * Read from UserManager's pk info in showMyInfo and inserted into the not-enough-cards dialog
	 * text.
	 */
	private int pkCardCount;
	/**
	 * Start of the current round in epoch milliseconds; requestAdversary logs the time elapsed up
	 * to a match.
	 */
	private long searchStartTime;
	/**
	 * Set only by the header icon during a search and cleared by startSearch; pending adversary
	 * callbacks then reset the screen instead of showing a result.
	 */
	private boolean searchCancelled = false;// 搜索状态是否被中断的标识
	/**
	 * Kept so that a SEARCH_ADVERSARY_ERROR retry can call showUnableState again with the same
	 * card.
	 */
	private String searchErrorMessage = "";// 搜索对手使用的卡片id

	/**
	 * Picks both the confirm-button text in showErrorDialog and the confirm action in handleError.
	 */
	public enum SearchErrorType {
		NO_PK_CARD, // 没有pk卡
		GET_TICKET_ERROR, // 获取pk卡失败
		SEARCH_ADVERSARY_ERROR, // 搜索对手失败
		COST_TICKET_ERROR, // 消耗门票失败
		BUY_TICKET_ERROR, // 购买pk卡失败
		NO_GOLD_COIN // 没有学币
	}

	/**
	 * Drives the PK button in onClick and the header icon's cancel-or-leave choice.
	 */
	public enum SearchState {
		UNSTART,
		SEARCHING,
		SEARCHFAILED,
		SEARCHSUCCESS
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound before loadPkData because its callbacks write into them; the error view
		// shows the loading state until the first load answers.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rapid_competitive_pk_activity);
		initViews();
		loadPkData(true);
		registerListeners();

	}

	private void initViews() {
		CommonHeaderView headerView = (CommonHeaderView) findViewById(R.id.rapid_pk_title);
		headerView.setHeaderBackgroundColor(getResources().getColor(android.R.color.transparent));
		headerView.setTitle(getResources().getString(R.string.rapid_competitive_pk_title));
		headerView.setLeftIcon(R.drawable.rapid_competition_pk_back_selector);
		headerView.setHeaderClickListener(new HeaderClickListener() {

			@Override
			public void onHeaderClick(int which) {
				// Only which == 0 is handled. During a search, or while a match is shown, it
				// cancels and restores the idle screen instead of leaving; searchCancelled then
				// makes showSearchResult and any late adversary response give up.
				if (which == 0) {
					if (searchState == SearchState.SEARCHSUCCESS || searchState == SearchState.SEARCHING) {
						userMessageLayout.clearAnimation();
						pkIcon.setVisibility(View.GONE);
						resetToUnstart();
						searchCancelled = true;
					} else {
						onBackPressed();
					}
				}
			}
		});

		errorInfoView = (RapidErrorInfoView) findViewById(R.id.rapid_error_info_layout);

		contentLayout = (RelativeLayout) findViewById(R.id.rapid_content_layout);
		userIcon = (AutoDownloadImgView) findViewById(R.id.rapid_user_icon);
		userName = (RapidCustomTextView) findViewById(R.id.rapid_user_name);
		powerValue = (RapidCustomTextView) findViewById(R.id.rapid_power_value);
		goldCoinValue = (RapidCustomTextView) findViewById(R.id.rapid_gold_coin);
		pkCardValue = (RapidCustomTextView) findViewById(R.id.rapid_pk_card);
		schoolName = (RapidCustomTextView) findViewById(R.id.rapid_school_name);
		userRank = (RapidCustomTextView) findViewById(R.id.rapid_user_rank);
		userScore = (RapidCustomTextView) findViewById(R.id.rapid_user_score);
		myResultButton = (RapidCustomTextView) findViewById(R.id.rapid_my_result_btn);
		pkButtonLayout = (RelativeLayout) findViewById(R.id.rapid_pk_btn);
		pkButtonText = (RapidCustomTextView) findViewById(R.id.rapid_pk_btn_text);
		pkCardTip = (RapidCustomTextView) findViewById(R.id.rapid_pk_card_tip);
		userMessageLayout = (LinearLayout) findViewById(R.id.rapid_user_message);
		propertyLayout = (LinearLayout) findViewById(R.id.rapid_property_layout);
		pkIcon = (ImageView) findViewById(R.id.rapid_pk_icon);
		myInfoLayout = (RelativeLayout) findViewById(R.id.rapid_my_info_layout);
		pkUserInfoLayout = (RelativeLayout) findViewById(R.id.rapid_pk_user_info_layout);
		searchAnimBg = (ImageView) findViewById(R.id.rapid_search_anim_bg);
		searchLayout = (RelativeLayout) findViewById(R.id.rapid_search_layout);
		searchIcon1 = (ImageView) findViewById(R.id.rapid_search_icon1);
		searchIcon2 = (ImageView) findViewById(R.id.rapid_search_icon2);

		pkUserIcon = (AutoDownloadImgView) findViewById(R.id.rapid_pk_user_icon);
		pkUserName = (RapidCustomTextView) findViewById(R.id.rapid_pk_user_name);
		pkUserSchoolName = (RapidCustomTextView) findViewById(R.id.rapid_pk_user_school_name);
		pkUserRank = (RapidCustomTextView) findViewById(R.id.rapid_pk_user_rank);
		userPkScore = (RapidCustomTextView) findViewById(R.id.rapid_user_pk_score);
		pkUserSchoolNameAnim = (RapidWordRollingView) findViewById(R.id.rapid_pk_user_school_name_anim_layout);
		pkUserRankAnim = (RapidWordRollingView) findViewById(R.id.rapid_pk_user_rank_anim_layout);
		pkUserScoreAnim = (RapidWordRollingView) findViewById(R.id.rapid_pk_user_score_anim_layout);
		pkUserNameAnim = (RapidWordRollingView) findViewById(R.id.rapid_pk_user_name_anim_layout);
		pkUserNameAnim.setBackgroundRes(R.drawable.rapid_competition_pk_name_bg);

		LayoutParams tempParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Screen height in pixels picks the margins: below 1000 it uses 5dp all round, below 1500
		// it uses 40dp top and 20dp sides, and otherwise 60dp top and 20dp sides.
		if (ScreenUtils.getScreenHeight() < 1000) {
			tempParams.topMargin = CommonUtils.dpToPx(5f);
			tempParams.leftMargin = CommonUtils.dpToPx(5f);
			tempParams.rightMargin = CommonUtils.dpToPx(5f);
		} else if (ScreenUtils.getScreenHeight() < 1500) {
			tempParams.topMargin = CommonUtils.dpToPx(40f);
			tempParams.leftMargin = CommonUtils.dpToPx(20f);
			tempParams.rightMargin = CommonUtils.dpToPx(20f);
		} else {
			tempParams.topMargin = CommonUtils.dpToPx(60f);
			tempParams.leftMargin = CommonUtils.dpToPx(20f);
			tempParams.rightMargin = CommonUtils.dpToPx(20f);
		}
		userMessageLayout.setLayoutParams(tempParams);

		// The two search icons are cycled by IconCycler every 300 ms.
		final View[] views = new View[] { this.searchIcon1, this.searchIcon2 };
		rollingAnimController = new IconCycler(RapidCompetitivePKActivity.this, views);
		rollingAnimController.setInterval(300);
		rollingAnimController.setAnimationEndListener(new IconCycler.AnimationEndListener() {

			@Override
			public void onAnimationEnd(int which) {
				// clickCount counts finished cycles, not taps; clickCount % 6 + 1 walks the
				// drawable suffix through 1 to 6, so a count of 7 picks suffix 2.
				clickCount++;
				int position = clickCount % 6 + 1;
				String imageName = userIconPrefix + position;
				((ImageView) views[which]).setImageResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
				// Rolling continues until a request result has come back; the cycle end after that
				// tears the search UI down.
				if (shouldRetry) {
					resetSearchUi();
				}
			}
		});

		pkButtonLayout.setOnClickListener(this);
		myResultButton.setOnClickListener(this);
		errorInfoView.setOnClickListener(this);
		int widht = ScreenUtils.getScreenWidth();
		myHeaderLayout = (RelativeLayout) findViewById(R.id.rapid_my_header_layout);
		adversaryHeaderLayout = (RelativeLayout) findViewById(R.id.rapid_adversary_header_layout);
		LayoutParams leftLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Each header box is 30% of the screen width plus 20dp wide, and the same plus 34dp tall;
		// a 1080px wide screen gives 324px plus those extras. Both header layouts share this one
		// params object.
		leftLayoutParams.width = widht * 3 / 10 + CommonUtils.dpToPx(20f);
		leftLayoutParams.height = widht * 3 / 10 + CommonUtils.dpToPx(34f);
		leftLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		myHeaderLayout.setLayoutParams(leftLayoutParams);
		adversaryHeaderLayout.setLayoutParams(leftLayoutParams);

		LinearLayout.LayoutParams pkIconLauoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Pushes the PK icon down by half the header width.
		pkIconLauoutParams.topMargin = leftLayoutParams.width / 2;
		pkIcon.setLayoutParams(pkIconLauoutParams);
	}

	/**
	 * Rebuilt by prepareAnimations on every showUnableState call.
	 */
	AlphaAnimation fadeOutAnimation;
	Animation slideInAnimation;

	/**
	 * Both animations depend on schoolName's current x on screen, so they are built when a search
	 * begins rather than once. Their chain is fade out, then slide in, then showSearchResult.
	 */
	private void prepareAnimations() {// 初始化动画
		int[] startPlace = new int[2];
		schoolName.getLocationOnScreen(startPlace);
		// Starts the message layout shifted right by schoolName's screen x and slides it back to
		// its own position.
		slideInAnimation = new TranslateAnimation(startPlace[0], 0, 0, 0);
		slideInAnimation.setInterpolator(new DecelerateInterpolator(3));
		slideInAnimation.setDuration(500);
		slideInAnimation.setFillAfter(true);

		// Fades the property row to almost transparent over 100 ms; it does not fill after, so the
		// end listener hides the row explicitly.
		fadeOutAnimation = new AlphaAnimation(1f, 0.01f);
		fadeOutAnimation.setDuration(100);

		fadeOutAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Swaps the property row for the opponent panel before the slide begins.
				pkIcon.setVisibility(View.INVISIBLE);
				propertyLayout.setVisibility(View.GONE);
				userName.setVisibility(View.VISIBLE);
				pkUserInfoLayout.setVisibility(View.VISIBLE);

				// Overrides the 500 ms set in prepareAnimations, so the slide lasts 800 ms.
				slideInAnimation.setDuration(800);
				userMessageLayout.startAnimation(slideInAnimation);
			}
		});
		slideInAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The rolling name animations start only after the slide has finished.
				showSearchResult();
			}
		});
	}

	/**
	 * Fills the player's panel from the given profile. The icon and the card count are also taken
	 * from UserManager when its user data exists.
	 */
	private void showMyInfo(UserProfile profile) {
		contentLayout.setVisibility(View.VISIBLE);
		if (UserManager.getInstance().getUserData() != null) {
			UserProfile userProfile = UserManager.getInstance().getUserData().getProfile();

			if (!CommonUtils.isEmpty(userProfile.getIconUrl())) {
				userIcon.loadImage(userProfile.getIconUrl());
			}

			UserPkInfo userPkInfo = UserManager.getInstance().getUserData().getPkInfo();
			// pkCardCount keeps its previous value when there is no user data or no pk info.
			if (userPkInfo != null) {
				pkCardCount = userPkInfo.getPkCardCount();
			}
		}
		if (!CommonUtils.isEmpty(profile.getSchoolName())) {
			schoolName.setText(profile.getSchoolName());

		}
		// Power, gold coin and pk cards all use the same threshold rule.
		if (profile.getPower() > PROPERTY_THRESHOLD) {
			powerValue.setText(getString(R.string.rapid_property_value_text,
					profile.getPower() / 10000));
		} else {
			powerValue.setText(profile.getPower() + "");
		}
		if (profile.getGoldCoin() > PROPERTY_THRESHOLD) {
			goldCoinValue.setText(getString(R.string.rapid_property_value_text,
					profile.getGoldCoin() / 10000));
		} else {
			goldCoinValue.setText(profile.getGoldCoin() + "");
		}

		if (profile.getPkCards() > PROPERTY_THRESHOLD) {
			pkCardValue.setText(getString(R.string.rapid_property_value_text,
					profile.getPkCards() / 10000));
		} else {
			pkCardValue.setText(profile.getPkCards() + "");
		}

		// Rank and score are strings here, and "0" means nothing this week, which shows a
		// placeholder text instead of a number.
		if ("0".equals(profile.getRank())) {
			userRank.setText("本周暂无名次");
		} else {
			userRank.setText("第" + profile.getRank() + "名");
		}

		if ("0".equals(profile.getPkScore())) {
			userScore.setText("本周暂无竞技分");
		} else {
			userScore.setText(profile.getPkScore() + "竞技分");
		}
		// The profile's icon url is loaded last, so it replaces the UserManager icon when both are
		// set.
		if (!CommonUtils.isEmpty(profile.getIconUrl())) {
			userIcon.loadImage(profile.getIconUrl());
		}

	}

	/**
	 * Unlike the profile, the opponent's rank and score are numbers compared with 0. Re-enables
	 * both buttons, which startSearch disabled.
	 */
	private void showAdversary(RankedAdversary adversaryInfo) {

		pkUserIcon.loadImage(adversaryInfo.getIconUrl());
		pkUserName.setText(adversaryInfo.getName());
		pkUserSchoolName.setText(adversaryInfo.getSchoolName());

		if (adversaryInfo.getRank() == 0) {
			pkUserRank.setText("本周暂无名次");
		} else {
			pkUserRank.setText("第" + adversaryInfo.getRank() + "名");
		}

		if (adversaryInfo.getPkScore() == 0) {
			userPkScore.setText("本周暂无竞技分");
		} else {
			userPkScore.setText(adversaryInfo.getPkScore() + "竞技分");
		}
		myResultButton.setClickable(true);
		pkButtonLayout.setClickable(true);
	}

	private void showSearchResult() {
		// A cancel during the fade or slide skips this block, so the rolling views stay hidden.
		if (!searchCancelled) {
			pkIcon.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.VISIBLE);
			searchAnimBg.setVisibility(View.VISIBLE);
			rollingAnimController.start();
			List<String> pkUserNamelist = new ArrayList<String>();
			List<String> pkUserRanklist = new ArrayList<String>();
			List<String> pkUserSchoologlist = new ArrayList<String>();
			List<String> pkUserscorelist = new ArrayList<String>();
			// Each list gets one entry per candidate, with a rank or score suffix appended.
			for (RankedAdversary pkUserInfo : adversaryList) {
				pkUserNamelist.add(pkUserInfo.getName());
				pkUserSchoologlist.add(pkUserInfo.getSchoolName());
				pkUserRanklist.add(pkUserInfo.getRank() + "名");
				pkUserscorelist.add(pkUserInfo.getPkScore() + "分");
			}

			pkUserSchoolNameAnim.setWords(pkUserSchoologlist);
			pkUserRankAnim.setWords(pkUserRanklist);
			pkUserScoreAnim.setWords(pkUserscorelist);
			pkUserNameAnim.setWords(pkUserNamelist);
			pkUserSchoolNameAnim.setVisibility(View.VISIBLE);
			pkUserRankAnim.setVisibility(View.VISIBLE);
			pkUserScoreAnim.setVisibility(View.VISIBLE);
			pkUserNameAnim.setVisibility(View.VISIBLE);

			pkUserSchoolNameAnim.start();
			pkUserRankAnim.start();
			pkUserScoreAnim.start();
			pkUserNameAnim.start();

		}
	}

	/**
	 * Called from the cycler once a result is back. It stops every rolling view and then lets
	 * searchState decide the button: a match keeps the opponent panel and shows a start-PK button,
	 * and anything else falls back to the idle layout.
	 */
	private void resetSearchUi() {
		rollingAnimController.stop();
		pkUserSchoolNameAnim.stop();
		pkUserSchoolNameAnim.setVisibility(View.GONE);
		pkUserRankAnim.stop();
		pkUserRankAnim.setVisibility(View.GONE);
		pkUserScoreAnim.stop();
		pkUserScoreAnim.setVisibility(View.GONE);
		pkUserNameAnim.stop();
		pkUserNameAnim.setVisibility(View.GONE);
		searchLayout.setVisibility(View.GONE);
		searchAnimBg.setVisibility(View.GONE);
		if (searchState == SearchState.SEARCHSUCCESS) {
			pkCardTip.setVisibility(View.VISIBLE);
			pkButtonText.setText("开始PK");
			pkButtonLayout.setBackgroundResource(R.drawable.rapid_competition_pk_btn_selector);
		} else {
			resetToUnstart();
		}

	}

	/**
	 * Number of completed icon cycles, used only to choose the icon suffix.
	 */
	int clickCount = 0;

	/**
	 * Starts the animated reveal and the adversary request together, so the response may arrive
	 * before, during or after the animation; meanwhile the button shows the disabled style.
	 */
	private void showUnableState(final String errorMessage) {
		prepareAnimations();
		propertyLayout.startAnimation(fadeOutAnimation);
		requestAdversary(errorMessage);
		pkButtonLayout.setBackgroundResource(R.drawable.rapid_competition_pk_btn_unable);
		pkButtonText.setText(getString(R.string.rapid_competitive_pk_unable));
	}

	/**
	 * Returns the screen to the idle layout with both buttons clickable; it does not stop the
	 * rolling views, which resetSearchUi handles.
	 */
	private void resetToUnstart() {// PK状态显示重置
		searchState = SearchState.UNSTART;
		pkUserInfoLayout.clearAnimation();
		pkUserInfoLayout.setVisibility(View.GONE);
		propertyLayout.setVisibility(View.VISIBLE);
		pkIcon.setVisibility(View.GONE);
		pkCardTip.setVisibility(View.GONE);
		pkButtonText.setText("去PK");
		userName.setVisibility(View.INVISIBLE);
		pkButtonLayout.setBackgroundResource(R.drawable.rapid_competition_pk_btn_selector);
		pkButtonLayout.setClickable(true);
		myResultButton.setClickable(true);
	}

	/**
	 * Action of the error dialog's confirm button: it repeats the failed step or falls back,
	 * according to the type.
	 */
	private void handleError(SearchErrorType searchErrorType) {// 处理不同的错误
		switch (searchErrorType) {
		case COST_TICKET_ERROR:// 消耗门票发生错误
			// Spends again the ticket found by the last successful adversary search.
			costTicket(pkTicketInfo.getData().getTicketId());
			break;
		case SEARCH_ADVERSARY_ERROR:// 搜索对手错误
			// Re-runs the animation and the adversary request with the card id kept from
			// startSearch.
			showUnableState(searchErrorMessage);
			break;
		case GET_TICKET_ERROR:// 获得门票的错误
			// Restarts the round from its first request.
			startSearch();
			break;
		case NO_PK_CARD:// 无pk卡
			// Goes to the purchase check, which starts a new search when cards could be bought.
			checkGoldCoin();
			StatService.log("m_kXC46qic", "pk_card_insufficiency_confirm_click");
			break;
		case BUY_TICKET_ERROR:// 购买失败
			checkGoldCoin();
			break;
		case NO_GOLD_COIN:// 没有学币
			// Opens RapidBreakActivity and closes this screen.
			startActivity(new Intent(RapidCompetitivePKActivity.this, RapidBreakActivity.class));
			onBackPressed();
			break;

		}
	}

	/**
	 * PK 首页数据加载
	 */
	private void loadPkData(final boolean showLoading) {
		// showLoading is true for the first load and for the error-view retry, where progress and
		// failure appear on the error view; silent reloads after buying or spending ignore errors.
		if (showLoading) {
			errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.LOADING);
		}
		PkLoadRequest request = new PkLoadRequest();
		RequestManager.send(request, new RequestCallback() {

			@Override
			public void onSuccess(ApiResponse data) {
				if (!isFinishing()) {
					if (showLoading) {
						errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.SUCCESS);
					}
					if (data != null && data instanceof PkLoadResponse) {
						StatService.log("m_kXC46qic", "pk_load");
						PkLoadData pkLoadData = ((PkLoadResponse) data).getData();
						// Replaces the candidate list that the next search animation rolls.
						adversaryList = pkLoadData.getAdversaryList();
						showMyInfo(pkLoadData.getUserProfile());
						// A non-empty ticket tip opens a dialog whose button starts a search right
						// away.
						if (!CommonUtils.isEmpty(pkLoadData.getTicketTip())) {
							showGetTicketDialog(pkLoadData.getTicketTip());
						}
					}
				}
			}

			@Override
			public void onError(int ErrorCode, String ErrorMessage) {
				if (!isFinishing()) {
					if (showLoading) {
						errorInfoView.setInfoText(ErrorMessage);
						errorInfoView.setState(RapidErrorInfoView.ErrorInfoState.ERROR);
					}
				}
			}

		});
	}

	/**
	 * Sends the buy request. A reply count of 0 shows the no-coin dialog; any other count reloads
	 * the page silently and starts a new search.
	 */
	private void checkGoldCoin() {// 检测学币
		loadingDialog = DialogFactory.create(RapidCompetitivePKActivity.this, "正在加载中...");
		loadingDialog.show();
		BuyPkCardRequest request = new BuyPkCardRequest();
		RequestManager.send(request, new RequestCallback() {

			@Override
			public void onSuccess(ApiResponse data) {
				if (!isFinishing()) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					if (data != null && data instanceof BuyPkCardResponse) {
						if (((BuyPkCardResponse) data).getData().count == 0) {// 没有学币
							showErrorDialog(SearchErrorType.NO_GOLD_COIN, "提示", getString(R.string.rapid_no_gold_coin_tip));
						} else {// 学币可以购买pk卡
							loadPkData(false);
							startSearch();
						}
					}
				}
			}

			@Override
			public void onError(int ErrorCode, String ErrorMessage) {
				if (!isFinishing()) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					showErrorDialog(SearchErrorType.BUY_TICKET_ERROR, "提示", ErrorMessage);
				}
			}

		});
	}

	/**
	 * First step of a round: asks the server for a card. Both buttons are disabled here, and only
	 * showAdversary, resetToUnstart or a dialog button make them clickable again.
	 */
	private void startSearch() {
		searchState = SearchState.SEARCHING;
		pkButtonLayout.setClickable(false);
		myResultButton.setClickable(false);
		loadingDialog = DialogFactory.create(RapidCompetitivePKActivity.this, "正在加载中...");
		loadingDialog.show();
		// Clears a cancel left from an earlier round so this round's callbacks act on their
		// results.
		searchCancelled = false;
		searchStartTime = System.currentTimeMillis();
		SearchAdversaryRequest request = new SearchAdversaryRequest();
		shouldRetry = false;// 进入新一轮pk判断重置
		RequestManager.send(request, new RequestCallback() {

			@Override
			public void onSuccess(ApiResponse data) {
				if (!isFinishing()) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					if (data != null && data instanceof PkCardResponse) {
						AdversaryInfo pkCardInfo = ((PkCardResponse) data).getData();
						// A non-empty card id lets the animation and the adversary search go ahead
						// with that card; a null payload or empty id is treated as having no card.
						if (pkCardInfo != null && !CommonUtils.isEmpty(pkCardInfo.getCardId())) {
							searchErrorMessage = pkCardInfo.getCardId();
							showUnableState(searchErrorMessage);
						} else {
							shouldRetry = true;
							StatService.log("m_kXC46qic", "pk_card_insufficiency_load");
							// The count shown comes from pkCardCount as last read in showMyInfo.
							showErrorDialog(SearchErrorType.NO_PK_CARD, "PK卡不足", getString(R.string.rapid_buy_ticket_tip,
									pkCardCount));
						}
					}
				}
			}

			@Override
			public void onError(int ErrorCode, String ErrorMessage) {
				if (!isFinishing()) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					shouldRetry = true;
					// Marks the round failed so the PK button ignores taps until the dialog resets
					// the state.
					searchState = SearchState.SEARCHFAILED;
					showErrorDialog(SearchErrorType.GET_TICKET_ERROR, "提示", ErrorMessage);
				}
			}
		});

	}

	/**
	 * Second step: searches an opponent with the card id. Both outcomes set shouldRetry, so the
	 * running animation ends at its next cycle.
	 */
	private void requestAdversary(String cardId) {// 通过cardId进行请求
		SearchAdversaryRequestWithId request = new SearchAdversaryRequestWithId(cardId);
		RequestManager.send(request, new RequestCallback() {

			@Override
			public void onSuccess(ApiResponse data) {
				if (!isFinishing()) {
					// A cancel from the header icon wins over the response, so a match that
					// arrives after cancelling is dropped.
					if (searchCancelled) {
						shouldRetry = true;
						resetToUnstart();
					} else {
						if (data != null && data instanceof SearchAdversaryResponse) {
							shouldRetry = true;
							pkTicketInfo = ((SearchAdversaryResponse) data).getData();
							// The opponent fields are filled now, but stay behind the rolling
							// views until resetSearchUi hides them.
							RankedAdversary adversaryInfo = pkTicketInfo.getData().getAdversary();
							showAdversary(adversaryInfo);
							// resetSearchUi reads this value to choose the start-PK button over
							// the idle reset.
							searchState = SearchState.SEARCHSUCCESS;
							// Logs the matching time in milliseconds since startSearch.
							StatService.log("m_kXC46qic", "pk_matching_end_load", new String[] { String.valueOf(System.currentTimeMillis()
									- searchStartTime) });
						}
					}
				}
			}

			@Override
			public void onError(int ErrorCode, String ErrorMessage) {
				if (!isFinishing()) {
					if (searchCancelled) {
						shouldRetry = true;
						resetToUnstart();
					} else {
						shouldRetry = true;
						searchState = SearchState.SEARCHFAILED;
						showErrorDialog(SearchErrorType.SEARCH_ADVERSARY_ERROR, "提示", ErrorMessage);
					}
				}
			}
		});
	}

	/**
	 * Last step: spends the ticket, then starts RapidAnswerQuestionActivity with pkTicketInfo and
	 * reloads this page silently; searchState is left unchanged.
	 */
	private void costTicket(String ticketId) {
		loadingDialog = DialogFactory.create(RapidCompetitivePKActivity.this, "正在加载中...");
		loadingDialog.show();
		CostTicketRequest request = new CostTicketRequest(ticketId);
		RequestManager.send(request, new RequestCallback() {

			@Override
			public void onSuccess(ApiResponse data) {
				if (!isFinishing()) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					Intent qestionIntent = new Intent(RapidCompetitivePKActivity.this, RapidAnswerQuestionActivity.class);
					qestionIntent.putExtra(IntentKeys.PK_TICKET_INFO, pkTicketInfo);
					startActivity(qestionIntent);
					loadPkData(false);
				}
			}

			@Override
			public void onError(int ErrorCode, String ErrorMessage) {
				if (!isFinishing()) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					showErrorDialog(SearchErrorType.COST_TICKET_ERROR, "提示", ErrorMessage);
				}
			}

		});
	}

	/**
	 * Copies fields of the user-info reply into a new UserProfile and passes it to showMyInfo;
	 * errors are ignored.
	 */
	private void loadMyInfo() {
		UserInfoRequest requsetData = new UserInfoRequest();
		RequestManager.send(requsetData, new RequestCallback() {

			@Override
			public void onSuccess(ApiResponse data) {
				if (isFinishing()) {
					return;
				}
				if (data instanceof UserInfoResponse) {
					UserInfoData loadInfoData = ((UserInfoResponse) data).getData();
					if (loadInfoData != null) {
						UserProfile profile = new UserData().new UserProfile();
						profile.setIconUrl(loadInfoData.getIconUrl());
						profile.setName(loadInfoData.getName());
						profile.setPower(loadInfoData.getPower() + "");
						profile.setRank(loadInfoData.getRank() + "");
						profile.setIconUrl(loadInfoData.getSchoolName());
						profile.setSchoolName(loadInfoData.getSchoolId());
						showMyInfo(profile);
					}
				}
			}

			@Override
			public void onError(int ErrorCode, String ErrorMessage) {
			}
		});
	}

	/**
	 * Shows a two-button error dialog: confirm dismisses it and calls handleError, and cancel
	 * returns to UNSTART with both buttons clickable.
	 */
	private void showErrorDialog(final SearchErrorType searchErrorType, String titleText, String content) {
		String confimText = "";
		// Steps that are simply repeated get retry wording, and the no-card and no-coin cases get
		// confirm wording.
		switch (searchErrorType) {
		case COST_TICKET_ERROR:
		case SEARCH_ADVERSARY_ERROR:
		case BUY_TICKET_ERROR:
			confimText = "重试";
			break;
		case NO_PK_CARD:
			confimText = "确认";
			break;
		case NO_GOLD_COIN:
			confimText = "确认";
		}

		messageDialog = DialogFactory.create(this, titleText, content, "", DialogFactory.STYLE_ERROR,
				"", new DialogButtonListener() {

					@Override
					public void onButtonClick() {
						messageDialog.dismiss();
						handleError(searchErrorType);
					}
				}, new DialogButtonListener() {

					@Override
					public void onButtonClick() {
						// Only COST_TICKET_ERROR follows a match already on screen, so only it
						// resets the layout here. An adversary-search failure is undone when the
						// cycler next calls resetSearchUi, which now sees UNSTART.
						searchState = SearchState.UNSTART;
						myResultButton.setClickable(true);
						pkButtonLayout.setClickable(true);
						if (searchErrorType == SearchErrorType.COST_TICKET_ERROR) {
							resetToUnstart();
						} else if (searchErrorType == SearchErrorType.NO_PK_CARD) {
							StatService.log("m_kXC46qic", "pk_card_insufficiency_cancel_click");
						}
						messageDialog.dismiss();
					}

				}, null, false, confimText, "取消");
		messageDialog.show();
	}

	/**
	 * Confirm dismisses the dialog and starts a search, but only while the dialog is still
	 * showing, so a repeated tap does nothing.
	 */
	private void showGetTicketDialog(String content) {
		messageDialog = DialogFactory.create(this, getString(R.string.rapid_get_ticket_title), content, getString(R.string.rapid_get_ticket_text),
				DialogFactory.STYLE_NOTICE, "", new DialogButtonListener() {

					@Override
					public void onButtonClick() {
						if (messageDialog != null && messageDialog.isShowing()) {
							messageDialog.dismiss();
							startSearch();
							myResultButton.setClickable(false);
							pkButtonLayout.setClickable(false);
							searchState = SearchState.SEARCHING;
						}
					}
				}, null, null, false, getString(R.string.rapid_start_pk_btn_text), "");
		// Skips show when messageDialog is already on screen.
		if (!messageDialog.isShowing())
			messageDialog.show();
	}

	@Override
	protected void onDestroy() {
		// Removes the two listeners added in registerListeners before the base teardown.
		unregisterListeners();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rapid_pk_btn) {
			// SEARCHFAILED has no branch, so taps do nothing until a dialog button resets the
			// state.
			if (searchState == SearchState.UNSTART) {// 开始搜索
				startSearch();
				StatService.log("m_kXC46qic", "pk_go_pk_click");
			} else if (searchState == SearchState.SEARCHING) {
				return;
			} else if (searchState == SearchState.SEARCHSUCCESS) {
				// Needs pkTicketInfo from the successful adversary search.
				costTicket(pkTicketInfo.getData().getTicketId());
				StatService.log("m_kXC46qic", "pk_matching_start_pk_click");
			}
		} else if (id == R.id.rapid_my_result_btn) {
			startActivity(new Intent(RapidCompetitivePKActivity.this, RapidMyRecordActivity.class));
			StatService.log("m_kXC46qic", "pk_my_record_click");
		} else if (id == R.id.rapid_error_info_layout) {
			// Tapping the error view retries the first load with the loading state.
			loadPkData(true);
		}
	}

	@Override
	public void onEvent(Event event) {
		// Events are ignored once finishing. Otherwise the base class handles the event first,
		// then one code closes the screen and the other returns it to the idle layout.
		if (isFinishing()) {
			return;
		}
		super.onEvent(event);
		switch (event.code) {
		case 7003:
			onBackPressed();
			break;
		case 7007:
			resetToUnstart();
			break;
		default:
			break;
		}
	}

	/**
	 * Paired with unregisterListeners in onDestroy; both use the same two codes.
	 */
	private void registerListeners() {
		EventCenter.addListener(7003, this);
		EventCenter.addListener(7007, this);
	}

	private void unregisterListeners() {
		EventCenter.removeListener(7003, this);
		EventCenter.removeListener(7007, this);
	}
}
