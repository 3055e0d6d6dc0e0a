/*
 * A student-facing video player built on JCVideoPlayer that maps its own layout onto the base
 * player's control fields and shows controls according to the integer playback state.
 * setUiWitStateAndScreen is the hub: each state change picks a control layout through the
 * changeUiTo methods, starts or cancels a shared five-second auto-hide timer, and on completion
 * moves on through an optional list of URLs. Clicks on the start, replay and centre close buttons
 * go through onClick into playVideo or topCenterClick, which pause, resume or restart playback and
 * report statistics events tagged with mTrackId and the current url. setWifiUINoticeTip
 * temporarily swaps the centre buttons' listeners for a continue-or-cancel prompt and restores
 * them once the user continues.
 */
package com.Vellavio.mobile.homework.library.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.Vellavio.mobile.homework.library.bean.ActionInfo;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.exoplayer.JCUtils;
import com.sybelio.exoplayer.JCVideoPlayer;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 学生端 视频播放 view
 */
public class StudentVideoPlayerView extends JCVideoPlayer {

    // 视频播放地址数组下标
    private int mCurrentIndex = 0;
    // 播放地址列表
    private List<String> mVideoUrls = null;

    /**
     * Static, so every instance shares one timer; starting the auto-hide timer in one player
     * cancels the pending hide of any other player.
     */
    protected static Timer DISMISS_CONTROL_VIEW_TIMER;

    /**
     * Task currently scheduled on the shared timer; it is kept so it can be cancelled on its own.
     */
    protected DismissControlViewTimerTask mDismissControlViewTimerTask;

    // 顶部布局是否显示
    private boolean mPlayLayoutTop = true;

    // 完成时，中心按钮Info
    private ActionInfo[] mFinishAction;
    // 是否显示播放遮罩
    private boolean mShowMask = true;
    // 是否需要重放
    private boolean mNeedReplay = true;

    // 底部播放进度布局group
    private LinearLayout mSeekBarGroup;

    /**
     * Root layout; its background is changed only by setBackgroundTransparent.
     */
    private RelativeLayout student_player_root;

    /**
     * 当前 完成 时，点击的类型，1 关闭；2 完成
     */
    public int mFinishActionType = -1;
    // 是否wife连接，默认是
    private boolean isWiFi = true;

    /**
     * Tag passed to every statistics event sent from this view; it stays null until setTrackId is
     * called.
     */
    private String mTrackId;
    // 是否显示顶部关闭按钮
    private boolean showTopCloseBtn = true;
    // 是否显示播放进度布局
    private boolean showSeekLayout = true;
    /**
     * Prompt text that setWifiUINoticeTip fills and that its continue listener clears again.
     */
    public TextView mNetWorkTip;

    /**
     * Centre close button. onClick uses it for the first finish action, and the mobile-data prompt
     * reuses it as "cancel".
     */
    public ImageView mCloseBtnView;

    /**
     * Centre replay button. onClick uses it for the second finish action, and the mobile-data
     * prompt reuses it as "continue".
     */
    public ImageView mReplayBtnView;
    // 顶部关闭按钮
    public ImageView mTopCloseBtnView;
    // 关闭文字描述
    public TextView mCloseText;
    // 重播文字描述
    public TextView mReplayText;

    /**
     * Overlay with an icon and a message. Each setUiWitStateAndScreen call hides it, and
     * updateStartImage shows it again for states 1 and 7.
     */
    public RelativeLayout mLinearLayoutStatusInfo;

    public ImageView mParentStatusImage;

    public TextView mParentStatusInfo;

    /**
     * Both constructors defer to the base class, which is expected to invoke the overridden init
     * and bind the views below.
     */
    public StudentVideoPlayerView(Context context) {
        super(context);
    }

    public StudentVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Layout inflated by init; it must contain every student_player_ and student_video_ id looked
     * up there, or the casts and listener calls fail.
     */
    @Override
    public int getLayoutId() {
        return R.layout.student_media_layout;
    }

