/*
 * Shows a learn page of homework cards plus a row of bottom function buttons, all built from one
 * page request. refreshData shows a loading overlay and fires the request; onSuccess merges any
 * card in focus into the new list, rebuilds the pager and buttons, and may start a card-switch
 * sequence. In that sequence the card flies into the left bottom button, its neighbours slide into
 * its slot, and finishSwitchCardView drops it and rebuilds. mHandler serialises the animation
 * steps and the repeating message-icon shake. The preference "middle_homework_record_click" holds
 * a 0/1/2 state shared by card building, the bottom button tip and clicks.
 */
package com.Vellavio.mobile.homework.middle.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.config.AppUrls;
import com.Vellavio.mobile.homework.library.log.LogWriter;
import com.Vellavio.mobile.homework.library.manager.CommonServerResponseManager;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoItem;
import com.Vellavio.mobile.homework.library.useinfo.UserInfoManager;
import com.Vellavio.mobile.homework.library.view.CommonServerErrorView;
import com.Vellavio.mobile.homework.middle.ApiConfig;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.api.LearnPageApiParameter;
import com.Vellavio.mobile.homework.middle.api.LearnPageApiResponse;
import com.Vellavio.mobile.homework.middle.api.RequestCallback;
import com.Vellavio.mobile.homework.middle.api.RequestManager;
import com.Vellavio.mobile.homework.middle.activity.MiddleCommonWebViewActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity;
import com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity;
import com.Vellavio.mobile.homework.middle.adapter.MiddleHomeworkPagerAdapter;
import com.Vellavio.mobile.homework.middle.bean.MiddleFunctionItem;
import com.Vellavio.mobile.homework.middle.bean.MiddleGray;
import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkPagerItemData;
import com.Vellavio.mobile.homework.middle.bean.MiddleLastHomeworkData;
import com.Vellavio.mobile.homework.middle.bean.MiddleLearnPageData;
import com.Vellavio.mobile.homework.middle.constant.MiddleLogEvents;
import com.Vellavio.mobile.homework.library.view.LoadingDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleCustomErrorInfoView;
import com.Vellavio.mobile.homework.middle.view.MiddleHomeworkItemView;
import com.Vellavio.mobile.homework.middle.view.MiddleHomeworkSpecialView;
import com.Vellavio.mobile.homework.middle.view.MiddleLearnBottomFunctionView;
import com.Vellavio.mobile.homework.middle.view.MiddleRelativeLayout;
import com.Vellavio.mobile.homework.middle.view.MsgCallBack;
import com.Vellavio.mobile.homework.middle.zxing.activity.MiddleCaptureActivity;
import com.sybelio.event.EventBus;
import com.sybelio.event.EventDispatcher;
import com.sybelio.network.api.ApiResponse;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.PreferenceHelper;
import com.sybelio.utils.ScreenMetrics;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as pager listener, click handler, request callback, card check listener,
 * server-banner action listener and subscriber to both event channels, so all callbacks share the
 * fields below.
 */
