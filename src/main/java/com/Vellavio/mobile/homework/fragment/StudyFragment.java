/*
 * Drives the home screen: a header with avatar, points and name, a pager of homework cards with
 * left and right arrow buttons, two function shortcut slots, and a bottom pager of recommended
 * functions. onViewCreated binds the views, shows the loading state and calls loadHomeWorkData,
 * which sends a HomeWorkRequest to a HomeworkRequestListener that holds this fragment.
 * showHomeWorkCards, showRecordFunctions and loadFunctionSelection read the shared fields
 * homeWorkList and functionIds, which must be set before those calls. loadFunctionSelection must
 * run before updateFunctionCards, createFunctionIntent or a slot click, because all of them index
 * arrays with selectedFunctionIndexes. Events 1022, 1002 and 1032 and action 2001 are registered
 * on view creation and removed in onDestroy.
 */
package com.Vellavio.mobile.homework.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.R;
import com.Vellavio.mobile.homework.api.HomeWorkRequest;
import com.Vellavio.mobile.homework.api.RequestSender;
import com.Vellavio.mobile.homework.activity.clazz.AssistantBookListActivity;
import com.Vellavio.mobile.homework.activity.clazz.ListenBookListActivity;
import com.Vellavio.mobile.homework.activity.my.MyHomeworkHistroyActiivty;
import com.Vellavio.mobile.homework.activity.my.SystemNotifyHistoryActivity;
import com.Vellavio.mobile.homework.activity.my.UserInfoActivity;
import com.Vellavio.mobile.homework.adapter.MyPagerAdapter;
import com.Vellavio.mobile.homework.bean.MyInfoItem;
import com.Vellavio.mobile.homework.bean.StudyHomeWorkData;
import com.Vellavio.mobile.homework.cache.MyInfoCache;
import com.Vellavio.mobile.homework.manager.ActionEventManager;
import com.Vellavio.mobile.homework.manager.ActionEventManager.ActionEvent;
import com.Vellavio.mobile.homework.manager.ActionEventManager.ActionListener;
import com.Vellavio.mobile.homework.manager.ActionEventManager.ActionType;
import com.Vellavio.mobile.homework.manager.EventManager;
import com.Vellavio.mobile.homework.manager.EventManager.Event;
import com.Vellavio.mobile.homework.manager.EventManager.EventListener;
import com.Vellavio.mobile.homework.manager.StatisticsManager;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.view.CustomErrorInfoView.ErrorState;
import com.Vellavio.mobile.homework.view.CustomTextView;
import com.Vellavio.mobile.homework.view.DataCallback;
import com.Vellavio.mobile.homework.view.NotificationTextView;
import com.Vellavio.mobile.homework.view.StudyHomeworkItemView;
import com.Vellavio.mobile.homework.view.TransparentLinearLayout;
import com.sybelio.utils.DensityUtil;
import com.sybelio.utils.SharedPreferencesUtil;
import com.sybelio.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页界面*
 */