    /**
     * Replaces the base initialisation: it inflates the student layout and assigns the inherited
     * fields that the base player drives (startButton, progressBar, the time labels and the
     * containers). It also sets the screen size, audio manager and handler fields itself.
     */
    @Override
    public void init(Context context) {
        View.inflate(context, getLayoutId(), this);
        student_player_root = (RelativeLayout) findViewById(R.id.student_player_root);
        startButton = (ImageView) findViewById(R.id.student_player_start);
        fullscreenButton = (ImageView) findViewById(R.id.student_player_fullscreen);
        progressBar = (SeekBar) findViewById(R.id.student_player_progress);
        currentTimeTextView = (TextView) findViewById(R.id.student_player_current);
        totalTimeTextView = (TextView) findViewById(R.id.student_player_total);
        bottomContainer = (ViewGroup) findViewById(R.id.student_player_layout_bottom);
        textureViewContainer = (ViewGroup) findViewById(R.id.student_player_surface_container);
        topContainer = (ViewGroup) findViewById(R.id.student_player_layout_top);

        mNetWorkTip = (TextView) findViewById(R.id.student_video_notice_tip);
        // 播放完成，中间显示重播图标
        mReplayBtnView = (ImageView) findViewById(R.id.student_video_replay);
        // 左上角醒关闭播放
        mTopCloseBtnView = (ImageView) findViewById(R.id.student_video_close);
        // 底部播放布局
        mSeekBarGroup = (LinearLayout) findViewById(R.id.student_player_progress_group);
        // 关闭描述
        mCloseText = (TextView) findViewById(R.id.student_video_close_text);
        // 重播描述
        mReplayText = (TextView) findViewById(R.id.student_video_replay_text);
        // This view is the listener for every control, so onClick and onTouch tell them apart by
        // view id.
        mTopCloseBtnView.setOnClickListener(this);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        progressBar.setOnSeekBarChangeListener(this);
        bottomContainer.setOnClickListener(this);
        textureViewContainer.setOnClickListener(this);
        // The surface gets both listeners: onTouch handles the show/hide toggle on ACTION_UP and
        // returns false, so the click still reaches onClick for retrying after an error.
        textureViewContainer.setOnTouchListener(this);
        mReplayBtnView.setOnClickListener(this);
        // 播放错误，中间关闭播放
        mCloseBtnView = (ImageView) findViewById(R.id.student_video_close_center);
        // 中间状态信息布局
        mLinearLayoutStatusInfo = (RelativeLayout) findViewById(R.id.student_video_status_view);
        mParentStatusImage = (ImageView) findViewById(R.id.student_video_status_image);
        mParentStatusInfo = (TextView) findViewById(R.id.student_video_status_info);
        mCloseBtnView.setOnClickListener(this);
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mHandler = new Handler();
    }

    /**
     * Enables or disables dragging on the progress bar. The null check covers calls made before
     * init has bound the view.
     */
    public void setSeekBar(boolean enable) {
        if (progressBar != null) {
            progressBar.setEnabled(enable);
        }
    }

    /**
     * 设置进度条显示状态
     * 
     * @param visible
     */
    public void setSeekbarVisible(boolean visible) {
        bottomContainer.setVisibility(visible ? VISIBLE : GONE);
        showSeekLayout = visible;
    }

    /**
     * 设置进度条touch 事件
     * 
     * @param onTouchListener
     */
    public void setSeekBarOnTonchListener(OnTouchListener onTouchListener) {
        mSeekBarGroup.setOnTouchListener(onTouchListener);
    }

