/*
 * Walks the user through the recite feature as a step-by-step overlay guide driven by the state
 * field. showGuide runs step 1 around the loader's choose tab, and a click on the focus view moves
 * to step 2 on the first usable track. Steps 3, 4 and 8 are public and entered from outside. Steps
 * 2, 3 and 4 run only when state holds the step before them. Each step resets the focus view,
 * swaps the Lottie animation and voice prompt, and repositions the tap hint. handleGuideEnd
 * records the guide as shown and returns the ReciteComponent loader to its normal, non-guide mode.
 */
package app.book.recite;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.LogHelper;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.PagesDTO;
import diyi.book.componnet.GuideBaseComponent;
import diyi.book.controller.DyBaseClickReadController;
import diyi.book.recite.ReciteComponent;

public final class GuideNewReciteComponent extends GuideBaseComponent {
    // 当前引导步骤：1、2、3、4、8
    public int state;
    /**
     * First track of the current page that has both trackRect and globalRect. showGuide2 places
     * its hints from these two rects.
     */
    private PagesDTO.TrackInfoBean trackInfo;
    /**
     * ReciteComponent whose views and state the guide drives. Its isGuideMode flag is set at step
     * 1 and cleared in handleGuideEnd.
     */
    private ReciteComponent loader;

    public GuideNewReciteComponent(Context context, ReciteComponent loader) {
        super(context);
        this.loader = loader;
    }

    @Override
    public void attach(DyBaseClickReadController controller) {
        super.attach(controller);
        LogHelper.logMessage("GuideNewReciteComponent", Log.VERBOSE, "attach");
    }

    @Override
    public void release() {
        super.release();
        LogHelper.logMessage("GuideNewReciteComponent", Log.VERBOSE, "release");
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Kept hidden until restoreView makes it visible during step 1.
        view.setVisibility(View.GONE);
        ivEnd.setImageResource(R.drawable.recite_guide_end);
    }

    @Override
    public void showGuide() {
        PagesDTO currentPage = mController.getCurrentPage();
        trackInfo = null;
        // Rescanned on each call. The loop variable shadows the field, so only this.trackInfo
        // keeps the match.
        if (currentPage != null && currentPage.track_info != null && currentPage.track_info.size() > 0) {
            for (PagesDTO.TrackInfoBean trackInfo : currentPage.track_info) {
                if (trackInfo != null && trackInfo.trackRect != null && trackInfo.globalRect != null) {
                    this.trackInfo = trackInfo;
                    break;
                }
            }
        }
        // trackCanUse receives the chosen track, or null when none matched. If it rejects that
        // value, the component removes itself and shows nothing.
        if (!trackCanUse(trackInfo)) {
            mController.removeComponent(this);
            LogHelper.logMessage("GuideNewReciteComponent", Log.INFO, "trackCanUse is not,we will quit");
            return;
        }
        loader.isGuideMode = true;
        RectF chooseViewRect;
        if (loader.chooseTab != null) {
            // These are the view's bounds in window coordinates.
            int[] location = new int[2];
            // Example: a 120x60 tab at window position (40, 900) gives the rect (40, 900, 160,
            // 960), which step 1 circles.
            loader.chooseTab.getLocationInWindow(location);
            chooseViewRect = new RectF(location[0], location[1],
                    location[0] + loader.chooseTab.getWidth(), location[1] + loader.chooseTab.getHeight());
        } else {
            chooseViewRect = null;
        }
        if (chooseViewRect == null) {
            mController.removeComponent(this);
            LogHelper.logMessage("GuideNewReciteComponent", Log.INFO, "chooseViewRect is null,we will quit");
            return;
        }

        //展示第一步
        LogHelper.logMessage("GuideNewReciteComponent", Log.VERBOSE, "showGuide1");
        state = 1;
        resetFocusView();
        guideLottieTextView.setVisibility(View.GONE);
        focusView.canBeClickTwice(true);
        cl_btn.setVisibility(View.GONE);
        // restoreView runs from the view's message queue and the highlight waits 200 ms, so the
        // guide view is shown and the loader's widgets hidden before the circle is drawn.
        focusView.post(this::restoreView);
        focusView.postDelayed(() -> showFocusGuide(chooseViewRect), 200);
        mediaPlayer.play("file:///android_asset/guid_voice/recite/guid_recite_voice1.mp3");
        // Only a click on the focus view advances to step 2. Long clicks are cleared.
        focusView.setOnClickListener(this::showGuide2);
        focusView.setOnLongClickListener(null);
    }

