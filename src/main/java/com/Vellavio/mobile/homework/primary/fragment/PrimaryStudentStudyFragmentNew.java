/*
 * Builds a student study home screen with a pager of homework cards, a function grid, a
 * recommendation list, a to-do task bar, top and float ads, and a user header with avatar, points
 * and an account-switch hint. A full load starts with a check request; its result either replaces
 * the cards with one CONNECT_JZT card or starts a refresh of user info, the card index, the
 * function tabs and the activity red dot. The card-index callback chains into the ad request, and
 * the ad and function-tab callbacks each add to a shared loadCount. When the count reaches two,
 * onDataLoadFinished renders the page and posts MSG_SHOW_CARDS so showCards rebuilds the pager.
 * Events, resumes and card state changes all feed back into this same cycle through one Handler.
 */
package com.Vellavio.mobile.homework.primary.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.library.manager.ActivityJumpManager;
import com.Vellavio.mobile.homework.library.manager.CommonServerResponseManager;
import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.CommonServerErrorView;
import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.activity.ChangeUserActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryCommonWebViewActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryHabitListActivity;
import com.Vellavio.mobile.homework.primary.activity.PrimaryOutClazzActivity;
import com.Vellavio.mobile.homework.primary.activity.my.NotificationActivity;
import com.Vellavio.mobile.homework.primary.activity.my.TodoStudyTaskActivity;
import com.Vellavio.mobile.homework.primary.adapter.EveryOneStudyAdapter;
import com.Vellavio.mobile.homework.primary.adapter.PrimaryStudyCardPagerAdapter;
import com.Vellavio.mobile.homework.primary.adapter.StudyFunctionGridAdapter;
import com.Vellavio.mobile.homework.primary.api.CreateTimeParameter;
import com.Vellavio.mobile.homework.primary.api.StudentActivityRedDotResponse;
import com.Vellavio.mobile.homework.primary.api.AdPositionParameter;
import com.Vellavio.mobile.homework.primary.api.StudentAdvertisementResponse;
import com.Vellavio.mobile.homework.primary.api.DefaultApiParameter;
import com.Vellavio.mobile.homework.primary.api.StudyHomeWorkResponse;
import com.Vellavio.mobile.homework.primary.api.EmptyApiParameterOne;
import com.Vellavio.mobile.homework.primary.api.TabFunctionsResponse;
import com.Vellavio.mobile.homework.primary.api.ApiRequestListener;
import com.Vellavio.mobile.homework.primary.api.RequestDispatcher;
import com.Vellavio.mobile.homework.primary.api.NoParamsApiParameter;
import com.Vellavio.mobile.homework.primary.api.JztCheckResponse;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentAcitivtyRedDotInfo;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentAdvertisementInfo;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentAdvertisementItemInfo;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentRecommendCardItem;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentStudyHomeWorkData;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentStudyHomeWorkData.StudyHomeWork;
import com.Vellavio.mobile.homework.primary.bean.PrimaryStudentTabFunctionItem;
import com.Vellavio.mobile.homework.primary.util.ThirdAdUtils;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentGalleryTransformer;
import com.Vellavio.mobile.homework.primary.view.PrimaryStudentHomeWorkCardItem;
import com.Vellavio.mobile.homework.primary.view.ItemStateListener;
import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.library.router.YQRouter;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.manager.EventNotificationManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.DateUtil;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 学生端学习主页
 */
public class PrimaryStudentStudyFragmentNew extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener, CommonServerErrorView.CommonServerErrorActionListener, ItemStateListener, EventCenterManager.OnHandleEventListener {

    /**
     * Message codes read by handler: SHOW_CARDS rebuilds the pager, LOAD_HOMEWORK runs the check
     * request first and blocks card-state reloads, REFRESH_ALL reloads the sections without the
     * check request or the loading view.
     */
    private final static int MSG_SHOW_CARDS = 0x01;
    private final static int MSG_DATA_LOADED = 0x02;
    private final static int MSG_LOAD_HOMEWORK = 0x03;
    private final static int MSG_REFRESH_ALL = 0x04;

    private ViewPager cardViewPager;
    private PrimaryStudyCardPagerAdapter cardPagerAdapter;
    private LottieAnimationView gestureLottie;
    private GridView functionGridView;
    private StudyFunctionGridAdapter functionGridAdapter;
    private AutoDownloadImgView user_image_left, user_image_decoration; // 用户头像
    private CustomTextView awards_num, nameText; // 学豆
    private TextView userChangeText;// 用户切换
    private ImageView iv_hint, messageBtn, messageRedDot, activityBtn, activityRedDot;
    private View topAdLayout;
    private CustomTextView topAdItemText;
    private TextView todoStudyTaskText;
    private TextView todoCheckAllText;
    private View todoStudyTaskLayout;

    private View everyOneStudyLayout;
    private CustomTextView everyOneStudyTitle;
    private RecyclerView everyOneStudyRecyclerView;
    private EveryOneStudyAdapter everyOneStudyAdapter;
    private ViewGroup floatAdLayout;
    private CustomErrorInfoView loading_view; //加载错误页面
    private CommonServerErrorView headErrorView;// 服务器错误公告
    private ImageView everyOneStudyBgHolder;

    /**
     * Preference key prefix with the user id appended. It holds the time the card count last fell
     * from positive to zero, which showCards reads to choose between the ALL_DONE and NO_HOMEWORK
     * placeholders.
     */
    public static final String NO_HOMEWORK_TIME_KEY = "no_homework_time";

    /**
     * Key for the time the activity button was last clicked; loadActivityRedDot sends it to the
     * server, and it stays 0 until the first click.
     */
    private static final String activityTagTimeKey = "click_activity_tag_time";

    /**
     * Cards shown in the pager. loadCardIndex swaps in the server's list, the CONNECT_JZT path
     * clears and refills it, and showCards or the ad callback may append a placeholder or AD card.
     */
    private List<StudyHomeWork> homeWorks = new ArrayList<StudyHomeWork>();
    /**
     * Card count from the previous card-index result; -1 means no result has arrived yet.
     */
    private int lastHomeWorkCount = -1;

    private String errorMessage = "";
    /**
     * Set when the loading view first appears and used to report first_page_loaded_time.
     */
    private long loadStartTime = 0;

