/*
 * Base web view fragment for the primary app. It inflates the shared layout and wires up the
 * header, the loading/error view, the handwriting view, a modal mask and an embedded video player,
 * then attaches a JavaScript bridge that suits the web core. Pages load through loadFinalUrl,
 * which shows a loading state, checks the network and starts a timeout, or first detours through a
 * record-permission notice while isRecord is set; showLoadResult then switches between the web
 * view and a tap-to-retry error view. A page can ask for a floating video through
 * appointVideoPart, and each player event is posted to the event center as a VedioPlayState under
 * id 55002.
 */
package com.Vellavio.mobile.homework.primary.fragment.webview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.Vellavio.mobile.homework.library.bean.ActionInfo;
import com.Vellavio.mobile.homework.library.bean.VedioPlayState;
import com.Vellavio.mobile.homework.library.record.HomeWorkRecordingFragment;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.library.view.StudentVideoPlayerView;
import com.Vellavio.mobile.homework.primary.R;
import com.Vellavio.mobile.homework.primary.bean.PrimaryFromJSVoiceItem;
import com.Vellavio.mobile.homework.primary.bean.VideoPlayerInitBean;
import com.Vellavio.mobile.homework.primary.manager.MobileDataTipHelper;
import com.Vellavio.mobile.homework.primary.util.AlertDialogs;
import com.Vellavio.mobile.homework.primary.view.CommonHeaderView;
import com.Vellavio.mobile.homework.primary.view.CustomErrorInfoView;
import com.Vellavio.mobile.homework.primary.webkit.PrimaryCommonJsCallNativeInterface;
import com.Vellavio.mobile.homework.primary.webkit.PrimaryXWalkJsCallNativeInterface;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCUserActionStandard;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.library.framgent.AbstractJsBridgeWebViewFragment;
import com.sybelio.library.handwrite.view.LinePathView;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.library.xwalk.XWalkBaseWebView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.webkit.hydra.IHydraWebView;

import java.lang.reflect.Field;

public class PrimaryWebViewFragment extends PrimaryAbstractWebViewFragment implements CommonHeaderView.OnHeaderClickListener {
    /**
     * Played while the record-permission notice is up, and replayed in onResume while
     * audioNoticePlaying is true.
     */
    private static final String NOTICE_AUDIO_URL = "file:///android_asset/play_audio_work_notice.mp3";