    @Override
    public void handleGuideEnd() {
        super.handleGuideEnd();
        // Marks the guide as shown, then undoes the guide's changes to the loader. It leaves guide
        // mode, cancels the result list, clears the checked tracks and recite state, restores the
        // tabs, leaves prepare mode and reloads the page's recite info.
        if (!AppPrefs.isReciteGuideShown(mContext)) {
            AppPrefs.setReciteGuideShown(mContext);
        }
        loader.isGuideMode = false;
        if (loader.resultListView != null) {
            loader.resultListView.cancel();
        }
        loader.clearCheckedTracks();
        loader.resetReciteState();
        loader.postShowRecite();
        loader.hideRecite();
        loader.setTabsVisible(true);
        // The track list is handed to evaluationBg only when it holds more than one track.
        if (loader.trackList != null && loader.trackList.size() > 1) {
            loader.evaluationBg.setTrackInfoList(loader.trackList);
        }
        loader.evaluationBg.enterPrepare(false);
        loader.exitPrepare();
        loader.mController.setBookOrderFloatShowing(false);
        loader.mController.getReciteHelper().fetchPageReciteInfo(loader);
    }

    /**
     * Clears the loader's background shadow and evaluation widgets, then shows the guide view that
     * initView hid.
     */
    private void restoreView() {
        loader.setBackgroundShadow(false);
        loader.evaluationBg.hideEvaluationWidgets();
        getView().setVisibility(View.VISIBLE);
    }

    private void showFocusGuide(RectF chooseRect) {
        // The radius is half the tab width plus 15, so a 120-wide tab gets a circle of radius 75.
        focusView.addCircle(chooseRect, chooseRect.width() / 2 + 15);
        guideLottieTextView.setVisibility(View.VISIBLE);
        guideLottieTextView.setAnimation("guide/guide_magic_recite_1/data.json");
        guideLottieTextView.setImageAssetsFolder("guide/guide_magic_recite_1/images");
        guideLottieTextView.playAnimation();
        calculateGuidLottieTextViewLocation(guideLottieTextView, chooseRect.top, chooseRect.bottom);
        Rect startRect = new Rect();
        guideLottieTextView.getGlobalVisibleRect(startRect);
        showVisibleAnimation(guideLottieTextView, startRect, null);
        guideLottieTapView.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideLottieTapView.getLayoutParams();
        // The tap hint's top and left margins are set to the tab's top-left corner.
        params.topMargin =
                (int) chooseRect.top;
        params.leftMargin = (int) chooseRect.left;
        guideLottieYanHuaView.setVisibility(View.GONE);
        tvGuideSkip.setVisibility(View.VISIBLE);
    }