    /**
     * 作业数据
     */
    private PrimaryStudentStudyHomeWorkData studyHomeWorkData;
    private List<PrimaryStudentTabFunctionItem> functionItems;
    private List<PrimaryStudentRecommendCardItem> everyOneStudyItems;
    private String everyOneStudyTitleName;
    private String notSupportHomeworkLink;

    private Map<String, PrimaryStudentAdvertisementItemInfo> advertisements;

    private UserInfoItem userInfoItem;

    private String serverErrorUrl;// 服务器错误地址

    /**
     * Counts finished branches of the current load: one from the card path (card failure or ad
     * result) and one from the function tabs. onDataLoadFinished acts at exactly 2 and resets it
     * to 0.
     */
    private int loadCount;
    private int waitTaskCount = 0;
    private boolean showWaitTask = false;
    /**
     * Set true only by a successful tab response; cleared on tab failure and after each successful
     * render.
     */
    private boolean functionListLoaded = false;
    /**
     * Set true once the ad request finishes, whether it succeeds or fails, and false when the card
     * index fails or returns no data; cleared after each successful render.
     */
    private boolean cardLoaded = false;
    /**
     * True only until the first loadHomeWorks call, so it shows the loading view once on its own;
     * later runs show it only while pageNotLoaded is true.
     */
    private boolean showLoadingState = true;
    /**
     * Stays true until the first successful render. While it is true, loadHomeWorks shows the
     * loading view and a failed load switches it to the error state.
     */
    private boolean pageNotLoaded = true;
    /**
     * Gate for onItemStateChanged: cleared when MSG_LOAD_HOMEWORK runs and set again only when
     * showCards runs, so card state changes during a load do not start another one.
     */
    private boolean refreshAllowed = true;
    private boolean hasHomeWork = false;
    /**
     * Persisted flag; once true the bouncing account-switch hint is never shown again.
     */
    private boolean show_change_user_remind = false;
    /**
     * Lets onResume skip the first resume, because onViewCreated has already started a load.
     */
    private boolean resumedOnce = false;
    /**
     * Ensures event 1036 is sent only once, on the first call of onDataLoadFinished.
     */
    private boolean eventSent = false;
    private boolean firstPageLoadReported = false;
    private TranslateAnimation remindAnimation;
    /**
     * Time of the last pager rebuild. showCards skips rebuilding within 5000 ms of it, and
     * onResume resets it to 0 so the next rebuild after returning always runs.
     */
    private long lastRefreshTime = 0;