public class LearnFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener,
        CommonServerErrorView.CommonServerErrorActionListener, RequestCallback, MiddleHomeworkItemView.OnCheckClickListener,
        MsgCallBack, EventBus.EventListener, EventDispatcher.DispatchListener {
    /**
     * What codes for mHandler; MSG_ANIMATE_ICON reposts itself, so the shake repeats until
     * MSG_STOP_ICON_ANIMATION removes the pending copy.
     */
    private final static int MSG_ANIMATE_ICON = 1;
    private final static int MSG_STOP_ICON_ANIMATION = 2;
    /**
     * Milliseconds between the start of one shake and the next, and also the wait before the first
     * shake once the badge is shown.
     */
    private final static int ANIMATION_ICON_405_DELAY_TIME = 3000;
    /**
     * Starts the card-switch sequence; queued from onSuccess when mIsNewHomework is set.
     */
    private final static int MSG_START_CARD_ANIMATION = 3;
    /**
     * Final step of the card switch: drop the animated card's data, rebuild and re-enable touches.
     */
    private final static int MSG_FINISH_CARD_SWITCH = 4;
    /**
     * Delay in ms before finishing when no bottom button exists to fly the card to.
     */
    private final static int ANIMATION_DELAY_TIME_100 = 100;

    /**
     * Loading and error overlay; mMainLayout is hidden while it shows either state.
     */
    private MiddleCustomErrorInfoView mErrorView;
    /**
     * Root content container; its touch listener forwards events to the pager, and setTouchEnabled
     * turns them off during the card animation.
     */
    private MiddleRelativeLayout mMainLayout;

    private LinearLayout mBottomButtonLayout;
    private View mTopFunctionView;
    /**
     * Shop entry; shown only when the page data enables the integral mall, see
     * updateShopCenterFunctionAndScanner.
     */
    private View mShopFunctionImage;
    private TextView mShopFunctionText;

    private ImageButton mScanButton;
    private ImageButton mMessageButton;
    private FrameLayout mMessageButtonBg;
    /**
     * Pager of homework cards with a 15 dp page margin and two off-screen pages kept on each side.
     */
    private ViewPager mHomeworkCardPager;

    /**
     * Views backing the adapter; the adapter receives this same list, so clearing and refilling it
     * and then notifying the adapter updates the pager.
     */
    private List<View> mHomeworkPages;
    private MiddleHomeworkPagerAdapter mHomeworkPagerAdapter;

    /**
     * Card data in display order; updateHomeworkPager makes one page per non-null entry, and
     * mCurrentPagerIndex is used as an index into both this list and mHomeworkPages.
     */
    private List<MiddleHomeworkPagerItemData> mHomeworkListData;
    /**
     * Card in focus; when non-null on the next successful response, insertCurrentHomework merges
     * it into the new list.
     */
    private MiddleHomeworkPagerItemData mCurrentHomeworkData;
    /**
     * Data from the last response; read for special-card priority info, shop and scan visibility,
     * and function items.
     */
    private MiddleLearnPageData mLearnPageData;
    private UserInfoItem mUserInfo;
    /**
     * Shake animation built once in initIconAnimation and replayed by MSG_ANIMATE_ICON.
     */
    private RotateAnimation mIconShakeAnimation;

    /**
     * Banner that shows server status text pushed by CommonServerResponseManager.
     */
    private CommonServerErrorView mCommonBellView;

    private boolean mIsLoading = false;
    private boolean mIsRequesting = false;
    private boolean has_loaded_once = false;
    /**
     * Set in refreshData and subtracted from the clock when first_page_loaded_time is logged.
     */
    private long mRequestStartTime = 0;

    /**
     * 当前主要的页面索引
     */
    private int mCurrentPagerIndex = 0;

    private int mLastPagerIndex = -1;
    /**
     * Whether touches on mMainLayout reach the pager; false from the start of the card animation
     * until finishSwitchCardView.
     */
    private boolean mIsTouchEvent = true;

    // 第一次页面加载结束或者失败之后需要打点
    private static final String LOG_SUCCESS = "success";
    /**
     * Makes first_page_loaded_time log once per fragment instance, with "success" or "fail"
     * depending on which callback runs first.
     */
    private boolean firstPage_Loaded_Report = false;
    /**
     * Makes main_has_homework log only the first time a response carries a non-empty list.
     */
    private boolean firstFirstHomework = true;
    /**
     * Makes event 3004 post only after the first successful page load.
     */
    private boolean firstPageSendWelcome = false;

    /**
     * Set by 4001 dispatch events; decides which log event a message-button click records and
     * whether the click also dispatches the clearing event.
     */
    private boolean hasMessage;
    private static final String HAS_NEW_MSG = "page_message_new";
    private static final String NO_NEW_MSG = "page_message_no_new";
    private static final String CLICK_HOMEWORK = "page_homework_history";
    private static final String CLICK_MISTAKE_NOTEBOOK = "page_mistakes_notebook";

    /**
     * Index the pager should show after a card switch; finishSwitchCardView copies it into
     * mCurrentPagerIndex.
     */
    private int mPendingHomeworkPosition;
    private LoadingDialog mCardSweepAnimation;
    /**
     * Set by insertCurrentHomework when the merged card was not already in the list; when true
     * after a response, the card-switch animation runs.
     */
    private boolean mIsNewHomework;

    /**
     * Bottom function view whose item has function_special 0; overwritten on each such
     * createFunctionView call, so the last one created wins, and it is the target of the fly
     * animation.
     */
    private View mNewPartLearnBottomFunctionView;

    /**
     * Handler built with the no-argument constructor, so it runs on the looper of the thread that
     * creates the fragment; every animation step and the shake loop go through it in order.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_ANIMATE_ICON:
                mMessageButton.startAnimation(mIconShakeAnimation);
                // Reposting after each shake keeps the loop going until MSG_STOP_ICON_ANIMATION or
                // onDestroy removes the pending message.
                mHandler.sendEmptyMessageDelayed(MSG_ANIMATE_ICON, ANIMATION_ICON_405_DELAY_TIME);
                break;
            case MSG_STOP_ICON_ANIMATION:
                mMessageButton.clearAnimation();
                // Removing the queued MSG_ANIMATE_ICON ends the loop; clearing alone would only
                // stop the current shake.
                mHandler.removeMessages(MSG_ANIMATE_ICON);
                break;
            case MSG_START_CARD_ANIMATION:
                // 播放动画阶段，界面点击和滑动动作不响应
                mIsTouchEvent = false;
                // 全局拦截触摸事件
                mMainLayout.setTouchEnabled(mIsTouchEvent);
                // Touches stay off until finishSwitchCardView turns them back on at the end of the
                // chain.
                playCardFlyAnimation();
                break;
            case MSG_FINISH_CARD_SWITCH:
                finishSwitchCardView();
                break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subscribes to events 3001 and 4001; onDestroy undoes this through unregisterMessages.
        registerMessages();
        View contentView = inflater.inflate(R.layout.middle_fragment_learn, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound first, because refreshData immediately sets the overlay state and
        // hides mMainLayout.
        initViews(view);
        refreshData();
        initIconAnimation();
        registerNetworkListener();
    }

    private void initViews(View contentView) {
        mScanButton = (ImageButton) contentView.findViewById(R.id.middle_qrcode_btn);
        mScanButton.setOnClickListener(this);
        mMessageButton = (ImageButton) contentView.findViewById(R.id.middle_message_btn);
        mMessageButton.setOnClickListener(this);
        mBottomButtonLayout = (LinearLayout) contentView.findViewById(R.id.middle_funny_function_list);

        mHomeworkCardPager = (ViewPager) contentView.findViewById(R.id.middle_homework_viewpager);
        mHomeworkPages = new ArrayList<View>();
        mHomeworkPagerAdapter = new MiddleHomeworkPagerAdapter(mHomeworkPages);
        mHomeworkCardPager.setAdapter(mHomeworkPagerAdapter);
        // Keeps pages within two positions of the current one laid out, which the slide animations
        // need because they read the screen positions of the cards at ±1 and ±2.
        mHomeworkCardPager.setOffscreenPageLimit(2);
        // The 15 dp gap between cards is converted to pixels, as setPageMargin takes pixels.
        int margin_right = StringUtils.dip2px(getActivity(), 15);
        mHomeworkCardPager.setPageMargin(margin_right);
        mHomeworkCardPager.setOnPageChangeListener(this);

        mErrorView = (MiddleCustomErrorInfoView) contentView.findViewById(R.id.middle_learn_page_common_error_view);
        mErrorView.setLoadingInfo(getString(R.string.middle_common_load_text));
        mErrorView.setBackgroundResource(android.R.color.transparent);
        mMainLayout = (MiddleRelativeLayout) contentView.findViewById(R.id.middle_container);
        // Forwards every touch on the container to the pager, so swipes outside the card area
        // still page; returning false while mIsTouchEvent is off drops them during the animation.
        mMainLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                System.out.println(event.getAction());
                if (mIsTouchEvent) {
                    return mHomeworkCardPager.dispatchTouchEvent(event);
                } else {
                    return false;
                }
            }
        });
        mTopFunctionView = contentView.findViewById(R.id.middle_top_function);
        mMessageButtonBg = (FrameLayout) contentView.findViewById(R.id.middle_message_btn_bg);

        mShopFunctionImage = contentView.findViewById(R.id.middle_shop_center_function);
        mShopFunctionImage.setOnClickListener(this);
        mShopFunctionText = (TextView) contentView.findViewById(R.id.middle_integral_info);
        mCommonBellView = (CommonServerErrorView) contentView.findViewById(R.id.middle_common_server_head_error_view);
        mCommonBellView.setmListener(this);
        // Runs last because it reads the layout params of views found above.
        modifyLayoutOnResolution4();
    }

    // 屏幕宽度不超过600的机型单独适配
    private void modifyLayoutOnResolution4() {
        // Display width is in pixels; at 600 or less the function list, pager and top buttons get
        // tighter margins.
        if (getActivity().getWindowManager().getDefaultDisplay().getWidth() <= 600) {
            // The copy constructor takes the params as plain ViewGroup.LayoutParams, so only width
            // and height carry over; XML margins and rules are lost, which is why each needed rule
            // and margin is set again below.
            FrameLayout.LayoutParams functionListParams = new FrameLayout.LayoutParams(mBottomButtonLayout.getLayoutParams());
            functionListParams.bottomMargin = StringUtils.dip2px(getActivity(), 10);
            mBottomButtonLayout.setLayoutParams(functionListParams);

            RelativeLayout.LayoutParams homeWorkCardParams = new RelativeLayout.LayoutParams(
                    mHomeworkCardPager.getLayoutParams());
            // Anchors the pager above the view with id middle_bottom_function1, because the rules
            // from the XML were not copied.
            homeWorkCardParams.addRule(RelativeLayout.ABOVE, R.id.middle_bottom_function1);
            homeWorkCardParams.topMargin = StringUtils.dip2px(getActivity(), 50);
            homeWorkCardParams.leftMargin = StringUtils.dip2px(getActivity(), 35);
            homeWorkCardParams.rightMargin = StringUtils.dip2px(getActivity(), 35);
            homeWorkCardParams.bottomMargin = StringUtils.dip2px(getActivity(), 5);
            mHomeworkCardPager.setLayoutParams(homeWorkCardParams);

            RelativeLayout.LayoutParams topFunctionViewParams = new RelativeLayout.LayoutParams(
                    mTopFunctionView.getLayoutParams());
            topFunctionViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            topFunctionViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            topFunctionViewParams.topMargin = StringUtils.dip2px(getActivity(), 10);
            topFunctionViewParams.rightMargin = StringUtils.dip2px(getActivity(), 15);
            mTopFunctionView.setLayoutParams(topFunctionViewParams);
        }
    }

    /**
     * Shows the loading overlay, hides content, stamps the start time, takes a snapshot of the
     * cached user info and requests the page; the result arrives in onSuccess or onError. Tapping
     * the error overlay calls this again.
     */
    private void refreshData() {
        mErrorView.setState(MiddleCustomErrorInfoView.ViewState.LOADING);
        mRequestStartTime = System.currentTimeMillis();
        mMainLayout.setVisibility(View.GONE);
        UserInfoManager mManager = UserInfoManager.getInstance();
        // Guards against a missing manager; mUserInfo then keeps its previous value.
        if (mManager != null) {
            mUserInfo = mManager.getUserInfo();
        }
        requestLearnPage();
    }

    private void requestUserInfo() {
        // Refreshes user info from the server; success stores it and reapplies shop and scan
        // visibility, which read mLearnPageData rather than the user info. Errors are ignored and
        // leave mUserInfo as it was.
        UserInfoManager.getInstance().request(getActivity(), new UserInfoManager.onFreshUserInfoFinishLinstener() {
            @Override
            public void onFreshUserInfo(UserInfoItem userInfo) {
                mUserInfo = userInfo;
                updateShopCenterFunctionAndScanner();
            }

            @Override
            public void onFreshUserError(int dataType, String errorInfo) {
                // 现在依然不处理
            }
        });
    }

    private void initIconAnimation() {
        // Rocks the icon between +10 and −10 degrees about its centre; at 30 ms per pass, six
        // REVERSE repeats give seven passes, about 210 ms of shaking in each 3000 ms cycle.
        mIconShakeAnimation = new RotateAnimation(10, -10, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        mIconShakeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mIconShakeAnimation.setDuration(30);
        mIconShakeAnimation.setRepeatMode(Animation.REVERSE);
        mIconShakeAnimation.setRepeatCount(6);
    }

    private void requestLearnPage() {
        // Passes this fragment as the callback, so the response goes to onSuccess or onError.
        RequestManager.request(new LearnPageApiParameter(), this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Only user swipes and programmatic setCurrentItem calls update this index outside the
        // merge and switch code.
        mCurrentPagerIndex = position;
    }

    /**
     * Rebuilds every card view from mHomeworkListData: type 0 becomes a checkable homework card,
     * and any other type becomes a special card with priority info. A null or empty list is
     * replaced with a one-item list holding a placeholder from createLastHomeworkItem. The method
     * then notifies the adapter and smooth-scrolls to mCurrentPagerIndex.
     */
    private void updateHomeworkPager() {
        mHomeworkPages.clear();
        if (mHomeworkListData != null && mHomeworkListData.size() > 0) {
            // Read once before the loop, so writes made inside the loop do not change later checks
            // in the same pass. For example, with a stored 2 and a list holding a type 0 card and
            // a type −1 card, the value is reset to 0 but not raised to 1 until the next rebuild.
            int lastHomeworkData = PreferenceHelper.getInt("shared_preferences_set",
                    "middle_homework_record_click", 0);
            int size = mHomeworkListData.size();
            for (int i = 0; i < size; i++) {
                MiddleHomeworkPagerItemData pageData = mHomeworkListData.get(i);
                if (pageData != null) {
                    // Type 0 is a normal homework card; seeing one resets the "clicked" state 2
                    // back to 0.
                    if (pageData.getmDataType() == 0) {
                        if (lastHomeworkData == 2) {
                            PreferenceHelper.putInt("shared_preferences_set",
                                    "middle_homework_record_click", 0);
                        }
                        MiddleHomeworkItemView homeworkCardView = new MiddleHomeworkItemView(getActivity());
                        homeworkCardView.bindData(pageData);
                        homeworkCardView.setListener(this);
                        mHomeworkPages.add(homeworkCardView);
                    } else {
                        MiddleHomeworkSpecialView view = new MiddleHomeworkSpecialView(getActivity());
                        view.setPriorityInfo(mLearnPageData.getPriority_message(), mLearnPageData.isHas_online_math());
                        view.bindData(pageData);
                        mHomeworkPages.add(view);
                        // A −1 placeholder shown while the state is 0 raises it to 1, which
                        // createFunctionView turns into a tip on the special-0 button.
                        if (pageData.getmDataType() == -1 && lastHomeworkData == 0) {
                            PreferenceHelper.putInt("shared_preferences_set",
                                    "middle_homework_record_click", 1);
                        }
                    }
                }
            }
        } else {
            // No cards: mHomeworkListData is replaced too, so index 0 in the data matches the
            // single placeholder page.
            MiddleHomeworkPagerItemData lastHomeworkData = createLastHomeworkItem();
            mHomeworkListData = new ArrayList<MiddleHomeworkPagerItemData>();
            mHomeworkListData.add(lastHomeworkData);
            MiddleHomeworkSpecialView view = new MiddleHomeworkSpecialView(getActivity());
            if (mLearnPageData != null) {
                view.setPriorityInfo(mLearnPageData.getPriority_message(), mLearnPageData.isHas_online_math());
            }
            view.bindData(lastHomeworkData);
            mHomeworkPages.add(view);
            // The placeholder becomes the card in focus; on the next successful response,
            // insertCurrentHomework puts it at the front of a non-empty list because its type is
            // not 0.
            mCurrentHomeworkData = lastHomeworkData;
        }
        mHomeworkPagerAdapter.notifyDataSetChanged();
        // ViewPager clamps an index past the last page to the last page.
        mHomeworkCardPager.setCurrentItem(mCurrentPagerIndex, true);
        // Logs the load duration in ms as "success", unless onError already logged a failure.
        if (!firstPage_Loaded_Report) {
            LogWriter.logEventWithInfo("main", "first_page_loaded_time", new String[] { LOG_SUCCESS,
                    String.valueOf(System.currentTimeMillis() - mRequestStartTime) });
            firstPage_Loaded_Report = true;
        }
    }

    /**
     * Opens the homework screen for the card at mCurrentPagerIndex, passing its id, variety,
     * support flag and link. For flag 0 it also passes the whole card as JSON, and a serialisation
     * exception is swallowed so the screen still opens. Click logging uses subject_id − 1 as the
     * array index, so subject ids count from 1; subject_id 2 selects index 1.
     */
    @Override
    public void onCheckClick() {
        Intent intent = new Intent(getActivity(), MiddleHomeworkActivity.class);
        mCurrentHomeworkData = mHomeworkListData.get(mCurrentPagerIndex);
        intent.putExtra("key_homework_id", mCurrentHomeworkData.get_id());
        intent.putExtra("which_go_api", mCurrentHomeworkData.getHw_card_variety());
        intent.putExtra("support_flag", mCurrentHomeworkData.getHw_card_support_flag());
        intent.putExtra("support_homework_link", mCurrentHomeworkData.getNot_support_homework_link());
        try {
            if (mCurrentHomeworkData.getHw_card_support_flag() == 0) {
                intent.putExtra("no_support_params", GsonUtils.getGson().toJson(mCurrentHomeworkData));
            }
        } catch (Exception e) {
            // 暂不处理
        }
        startActivity(intent);

        // Type 4 and type 5 cards log into their own event arrays; every other type splits on
        // whether the card contains similar questions.
        if (mCurrentHomeworkData.getType() == 4) {
            LogWriter.logEvent("main", MiddleLogEvents.SPECIAL_CARD_CLICK_EVENTS[mCurrentHomeworkData.getSubject_id() - 1]);
        } else if (mCurrentHomeworkData.getType() == 5) {
            LogWriter.logEventWithInfo("假期作业", "card_winter_vacation_click", new String[] { MiddleHomeworkPagerItemData.SUBJECT_TYPE_TEXT_ENG[mCurrentHomeworkData
                    .getSubject_id() - 1] });
        } else {
            if (mCurrentHomeworkData.getIs_contain_similar() == 1) {
                LogWriter.logEvent("main", MiddleLogEvents.SIMILAR_CARD_CLICK_EVENTS[mCurrentHomeworkData.getSubject_id() - 1]);
            } else {
                LogWriter.logEvent("main", MiddleLogEvents.CARD_CLICK_EVENTS[mCurrentHomeworkData.getSubject_id() - 1]);
            }
        }
        if (StringUtils.isStringEquals(mCurrentHomeworkData.getHw_card_variety(), "newexam")) {
            LogWriter.logEvent("main", "card_model_test");
        }

        // This extra log is written only when subject_id is below the length of
        // SUBJECT_TYPE_TEXT_ENG.
        if (mCurrentHomeworkData != null && mCurrentHomeworkData.getSubject_id() < MiddleHomeworkPagerItemData.SUBJECT_TYPE_TEXT_ENG.length) {
            LogWriter.logEventWithInfo("m_2zjyWOU5",
                    "klx_card_click",
                    new String[] { MiddleHomeworkPagerItemData.SUBJECT_TYPE_TEXT_ENG[mCurrentHomeworkData.getSubject_id() - 1],
                            mCurrentHomeworkData.get_id() });
        }
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but each view has one id, so at most one branch runs per
        // click.
        int id = v.getId();
        if (id == R.id.middle_qrcode_btn) {
            LogWriter.logEvent("main", "button_qr_code");
            Intent intent = new Intent(getActivity(), MiddleCaptureActivity.class);
            startActivity(intent);
        }

        if (id == R.id.middle_message_btn) {
            // Dispatching 4001 with type Null reaches onDispatchEvent, which clears the badge,
            // stops the shake and stores false; the message center opens whether or not there was
            // a message.
            if (hasMessage) {
                EventDispatcher.dispatch(new EventDispatcher.DispatchEvent(4001,
                        EventDispatcher.DispatchEventType.Null));
                LogWriter.logEvent("message", HAS_NEW_MSG);
            } else {
                LogWriter.logEvent("message", NO_NEW_MSG);
            }
            Intent messageIntent = new Intent(getActivity(), MiddleMessageCenterActivity.class);
            startActivity(messageIntent);
        }

        if (id == R.id.middle_shop_center_function) {
            Intent intent = new Intent(getActivity(), MiddleCommonWebViewActivity.class);
            intent.putExtra("fresh_homework_info", true);
            // The reward page is opened in the in-app web view with a URL built from
            // ApiConfig.HOST_URL.
            intent.putExtra("load_url", ApiConfig.HOST_URL
                    + "view/mobile/common/reward?from=junior");
            startActivity(intent);
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        // A response that arrives after the fragment is detached is dropped, because the overlay
        // calls need resources.
        if (!isAdded()) {
            return;
        }
        int imageId;
        // Codes 1001 and 30000 get the network-error image; every other code gets the generic one.
        switch (errorCode) {
        case 1001:
        case 30000:
            imageId = R.drawable.middle_learn_page_error_net;
            break;
        default:
            imageId = R.drawable.middle_learn_page_error_other;
            break;
        }
        // The error screen is shown only when no cards exist, so a failed refresh after a good
        // load keeps the current cards; an empty message leaves the overlay in its loading state.
        if (mHomeworkPages == null || mHomeworkPages.size() == 0) {
            if (StringUtils.isEmpty(msg)) {
            } else {
                showLoadState(false, msg, imageId);
            }
        }

        // Logs the time to failure once, unless a successful load was logged first.
        if (!firstPage_Loaded_Report) {
            LogWriter.logEventWithInfo("main", "first_page_loaded_time", new String[] { "fail",
                    String.valueOf(System.currentTimeMillis() - mRequestStartTime) });
            firstPage_Loaded_Report = true;
        }
    }

    /**
     * Handles only LearnPageApiResponse results. Content is made visible before the result field
     * is checked, so a result other than "success" (matched case-insensitively) leaves earlier
     * content in place. On success the steps run in order: shop and scan visibility, new list,
     * merge of the card in focus, pager rebuild, function buttons, an optional card switch and the
     * one-time welcome event.
     */
    @Override
    public void onSuccess(ApiResponse response) {
        if (!isAdded()) {
            return;
        }
        if (response == null) {
            // A null response shows the generic error image with a fixed server-error message.
            showLoadState(false, "服务器异常，请稍后重试", R.drawable.middle_learn_page_error_other);
            return;
        }
        if (response instanceof LearnPageApiResponse) {
            LearnPageApiResponse learnPageResponse = (LearnPageApiResponse) response;
            if (learnPageResponse != null) {
                showLoadState(true, null, 0);
                mLearnPageData = learnPageResponse.getLearnPageData();
                if (mLearnPageData != null && mLearnPageData.getResult().toLowerCase().equals(LOG_SUCCESS)) {
                    updateShopCenterFunctionAndScanner();
                    mHomeworkListData = mLearnPageData.getHomework_list();
                    if (mHomeworkListData == null) {
                        // An absent list becomes empty, so insertCurrentHomework and the size
                        // check can run without null checks.
                        mHomeworkListData = new ArrayList<MiddleHomeworkPagerItemData>();
                    }
                    if (mHomeworkListData.size() > 0 && firstFirstHomework) {
                        firstFirstHomework = false;
                        LogWriter.logEvent("main", "main_has_homework");
                    }
                    if (mCurrentHomeworkData != null) {
                        // Must run before updateHomeworkPager so the merged card gets a page and
                        // mCurrentPagerIndex points at it.
                        insertCurrentHomework();
                    }
                    updateHomeworkPager();
                    // Builds the buttons after the pager; the fly animation needs
                    // mNewPartLearnBottomFunctionView, which is set during this call.
                    renderFunctionItems(mLearnPageData.getFunctionItemList());
                    if (mIsNewHomework) {
                        // Queued rather than run directly, so the animation starts after this
                        // callback returns.
                        mHandler.sendEmptyMessage(MSG_START_CARD_ANIMATION);
                    }
                    if (!firstPageSendWelcome) {
                        EventBus.post(new EventBus.Event(3004));
                        firstPageSendWelcome = true;
                    }
                }
            }
        }
    }

    /**
     * Does nothing without page data. The shop entry shows only when show_integral is set, gray
     * data exists and its mall flag is 1, with the integral count plus a unit suffix. If
     * show_integral is set but gray data is missing, visibility stays as it was. The scan button
     * follows show_scan.
     */
    private void updateShopCenterFunctionAndScanner() {
        MiddleGray middleGray = null;
        if (mLearnPageData != null) {
            if (mLearnPageData.isShow_integral()) {
                middleGray = mLearnPageData.getGray();
                if (middleGray != null) {
                    if (middleGray.getMSIntegral_Mall() == 1) {
                        mShopFunctionImage.setVisibility(View.VISIBLE);
                        mShopFunctionText.setText(mLearnPageData.getIntegral() + "学豆");
                    } else {
                        mShopFunctionImage.setVisibility(View.GONE);
                    }
                }
            } else {
                mShopFunctionImage.setVisibility(View.GONE);
            }

            if (mLearnPageData.isShow_scan()) {
                mScanButton.setVisibility(View.VISIBLE);
            } else {
                mScanButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null or empty list leaves the current buttons untouched. Each button is taken as 90 dp
     * wide and the leftover width is shared out as padding. For example, on a 1080 px screen where
     * 90 dp is 270 px: two items leave 540 px and each gets 90 px on its inner side; three leave
     * 270 px and each gets 45 px on both sides.
     */
    private void renderFunctionItems(List<MiddleFunctionItem> functionItems) {
        if (functionItems == null || functionItems.size() == 0) {
            return;
        }
        mBottomButtonLayout.removeAllViews();
        int functionItemCount = functionItems.size();
        if (functionItemCount == 1) {
            MiddleLearnBottomFunctionView functionItemView = createFunctionView(functionItems.get(0));
            mBottomButtonLayout.addView(functionItemView);
        } else if (functionItemCount == 2) {
            int fullPadding = ScreenMetrics.getScreenWidth() - StringUtils.dp2px(90) * 2;
            MiddleLearnBottomFunctionView functionItemView = createFunctionView(functionItems.get(0));
            functionItemView.setPadding(0, 0, fullPadding / 6, 0);
            mBottomButtonLayout.addView(functionItemView);

            MiddleLearnBottomFunctionView functionItemView2 = createFunctionView(functionItems.get(1));
            functionItemView2.setPadding(fullPadding / 6, 0, 0, 0);
            mBottomButtonLayout.addView(functionItemView2);
        } else {
            // With four or more items, the leftover is still worked out from three button widths.
            int fullPadding = ScreenMetrics.getScreenWidth() - StringUtils.dp2px(90) * 3;
            int count = functionItems.size();
            for (int i = 0; i < count; i++) {
                MiddleLearnBottomFunctionView functionItemView = createFunctionView(functionItems.get(i));
                functionItemView.setTag(i);
                functionItemView.setPadding(fullPadding / 6, 0, fullPadding / 6, 0);
                mBottomButtonLayout.addView(functionItemView);
            }
        }
    }

    /**
     * Builds one bottom button. The name and image are applied only when non-empty. The tip badge
     * comes from the target: type 0 reads a count from params, and other types hide it. Only "Web"
     * items respond to clicks, opening HOST_URL plus function_url. The click state is read once
     * per call, so a click that writes it takes effect on the next render.
     */
    private MiddleLearnBottomFunctionView createFunctionView(final MiddleFunctionItem item) {
        int mHomeworkClickType = PreferenceHelper.getInt("shared_preferences_set",
                "middle_homework_record_click", 0);
        MiddleLearnBottomFunctionView view = new MiddleLearnBottomFunctionView(getActivity());
        if (!StringUtils.isEmpty(item.function_name)) {
            view.setFunctionName(item.function_name);
        }
        if (!StringUtils.isEmpty(item.function_image)) {
            view.setFunctionImage(item.function_image);
        }

        // 记录左边的图片，飞翔动画要用到
        if (item.function_special == 0) {
            mNewPartLearnBottomFunctionView = view;
        }
        if (item.function_target != null) {
            MiddleFunctionItem.MiddleFunctionTarget target = item.function_target;
            switch (target.type) {
            case 0:
                try {
                    if (target.params != null) {
                        // "num" is parsed as a float and shown as an int, so "3.0" becomes "3". A
                        // missing key or a value that is not a number throws, which the catch
                        // prints, leaving the tip at the view's default.
                        float desNumber = Float.valueOf(target.params.get("num").toString());
                        if (desNumber > 0) {
                            view.setTipVisibility(View.VISIBLE);
                            view.setTipText("" + (int) desNumber);
                        } else if (item.function_special == 0
                                && mHomeworkClickType == 1) {
                            view.setTipVisibility(View.VISIBLE);
                            view.setTipText("查看");
                        } else {
                            // 都为0时，不显示
                            view.setTipVisibility(View.GONE);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                view.setTipVisibility(View.GONE);
                break;
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isStringEquals(item.function_type, "Web")) {
                    Intent intent = new Intent(getActivity(), MiddleCommonWebViewActivity.class);
                    intent.putExtra("key_title", item.function_name);
                    intent.putExtra("load_url", ApiConfig.HOST_URL
                            + item.function_url);
                    // Clicking the special-0 item logs it and sets the click state to 2, which
                    // hides its "查看" tip on the next render until a type 0 card resets the state
                    // to 0.
                    if (item.function_special == 0) {
                        // 这几个特殊的效果需要打点
                        LogWriter.logEvent("learningrecord", CLICK_HOMEWORK);
                        PreferenceHelper.putInt("shared_preferences_set",
                                "middle_homework_record_click", 2);
                        intent.putExtra("fresh_homework_info", true);
                        intent.putExtra("show_feedback_icon", true);
                    } else if (item.function_special == 2) {
                        LogWriter.logEvent("mistakes_notebook", CLICK_MISTAKE_NOTEBOOK);
                        intent.putExtra("fresh_homework_info", true);
                        intent.putExtra("show_feedback_icon", true);
                    } else if (item.function_special == 1) {
                        // Special 1 items only tag their origin; they get no feedback icon or
                        // refresh flag.
                        intent.putExtra("key_from_where", "fairland");
                    }
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    private void resetCurrentHomework() {
    }

    /**
     * Merges mCurrentHomeworkData into the freshly loaded list. With an empty list, a type 0 card
     * is kept as type 1 and followed by a −1 placeholder, and the time and user are stored; any
     * other type is dropped. With a non-empty list, a type 0 card already present by id changes
     * nothing; otherwise it is inserted by create_time. Any other type goes to the front. Where it
     * inserts, mIsNewHomework turns true.
     */
    private void insertCurrentHomework() {
        int size = mHomeworkListData.size();
        if (size == 0) {
            if (mCurrentHomeworkData.getmDataType() != 0) {
                mPendingHomeworkPosition = 0;
                mIsNewHomework = false;
                return;
            } else {
                // Changing the type to 1 makes updateHomeworkPager draw the card as a special card
                // rather than a checkable one.
                mCurrentHomeworkData.setmDataType(1);
                mHomeworkListData.add(mCurrentHomeworkData);

                MiddleHomeworkPagerItemData lastHomeworkItemData = new MiddleHomeworkPagerItemData();
                lastHomeworkItemData.setmDataType(-1);
                mHomeworkListData.add(lastHomeworkItemData);
                mPendingHomeworkPosition = 0;
                mIsNewHomework = true;

                // 记录最后一次作业的时间和用户
                PreferenceHelper.putString("shared_preferences_set",
                        "middle_last_homework_info", new MiddleLastHomeworkData(System.currentTimeMillis(),
                                mUserInfo.getUser_id()).toString());
                return;
            }
        }

        // 新插入
        int insertPosition;
        if (mCurrentHomeworkData.getmDataType() == 0) {
            int i = 0;
            for (; i < size; i++) {
                // 使用id进行匹配检查
                if (mCurrentHomeworkData.get_id().equals(mHomeworkListData.get(i).get_id())) {
                    mIsNewHomework = false;
                    break;
                }
            }
            // The loop ran to the end without a matching id, so the card is not in the list yet.
            if (i == mHomeworkListData.size()) {
                // 找不到相同的，表示为新作业
                mIsNewHomework = true;
                mCurrentHomeworkData.setmDataType(1);
                // 根据createTime判断即可，大的放前面，小的放后面
                insertPosition = 0;
            } else {
                return;
            }

            if (mIsNewHomework) {
                // Inserts before the first item whose create_time is not greater, so newer cards
                // come first. For example, times [50, 40, 20] with a current card at 30 stop at
                // index 2, giving [50, 40, 30, 20] and a current index of 2.
                for (; insertPosition < size; insertPosition++) {
                    if (mHomeworkListData.get(insertPosition).getCreate_time() <= mCurrentHomeworkData.getCreate_time()) {
                        break;
                    }
                }
                mHomeworkListData.add(insertPosition, mCurrentHomeworkData);
                mCurrentPagerIndex = insertPosition;
            }
        } else {
            mCurrentPagerIndex = 0;
            mIsNewHomework = true;
            // 将localhomework插入最前插入
            mHomeworkListData.add(mCurrentPagerIndex, mCurrentHomeworkData);
        }
    }

    /**
     * Builds the placeholder card shown when there are no cards. It gets type −2 when no record is
     * stored, the record belongs to another user, or the stored day of the year is earlier than
     * today's. It gets type −1 for the same user on the same day, and then the click state moves
     * from 0 to 1. It reads mUserInfo, so user info must already be loaded.
     */
    private MiddleHomeworkPagerItemData createLastHomeworkItem() {
        MiddleHomeworkPagerItemData lastHomeworkItemData = new MiddleHomeworkPagerItemData();
        long currentUserId = mUserInfo.getUser_id();

        // 取最后一次作业的数据
        String lastHomeworkData = PreferenceHelper.getString("shared_preferences_set", "middle_last_homework_info", "");
        if (lastHomeworkData == "") {
            lastHomeworkItemData.setmDataType(-2);
        } else {
            String[] splitLastHomework = lastHomeworkData.split("&");
            // Index 1 of the stored record is the user id; a different user gets the plain −2
            // placeholder.
            if (Long.valueOf(splitLastHomework[1]) != currentUserId) {
                lastHomeworkItemData.setmDataType(-2);
            } else {
                // 判断时间是否过去一天
                Time currentTime = new Time();
                // Time works in the default time zone, so "one day later" means a change of local
                // calendar day, not 24 hours.
                currentTime.set(Long.valueOf(splitLastHomework[0]));
                int lastYearDay = currentTime.yearDay;
                currentTime.set(System.currentTimeMillis());
                int currentYearDay = currentTime.yearDay;
                if (currentYearDay - lastYearDay > 0) {
                    lastHomeworkItemData.setmDataType(-2);
                } else {
                    int mHomeworkClickType = PreferenceHelper.getInt("shared_preferences_set",
                            "middle_homework_record_click", 0);
                    if (mHomeworkClickType == 0) {
                        PreferenceHelper.putInt("shared_preferences_set",
                                "middle_homework_record_click", 1);
                    }
                    lastHomeworkItemData.setmDataType(-1);
                }
            }
        }
        return lastHomeworkItemData;
    }

    /**
     * Moves the card in focus into the remembered bottom button. Over 500 ms it fades out, shrinks
     * to 1% about its centre and slides left by the card width less half the button width, and
     * down from the card top to the button top plus half the image height. For example, with a
     * card 600 px wide and a button 200 px wide, dx is −500; with the card at y 300, the button at
     * y 1500 and an image 120 px high, dy is 1260.
     */
    private void playCardFlyAnimation() {
        // 左侧控件不存在时直接结束切换
        if (mNewPartLearnBottomFunctionView == null) {
            // With no target button, the switch finishes after 100 ms and the card simply
            // disappears on rebuild.
            mHandler.sendEmptyMessageDelayed(MSG_FINISH_CARD_SWITCH, ANIMATION_DELAY_TIME_100);
        } else {
            int imageViewHalfHeight = mNewPartLearnBottomFunctionView
                    .findViewById(R.id.middle_student_funny_function_image).getHeight() / 2;
            AnimationSet set = new AnimationSet(true);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(500);
            set.addAnimation(alphaAnimation);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.01f, 1, 0.01f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(500);
            set.addAnimation(scaleAnimation);

            View currentCardView = mHomeworkPages.get(mCurrentPagerIndex);
            int[] location = new int[2];
            currentCardView.getLocationOnScreen(location);
            int yFrom = location[1];

            mNewPartLearnBottomFunctionView.getLocationOnScreen(location);
            int yTo = location[1];

            TranslateAnimation translateAnimation = new TranslateAnimation(0, -currentCardView.getWidth()
                    + mNewPartLearnBottomFunctionView.getWidth() / 2, 0, yTo - yFrom + imageViewHalfHeight);
            translateAnimation.setDuration(500);
            set.addAnimation(translateAnimation);
            // 需要启动动画回调，才添加下一个卡片的动画
            set.setFillEnabled(true);
            // fillAfter keeps the card invisible at its end point until finishSwitchCardView
            // replaces the views; without it the card would reappear before the slides.
            set.setFillAfter(true);
            set.setInterpolator(new DecelerateInterpolator());
            currentCardView.startAnimation(set);

            set.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The slides of neighbouring cards start only after the fly ends.
                    playCardSlideAnimations();
                }
            });
        }
    }

    /**
     * Slides neighbours into the slot of the card that just flew away, using on-screen x
     * positions. At index p with at least two cards after it, p+1 slides to p's x and then p+2 to
     * p+1's x. At p = size − 2 only p+1 moves. For the last card, the cards before it slide right
     * and the pending index drops by one. For example, with size 5: p = 1 takes the first branch,
     * p = 3 the second, and p = 4 the fourth, ending with pending 3.
     */
    private void playCardSlideAnimations() {
        View currentCardView = mHomeworkPages.get(mCurrentPagerIndex);
        mPendingHomeworkPosition = mCurrentPagerIndex;
        int size = mHomeworkPages.size();
        int[] location = new int[2];
        currentCardView.getLocationOnScreen(location);
        int currentX = location[0];
        if (mPendingHomeworkPosition < (size - 2) && mPendingHomeworkPosition > 0) {
            final View nextCardView = mHomeworkPages.get(mPendingHomeworkPosition + 1);
            nextCardView.getLocationOnScreen(location);
            int nextX = location[0];
            // 需要保持位置，否则由Animation的赋值，会导致该view又回到位置，还要处理fillAfter
            Animation animation = createSlideAnimation(0, currentX - nextX, 0, 0, true);

            final View finalNextCardView = mHomeworkPages.get(mPendingHomeworkPosition + 2);
            finalNextCardView.getLocationOnScreen(location);
            int finalNextX = location[0];
            final Animation finalAnimation = createSlideAnimation(0, nextX - finalNextX, 0, 0, true);
            // The second slide is started from the first one's end callback, so a two-card shift
            // takes 600 ms plus the 100 ms finishing delay.
            nextCardView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finalNextCardView.startAnimation(finalAnimation);
                }
            });

            finalAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mHandler.sendEmptyMessageDelayed(MSG_FINISH_CARD_SWITCH, 100);
                }
            });
        } else if (mPendingHomeworkPosition == (size - 2) && mPendingHomeworkPosition > 0) {
            // 最后一个作业和倒数第二个
            final View nextCardView = mHomeworkPages.get(mPendingHomeworkPosition + 1);
            nextCardView.getLocationOnScreen(location);
            int nextX = location[0];
            // 需要保持位置，否则由Animation的赋值，会导致该view又回到位置，还要处理fillAfter
            Animation animation = createSlideAnimation(0, currentX - nextX, 0, 0, true);

            nextCardView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mHandler.sendEmptyMessageDelayed(MSG_FINISH_CARD_SWITCH, 100);
                }
            });
        } else if (mPendingHomeworkPosition < (size - 2) && mPendingHomeworkPosition == 0) {
            // 第一个作业和第二个
            final View nextCardView = mHomeworkPages.get(mPendingHomeworkPosition + 1);
            nextCardView.getLocationOnScreen(location);
            int nextX = location[0];
            // 需要保持位置，否则由Animation的赋值，会导致该view又回到位置，还要处理fillAfter
            Animation animation = createSlideAnimation(0, currentX - nextX, 0, 0, true);

            final View finalNextCardView = mHomeworkPages.get(mPendingHomeworkPosition + 2);
            finalNextCardView.getLocationOnScreen(location);
            int finalNextX = location[0];
            final Animation finalAnimation = createSlideAnimation(0, nextX - finalNextX, 0, 0, true);
            nextCardView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finalNextCardView.startAnimation(finalAnimation);
                }
            });

            finalAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mHandler.sendEmptyMessageDelayed(MSG_FINISH_CARD_SWITCH, 100);
                }
            });
        } else if (mPendingHomeworkPosition == (size - 1) && mPendingHomeworkPosition > 1) {
            final View nextCardView = mHomeworkPages.get(mPendingHomeworkPosition - 1);
            nextCardView.getLocationOnScreen(location);
            int nextX = location[0];
            // 需要保持位置，否则由Animation的赋值，会导致该view又回到位置，还要处理fillAfter
            Animation animation = createSlideAnimation(0, currentX - nextX, 0, 0, true);

            final View finalNextCardView = mHomeworkPages.get(mPendingHomeworkPosition - 2);
            finalNextCardView.getLocationOnScreen(location);
            int finalNextX = location[0];
            final Animation finalAnimation = createSlideAnimation(0, nextX - finalNextX, 0, 0, true);
            nextCardView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    finalNextCardView.startAnimation(finalAnimation);
                }
            });

            finalAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The last card was removed, so the card before it becomes current after the
                    // rebuild.
                    mPendingHomeworkPosition--;
                    mHandler.sendEmptyMessageDelayed(MSG_FINISH_CARD_SWITCH, 100);
                }
            });
        } else if (mPendingHomeworkPosition == (size - 1) && mPendingHomeworkPosition == 1) {
            final View nextCardView = mHomeworkPages.get(mPendingHomeworkPosition - 1);
            nextCardView.getLocationOnScreen(location);
            int nextX = location[0];
            // 需要保持位置，否则由Animation的赋值，会导致该view又回到位置，还要处理fillAfter
            Animation animation = createSlideAnimation(0, currentX - nextX, 0, 0, true);
            nextCardView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mPendingHomeworkPosition--;
                    mHandler.sendEmptyMessageDelayed(MSG_FINISH_CARD_SWITCH, 100);
                }
            });
        } else if (mPendingHomeworkPosition == (size - 2) && mPendingHomeworkPosition == 0) {
            final View nextCardView = mHomeworkPages.get(mPendingHomeworkPosition + 1);
            nextCardView.getLocationOnScreen(location);
            int nextX = location[0];
            // 需要保持位置，否则由Animation的赋值，会导致该view又回到位置，还要处理fillAfter
            Animation animation = createSlideAnimation(0, currentX - nextX, 0, 0, true);
            nextCardView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mHandler.sendEmptyMessageDelayed(MSG_FINISH_CARD_SWITCH, 100);
                }
            });
        }
    }

    /**
     * A 300 ms linear translate; with fillAfter true, the moved card stays at its end offset until
     * the rebuild replaces the views.
     */
    private Animation createSlideAnimation(float xFrom, float xTo, float yFrom, float yTo, boolean fillAfter) {
        Animation animation = new TranslateAnimation(xFrom, xTo, yFrom, yTo);
        animation.setDuration(300);
        animation.setFillEnabled(true);
        animation.setFillAfter(fillAfter);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    /**
     * Removes the animated card's data at the current index and moves to the pending index, which
     * for a card that is not last now holds the former next card. It then rebuilds fresh views,
     * which discards all fill-after offsets, and makes the shown card the one in focus so the next
     * response merges it. Touches are turned back on last. For example, with four cards and the
     * last one animated, index 3 is removed and index 2 becomes current.
     */
    private void finishSwitchCardView() {
        // 开始准备移除元素和刷新
        mHomeworkListData.remove(mCurrentPagerIndex);
        mCurrentPagerIndex = mPendingHomeworkPosition;
        updateHomeworkPager();
        resetCurrentHomework();
        mIsNewHomework = false;
        mCurrentHomeworkData = mHomeworkListData.get(mCurrentPagerIndex);

        mIsTouchEvent = true;
        // 恢复触摸事件
        mMainLayout.setTouchEnabled(mIsTouchEvent);
    }

    @Override
    public void onDispatchEvent(EventDispatcher.DispatchEvent event) {
        // Only code 4001 is handled: type Null clears the dot, stops the shake and stores false.
        // Any other type shows the dot, schedules the first shake in 3000 ms and stores true.
        switch (event.eventCode) {
        case 4001:
            if (event.eventType == EventDispatcher.DispatchEventType.Null) {
                mMessageButtonBg.setBackgroundColor(Color.TRANSPARENT);
                hasMessage = false;
                mHandler.sendEmptyMessage(MSG_STOP_ICON_ANIMATION);
                PreferenceHelper.putBoolean("shared_preferences_set", "jpush_show_red_hot", false);
            } else {
                mMessageButtonBg.setBackgroundResource(R.drawable.middle_message_dot_bg);
                hasMessage = true;
                mHandler.sendEmptyMessageDelayed(MSG_ANIMATE_ICON, ANIMATION_ICON_405_DELAY_TIME);
                PreferenceHelper.putBoolean("shared_preferences_set", "jpush_show_red_hot", true);
            }
            break;
        }
    }

    @Override
    public void onHandleEvent(EventBus.Event event) {
        // Code 3001 reloads page data and user info in place, without showing the loading overlay
        // as refreshData does.
        switch (event.eventCode) {
        case 3001:
            requestLearnPage();
            requestUserInfo();
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued shakes and card steps, so none of them touch views after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        unregisterMessages();
    }

    /**
     * On success the overlay goes transparent and stops taking taps while the content shows. On
     * failure the content is hidden and the overlay shows the message in white with the given
     * icon, and a tap reruns refreshData.
     */
    private void showLoadState(boolean success, String msg, int resourceID) {
        if (success) {
            mErrorView.setState(MiddleCustomErrorInfoView.ViewState.SUCCESS);
            mErrorView.setOnClickListener(null);
            mErrorView.setBackgroundResource(android.R.color.transparent);
            mMainLayout.setVisibility(View.VISIBLE);
        } else {
            mMainLayout.setVisibility(View.GONE);
            mErrorView.setStateWithInfo(MiddleCustomErrorInfoView.ViewState.ERROR, msg);
            mErrorView.setInfoColor(getResources().getColor(R.color.base_white));
            mErrorView.setIconResource(resourceID);
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshData();
                }
            });
        }
    }

    @Override
    public void onNetStatusChanged(int fromNetStatus, int toNetStatus) {
        // Any change in network status reloads the page data and then updates AppUrls.
        requestLearnPage();
        AppUrls.update();
    }

    /**
     * Last jump URL delivered with a server status; goShowErrorInfo opens it.
     */
    private String JUMP_URL = null;

    private void registerNetworkListener() {
        // The callback can arrive off the main thread, so the banner update is posted to the UI
        // thread. JUMP_URL is assigned on the calling thread, and the whole callback is skipped
        // while the fragment has no activity.
        CommonServerResponseManager.getInstance().registerResponseListener(new CommonServerResponseManager.ResponseServerListener() {
            @Override
            public void onResponseCallBackInfo(final boolean status, final String msg, String jumpUrl) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mCommonBellView.setLayoutShow(status, msg);
                        }
                    });
                    JUMP_URL = jumpUrl;
                }
            }
        });
    }

    @Override
    public void goShowErrorInfo() {
        // Opens the stored URL in whatever app handles ACTION_VIEW; nothing happens when it is
        // null or empty.
        if (!StringUtils.isEmpty(JUMP_URL)) {
            Intent changeBellWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(JUMP_URL));
            startActivity(changeBellWeb);
        }
    }

    /**
     * 解注册Messages
     */
    private void unregisterMessages() {
        // Must match the codes passed in registerMessages.
        EventBus.unregister(3001, this);
        EventDispatcher.unregister(4001, this);
    }

    /**
     * 注册Messages
     */
    private void registerMessages() {
        // Runs from onCreateView and is paired with unregisterMessages in onDestroy.
        EventBus.register(3001, this);
        EventDispatcher.register(4001, this);
    }


}
