/*
 * Shows the study home screen: a header with the user's avatar, name and points, a swipeable strip
 * of homework cards, and a bottom area of function entries. Every load and reload starts with
 * loadStatus, which asks the server whether parent consent is needed, stores the answer in
 * isHomeworkUnavailable and then always calls loadHomeworkData. That response fills homeWorkData,
 * homeWorks, tabFunctionTypes and promotionTypes, builds either the three-page entry pager or the
 * two-slot layout, and ends in refreshHomeworkCards, which rebuilds the cards and the arrow
 * buttons. In the two-slot case loadTabPreferences must fill selectedTabIndexes before
 * bindTabFunctions and createFunctionIntent read it. Outside signals arrive through EventCenter
 * ids 1022, 1002 and 1032 and NotifyBus id 2001, registered when the view is created and removed
 * in onDestroy.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.config.UrlConfig;
import com.Vellavio.mobile.homework.library.statistics.EventLogger;
import com.Vellavio.mobile.homework.library.user.UserInfo;
import com.Vellavio.mobile.homework.library.user.UserStorage;
import com.Vellavio.mobile.homework.library.view.StudentNotificationTextView;
import com.Vellavio.mobile.homework.library.view.ToastHelper;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.AppConfig;
import com.Vellavio.mobile.homework.primary.api.HomeWorkDataRequest;
import com.Vellavio.mobile.homework.primary.api.HomeWorkDataResponse;
import com.Vellavio.mobile.homework.primary.api.RequestCallback;
import com.Vellavio.mobile.homework.primary.api.RequestSender;
import com.Vellavio.mobile.homework.primary.api.ParentAgreeRequest;
import com.Vellavio.mobile.homework.primary.api.ParentAgreeResponse;
import com.Vellavio.mobile.homework.primary.activity.CommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.GetParentAgreeActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHomeWorkActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryOutClazzActivity;
import com.Vellavio.mobile.homework.primary.activity.SubjectiveHomeWorkActivityNew;
import com.Vellavio.mobile.homework.primary.activity.clazz.AssistantBookListActivity;
import com.Vellavio.mobile.homework.primary.activity.clazz.ListenBookListActivity;
import com.Vellavio.mobile.homework.primary.activity.clazz.TeachingJobListActivity;
import com.Vellavio.mobile.homework.primary.activity.my.MyHomeworkHistroyActiivty;
import com.Vellavio.mobile.homework.primary.activity.my.MyIntegralActiivty;
import com.Vellavio.mobile.homework.primary.activity.my.SystemNotifyActivity;
import com.Vellavio.mobile.homework.primary.activity.my.UserInfoActivity;
import com.Vellavio.mobile.homework.primary.adapter.MyPagerAdapter;
import com.Vellavio.mobile.homework.primary.bean.StudyHomeWorkData;
import com.Vellavio.mobile.homework.primary.bean.StudyHomeWorkData.StudyHomeWork;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.view.ReloadListener;
import com.Vellavio.mobile.homework.primary.view.StudyHomeworkItemView;
import com.Vellavio.mobile.homework.primary.view.TransparentLinearLayout;
import com.Vellavio.mobile.homework.primary.zxing.activity.PrimaryCaptureActivity;
import com.sybelio.event.EventCenter;
import com.sybelio.event.NotifyBus;
import com.sybelio.utils.PreferenceUtils;
import com.sybelio.utils.StringUtils;
import com.sybelio.utils.AppUtils;
import com.sybelio.network.api.RequestResult;
import com.sybelio.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the card arrows, the two bottom slots, the avatar area and
 * the notification header, and as a reload, event and notify listener so outside signals can
 * refresh the header or rerun the whole load.
 */