public class StudyFragment extends Fragment implements View.OnClickListener, EventListener,
        ActionListener,
        DataCallback {

	/**
	 * Function ids 0 to 2 index the parallel arrays FUNCTION_TITLES, FUNCTION_ACTIVITIES,
	 * FUNCTION_EXTRA_KEYS and FUNCTION_EXTRA_VALUES, and the same ids arrive in functionIds.
	 */
	private static final int FUNCTION_BOOK_ID = 0;
	
	private static final int FUNCTION_LISTEN_ID = 1;
	
	private static final int FUNCTION_RECORD_ID = 2;

    /**
     * Fallback slot choices used when fewer than two valid ids are picked and nothing is stored:
     * the listen function (1) on the left and the record function (2) on the right.
     */
    private static final int FUNCTION_LEFT_DEFAULT = 1;

    private static final int FUNCTION_RIGHT_DEFAULT = 2;

	/**
	 * SharedPreferences keys under which loadFunctionSelection saves the left and right function
	 * ids once it has picked two.
	 */
	public static final String TAB_LEFT_FUNCTION_KEY = "tab_left_function";

    public static final String TAB_RIGHT_FUNCTION_KEY = "tab_right_function";
	
	public static final String HOMEWORK_CARD_DESC_KEY = "homework_card_desc";

	/**
	 * 页面名称
	 */	
	public static final int[] FUNCTION_TITLES = new int[] {
	        R.string.refenence_books,
	        R.string.book_listen,
	        R.string.study_record
	};
	
	/**
	 * 页面对应的跳转的activity
	 */	
	public static final Class[] FUNCTION_ACTIVITIES = new Class[] {
	        AssistantBookListActivity.class,
	        ListenBookListActivity.class,
	        MyHomeworkHistroyActiivty.class
	};
	
	/**
	 * 页面对应的跳转应该传入的参数，若为空，则不需要传参数
	 */	
	public static final String[] FUNCTION_EXTRA_KEYS = new String[] {
	        null,
	        "key_subject_name",
	        null
	};
	
	/**
	 * 页面对应的跳转应该传入的参数(值）
	 */	
	public static final String[] FUNCTION_EXTRA_VALUES = new String[] {
	        null,
	        "ENGLISH",
	        null
	};
	
	/**
	 * 页面对应的卡片图片id
	 */	
	public static final int[] FUNCTION_CARD_IMAGES = new int[] {
	        R.drawable.home_book_xuedou_right,
	        R.drawable.home_book_xuedou_left,
	        R.drawable.home_listen_xuedou_right,
	        R.drawable.home_listen_xuedou_left,
	        R.drawable.home_record_xuedou_right,
	        R.drawable.home_record_xuedou_left
	};

    /**
     * Holds the two function slots, whose image and text are set by updateFunctionCards.
     */
    TransparentLinearLayout recordTwoLayout;

    private ImageView cardLeftView;

    private ImageView cardRightView;

    /**
     * 主页面头像
     */
    private AutoDownloadImgView userIcon;

    /**
     * 主页面学豆
     */
    private CustomTextView integralText;

    private NotificationTextView notifyView;

    private TextView userNameText;

	private ImageView moreButton;

	ViewPager mainPager;
	
	View mainContainer;
	
	private MyPagerAdapter mainPagerAdapter;
	
	private long lastRequestId;

    StudyHomeWorkData homeWorkData;

    List<StudyHomeWorkData.StudyHomeWork> homeWorkList;

    String currentSubject;

    CustomErrorInfoView errorView;
     
    /**
     * Card views shown by mainPager; cleared and refilled by each showHomeWorkCards call, then
     * handed to mainPagerAdapter.
     */
    private List<View> mainPageViews = new ArrayList<>();

    /**
     * Index of the visible homework card, read by the arrow click handlers and by
     * updateMainCardButtons.
     */
    int currentMainPage = 0;

    /**
     * 底部推荐栏显示页面
     */
    ViewPager recordPager;

    View recordContainer;

    private MyPagerAdapter recordPagerAdapter;

    private List<View> recordPageViews = new ArrayList<>();

    int recordPageIndex = 0;

    /**
     * Function ids read by showRecordFunctions and loadFunctionSelection; null or empty hides the
     * bottom pager and makes the slots fall back to stored choices.
     */
    List<Integer> functionIds;

    /**
     * True until a homework list is first shown, so main_has_homework is logged at most once per
     * fragment instance.
     */
    private boolean homeWorkShown = true;

    /**
     * Function ids for the left (index 0) and right (index 1) slots, where -1 means unset;
     * loadFunctionSelection fills them.
     */
    private int[] selectedFunctionIndexes = new int[] { -1, -1 };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.study_fragment_layout, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);

        // The cards are hidden and the loading state is shown before the request is sent.
        errorView.setState(ErrorState.LOADING);
        mainContainer.setVisibility(View.GONE);
        loadHomeWorkData();

        StatisticsManager.logEvent("main", "tab_study");

        // onEvent refreshes user info for 1022 and reloads homework for the other registered ids.
        EventManager.register(1022, this);
        EventManager.register(1002, this);
        EventManager.register(1032, this);
        ActionEventManager.register(2001, this);
    }

    final void loadHomeWorkData() {
        // Each call sends a new request, and the listener is handed this fragment.
        RequestSender.send(new HomeWorkRequest(), new HomeworkRequestListener(this));
    }

    private void bindViews(View view) {

        userIcon = (AutoDownloadImgView) view.findViewById(R.id.user_icon);
        integralText = (CustomTextView) view.findViewById(R.id.user_Integral);
        userNameText = (TextView) view.findViewById(R.id.user_name);
        
        integralText.setOnClickListener(new IntegralClickListener(this));
        // Needs userIcon, integralText and userNameText from the lookups above, so it must stay
        // after them.
        refreshUserInfo();

        // getView() already returns the created root here, because onViewCreated runs after
        // onCreateView has returned it.
        notifyView = (NotificationTextView) getView().findViewById(R.id.common_header_notify);
        notifyView.setRightDrawables(R.drawable.main_message_icon_select,
                R.drawable.main_message_icon_hot_select);
        // onActionEvent stores the state of the same action id 2001 in system_notify_new.
        notifyView.register(2001);
        notifyView.setOnClickListener(this);

        errorView = (CustomErrorInfoView) view.findViewById(R.id.error_layout);
        errorView.setOnErrorClickListener(new ErrorViewListener(this));

        moreButton = (ImageView) view.findViewById(R.id.common_header_more);
        moreButton.setOnClickListener(new MoreButtonClickListener(this));

        // 作业卡片部分
        mainPager = (ViewPager) view.findViewById(R.id.viewpager);
		mainContainer = view.findViewById(R.id.container);

		mainContainer.setOnTouchListener(new ContainerTouchListener(this));
		
		// The container's height is the screen width minus 40dp on each side; a 1080px width at
		// density 3 gives 1080 - 120 * 2 = 840px.
		int maxHeight = getActivity().getWindowManager().getDefaultDisplay().getWidth()
		        - DensityUtil.dip2px(getActivity(), 40.0F) * 2;
		Log.i("WIDTH", "height=" + getActivity().getWindowManager().getDefaultDisplay().getHeight());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, maxHeight);
		mainContainer.setLayoutParams(params);
		
		mainPagerAdapter = new MyPagerAdapter(mainPageViews);
		mainPager.setAdapter(mainPagerAdapter);
		// An 11dp gap between cards; the record pager uses the same margin.
		int pageWidth = DensityUtil.dip2px(getActivity(), 11.0F);
		mainPager.setPageMargin(pageWidth);

		mainPager.setOnPageChangeListener(new MainPageChangeListener(this));
        
        recordTwoLayout = (TransparentLinearLayout) view.findViewById(R.id.study_record_two);
        recordTwoLayout.findViewById(R.id.study_function_left).setOnClickListener(this);
        recordTwoLayout.findViewById(R.id.study_function_right).setOnClickListener(this);
        
        cardLeftView = (ImageView) view.findViewById(R.id.study_card_left);
        cardRightView = (ImageView) view.findViewById(R.id.study_card_right);
        // These arrows page the homework cards, and updateMainCardButtons sets their enabled
        // state.
        cardLeftView.setOnClickListener(this);
        cardRightView.setOnClickListener(this);
        view.findViewById(R.id.user_icon_view).setOnClickListener(this);

        // 底部推荐栏部分
        recordPager = (ViewPager) view.findViewById(R.id.viewpager_record);
        recordContainer = view.findViewById(R.id.viewpager_record_container);
        recordPagerAdapter = new MyPagerAdapter(recordPageViews);
        recordPager.setAdapter(recordPagerAdapter);

        pageWidth = DensityUtil.dip2px(getActivity(), 11.0F);
        recordPager.setPageMargin(pageWidth);
        setupRecordPager();
    }

    private void setupRecordPager() {
        recordPager.setOnPageChangeListener(new RecordPageChangeListener(this));
        // Keeps up to two pages on each side alive, so with three function pages none are
        // destroyed.
        recordPager.setOffscreenPageLimit(2);
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // Prefers the cached profile. Without it, only the name is restored, from
        // SharedPreferences under "<login id>_real_name", and the avatar and points stay as they
        // were.
        MyInfoItem myInfoItem = MyInfoCache.getInstance(1).getMyInfo();
        if (myInfoItem != null) {
            userIcon.loadImage(myInfoItem.getAvatar_url(), R.drawable.main_user_icon_default);
            integralText.setText(myInfoItem.getIntegral() + "");
            userNameText.setText(myInfoItem.getReal_name());
        } else {
        	String loginId = SharedPreferencesUtil.getString("shared_preferences_set", "login_user_id", "");
        	userNameText.setText(SharedPreferencesUtil.getString("shared_preferences_set", loginId  + "_real_name", ""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
        case R.id.study_function_left:
            // The left slot is slot 0, and createFunctionIntent and reportFunctionPage both read
            // selectedFunctionIndexes[0].
            startActivity(createFunctionIntent(0));
            reportFunctionPage(0);
            break;
            
        case R.id.study_function_right:
            startActivity(createFunctionIntent(1));
            reportFunctionPage(1);
            break;

        case R.id.user_icon_view:
            // 用户头像点击事件跳转
            startActivity(new Intent(getActivity(), UserInfoActivity.class));
            break;
        case R.id.common_header_notify:
            Intent intent = new Intent(getActivity(), SystemNotifyHistoryActivity.class);
            // Passes the stored new-message flag that onActionEvent keeps up to date.
            intent.putExtra("message_new",
                    SharedPreferencesUtil.getBoolean("shared_preferences_set", "system_notify_new", false));
            startActivity(intent);
            break;

        case R.id.study_card_left: {
            // Steps back one card, clamped at 0: from card 0 the target -1 becomes 0.
            int page = currentMainPage - 1;
            if (page <= 0) {
                mainPager.setCurrentItem(0);
            } else {
                mainPager.setCurrentItem(page);
            }
            break;
        }
            
        case R.id.study_card_right: {
            // Steps forward one card, clamped at the last index: with 3 cards, from card 2 the
            // target 3 becomes 2.
            int page = currentMainPage + 1;
            if (page > mainPageViews.size() - 1) {
                mainPager.setCurrentItem(mainPageViews.size() - 1);
            } else {
                mainPager.setCurrentItem(page);
            }
            break;
        }

        default:
            break;
        }
    }

    /**
     * Rebuilds the cards in one of three modes: friendShip 0 gives a single prompt card, a
     * non-empty homeWorkList gives one card per homework, and anything else gives a single
     * empty-state card. prize replaces the points shown in the header. homeWorkList must be set
     * before this call.
     */
    public void showHomeWorkCards(long friendShip, int prize) {
        mainPageViews.clear();

        // 更新学豆数值
        integralText.setText(prize + "");

        if (friendShip == 0L) {
            StudyHomeworkItemView homeworkItemView = (StudyHomeworkItemView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.study_fragment_item_layout, null, false);
            homeworkItemView.setPromptMode(true);
            homeworkItemView.setCardClickListener(new PromptCardListener(this));
            mainPageViews.add(homeworkItemView);
        }

        else if (homeWorkList != null && homeWorkList.size() != 0) {
            // 作业卡片显示前上报统计信息
        	homeWorkShown();
            
            // Each homework gets its own inflated card and a HomeworkCardListener bound to that
            // homework.
            for (int i = 0; i < homeWorkList.size(); i++) {
                StudyHomeworkItemView homeworkItemView = (StudyHomeworkItemView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.study_fragment_item_layout, null, false);

                StudyHomeWorkData.StudyHomeWork homeWork = homeWorkList.get(i);
                homeworkItemView.setHomework(homeWork);
                homeworkItemView.setCardClickListener(new HomeworkCardListener(this, homeWork));
                mainPageViews.add(homeworkItemView);
            }
        }

        // 无作业卡片的情况
        else {
            StudyHomeworkItemView homeworkItemView = (StudyHomeworkItemView) LayoutInflater.from(getActivity())
                    .inflate(R.layout.study_fragment_item_layout, null, false);
            homeworkItemView.setPromptMode(false);
            mainPageViews.add(homeworkItemView);
        }

        // The adapter picks up the new list, and then the arrows are recomputed for the unchanged
        // currentMainPage.
        mainPagerAdapter.setItems(mainPageViews);
        mainPagerAdapter.notifyDataSetChanged();
        
        updateMainCardButtons();
    }

    final void updateMainCardButtons() {
        // With 0 or 1 cards both arrows are off. Otherwise the first card disables left, the last
        // disables right, and a middle card enables both; with 3 cards at index 1, both are
        // enabled.
        if (mainPageViews.size() <= 1) {
            setLeftCardEnabled(false);
            setRightCardEnabled(false);
        }

        else {
            final int size = mainPageViews.size();
            if ((currentMainPage == size - 1)) {
                setLeftCardEnabled(true);
                setRightCardEnabled(false);
            } else if ((currentMainPage == 0)) {
                setLeftCardEnabled(false);
                setRightCardEnabled(true);
            } else {
                setLeftCardEnabled(true);
                setRightCardEnabled(true);
            }
        }
    }

    /**
     * Changes the drawable and the enabled state together, so a disabled arrow also ignores
     * clicks.
     */
    public void setLeftCardEnabled(boolean enable) {
        if (enable) {
            cardLeftView.setImageResource(R.drawable.main_study_card_left_ok_select);
            cardLeftView.setEnabled(true);
        } else {
            cardLeftView.setImageResource(R.drawable.main_study_card_left_no);
            cardLeftView.setEnabled(false);
        }
    }

    public void setRightCardEnabled(boolean enable) {
        if (enable) {
            cardRightView.setImageResource(R.drawable.main_study_card_right_ok_select);
            cardRightView.setEnabled(true);
        } else {
            cardRightView.setImageResource(R.drawable.main_study_card_right_no);
            cardRightView.setEnabled(false);
        }
    }

    /**
     * 点击推荐功能上报
     */
    private void reportFunctionPage(int index) {
    	 String category = null; 
    	 String page = null;
    	 // Maps the slot's function id to a statistics category and page. The record function (2)
    	 // and unknown ids log nothing, since both category and page must be non-null.
    	 switch (selectedFunctionIndexes[index]) {
    	 case FUNCTION_BOOK_ID:
    		 category = "workbook";
    		 page = "page_workbook";
    		 break;
    	 case FUNCTION_LISTEN_ID:
    		 category = "walkman";
    		 page = "page_walkman";
    		 break;
    	 case FUNCTION_RECORD_ID:
    		 category = null;
    		 break;
    	 default:
    		 break;
    	 }

    	 if (category != null && page != null) {
    		 StatisticsManager.logEvent(category, page);
    	 }
    }

    /**
     * 点击作业卡片上报
     */
    final void reportHomeworkCard(String mString, boolean isMakeup, boolean supported) {
        // Logs one event per known subject string. CHINESE, ENGLISH and MATH are split on
        // isMakeup, the QUIZ_, WORKBOOK_ and SUBJECTIVE_ strings ignore it, and unknown strings
        // log no subject event. A null mString throws NullPointerException.
        if (mString.equals("ENGLISH")) {
            if (isMakeup) {
                StatisticsManager.logEvent("main", "card_english_homework_make_up");
            } else {
                StatisticsManager.logEvent("main", "card_english_homework");
            }
        } else if (mString.equals("MATH")) {
            if (isMakeup) {
                StatisticsManager.logEvent("main", "card_math_homework_make_up");
            } else {
                StatisticsManager.logEvent("main", "card_math_homework");
            }

        } else if (mString.equals("CHINESE")) {
            if (isMakeup) {
                StatisticsManager.logEvent("main", "card_chinese_homework_make_up");
            } else {
                StatisticsManager.logEvent("main", "card_chinese_homework");
            }
        } else if (mString.equals("QUIZ_ENGLISH")) {
            StatisticsManager.logEvent("main", "card_english_homework_exam");

        } else if (mString.equals("QUIZ_MATH")) {
            StatisticsManager.logEvent("main", "card_math_homework_exam");

        } else if (mString.equals("WORKBOOK_ENGLISH")) {
            StatisticsManager.logEvent("main", "card_workbook_homework");

        } else if (mString.equals("SUBJECTIVE_MATH")) {
            StatisticsManager.logEvent("main", "card_math_subjective_homework");

        } else if (mString.equals("SUBJECTIVE_ENGLISH")) {
            StatisticsManager.logEvent("main", "card_english_subjective_homework");

        } else if (mString.equals("SUBJECTIVE_CHINESE")) {
            StatisticsManager.logEvent("main", "card_chinese_subjective_homework");
        }

        // Logged in addition to any subject event whenever the card is not supported.
        if (!supported) {
            StatisticsManager.logEvent("main", "card_homework_unsupport");
        }

    }

	/**
	 * 刷新主页面的事件
	 */
	@Override
	public void onEvent(Event event) {
		// Null events are ignored. 1022 only refreshes the header, and any other id (1002 and 1032
		// are the other registered ones) reloads the homework data.
		if (event != null) {
			if (event.id == 1022) {
			    refreshUserInfo();
			} else {
				// 刷新作业数据
				loadHomeWorkData();
			}
		}
	}

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches each registration made in onViewCreated.
        EventManager.unregister(1022, this);
        EventManager.unregister(1002, this);
        EventManager.unregister(1032, this);
        ActionEventManager.unregister(2001, this);
    }

    @Override
    public void onDataChanged(int success, int id) {
        // A data change reloads homework and logs the tab view event again.
        loadHomeWorkData();
        StatisticsManager.logEvent("main", "tab_study");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onActionEvent(ActionEvent event) {
        // Saves whether action 2001 reports something new; any type other than New clears the
        // flag, and the header click reads it back.
        if (event != null && event.id == 2001) {
            if (event.type == ActionType.New) {
                SharedPreferencesUtil.putBoolean("shared_preferences_set", "system_notify_new", true);
            } else {
                SharedPreferencesUtil.putBoolean("shared_preferences_set", "system_notify_new", false);
            }
        }
    }

    /**
     * 是否应该显示底部的推荐机栏
     */
    public void showRecordFunctions() {
        if (functionIds == null || functionIds.size() == 0) {
            // INVISIBLE keeps the container's space in the layout.
            recordContainer.setVisibility(View.INVISIBLE);
        } else {
            recordContainer.setVisibility(View.VISIBLE);
            
            recordPageViews.clear();
            ImageView funIv = null;
            CustomTextView funTv = null;

            // One page per id. Ids outside 0 to 2 still get a page but keep the layout's default
            // image and text.
            for (Integer id : functionIds) {
                View inflater = LayoutInflater.from(getActivity()).inflate(R.layout.study_fragment_record_item, null, false);
                funIv = (ImageView) inflater.findViewById(R.id.study_function_image);
                funTv = (CustomTextView) inflater.findViewById(R.id.study_function_text);
                // The click listener goes on the text view only, not the whole page.
                inflater.findViewById(R.id.study_function_text).setOnClickListener(new RecordFunctionClickListener(this));
                
                switch (id) {
                case 0:
                	funTv.setText(getString(R.string.refenence_books));
                    funIv.setImageResource(R.drawable.home_book_xuedou);
                	break;
                case 1:
                	funTv.setText(getString(R.string.book_listen));
                    funIv.setImageResource(R.drawable.home_listen_xuedou);
                	break;
                case 2:
                	funTv.setText(getString(R.string.study_record));
                    funIv.setImageResource(R.drawable.home_record_xuedou);
                	break;
                default:
                	break;
                }

                recordPageViews.add(inflater);
            }

            recordPagerAdapter.setItems(recordPageViews);
            recordPagerAdapter.notifyDataSetChanged();
            // Opens on the second page; with a single id, ViewPager clamps this to the only page.
            recordPager.setCurrentItem(1);
        }
    }

    /**
     * The left slot uses even entries of FUNCTION_CARD_IMAGES and the right slot the odd ones:
     * function id 1 gives image index 2 on the left and 3 on the right. Needs
     * loadFunctionSelection first so that neither index is -1.
     */
    public void updateFunctionCards() {
        ImageView imageView = (ImageView) recordTwoLayout.findViewById(R.id.study_function_image_left);
        CustomTextView textView = (CustomTextView) recordTwoLayout.findViewById(R.id.study_function_text_left);

        imageView.setImageResource(FUNCTION_CARD_IMAGES[selectedFunctionIndexes[0] * 2]);
        textView.setText(FUNCTION_TITLES[selectedFunctionIndexes[0]]);
        
        imageView = (ImageView) recordTwoLayout.findViewById(R.id.study_function_image_right);
        textView = (CustomTextView) recordTwoLayout.findViewById(R.id.study_function_text_right);
        imageView.setImageResource(FUNCTION_CARD_IMAGES[selectedFunctionIndexes[1] * 2 + 1]);
        textView.setText(FUNCTION_TITLES[selectedFunctionIndexes[1]]);
    }

    /**
     * Picks up to two ids in the range 0 to FUNCTION_TITLES.length - 1 from functionIds, in order,
     * and skips any id equal to the first pick. Two picks are saved to SharedPreferences. With
     * fewer than two, both slots are replaced by the stored choices or the defaults 1 and 2, which
     * discards a single pick. For example, functionIds [1, 1, 0] gives slots 1 and 0.
     */
    public void loadFunctionSelection() {
    	final int size = FUNCTION_TITLES.length;
        int count = 0;
        selectedFunctionIndexes[0] = selectedFunctionIndexes[1] = -1;

        if (functionIds != null && functionIds.size() != 0) {
            for (Integer id : functionIds) {
                if (id < size && id >= 0 && id != selectedFunctionIndexes[0]) {
                    selectedFunctionIndexes[count++] = id;
                }
                
                if (count == 2) {
                    SharedPreferencesUtil.putInt("shared_preferences_set", TAB_LEFT_FUNCTION_KEY, selectedFunctionIndexes[0]);
                    SharedPreferencesUtil.putInt("shared_preferences_set", TAB_RIGHT_FUNCTION_KEY, selectedFunctionIndexes[1]);
                    break;
                }
            }
        }

        if (count == 0 || count == 1) {
            // 从缓存中获取
            selectedFunctionIndexes[0] = SharedPreferencesUtil.getInt("shared_preferences_set", TAB_LEFT_FUNCTION_KEY, FUNCTION_LEFT_DEFAULT);
            selectedFunctionIndexes[1] = SharedPreferencesUtil.getInt("shared_preferences_set", TAB_RIGHT_FUNCTION_KEY, FUNCTION_RIGHT_DEFAULT);
        }

    }
    
    public Intent createFunctionIntent(int index) {
    	// Builds an intent for the slot's function activity. Only a function with a non-null extra
    	// key gets a bundle; id 1 adds key_subject_name = ENGLISH.
    	final int position = selectedFunctionIndexes[index];
    	Intent intent = new Intent(getActivity(),
    			FUNCTION_ACTIVITIES[position]);
    	if (FUNCTION_EXTRA_KEYS[position] != null) {
    		Bundle bundle = new Bundle();
    		bundle.putString(FUNCTION_EXTRA_KEYS[position],
    				FUNCTION_EXTRA_VALUES[position]);
    		
    		intent.putExtras(bundle);
    	}
    	return intent;
    }

	private void homeWorkShown() {
		// The flag is cleared on the first call, so later calls log nothing.
		if (homeWorkShown) {
			homeWorkShown = false;
			StatisticsManager.logEvent("main", "main_has_homework");
		}
	}
}