    /**
     * After the base setup, the fullscreen icon matches the screen mode: screen 2 shows the shrink
     * icon, any other value the enlarge icon.
     */
    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        if (currentScreen == 2) {
            fullscreenButton.setImageResource(R.drawable.exoplayer_shrink);
        } else {
            fullscreenButton.setImageResource(R.drawable.exoplayer_enlarge);
        }
    }

    public void setUp(List<String> videoUrls, int screen, Object... objects) {
        // Starts at the first URL; mCurrentIndex is reset here and advanced by playNextVideoUrl. An
        // empty list makes get() throw IndexOutOfBoundsException.
        mCurrentIndex = 0;
        super.setUp(videoUrls.get(mCurrentIndex), screen, objects);
        // Stored only after the base setUp succeeds, so a failed setup leaves the previous list in
        // place.
        mVideoUrls = videoUrls;
        if (currentScreen == 2) {
            fullscreenButton.setImageResource(R.drawable.exoplayer_shrink);
        } else {
            fullscreenButton.setImageResource(R.drawable.exoplayer_enlarge);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setVideoFullBtn(int visibie) {
        if (fullscreenButton != null) {
            fullscreenButton.setVisibility(visibie);
        }
    }

    /**
     * Runs the base state handling, then chooses the student control layout for currentState. Any
     * state without a case here (4, for example) keeps its current layout and only has its start
     * image refreshed.
     */
    @Override
    public void setUiWitStateAndScreen(int state) {
        super.setUiWitStateAndScreen(state);
        // Hidden first on every change, so the loading or error overlay only comes back through
        // updateStartImage for states 1 and 7.
        mLinearLayoutStatusInfo.setVisibility(GONE);
        switch (currentState) {
        case 0:
            changeUiToNormal();
            break;
        case 1:
            changeUiToPreparingShow();
            startDismissControlViewTimer(5000);
            break;
        case 2:
            // 是否显示遮罩
            if (mShowMask) {
                changeUiToPlayingShow();
                startDismissControlViewTimer(5000);
            } else {
                changeUiToClear();
                updateStartImage();
            }
            mShowMask = true;
            break;
        case 5:
            changeUiToPauseShow();
            cancelDismissControlViewTimer();
            break;
        case 6:
            // 是否需要重放
            if (mNeedReplay) {
                changeUiToCompleteShow();
                playNextVideoUrl();
                // 进度条重置为初始位置
                progressBar.setProgress(0);
            }
            cancelDismissControlViewTimer();
            cancelProgressTimer();
            break;
        case 7:
            changeUiToError();
            break;
        case 3:
            changeUiToPlayingBufferingShow();
            break;
        }
        // The start button visibility is set again after the layout switch, which overrides
        // whatever the chosen layout set for states 0, 1 and 2.
        switch (currentState) {
        case 0:
            startButton.setVisibility(View.VISIBLE);
            break;
        case 1:
            startButton.setVisibility(View.INVISIBLE);
            break;
        case 2:
            startButton.setVisibility(View.VISIBLE);
            break;
        default:
            break;
        }
        updateStartImage();
    }

    /**
     * 播放下一个列表url
     */
    private void playNextVideoUrl() {
        if (mVideoUrls == null || mVideoUrls.size() <= 1 || mVideoUrls.size() - 1 <= mCurrentIndex) {
            return;
        }
        mCurrentIndex++;
        String url = mVideoUrls.get(mCurrentIndex);
        if (!Utils.isStringEmpty(url)) {
            startPlayUrl(url);
        }
    }

    /**
     * 设置顶部布局是否显示
     * 
     * @param show
     */
    public void setStudentPlayerLayoutTop(boolean show) {
        this.mPlayLayoutTop = show;
    }

    /**
     * 开始播放传递的 url
     * 
     * @param url
     */
    public void startPlayUrl(String url) {
        this.url = url;
        onEventAction(20003, "");
        if (currentScreen == 2) {
            prepareMediaPlayerSec();
        } else {
            prepareMediaPlayer();
        }
        topContainer.setVisibility(VISIBLE);
    }

    /**
     * Each changeUiTo method passes one visibility per control to setAllControlsVisible. Screens
     * 0, 1 and 2 currently get identical values, and any other screen value changes nothing.
     */
    public void changeUiToNormal() {
        switch (currentScreen) {
        case 0:
        case 1:
            setAllControlsVisible(VISIBLE, INVISIBLE, VISIBLE,
                    GONE, VISIBLE, VISIBLE, INVISIBLE);
            updateStartImage();
            break;
        case 2:
            setAllControlsVisible(VISIBLE, INVISIBLE, VISIBLE,
                    GONE, VISIBLE, VISIBLE, INVISIBLE);
            updateStartImage();
            break;
        }
    }

    public void changeUiToPlayingShow() {
        switch (currentScreen) {
        case 1:
        case 0:
            setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                    GONE, INVISIBLE, INVISIBLE, INVISIBLE);
            updateStartImage();
            break;
        case 2:
            setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                    GONE, INVISIBLE, INVISIBLE, INVISIBLE);
            updateStartImage();
            break;
        }
    }

    public void changeUiToPauseShow() {
        switch (currentScreen) {
        case 1:
        case 0:
            setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                    GONE, INVISIBLE, INVISIBLE, INVISIBLE);
            updateStartImage();
            break;
        case 2:
            setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                    GONE, INVISIBLE, INVISIBLE, INVISIBLE);
            updateStartImage();
            break;
        }
    }

    public void changeUiToCompleteShow() {
        switch (currentScreen) {
        case 1:
        case 0:
            setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                    VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
            updateStartImage();
            break;
        case 2:
            setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                    VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
            updateStartImage();
            break;
        }
    }

    /**
     * Unlike most layouts, buffering does not call updateStartImage, so the start icon keeps its
     * previous drawable while hidden.
     */
    public void changeUiToPlayingBufferingShow() {
        switch (currentScreen) {
        case 1:
        case 0:
            setAllControlsVisible(VISIBLE, VISIBLE, INVISIBLE,
                    GONE, INVISIBLE, INVISIBLE, INVISIBLE);
            break;
        case 2:
            setAllControlsVisible(VISIBLE, VISIBLE, INVISIBLE,
                    GONE, INVISIBLE, INVISIBLE, INVISIBLE);
            break;
        }
    }

    public void changeUiToPlayingBufferingClear() {
        switch (currentScreen) {
        case 1:
        case 0:
            setAllControlsVisible(VISIBLE, INVISIBLE, INVISIBLE,
                    INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
            updateStartImage();
            break;
        case 2:
            setAllControlsVisible(VISIBLE, INVISIBLE, INVISIBLE,
                    INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE);
            updateStartImage();
            break;
        }
    }

    /**
     * The only layout where screen 2 differs: its fourth argument is VISIBLE rather than
     * INVISIBLE, so topContainer stays shown on the fullscreen complete screen.
     */
    public void changeUiToCompleteClear() {
        switch (currentScreen) {
        case 1:
        case 0:
            setAllControlsVisible(VISIBLE, INVISIBLE, VISIBLE,
                    INVISIBLE, VISIBLE, INVISIBLE, VISIBLE);
            updateStartImage();
            break;
        case 2:
            setAllControlsVisible(VISIBLE, INVISIBLE, VISIBLE,
                    VISIBLE, VISIBLE, INVISIBLE, VISIBLE);
            updateStartImage();
            break;

        }
    }

    public void changeUiToPreparingShow() {
        switch (currentScreen) {
        case 1:
        case 0:
            setAllControlsVisible(VISIBLE, INVISIBLE, INVISIBLE,
                    INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
            break;
        case 2:
            setAllControlsVisible(VISIBLE, INVISIBLE, INVISIBLE,
                    INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
            break;
        }
    }

    public void changeUiToError() {
        switch (currentScreen) {
        case 1:
        case 0:
            setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                    INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
            updateStartImage();
            break;
        case 2:
            setAllControlsVisible(VISIBLE, VISIBLE, VISIBLE,
                    INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE);
            updateStartImage();
            break;

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.student_player_surface_container) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                startDismissControlViewTimer(5000);
                if (!mChangePosition && !mChangeVolume) {
                    onEvent(102);
                    onClickUiToggle();
                }
                break;
            }
        }
        return false;
    }

    /**
     * Uses the bottom bar's visibility as the record of whether controls are shown: VISIBLE means
     * the state's clear layout is applied, anything else its show layout. States 0 and 7 are not
     * toggled.
     */
    public void onClickUiToggle() {
        if (currentState == 1) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToClear();
            } else {
                changeUiToPreparingShow();
            }
        } else if (currentState == 2) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToClear();
            } else {
                changeUiToPlayingShow();
            }
        } else if (currentState == 5) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToClear();
            } else {
                changeUiToPauseShow();
            }
        } else if (currentState == 6) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToCompleteClear();
            } else {
                changeUiToCompleteShow();
            }
        } else if (currentState == 3) {
            if (bottomContainer.getVisibility() == View.VISIBLE) {
                changeUiToPlayingBufferingClear();
            } else {
                changeUiToPlayingBufferingShow();
            }
        }

    }

    public void changeUiToClear() {
        switch (currentScreen) {
        case 1:
        case 0:
            setAllControlsVisible(INVISIBLE, INVISIBLE, INVISIBLE,
                    INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
            break;
        case 2:
            setAllControlsVisible(INVISIBLE, INVISIBLE, INVISIBLE,
                    INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
            break;

        }
    }

    /**
     * Applies the first four arguments: the top close button, the bottom bar, the start button,
     * and topContainer as the fourth. The user flags showTopCloseBtn and showSeekLayout force
     * GONE, and mPlayLayoutTop false leaves topContainer untouched.
     */
    public void setAllControlsVisible(int topCon, int bottomCon, int startBtn,
            int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        mTopCloseBtnView.setVisibility((showTopCloseBtn == true) ? topCon : GONE);
        bottomContainer.setVisibility((showSeekLayout == true) ? bottomCon : GONE);
        startButton.setVisibility(startBtn);

        if (mPlayLayoutTop) {
            topContainer.setVisibility(loadingPro);
        }

    }


    /**
     * 设置 顶部 关闭按钮是否显示
     * 
     * @param show
     *            是否显示.
     */
    public void setTopCloseVisible(boolean show) {
        showTopCloseBtn = show;
        if (mTopCloseBtnView != null) {
            mTopCloseBtnView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * Refreshes the centre UI for the current state. State 2 shows the pause icon, state 7 the
     * error overlay, and state 1 the loading overlay plus a statistics event on each call. Every
     * other state shows the play icon.
     */
    protected void updateStartImage() {
        if (currentState == 2) {
            startButton.setImageResource(R.drawable.student_video_player_pause_btn_selector);
        } else if (currentState == 7) {
        	mLinearLayoutStatusInfo.setVisibility(View.VISIBLE);
        	mParentStatusImage.setImageResource(R.drawable.student_video_player_error_selector);
        	mParentStatusInfo.setText("网络未连接，请检查后重试");
        	topContainer.setVisibility(View.GONE);
        } else if (currentState == 1) {
        	mLinearLayoutStatusInfo.setVisibility(View.VISIBLE);
        	mParentStatusImage.setImageResource(R.drawable.base_default_normal_loading);
        	mParentStatusInfo.setText("视频正在加载中,请耐心等待...");
        	// Also hides topContainer while loading, so the finish buttons and prompts are not
        	// visible over the loading overlay.
        	startButton.setVisibility(View.INVISIBLE);
        	topContainer.setVisibility(View.GONE);
        	startButton.setVisibility(View.INVISIBLE);
        	StudentStatisticsManager.onEventInfo("m_65zlpO9I",
                    "o_7mUZV06s", mTrackId, url);
        } else {
            startButton.setImageResource(R.drawable.student_video_player_play_btn_selector);
        }
    }
    
    /**
     * Starts preparation directly, with none of the URL or network checks that playVideo makes;
     * the mobile-data prompt's continue button relies on this.
     */
    public void start() {
        hideSupportActionBar(getContext());
        prepareMediaPlayer();
    }

    /**
     * 清楚视频相关数据
     */
    public void cleanAllInfo() {
        endProgressAndTime();
        clearSavedProgress(getContext(), "");
    }

    /**
     * Dispatches by view id. The finish buttons use mFinishAction when at least two actions were
     * set, and otherwise fall back to replaying or closing.
     */
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.student_player_fullscreen) {
            onEventAction(103);
        } else if (i == R.id.student_video_close) {
            // 设置完成类型
            mFinishActionType = 1;
            onEventAction(103);
        } else if (i == R.id.student_player_start) {
            playVideo();
        } else if (i == R.id.student_player_fullscreen) {
            Log.i("JCVideoPlayer", "onClick fullscreen [" + this.hashCode() + "] ");
            if (currentState == 6) {
                return;
            }
            if (currentScreen == 2) {
                backPress();
            } else {
                Log.d("JCVideoPlayer", "toFullscreenActivity [" + this.hashCode() + "] ");
                onEvent(7);
                startWindowFullscreen();
            }
        } else if (i == R.id.student_player_surface_container) {
            if (currentState == 7) {
                Log.i("JCVideoPlayer", "onClick surfaceContainer State=Error [" + this.hashCode() + "] ");
                prepareMediaPlayer();
            }
        } else if (i == R.id.student_video_replay) {
            // 回调按钮区分 1确定完成，2关闭，3重播
            if (mFinishAction != null && mFinishAction.length >= 2) {
                topCenterClick(mFinishAction[1]);
            } else {
                // 旧逻辑
                StudentStatisticsManager.onEventInfo("m_65zlpO9I",
                        "o_LLPI0omomf", mTrackId, url, "replay");
                playVideo();
            }
            isWiFi = true;
        } else if (i == R.id.student_video_close_center) {
            // 某些地方需要关闭按钮回调，当前播放页下面没有按钮布局只有网络差提示
            // 1确定完成,2关闭,3重播
            if (mFinishAction != null && mFinishAction.length >= 2 && isWiFi) {
                topCenterClick(mFinishAction[0]);
            } else {
                // 旧逻辑
                StudentStatisticsManager.onEventInfo("m_65zlpO9I",
                        "o_LLPI0omomf", mTrackId, url, "close");
                onEventAction(103);
            }
            isWiFi = true;
        }
    }

    /**
     * 完成布局中间按钮点击事件
     * 
     * @param actionInfo
     */
    private void topCenterClick(ActionInfo actionInfo) {
        String message = "";
        /** 1-完成,2-关闭,3-重播 */
        switch (actionInfo.actionType) {
        case 1:
            // 设置完成类型
            mFinishActionType = 2;
            onEventAction(103);
            message = "done";
            break;
        case 2:
            topContainer.setVisibility(View.GONE);
            // 回调按钮区分 1确定完成，2关闭，3重播
            message = "close";
            break;
        case 3:
            playVideo();
            message = "replay";
            break;
        default:
            break;
        }

        StudentStatisticsManager.onEventInfo("m_65zlpO9I",
                "o_LLPI0omomf", mTrackId, url, message);
    }

    /**
     * 播放视频，上报数据
     */
    private void playVideo() {
        Log.i("JCVideoPlayer", "onClick start [" + this.hashCode() + "] ");
        if (TextUtils.isEmpty(url)) {
            YQZYToast.getCustomToast(getResources().getString(R.string.exoplayer_no_url), 1)
                    .show();
            return;
        }

        StudentStatisticsManager.onEventInfo("m_65zlpO9I",
                "o_yn5mGSW0", mTrackId, url, currentState == 2 ? "pause" : "play");

        if (currentState == 0 || currentState == 7) {
            // Playback starts only for a local file URL, a Wi-Fi connection, or once the Wi-Fi tip
            // has been shown. Otherwise the view is moved to state 7, so the error overlay asks
            // the user to check the network.
            if (url.startsWith("file") || JCUtils.isWifiConnected(getContext()) || WIFI_TIP_DIALOG_SHOWED) {
                prepareMediaPlayer();
                // currentState is read after prepareMediaPlayer, so the event code shows whether
                // the state is still 7 after preparing (1) or not (0).
                onEvent(currentState == 7 ? 1 : 0);
            } else {
                setUiWitStateAndScreen(7);
                return;
            }
        } else if (currentState == 2) {
            onEvent(3);
            Log.d("JCVideoPlayer", "pauseVideo [" + this.hashCode() + "] ");

            // Pausing and resuming act on the shared ExoPlayer instance and then set the UI state
            // by hand; the null check skips the player call when no player exists.
            if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
            }
            setUiWitStateAndScreen(5);
        } else if (currentState == 5) {
            onEvent(4);
            if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(true);
            }
            setUiWitStateAndScreen(2);

        } else if (currentState == 6) {
            onEvent(2);
            prepareMediaPlayer();
        }
    }

    /**
     * Reports a statistics event before the base class handles the start of a drag.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        StudentStatisticsManager.onEventInfo("m_65zlpO9I",
                "o_M6vnkkzQ", mTrackId, url);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // 未开始 不能拖动进度条
        if (fromUser && currentState == 0) {
            return;
        }
        super.onProgressChanged(seekBar, progress, fromUser);
    }

    /**
     * A new Timer is created on each call because a cancelled java.util.Timer cannot schedule
     * again. The time argument is a delay in milliseconds.
     */
    public void startDismissControlViewTimer(int time) {
        cancelDismissControlViewTimer();
        DISMISS_CONTROL_VIEW_TIMER = new Timer();
        mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        DISMISS_CONTROL_VIEW_TIMER.schedule(mDismissControlViewTimerTask, time);
    }

    public void cancelDismissControlViewTimer() {
        if (DISMISS_CONTROL_VIEW_TIMER != null) {
            DISMISS_CONTROL_VIEW_TIMER.cancel();
        }
        if (mDismissControlViewTimerTask != null) {
            mDismissControlViewTimerTask.cancel();
        }
    }

    /**
     * Runs on the timer thread, so it hands the view changes to the UI thread. That only happens
     * when the context is an Activity and the state is not 0, 6 or 7.
     */
    public class DismissControlViewTimerTask extends TimerTask {

        @Override
        public void run() {
            if (currentState != 0
                    && currentState != 7
                    && currentState != 6
                    && getContext() != null
                    && getContext() instanceof Activity) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        bottomContainer.setVisibility(View.INVISIBLE);
                        topContainer.setVisibility(View.INVISIBLE);
                        startButton.setVisibility(View.INVISIBLE);
                        mTopCloseBtnView.setVisibility(View.INVISIBLE);
                        // Called after the controls are hidden so that subclasses can add their
                        // own timeout handling.
                        dismissControlTimeOut();
                    }
                });
            }
        }
    }

    /**
     * 子类重写定时器超时对应的操作
     */
    public void dismissControlTimeOut() {

    }

    /**
     * 设置wifi提示文字
     * 
     * @param wifiUI
     */
    public void setWifiUINoticeTip(String wifiUI) {

        if (!Utils.isStringEmpty(wifiUI) && !Utils.isStringEquals(wifiUI, "wifi")) {
            if (currentState == 2) {
                onEvent(3);
                if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                    JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
                }
                setUiWitStateAndScreen(5);

            }
            topContainer.setVisibility(View.VISIBLE);
            topContainer.setClickable(true);
            mLinearLayoutStatusInfo.setVisibility(View.GONE);

            mCloseBtnView.setImageResource(R.drawable.student_play_cancel_btn);

            mCloseBtnView.setVisibility(View.VISIBLE);

            mReplayBtnView.setImageResource(R.drawable.student_play_continue_btn);

            mReplayBtnView.setVisibility(View.VISIBLE);

            // 取消显示描述
            if (mCloseText != null) {
                mCloseText.setVisibility(View.GONE);
            }
            // 取消显示描述
            if (mReplayText != null) {
                mReplayText.setVisibility(View.GONE);
            }
            mNetWorkTip.setText("WiFi中断，播放会使用流量，是否继续播放?");

            // The continue listener resumes a paused player or starts a fresh one, restores the
            // finish icons, clears the prompt and gives both buttons back to this view's onClick.
            mReplayBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isWiFi = true;
                    if (currentState == 5) {
                        onEvent(4);
                        if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                            JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(true);
                        }
                        setUiWitStateAndScreen(2);
                    } else {
                        start();
                    }
                    if (mFinishAction != null && mFinishAction.length >= 2) {
                        updateFinishBtn();
                    } else {
                        mCloseBtnView.setImageResource(R.drawable.student_video_player_close_btn_selector);
                        mReplayBtnView.setImageResource(R.drawable.student_video_player_replay_btn_selector);
                    }
                    mNetWorkTip.setText("");
                    mReplayBtnView.setOnClickListener(StudentVideoPlayerView.this);
                    mCloseBtnView.setOnClickListener(StudentVideoPlayerView.this);
                }
            });

            // Cancel stays bound until continue restores the listeners; until then it only raises
            // action 103.
            mCloseBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEventAction(103);
                }
            });
        } else {
            isWiFi = true;
        }
    }

    /**
     * 是否显示遮罩,用来隐藏
     * 
     * @param showMask
     */
    public void setShowMask(boolean showMask) {
        this.mShowMask = showMask;
    }

    /**
     * 播放完成后是否需要重放
     * 
     * @param needReplay
     */
    public void needReplay(boolean needReplay) {
        this.mNeedReplay = needReplay;
    }

    /**
     * 设置视频播放完成，中间Icon显示
     * 
     * @param actionInfos
     */
    public void setFinishActionInfos(ActionInfo[] actionInfos) {
        if (actionInfos == null || actionInfos.length != 2) {
            mCloseText.setVisibility(View.GONE);
            mReplayText.setVisibility(View.GONE);
            return;
        }
        mFinishAction = actionInfos;
        updateFinishBtn();
    }

    public void setTrackId(String trackId) {
        this.mTrackId = trackId;
    }

    /**
     * 更新结束按钮显示
     */
    private void updateFinishBtn() {
        ImageLoader.with(getContext())
                .url(mFinishAction[0].actionImg)
                .placeHolder(R.drawable.student_video_player_close_btn_normal)
                .into(mCloseBtnView);
        if (!Utils.isStringEmpty(mFinishAction[0].actionName)) {
            mCloseText.setText(mFinishAction[0].actionName);
            mCloseText.setVisibility(View.VISIBLE);
        }
        ImageLoader.with(getContext())
                .url(mFinishAction[1].actionImg)
                .placeHolder(R.drawable.student_video_player_replay_btn_normal)
                .into(mReplayBtnView);
        if (!Utils.isStringEmpty(mFinishAction[1].actionName)) {
            mReplayText.setText(mFinishAction[1].actionName);
            mReplayText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only ever sets a transparent background; passing false leaves the current background
     * unchanged.
     */
    public void setBackgroundTransparent(boolean trans) {
        if (trans) {
            student_player_root.setBackgroundColor(Color.parseColor("#00000000"));
        }

    }

}