    public PrimaryStudentStudyFragmentNew() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Caches the current user before any request returns, so showCards can build the per-user
        // preference key and the header can be filled right away.
        userInfoItem = UserInfoData.getInstance().getUserInfoItem();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.primary_student_study_fragment_layout_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);

        // The first load goes through the handler after initViews, because its callbacks write to
        // the views found there.
        handler.sendEmptyMessage(MSG_LOAD_HOMEWORK);

        registerEvents();
        registerServerResponseListener();
    }

    private void initViews(View view) {
        cardViewPager = view.findViewById(R.id.primary_study_card_view_pager);
        // Keeps three pages on each side of the current one alive, so the neighbour lookups in
        // onPageScrollStateChanged can find their views.
        cardViewPager.setOffscreenPageLimit(3);
        cardPagerAdapter = new PrimaryStudyCardPagerAdapter(getActivity());
        cardViewPager.addOnPageChangeListener(this);
        cardViewPager.setPageTransformer(false, new PrimaryStudentGalleryTransformer());

        gestureLottie = view.findViewById(R.id.primary_study_gesture_lottie);

        // 设置图片固定宽高比
        ViewGroup.LayoutParams params = cardViewPager.getLayoutParams();
        // Pager height is screen width divided by 1.8; on a 1080 px wide screen the height is
        // (int)(1080 / 1.8) = 600.
        float scale = 1.8F;
        int screenWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
        params.height = (int) (screenWidth / scale);
        cardViewPager.setLayoutParams(params);
        // A negative page margin of 10.4% of the width makes neighbouring cards overlap the
        // current one; 1080 px gives (int)(1080 × 0.104) = 112, so the margin is -112.
        cardViewPager.setPageMargin(-(int) (screenWidth * 0.104F));

        functionGridView = view.findViewById(R.id.primary_student_function_grid_view);

        view.findViewById(R.id.primary_student_name_and_bean_layout).setOnClickListener(this);
        user_image_left = view.findViewById(R.id.primary_student_image_left);
        user_image_left.setOnClickListener(this);
        user_image_decoration = view.findViewById(R.id.primary_student_image_decoration);
        user_image_decoration.setOnClickListener(this);
        awards_num = view.findViewById(R.id.primary_student_awards_num);
        nameText = view.findViewById(R.id.primary_student_name);
        userChangeText = view.findViewById(R.id.primary_student_user_change);
        userChangeText.setOnClickListener(this);
        iv_hint = view.findViewById(R.id.iv_change_user_remind);
        iv_hint.setOnClickListener(this);
        messageBtn = view.findViewById(R.id.primary_student_message_btn);
        messageBtn.setOnClickListener(this);
        messageRedDot = view.findViewById(R.id.primary_student_message_red_dot);
        activityBtn = view.findViewById(R.id.primary_student_activity_btn);
        activityBtn.setOnClickListener(this);
        activityRedDot = view.findViewById(R.id.primary_student_activity_red_dot);
        topAdLayout = view.findViewById(R.id.top_ad_layout);
        topAdItemText = view.findViewById(R.id.top_ad_item_text);

        todoStudyTaskText = view.findViewById(R.id.tvTodoStudyTask);
        todoCheckAllText = view.findViewById(R.id.tvTodoCheckAll);
        todoStudyTaskLayout = view.findViewById(R.id.todoStudyTaskLayout);

        everyOneStudyLayout = view.findViewById(R.id.every_one_study_layout);
        everyOneStudyTitle = view.findViewById(R.id.every_one_study_title);
        everyOneStudyRecyclerView = view.findViewById(R.id.every_one_study_recycler_view);
        floatAdLayout = view.findViewById(R.id.parent_banner_float_ad_layout);

        loading_view = view.findViewById(R.id.primary_student_study_fragment_error_info_layout);
        // Retry from the error view restarts the whole load, including the check request and the
        // loading view.
        loading_view.setErrorClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(MSG_LOAD_HOMEWORK);
            }
        });
        headErrorView = view.findViewById(R.id.primary_common_server_head_error_view);
        headErrorView.setmListener(this);
        everyOneStudyBgHolder = view.findViewById(R.id.primary_every_one_study_bg_holder_view);
        // Reads the persisted hint flag once here; hideChangeUserRemindIcon keeps the field and
        // the stored value in step.
        show_change_user_remind = SharedPreferencesManager.getBoolean("shared_preferences_set", "show_change_user_remind", false);
    }

    /**
     * Handler created with the thread that builds the fragment; every load and pager rebuild in
     * this class is queued through it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_CARDS:
                    showCards();
                    break;
                case MSG_LOAD_HOMEWORK:
                    // Blocks card-state reloads until showCards sets refreshAllowed back to true.
                    refreshAllowed = false;
                    loadHomeWorks();
                    break;
                case MSG_REFRESH_ALL:
                    loadAll();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Starts four independent requests. Only the card index (through its ad request) and the
     * function tabs add to loadCount; user info and the activity red dot update their views
     * directly when they return.
     */
    private void loadAll() {
        loadUserInfo();
        loadCardIndex();
        loadStudyTabs();
        loadActivityRedDot();
    }

    /**
     * Time of the last float-ad update, used to limit it to once every 60 s.
     */
    private long lastAdRefreshTime = 0;

    /**
     * Runs at most once per 60000 ms: a call 30 s after the last one does nothing, and one 61 s
     * after it updates the float ad from the persisted show flag. The activity null check covers
     * calls made after detach.
     */
    public void refreshFloatAd() {
        long loadAdTime = System.currentTimeMillis();
        if (loadAdTime - lastAdRefreshTime > 60000) {
            lastAdRefreshTime = loadAdTime;
            boolean hxADIsShow = SharedPreferencesManager.getBoolean("shared_preferences_set",
                    "SHARED_PREFERENCES_FLOAT_AD_IS_SHOW", false);
            if (getActivity() != null) {
                ThirdAdUtils.showOrCloseHxFloatAd(getActivity(), floatAdLayout, hxADIsShow);
            }
        }
    }

    private void loadActivityRedDot() {
        // Sends the last activity-button click time (0 if never clicked) so the server can report
        // whether newer activity content exists.
        long activityTime = SharedPreferencesManager.getLong("shared_preferences_set", activityTagTimeKey, 0);
        CreateTimeParameter parameter = new CreateTimeParameter(activityTime);
        RequestDispatcher.dispatchRequest(parameter, new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                if (!isAdded()) {
                    return;
                }
                if (null == responseData)
                    return;
                // The cast assumes this request always returns a StudentActivityRedDotResponse; a
                // null body is already skipped above.
                StudentActivityRedDotResponse response = (StudentActivityRedDotResponse) responseData;
                PrimaryStudentAcitivtyRedDotInfo redDotInfo = response.getRedDotInfo();
                if (redDotInfo != null) {
                    int value = redDotInfo.isHad_new_message() ? View.VISIBLE : View.GONE;
                    activityRedDot.setVisibility(value);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
    }

    /**
     * 显示卡片
     */
    private void showCards() {
        // Logs the has-homework event on every call, even when the 5 s limit below skips the
        // rebuild.
        if (hasHomeWork) {
            StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "main_has_homework");
        }
        // Rebuilds at most once per 5000 ms; onResume sets lastRefreshTime to 0 so the rebuild
        // after returning is never skipped.
        if (System.currentTimeMillis() - lastRefreshTime > 5000) {
            lastRefreshTime = System.currentTimeMillis();
            // An empty card list gets one placeholder card, so the pager never has zero pages.
            if ((userInfoItem != null && homeWorks == null) || (homeWorks.size() == 0)) {
                long lastLaunchTime = userInfoItem == null ? 0 : SharedPreferencesManager.getLong("shared_preferences_set",
                        NO_HOMEWORK_TIME_KEY + userInfoItem.getUser_id(), 0);

                StudyHomeWork noHwCard = new StudyHomeWork();
                // ALL_DONE is chosen when a no-homework time was recorded and DateUtil.isOutOneDay
                // returns false for it; otherwise, or when there is no user and the time is 0,
                // NO_HOMEWORK is chosen.
                if (lastLaunchTime != 0 && !DateUtil.isOutOneDay(lastLaunchTime)) {
                    noHwCard.setHw_card_type("ALL_DONE");
                } else {
                    noHwCard.setHw_card_type("NO_HOMEWORK");
                }
                homeWorks.add(noHwCard);
            }

            // Setting the adapter again makes the pager rebuild all pages from the new list, and
            // it then returns to the first card.
            cardPagerAdapter.setStudyHomeWorks(homeWorks);
            cardViewPager.setAdapter(cardPagerAdapter);
            cardViewPager.setCurrentItem(0);

            // The swipe guide plays only when isGestureGuideDue agrees, which also records today
            // as shown.
            if (isGestureGuideDue(homeWorks.size())) {
                gestureLottie.playAnimation();
                gestureLottie.setVisibility(View.VISIBLE);
            }
            // With only one card there is nothing to swipe to, so a guide still running is stopped
            // and hidden.
            if (gestureLottie.isAnimating() && homeWorks.size() == 1) {
                gestureLottie.cancelAnimation();
                gestureLottie.setVisibility(View.GONE);
            }
        }
        // Runs whether or not the rebuild was skipped, which ends the reload block set when
        // MSG_LOAD_HOMEWORK ran.
        refreshAllowed = true;
    }

    /**
     * True at most once per calendar day and only when there are at least 2 cards. Today's date as
     * yyyy-MM-dd is compared with the stored date and written back on a mismatch, so a second call
     * on the same day returns false.
     */
    private boolean isGestureGuideDue(int HomeWorkCount) {
        if (HomeWorkCount < 2)
            return false;
        String lastGuideDate = SharedPreferencesManager.getString("shared_preferences_set",
                "shared_preferences_home_gesture_guide", "");
        String today = DateUtil.getStringToday("yyyy-MM-dd");
        if (!Utils.isStringEquals(today, lastGuideDate)) {
            SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_home_gesture_guide", today);
            return true;
        }
        return false;
    }

    /**
     * Asks UserInfoManager for fresh data; on success both the cached userInfoItem and the header
     * views are replaced, and errors leave the current header as it is.
     */
    private void loadUserInfo() {
        UserInfoManager.getInstance().request(getActivity(), new UserInfoManager.onFreshUserInfoFinishLinstener() {

            @Override
            public void onFreshUserInfo(final UserInfoItem userInfoItem) {
                PrimaryStudentStudyFragmentNew.this.userInfoItem = userInfoItem;
                updateUserViews();
            }

            @Override
            public void onFreshUserError(int errorCode, String msg) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Fills the header from userInfoItem, or shows defaults and "--" when it is null. The account
     * list also decides whether the switch text and the one-time hint appear.
     */
    private void updateUserViews() {
        String headWearUrl = "";
        List<String> loginUserIds = LoginAccountInfoManager.getInstance().getLoginUserIds();
        if (userInfoItem != null) {
            headWearUrl = userInfoItem.getHeadWear();
            user_image_left.setUrl(userInfoItem.getAvatar_url(), R.drawable.primary_main_user_icon_default);
            String starNum = String.valueOf(userInfoItem.getIntegral());
            awards_num.setText(starNum);
            // With more than one logged-in account the name is shortened to make room for the
            // switch text; with one account or none, the full name is shown.
            if (loginUserIds != null && loginUserIds.size() > 1) {
                String str = shortenName(userInfoItem.getReal_name());
                nameText.setText(str);
            } else {
                nameText.setText(userInfoItem.getReal_name());
            }
        } else {
            user_image_left.setImageResource(R.drawable.primary_main_user_icon_default);
            awards_num.setText("--");
            nameText.setText("--");
        }

        // The switch text shows only with more than one logged-in account, and the bouncing hint
        // shows only if it was never dismissed.
        if (loginUserIds != null && loginUserIds.size() > 1) {
            userChangeText.setVisibility(View.VISIBLE);
            if (!show_change_user_remind) {
                showChangeUserRemindIcon();
            } else {
                hideChangeUserRemindIcon();
            }
        } else {
            userChangeText.setVisibility(View.GONE);
        }

        // Draws the avatar decoration from headWearUrl when one is set, or a transparent drawable
        // when there is no user or the URL is empty.
        if (!Utils.isStringEmpty(headWearUrl)) {
            user_image_decoration.setUrl(headWearUrl);
        } else {
            user_image_decoration.setImageResource(R.drawable.primary_transprant);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Animations change only once the pager settles: the card on each side stops and the
        // current card plays. Card views are looked up by their position used as a tag, and a
        // missing view is skipped.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            int current = cardViewPager.getCurrentItem();
            if (current > 0) {
                PrimaryStudentHomeWorkCardItem cardItem = (PrimaryStudentHomeWorkCardItem) cardViewPager.findViewWithTag(current - 1);
                if (cardItem != null)
                    cardItem.stopLottie();
            }
            if (current < cardPagerAdapter.getCount() - 1) {
                PrimaryStudentHomeWorkCardItem cardItem = (PrimaryStudentHomeWorkCardItem) cardViewPager.findViewWithTag(current + 1);
                if (cardItem != null)
                    cardItem.stopLottie();
            }
            PrimaryStudentHomeWorkCardItem cardItem = (PrimaryStudentHomeWorkCardItem) cardViewPager.findViewWithTag(current);
            if (cardItem != null)
                cardItem.playLottie();
            // Any settled swipe ends the gesture guide, because the user has already swiped.
            if (gestureLottie.getVisibility() == View.VISIBLE) {
                gestureLottie.cancelAnimation();
                gestureLottie.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes clear the 5 s limit and reload all sections without the check request or
        // the loading view.
        if (resumedOnce) {
            lastRefreshTime = 0;
            handler.sendEmptyMessage(MSG_REFRESH_ALL);
        }
        resumedOnce = true;
    }

    @Override
    public void onDestroy() {
        // Registering a null listener removes this fragment's server-notice listener before it is
        // destroyed.
        CommonServerResponseManager.getInstance().registerResponseListener(null);
        unregisterEvents();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The name, avatar and decoration all open the same rewards page in the common web view.
        if (id == R.id.primary_student_name_and_bean_layout || id == R.id.primary_student_image_left
                || id == R.id.primary_student_image_decoration) {
            Intent rewardIntent = new Intent(getActivity(), PrimaryCommonWebViewActivity.class);
            rewardIntent.putExtra("load_url", StaticResourceDataManager.PATH_PRIMARY_REWARD);
            startActivity(rewardIntent);
            StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "user_avatar_click");
        } else if (id == R.id.primary_student_message_btn) {
            // Hides the message red dot before opening the notification screen.
            StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "message_center_click", activityRedDot.getVisibility() == View.VISIBLE ? "有" : "无");
            messageRedDot.setVisibility(View.GONE);
            Intent messageIntent = new Intent(getActivity(), NotificationActivity.class);
            startActivity(messageIntent);
        } else if (id == R.id.primary_student_activity_btn) {
            StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "activity_center_click", activityRedDot.getVisibility() == View.VISIBLE ? "有" : "无");
            // Stores the click time before leaving, so the next red-dot request only reports
            // activity content newer than this click.
            SharedPreferencesManager.putLong("shared_preferences_set", activityTagTimeKey, System.currentTimeMillis());
            Intent activityIntent = new Intent(getActivity(), PrimaryCommonWebViewActivity.class);
            activityIntent.putExtra("load_url", StaticResourceDataManager.PATH_PRIMARY_ACTIVITY_CENTER);
            activityIntent.putExtra("load_title", "活动专区");
            startActivity(activityIntent);
            activityRedDot.setVisibility(View.GONE);
        } else if (id == R.id.tvTodoCheckAll) {
            StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "homework_card_more_click");
            Intent intent = new Intent(getActivity(), TodoStudyTaskActivity.class);
            startActivity(intent);
        } else if (id == R.id.primary_student_user_change) {
            Intent changeUserIntent = new Intent(getActivity(), ChangeUserActivity.class);
            startActivity(changeUserIntent);
            // Opening the switch screen also dismisses the hint and persists that it was seen.
            hideChangeUserRemindIcon();
            StudentStatisticsManager.onEventInfo("m_COtqUSa5AQ", "home_switch_click");
        } else if (id == R.id.iv_change_user_remind) {
            hideChangeUserRemindIcon();
        }

    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        // Events can arrive after the fragment has left its activity; such events are dropped.
        if (isDetached() || getActivity() == null) {
            return;
        }
        if (message == null) {
            return;
        }
        // Events 1022, 2001 and 8001 get their own handling; every other registered event (1002
        // and 1032 from registerEvents) reloads homework through the handler.
        switch (message.mEvent) {
            case 1022:
                loadUserInfo();
                break;
            case 2001:
                // Persists the notification flag and shows the message red dot only when the event
                // carries the New status; any other payload clears both.
                if (message.mObject == EventNotificationManager.EventNotificationStatus.New) {
                    SharedPreferencesManager.putBoolean("shared_preferences_set", "system_notify_new", true);
                    messageRedDot.setVisibility(View.VISIBLE);
                } else {
                    SharedPreferencesManager.putBoolean("shared_preferences_set", "system_notify_new", false);
                    messageRedDot.setVisibility(View.GONE);
                }
                break;
            case 8001:
                loadActivityRedDot();
                break;
            default:
                // 其余已注册的事件都重新加载作业
                handler.sendEmptyMessage(MSG_LOAD_HOMEWORK);
                break;
        }
    }

    private void loadHomeWorks() {
        // The loading view appears only before the first successful render; later reloads keep the
        // current content on screen.
        if (pageNotLoaded || showLoadingState) {
            showLoadingState = false;
            loadStartTime = System.currentTimeMillis();
            loading_view.setVisibility(View.VISIBLE);
            loading_view.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        }
        NoParamsApiParameter parameter = new NoParamsApiParameter();
        RequestDispatcher.dispatchRequest(parameter, new ApiRequestListener() {
            @Override
            public void onSuccess(ApiResponseData responseData) {
                if (!isAdded()) {
                    return;
                }
                boolean checkJztSuccess = false;
                // Only a JztCheckResponse whose isShowJzt is true takes the CONNECT_JZT path; any
                // other response falls through to a full refresh.
                if (responseData instanceof JztCheckResponse) {
                    JztCheckResponse jztCheckResponse = (JztCheckResponse) responseData;
                    if (jztCheckResponse.isShowJzt()) {
                        checkJztSuccess = true;
                        // The list is emptied and filled with one CONNECT_JZT card that carries
                        // the URL and title from the check response.
                        homeWorks.clear();

                        StudyHomeWork jztStudyHomeWork = new StudyHomeWork();
                        jztStudyHomeWork.setHw_card_type("CONNECT_JZT");
                        jztStudyHomeWork.setUrl(jztCheckResponse.getHtml5Url());
                        jztStudyHomeWork.setHw_card_desc(jztCheckResponse.getTitle());
                        homeWorks.add(jztStudyHomeWork);

                        // This path skips loadCardIndex and requests ads and tabs directly, which
                        // still brings loadCount to 2 for onDataLoadFinished.
                        cardPagerAdapter.notifyDataSetChanged();
                        loadUserInfo();
                        loadAdvertisements();
                        loadStudyTabs();
                    }
                }
                if (!checkJztSuccess) {
                    handler.sendEmptyMessage(MSG_REFRESH_ALL);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (!isAdded()) {
                    return;
                }
                // A failed check still reloads all sections, so the page does not stay in the
                // loading state.
                handler.sendEmptyMessage(MSG_REFRESH_ALL);
            }
        });
    }

    /**
     * 加载作业卡片列表
     */
    private void loadCardIndex() {
        DefaultApiParameter parameter = new DefaultApiParameter();
        RequestDispatcher.dispatchRequest(parameter, new ApiRequestListener() {

            @Override
            public void onSuccess(ApiResponseData responseData) {
                if (!isAdded()) {
                    return;
                }

                // Any other response type, or missing data, counts the card branch as failed
                // through the check below.
                if (responseData instanceof StudyHomeWorkResponse) {
                    StudyHomeWorkResponse response = (StudyHomeWorkResponse) responseData;
                    studyHomeWorkData = response.getHomeWorkData();
                    if (null != studyHomeWorkData) {
                        // The server list becomes the card list; the to-do count, the to-do flag
                        // and hasHomeWork are taken from the same data.
                        homeWorks = studyHomeWorkData.getHomeWorks();
                        int hwCount = homeWorks.size();
                        waitTaskCount = studyHomeWorkData.hw_wait_task_card_count;
                        showWaitTask = studyHomeWorkData.show_wait_task;
                        hasHomeWork = hwCount > 0;

                        // Tracks the count across loads: -1 then 2 stores 2, and 2 then 5 leaves
                        // 2. Going from 2 to 0 stores 0 and records the current time under the
                        // user's NO_HOMEWORK_TIME_KEY, which later selects the ALL_DONE card.
                        if (lastHomeWorkCount == -1 || lastHomeWorkCount == 0) {
                            lastHomeWorkCount = hwCount;
                        } else if (lastHomeWorkCount > 0 && hwCount == 0) {
                            lastHomeWorkCount = 0;
                            if (userInfoItem != null) {
                                SharedPreferencesManager.putLong("shared_preferences_set", NO_HOMEWORK_TIME_KEY + userInfoItem.getUser_id(),
                                        System.currentTimeMillis());
                            }

                        }

                        // 作业卡片展示埋点
                        String hwDescStr = "";
                        String hwTypeStr = "";
                        if (hasHomeWork) {
                            // Collects ids and card types as comma-joined strings, skipping empty
                            // values.
                            for (StudyHomeWork sHw : homeWorks) {
                                if (!Utils.isStringEmpty(sHw.getHw_id())) {
                                    hwDescStr = hwDescStr.concat(sHw.getHw_id()).concat(",");
                                }
                                if (!Utils.isStringEmpty(sHw.getHw_card_type())) {
                                    hwTypeStr = hwTypeStr.concat(sHw.getHw_card_type()).concat(",");
                                }
                            }
                        }
                        // Each string drops its trailing comma: ids "a" and "b" build "a,b," and
                        // log as "a,b"; an empty string is logged as it is.
                        StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "card_index_requirement_result", hwDescStr.length() > 0 ? hwDescStr.substring(0, hwDescStr.length() - 1) : hwDescStr, "success", "", hwTypeStr.length() > 0 ? hwTypeStr.substring(0, hwTypeStr.length() - 1) : hwTypeStr);

                        notSupportHomeworkLink = studyHomeWorkData.getNot_support_homework_link();

                        // The adapter receives the link for homework types it cannot show.
                        cardPagerAdapter.setUrlPath(notSupportHomeworkLink);

                        // The card branch counts as done only after the ad request, because ads
                        // may add an AD card to an empty list.
                        loadAdvertisements();
                    }
                }
                // Without usable card data the card branch is counted as failed here, since no ad
                // request was made.
                if (!(responseData instanceof StudyHomeWorkResponse) || studyHomeWorkData == null) {
                    synchronized (getActivity()) {
                        loadCount++;
                        cardLoaded = false;
                    }
                    onDataLoadFinished();
                }

            }

            @Override
            public void onError(int errorCode, String message) {
                if (!isAdded()) {
                    return;
                }
                // A failed card index counts as a failed card branch; its message is kept for the
                // error view and logged twice.
                synchronized (getActivity()) {
                    loadCount++;
                    cardLoaded = false;
                }

                errorMessage = message;
                onDataLoadFinished();
                StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "page_studyTab_load_error", "", errorMessage);

                StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "card_index_requirement_result", "", "fail", String.valueOf(errorCode));

            }
        });
    }

    /**
     * 加载作业列表页的广告
     */
    private void loadAdvertisements() {
        AdPositionParameter parameter;

        // The middle ad position is requested only when there are no cards, since its ad fills the
        // empty pager.
        if (homeWorks == null || homeWorks.size() == 0) {
            parameter = new AdPositionParameter("student_top", "student_middle");
        } else {
            parameter = new AdPositionParameter("student_top");
        }

        RequestDispatcher.dispatchRequest(parameter, new ApiRequestListener() {

            @Override
            public void onSuccess(ApiResponseData responseData) {
                if (!isAdded()) {
                    return;
                }
                StudentAdvertisementResponse response = (StudentAdvertisementResponse) responseData;

                if (null != response) {
                    PrimaryStudentAdvertisementInfo info = response.getAdvertisementInfo();

                    if (info != null) {
                        advertisements = info.getAdvertisementinfos();
                        showTopAd();
                    }

                }
                // The card branch counts as loaded even when the response or its info is null, so
                // one failed ad does not block the page.
                synchronized (getActivity()) {
                    loadCount++;
                    cardLoaded = true;
                }
                // With no cards and a middle ad present, an AD card built from the ad's name,
                // image, time, link and code is added to the list.
                PrimaryStudentAdvertisementItemInfo itemInfo = advertisements != null ? advertisements.get("student_middle") : null;
                if ((homeWorks == null || homeWorks.size() == 0) && (itemInfo != null)) {
                    StudyHomeWork hwItem = new StudyHomeWork();
                    hwItem.setHw_card_type("AD");
                    hwItem.setHw_card_desc(itemInfo.getName());
                    hwItem.setHw_card_source(itemInfo.getImgUrl());
                    hwItem.setHw_card_support_type(itemInfo.getActivityTime());
                    hwItem.setLink(itemInfo.getUrl());
                    hwItem.setHw_id(itemInfo.getAdCode());
                    homeWorks.add(hwItem);
                    cardPagerAdapter.notifyDataSetChanged();
                }

                onDataLoadFinished();
            }

            @Override
            public void onError(int errorCode, String message) {
                if (!isAdded()) {
                    return;
                }
                synchronized (getActivity()) {
                    loadCount++;
                    cardLoaded = true;
                }
                onDataLoadFinished();
            }
        });
    }

    /**
     * Shows the top ad banner when a student_top entry exists and hides it otherwise; with no ad
     * map at all, the banner is left unchanged.
     */
    private void showTopAd() {
        if (advertisements != null) {
            final PrimaryStudentAdvertisementItemInfo topAdInfo = advertisements.get("student_top");
            if (topAdInfo != null) {
                topAdLayout.setVisibility(View.VISIBLE);
                // Posting waits for layout, so topAdLayout.getWidth() is measured before the text
                // fits.
                topAdItemText.post(new Runnable() {
                    @Override
                    public void run() {
                        String textString = topAdInfo.getName();
                        // Space left for the text is the layout width minus 32 dp and 30 dp. At
                        // density 3 a 1000 px layout gives 1000 − 96 − 90 = 814 px, and a wider
                        // text gets a 30 dp left margin instead of 0.
                        int maxWidth = topAdLayout.getWidth() - Utils.dip2px(getContext(), 32) - Utils.dip2px(getContext(), 30);
                        int textWidth = (int) topAdItemText.getPaint().measureText(textString);
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topAdItemText.getLayoutParams();
                        if (textWidth >= maxWidth) {
                            params.leftMargin = Utils.dip2px(getContext(), 30);
                        } else {
                            params.leftMargin = 0;
                        }
                        topAdItemText.setLayoutParams(params);
                        topAdItemText.setText(textString);
                    }
                });

                StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "advertisement_tips_load", topAdInfo.getAdCode());
                // A click opens the ad URL only when it is not empty, but it is logged in both
                // cases.
                topAdLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String urlString = topAdInfo.getUrl();
                        if (!Utils.isStringEmpty(urlString)) {
                            Intent intent = new Intent(getActivity(), PrimaryCommonWebViewActivity.class);
                            intent.putExtra("load_url", urlString);
                            startActivity(intent);
                        }
                        StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "advertisement_tips_click", topAdInfo.getAdCode());
                    }
                });
            } else {
                topAdLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 加载功能列表
     */
    private void loadStudyTabs() {
        EmptyApiParameterOne parameter = new EmptyApiParameterOne();
        RequestDispatcher.dispatchRequest(parameter, new ApiRequestListener() {

            @Override
            public void onSuccess(ApiResponseData responseData) {
                if (!isAdded()) {
                    return;
                }
                // The tab branch is counted before the body is read, so an empty body still lets
                // the page finish loading.
                synchronized (getActivity()) {
                    loadCount++;
                    functionListLoaded = true;
                }

                // The cast assumes a TabFunctionsResponse; the function list, recommendation list
                // and title are all read from its getTabFunctions result.
                TabFunctionsResponse response = (TabFunctionsResponse) responseData;

                if (null != response) {
                    functionItems = response.getTabFunctions().getFunctionlist();
                    everyOneStudyItems = response.getTabFunctions().getEveryOneStudylist();
                    everyOneStudyTitleName = response.getTabFunctions().getEveryBodyStudyTitleName();
                }

                onDataLoadFinished();
            }

            @Override
            public void onError(int errorCode, String message) {
                if (!isAdded()) {
                    return;
                }
                synchronized (getActivity()) {
                    loadCount++;
                    functionListLoaded = false;
                }
                StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "page_studyTab_load_error", message);
                // Unlike the card branch, a tab failure also shows its message as a toast.
                YQZYToast.getCustomToast(message, 0).show();
                onDataLoadFinished();
            }
        });
    }

    public void onDataLoadFinished() {
        if (!isAdded()) {
            return;
        }
        // Acts only when both branches have reported. Both succeeding renders every section and
        // queues the pager rebuild; otherwise, before the first success, the error view is shown.
        if (loadCount == 2) {
            if (cardLoaded && functionListLoaded) {
                pageNotLoaded = false;
                loading_view.setVisibility(View.GONE);
                loading_view.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
                showFunctionGrid();
                showEveryOneStudy();
                showTodoCard();
                refreshFloatAd();
                handler.sendEmptyMessage(MSG_SHOW_CARDS);
                StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "page_studyTab_load_success");
                if (!firstPageLoadReported) {
                    long pageLoadTime = System.currentTimeMillis() - loadStartTime;
                    StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "first_page_loaded_time", "success", String.valueOf(pageLoadTime));
                    firstPageLoadReported = true;
                }
                // The flags are reset so the next load must set them again.
                cardLoaded = false;
                functionListLoaded = false;
            } else if (pageNotLoaded) {
                loading_view.setState(CustomErrorInfoView.ErrorViewState.ERROR);
                loading_view.setErrorInfoText(errorMessage);
                loading_view.showTopButton();
                if (!firstPageLoadReported) {
                    long pageLoadTime = System.currentTimeMillis() - loadStartTime;
                    StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "first_page_loaded_time", "fail", String.valueOf(pageLoadTime));
                    firstPageLoadReported = true;
                }
            }
            // Resets for the next load whatever the outcome.
            loadCount = 0;
        }
        // Event 1036 is sent on the first call, even before any branch has finished.
        if (!eventSent) {
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(1036));
            eventSent = true;
        }
    }

    /**
     * 显示功能列表
     */
    private void showFunctionGrid() {
        // Logs the function names comma-joined without the trailing comma, creates the adapter
        // once, and chooses the columns from the item count.
        if (functionItems != null && functionItems.size() != 0) {
            StringBuffer functionInfo = new StringBuffer();
            for (PrimaryStudentTabFunctionItem info : functionItems) {
                functionInfo.append(info.getFunction_name() + ",");
            }
            StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "study_tools_show", functionInfo.substring(0, functionInfo.length() - 1));
            if (functionGridAdapter == null) {
                functionGridAdapter = new StudyFunctionGridAdapter(getContext());
                functionGridView.setAdapter(functionGridAdapter);
            }

            // Column layout by count: 1 or 3 items use 3 columns with no padding, 2 use 2 columns
            // with 60 dp padding, multiples of 5 use 5 columns with 10 dp, and the rest use 4
            // columns with 14 dp. For example 7 gives 4 columns and 10 gives 5.
            if (functionItems.size() == 1 || functionItems.size() == 3) {
                functionGridView.setPadding(0, 0, 0, 0);
                functionGridView.setNumColumns(3);
            } else if (functionItems.size() == 2) {
                int hPadding = Utils.dip2px(getContext(), 60);
                functionGridView.setPadding(hPadding, 0, hPadding, 0);
                functionGridView.setNumColumns(2);
            } else if (functionItems.size() % 5 == 0) {
                int hPadding = Utils.dip2px(getContext(), 10);
                functionGridView.setPadding(hPadding, 0, hPadding, 0);
                functionGridView.setNumColumns(5);
            } else {
                int hPadding = Utils.dip2px(getContext(), 14);
                functionGridView.setPadding(hPadding, 0, hPadding, 0);
                functionGridView.setNumColumns(4);
            }
            functionGridAdapter.setItems(functionItems);
            functionGridAdapter.notifyDataSetChanged();
            functionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    PrimaryStudentTabFunctionItem functionItem = functionGridAdapter.getFunctionItem(position);
                    StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "study_tools_click", functionItem.getFunction_name());

                    // Click routing: a URL starting with "flutter" goes to the router; a Web item
                    // with a nonzero special value opens the common web view (special 1 also
                    // logs); special 0 opens PrimaryOutClazzActivity.
                    if (!Utils.isStringEmpty(functionItem.getFunction_url()) && functionItem.getFunction_url().startsWith("flutter")) {
                        YQRouter.getIntance().build(functionItem.getFunction_url()).navigation(requireActivity());
                    } else if (Utils.isStringEquals(functionItem.getFunction_type(), "Web")) {
                        if (functionItem.getFunction_special() != 0) {
                            if (functionItem.getFunction_special() == 1) {
                                StudentStatisticsManager.onEventInfo("m_Uhq1f7UY", "page_homework_history_load_success");
                            }
                            Intent intent = new Intent(getActivity(), PrimaryCommonWebViewActivity.class);
                            intent.putExtra("load_url", functionItem.getFunction_url());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), PrimaryOutClazzActivity.class);
                            intent.putExtra("load_url", functionItem.getFunction_url());
                            startActivity(intent);
                        }
                    } else {
                        // For items that are neither flutter nor Web, only special values 10 and 2
                        // lead anywhere; any other value does nothing on click.
                        if (functionItem.getFunction_special() == 10) {
                            Intent intent = new Intent(getActivity(), PrimaryHabitListActivity.class);
                            startActivity(intent);
                        } else if (functionItem.getFunction_special() == 2) {
                            ActivityJumpManager.jumpRapidCalculation(getActivity());
                        }
                    }
                }
            });
        }
    }

    private void showEveryOneStudy() {
        // A non-empty list hides the background placeholder and shows the section; the adapter and
        // its vertical, non-nested-scrolling RecyclerView are set up only once.
        if (everyOneStudyItems != null && everyOneStudyItems.size() != 0) {
            everyOneStudyBgHolder.setVisibility(View.GONE);
            everyOneStudyLayout.setVisibility(View.VISIBLE);

            everyOneStudyTitle.setText(everyOneStudyTitleName);

            if (everyOneStudyAdapter == null) {
                everyOneStudyAdapter = new EveryOneStudyAdapter(getContext());
                everyOneStudyRecyclerView.setAdapter(everyOneStudyAdapter);
                everyOneStudyRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                everyOneStudyRecyclerView.setNestedScrollingEnabled(false);
                everyOneStudyRecyclerView.setHasFixedSize(true);
            }
            everyOneStudyAdapter.setCardItems(everyOneStudyItems);
            everyOneStudyAdapter.notifyDataSetChanged();

        } else {
            everyOneStudyLayout.setVisibility(View.GONE);
            everyOneStudyBgHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the to-do bar when the server sets show_wait_task; the "check all" link appears only
     * when the count is above zero.
     */
    private void showTodoCard() {
        if (showWaitTask) {
            todoStudyTaskLayout.setVisibility(View.VISIBLE);
            if (waitTaskCount > 0) {
                todoCheckAllText.setVisibility(View.VISIBLE);
                todoCheckAllText.setOnClickListener(this);
                StudentStatisticsManager.onEventInfo("m_WO6ylcQW", "homework_card_more_show", String.valueOf(waitTaskCount));
            } else {
                todoCheckAllText.setVisibility(View.GONE);
            }

            // Colours the count inside the label; the text before it has no digits, so indexOf
            // finds the count itself. A count of 12 colours the two characters "12".
            String reg = String.valueOf(waitTaskCount);
            String src = "待完成学习任务：" + reg + "个";
            SpannableString spannableString = new SpannableString(src);

            ForegroundColorSpan span = new ForegroundColorSpan(0xFFFFB500);

            int start = src.indexOf(reg);
            int end = start + reg.length();
            int flag = Spannable.SPAN_INCLUSIVE_EXCLUSIVE;
            spannableString.setSpan(span, start, end, flag);
            todoStudyTaskText.setText(spannableString);
        } else {
            todoStudyTaskLayout.setVisibility(View.GONE);
        }
    }

    /**
     * These five events must match unregisterEvents, or onDestroy would leave this fragment
     * registered.
     */
    private void registerEvents() {
        EventCenterManager.addEventListener(1022, this);
        EventCenterManager.addEventListener(1002, this);
        EventCenterManager.addEventListener(1032, this);
        EventCenterManager.addEventListener(8001, this);
        EventCenterManager.addEventListener(2001, this);
    }

    private void unregisterEvents() {
        EventCenterManager.deleteEventListener(1022, this);
        EventCenterManager.deleteEventListener(1002, this);
        EventCenterManager.deleteEventListener(1032, this);
        EventCenterManager.deleteEventListener(8001, this);
        EventCenterManager.deleteEventListener(2001, this);
    }

    @Override
    public void onItemStateChanged(int newState, int oldState) {
        // A card state change reloads homework and static resources only when no load is in
        // progress.
        if (refreshAllowed) {
            handler.sendEmptyMessage(MSG_LOAD_HOMEWORK);
            StaticResourceDataManager.staticResourceGet();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // user_image_left is non-null only after initViews, so this skips calls that come before
        // the view exists.
        if (isVisibleToUser && this.isAdded() && user_image_left != null) {
            loadUserInfo();
        }
    }

    /***
     * 监听服务器服务
     */
    private void registerServerResponseListener() {
        // The listener may run off the main thread, so the notice view is updated with
        // runOnUiThread; the error URL is stored for goShowErrorInfo.
        CommonServerResponseManager.getInstance().registerResponseListener(new CommonServerResponseManager.ResponseServerListener() {

            @Override
            public void onResponseCallBackInfo(final boolean mode, final String content, String errorUrl) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            headErrorView.setLayoutShow(mode, content);
                        }
                    });
                    serverErrorUrl = errorUrl;
                }
            }

        });
    }

    @Override
    public void goShowErrorInfo() {
        // Opens the stored server-error URL with ACTION_VIEW, and does nothing when it is empty.
        if (!Utils.isStringEmpty(serverErrorUrl)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(serverErrorUrl));
            startActivity(intent);
        }
    }

    /**
     * Places and starts the account-switch hint as a repeating bounce.
     */
    private void showChangeUserRemindIcon() {
        int[] nameLoc = getLocationAndSize(userChangeText);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_hint.getLayoutParams();

        layoutParams.leftMargin = nameLoc[0] + Utils.dip2px(35);
        layoutParams.topMargin = nameLoc[1] + Utils.dip2px(10);

        // The final left margin is the pixel width of the shortened name plus 60 dp, and the top
        // margin is a fixed 50 dp.
        layoutParams.leftMargin = (int) measureTextWidth(nameText, shortenName(userInfoItem.getReal_name())) + Utils.dip2px(60);
        layoutParams.topMargin = Utils.dip2px(50);
        iv_hint.setLayoutParams(layoutParams);
        iv_hint.setVisibility(View.VISIBLE);
        // The hint moves 30 px down and back every 500 ms without end.
        remindAnimation = new TranslateAnimation(0, 0, 0, 30.0F);
        remindAnimation.setRepeatMode(Animation.REVERSE);
        remindAnimation.setDuration(500);
        remindAnimation.setRepeatCount(Animation.INFINITE);
        iv_hint.setAnimation(remindAnimation);
    }

    private void hideChangeUserRemindIcon() {
        // The dismissal is persisted only when the hint was actually showing with its animation;
        // otherwise the hint is just hidden.
        if (remindAnimation != null && iv_hint.getVisibility() == View.VISIBLE) {
            SharedPreferencesManager.putBoolean("shared_preferences_set", "show_change_user_remind", true);
            show_change_user_remind = true;

            remindAnimation.cancel();
            iv_hint.setAnimation(null);
            remindAnimation = null;

            // Moves the view out of sight before hiding it, so it leaves no trace once the
            // animation is gone.
            iv_hint.animate().translationY(-1000).setDuration(0).start();
            iv_hint.animate().cancel();

            iv_hint.setVisibility(View.GONE);
        } else {
            iv_hint.setVisibility(View.GONE);
        }
    }

    /**
     * Returns four values: window x, window y, measured width and measured height.
     */
    public int[] getLocationAndSize(View v) {
        int[] v_paras = new int[4];

        int[] location = new int[2];
        v.getLocationInWindow(location);

        v_paras[0] = location[0];
        v_paras[1] = location[1];
        v_paras[2] = v.getMeasuredWidth();
        v_paras[3] = v.getMeasuredHeight();
        return v_paras;
    }

    /**
     * Width in pixels that text would take with this view's paint.
     */
    public static float measureTextWidth(TextView textView, String text) {
        TextPaint textPaint = textView.getPaint();
        return textPaint.measureText(text);
    }

    /**
     * Names longer than 5 characters become their first 5 plus "...", so "ABCDEFG" gives
     * "ABCDE...". Names that Utils.isStringEmpty reports empty become "--".
     */
    private String shortenName(String name) {
        if (Utils.isStringEmpty(name)) {
            return "--";
        }
        if (name.length() > 5) {
            String shortenName = name.substring(0, 5) + "...";
            return shortenName;
        } else {
            return name;
        }
    }
}
