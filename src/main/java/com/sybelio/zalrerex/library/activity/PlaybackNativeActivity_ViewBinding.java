/*
 * Connects a playback screen's layout to its activity. The constructor first lets the base binding
 * attach its own views, then looks up each view by resource id, stores it in a field on the
 * activity, and wires click handlers that forward to the activity's methods. Every view that
 * received a listener is also kept in a field of this binding, so that unbind() can later detach
 * each listener and drop each reference. The constructor must run once against an inflated layout
 * before the activity uses these fields, and unbind() should run once when the screen goes away.
 */
package com.sybelio.zalrerex.library.activity;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sybelio.zalrerex.library.R;

/**
 * Typed on T so that subclasses of PlaybackNativeActivity can reuse these bindings; the
 * assignments below need the activity's fields and handler methods to be visible from this
 * package.
 */
public class PlaybackNativeActivity_ViewBinding<T extends PlaybackNativeActivity> extends BasicHtActivity_ViewBinding<T> {
  /**
   * Each of these seventeen fields holds a view that got a click listener in the constructor;
   * unbind() uses them to detach those listeners and then clears them.
   */
  private View viewVideoVisibility;
  private View viewChatTab;
  private View viewQuestionTab;
  private View viewNoticeTab;
  private View viewAlbumTab;
  private View viewController;
  private View viewGoBack;
  private View viewHeaderBack;
  private View viewHeaderRight;
  private View viewSpeed;
  private View viewBuyCourse;
  private View viewBuyCourseFullScreen;
  private View viewFullScreen;
  private View viewPptLayout;
  private View viewExchange;
  private View viewNetworkChoice;
  private View viewRefresh;

