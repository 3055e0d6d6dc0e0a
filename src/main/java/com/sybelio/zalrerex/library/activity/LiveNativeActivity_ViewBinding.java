/*
 * Connects LiveNativeActivity's view fields and click handlers to an inflated layout using Butter
 * Knife, then undoes that connection. The constructor runs the base class binding first. It then
 * looks up each view by resource id inside source and stores it in the matching activity field.
 * For clickable views it also attaches a debouncing listener that calls the activity's handler.
 * Fourteen clickable views are also kept in this binding's own fields, because five of them have
 * no activity field and unbind needs every one to remove its listener. unbind reverses the work in
 * order: base bindings, then activity fields, then listeners.
 */
package com.sybelio.zalrerex.library.activity;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.zalrerex.library.R;
import com.sybelio.zalrerex.library.view.FullScreenChatListView;
import com.sybelio.zalrerex.library.view.FullScreenInputBarView;

/**
 * The type parameter T lets a subclass of LiveNativeActivity reuse this binding; the target
 * reference itself lives in the base binding and is read back in unbind.
 */
public class LiveNativeActivity_ViewBinding<T extends LiveNativeActivity> extends BasicHtActivity_ViewBinding<T> {
  /**
   * Holds the chat tab container so that unbind can clear its click listener; the activity's
   * chatTabLayout field points to the same view and is nulled separately.
   */
  private View viewChatTabLayout;

  private View viewQuestionTabLayout;

  private View viewNoticeTabLayout;

  private View viewVideoVisibility;

  private View viewHeaderLeftButton;

  private View viewHeaderRightButton;

  private View viewNetworkChoice;

  private View viewBuyCourse;

  private View viewBuyCourseFullScreen;

  /**
   * Like the four fields after it, this is the only reference to its view held anywhere in the
   * binding or the activity, because its view is bound to a method only.
   */
  private View viewFullScreen;

  private View viewGoBack;

  private View viewPptLayout;

  private View viewExchange;

  private View viewRefresh;