    public void showGuide3() {
        LogHelper.logMessage("GuideNewReciteComponent", Log.VERBOSE, "showGuide3");
        // Runs only right after step 2, so a repeated or out-of-order call does nothing.
        if (state != 2) {
            return;
        }
        state = 3;
        loader.setPrepareButtonsVisible(true);
        resetFocusView();
        cl_btn.setVisibility(View.GONE);
        guideLottieTextView.setAnimation("guide/guide_magic_recite_3/data.json");
        guideLottieTextView.setImageAssetsFolder("guide/guide_magic_recite_3/images");
        guideLottieTextView.playAnimation();
        final View prepareReciteBtn = loader.prepareReciteBtn;
        //需要获取loader的按钮位置
        if (prepareReciteBtn != null) {
            // Posted so that the button's measured size and window position are read on a later
            // pass of the message queue when the tap is placed.
            prepareReciteBtn.post(() -> positionTap(prepareReciteBtn));
        } else {
            LogHelper.logError("GuideNewReciteComponent", null, "开始背诵按钮的rect获取为空，故不展示引导小手");
        }
        mediaPlayer.play("file:///android_asset/guid_voice/recite/guid_recite_voice3.mp3");
        guideLottieYanHuaView.setVisibility(View.GONE);
        focusView.setOnClickListener(null);
        focusView.setOnLongClickListener(null);
        tvGuideSkip.setVisibility(View.VISIBLE);
    }

    private void positionTap(View restartRect) {
        guideLottieTapView.setVisibility(View.VISIBLE);
        RectF restartAudioBtnRectF = null;
        if (restartRect != null) {
            int mWidth = restartRect.getMeasuredWidth();
            int mHeight = restartRect.getMeasuredHeight();
            int[] location = new int[2];
            restartRect.getLocationInWindow(location);
            restartAudioBtnRectF =
                    new RectF(location[0], location[1], (mWidth + location[0]), (mHeight + location[1]));
        }
        ConstraintLayout.LayoutParams leftParams = (ConstraintLayout.LayoutParams) guideLottieTapView.getLayoutParams();
        // The tap sits half a button height above the button, with its left edge at the button's
        // horizontal centre. A 200x80 button at (100, 500) gives topMargin 460 and leftMargin 200.
        leftParams.topMargin = (int) (restartAudioBtnRectF.top - restartAudioBtnRectF.height() / 2);
        leftParams.leftMargin = (int) (restartAudioBtnRectF.left + restartAudioBtnRectF.width() / 2);
        guideLottieTapView.setLayoutParams(leftParams);
    }

    public void showGuide4() {
        LogHelper.logMessage("GuideNewReciteComponent", Log.VERBOSE, "showGuide4");
        // Runs only right after step 3.
        if (state != 3) {
            return;
        }
        state = 4;
        resetFocusView();
        loader.evaluationBg.hideEvaluationWidgets();
        cl_btn.setVisibility(View.GONE);
        guideLottieTextView.setVisibility(View.GONE);
        guideLottieTapView.setVisibility(View.GONE);
        guideLottieYanHuaView.setVisibility(View.GONE);
        focusView.setOnClickListener(null);
        focusView.setOnLongClickListener(null);
        tvGuideSkip.setVisibility(View.VISIBLE);
        // The tips dialog replaces the hand and text hints. Its confirm button and its close icon
        // both end in onDialogConfirm.
        if (recite_tips_dialog != null) {
            View dialogRoot = recite_tips_dialog.inflate();
            TextView contentText = dialogRoot.findViewById(R.id.content);
            contentText.setText("1.靠近设备，大声背诵，吐字清晰，语速适中（不用刻意快或者慢，语速适中更能提高识别准确率）\n\n2.对于长内容，匀速背诵，适当停顿，系统将捕获你的录音结果，不会打断你的背诵思路");
            Button firstBtn = dialogRoot.findViewById(R.id.btn);
            firstBtn.setOnClickListener(view -> onDialogConfirm(dialogRoot, view));
            ImageView closeBtn = dialogRoot.findViewById(R.id.dialog_close);
            closeBtn.setOnClickListener(view -> onDialogClose(firstBtn, view));
        }
    }

    /**
     * Hides the tips dialog, brings back the evaluation widgets and starts reciting through the
     * loader.
     */
    private void onDialogConfirm(View dialogView, View v) {
        dialogView.setVisibility(View.GONE);
        if (loader != null) {
            loader.evaluationBg.showEvaluationWidgets();
            loader.startReciting(false);
        }
    }