public class StudyFragment extends Fragment implements OnClickListener, ReloadListener,
		EventCenter.EventListener, NotifyBus.NotifyListener {

	/**
	 * 教材同步
	 */
	private static final int TAB_WORKBOOK = 0;
	/**
	 * 听力随身听
	 */
	private static final int TAB_WALKMAN = 1;
	/**
	 * 作业历史
	 */
	private static final int TAB_HOMEWORK_HISTORY = 2;
	/**
	 * 课外活动
	 */
	private static final int TAB_OUT_CLASS = 3;

	/**
	 * 动态标签:NEW新，HOT热门，RECOMMENDED推荐.
	 */
	private static final String NEW_BADGE_TAG = "NEW";
	/**
	 * These badge names are compared with each promotionTypes entry in setFunctionBadge; any other
	 * value leaves the badge image as it was.
	 */
	private static final String HOT_BADGE_TAG = "HOT";
	private static final String RECOMMENDED_BADGE_TAG = "RECOMMENDED";

	/**
	 * Used as fallbacks for the two slots when the server list gives fewer than two valid entries
	 * and no choice was saved before; by position in the FUNCTION_* arrays, 3 is the out-of-class
	 * entry and 2 the history entry.
	 */
	private static final int DEFAULT_LEFT_TAB = 3; // 默认是课外活动
	private static final int DEFAULT_RIGHT_TAB = 2; // 默认是作业历史
	// 功能入口存储key
	public static final String TAB_LEFT_FUNCTION_KEY = "tab_left_function";
	/**
	 * This key and the left key above name the preferences in "shared_preferences_set" where
	 * loadTabPreferences saves the two chosen function types, read back when a later response
	 * lacks two valid entries.
	 */
	public static final String TAB_RIGHT_FUNCTION_KEY = "tab_right_function";
	/**
	 * Extra name under which a card's description is passed to the workbook screen and the
	 * subjective homework screen.
	 */
	public static final String HOMEWORK_CARD_DESC_KEY = "homework_card_desc";

	/**
	 * The FUNCTION_* arrays are parallel and indexed by function type 0 to 3, the same values as
	 * TAB_WORKBOOK to TAB_OUT_CLASS; a type outside that range has no title, activity or extra.
	 */
	public static final int[] FUNCTION_TITLES = { R.string.refenence_books,
			R.string.book_listen, R.string.study_record, R.string.out_class_someting };

	public static final Class[] FUNCTION_ACTIVITIES = { AssistantBookListActivity.class,
			ListenBookListActivity.class, MyHomeworkHistroyActiivty.class,
			PrimaryOutClazzActivity.class };

	/**
	 * A null key means the screen opens with no extras; otherwise the key is paired with the value
	 * at the same index, e.g. type 1 sends key_subject_name=ENGLISH and type 3 sends load_url with
	 * the out-of-class URL.
	 */
	public static final String[] FUNCTION_EXTRA_KEYS = { null, "key_subject_name", null,
			"load_url" };
	public static String[] FUNCTION_EXTRA_VALUES = {
			null,
			"ENGLISH",
			null,
			UrlConfig.OUT_CLASS_URL };

	/**
	 * Two icons per function type: bindTabFunctions takes index type*2 for the left slot and
	 * type*2+1 for the right slot, so type 2 uses entries 4 and 5 and the eight entries cover
	 * types 0 to 3.
	 */
	public static final int[] FUNCTION_ICONS = { R.drawable.home_book_xuedou_right,
			R.drawable.home_book_xuedou_left, R.drawable.home_listen_xuedou_right,
			R.drawable.home_listen_xuedou_left, R.drawable.home_record_xuedou_right,
			R.drawable.home_record_xuedou_left,
			R.drawable.home_out_clazz, R.drawable.home_out_clazz, };

	private TextView userNameView;
	private StudentNotificationTextView notifyTextView;
	private CustomErrorInfoView errorInfoView;
	private ImageView moreButton;
	private AutoDownloadImgView userIconView;
	private CustomTextView integralView;
	/**
	 * Card shown instead of the homework pager when the consent check reports that parent
	 * agreement is needed; tapping it opens the consent screen.
	 */
	private StudyHomeworkItemView parentAgreeView;

	/**
	 * Two-slot bottom layout, shown instead of recordPager whenever the server lists any non-zero
	 * number of functions other than exactly three.
	 */
	private TransparentLinearLayout recordTwoLayout;
	private ViewPager homeworkPager;
	/**
	 * Parent of homeworkPager; its height is set from the screen width in initViews and it stays
	 * hidden until a load succeeds.
	 */
	private View cardContainer;
	private MyPagerAdapter homeworkAdapter;
	private ViewPager recordPager;
	private View recordContainer;
	private MyPagerAdapter recordAdapter;
	private ImageView leftCardView;
	private ImageView rightCardView;

	/**
	 * 班级ID
	 */
	private long clazzId;

	/**
	 * Last non-null data from the server; it survives failed reloads, so a later error only shows
	 * a toast instead of replacing the page with the error view.
	 */
	private StudyHomeWorkData homeWorkData;

	// 当前卡片列
	private List<StudyHomeWork> homeWorks;
	// 作业未支持时，点作业要跳转的页面
	private String notSupportHomeworkLink;
	// 功能入口
	private List<Integer> tabFunctionTypes;
	/**
	 * Badge names aligned by position with the function entries; an entry may be missing or empty,
	 * which means no badge for that position.
	 */
	private List<String> promotionTypes;
	// 作业卡片需要显示的布局
	private List<View> homeworkViews = new ArrayList<View>();
	// 当前卡片的位置
	private int currentCardIndex = 0;
	// 功能
	private List<View> recordViews = new ArrayList<View>();
	// 当前功能的位置
	private int currentRecordIndex = 0;
	// 是否是首次显示作业（首次显示埋点使用）
	private boolean isFirstHomeworkShown = true;

	// 是否有作业权限
	private boolean isHomeworkUnavailable = false;

	// 两入口时左、右选中的功能类型
	private int[] selectedTabIndexes = { -1, -1 };

	/**
	 * Inflating with a null root means the layout's root params are not resolved against the
	 * container; the fragment manager attaches the returned view itself.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.study_fragment_layout, null, false);
	}

	/**
	 * initViews must run first because the loading state, the hidden card container and the load
	 * callbacks all use the views it looks up; the listener ids registered below are removed again
	 * in onDestroy.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
		cardContainer.setVisibility(View.GONE);
		loadStatus();
		EventLogger.logEvent("main", "tab_study");
		EventCenter.register(1022, this);
		EventCenter.register(1002, this);
		EventCenter.register(1032, this);
		NotifyBus.register(2001, this);

	}

	/**
	 * First step of every load: stores whether parent consent is needed and then always chains to
	 * loadHomeworkData, so the cards are rebuilt with the new flag. An error or a result of an
	 * unexpected type counts as homework being available.
	 */
	private void loadStatus() {
		ParentAgreeRequest request = new ParentAgreeRequest();
		RequestSender.send(request, new RequestCallback() {

			@Override
			public void onError(int errorCode, String errorMessage) {
				isHomeworkUnavailable = false;// 如果没请求到，就请求作业
				loadHomeworkData();
			}

			@Override
			public void onSuccess(RequestResult requestResult) {
				// needParentAgree() true later hides the homework pager in refreshHomeworkCards
				// and greys out both arrows in updateCardButtons.
				if (requestResult != null && requestResult instanceof ParentAgreeResponse) {
					ParentAgreeResponse response = (ParentAgreeResponse) requestResult;
					if (response.needParentAgree()) {
						isHomeworkUnavailable = true;
					} else {
						isHomeworkUnavailable = false;
					}
				} else {
					isHomeworkUnavailable = false;
				}
				loadHomeworkData();
			}

		});
	}

	/**
	 * 加载首页信息，更新班级状态及学习成就给数据
	 */
	private void loadHomeworkData() {
		// Both callbacks return early when the fragment is no longer attached, since they touch
		// views and call getActivity().
		HomeWorkDataRequest request = new HomeWorkDataRequest();
		RequestSender.send(request, new RequestCallback() {

			@Override
			public void onError(int errorCode, String errorMessage) {
				if (isAdded() == false) {
					return;
				}
				// On a first-load failure there is nothing to show, so the full-page error with
				// its retry button replaces cards and entries; with earlier data the page stays
				// and only a non-empty message is toasted.
				if (homeWorkData == null) {
					cardContainer.setVisibility(View.GONE);
					recordContainer.setVisibility(View.GONE);
					errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, errorMessage);
					errorInfoView.setErrorImage(R.drawable.error_request_network_no);
				} else {
					// 已有数据时仍提示错误信息
					if (!StringUtils.isEmpty(errorMessage)) {
						ToastHelper.makeText(errorMessage).show();
					}
				}
			}

			@Override
			public void onSuccess(RequestResult requestResult) {
				if (isAdded() == false) {
					return;
				}
				// A result of any other type is ignored, leaving the page as it was, for example
				// still in the loading state on the first load.
				if (requestResult instanceof HomeWorkDataResponse) {
					HomeWorkDataResponse response = (HomeWorkDataResponse) requestResult;

					// If the response carries no data, earlier data is kept; with no earlier data
					// the page switches to the error state so it can be retried.
					StudyHomeWorkData data = response.getData();
					if (data == null) {
						if (homeWorkData == null) {
							cardContainer.setVisibility(View.GONE);
							recordContainer.setVisibility(View.GONE);
							errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
							errorInfoView.setErrorImage(R.drawable.error_request_network_no);
						}
						return;
					}
					homeWorkData = data;

					if (homeWorkData != null) {
						// 学习成就信息
						long clazzId = homeWorkData.getClazz_id();
						int integral = homeWorkData.getIntegral();
						errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
						cardContainer.setVisibility(View.VISIBLE);
						recordContainer.setVisibility(View.VISIBLE);

						tabFunctionTypes = homeWorkData.getTabFuncationTypes();
						promotionTypes = homeWorkData.getPromotionType();
						// 作业列表
						homeWorks = homeWorkData.getHomeWorks();
						notSupportHomeworkLink = homeWorkData.getNot_support_homework_link();
						// 底部入口
						if (tabFunctionTypes == null || tabFunctionTypes.size() == 0) {
							recordContainer.setVisibility(View.INVISIBLE);
						} else {
							recordContainer.setVisibility(View.VISIBLE);
							if (tabFunctionTypes.size() == 3) { // 三条
								recordPager.setVisibility(View.VISIBLE);
								recordTwoLayout.setVisibility(View.GONE);
								bindThreeTabFunctions();
							} else { // 两条
								// 加载用户设定
								loadTabPreferences();
								// 设置入口数据
								bindTabFunctions();
								recordPager.setVisibility(View.GONE);
								recordTwoLayout.setVisibility(View.VISIBLE);
							}
						}
						// Cards are rebuilt on every successful load, using the class id and
						// points from this response.
						refreshHomeworkCards(clazzId, integral);
					}

				}
			}
		});
	}

	/**
	 * Looks up every view and wires its listeners. The card area is as tall as the screen width
	 * minus 80dp, so cards scale with the device: a 1080px-wide screen at density 3 gives 1080 -
	 * 120*2 = 840px.
	 */
	private void initViews(View view) {

		userIconView = (AutoDownloadImgView) view.findViewById(R.id.user_icon);
		integralView = (CustomTextView) view.findViewById(R.id.user_Integral);

		userNameView = (TextView) view.findViewById(R.id.user_name);
		parentAgreeView = (StudyHomeworkItemView) view.findViewById(R.id.check_jzt);
		// This card keeps a fixed state; only its visibility changes, in refreshHomeworkCards.
		parentAgreeView.setCardState(StudyHomeworkItemView.CardState.CheckJZT);
		parentAgreeView.setOnCardClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				EventLogger.logEvent("main", "obtain_parental_consent");
				Intent intent = new Intent(getActivity(), GetParentAgreeActivity.class);
				startActivity(intent);
			}
		});

		integralView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				EventLogger.logEvent("integralandreward", "page_my_integral");
				Intent intent = new Intent(getActivity(), MyIntegralActiivty.class);
				startActivity(intent);
			}
		});

		// Fills the header from stored user info before any network response arrives.
		refreshUserInfo();

		// getView() is already set by the time onViewCreated runs, so this lookup searches the
		// same root as view.
		notifyTextView = (StudentNotificationTextView) getView().findViewById(
				R.id.common_header_notify);
		notifyTextView.setIcons(R.drawable.main_message_icon_select,
				R.drawable.main_message_icon_hot_select);
		notifyTextView.setNotifyId(2001);
		notifyTextView.setOnClickListener(this);

		errorInfoView = (CustomErrorInfoView) view.findViewById(R.id.error_layout);
		// Retry restarts from the consent check, exactly like the first load.
		errorInfoView.setOnRetryClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
				loadStatus();
			}
		});
		moreButton = (ImageView) view.findViewById(R.id.common_header_more);

		moreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), PrimaryCaptureActivity.class);
				startActivity(intent);
			}
		});

		homeworkPager = (ViewPager) view.findViewById(R.id.viewpager);
		cardContainer = view.findViewById(R.id.container);
		// 容器上的触摸交给作业卡片的ViewPager处理
		cardContainer.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Swipes that land on the container outside the pager still move the cards; the
				// return value reports whether the pager consumed the event.
				return homeworkPager.dispatchTouchEvent(event);
			}
		});
		int displayWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

		Log.i("WIDTH", "height=" + getActivity().getWindowManager().getDefaultDisplay().getHeight());

		int cardHeight = displayWidth - StringUtils.dip2px(getActivity(), 40) * 2;

		cardContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cardHeight));

		homeworkAdapter = new MyPagerAdapter(homeworkViews);
		homeworkPager.setAdapter(homeworkAdapter);

		int margin = StringUtils.dip2px(getActivity(), 11);
		homeworkPager.setPageMargin(margin);
		homeworkPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Redraws the container on every scroll step so it keeps pace with the pager's
				// movement.
				if (cardContainer != null) {
					cardContainer.invalidate();
				}
			}

			@Override
			public void onPageSelected(int position) {
				// currentCardIndex is the only record of the visible card; the arrow clicks in
				// onClick and updateCardButtons both read it.
				currentCardIndex = position;
				updateCardButtons();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		recordTwoLayout = (TransparentLinearLayout) view.findViewById(R.id.study_record_two);
		recordTwoLayout.findViewById(R.id.study_function_left).setOnClickListener(this);
		recordTwoLayout.findViewById(R.id.study_function_right).setOnClickListener(this);

		leftCardView = (ImageView) view.findViewById(R.id.study_card_left);
		rightCardView = (ImageView) view.findViewById(R.id.study_card_right);
		leftCardView.setOnClickListener(this);
		rightCardView.setOnClickListener(this);
		view.findViewById(R.id.user_icon_view).setOnClickListener(this);

		recordPager = (ViewPager) view.findViewById(R.id.viewpager_record);
		recordContainer = view.findViewById(R.id.viewpager_record_container);
		recordAdapter = new MyPagerAdapter(recordViews);
		recordPager.setAdapter(recordAdapter);
		int marginRecord = StringUtils.dip2px(getActivity(), 11);
		recordPager.setPageMargin(marginRecord);
		initRecordPager();
	}

	/**
	 * Tracks the selected entry in currentRecordIndex; an offscreen limit of 2 keeps up to two
	 * pages alive on each side, so with three entries every page stays created while swiping.
	 */
	private void initRecordPager() {
		recordPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				if (recordContainer != null) {
					recordContainer.invalidate();
				}
			}

			@Override
			public void onPageSelected(int position) {
				currentRecordIndex = position;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		recordPager.setOffscreenPageLimit(2);
	}

	/**
	 * Prefers the in-memory user; without one it restores only the name from preferences, keyed by
	 * the stored login user id plus "_real_name", and leaves the avatar and points unchanged.
	 */
	private void refreshUserInfo() {
		UserInfo userInfo = UserStorage.getInstance().getUserInfo();
		if (userInfo != null) {
			userIconView.loadImage(userInfo.getAvatarUrl(), R.drawable.main_user_icon_default);
			integralView.setText("" + userInfo.getIntegral());
			userNameView.setText(userInfo.getRealName());
		} else {
			String loginUserId = PreferenceUtils.getString("shared_preferences_set",
					"login_user_id", "");
			userNameView.setText(PreferenceUtils.getString("shared_preferences_set",
					loginUserId + "_real_name", ""));
		}
	}

	/**
	 * 卡片点击
	 */
	@Override
	public void onClick(View v) {

		// Arrow clicks clamp the target page: left from index 1 or 0 goes to 0, and right from the
		// last card stays there. With 4 cards at index 3, right computes 4 > 3 and selects 3.
		int vId = v.getId();

		if (vId == R.id.study_card_left) {
			int leftIndex = currentCardIndex - 1;
			if (leftIndex <= 0) {
				homeworkPager.setCurrentItem(0);
			} else {
				homeworkPager.setCurrentItem(leftIndex);
			}
		} else if (vId == R.id.study_card_right) {
			int rightIndex = currentCardIndex + 1;
			if (rightIndex > homeworkViews.size() - 1) {
				homeworkPager.setCurrentItem(homeworkViews.size() - 1);
			} else {
				homeworkPager.setCurrentItem(rightIndex);
			}
		} else if (vId == R.id.study_function_left) {
			// Slots 0 and 1 read selectedTabIndexes[0] and [1]; these buttons exist only in the
			// two-slot layout, which is bound after loadTabPreferences fills both indices.
			startActivity(createFunctionIntent(0));
			logTabClick(0);
		} else if (vId == R.id.study_function_right) {
			startActivity(createFunctionIntent(1));
			logTabClick(1);
		} else if (vId == R.id.user_icon_view) {
			Intent userInfo = new Intent(getActivity(), UserInfoActivity.class);
			startActivity(userInfo);
		} else if (vId == R.id.common_header_notify) {
			Intent intent = new Intent(getActivity(), SystemNotifyActivity.class);
			// The unread flag saved by onNotify is handed on as message_new.
			intent.putExtra("message_new", PreferenceUtils.getBoolean(
					"shared_preferences_set",
					"system_notify_new", false));
			startActivity(intent);
		}
	}

	/**
	 * 刷新整个页面（班级状态、学习成就）
	 */
	public void refreshHomeworkCards(long clazzId, int integral) {
		homeworkViews.clear();
		integralView.setText("" + integral);
		if (clazzId == 0) {
			// 普通无班级
			StudyHomeworkItemView noClassView = (StudyHomeworkItemView) LayoutInflater.from(
					getActivity()).inflate(R.layout.study_fragment_item_layout, null, false);
			noClassView.setCardState(StudyHomeworkItemView.CardState.NoClass);
			// The listener does nothing, so tapping the no-class card has no effect.
			noClassView.setOnCardClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
				}
			});
			homeworkViews.add(noClassView);
		} else {
			// 有班级
			if (homeWorks != null && homeWorks.size() != 0) {
				// Logs main_has_homework the first time cards are built from a non-empty list in
				// this fragment instance.
				markHomeworkShown();
				for (int i = 0; i < homeWorks.size(); i++) {
					StudyHomeworkItemView homeworkItemView = (StudyHomeworkItemView) LayoutInflater
							.from(getActivity()).inflate(R.layout.study_fragment_item_layout, null,
									false);
					// final so each card's click listener captures its own homework instead of
					// reading the shared list at click time.
					final StudyHomeWork homeWork = homeWorks.get(i);
					homeworkItemView.setHomeWork(homeWork);
					homeworkItemView.setOnCardClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// A later refresh may have emptied homeWorks; in that case the click
							// is ignored.
							if (homeWorks == null || homeWorks.size() == 0) {
								return;
							}
							// All data comes from the homeWork captured for this card.
							StudyHomeWork homework = homeWork;
							String homeworkType = homework.getHw_card_type();
							boolean homeworkIsMakeUp = homework.isHw_make_up_flag();

							if (homework == null || StringUtils.isEmpty(homeworkType)) {
								return;
							}

							logHomeworkCard(homeworkType, homeworkIsMakeUp,
									homeWork.isHw_card_support_flag());
							// homework_id and homework_type are attached before the branches so
							// every target screen receives them.
							Intent intent = new Intent();
							intent.putExtra("homework_id", homework.getHw_id());
							intent.putExtra("homework_type", homework.getHw_card_type());

							// Supported cards from the h5 source open the web homework screen
							// whatever their type, with the card variety naming the API to use;
							// other supported cards are routed by type to the workbook,
							// finished-report or subjective screens.
							if (homeWork.isHw_card_support_flag()) {
								if (homeworkIsMakeUp) {
									intent.putExtra("work_type", "makeup");
								}
								if (StringUtils.equals(homeWork.getHw_card_source(), "h5")) {
									intent.putExtra("which_go_api", homeWork.getHw_card_variety());
									intent.setClass(getActivity(), PrimaryHomeWorkActivity.class);
									if (StringUtils.equals(homeWork.getHw_card_variety(), "newexam")) {
										// 新版测验作业
										EventLogger.logEvent("main", "card_model_tes");
									}
								} else if (homeworkType.equals("WORKBOOK_ENGLISH")) {
									// 继续练习
									intent.setClass(getActivity(), TeachingJobListActivity.class);
									intent.putExtra(HOMEWORK_CARD_DESC_KEY,
											homework.getHw_card_desc());
								} else if (homeworkType.equals("ALL_FINISHED")) {
									// ALL_FINISHED acts only when the card shows its button and
									// carries a link.
									if (homeWork.isShow_button()
											&& !StringUtils.isEmpty(homework.getLink())) {
										EventLogger.logEvent("main", "card_homework_done");
										// 已安装家长端时直接打开家长端，否则打开作业报告网页
										if (StringUtils.isAppInstalled(AppUtils.getApplicationContext(),
												"com.sybelio.jzt")) {
											// If launching the installed app throws, the stack
											// trace is printed and execution falls through to the
											// shared startActivity at the end of the listener.
											try {
												PackageManager packageManager = getActivity()
														.getPackageManager();
												Intent home_page = new Intent();
												home_page = packageManager
														.getLaunchIntentForPackage("com.sybelio.jzt");
												startActivity(home_page);
												return;
											} catch (Exception e) {
												e.printStackTrace();
											}
										} else {
											intent.setClass(getActivity(),
													CommonWebViewActivity.class);
											intent.putExtra("load_url",
													AppConfig.WEB_BASE_URL + homework.getLink());
											intent.putExtra("load_title",
													getString(R.string.homework_report));
											intent.putExtra("from_module", "homework_parent");
											EventLogger.logEvent("homework_parent",
													"page_homeworkdone_parent");
										}
									}
								} else if (homeworkType.equals("SUBJECTIVE_ENGLISH")
										|| homeworkType.equals("SUBJECTIVE_MATH")
										|| homeworkType.equals("SUBJECTIVE_CHINESE")) {
									// 主观题
									intent.setClass(getActivity(),
											SubjectiveHomeWorkActivityNew.class);
									intent.putExtra(HOMEWORK_CARD_DESC_KEY,
											homework.getHw_card_desc());
								}
							} else {
								// 作业未支持，则跳转到网页
								intent.setClass(getActivity(), CommonWebViewActivity.class);
								intent.putExtra("load_url",
										AppConfig.WEB_BASE_URL + notSupportHomeworkLink);
								intent.putExtra("load_title",
										homework.getHw_card_desc());
								intent.putExtra("key_url_params",
										homework.getNot_support_homework_link_param());
							}
							// A failure to start the screen is printed rather than crashing the
							// fragment.
							try {
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					homeworkViews.add(homeworkItemView);
				}
			} else {
				// 有班级但是作业为０
				StudyHomeworkItemView zeroView = (StudyHomeworkItemView) LayoutInflater.from(
						getActivity()).inflate(R.layout.study_fragment_item_layout, null, false);
				zeroView.setCardState(StudyHomeworkItemView.CardState.NoHomeWork);
				homeworkViews.add(zeroView);
			}
		}

		// 更改适配器
		homeworkAdapter.setViews(homeworkViews);
		homeworkAdapter.notifyDataSetChanged();

		// When consent is required the pager is hidden and the consent card takes its place; the
		// cards are still built so they can show once a later reload clears the flag.
		if (isHomeworkUnavailable) {
			this.homeworkPager.setVisibility(View.GONE);
			parentAgreeView.setVisibility(View.VISIBLE);
		} else {
			this.homeworkPager.setVisibility(View.VISIBLE);
			parentAgreeView.setVisibility(View.GONE);
		}

		// 更新图片按钮
		updateCardButtons();
	}

	/**
	 * 检查按钮状态，对应更换图标
	 */
	private void updateCardButtons() {
		// Arrow state depends on the consent flag, the card count and currentCardIndex: with 3
		// cards, index 1 enables both arrows, index 2 only the left and index 0 only the right,
		// while 0 or 1 cards disable both.
		if (isHomeworkUnavailable) {// 没有作业权限时，左右按钮置灰
			setLeftCardEnabled(false);
			setRightCardEnabled(false);
		} else {
			if (homeworkViews.size() <= 1) {
				// 1 or 0
				setLeftCardEnabled(false);
				setRightCardEnabled(false);
			} else {
				// > 1
				int maxIndex = homeworkViews.size();
				if (currentCardIndex == maxIndex - 1) {
					// 最后一个，则不可向右
					setLeftCardEnabled(true);
					setRightCardEnabled(false);
				} else if (currentCardIndex == 0) {
					// 第一个，则不可向左
					setLeftCardEnabled(false);
					setRightCardEnabled(true);
				} else {
					setLeftCardEnabled(true);
					setRightCardEnabled(true);
				}
			}
		}

	}

	/**
	 * Changes the image and the enabled flag together, so a disabled arrow both looks grey and
	 * receives no clicks.
	 */
	public void setLeftCardEnabled(boolean enabled) {
		if (enabled) {
			leftCardView.setImageResource(R.drawable.main_study_card_left_ok_select);
			leftCardView.setEnabled(true);
		} else {
			leftCardView.setImageResource(R.drawable.main_study_card_left_no);
			leftCardView.setEnabled(false);
		}
	}

	public void setRightCardEnabled(boolean enabled) {
		if (enabled) {
			rightCardView.setImageResource(R.drawable.main_study_card_right_ok_select);
			rightCardView.setEnabled(true);
		} else {
			rightCardView.setImageResource(R.drawable.main_study_card_right_no);
			rightCardView.setEnabled(false);
		}
	}

	/**
	 * 对底部的功能Item进行埋点
	 */
	private void logTabClick(int index) {
		// Looks up the function type chosen for the slot; the out-of-class type 3 and any other
		// unmatched value log nothing.
		String hashEvent = null;
		String valueEvent = null;
		switch (selectedTabIndexes[index]) {
		case TAB_WORKBOOK:
			hashEvent = "workbook";
			valueEvent = "page_workbook";
			break;
		case TAB_WALKMAN:
			hashEvent = "walkman";
			valueEvent = "page_walkman";
			break;
		case TAB_HOMEWORK_HISTORY:
			hashEvent = "learningrecord";
			valueEvent = "page_homework_history";
			break;
		}
		if (hashEvent != null && valueEvent != null) {
			EventLogger.logEvent(hashEvent, valueEvent);
		}
	}

	/**
	 * 作业卡片点击埋点
	 */
	private void logHomeworkCard(String homeworkType, boolean isMakeUp, boolean homeworkSupport) {
		// Maps the card type to a single event name, with make-up variants only for the plain
		// subject types; an unsupported card also logs card_homework_unsupport whatever its type.
		if (homeworkType.equals("ENGLISH")) {
			if (isMakeUp) {
				EventLogger.logEvent("main", "card_english_homework_make_up");
			} else {
				EventLogger.logEvent("main", "card_english_homework");
			}
		} else if (homeworkType.equals("MATH")) {
			if (isMakeUp) {
				EventLogger.logEvent("main", "card_math_homework_make_up");
			} else {
				EventLogger.logEvent("main", "card_math_homework");
			}
		} else if (homeworkType.equals("CHINESE")) {
			if (isMakeUp) {
				EventLogger.logEvent("main", "card_chinese_homework_make_up");
			} else {
				EventLogger.logEvent("main", "card_chinese_homework");
			}
		} else if (homeworkType.equals("QUIZ_ENGLISH")) {
			EventLogger.logEvent("main", "card_english_homework_exam");
		} else if (homeworkType.equals("QUIZ_MATH")) {
			EventLogger.logEvent("main", "card_math_homework_exam");
		} else if (homeworkType.equals("WORKBOOK_ENGLISH")) {
			EventLogger.logEvent("main", "card_workbook_homework");
		} else if (homeworkType.equals("SUBJECTIVE_MATH")) {
			EventLogger.logEvent("main", "card_math_subjective_homework");
		} else if (homeworkType.equals("SUBJECTIVE_ENGLISH")) {
			EventLogger.logEvent("main", "card_english_subjective_homework");
		} else if (homeworkType.equals("SUBJECTIVE_CHINESE")) {
			EventLogger.logEvent("main", "card_chinese_subjective_homework");
		}
		if (!homeworkSupport) {
			EventLogger.logEvent("main", "card_homework_unsupport");
		}
	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

	@Override
	public void onDestroy() {
		// Removes the same ids registered in onViewCreated so the buses stop calling this fragment
		// once it is destroyed.
		super.onDestroy();
		EventCenter.unregister(1022, this);
		EventCenter.unregister(1002, this);
		EventCenter.unregister(1032, this);
		NotifyBus.unregister(2001, this);
	}

	/**
	 * Reruns the full consent-then-data chain and logs the study tab view again.
	 */
	@Override
	public void onReload(int diaogId, int eventId) {
		// 重新加载首页信息
		loadStatus();
		EventLogger.logEvent("main", "tab_study");
	}

	/**
	 * Overridden without calling super, so nothing is written to the state bundle.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onEvent(EventCenter.EventMessage event) {
		// Event 1022 only refreshes the header from stored user info; the other registered ids,
		// 1002 and 1032, reload the whole page through loadStatus.
		if (event != null) {
			if (event.eventId == 1022) {
				refreshUserInfo();
			} else {
				loadStatus();
			}
		}

	}

	@Override
	public void onNotify(NotifyBus.NotifyMessage notifyMessage) {
		// Saves whether system notifications are new; onClick reads this flag when it opens the
		// notification screen.
		if (notifyMessage != null
				&& notifyMessage.notifyId == 2001) {
			if (notifyMessage.state == NotifyBus.NotifyState.New) {
				PreferenceUtils.putBoolean("shared_preferences_set",
						"system_notify_new", true);
			} else {
				PreferenceUtils.putBoolean("shared_preferences_set",
						"system_notify_new", false);
			}
		}
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// 以下为底部功能区代码
	// ////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 底部三入口
	 */
	public void bindThreeTabFunctions() {
		// Rebuilds recordViews with one page per server type, in server order: title and icon come
		// from the type, the badge from promotionTypes at the same position, and a title tap opens
		// the matching FUNCTION_ACTIVITIES entry. A type of 4 or more gets a page with no title or
		// image, and tapping it does nothing.
		if (tabFunctionTypes == null || tabFunctionTypes.size() == 0) {
			recordContainer.setVisibility(View.INVISIBLE);
		} else {
			recordContainer.setVisibility(View.VISIBLE);
			recordViews.clear();
			for (int i = 0; i < tabFunctionTypes.size(); i++) {
				final Integer functionType = tabFunctionTypes.get(i);
				// promotionTypes holds one badge entry per function position; a missing entry
				// means no badge.
				String promotionType = promotionTypes != null && i < promotionTypes.size()
						? promotionTypes.get(i) : null;
				View functionItem = LayoutInflater.from(getActivity()).inflate(
						R.layout.study_fragment_record_item, null, false);
				ImageView functionImage = (ImageView) functionItem
						.findViewById(R.id.study_function_image);
				CustomTextView functionTitle = (CustomTextView) functionItem
						.findViewById(R.id.study_function_text);
				ImageView stsTextImageView = (ImageView) functionItem
						.findViewById(R.id.study_function_icon);
				// Only the title text gets the click listener, not the whole page.
				functionItem.findViewById(R.id.study_function_text).setOnClickListener(
						new OnClickListener() {

							@Override
							public void onClick(View v) {
								// The type is taken from this item's own function type.
								int which = functionType;
								if (which < FUNCTION_ACTIVITIES.length) {
									// Taps on history and out-of-class entries open their screens
									// without a log event here.
									if (which == TAB_WORKBOOK) {
										EventLogger.logEvent("workbook", "page_workbook");
									} else if (which == TAB_WALKMAN) {
										EventLogger.logEvent("walkman", "page_walkman");
									}
									Intent intent = new Intent(getActivity(),
											FUNCTION_ACTIVITIES[which]);
									if (FUNCTION_EXTRA_KEYS[which] != null) {
										Bundle bundle = new Bundle();
										bundle.putString(FUNCTION_EXTRA_KEYS[which],
												FUNCTION_EXTRA_VALUES[which]);
										intent.putExtras(bundle);
									}
									startActivity(intent);
								}
							}
						});

				if (!StringUtils.isEmpty(promotionType)) {
					stsTextImageView.setVisibility(View.VISIBLE);
					setFunctionBadge(stsTextImageView, promotionType);
				} else {
					stsTextImageView.setVisibility(View.GONE);
				}

				int innerType = functionType;
				switch (innerType) {
				case TAB_WORKBOOK:
					functionTitle.setText(getString(R.string.refenence_books));
					functionImage.setImageResource(R.drawable.home_book_xuedou);
					break;
				case TAB_WALKMAN:
					functionTitle.setText(getString(R.string.book_listen));
					functionImage.setImageResource(R.drawable.home_listen_xuedou);
					break;
				case TAB_HOMEWORK_HISTORY:
					functionTitle.setText(getString(R.string.study_record));
					functionImage.setImageResource(R.drawable.home_record_xuedou);
					break;
				case TAB_OUT_CLASS:
					functionTitle.setText(getString(R.string.out_class_someting));
					functionImage.setImageResource(R.drawable.home_out_clazz);
					break;
				default:
					break;
				}
				recordViews.add(functionItem);
			}
			// 更改适配器
			recordAdapter.setViews(recordViews);
			recordAdapter.notifyDataSetChanged();
			// Selects the second page, which is the middle one when there are three.
			recordPager.setCurrentItem(1);
		}
	}

	/**
	 * 根据标签类型设置功能入口的标签图标
	 * 
	 * @param stsImage
	 *            标签的View视图
	 * @param promotionType
	 *            标签类型
	 */
	public void setFunctionBadge(ImageView stsImage, String promotionType) {
		// An unknown badge name leaves the view's existing image, while the caller has already
		// made the view visible.
		if (stsImage == null || StringUtils.isEmpty(promotionType)) {
			return;
		}
		// 只能的显示一个
		if (NEW_BADGE_TAG.equals(promotionType)) {
			stsImage.setImageResource(R.drawable.primary_study_function_icon_new);
		} else if (HOT_BADGE_TAG.equals(promotionType)) {
			stsImage.setImageResource(R.drawable.primary_study_function_icon_hot);
		} else if (RECOMMENDED_BADGE_TAG.equals(promotionType)) {
			stsImage.setImageResource(R.drawable.primary_study_function_icon_recommend);
		}
	}

	/**
	 * 底部两入口
	 */
	public void bindTabFunctions() {
		// Relies on loadTabPreferences having filled both slots with values from 0 to 3: left type
		// 3 and right type 2 pick FUNCTION_ICONS[6] and [5] and the titles at 3 and 2. Badges use
		// only the first two promotionTypes entries by slot position, not by the chosen type.
		ImageView leftImage = (ImageView) recordTwoLayout
				.findViewById(R.id.study_function_image_left);
		CustomTextView leftTitle = (CustomTextView) recordTwoLayout
				.findViewById(R.id.study_function_text_left);
		ImageView leftTextImage = (ImageView) recordTwoLayout
				.findViewById(R.id.study_function_icon_left);
		leftImage.setImageResource(FUNCTION_ICONS[selectedTabIndexes[0] * 2]);
		leftTitle.setText(FUNCTION_TITLES[selectedTabIndexes[0]]);
		if (promotionTypes != null && promotionTypes.size() > 0
				&& !StringUtils.isEmpty(promotionTypes.get(0))) {
			leftTextImage.setVisibility(View.VISIBLE);
			setFunctionBadge(leftTextImage, promotionTypes.get(0));
		} else {
			leftTextImage.setVisibility(View.GONE);
		}

		ImageView rightImage = (ImageView) recordTwoLayout
				.findViewById(R.id.study_function_image_right);
		CustomTextView rightTitle = (CustomTextView) recordTwoLayout
				.findViewById(R.id.study_function_text_right);
		ImageView rightTextImage = (ImageView) recordTwoLayout
				.findViewById(R.id.study_function_icon_right);
		rightImage.setImageResource(FUNCTION_ICONS[selectedTabIndexes[1] * 2 + 1]);
		rightTitle.setText(FUNCTION_TITLES[selectedTabIndexes[1]]);
		if (promotionTypes != null && promotionTypes.size() > 1
				&& !StringUtils.isEmpty(promotionTypes.get(1))) {
			rightTextImage.setVisibility(View.VISIBLE);
			setFunctionBadge(rightTextImage, promotionTypes.get(1));
		} else {
			rightTextImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 取服务器返回的前两个有效且不重复的入口并保存；不足两个时读取保存的设置，没有则用默认值
	 */
	public void loadTabPreferences() {
		// Walks the server list keeping values from 0 to 3 that differ from the left slot; [3, 3,
		// 1] keeps 3, skips the second 3, keeps 1 and saves both. With fewer than two found, both
		// slots are replaced by the saved values or the defaults 3 and 2, so a single valid type
		// is dropped.
		int max = FUNCTION_TITLES.length;
		int index = 0;
		int leftDefautlIndex = DEFAULT_LEFT_TAB;
		int rightDefautlIndex = DEFAULT_RIGHT_TAB;
		selectedTabIndexes[0] = -1;
		selectedTabIndexes[1] = -1;
		if (tabFunctionTypes != null && tabFunctionTypes.size() != 0) {
			for (Integer tabIndex : tabFunctionTypes) {
				// Comparing with selectedTabIndexes[0], which starts at -1, filters out repeats of
				// the first pick.
				if (tabIndex < max && tabIndex >= 0 && tabIndex != selectedTabIndexes[0]) {
					selectedTabIndexes[index] = tabIndex;
					index++;
				}
				if (index == 2) {
					PreferenceUtils.putInt("shared_preferences_set",
							TAB_LEFT_FUNCTION_KEY, selectedTabIndexes[0]);
					PreferenceUtils.putInt("shared_preferences_set",
							TAB_RIGHT_FUNCTION_KEY, selectedTabIndexes[1]);
					break;
				}
			}
		}
		// 若服务器返回的数据有问题，至少本地也要手动出现两条数据
		if (index == 0 || index == 1) {
			selectedTabIndexes[0] = PreferenceUtils.getInt("shared_preferences_set",
					TAB_LEFT_FUNCTION_KEY, leftDefautlIndex);
			selectedTabIndexes[1] = PreferenceUtils.getInt("shared_preferences_set",
					TAB_RIGHT_FUNCTION_KEY, rightDefautlIndex);
		}
	}

	/**
	 * 创建功能Item的Intent
	 */
	public Intent createFunctionIntent(int index) {
		// Applies the same extras rule as the three-page pager, but the type comes from the
		// two-slot selection, so index must be 0 or 1.
		int which = selectedTabIndexes[index];
		Intent intent = new Intent(getActivity(), FUNCTION_ACTIVITIES[which]);
		if (FUNCTION_EXTRA_KEYS[which] != null) {
			Bundle bundle = new Bundle();
			bundle.putString(FUNCTION_EXTRA_KEYS[which], FUNCTION_EXTRA_VALUES[which]);
			intent.putExtras(bundle);
		}
		return intent;
	}

	private void markHomeworkShown() {

		// The flag is never set back to true, so this event is sent at most once per fragment
		// instance.
		if (isFirstHomeworkShown == false) {
			return;
		}

		isFirstHomeworkShown = false;

		EventLogger.logEvent("main", "main_has_homework");
	}

}
