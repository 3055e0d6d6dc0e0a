/*
 * Adapts the student video player with its own layout, a large play/pause button over a
 * translucent background, and a separate error panel with a reload button. Each UI state override
 * calls the base implementation, then shows or hides these extra views. Clicks on the close button
 * open a confirmation dialog instead of reaching the base class. The close button's on-screen
 * corner is recorded once after layout, so callers can read its position.
 */
package com.Vellavio.mobile.homework.primary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Vellavio.mobile.homework.library.view.StudentVideoPlayerView;
import com.Vellavio.mobile.homework.primary.R;
import com.sybelio.exoplayer.JCMediaManager;
import com.sybelio.library.dialogs.DialogFactory;

/**
 * 描述: 德育展示系统单独更改
 */
public class MoralEducationVideoPlayerView extends StudentVideoPlayerView {

    private LinearLayout pauseView;

    private ImageView playButton;

    private LinearLayout errorView;

    private View translucentBg;

    /**
     * Kept as a field so the dialog's own listeners can dismiss it.
     */
    private PrimaryNormalAlertDialog exitDialog;

    /**
     * The bottom and right edges of the close button in screen pixels. Both stay 0 until the
     * posted runnable has run.
     */
    private int closeHeight;
    private int closeWidth;

    private int playIcon;
    private int pauseIcon;

    public MoralEducationVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoralEducationVideoPlayerView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_moral_education_player;
    }

    @Override
    public void init(Context context) {
        // These resource ids are what the play button shows when paused (playIcon) and while
        // playing (pauseIcon).
        pauseIcon = R.drawable.ic_tuobi_pause;
        playIcon = R.drawable.ic_tuobi_play_large;

        super.init(context);
        // The extra views are looked up after super.init, and the fields hold them for all the
        // later overrides.
        translucentBg = findViewById(R.id.v_translucent_bg);
        pauseView = (LinearLayout) findViewById(R.id.primary_tuobi_player_pause_view);
        playButton = (ImageView) findViewById(R.id.primary_tuobi_player_play);
        errorView = (LinearLayout) findViewById(R.id.ll_tuobi_error_view);
        playButton.setOnClickListener(this);
        findViewById(R.id.btn_reload_video).setOnClickListener(this);

        //获取关闭按钮的坐标
        mTopCloseBtnView.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                mTopCloseBtnView.getLocationOnScreen(location);
                closeHeight = location[1] + mTopCloseBtnView.getHeight();
                closeWidth = location[0] + mTopCloseBtnView.getWidth();
            }
        });
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        // When paused, the play icon is shown along with the dimmed overlay.
        playButton.setImageResource(playIcon);
        pauseView.setVisibility(VISIBLE);
        translucentBg.setVisibility(VISIBLE);
    }

    @Override
    public void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // On preparing, every extra panel is cleared so a retry starts from a clean view.
        pauseView.setVisibility(GONE);
        translucentBg.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    @Override
    public void changeUiToError() {
        //在改变UI之前就显示 要不然会改变重新播放按钮的UI
        errorView.setVisibility(View.VISIBLE);
        // Hides the default start button and, in the error state, swaps the status info for the
        // error panel.
        updateStartImage();
        super.changeUiToError();
    }


    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        pauseView.setVisibility(GONE);
        translucentBg.setVisibility(GONE);
        errorView.setVisibility(GONE);
    }

    @Override
    protected void updateStartImage() {
        super.updateStartImage();
        // The base start button is always hidden, because playButton takes its place.
        startButton.setVisibility(GONE);
        // 7: 错误状态
        if (currentState == 7) {
            mLinearLayoutStatusInfo.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The close button never reaches super.onClick. It asks for confirmation first.
        if (i == R.id.student_video_close) {
            exitDialog = PrimaryDialogFactory.createNormalAlertDialogWithTexts(getContext(),
                    "", "练习还未完成，你确定退出吗", new DialogFactory.ConfirmListener() {
                @Override
                public void onClick() {
                    // The first listener only closes the dialog, and playback continues.
                    exitDialog.dismiss();
                }
            }, new DialogFactory.ConfirmListener() {
                @Override
                public void onClick() {
                    // The second listener sends event 103 before dismissing.
                    onEventAction(103);
                    exitDialog.dismiss();
                }
            }, true, "继续练习", "退出");
            exitDialog.show();
        } else {
            // Every other click goes to the base class first. currentState is then checked to
            // toggle between the paused and playing states.
            super.onClick(v);
            if (i == R.id.primary_tuobi_player_play) {
                // 5: 暂停状态, 2: 播放状态
                if (currentState == 5) {
                    playButton.setImageResource(pauseIcon);
                    pauseView.setVisibility(View.GONE);
                    translucentBg.setVisibility(View.GONE);
                    onEvent(4);

                    if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                        JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(true);
                    }
                    setUiWitStateAndScreen(2);
                } else if (currentState == 2) {
                    playButton.setImageResource(playIcon);
                    onEvent(3);
                    if (JCMediaManager.getInstance().simpleExoPlayer != null) {
                        JCMediaManager.getInstance().simpleExoPlayer.setPlayWhenReady(false);
                    }
                    setUiWitStateAndScreen(5);
                }
            } else if (i == R.id.btn_reload_video) {
                // The error panel is hidden before start(), so the new preparing state begins
                // without it.
                errorView.setVisibility(View.GONE);
                start();
            }
        }
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        // The base toggle may reset the icon, so the pause icon is restored while playing.
        if (currentState == 2) {
            playButton.setImageResource(pauseIcon);
        }

        // The overlay appears and disappears together with the bottom control bar.
        if (bottomContainer.getVisibility() == View.VISIBLE) {
            pauseView.setVisibility(View.VISIBLE);
            translucentBg.setVisibility(View.VISIBLE);
        } else {
            pauseView.setVisibility(View.GONE);
            translucentBg.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAllControlsVisible(int topCon, int bottomCon, int topContainerBg, int bottomContainerBg, int loadingPro, int bottomPro, int bottomPro2) {
        super.setAllControlsVisible(topCon, bottomCon, topContainerBg, bottomContainerBg, loadingPro, bottomPro, bottomPro2);
    }

    @Override
    public void dismissControlTimeOut() {
        // When the controls auto-hide, the overlay hides with them.
        super.dismissControlTimeOut();
        pauseView.setVisibility(View.GONE);
        translucentBg.setVisibility(View.GONE);
    }

    public int getCloseHeight() {
        return closeHeight;
    }

    public int getCloseWidth() {
        return closeWidth;
    }

}
