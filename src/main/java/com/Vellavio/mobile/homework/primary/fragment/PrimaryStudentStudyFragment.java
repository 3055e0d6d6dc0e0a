/*
 * Runs a student study tab that shows homework cards in a pager, themes the header by the selected
 * card's type, and shows a top banner, shortcut buttons, user info and red dots. onViewCreated
 * posts a homework-load message. loadHomeworkCards first asks whether the account is connected: if
 * so it builds one CONNECT_JZT card, otherwise it falls through to loadData, whose homework
 * success then requests ads. The ad and function callbacks each bump a shared counter, and
 * checkLoadComplete acts once two have finished, switching to the content or error view and
 * resetting the round. UI steps such as card refresh and theme updates are routed through
 * messageHandler.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.Vellavio.mobile.homework.library.g.ErrorViewManager;
import com.Vellavio.mobile.homework.library.g.LoginRedirector;
import com.Vellavio.mobile.homework.library.n.AppUrls;
import com.Vellavio.mobile.homework.library.o.LogWriter;
import com.Vellavio.mobile.homework.library.p.UserInfo;
import com.Vellavio.mobile.homework.library.p.UserInfoLoader;
import com.Vellavio.mobile.homework.library.p.UserInfoLoader.UserInfoCallback;
import com.Vellavio.mobile.homework.library.p.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.CommonServerErrorView;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.a.ConnectJztRequest;
import com.Vellavio.mobile.homework.primary.a.ConnectJztResponse;
import com.Vellavio.mobile.homework.primary.a.AdvertisementRequest;
import com.Vellavio.mobile.homework.primary.a.AdvertisementResponse;
import com.Vellavio.mobile.homework.primary.a.FunctionListRequest;
import com.Vellavio.mobile.homework.primary.a.FunctionListResponse;
import com.Vellavio.mobile.homework.primary.a.HomeworkListRequest;
import com.Vellavio.mobile.homework.primary.a.HomeworkListResponse;
import com.Vellavio.mobile.homework.primary.a.RedDotRequest;
import com.Vellavio.mobile.homework.primary.a.RedDotResponse;
import com.Vellavio.mobile.homework.primary.a.FeatureCallback;
import com.Vellavio.mobile.homework.primary.a.FeatureRepository;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryOutClazzActivity;
import com.Vellavio.mobile.homework.primary.activity.my.SystemNotifyActivity;
import com.Vellavio.mobile.homework.primary.adapter.PrimaryStudentHomeworkViewPagerAdapter;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentAcitivtyRedDotInfo;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentAdvertisementInfo;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentAdvertisementItemInfo;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentStudyHomeWorkData;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentStudyHomeWorkData.StudyHomeWork;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentTabFunctionItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentTabFunctionNumberTypeInfo;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentTabFunctionTargetInfo;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentTabFunctionTargetTypeInfo;
import com.Vellavio.mobile.homework.primary.h.LevelStatsManager;
import com.Vellavio.mobile.homework.primary.h.ThemeManager;
import com.Vellavio.mobile.homework.primary.h.ThemeManager.ThemeType;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentFunnyFunctionView;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentHomeworkPageTransformer;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentHomeworkViewPager;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentWaterWaveView;
import com.Vellavio.mobile.homework.primary.view.HomeworkCardView;
import com.Vellavio.mobile.homework.primary.view.Refreshable;
import com.sybelio.e.EventBus;
import com.sybelio.e.EventBus.Event;
import com.sybelio.e.EventDispatcher;
import com.sybelio.e.EventDispatcher.DispatchEvent;
import com.sybelio.e.EventDispatcher.DispatchEventType;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.network.a.ApiResponse;
import com.sybelio.utils.DateUtils;
import com.sybelio.utils.PreferenceHelper;
import com.sybelio.utils.ScreenMetrics;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fragment that is its own listener for pager paging, clicks, server-error retry, adapter item
 * selection, tab refresh and both event buses, so every callback mutates the same fields directly.
 */