    // header
    protected CommonHeaderView headerView;
    protected CustomErrorInfoView errorInfoView;
    private AutoDownloadImgView closeImageView;
    private StudentVideoPlayerView videoPlayerView;
    private CardView videoLayout;
    private RelativeLayout webViewParent;
    /**
     * True from when the notice audio starts until the user presses the notice dialog's action
     * button.
     */
    private boolean audioNoticePlaying = false;
    private ImageView modalView;
    /**
     * When true, the layout is inflated with the application context instead of the host's
     * inflater.
     */
    private boolean fromPlugin = false;
    /**
     * One-shot flag: the seek to the start time happens only on the first init event seen while
     * the player is set to play.
     */
    private boolean seekPending = true;
    /**
     * Latest options parsed by appointVideoPart; the player listener reads the url, start time and
     * end time from it.
     */
    private VideoPlayerInitBean videoInitBean;
    /**
     * Refreshed on each player event, in milliseconds: a position of 2500 ms gives currentSec 2.5
     * and stores 2500 here.
     */
    private float lastPositionMs = 0;
    private ImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Homework pages fall back to the crosswalk core when no core was given.
        if (Utils.isStringEquals(fromWhere, "homework") && Utils.isStringEmpty(mNewCore)) {
            mNewCore = "crosswalk";
        }
        if (getArguments() != null) {
            fromPlugin = getArguments().getBoolean("from_plugin", false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (audioNoticePlaying) {
            mAudioPlay1Bridge.playAudio(NOTICE_AUDIO_URL);
        }
        if (isAdded() && videoPlayerView != null) {
            // Applies the same player UI state that hideLoading sets when the fragment pauses.
            videoPlayerView.setUiWitStateAndScreen(5);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All video players are released before the child manager field is cleared below.
        JCVideoPlayer.releaseAllVideos();
        Field childFragmentManager = null;
        try {
            // Uses reflection to set the support Fragment's private mChildFragmentManager to null.
            // If the field is missing or access is refused, the exception is rethrown unchecked,
            // so view destruction crashes.
            childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void loadFinalUrl(String url) {
        // While isRecord is set, the notice flow runs first and calls back here once the notice no
        // longer blocks the load.
        if (!isRecord) {
            // 开始显示加载页面
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
            errorInfoView.setLoadingText("正在加载中...");
            // 检查网络
            if (!NetworkUtils.isNetworkAvailable()) {
                onPageLoadError(url);
                return;
            } else {
                startLoadTimeout();
            }
            // Cookies are synced before the base class loads the URL.
            syncCookiesFromWebView();
            super.loadFinalUrl(url);
        } else {
            showNoLocationAuthDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // While mView is set, back closes that custom view through onHideCustomView instead of
        // going back.
        if (mView != null) {
            onHideCustomView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void bindRecordFragment(HomeWorkRecordingFragment recordingFragment, PrimaryFromJSVoiceItem voiceItem) {
        // The recording fragment goes into primary_record_layout under the tag "record" with a
        // back stack entry. commitAllowingStateLoss avoids an exception if the state has already
        // been saved.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.primary_record_layout, recordingFragment, "record").show(recordingFragment);
        transaction.addToBackStack("record");
        transaction.commitAllowingStateLoss();
        // Modal voice items show the mask, whose empty click listener swallows taps meant for the
        // page underneath.
        if (voiceItem.isModal()) {
            modalView.setVisibility(View.VISIBLE);
        } else {
            modalView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideRecordFragment() {
        modalView.setVisibility(View.GONE);
        // Clears focus from whichever child of the web view parent holds it, so nothing stays
        // focused after recording closes.
        if (webViewParent.getFocusedChild() != null) {
            webViewParent.getFocusedChild().clearFocus();
        }
    }

    @Override
    protected void setCloseButtonVisible(boolean mIsShow) {
        closeImageView.setVisibility(mIsShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected CommonHeaderView getHeaderView() {
        return headerView;
    }

    @Override
    protected void setFullscreenLoading(boolean mIsLoading) {
        if (mIsLoading) {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.LOADING);
        } else {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
        }
    }

    @Override
    protected void showLoadResult(boolean isSuccess, String errorMessage) {
        if (isSuccess) {
            errorInfoView.setState(CustomErrorInfoView.ErrorViewState.SUCCESS);
            // On success the retry listener is removed and the background cleared, so the web view
            // shows through.
            errorInfoView.setOnClickListener(null);
            errorInfoView.setBackgroundResource(android.R.color.transparent);
            mHydrawWebView.setVisibility(View.VISIBLE);
        } else {
            mHydrawWebView.setVisibility(View.GONE);
            errorInfoView.setBackgroundColor(Color.WHITE);
            errorInfoView.applyState(CustomErrorInfoView.ErrorViewState.ERROR, errorMessage);
            // Tapping the error view retries the current URL through loadFinalUrl, which checks
            // the network again. An empty URL makes the tap do nothing.
            errorInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Utils.isStringEmpty(mCurrentUrl)) {
                        loadFinalUrl(mCurrentUrl);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater copyInflater;
        // Plugin pages inflate with the application context rather than the host's inflater.
        if (fromPlugin) {
            copyInflater = LayoutInflater.from(ContextProvider.getApplicationContext());
        } else {
            copyInflater = inflater;
        }
        return copyInflater.inflate(R.layout.primary_webview_fragment_layout, container, false);
    }


    @Override
    public void onViewCreated(View fragmentLayout, Bundle savedInstanceState) {
        super.onViewCreated(fragmentLayout, savedInstanceState);

        headerView = (CommonHeaderView) fragmentLayout.findViewById(R.id.primary_commom_title_header);
        // closeHelp hides the right header button and keeps the left one.
        if (!closeHelp) {
            headerView.setLeftRightVisibility(View.VISIBLE, View.VISIBLE);
        } else {
            headerView.setLeftRightVisibility(View.VISIBLE, View.GONE);
        }
        headerView.setCenterTextColor(0xff434d53);
        headerView.setDrawSideEnable(false);
        closeImageView = (AutoDownloadImgView) fragmentLayout.findViewById(R.id.priamry_close_img_new);
        headerView.setLeftImageResource(R.drawable.primary_my_return_icon_text_selector);
        closeButton = (ImageView) fragmentLayout.findViewById(R.id.primary_close_btn);
        if (!Utils.isStringEmpty(loadTitle)) {
            headerView.setCenterText(loadTitle);
        }
        // The header is shown only when showCloseBtn is false.
        if (!showCloseBtn) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
        webViewParent = (RelativeLayout) fragmentLayout.findViewById(R.id.primary_parent_webview);
        linePathView = (LinePathView) fragmentLayout.findViewById(R.id.primary_hand_write_view);
        linePathView.setOnDrawFinishListener(this);
        linePathView.setPenColor(0xff6bd5ff);

        if (webviewTransparent) {
            mHydrawWebView.setBackgroundColor(0xfff2f5f6);
        }

        errorInfoView = (CustomErrorInfoView) fragmentLayout.findViewById(R.id.primary_error_info_layout);
        modalView = (ImageView) fragmentLayout.findViewById(R.id.primary_modal_view);
        errorInfoView.setBackgroundColor(Color.WHITE);
        errorInfoView.setErrorInfoTextColor(ContextProvider.getApplicationContext()
                .getResources().getColor(R.color.primary_system_null_info));
        headerView.setOnClickBackListener(this);
        // Sets up the close icon from the close button text and the full-screen flag.
        setCloseIconView(closeBtnText, closeImageView, mIsFullScreen);
        // The mobile-data toast is shown each time the view is created.
        MobileDataTipHelper.showMobileDataToast(getActivity());
        // 拦截遮罩层下的点击
        modalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        videoPlayerView = (StudentVideoPlayerView) fragmentLayout.findViewById(R.id.web_flow_player_view);
        videoLayout = (CardView) fragmentLayout.findViewById(R.id.video_part_layout);
        // The right image appears only when onHeaderClick has a right-button action to run, using
        // the same three conditions.
        if (needTopBarCallBack || !Utils.isStringEmpty(closeUrl) || Utils.isStringEquals(fromWhere, "homework")) {
            headerView.setRightImageResource(R.drawable.primary_homework_header_right_btn_bg);
        }
    }

    @Override
    protected AbstractJsBridgeWebViewFragment choiceFragment(String childUrl) {
        return new PrimaryWebViewFragment();
    }

    @Override
    protected int getBindFragmentId() {
        return R.id.primary_fragment_group;
    }

    @Override
    protected IHydraWebView getWebView(String core) {
        // ToolUtil builds the web view for the core name. Crosswalk views get the XWalk bridge and
        // every other view gets the common bridge, each bound to this fragment.
        IHydraWebView mWebView = ToolUtil.getWebView(getActivity(), core);

        if (mWebView instanceof XWalkBaseWebView) {
            mWebView.addJavascriptInterface(new PrimaryXWalkJsCallNativeInterface(this));
        } else {
            mWebView.addJavascriptInterface(new PrimaryCommonJsCallNativeInterface(this));
        }

        return mWebView;
    }

    @Override
    protected int getWebViewGroupId() {
        return R.id.primary_webview_group;
    }

    @Override
    public void onHeaderClick(int viewId) {
        switch (viewId) {
            case 0:
                onBackPressed();
                break;
            case 1: {
                // 右侧点击
                if (needTopBarCallBack) {
                    notifyTopBarCallBack();
                } else if (!Utils.isStringEmpty(closeUrl)) {
                    openCloseUrlPage();
                } else if (Utils.isStringEquals(fromWhere, "homework")) {
                    StudentStatisticsManager.onEvent("m_cm7nIMez", "homework_help_click");
                    openHelpGather();
                }
            }
            break;
            default:
                break;
        }
    }

    private void showNoLocationAuthDialog() {
        // 是否提醒过一次权限开启
        boolean isShow = SharedPreferencesManager.getBoolean(
                "shared_preferences_set",
                "record_permission_tip", true);
        if (isShow) {
            // Trace of a confirm: the flag is stored as false, then loadFinalUrl runs with
            // isRecord still true and lands back here. This time the else branch clears isRecord
            // and loads the page. The action button only stops the audio.
            AlertDialogs.showRecordPermissionAlert(getActivity(), new AlertDialogs.DialogCallback() {
                @Override
                public void onActionClick() {
                    mAudioPlay1Bridge.stopAllAudios();
                    audioNoticePlaying = false;
                }

                @Override
                public void onConfirmClick() {
                    SharedPreferencesManager.putBoolean(
                            "shared_preferences_set",
                            "record_permission_tip", false);
                    loadFinalUrl(mCurrentUrl);
                }
            });
            mAudioPlay1Bridge.playAudio(NOTICE_AUDIO_URL);
            // The flag lets onResume restart the notice audio if the user leaves and comes back.
            audioNoticePlaying = true;
        } else {
            isRecord = false;
            loadFinalUrl(mCurrentUrl);
        }
    }

    @Override
    public void appointVideoPart(String options) {
        // The event is logged before validation, so empty or rejected options are counted too.
        StudentStatisticsManager.onEventInfoRealTime("m_65zlpO9I", "at_point", options);
        if (!isAdded() || Utils.isStringEmpty(options) || videoPlayerView == null) {
            return;
        }
        // Kept in a field because the player listener reads the url and times from it later.
        videoInitBean = GsonUtils.getGsson().fromJson(options, VideoPlayerInitBean.class);
        if (videoInitBean == null) {
            return;
        }
        try {
            // When already on the UI thread, runOnUiThread runs the block at once, so its
            // exceptions reach the catch below; otherwise it is posted and they do not.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // show=false hides the player and its card and releases playback, without
                    // applying any other option.
                    if (!videoInitBean.show) {
                        videoPlayerView.setVisibility(View.GONE);
                        videoLayout.setVisibility(View.GONE);
                        JCVideoPlayer.releaseAllVideos();
                        return;
                    }
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
                    // A non-positive width or height falls back to a centred 560×250 dp box.
                    // Otherwise size and offsets are converted from dp: for example, 320×180 at
                    // left 20 and top 40 gives dip2px of each value.
                    if (videoInitBean.width <= 0 || videoInitBean.height <= 0) {
                        params.width = Utils.dip2px(560);
                        params.height = Utils.dip2px(250);
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    } else {
                        params.width = Utils.dip2px(videoInitBean.width);
                        params.height = Utils.dip2px(videoInitBean.height);
                        params.leftMargin = Utils.dip2px(videoInitBean.left);
                        params.topMargin = Utils.dip2px(videoInitBean.top);
                    }
                    videoLayout.setLayoutParams(params);
                    videoPlayerView.setBackgroundTransparent(true);
                    videoPlayerView.setUp(videoInitBean.url, 2, videoInitBean.url);
                    videoPlayerView.setJcUserAction(new VideoPlayerActionListener());
                    videoPlayerView.start();//开始播放
                    videoPlayerView.setSeekbarVisible(videoInitBean.showSeekbar);
                    videoPlayerView.changeUiToClear();
                    videoPlayerView.setVideoFullBtn(View.GONE);
                    videoPlayerView.setShowMask(false);
                    videoPlayerView.needReplay(false);
                    videoPlayerView.setTopCloseVisible(false);
                    // Finish actions, when present, move the player layout to the top and are
                    // passed on as an array. A null or empty list passes null.
                    videoPlayerView.setStudentPlayerLayoutTop(videoInitBean.finishAction != null
                            && videoInitBean.finishAction.size() > 0);
                    videoPlayerView.setFinishActionInfos(videoInitBean.finishAction != null
                            && videoInitBean.finishAction.size() > 0
                            ? (ActionInfo[]) videoInitBean.finishAction.toArray(new ActionInfo[0]) : null);
                    videoPlayerView.setTrackId("");
                    videoPlayerView.setSeekBar(videoInitBean.canSeek);
                    videoPlayerView.setVisibility(View.VISIBLE);
                    videoLayout.setVisibility(View.VISIBLE);
                    // The corner radius is set only when positive; otherwise the card keeps its
                    // current radius.
                    if (videoInitBean.roundCorner > 0) {
                        videoLayout.setRadius(Utils.dip2px(videoInitBean.roundCorner));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // A failure is logged and reported as an "error" state with zero times for the
            // requested url.
            StudentStatisticsManager.onEventInfo("m_65zlpO9I", "o_GQZL97lb", e.getMessage(), videoInitBean.url);
            try {
                VedioPlayState vedioPlayState = new VedioPlayState("error", 0, 0);
                vedioPlayState.url = videoInitBean.url;
                EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(
                        55002, vedioPlayState));
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any playing video when the fragment pauses.
        hideLoading();
    }

    private void hideLoading() {
        // Acts only when a player exists and is set to play. It clears playWhenReady, which pauses
        // the player, and updates the player UI.
        if (isAdded() && videoPlayerView != null &&
                JCMediaManager.getInstance().simpleExoPlayer != null && JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady()) {
            JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
            videoPlayerView.setUiWitStateAndScreen(5);
        }
    }

    /**
     * Turns each player callback into a VedioPlayState tagged with the configured url and posts it
     * on the event center.
     */
    private class VideoPlayerActionListener implements JCUserActionStandard {

        @Override
        public void onEvent(final int type, String url, int screen, Object... objects) {
            boolean isLoading = false;
            float currentSec = 0;
            float allSec = 0;
            try {
                if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                    // Player positions are in milliseconds: 12500 ms becomes 12.5 seconds.
                    currentSec = (float) JCMediaManager.getInstance().simpleExoPlayer.getCurrentPosition() / 1000.0f;
                    allSec = (float) JCMediaManager.getInstance().simpleExoPlayer.getDuration() / 1000.0f;
                    lastPositionMs = currentSec * 1000;
                    // isLoading holds playWhenReady, so a "playing" state is sent only while the
                    // player is set to play.
                    isLoading = JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            VedioPlayState vedioStateMsg = null;

            // Event types map to states as follows: 3 paused, 4 start, 6 ended, 105 error (also
            // logged), 108 init, and 109 playing. Any other type sends nothing.
            switch (type) {
                case 103:
                    // A finish action type of 2 reports "close"; any other value reports "unload".
                    // All players are released in both cases.
                    int mFinishActionType = videoPlayerView.mFinishActionType;
                    String finishType = "unload";
                    if (mFinishActionType == 2) {
                        finishType = "close";
                    }
                    vedioStateMsg = new VedioPlayState(finishType, currentSec, allSec);
                    JCVideoPlayer.releaseAllVideos();
                    break;
                case 105:
                    vedioStateMsg = new VedioPlayState("error", currentSec, allSec);
                    StudentStatisticsManager.onEventInfo("m_65zlpO9I", "o_GQZL97lb", "", url);
                    break;
                case 3:
                    vedioStateMsg = new VedioPlayState("paused", currentSec, allSec);
                    break;
                case 4:
                    vedioStateMsg = new VedioPlayState("start", currentSec, allSec);
                    break;
                case 108:
                    vedioStateMsg = new VedioPlayState("init", currentSec, allSec);
                    if (JCMediaManager.getInstance().simpleExoPlayer != null
                            && JCMediaManager.getInstance().simpleExoPlayer.getPlayWhenReady()
                            && seekPending) {
                        seekPending = false;
                        // startTime is passed to seekTo as milliseconds, while endTime below is
                        // compared in seconds.
                        JCMediaManager.getInstance().simpleExoPlayer.seekTo(videoInitBean.startTime);
                    }
                    break;
                case 109:
                    if (isLoading) {
                        vedioStateMsg = new VedioPlayState("playing", currentSec, allSec);
                    }
                    // An endTime of 0 means no limit. With endTime 30, the player stops at the
                    // first 109 event where currentSec reaches 30.0.
                    if (videoInitBean.endTime != 0) {
                        if (currentSec >= videoInitBean.endTime) {
                            JCMediaManager.getInstance().simpleExoPlayer.stop();
                        }
                    }
                    break;
                case 6:
                    vedioStateMsg = new VedioPlayState("ended", currentSec, allSec);
                    break;
                default:
                    break;
            }
            try {
                if (vedioStateMsg != null) {
                    vedioStateMsg.url = videoInitBean.url;
                    EventCenterManager.asynSendEvent(new EventCenterManager.EventMessage(
                            55002, vedioStateMsg));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Type 103 finishes the host activity, but only after its state message has been
            // posted.
            if (type == 103) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().finish();
                    }
                });
            }
        }
    }
}