  /**
   * Must run on the main thread, as the annotation states, because it reads views and sets
   * listeners; any missing id or wrong view type makes a lookup throw, so construction fails
   * before a half-wired screen is used.
   */
  @UiThread
  public PlaybackNativeActivity_ViewBinding(T target, View source) {
    // The base binding runs first, so the views it owns are bound before this class binds its own.
    super(target, source);

    // The quoted text is only used in the error message thrown when the id is absent from source,
    // such as "field 'viewPager'".
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.operationContainer = Utils.findRequiredViewAsType(source, R.id.operation_btn_container, "field 'operationContainer'", LinearLayout.class);
    // The field sectionTv is filled from the view with id notice_tab, not from a view named after
    // sections.
    target.sectionTv = Utils.findRequiredViewAsType(source, R.id.notice_tab, "field 'sectionTv'", TextView.class);
    // One scratch variable is reused for every view that needs both a field assignment and a
    // listener.
    View view;
    // findRequiredView looks up the untyped view first because it is needed twice: once cast for
    // the field and once to attach the listener.
    view = Utils.findRequiredView(source, R.id.video_visibility_iv, "field 'videoVisibleIv' and method 'onVideoVisibilityClick'");
    // castView checks that the found view really is an ImageView and throws, naming the field, if
    // it is not.
    target.videoVisibleIv = Utils.castView(view, R.id.video_visibility_iv, "field 'videoVisibleIv'", ImageView.class);
    // Keeping the same view here lets unbind() reach it even after the activity's own field has
    // been set to null.
    viewVideoVisibility = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself, so a
    // quick double tap triggers onVideoVisibilityClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoVisibilityClick();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", ViewGroup.class);
    // The chat, question, notice and album tab containers below each follow the same three steps:
    // find the view, store the typed view on the activity, then forward clicks to the matching
    // handler.
    view = Utils.findRequiredView(source, R.id.chat_tab_layout, "field 'chatTabLayout' and method 'onChatTabClick'");
    target.chatTabLayout = Utils.castView(view, R.id.chat_tab_layout, "field 'chatTabLayout'", RelativeLayout.class);
    viewChatTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChatTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.question_tab_layout, "field 'questionTabLayout' and method 'onQuestionTabClick'");
    target.questionTabLayout = Utils.castView(view, R.id.question_tab_layout, "field 'questionTabLayout'", RelativeLayout.class);
    viewQuestionTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuestionTabClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_tab_layout, "field 'noticeTabLayout' and method 'onNoticeTabClick'");
    target.noticeTabLayout = Utils.castView(view, R.id.notice_tab_layout, "field 'noticeTabLayout'", RelativeLayout.class);
    viewNoticeTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoticeTabClick();
      }
    });
    // Red-dot and label views are bound as plain fields only; they get no listener and so have no
    // entry in this binding's view fields.
    target.chatRedDot = Utils.findRequiredViewAsType(source, R.id.chat_red_dot, "field 'chatRedDot'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.album_tab_layout, "field 'albumLayout' and method 'onAlbumTabClick'");
    target.albumLayout = Utils.castView(view, R.id.album_tab_layout, "field 'albumLayout'", RelativeLayout.class);
    viewAlbumTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlbumTabClick();
      }
    });
    target.questionRedDot = Utils.findRequiredViewAsType(source, R.id.question_red_dot, "field 'questionRedDot'", ImageView.class);
    target.noticeRedDot = Utils.findRequiredViewAsType(source, R.id.notice_red_dot, "field 'noticeRedDot'", ImageView.class);
    target.chatTab = Utils.findRequiredViewAsType(source, R.id.chat_tab, "field 'chatTab'", TextView.class);
    target.questionTab = Utils.findRequiredViewAsType(source, R.id.question_tab, "field 'questionTab'", TextView.class);
    target.albumTab = Utils.findRequiredViewAsType(source, R.id.album_tab, "field 'albumTab'", TextView.class);
    // The seek bar and its layout get no listener here; any seek handling has to be wired by the
    // activity itself.
    target.seekbarLayout = Utils.findRequiredViewAsType(source, R.id.seek_bar_layout, "field 'seekbarLayout'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
    // Both the duration labels and this control button sit in the playback controls; only the
    // button forwards clicks, to onControllerClick.
    view = Utils.findRequiredView(source, R.id.controller_iv, "field 'controlIv' and method 'onControllerClick'");
    target.controlIv = Utils.castView(view, R.id.controller_iv, "field 'controlIv'", ImageView.class);
    viewController = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onControllerClick();
      }
    });
    target.totalDuration = Utils.findRequiredViewAsType(source, R.id.total_duration, "field 'totalDuration'", TextView.class);
    target.currentDuration = Utils.findRequiredViewAsType(source, R.id.current_duration, "field 'currentDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_go_back, "field 'goBack' and method 'onGoBackClick'");
    target.goBack = Utils.castView(view, R.id.iv_go_back, "field 'goBack'", ImageView.class);
    viewGoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoBackClick();
      }
    });
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.ht_title_layout, "field 'mHeaderView'", LinearLayout.class);
    // The shared header's left button forwards to onBackClick, which is separate from
    // onGoBackClick on the iv_go_back image above.
    view = Utils.findRequiredView(source, R.id.common_header_left_button, "field 'mivHeaderBackBtn' and method 'onBackClick'");
    target.mivHeaderBackBtn = Utils.castView(view, R.id.common_header_left_button, "field 'mivHeaderBackBtn'", ImageView.class);
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
    // The header's right button calls onRefreshClick, while the iv_refresh view near the end calls
    // a different method, onIvRefreshClick.
    view = Utils.findRequiredView(source, R.id.common_header_right_button, "field 'mivRightHeaderBtn' and method 'onRefreshClick'");
    target.mivRightHeaderBtn = Utils.castView(view, R.id.common_header_right_button, "field 'mivRightHeaderBtn'", ImageView.class);
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefreshClick();
      }
    });
    target.mtvCenterText = Utils.findRequiredViewAsType(source, R.id.common_header_center_title, "field 'mtvCenterText'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.ll_tablayout = Utils.findRequiredViewAsType(source, R.id.ll_tablayout, "field 'll_tablayout'", LinearLayout.class);
    target.ivStartDownload = Utils.findRequiredViewAsType(source, R.id.iv_start_download, "field 'ivStartDownload'", ImageView.class);
    // The speed label is both stored as tvSpeed and made clickable.
    view = Utils.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed' and method 'onTvSpeedClick'");
    target.tvSpeed = Utils.castView(view, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    viewSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvSpeedClick();
      }
    });
    // Two buy buttons exist, one for the normal layout and one for full screen, each with its own
    // container and its own handler.
    view = Utils.findRequiredView(source, R.id.ht_buy_course_btn, "field 'mtvBuyCourse' and method 'onBuyCourseClick'");
    target.mtvBuyCourse = Utils.castView(view, R.id.ht_buy_course_btn, "field 'mtvBuyCourse'", TextView.class);
    viewBuyCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyCourseClick();
      }
    });
    target.mllBuyCoursePortial = Utils.findRequiredViewAsType(source, R.id.ht_buy_course_layout, "field 'mllBuyCoursePortial'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ht_buy_course_btn_full_screen, "field 'mtvBuyCourseFullScreen' and method 'onBuyCourseFullScreenClick'");
    target.mtvBuyCourseFullScreen = Utils.castView(view, R.id.ht_buy_course_btn_full_screen, "field 'mtvBuyCourseFullScreen'", TextView.class);
    viewBuyCourseFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyCourseFullScreenClick();
      }
    });
    target.mllBuyCourseFullScreen = Utils.findRequiredViewAsType(source, R.id.ht_buy_course_layout_full_screen, "field 'mllBuyCourseFullScreen'", LinearLayout.class);
    // The no-live layout, text and image are bound as fields with no click handling.
    target.mllNoLive = Utils.findRequiredViewAsType(source, R.id.ht_no_live_layout, "field 'mllNoLive'", LinearLayout.class);
    target.mtvNoLive = Utils.findRequiredViewAsType(source, R.id.ht_no_live_text, "field 'mtvNoLive'", TextView.class);
    target.mIvNoLive = Utils.findRequiredViewAsType(source, R.id.ht_no_live_img, "field 'mIvNoLive'", ImageView.class);
    // From here on, views are bound only for their click handler: the activity gets no field for
    // them, so this binding's view field is the only stored reference.
    view = Utils.findRequiredView(source, R.id.fullScreen_iv, "method 'onFullScreenIvClick'");
    viewFullScreen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFullScreenIvClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ppt_Layout, "method 'onPPTLayoutClick'");
    viewPptLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPPTLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.exchange, "method 'onExchangeClick'");
    viewExchange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onExchangeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.network_choice_iv, "method 'onNetworkChoiceClick'");
    viewNetworkChoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNetworkChoiceClick();
      }
    });
    // This is the last click-only view; its reference is kept only in viewRefresh.
    view = Utils.findRequiredView(source, R.id.iv_refresh, "method 'onIvRefreshClick'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvRefreshClick();
      }
    });
  }

  /**
   * Releases everything bound here after the base binding releases its part; it must be called at
   * most once, since a second call would call setOnClickListener on view fields that are already
   * null.
   */
  @Override
  public void unbind() {
    // The target is read into a local before super.unbind() runs, so the code below still has the
    // activity even if the base binding clears its own reference.
    T target = this.target;
    super.unbind();

    // Setting each bound field on the activity to null stops the activity from holding views from
    // a layout that is going away; the order matches the constructor.
    target.viewPager = null;
    target.operationContainer = null;
    target.sectionTv = null;
    target.videoVisibleIv = null;
    target.tabLayout = null;
    target.chatTabLayout = null;
    target.questionTabLayout = null;
    target.noticeTabLayout = null;
    target.chatRedDot = null;
    target.albumLayout = null;
    target.questionRedDot = null;
    target.noticeRedDot = null;
    target.chatTab = null;
    target.questionTab = null;
    target.albumTab = null;
    target.seekbarLayout = null;
    target.seekBar = null;
    target.controlIv = null;
    target.totalDuration = null;
    target.currentDuration = null;
    target.goBack = null;
    target.mHeaderView = null;
    target.mivHeaderBackBtn = null;
    target.mivRightHeaderBtn = null;
    target.mtvCenterText = null;
    target.titleBar = null;
    target.ll_tablayout = null;
    target.ivStartDownload = null;
    target.tvSpeed = null;
    target.mtvBuyCourse = null;
    target.mllBuyCoursePortial = null;
    target.mtvBuyCourseFullScreen = null;
    target.mllBuyCourseFullScreen = null;
    target.mllNoLive = null;
    target.mtvNoLive = null;
    target.mIvNoLive = null;

    // Each listener is removed before its reference is cleared, so a click that is still pending
    // can no longer call back into the activity.
    viewVideoVisibility.setOnClickListener(null);
    viewVideoVisibility = null;
    viewChatTab.setOnClickListener(null);
    viewChatTab = null;
    viewQuestionTab.setOnClickListener(null);
    viewQuestionTab = null;
    viewNoticeTab.setOnClickListener(null);
    viewNoticeTab = null;
    viewAlbumTab.setOnClickListener(null);
    viewAlbumTab = null;
    viewController.setOnClickListener(null);
    viewController = null;
    viewGoBack.setOnClickListener(null);
    viewGoBack = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
    viewSpeed.setOnClickListener(null);
    viewSpeed = null;
    viewBuyCourse.setOnClickListener(null);
    viewBuyCourse = null;
    viewBuyCourseFullScreen.setOnClickListener(null);
    viewBuyCourseFullScreen = null;
    viewFullScreen.setOnClickListener(null);
    viewFullScreen = null;
    viewPptLayout.setOnClickListener(null);
    viewPptLayout = null;
    viewExchange.setOnClickListener(null);
    viewExchange = null;
    viewNetworkChoice.setOnClickListener(null);
    viewNetworkChoice = null;
    // viewRefresh is the last of the seventeen views; after this, the binding holds no view from
    // the layout.
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