public class PrimaryStudentStudyFragment extends Fragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener,
		CommonServerErrorView.ErrorRetryListener,
		PrimaryStudentHomeworkViewPagerAdapter.PrimaryItemListener, Refreshable,
		EventBus.EventListener, EventDispatcher.EventDispatchListener {

	/**
	 * Message codes dispatched in messageHandler's switch; each maps to one UI step.
	 */
	private static final int MSG_REFRESH_CARDS = 1;
	private static final int MSG_UPDATE_THEME = 2;
	private static final int MSG_LOAD_HOMEWORK = 3;
	private static final int MSG_LOAD_ALL = 4;
	private static final int MSG_PAGE_DELAY = 2;

	private ImageButton viewPagerNextButton;
	private CustomErrorInfoView errorInfoView;
	private RelativeLayout normalLayout;
	private LinearLayout homeworkEndTimeLayout;
	private RelativeLayout homeworkCardLayout;
	private CommonServerErrorView serverErrorView;
	private PrimaryStudentHomeworkViewPagerAdapter homeworkPagerAdapter;
	/**
	 * Last homework payload; kept so its not-supported link and points can be read after the
	 * response.
	 */
	private PrimaryStudentStudyHomeWorkData studyHomeWorkData;
	/**
	 * Shortcut entries from the function list request, rendered by addFunctionViews once a load
	 * round succeeds.
	 */
	private List<PrimaryStudentTabFunctionItem> functionList;
	private String notSupportHomeworkLink;
	/**
	 * Ad items keyed by slot name; only "student_top" and "student_middle" are read here.
	 */
	private Map<String, PrimaryStudentAdvertisementItemInfo> advertisements;
	/**
	 * Cached user; set at creation and replaced whenever loadUserInfo succeeds. It may be null,
	 * and callers branch on that.
	 */
	private UserInfo currentUser;
	/**
	 * URL delivered by the ErrorViewManager listener; refresh() opens it when non-empty.
	 */
	private String jumpUrl;
	/**
	 * Index of the selected card. Paging code clamps it to [0, homeWorks.size() - 1] before use.
	 */
	private int currentIndex;

	private ImageView fragmentBackground;
	private PrimaryStudentHomeworkViewPager homeworkViewPager;
	private PrimaryStudentWaterWaveView waterWaveView;
	private LinearLayout funnyFunctionList;
	private RelativeLayout infoView;
	private AutoDownloadImgView leftImage;
	private AutoDownloadImgView decorationImage;
	private CustomTextView awardsNum;
	private ImageButton messageButton;
	private ImageView messageRedDot;
	private ImageButton activityButton;
	private ImageView activityRedDot;
	private CustomTextView pushActivityView;
	private CustomTextView homeworkTypeText;
	private CustomTextView homeworkEndTimeText;
	private ImageButton viewPagerBeforeButton;
	/**
	 * Preference key for the time of the last activity-button click; the red-dot request sends it
	 * so the server can tell whether anything is newer.
	 */
	private String activityClickTimeKey = "click_activity_tag_time";
	/**
	 * Cards backing the pager. A homework response replaces the whole list, the connected case
	 * clears it, and placeholder or AD cards are appended to whichever list is current.
	 */
	private List<StudyHomeWork> homeWorks = new ArrayList<StudyHomeWork>();
	/**
	 * Cleared on each successful round; nothing in this class adds to it.
	 */
	private List<View> pageViews = new ArrayList<View>();
	private int integral = 0;
	/**
	 * -1 means no homework list has been seen yet. loadHomeworkData uses it to detect the drop
	 * from some homework to none.
	 */
	private int previousHomeWorkCount = -1;
	/**
	 * Message from the last homework failure, shown by the error view when a first load fails.
	 */
	private String errorMessage = "";
	private long requestStartTime = 0;
	/**
	 * Number of finished sub-requests in the current round (ads, functions, or a homework
	 * failure). checkLoadComplete only acts when it equals 2, then resets it to 0.
	 */
	private int loadCount = 0;// 加载次数
	private boolean functionsLoaded = false;
	private boolean advertisementLoaded = false;
	/**
	 * When true, checkLoadComplete posts a card refresh instead of waiting for the round; it is
	 * cleared together with the counters.
	 */
	private boolean needReload = false;
	private boolean isFirstLoad = true;
	/**
	 * Stays true until one round fully succeeds. While true the loading and error views are used;
	 * afterwards later failures leave the shown content in place.
	 */
	private boolean loadPending = true;// 加载中状态，主要用作错误处理
	/**
	 * False while a homework load is in flight and set back by refreshCards; onRetry ignores
	 * retries while it is false.
	 */
	private boolean canRefresh = true;
	/**
	 * Ensures the wave animation is started by checkLoadComplete only on the first successful
	 * round; resume and unhide restart it separately.
	 */
	private boolean waveStarted = false;
	private boolean pageChangedByUser = false;
	private boolean hasHomework = false;
	/**
	 * Lets onResume skip the very first resume, because onViewCreated has already started a load.
	 */
	private boolean resumedBefore = false;
	/**
	 * Makes checkLoadComplete post event 1036 only once per fragment instance.
	 */
	private boolean statisticsSent = false;
	private boolean firstPageLoadLogged = false;
	/**
	 * Preference key prefix; the user id is appended so each account keeps its own time of
	 * dropping to zero homework.
	 */
	public static final String NO_HOMEWORK_TIME_KEY = "no_homework_time";

	/**
	 * Handler created without an explicit Looper, so messages run on the thread that built the
	 * fragment. Posting through it lets load and theme steps run after the current callback
	 * returns.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_REFRESH_CARDS:
				refreshCards();
				break;
			case MSG_LOAD_HOMEWORK:
				// Retries are blocked before the load starts; refreshCards re-enables them once
				// cards have been rebuilt.
				canRefresh = false;
				loadHomeworkCards();
				break;
			case MSG_LOAD_ALL:
				loadData();
				break;
			case MSG_UPDATE_THEME:
				updateTheme();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the user already held by the manager so the header can render before the network
		// reload finishes.
		currentUser = UserInfoManager.getInstance().getUserInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent and no attach; the container only adds the view later.
		return inflater.inflate(
				R.layout.primary_student_study_fragment_layout, null, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		// The load is posted rather than called, so event registration and the error callback
		// below are set up before it runs.
		messageHandler.sendEmptyMessage(MSG_LOAD_HOMEWORK);
		registerEvents();
		registerCallback();
	}

	private void initViews(View view) {
		fragmentBackground = (ImageView) view
				.findViewById(R.id.primary_student_study_fragment_bg);
		homeworkViewPager = (PrimaryStudentHomeworkViewPager) view
				.findViewById(R.id.primary_student_gif_animation_view);
		// Keeps one card on each side of the current one alive, which the page transformer
		// animates.
		homeworkViewPager.setOffscreenPageLimit(1);
		homeworkViewPager.setScrollEnabled(true);
		homeworkPagerAdapter = new PrimaryStudentHomeworkViewPagerAdapter(
				getActivity());
		homeworkPagerAdapter.setListener(this);
		homeworkViewPager.setAdapter(homeworkPagerAdapter);
		// Routes page changes to onPageSelected, which keeps currentIndex, the arrow buttons, the
		// card text and the theme in step.
		homeworkViewPager.setOnPageChangeListener(this);
		homeworkViewPager.setPageTransformer(true,
				new PrimaryStudentHomeworkPageTransformer());
		waterWaveView = (PrimaryStudentWaterWaveView) view
				.findViewById(R.id.primary_student_water_wave);
		funnyFunctionList = (LinearLayout) view
				.findViewById(R.id.primary_student_funny_function_list);
		infoView = (RelativeLayout) view
				.findViewById(R.id.primary_student_info_View);
		leftImage = (AutoDownloadImgView) view
				.findViewById(R.id.primary_student_image_left);
		leftImage.setOnClickListener(this);
		decorationImage = (AutoDownloadImgView) view
				.findViewById(R.id.primary_student_image_decoration);
		decorationImage.setOnClickListener(this);
		awardsNum = (CustomTextView) view
				.findViewById(R.id.primary_student_awards_num);
		awardsNum.setOnClickListener(this);
		messageButton = (ImageButton) view
				.findViewById(R.id.primary_student_message_btn);
		messageButton.setOnClickListener(this);
		messageRedDot = (ImageView) view
				.findViewById(R.id.primary_student_message_red_dot);
		activityButton = (ImageButton) view
				.findViewById(R.id.primary_student_activity_btn);
		activityButton.setOnClickListener(this);
		activityRedDot = (ImageView) view
				.findViewById(R.id.primary_student_activity_red_dot);
		pushActivityView = (CustomTextView) view
				.findViewById(R.id.primary_student_push_activity_view);
		pushActivityView.setOnClickListener(this);
		homeworkTypeText = (CustomTextView) view
				.findViewById(R.id.primary_student_homework_type);
		homeworkEndTimeText = (CustomTextView) view
				.findViewById(R.id.primary_student_homework_end_time);
		viewPagerBeforeButton = (ImageButton) view
				.findViewById(R.id.primary_student_viewpager_before_btn);
		viewPagerBeforeButton.setOnClickListener(this);
		viewPagerNextButton = (ImageButton) view
				.findViewById(R.id.primary_student_viewpager_next_btn);
		viewPagerNextButton.setOnClickListener(this);
		errorInfoView = (CustomErrorInfoView) view
				.findViewById(R.id.primary_student_study_fragment_error_info_layout);
		// Retry from the loading or error view restarts from the connection check, the same entry
		// point as the first load.
		errorInfoView.setOnRetryListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				messageHandler.sendEmptyMessage(MSG_LOAD_HOMEWORK);
			}
		});
		normalLayout = (RelativeLayout) view
				.findViewById(R.id.primary_student_study_fragment_normal_layout);
		homeworkEndTimeLayout = (LinearLayout) view
				.findViewById(R.id.primary_student_homework_end_time_layout);
		homeworkCardLayout = (RelativeLayout) view
				.findViewById(R.id.primary_student_homework_card_layout);
		serverErrorView = (CommonServerErrorView) view
				.findViewById(R.id.primary_common_server_head_error_view);
		serverErrorView.setRetryListener(this);
		// Must run after the lookups above because it edits their layout params.
		adjustLayoutMargins();
	}

	/**
	 * Tightens margins on small screens. A short side of 800 px or less (for example 720) adjusts
	 * five views; a short side of exactly 1812 only lowers the end-time row. The casts assume each
	 * view's parent layout types match the params classes used.
	 */
	private void adjustLayoutMargins() {
		int screenWidth = ScreenMetrics.getScreenShortSide();
		if (screenWidth <= 800) {
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) infoView
					.getLayoutParams();
			layoutParams.setMargins(StringUtils.dpToPx(15.0F),
					StringUtils.dpToPx(2.0F), StringUtils.dpToPx(15.0F), 0);
			infoView.setLayoutParams(layoutParams);
			RelativeLayout.LayoutParams pushActivityParams = (RelativeLayout.LayoutParams) pushActivityView
					.getLayoutParams();
			pushActivityParams.setMargins(0, StringUtils.dpToPx(-5.0F), 0, 0);
			pushActivityView.setLayoutParams(pushActivityParams);
			RelativeLayout.LayoutParams homeworkEndTimeParams = (RelativeLayout.LayoutParams) homeworkEndTimeLayout
					.getLayoutParams();
			homeworkEndTimeParams.setMargins(0, 0, 0,
					StringUtils.dpToPx(-40.0F));
			homeworkEndTimeLayout.setLayoutParams(homeworkEndTimeParams);
			RelativeLayout.LayoutParams homeworkCardParams = (RelativeLayout.LayoutParams) homeworkCardLayout
					.getLayoutParams();
			homeworkCardParams.setMargins(0, 0, 0, StringUtils.dpToPx(5.0F));
			homeworkCardLayout.setLayoutParams(homeworkCardParams);
			FrameLayout.LayoutParams funnyFunctionListParams = (FrameLayout.LayoutParams) funnyFunctionList
					.getLayoutParams();
			funnyFunctionListParams.setMargins(0, StringUtils.dpToPx(-6.0F), 0, 0);
			funnyFunctionList.setLayoutParams(funnyFunctionListParams);
		} else if (screenWidth == 1812) {
			RelativeLayout.LayoutParams homeworkEndTimeParams = (RelativeLayout.LayoutParams) homeworkEndTimeLayout
					.getLayoutParams();
			homeworkEndTimeParams.setMargins(0, 0, 0,
					StringUtils.dpToPx(-40.0F));
			homeworkEndTimeLayout.setLayoutParams(homeworkEndTimeParams);
		}
	}

	/**
	 * Starts four independent requests. Only the functions callback and the ad request (started by
	 * the homework callback) feed the completion counter; the user info and red-dot requests
	 * update their views alone.
	 */
	private void loadData() {
		loadUserInfo();
		loadHomeworkData();
		loadFunctions();
		loadRedDot();
	}

	/**
	 * Sends the stored click time, or 0 if the button was never pressed. The activity dot is shown
	 * or hidden from the response's new-message flag. Failures leave the dot unchanged.
	 */
	private void loadRedDot() {
		long clickTime = PreferenceHelper.getLong(
				"shared_preferences_set", activityClickTimeKey, 0L);
		FeatureRepository.request(new RedDotRequest(clickTime),
				new FeatureCallback() {
					@Override
					public void onSuccess(ApiResponse result) {
						// Callbacks can arrive after the fragment has been detached, when views
						// and resources must not be touched; each callback in this class returns
						// early in that case.
						if (!isAdded()) {
							return;
						}
						if (result != null) {
							RedDotResponse redDotRequest = (RedDotResponse) result;
							PrimaryStudentAcitivtyRedDotInfo redDotInfo = redDotRequest
									.getInfo();
							if (redDotInfo != null)
								activityRedDot
										.setVisibility((redDotInfo
												.isHad_new_message() ? View.VISIBLE
												: View.GONE));
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						if (!isAdded()) {
							return;
						}
					}
				});
	}

	/**
	 * Sets the global theme, button drawables and text colors from the current card's type. The
	 * VACATION, MATH, ENGLISH and CHINESE checks are substring tests in that order, so a type
	 * containing both VACATION and ENGLISH gets the vacation theme. ALL_DONE, NO_HOMEWORK and
	 * CONNECT_JZT must match exactly, and anything else falls to the OTHER theme.
	 */
	private void updateTheme() {
		// Runs from delayed messages, so the list may have changed since posting; an out-of-range
		// index is simply skipped.
		if (homeWorks == null || currentIndex < 0 || currentIndex >= homeWorks.size()) {
			return;
		}
		if (!isAdded()) {
			return;
		}
		String homeworkType = homeWorks.get(currentIndex).getHw_card_type();
		if (StringUtils.contains(homeworkType, "VACATION")) {
			ThemeManager.getInstance().setThemeType(
					ThemeType.PRIMARY_STUDENT_VACATION);
			messageButton
					.setImageResource(R.drawable.primary_student_message_bg_select_drawable_english);
			// The vacation theme reuses the English button drawables and colors.
			activityButton
			.setImageResource(R.drawable.primary_student_activity_bg_select_drawable_english);
			homeworkEndTimeText.setTextColor(getResources().getColor(
					R.color.primary_student_homework_end_time_english_text_color));
			homeworkTypeText.setTextColor(getResources().getColor(
					R.color.primary_student_homework_type_english_text_color));
		} else if (StringUtils.contains(homeworkType, "MATH")) {
			ThemeManager.getInstance().setThemeType(
					ThemeType.PRIMARY_STUDENT_THEME_MATH);
			messageButton
					.setImageResource(R.drawable.primary_student_message_bg_select_drawable_math);
			activityButton
			.setImageResource(R.drawable.primary_student_activity_bg_select_drawable_math);
			homeworkEndTimeText
					.setTextColor(getResources()
							.getColor(
									R.color.primary_student_homework_end_time_math_text_color));
			homeworkTypeText.setTextColor(getResources().getColor(
					R.color.primary_student_homework_type_math_text_color));
		} else if (StringUtils.contains(homeworkType, "ENGLISH")) {
			ThemeManager.getInstance().setThemeType(
					ThemeType.PRIMARY_STUDENT_THEME_ENGLISH);
			messageButton
					.setImageResource(R.drawable.primary_student_message_bg_select_drawable_english);
			activityButton
			.setImageResource(R.drawable.primary_student_activity_bg_select_drawable_english);
			homeworkEndTimeText
					.setTextColor(getResources()
							.getColor(
									R.color.primary_student_homework_end_time_english_text_color));
			homeworkTypeText.setTextColor(getResources().getColor(
					R.color.primary_student_homework_type_english_text_color));
		} else if (StringUtils.contains(homeworkType, "CHINESE")) {
			ThemeManager.getInstance().setThemeType(
					ThemeType.PRIMARY_STUDENT_THEME_CHINESE);
			messageButton
					.setImageResource(R.drawable.primary_student_message_bg_select_drawable_chinese);
			activityButton
			.setImageResource(R.drawable.primary_student_activity_bg_select_drawable_chinese);
			homeworkEndTimeText
					.setTextColor(getResources()
							.getColor(
									R.color.primary_student_homework_end_time_chinese_text_color));
			homeworkTypeText.setTextColor(getResources().getColor(
					R.color.primary_student_homework_type_chinese_text_color));
		} else if (StringUtils.isEqual(homeworkType, "ALL_DONE")) {
			ThemeManager.getInstance().setThemeType(
					ThemeType.PRIMARY_STUDENT_ALL_DONE);
			messageButton
					.setImageResource(R.drawable.primary_student_message_bg_select_drawable_all_done);
			activityButton
			.setImageResource(R.drawable.primary_student_activity_bg_select_drawable_all_done);
			homeworkEndTimeText
					.setTextColor(getResources()
							.getColor(
									R.color.primary_student_homework_end_time_all_done_text_color));
			homeworkTypeText.setTextColor(getResources().getColor(
					R.color.primary_student_homework_type_all_done_text_color));
		} else if (StringUtils.isEqual(homeworkType, "NO_HOMEWORK")) {
			ThemeManager.getInstance().setThemeType(
					ThemeType.PRIMARY_STUDENT_NO_HOMEWORK);
			messageButton
					.setImageResource(R.drawable.primary_student_message_bg_select_drawable_no_homework);
			activityButton
			.setImageResource(R.drawable.primary_student_activity_bg_select_drawable_no_homework);
			homeworkEndTimeText
					.setTextColor(getResources()
							.getColor(
									R.color.primary_student_homework_end_time_no_homework_text_color));
			homeworkTypeText.setTextColor(getResources().getColor(
					R.color.primary_student_homework_type_no_homework_text_color));
		} else if (StringUtils.isEqual(homeworkType, "CONNECT_JZT")) {
			// The connected card has no end-time line, so its end-time color is left as it was.
			ThemeManager.getInstance().setThemeType(
					ThemeType.PRIMARY_STUDENT_CONNECT_JZT);
			messageButton
					.setImageResource(R.drawable.primary_student_message_bg_select_drawable_connect_jzt);
			activityButton
			.setImageResource(R.drawable.primary_student_activity_bg_select_drawable_connect_jzt);
			homeworkTypeText.setTextColor(getResources().getColor(
					R.color.primary_student_homework_type_connect_jzt_text_color));
		} else {
			ThemeManager.getInstance().setThemeType(
					ThemeType.PRIMARY_STUDENT_THEME_OTHER);
			messageButton
					.setImageResource(R.drawable.primary_student_message_bg_select_drawable_other);
			activityButton
			.setImageResource(R.drawable.primary_student_activity_bg_select_drawable_other);
			homeworkEndTimeText.setTextColor(getResources().getColor(
					R.color.primary_student_homework_end_time_other_text_color));
			homeworkTypeText.setTextColor(getResources().getColor(
					R.color.primary_student_homework_type_other_text_color));
		}
	}

	/**
	 * Rebuilds the pager from homeWorks after a load round. An empty list gets one placeholder
	 * card, so the pager is not left blank. The index is then clamped, and the theme, text and
	 * arrows are updated.
	 */
	private void refreshCards() {
		homeworkViewPager.removeAllViews();
		if (hasHomework) {
			LogWriter.write("m_WO6ylcQW", "main_has_homework");
		}
		// With operator precedence this reads (user present and list null) or (list empty), so an
		// empty list gets a placeholder even when no user is cached.
		if (currentUser != null && homeWorks == null || homeWorks.size() == 0) {
			// No cached user gives 0, which selects NO_HOMEWORK below.
			long noHomeworkTime = currentUser == null ? 0L : PreferenceHelper.getLong(
					"shared_preferences_set", NO_HOMEWORK_TIME_KEY
							+ currentUser.getUserId(), 0L);
			StudyHomeWork homeworkItem = new StudyHomeWork();
			// A stored drop-to-zero time from an earlier day gives ALL_DONE. A time from today, or
			// none at all, gives NO_HOMEWORK.
			if (noHomeworkTime != 0 && !DateUtils.isToday(noHomeworkTime)) {
				homeworkItem.setHw_card_type("ALL_DONE");
			} else {
				homeworkItem.setHw_card_type("NO_HOMEWORK");
			}
			homeWorks.add(homeworkItem);
		}
		// Hands the possibly-extended list to the adapter before notifying, so the pager sees the
		// placeholder or AD card.
		homeworkPagerAdapter.setHomeWorks(homeWorks);
		homeworkPagerAdapter.notifyDataSetChanged();
		int pageCount = homeWorks.size();
		// Keeps the previous selection when possible; for example, with index 5 and 3 cards the
		// index becomes 2.
		if (currentIndex >= pageCount) {
			currentIndex = pageCount - 1;
		} else if (currentIndex < 0) {
			currentIndex = 0;
		}
		homeworkViewPager.setCurrentItem(currentIndex);
		// Theme goes through the handler while text and arrows update now; both read the clamped
		// currentIndex.
		messageHandler.sendEmptyMessage(MSG_UPDATE_THEME);
		updateCardText();
		updatePageButtons();
		canRefresh = true;
	}

	/**
	 * Fetches the user asynchronously and repaints the header on success; failures keep the old
	 * header. LevelStatsManager.refresh is called at once and does not wait for the user.
	 */
	private void loadUserInfo() {
		UserInfoLoader.getInstance().load(getActivity(),
				new UserInfoCallback() {
					@Override
					public void onSuccess(UserInfo userInfo) {
						currentUser = userInfo;
						updateUserInfo();
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
					}
				});
		LevelStatsManager.refresh();
	}

	/**
	 * Fills the avatar views and the bean counter. The counter text is the count plus two
	 * characters, and its size depends on total length: 7 or fewer characters (for example 12345)
	 * gets 12sp, 8 gets 10sp, and 9 or more gets 8sp. Without a user, defaults and "--" are shown.
	 */
	private void updateUserInfo() {
		String iconUrl = "";
		if (currentUser != null) {
			// The avatar URL feeds decorationImage below, while leftImage loads the separate icon
			// URL.
			iconUrl = currentUser.getAvatarUrl();
			leftImage
					.loadImage(currentUser.getIconUrl(),
							R.drawable.primary_main_user_icon_default);
			String num = currentUser.getBeanCount() + "学豆";
			if (num.length() > 7 && num.length() < 9) {
				awardsNum.setTextSize(10.0F);
			} else if (num.length() >= 9) {
				awardsNum.setTextSize(8.0F);
			} else {
				awardsNum.setTextSize(12.0F);
			}
			awardsNum.setText(num);
		} else {
			leftImage.setImageResource(R.drawable.primary_main_user_icon_default);
			awardsNum.setText("--学豆");
			awardsNum.setTextSize(12.0F);
		}
		if (!StringUtils.isEmpty(iconUrl)) {
			decorationImage.setImageUrl(iconUrl);
		} else {
			// No avatar URL clears the decoration with a transparent drawable, so an earlier
			// user's image does not stay.
			decorationImage.setImageResource(R.drawable.primary_transprant);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * Called by the adapter with the selected card view. The animation is posted so it starts on a
	 * later main-thread turn, after the pager has laid the card out.
	 */
	@Override
	public void onItemSelected(Object object) {
		final HomeworkCardView homeworkCardView = (HomeworkCardView) object;
		if (homeworkCardView != null) {
			homeworkCardView.post(new Runnable() {
				@Override
				public void run() {
					homeworkCardView.startAnimation(1);
				}
			});
		}
	}

	/**
	 * The new position is taken only when the stored index is already in range; otherwise the
	 * stored index is clamped instead. For example, index 4 with 3 cards becomes 2 regardless of
	 * the selected page. The theme waits 100 ms after the text and arrows.
	 */
	@Override
	public void onPageSelected(int arg0) {
		if (currentIndex < 0) {
			currentIndex = 0;
		} else if (currentIndex >= homeWorks.size()) {
			currentIndex = homeWorks.size() - 1;
		} else {
			currentIndex = arg0;
		}
		updatePageButtons();
		updateCardText();
		messageHandler.sendEmptyMessageDelayed(MSG_UPDATE_THEME, 100L);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Picks the title and detail lines for the current card, then sizes the title by length: under
	 * 9 characters is 36sp, 9 to 11 is 30sp, 12 to 15 is 26sp, and 16 or more is 20sp. It also
	 * clamps currentIndex, since it may be called right after the list shrinks.
	 */
	private void updateCardText() {
		if (!isAdded()) {
			return;
		}
		if (homeWorks == null || homeWorks.size() == 0) {
			return;
		}
		if (currentIndex >= homeWorks.size()) {
			currentIndex = homeWorks.size() - 1;
		}
		if (currentIndex < 0) {
			currentIndex = 0;
		}
		String type = "";
		String detail = "";
		StudyHomeWork homeworkItem = homeWorks.get(currentIndex);
		String homeworkType = homeworkItem.getHw_card_type();
		if (StringUtils.isEqual(homeworkType, "NO_HOMEWORK")) {
			type = getResources().getString(
					R.string.primary_student_no_homework_type);
			detail = getResources().getString(
					R.string.primary_student_no_homework_detail);
		} else if (StringUtils.isEqual(homeworkType, "ALL_DONE")) {
			type = getResources().getString(
					R.string.primary_student_all_done_type);
			detail = getResources().getString(
					R.string.primary_student_all_done_detail);
		} else if (StringUtils.isEqual(homeworkType, "CONNECT_JZT")) {
			// A server-supplied description overrides the default connected-card title; that card
			// has no detail line.
			if (homeworkItem != null
					&& !StringUtils.isEmpty(homeworkItem.getHw_card_desc())) {
				type = homeworkItem.getHw_card_desc();
			} else {
				type = getResources().getString(
						R.string.primary_student_connect_jzt_type);
			}
		} else if (StringUtils.isEqual(homeworkType, "AD")) {
			// For AD cards the support-type field carries the banner's activity time, as set in
			// loadAdvertisement.
			type = homeworkItem.getHw_card_desc();
			detail = homeworkItem.getHw_card_support_type();
		} else {
			type = homeworkItem.getHw_card_desc();
			// A preformatted end date wins. Otherwise a non-zero timestamp is formatted with the
			// deadline prefix, and if neither exists the detail stays empty.
			if (!StringUtils.isEmpty(homeworkItem.getHw_end_date_str())) {
				detail = homeworkItem.getHw_end_date_str();
			} else if (homeworkItem.getTimestamp() != 0L) {
				detail = "截止时间：";
				String time = String.valueOf(homeworkItem.getTimestamp());
				String format = DateUtils.formatTimestamp(time,
						DateUtils.DATE_FORMAT);
				detail = detail + format;
			}
		}
		int typeLength = type.length();
		if (typeLength < 9) {
			homeworkTypeText.setTextSize(36.0F);
		} else if (typeLength >= 9 && typeLength < 12) {
			homeworkTypeText.setTextSize(30.0F);
		} else if (typeLength >= 12 && typeLength < 16) {
			homeworkTypeText.setTextSize(26.0F);
		} else {
			homeworkTypeText.setTextSize(20.0F);
		}
		homeworkTypeText.setText(type);
		homeworkEndTimeText.setText(detail);
	}

	/**
	 * The wave only restarts after a round has succeeded. Every resume after the first reloads
	 * everything, so returning from another screen refreshes counts and dots.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (!isFirstLoad && !loadPending) {
			waterWaveView.startWave();
		}
		if (resumedBefore) {
			loadData();
		}
		resumedBefore = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stopped on pause and restarted in onResume, so the animation does not run while the
		// fragment is not in the foreground.
		waterWaveView.stopWave();
	}

	/**
	 * Stops the wave and drops the bus listeners added in onViewCreated, so no event reaches this
	 * fragment after it is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		waterWaveView.stopWave();
		EventDispatcher.unregister(2001, this);
		unregisterEvents();
	}

	/**
	 * Mirrors pause and resume for fragments shown or hidden by a transaction. The null check
	 * covers calls before the views exist.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (waterWaveView != null) {
			if (hidden) {
				waterWaveView.stopWave();
			} else {
				if (!isFirstLoad && !loadPending) {
					waterWaveView.startWave();
				}
			}
		}
	}

	/**
	 * The three header avatar views share one destination. The message and activity buttons clear
	 * their own dots, and the activity button also stores the click time for the next red-dot
	 * request. The banner view opens the top ad's URL when it has one.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.primary_student_awards_num || id == R.id.primary_student_image_left || id == R.id.primary_student_image_decoration) {
			Intent intent = new Intent(getActivity(),
					PrimaryCommonWebViewActivity.class);
			intent.putExtra("load_url", AppUrls.USER_AVATAR_URL);
			startActivity(intent);
			LogWriter.write("m_WO6ylcQW", "user_avatar_click");
		} else if (id == R.id.primary_student_message_btn) {
			LogWriter.write("m_WO6ylcQW", "message_center_click", new String[]{activityRedDot.getVisibility() == View.VISIBLE ? "有": "无"});
			messageRedDot.setVisibility(View.GONE);
			Intent messageIntent = new Intent(getActivity(),
					SystemNotifyActivity.class);
			boolean showRedDot = PreferenceHelper.getBoolean(
					"shared_preferences_set",
					"system_notify_new", false);
			// Passes the unread flag that onDispatch persisted, because the dot itself has just
			// been hidden.
			messageIntent.putExtra("message_new", showRedDot);
			startActivity(messageIntent);
		} else if (id == R.id.primary_student_activity_btn) {
			LogWriter.write("m_WO6ylcQW", "activity_center_click", new String[]{activityRedDot.getVisibility() == View.VISIBLE ? "有": "无"});
			PreferenceHelper.putLong("shared_preferences_set",
					activityClickTimeKey, System.currentTimeMillis());
			Intent intent = new Intent(getActivity(),
					PrimaryCommonWebViewActivity.class);
			intent.putExtra("load_url", AppUrls.ACTIVITY_CENTER_URL);
			intent.putExtra("load_title", "活动专区");
			startActivity(intent);
			activityRedDot.setVisibility(View.GONE);
		} else if (id == R.id.primary_student_push_activity_view) {
			if (advertisements != null) {

				final PrimaryStudentAdvertisementItemInfo topBanner = advertisements
						.get("student_top");
				if (topBanner != null) {
					final String url = topBanner.getUrl();
					if (!StringUtils.isEmpty(url)) {
						Intent intent = new Intent(getActivity(),
								PrimaryCommonWebViewActivity.class);
						intent.putExtra("load_url", url);
						startActivity(intent);
					}
					// The click is logged whenever a top banner exists, even if its URL is empty
					// and nothing opens.
					LogWriter.write("m_WO6ylcQW", "advertisement_tips_click", new String[] {topBanner.getAdCode()});
				}
			}
		} else if (id == R.id.primary_student_viewpager_before_btn) {
			switchPage(-1);
		} else if (id == R.id.primary_student_viewpager_next_btn) {
			switchPage(1);
		}
	}

	/**
	 * Moves by step (±1) and clamps; setCurrentItem then triggers onPageSelected for the rest of
	 * the update. With no cards the index ends at -1, and the guard skips the pager call.
	 */
	private void switchPage(int step) {
		pageChangedByUser = true;
		currentIndex += step;
		if (currentIndex < 0) {
			currentIndex = 0;
		}
		if (currentIndex >= homeWorks.size()) {
			currentIndex = homeWorks.size() - 1;
		}
		if (currentIndex >= 0 && currentIndex < homeWorks.size()) {
			homeworkViewPager.setCurrentItem(currentIndex);
		}
	}

	/**
	 * Handles dispatch id 2001 only. The new/old state is saved to preferences so the message
	 * screen can be told later, and the message dot is shown or hidden to match.
	 */
	@Override
	public void onDispatch(DispatchEvent dispatchEvent) {
		if (null != dispatchEvent) {
			if (dispatchEvent.eventId == 2001) {
				if (dispatchEvent.type == DispatchEventType.New) {
					PreferenceHelper.putBoolean(
							"shared_preferences_set",
							"system_notify_new", true);
					messageRedDot.setVisibility(View.VISIBLE);
				} else {
					PreferenceHelper.putBoolean(
							"shared_preferences_set",
							"system_notify_new", false);
					messageRedDot.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Id 8001 reloads the activity dot and 1022 reloads the user. Every other registered id (1002,
	 * 1032) restarts the full homework load.
	 */
	@Override
	public void onEvent(Event event) {
		if (event != null) {
			switch (event.eventId) {
			case 8001:
				loadRedDot();
				break;
			case 1022:
				loadUserInfo();
				break;
			default:
				messageHandler.sendEmptyMessage(MSG_LOAD_HOMEWORK);
				break;
			}
		}
	}

	/**
	 * The loading view is shown only on the first run or while no round has succeeded, so later
	 * reloads refresh silently over the current content. A connected account gets one CONNECT_JZT
	 * card and skips the homework list and red dot. Any other response, or a failure, falls
	 * through to loadData.
	 */
	private void loadHomeworkCards() {
		if (loadPending || isFirstLoad) {
			isFirstLoad = false;
			errorInfoView.setVisibility(View.VISIBLE);
			normalLayout.setVisibility(View.GONE);
			requestStartTime = System.currentTimeMillis();
			errorInfoView
					.setState(CustomErrorInfoView.ErrorViewState.LOADING);
		}
		FeatureRepository.request(new ConnectJztRequest(),
				new FeatureCallback() {
					@Override
					public void onFailure(int errorCode, String errorMessage) {
						if (!isAdded()) {
							return;
						}
						messageHandler.sendEmptyMessage(MSG_LOAD_ALL);
					}

					@Override
					public void onSuccess(ApiResponse result) {
						if (!isAdded()) {
							return;
						}
						if (result != null
								&& result instanceof ConnectJztResponse
								&& ((ConnectJztResponse) result)
										.isConnectJzt()) {
							// Cleared in place, so the adapter and later appends keep working on
							// this same list object.
							homeWorks.clear();
							StudyHomeWork connectJztItem = new StudyHomeWork();
							connectJztItem.setHw_card_type("CONNECT_JZT");
							connectJztItem
									.setUrl(((ConnectJztResponse) result)
											.getUrl());
							connectJztItem
									.setHw_card_desc(((ConnectJztResponse) result)
											.getDesc());
							homeWorks.add(connectJztItem);
							homeworkPagerAdapter.notifyDataSetChanged();
							loadUserInfo();
							// Ads and functions give the two completions that checkLoadComplete
							// waits for, so the connected card is shown through the usual round.
							loadAdvertisement();
							loadFunctions();
						} else {
							messageHandler.sendEmptyMessage(MSG_LOAD_ALL);
						}
					}
				});
	}

	/**
	 * Replaces homeWorks with the server list and records the drop from some homework to none. For
	 * example, counts 3 then 0 store the current time under the user's key and set the previous
	 * count to 0; a later 2 records 2 again. On success it chains to loadAdvertisement; on failure
	 * it counts as one completion with ads marked unloaded, so that round cannot succeed.
	 */
	private void loadHomeworkData() {
		FeatureRepository.request(new HomeworkListRequest(),
				new FeatureCallback() {
					@Override
					public void onSuccess(ApiResponse result) {
						if (!isAdded()) {
							return;
						}
						if (result instanceof HomeworkListResponse
								&& result != null) {
							HomeworkListResponse response = (HomeworkListResponse) result;
							studyHomeWorkData = response.getData();
							if (studyHomeWorkData != null) {
								integral = studyHomeWorkData.getIntegral();
								homeWorks = studyHomeWorkData.getHomeWorks();
								int count = homeWorks.size();
								hasHomework = count > 0;
								if (previousHomeWorkCount != -1
										&& previousHomeWorkCount != 0) {
									if (previousHomeWorkCount > 0 && count == 0) {
										previousHomeWorkCount = 0;
										if (currentUser != null) {
											PreferenceHelper
													.putLong(
															"shared_preferences_set",
															NO_HOMEWORK_TIME_KEY
																	+ currentUser
																			.getUserId(),
															System.currentTimeMillis());
										}
									}
								} else {
									previousHomeWorkCount = count;
								}
								String homeworkId = "";
								if (hasHomework) {
									// Joins non-empty ids with commas and strips the last one; ids
									// "a", "", "b" give "a,b" for the result log.
									for (StudyHomeWork homeWork : homeWorks) {
										if (!StringUtils.isEmpty(homeWork
												.getHw_id())) {
											homeworkId += homeWork.getHw_id();
											homeworkId += ",";
										}
									}
								}
								if (homeworkId.length() > 0) {
									homeworkId = homeworkId.substring(0,
											homeworkId.length() - 1);
								}
								LogWriter.write("m_WO6ylcQW",
										"card_index_requirement_result", homeworkId,
										"success");
								notSupportHomeworkLink = studyHomeWorkData
										.getNot_support_homework_link();
								// The adapter keeps this link for cards it cannot render itself.
								homeworkPagerAdapter
										.setUrlParam(notSupportHomeworkLink);
								loadAdvertisement();
							} else {
								loadAdvertisement();
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						if (!isAdded()) {
							return;
						}
						// Counter updates are locked on the activity object. The same lock is used
						// by every callback that touches the counter.
						synchronized (getActivity()) {
							loadCount++;
							advertisementLoaded = false;
						}
						// Saved so checkLoadComplete can show it if this first load ends in error.
						PrimaryStudentStudyFragment.this.errorMessage = errorMessage;
						checkLoadComplete();
						LogWriter.write("m_WO6ylcQW",
								"page_studyTab_load_error", "", errorMessage);
						LogWriter.write("m_WO6ylcQW",
								"card_index_requirement_result", "", "fail",
								String.valueOf(errorCode));
					}
				});
	}

	/**
	 * Asks for the middle slot only when there are no cards, because that slot becomes an AD card.
	 * Both success and failure count as one completion with ads marked loaded, so a failed ad
	 * request alone does not block the round.
	 */
	private void loadAdvertisement() {
		AdvertisementRequest request;
		if (homeWorks == null || homeWorks.size() == 0) {
			request = new AdvertisementRequest("student_top", "student_middle");
		} else {
			request = new AdvertisementRequest("student_top");
		}
		FeatureRepository.request(request, new FeatureCallback() {
			@Override
			public void onSuccess(ApiResponse result) {
				if (!isAdded()) {
					return;
				}
				AdvertisementResponse advertisementReq = (AdvertisementResponse) result;
				if (advertisementReq != null) {
					PrimaryStudentAdvertisementInfo advertisementInfo = advertisementReq
							.getInfo();
					if (advertisementInfo != null) {
						advertisements = advertisementInfo
								.getAdvertisementinfos();
						// The top banner is updated as soon as ads arrive, independent of the
						// round's outcome.
						showTopAdvertisement();
					}
				}
				synchronized (getActivity()) {
					loadCount++;
					advertisementLoaded = true;
				}
				final PrimaryStudentAdvertisementItemInfo middleBanner = advertisements != null
						? advertisements.get("student_middle") : null;
				// Re-checked after the response because the card list may have been replaced while
				// the request was in flight.
				if (homeWorks == null || homeWorks.size() == 0) {
					if (middleBanner != null) {
						StudyHomeWork homeworkItem = new StudyHomeWork();
						homeworkItem.setHw_card_type("AD");
						homeworkItem.setHw_card_desc(middleBanner.getName());
						homeworkItem.setHw_card_source(middleBanner.getImgUrl());
						homeworkItem.setHw_card_support_type(
								middleBanner.getActivityTime());
						homeworkItem.setLink(middleBanner.getUrl());
						homeworkItem.setHw_id(middleBanner.getAdCode());
						homeWorks.add(homeworkItem);
						homeworkPagerAdapter.notifyDataSetChanged();
					}
				}
				checkLoadComplete();
			}

			@Override
			public void onFailure(int errorCode, String errorMessage) {
				if (!isAdded()) {
					return;
				}
				synchronized (getActivity()) {
					loadCount++;
					advertisementLoaded = true;
				}
				checkLoadComplete();
			}
		});
	}

	/**
	 * Shows the top banner's name and starts its background animation, which requires the view's
	 * background to be an AnimationDrawable. A map without the slot hides the banner; a null map
	 * leaves it as it was.
	 */
	private void showTopAdvertisement() {
		if (advertisements != null) {
			PrimaryStudentAdvertisementItemInfo topBanner = advertisements
					.get("student_top");
			if (topBanner != null) {
				pushActivityView.setVisibility(View.VISIBLE);
				pushActivityView.setText(topBanner.getName());
				AnimationDrawable bgAnim = (AnimationDrawable) pushActivityView
						.getBackground();
				bgAnim.start();
				LogWriter.write("m_WO6ylcQW", "advertisement_tips_load", new String[] {topBanner.getAdCode()});
			} else {
				pushActivityView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Success marks functions loaded and stores the list. Failure marks them not loaded, toasts
	 * the server message and still counts as a completion, so the round can close as an error.
	 */
	private void loadFunctions() {
		FeatureRepository.request(new FunctionListRequest(),
				new FeatureCallback() {
					@Override
					public void onSuccess(ApiResponse result) {
						if (!isAdded()) {
							return;
						}
						synchronized (getActivity()) {
							loadCount++;
							functionsLoaded = true;
						}
						FunctionListResponse functionReponse = (FunctionListResponse) result;
						if (functionReponse != null) {
							functionList = functionReponse.getData()
									.getFunctionlist();
						}
						checkLoadComplete();
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						if (!isAdded()) {
							return;
						}
						synchronized (getActivity()) {
							loadCount++;
							functionsLoaded = false;
						}
						LogWriter.write("m_WO6ylcQW",
								"page_studyTab_load_error", errorMessage);
						Toast.makeText(getActivity(), errorMessage,
								Toast.LENGTH_SHORT).show();
						checkLoadComplete();
					}
				});
	}

	/**
	 * Closes a load round once two completions have been counted. If both ads and functions
	 * succeeded, it shows the content, builds the shortcuts and posts a card rebuild. If not, and
	 * no round has succeeded yet, it shows the error view; otherwise the old content stays. For
	 * example, a homework failure plus a function success makes 2 with ads unloaded, which is an
	 * error round.
	 */
	public void checkLoadComplete() {
		if (!isAdded()) {
			return;
		}
		// A pending reload bypasses the counter and rebuilds the cards straight away.
		if (needReload) {
			messageHandler.sendEmptyMessage(MSG_REFRESH_CARDS);
		} else if (loadCount == 2) {
			if (advertisementLoaded && functionsLoaded) {
				loadPending = false;
				if (!waveStarted) {
					waveStarted = true;
					waterWaveView.startWave();
				}
				pageViews.clear();
				errorInfoView.setVisibility(View.GONE);
				normalLayout.setVisibility(View.VISIBLE);
				errorInfoView
						.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
				addFunctionViews();
				messageHandler.sendEmptyMessage(MSG_REFRESH_CARDS);
				LogWriter.write("m_WO6ylcQW",
						"page_studyTab_load_success");
				if (!firstPageLoadLogged) {
					LogWriter.write("m_WO6ylcQW",
							"first_page_loaded_time", "success", String
									.valueOf(System.currentTimeMillis()
											- requestStartTime));
					firstPageLoadLogged = true;
				}
			} else if (loadPending) {
				errorInfoView.setState(CustomErrorInfoView.ErrorViewState.ERROR);
				errorInfoView.setErrorMessage(errorMessage);
				errorInfoView.show();
				if (!firstPageLoadLogged) {
					LogWriter.write("m_WO6ylcQW",
							"first_page_loaded_time", "fail", String
									.valueOf(System.currentTimeMillis()
											- requestStartTime));
					firstPageLoadLogged = true;
				}
			}
			// Counters and flags reset after every closed round, whatever its outcome, so the next
			// reload counts from zero.
			loadCount = 0;
			advertisementLoaded = false;
			functionsLoaded = false;
			needReload = false;
		}
		// Posted on the first call per instance, even when the round is still open.
		if (!statisticsSent) {
			EventBus.post(new Event(1036));
			statisticsSent = true;
		}
	}

	/**
	 * Fewer than two cards hides both arrows. The first card shows only next, the last shows only
	 * previous, and any middle card shows both; for example, 3 cards at index 1 show both.
	 */
	private void updatePageButtons() {
		if (homeWorks == null || homeWorks.size() < 2) {
			viewPagerBeforeButton.setVisibility(View.GONE);
			viewPagerNextButton.setVisibility(View.GONE);
		} else {
			int count = homeWorks.size();
			if (currentIndex > 0 && currentIndex < count - 1) {
				viewPagerBeforeButton.setVisibility(View.VISIBLE);
				viewPagerNextButton.setVisibility(View.VISIBLE);
			} else if (currentIndex == 0 && count > 1) {
				viewPagerBeforeButton.setVisibility(View.GONE);
				viewPagerNextButton.setVisibility(View.VISIBLE);
			} else if (currentIndex == count - 1 && count > 1) {
				viewPagerBeforeButton.setVisibility(View.VISIBLE);
				viewPagerNextButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Lays out the shortcut views. An empty or missing list returns before clearing, so previous
	 * shortcuts stay. For two items the spare width is the screen minus two 90dp slots, and each
	 * item gets a sixth of it on its inner side: 1080 px at density 3 gives 1080 - 540 = 540, so
	 * 90 px each. For three or more, the spare width assumes three slots and each item gets a
	 * sixth on both sides (270 / 6 = 45 px at the same metrics).
	 */
	private void addFunctionViews() {
		if (functionList == null || functionList.size() == 0) {
			return;
		}
		funnyFunctionList.removeAllViews();
		int functionCount = functionList.size();
		if (functionCount == 1) {
			PrimaryStudentTabFunctionItem functionItem = functionList.get(0);
			PrimaryStudentFunnyFunctionView funnyFunctionView = createFunctionView(functionItem);
			funnyFunctionList.addView(funnyFunctionView);
		} else {
			int paddingWidth = ScreenMetrics.getScreenWidth()
					- StringUtils.dpToPx(90.0F) * 2;
			if (functionCount == 2) {
				PrimaryStudentTabFunctionItem functionItem1 = functionList.get(0);
				PrimaryStudentFunnyFunctionView funnyFunctionView1 = createFunctionView(functionItem1);
				funnyFunctionView1.setPadding(0, 0, paddingWidth / 6, 0);
				funnyFunctionList.addView(funnyFunctionView1);
				PrimaryStudentTabFunctionItem functionItem2 = functionList.get(1);
				PrimaryStudentFunnyFunctionView funnyFunctionView2 = createFunctionView(functionItem2);
				funnyFunctionView2.setPadding(paddingWidth / 6, 0, 0, 0);
				funnyFunctionList.addView(funnyFunctionView2);
			} else {
				int padding = ScreenMetrics.getScreenWidth()
						- StringUtils.dpToPx(90.0F) * 3;
				int count = functionList.size();
				for (int i = 0; i < count; i++) {
					PrimaryStudentTabFunctionItem functionItem = functionList.get(i);
					PrimaryStudentFunnyFunctionView funnyFunctionView = createFunctionView(functionItem);
					funnyFunctionView.setTag(i);
					funnyFunctionView.setPadding(padding / 6, 0, padding / 6, 0);
					funnyFunctionList.addView(funnyFunctionView);
				}
			}
		}
	}

	/**
	 * Builds one shortcut view. The alert type picks the decoration: 0 gives a red dot driven by
	 * its flag, 1 gives a target image and text, 2 gives a target image and number, and other
	 * values hide the alert. A missing target leaves the alert as the view's default. The click
	 * handler routes by function type and special code.
	 */
	private PrimaryStudentFunnyFunctionView createFunctionView(
			final PrimaryStudentTabFunctionItem item) {
		PrimaryStudentFunnyFunctionView funnyFunctionView = new PrimaryStudentFunnyFunctionView(
				getActivity());
		String functionName = item.getFunction_name();
		if (!StringUtils.isEmpty(functionName)) {
			funnyFunctionView.setName(functionName);
		}
		String functionImage = item.getFunction_image();
		if (!StringUtils.isEmpty(functionImage)) {
			funnyFunctionView.setImage(functionImage);
		}
		PrimaryStudentTabFunctionTargetInfo functionTarget = item
				.getFunction_target();
		if (functionTarget != null) {
			int funcType = functionTarget.getFunction_alert_type();
			switch (funcType) {
			case 0: {
				// 这里不需要判断是否有红点，只由字段判断是否显示
				boolean isRedDot = functionTarget
						.isFunction_alert_type_red_dot();
				funnyFunctionView
						.setRedDotImage(R.drawable.primary_student_red_dot);
				funnyFunctionView.setRedDotVisibility(isRedDot ? View.VISIBLE
						: View.GONE);
			}
				break;
			case 1:
				funnyFunctionView.setAlertVisibility(View.VISIBLE);
				PrimaryStudentTabFunctionTargetTypeInfo targetTypeInfo = functionTarget
						.getFunction_alert_type_target();
				if (targetTypeInfo != null) {
					String targetImage = targetTypeInfo.getTarget_image();
					funnyFunctionView.setTargetImage(targetImage);
					String targetInfo = targetTypeInfo.getTarget_info();
					if (!StringUtils.isEmpty(targetInfo)) {
						funnyFunctionView.setTargetInfo(targetInfo);
					}
				}
				break;
			case 2:
				funnyFunctionView.setAlertVisibility(View.VISIBLE);
				PrimaryStudentTabFunctionNumberTypeInfo numberTypeInfo = functionTarget
						.getFunction_alert_type_number();
				if (numberTypeInfo != null) {
					String targetImage = numberTypeInfo.getTarget_image();
					funnyFunctionView.setTargetImage(targetImage);
					String numberInfo = numberTypeInfo.getNumber_info();
					funnyFunctionView.setTargetInfo(numberInfo);
				}
				break;
			default:
				funnyFunctionView.setAlertVisibility(View.GONE);
				break;
			}
		}
		funnyFunctionView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogWriter.write("m_WO6ylcQW", "study_tools_click", item.getFunction_name());
				final String functionType = item.getFunction_type();
				// "Web" entries open a page: special 0 uses the out-of-class activity and any
				// other value uses the common web view. Code 1 also writes an extra log.
				if (StringUtils.isEqual(functionType, "Web")) {
					final int specialAction = item.getFunction_special();
					switch (specialAction) {
					case 0:
						Intent intent = new Intent(getActivity(),
								PrimaryOutClazzActivity.class);
						intent.putExtra("load_url", item.getFunction_url());
						startActivity(intent);
						break;
					default:
						if (item.getFunction_special() == 1) {
							LogWriter.write("m_Uhq1f7UY",
									"page_homework_history_load_success");
						}
						Intent webViewIntent = new Intent(getActivity(),
								PrimaryCommonWebViewActivity.class);
						webViewIntent.putExtra("load_url", item.getFunction_url());
						startActivity(webViewIntent);
						break;
					}
				} else {
					// Non-Web entries act only on special code 2, which sends the user to login;
					// other codes do nothing on click.
					final int specialAction = item.getFunction_special();
					switch (specialAction) {
					case 2:
						LoginRedirector
								.redirect(PrimaryStudentStudyFragment.this
										.getActivity());
						break;
					}
				}
			}
		});
		return funnyFunctionView;
	}

	/**
	 * Must stay paired with unregisterEvents, which removes the same ids from both buses in
	 * onDestroy.
	 */
	private void registerEvents() {
		EventBus.register(1022, this);
		EventBus.register(1002, this);
		EventBus.register(1032, this);
		EventBus.register(8001, this);
		EventDispatcher.register(2001, this);
	}

	private void unregisterEvents() {
		EventBus.unregister(1022, this);
		EventBus.unregister(1002, this);
		EventBus.unregister(1032, this);
		EventBus.unregister(8001, this);
		EventDispatcher.unregister(2001, this);
	}

	/**
	 * Retries from the server-error header are dropped while a homework load is in flight.
	 * Otherwise the load restarts and the URL table is refreshed.
	 */
	@Override
	public void onRetry(int code, int extra) {
		if (canRefresh) {
			messageHandler.sendEmptyMessage(MSG_LOAD_HOMEWORK);
			AppUrls.refresh();
		}
	}

	/**
	 * The leftImage check means the views exist. Becoming the visible tab refreshes the header
	 * user info.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isAdded() && leftImage != null) {
			loadUserInfo();
		}
	}

	/**
	 * Installs a listener on the shared error manager. The callback may come from another thread,
	 * so the status view update is moved to the UI thread, and the jump URL is stored only while
	 * an activity is attached.
	 */
	private void registerCallback() {
		ErrorViewManager.getInstance().setListener(
				new ErrorViewManager.ErrorViewListener() {
					@Override
					public void onResult(final boolean isNormal,
							final String desc, final String url) {
						class ErrorViewRunnable implements Runnable {
							@Override
							public void run() {
								serverErrorView.updateStatus(isNormal, desc);
							}
						}
						if (getActivity() != null) {
							getActivity().runOnUiThread(new ErrorViewRunnable());
							jumpUrl = url;
						}
					}
				});
	}

	/**
	 * Refresh hook for the tab: opens the stored jump URL with a view intent, and does nothing
	 * while none is stored.
	 */
	@Override
	public void refresh() {
		if (!StringUtils.isEmpty(jumpUrl)) {
			startActivity(new Intent("android.intent.action.VIEW",
					Uri.parse(jumpUrl)));
		}
	}
}