  /**
   * Must run on the UI thread, because it touches views and sets listeners. source is the root
   * searched for every id. Each lookup is required, so a missing id or a view of the wrong class
   * makes Butter Knife throw, and the quoted description string names the field or method in that
   * error.
   */
  @UiThread
  public LiveNativeActivity_ViewBinding(final T target, View source) {
    // Base class bindings are made before this class binds its own views, and in unbind they are
    // also torn down first.
    super(target, source);

    // Reused scratch variable. Each clickable view is looked up once, cast for the activity field,
    // saved in a binding field for unbind, and then given its listener.
    View view;
    target.chatTab = Utils.findRequiredViewAsType(source, R.id.chat_tab, "field 'chatTab'", TextView.class);
    target.questionTab = Utils.findRequiredViewAsType(source, R.id.question_tab, "field 'questionTab'", TextView.class);
    target.noticeTab = Utils.findRequiredViewAsType(source, R.id.notice_tab, "field 'noticeTab'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // When a view has both a field and a handler, findRequiredView and then castView is used
    // instead of findRequiredViewAsType. This lets the same View object reach the activity field,
    // the binding field and the listener.
    view = Utils.findRequiredView(source, R.id.chat_tab_layout, "field 'chatTabLayout' and method 'onChatTabClick'");
    target.chatTabLayout = Utils.castView(view, R.id.chat_tab_layout, "field 'chatTabLayout'", RelativeLayout.class);
    viewChatTabLayout = view;
    // The debouncing listener drops a click that arrives before the previous one has been reset on
    // the main thread, so a fast double tap calls onChatTabClick once. The anonymous listener
    // captures target, so the view keeps a path to the activity until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.question_tab_layout, "field 'questionTabLayout' and method 'onQuestionTabClick'");
    target.questionTabLayout = Utils.castView(view, R.id.question_tab_layout, "field 'questionTabLayout'", RelativeLayout.class);
    viewQuestionTabLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestionTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_tab_layout, "field 'noticeTabLayout' and method 'onNoticeTabClick'");
    target.noticeTabLayout = Utils.castView(view, R.id.notice_tab_layout, "field 'noticeTabLayout'", RelativeLayout.class);
    viewNoticeTabLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNoticeTabClick();
      }
    });
    target.chatRedDot = Utils.findRequiredViewAsType(source, R.id.chat_red_dot, "field 'chatRedDot'", ImageView.class);
    target.questionRedDot = Utils.findRequiredViewAsType(source, R.id.question_red_dot, "field 'questionRedDot'", ImageView.class);
    target.noticeRedDot = Utils.findRequiredViewAsType(source, R.id.notice_red_dot, "field 'noticeRedDot'", ImageView.class);
    target.changeTip = Utils.findRequiredViewAsType(source, R.id.change_tip, "field 'changeTip'", TextView.class);
    // The id ht_bottom_layout is bound to the field operationContainer, so ids and field names do
    // not always match; search by id when tracing a view to its layout.
    target.operationContainer = Utils.findRequiredViewAsType(source, R.id.ht_bottom_layout, "field 'operationContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.video_visibility_iv, "field 'videoVisibleIv' and method 'onVideoVisibilityClick'");
    target.videoVisibleIv = Utils.castView(view, R.id.video_visibility_iv, "field 'videoVisibleIv'", ImageView.class);
    viewVideoVisibility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoVisibilityClick();
      }
    });
    target.titlebarContainer = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titlebarContainer'", RelativeLayout.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.ht_title_layout, "field 'mHeaderView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.common_header_left_button, "field 'mivHeaderBackBtn' and method 'onBackClick'");
    target.mivHeaderBackBtn = Utils.castView(view, R.id.common_header_left_button, "field 'mivHeaderBackBtn'", ImageView.class);
    viewHeaderLeftButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    // The right header button calls onRefreshClick. This is a different handler from
    // onIvRefreshClick, which is bound to iv_refresh near the end of the constructor.
    view = Utils.findRequiredView(source, R.id.common_header_right_button, "field 'mivRightHeaderBtn' and method 'onRefreshClick'");
    target.mivRightHeaderBtn = Utils.castView(view, R.id.common_header_right_button, "field 'mivRightHeaderBtn'", ImageView.class);
    viewHeaderRightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRefreshClick();
      }
    });
    target.mtvCenterText = Utils.findRequiredViewAsType(source, R.id.common_header_center_title, "field 'mtvCenterText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.network_choice_iv, "field 'ivNetWorkChoice' and method 'onNetworkChoiceClick'");
    target.ivNetWorkChoice = Utils.castView(view, R.id.network_choice_iv, "field 'ivNetWorkChoice'", ImageView.class);
    viewNetworkChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNetworkChoiceClick();
      }
    });
    // Two FullScreenInputBarView instances are bound. This one comes from ll_input_fullScreen, and
    // the other comes from ll_input_fullScreen_open further down; keep the two ids distinct when
    // editing the layout.
    target.fullScreenInputBarViewClose = Utils.findRequiredViewAsType(source, R.id.ll_input_fullScreen, "field 'fullScreenInputBarViewClose'", FullScreenInputBarView.class);
    target.llBottomMenu = Utils.findRequiredViewAsType(source, R.id.ll_bottom_menu, "field 'llBottomMenu'", LinearLayout.class);
    target.mrlTotalNum = Utils.findRequiredViewAsType(source, R.id.ht_live_member, "field 'mrlTotalNum'", RelativeLayout.class);
    target.tvMemberTotal = Utils.findRequiredViewAsType(source, R.id.tv_memberTotal, "field 'tvMemberTotal'", TextView.class);
    target.mNoticesLayout = Utils.findRequiredViewAsType(source, R.id.ht_notices_layout, "field 'mNoticesLayout'", RelativeLayout.class);
    target.mNoticesHLayout = Utils.findRequiredViewAsType(source, R.id.ht_horizontal_notice_layout, "field 'mNoticesHLayout'", LinearLayout.class);
    target.mtvNotices = Utils.findRequiredViewAsType(source, R.id.ht_roll_inner_tv, "field 'mtvNotices'", TextView.class);
    target.mRollLayout = Utils.findRequiredViewAsType(source, R.id.ht_roll_layout, "field 'mRollLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ht_buy_course_btn, "field 'mtvBuyCourse' and method 'onBuyCourseClick'");
    target.mtvBuyCourse = Utils.castView(view, R.id.ht_buy_course_btn, "field 'mtvBuyCourse'", TextView.class);
    viewBuyCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyCourseClick();
      }
    });
    // The buy course area has a portrait variant and a full screen variant, and each has its own
    // button, its own layout field and its own click handler.
    target.mllBuyCoursePortial = Utils.findRequiredViewAsType(source, R.id.ht_buy_course_layout, "field 'mllBuyCoursePortial'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ht_buy_course_btn_full_screen, "field 'mtvBuyCourseFullScreen' and method 'onBuyCourseFullScreenClick'");
    target.mtvBuyCourseFullScreen = Utils.castView(view, R.id.ht_buy_course_btn_full_screen, "field 'mtvBuyCourseFullScreen'", TextView.class);
    viewBuyCourseFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyCourseFullScreenClick();
      }
    });
    target.mllBuyCourseFullScreen = Utils.findRequiredViewAsType(source, R.id.ht_buy_course_layout_full_screen, "field 'mllBuyCourseFullScreen'", LinearLayout.class);
    target.mllNoLive = Utils.findRequiredViewAsType(source, R.id.ht_no_live_layout, "field 'mllNoLive'", LinearLayout.class);
    target.mtvNoLive = Utils.findRequiredViewAsType(source, R.id.ht_no_live_text, "field 'mtvNoLive'", TextView.class);
    target.mIvNoLive = Utils.findRequiredViewAsType(source, R.id.ht_no_live_img, "field 'mIvNoLive'", ImageView.class);
    target.mChatListView = Utils.findRequiredViewAsType(source, R.id.ht_fullscreen_chat_listview, "field 'mChatListView'", FullScreenChatListView.class);
    target.mChatLayout = Utils.findRequiredViewAsType(source, R.id.ht_fullscreen_chat_layout, "field 'mChatLayout'", LinearLayout.class);
    target.fullScreenInputBarViewOpen = Utils.findRequiredViewAsType(source, R.id.ll_input_fullScreen_open, "field 'fullScreenInputBarViewOpen'", FullScreenInputBarView.class);
    target.fullOperationContainer = Utils.findRequiredViewAsType(source, R.id.fullScreen_openInput_container, "field 'fullOperationContainer'", RelativeLayout.class);
    target.mtvOnlineMember = Utils.findRequiredViewAsType(source, R.id.ht_online_member, "field 'mtvOnlineMember'", TextView.class);
    // From here on, views are bound only to methods. No activity field receives them, so the
    // binding fields assigned below are their sole holders for unbind.
    view = Utils.findRequiredView(source, R.id.fullScreen_iv, "method 'onFullScreenIvClick'");
    viewFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFullScreenIvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_go_back, "method 'onGoBackClick'");
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ppt_Layout, "method 'onPPTLayoutClick'");
    viewPptLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPPTLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange, "method 'onExchangeClick'");
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExchangeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onIvRefreshClick'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvRefreshClick();
      }
    });
  }

  /**
   * Copies target into a local before super.unbind() runs, so the rest of this method does not
   * depend on the base field after the base teardown. Call it once after construction: a second
   * call would dereference view fields this method has already set to null.
   */
  @Override
  public void unbind() {
    final T target = this.target;

    super.unbind();
    // Nulling the activity's fields releases its references to the views. Any activity code that
    // touches these fields after unbind sees null.
    target.chatTab = null;
    target.questionTab = null;
    target.noticeTab = null;
    target.viewPager = null;
    target.chatTabLayout = null;
    target.questionTabLayout = null;
    target.noticeTabLayout = null;
    target.chatRedDot = null;
    target.questionRedDot = null;
    target.noticeRedDot = null;
    target.changeTip = null;
    target.operationContainer = null;
    target.videoVisibleIv = null;
    target.titlebarContainer = null;
    target.mHeaderView = null;
    target.mivHeaderBackBtn = null;
    target.mivRightHeaderBtn = null;
    target.mtvCenterText = null;
    target.ivNetWorkChoice = null;
    target.fullScreenInputBarViewClose = null;
    target.llBottomMenu = null;
    target.mrlTotalNum = null;
    target.tvMemberTotal = null;
    target.mNoticesLayout = null;
    target.mNoticesHLayout = null;
    target.mtvNotices = null;
    target.mRollLayout = null;
    target.mtvBuyCourse = null;
    target.mllBuyCoursePortial = null;
    target.mtvBuyCourseFullScreen = null;
    target.mllBuyCourseFullScreen = null;
    target.mllNoLive = null;
    target.mtvNoLive = null;
    target.mIvNoLive = null;
    target.mChatListView = null;
    target.mChatLayout = null;
    target.fullScreenInputBarViewOpen = null;
    target.fullOperationContainer = null;
    target.mtvOnlineMember = null;

    // Each listener is removed before its reference is dropped. This breaks the link from the view
    // back to the activity that the listener captured, including for the five method-only views
    // that have no activity field.
    viewChatTabLayout.setOnClickListener(null);
    viewChatTabLayout = null;
    viewQuestionTabLayout.setOnClickListener(null);
    viewQuestionTabLayout = null;
    viewNoticeTabLayout.setOnClickListener(null);
    viewNoticeTabLayout = null;
    viewVideoVisibility.setOnClickListener(null);
    viewVideoVisibility = null;
    viewHeaderLeftButton.setOnClickListener(null);
    viewHeaderLeftButton = null;
    viewHeaderRightButton.setOnClickListener(null);
    viewHeaderRightButton = null;
    viewNetworkChoice.setOnClickListener(null);
    viewNetworkChoice = null;
    viewBuyCourse.setOnClickListener(null);
    viewBuyCourse = null;
    viewBuyCourseFullScreen.setOnClickListener(null);
    viewBuyCourseFullScreen = null;
    viewFullScreen.setOnClickListener(null);
    viewFullScreen = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewPptLayout.setOnClickListener(null);
    viewPptLayout = null;
    viewExchange.setOnClickListener(null);
    viewExchange = null;
    // The order among views does not matter. However, each setOnClickListener(null) must come
    // before its field is nulled, or that view's listener could no longer be reached and removed.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