    /**
     * Closing delegates to the confirm button, so both paths hide the dialog and start reciting.
     */
    private static void onDialogClose(Button firstBtn, View v) {
        firstBtn.performClick();
    }

    public void showGuide8() {
        // There is no state check, so this step can be entered whatever step is showing.
        state = 8;
        LogHelper.logMessage("GuideNewReciteComponent", Log.VERBOSE, "showGuide8");
        resetFocusView();
        mediaPlayer.play("file:///android_asset/guid_voice/recite/guid_recite_voice8.mp3");
        guideLottieTextView.setVisibility(View.VISIBLE);
        guideLottieTextView.setAnimation("guide/guide_magic_recite_8/data.json");
        guideLottieTextView.setImageAssetsFolder("guide/guide_magic_recite_8/images");
        guideLottieTextView.playAnimation();
        ConstraintLayout.LayoutParams glParams = (ConstraintLayout.LayoutParams) guideLottieTextView.getLayoutParams();
        // Centres a 140 dp tall block vertically. With screenHeight 2000 px and 140 dp as 420 px,
        // topMargin is 790.
        glParams.topMargin = ((screenHeight - Utils.dp2px(mContext, 140f)) / 2);
        focusView.setOnClickListener(null);
        // Tapping the end image finishes the guide through handleGuideEnd.
        ivEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleGuideEnd();
            }
        });
        Rect startRect = new Rect();
        guideLottieTextView.getGlobalVisibleRect(startRect);
        // The end image appears and runs its own animation only after the text animation ends.
        showVisibleAnimation(guideLottieTextView, startRect, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ivEnd.setVisibility(View.VISIBLE);
                Rect startRect = new Rect();
                ivEnd.getGlobalVisibleRect(startRect);
                showVisibleAnimation(ivEnd, startRect, null);
            }
        });
        tvGuideSkip.setVisibility(View.VISIBLE);
    }

    private void showGuide2(View v) {
        // Accepts only the click from step 1. The click listener is also removed below, so later
        // taps on the focus view do nothing.
        if (state != 1) {
            return;
        }
        state = 2;
        LogHelper.logMessage("GuideNewReciteComponent", Log.VERBOSE, "showGuide2");
        // Hides the recite panel and puts the loader into prepare mode before the hints are drawn
        // over the track.
        loader.postShowRecite();
        loader.hideRecite();
        focusView.setVisibility(View.GONE);
        loader.enterPrepare();
        resetFocusView();
        cl_btn.setVisibility(View.GONE);
        // trackRect is shifted vertically by globalRect.top. For a track spanning 100..180 with
        // globalRect.top 300, the hints use 400..480.
        float topY = trackInfo.trackRect.top + trackInfo.globalRect.top;
        float bottomY = trackInfo.trackRect.bottom + trackInfo.globalRect.top;
        guideLottieTextView.setAnimation("guide/guide_magic_recite_2/data.json");
        guideLottieTextView.setImageAssetsFolder("guide/guide_magic_recite_2/images");
        guideLottieTextView.playAnimation();
        calculateGuidLottieTextViewLocation(guideLottieTextView, topY, bottomY);
        Rect startRect = new Rect();
        guideLottieTextView.getGlobalVisibleRect(startRect);
        showVisibleAnimation(guideLottieTextView, startRect, null);
        guideLottieTapView.setVisibility(View.VISIBLE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) guideLottieTapView.getLayoutParams();
        // The tap's top-left is offset up by tapHalfH from the track's shifted bottom and left by
        // tapHalfW from trackRect.right.
        params.topMargin = (int) (bottomY - tapHalfH);
        params.leftMargin = (int) (trackInfo.trackRect.right - tapHalfW);
        guideLottieYanHuaView.setVisibility(View.GONE);
        focusView.setOnClickListener(null);
        focusView.setOnLongClickListener(null);
        tvGuideSkip.setVisibility(View.VISIBLE);
        mediaPlayer.play("file:///android_asset/guid_voice/recite/guid_recite_voice2.mp3");
    }
}
