/*
 * Runs an on-screen tutorial over an open book, one step at a time. A step usually finds a target,
 * such as a page track, a control of a given type, a menu tab or the listen-book float view, and
 * turns to its page. It then cuts a highlight for that target into focusView, places a Lottie
 * caption and tap hint beside it and plays a bundled voice clip. The from value given to the
 * constructor picks the entry point in showGuide. With 0 or 997 the steps are chained: each next
 * button, or a missing target, goes through showGuideStepForMode to dispatchGuideStep. Any other
 * value shows a single step whose highlighted target, when tapped, opens the feature. The steps
 * share lastClickTime as a one-second debounce, and curPosition holds the page that handleGuideEnd
 * returns to after a chained tour.
 */
package diyi.book.componnet;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.brirafen.tools.utils.Logger;
import com.melvonix.listenbook.ListenBookController;
import com.melvonix.listenbook.floatView.ListenBookFloatViewController;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.AbsTrack;
import diyi.book.bean.DyNewBook;
import diyi.book.bean.PagesDTO;
import diyi.book.callback.ActionListener;
import diyi.book.controller.DyBaseClickReadController;
import diyi.book.controller.DyMagicClickReadController;
import diyi.book.listenBook.DyListenBookComponent;

import java.util.List;

import jalrorix.booksdk.view.ClickReadTabView;

/**
 * The view fields used throughout (focusView, guideLottieTextView, guideLottieTapView, nextStep,
 * tvGuideSkip, ivEnd, mediaPlayer) and the helpers resetFocusView, stopPlay and
 * showVisibleAnimation are inherited. Every step method first clears the previous highlight and
 * then draws its own, so only one step is on screen at a time.
 */
public final class GuideLessonComponent extends GuideBaseComponent {

    private static final String TAG = "DyGuideLessionComponent";

    /**
     * Time in milliseconds when the last debounced step began. Every step that checks it ignores a
     * call made less than 1000 ms after the previous one, so taps that arrive close together
     * cannot start the same step twice. For example, lastClickTime = 5000 and a call at 5600 gives
     * 600 < 1000, so the call returns at once. dispatchGuideStep sets it back to 0 so that one
     * chained call is never swallowed.
     */
    private long lastClickTime = 0;

    /**
     * Page index recorded when showGuide runs. The tour turns to other pages, so handleGuideEnd
     * uses this value to send the reader back to the page they started on.
     */
    private int curPosition = 0;

    /**
     * The inherited from field is set here and never changes afterwards. Both showGuide and every
     * check of the form "from == 0 || from == 997" read it, so it decides which step starts the
     * tutorial and whether the steps chain.
     */
    public GuideLessonComponent(Context context, int from) {
        super(context);
        this.from = from;
    }

    @Override
    public final void attach(DyBaseClickReadController controller) {
        super.attach(controller);
    }

    @Override
    public final void onTrackClosed(AbsTrack track) {
        super.onTrackClosed(track);
    }

    @Override
    public final void initView(View rootView) {
        super.initView(rootView);
        // The root stays hidden after inflation. Each step makes it visible only through a posted
        // reveal call, once that step has set up its highlight.
        rootView.setVisibility(View.GONE);
    }

    @Override
    public final void showGuide() {
        // The starting page is saved before any turnToPage call moves away from it. handleGuideEnd
        // restores it at the end of a tour.
        if (mController != null) {
            curPosition = mController.getCurrentPosition();
        }

        //如果书籍没有渲染完毕，那么等待渲染完毕后再请求引导页
        if (mController.getBookState() != 9 && mController.getBookState() != 0) {
            mController.deferGuide(this);
            return;
        }
        // Before any step is drawn, the book is told it has focus and listen-book playback is
        // paused, so no audio already playing competes with the guide voice clips.
        mController.onBookFocusChanged(true);
        pauseListenBook();
        //引导
        switch (from) {
            // Single-step entry points. Most look up the first page that has the needed target.
            // When there is one, turnToPage runs the matching show method as its callback. When
            // there is none, showGuideStepForMode is called, which does nothing outside tour mode.
            case 1:
                startPrintGuide();
                break;
            // When no answer page exists, the answer step is dropped and the default flow of
            // startDefaultGuide runs instead. Otherwise the book turns to that page and then shows
            // the login-aware answer highlight.
            case 2: {
                int answerIndex = mController.getComponentStateManager().findFirstAnswerPage();
                if (answerIndex < 0) {
                    startDefaultGuide();
                    return;
                }
                mController.turnToPage(() -> showAnswerGuideWithLogin(), answerIndex);
                return;
            }
            case 3:
                startKetangGuide();
                return;
            case 4:
                startKousuanGuide();
                return;
            case 5:
                startAnswerEntryGuide();
                return;
            // findFirstEmptyControlPage supplies the page for the digital follow-reading step. If
            // it returns a negative index, the request is passed on as mode 6.
            case 6: {
                int digitalPageIndex = mController.getComponentStateManager().findFirstEmptyControlPage();
                if (digitalPageIndex < 0) {
                    showGuideStepForMode(6);
                    return;
                }
                mController.turnToPage(() -> showDigitalFollowGuide(), digitalPageIndex);
                return;
            }
            case 7:
                startPlayTrackGuide();
                return;
            case 8:
                startListenBookEntryGuide();
                return;
            case 9:
                showMarkNoteGuide();
                return;
            // Recite and follow steps (cases 10 and 12) both turn to the first page that has a
            // click track. They differ only in which menu tab they highlight once the page is
            // shown.
            case 10: {
                int clickTrackPage = mController.getComponentStateManager().findFirstClickTrackPage();
                if (clickTrackPage < 0) {
                    showGuideStepForMode(10);
                    return;
                }
                mController.turnToPage(() -> showReciteGuide(), clickTrackPage);
                return;
            }
            // Uses findFirstEmptyControlPageIndex, which is not the same lookup as
            // findFirstEmptyControlPage in case 6, to pick the page for the cover step.
            case 11: {
                int coverPageIndex = mController.getComponentStateManager().findFirstEmptyControlPageIndex();
                if (coverPageIndex < 0) {
                    showGuideStepForMode(11);
                    return;
                }
                mController.turnToPage(() -> showCoverGuide(), coverPageIndex);
                return;
            }
            case 12: {
                int clickTrackPage = mController.getComponentStateManager().findFirstClickTrackPage();
                if (clickTrackPage < 0) {
                    showGuideStepForMode(12);
                    return;
                }
                mController.turnToPage(() -> showFollowGuide(), clickTrackPage);
                return;
            }
            // Looks up the first page whose control type matches the given label and opens the
            // repeat-rect step there. showKekelianGuide draws its highlight from getRepeatRect,
            // not from the control that was searched for.
            case 13: {
                int playVideoIndex = mController.getComponentStateManager().findControlPageIndex("嵌入视频");
                if (playVideoIndex < 0) {
                    showGuideStepForMode(13);
                    return;
                }
                mController.turnToPage(() -> showKekelianGuide(), playVideoIndex);
                return;
            }
            // Looks up a page by a control-type label and shows the word step there.
            // showKousuanMagicGuide highlights the follow rect.
            case 15: {
                int wordIndex = mController.getComponentStateManager().findControlPageIndex("天天背单词");
                if (wordIndex < 0) {
                    showGuideStepForMode(15);
                    return;
                }
                mController.turnToPage(() -> showKousuanMagicGuide(), wordIndex);
                break;
            }
            // Values 0 and 997 both start the chained tour at dispatch code 998. That code hides
            // cl_btn and opens the play-track step first. Any other value not listed above leaves
            // the guide unshown.
            case 0:
            case 997:
                dispatchGuideStep(998);
                break;
            default:
                break;
        }
    }

    /**
     * 开始听书引导
     */
    private void startListenBookGuide() {
        // Same one-second debounce as the other steps. A second entry within 1000 ms leaves the
        // listen-book controller and float view untouched.
        try {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // The listen-book player is released and its float view is closed and shown again,
            // which gives a fresh float view to highlight. Setting the VIP-guide flag on the
            // controller holds until hideListenBookGuide clears it.
            ListenBookController.INSTANCE.release(false);
            ListenBookFloatViewController.getInstance().closeFloatView();
            ListenBookFloatViewController.getInstance().visibleFloatView(mContext);
            ListenBookController.INSTANCE.setShowVIPGuide(true);
            // The reveal is posted so the overlay becomes visible after the highlight reset that
            // follows on this pass. The target rectangle is read 200 ms later, which gives the
            // reopened float view time for layout so its measured size and screen position can be
            // used.
            focusView.post(() -> revealListenBookGuideView());
            resetFocusView();
            focusView.postDelayed(() -> showListenBookTapGuide(), 200L);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, e.toString());
        }
    }

    /**
     * Runs as a posted callback. It shows the whole guide root once the listen-book step has been
     * set up.
     */
    private void revealListenBookGuideView() {
        getView().setVisibility(View.VISIBLE);
    }

    /**
     * Highlights the listen-book float drag view and adds a looping tap animation on top of it. In
     * tour mode a next button moves on; when from is 8, tapping the highlight opens the player and
     * the highlight moves to the player's float rect.
     */
    private void showListenBookTapGuide() {
        ComponentStateManager stateManager = mController.getComponentStateManager();
        RectF rectF = null;
        // The rectangle is built from the drag view's screen position and measured size. For
        // example, a location of (100, 400) and a size of 80×80 give (100, 400, 180, 480). It is
        // only available when the click-read controller is a DyMagicClickReadController that has a
        // listen-book component.
        if (stateManager.clickReadController instanceof DyMagicClickReadController) {
            DyListenBookComponent listenBookComponent = ((DyMagicClickReadController) stateManager.clickReadController).listenBookComponent;
            if (listenBookComponent != null) {
                ConstraintLayout floatDragView = listenBookComponent.getListenBookFloatComponentView().getFloatDragView();
                int width = floatDragView.getMeasuredWidth();
                int height = floatDragView.getMeasuredHeight();
                int[] xy = new int[2];
                floatDragView.getLocationOnScreen(xy);
                rectF = new RectF(xy[0], xy[1]
                        , width + xy[0]
                        , height + xy[1]);
            }
        }
        // With no float view to point at, the step is skipped and tour mode moves on as if next
        // had been pressed.
        if (rectF == null) {
            showGuideStepForMode(8);
            return;
        }
        guideLottieTextView.setVisibility(View.VISIBLE);
        // A new tap animation is created on each run and kept in listenBookLottieTap.
        // hideListenBookGuide removes that same instance from the listen-book view.
        listenBookLottieTap = new LottieAnimationView(mContext);
        listenBookLottieTap.setRepeatCount(LottieDrawable.INFINITE);
        listenBookLottieTap.setAnimation("experience_start_lottie/data.json");
        listenBookLottieTap.setImageAssetsFolder("experience_start_lottie/images");
        listenBookLottieTap.playAnimation();
        View listenBookView = ((DyMagicClickReadController) mController).listenBookComponent.getView();
        if (listenBookView instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) listenBookView;
            if (frameLayout != null) {
                // Index -1 appends the tap animation as the last child, so it draws above the
                // other children of the listen-book frame.
                frameLayout.addView(listenBookLottieTap, -1);
            }
        }

        // The layout params exist only after addView, because the frame assigns them when the
        // child is added. Width and height are then forced to the shared tap size tapW × tapH.
        FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) listenBookLottieTap.getLayoutParams();
        fl.width = tapW;
        fl.height = tapH;

        listenBookLottieTap.setLayoutParams(fl);

        Logger.d(TAG, "showListenBookGuide");
        float left = rectF.left;
        float top = rectF.top;
        float right = rectF.right;
        float bottom = rectF.bottom;
        int offset = Utils.dp2px(mContext, 4);

        Logger.d(TAG, "left:" + left + "right:" + right + "top:" + top + "bottom:" + bottom);
        // A rounded rectangle is cut out around the float view, with a 4 dp corner radius on both
        // axes.
        focusView.addRect(left, top, right, bottom, (float) offset, (float) offset);

        //设置提示
        fl = (FrameLayout.LayoutParams) listenBookLottieTap.getLayoutParams();
        // The tap animation is centred on the target and then moved 20 px right and down. For
        // example, with a centre of (140, 440), tapHalfW = 60 and tapHalfH = 50, leftMargin is 140
        // − 60 + 20 = 100 and topMargin is 440 − 50 + 20 = 410.
        fl.topMargin = (int) (rectF.centerY() - tapHalfH + 20);
        fl.leftMargin = (int) (rectF.centerX() - tapHalfW + 20);
        listenBookLottieTap.setLayoutParams(fl);

        // Tour mode hides the tap hint and shows the next button, which the user presses to move
        // on. The single-step branch for from 8 instead makes the highlight itself clickable.
        if (from == 0 || from == 997) {
            Logger.d(TAG, "重更多进来");
            guideLottieTapView.setVisibility(View.GONE);
            nextStep.setVisibility(View.VISIBLE);
        } else if (from == 8) {
            Logger.d(TAG, "重听书进来");
            // A tap on the highlight runs the float component's click handler with the playCover
            // view from the listen-book view. A second highlight is then added at the rectangle
            // given by the static getFloatViewRect.
            focusView.setOnTrackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //打开听书
                    DyListenBookComponent listenBookComponent = ((DyMagicClickReadController) mController).listenBookComponent;
                    listenBookComponent.getListenBookFloatComponentView().onClick(listenBookComponent.getView().findViewById(R.id.playCover));
                    mController.getComponentStateManager();
                    RectF rectF = ComponentStateManager.getFloatViewRect();

                    float left = rectF.left;
                    float top = rectF.top;
                    float right = rectF.right;
                    float bottom = rectF.bottom;
                    int offset = Utils.dp2px(mContext, 4);

                    Logger.d(TAG, "left:" + left + "right:" + right + "top:" + top + "bottom:" + bottom);
                    focusView.addRect(left, top, right, bottom, (float) offset, (float) offset);
                }
            });
        }

        guideLottieTextView.setAnimation("guid_lession_lottie_listenbook/data.json");
        guideLottieTextView.setImageAssetsFolder("guid_lession_lottie_listenbook/images");
        guideLottieTextView.playAnimation();

        // The caption is placed relative to the target's top and bottom, and its global visible
        // rect is read only after that. This order matters because showVisibleAnimation animates
        // from the rect it is given.
        setGuideLottieTextViewParamsLayout(top, bottom);
        Rect visibleRect = new Rect();
        guideLottieTextView.getGlobalVisibleRect(visibleRect);
        showVisibleAnimation(guideLottieTextView, visibleRect, null);

        // The next button first takes the tap animation back out of the listen-book view and then
        // advances the tour with mode 8.
        nextStep.setOnClickListener(v -> hideListenBookGuide(listenBookView, v));

        mediaPlayer.playUrl("file:///android_asset/guid_voice/dy_listen_book.mp3");

        tvGuideSkip.setVisibility(View.VISIBLE);
    }

    /**
     * Tears down the listen-book step. Removing the tap animation may fail, so it is wrapped in a
     * try block and the finally block hides the view in any case. The float view is then hidden,
     * the VIP-guide flag is cleared, and the tour moves on with mode 8, which goes to the answer
     * step.
     */
    private void hideListenBookGuide(View listenBookView, View view) {
        try {
            if (listenBookView instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) listenBookView;
                if (frameLayout != null) {
                    frameLayout.removeView(listenBookLottieTap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (listenBookLottieTap != null) {
                listenBookLottieTap.setVisibility(View.GONE);
            }
        }
        ListenBookFloatViewController.getInstance().goneFloatView(mContext);
        ListenBookController.INSTANCE.setShowVIPGuide(false);
        showGuideStepForMode(8);
    }

    /*
     *  点击答案解析
     * */
    private void showAnswerGuide() {
        // Highlights the answer tab in the menu. Tapping it when from is 5 moves on to the
        // subject-parse step. If the tab has no rect, the step jumps straight to the closing
        // screen instead of advancing the tour.
        try {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            focusView.post(() -> revealAnswerGuideView());
            resetFocusView();
            // A null answer tab rect ends the tutorial with the book-type end screen in every
            // mode.
            RectF rectF = mController.getComponentStateManager().getAnswerTabRect();
            if (rectF == null) {
                showBookTypeEndGuide();
                return;
            }
            guideLottieTextView.setVisibility(View.VISIBLE);
            float left = rectF.left;
            float top = rectF.top;
            float right = rectF.right;
            float bottom = rectF.bottom;
            Logger.d(TAG, "left:" + left + "right:" + right + "top:" + top + "bottom:" + bottom);
            // Cube camp or read books get a rounded rectangle with a 5 dp corner radius. Other
            // books get a circle with a radius of half the rect width plus 5. For example, left
            // 200 and right 280 give a radius of 45.
            if (mController.isCubeCampOrRead()) {
                int offset = Utils.dp2px(mContext, 5);
                focusView.addRect((int) left, (int) top, (int) right, (int) bottom
                        , (float) offset, (float) offset);
            } else {
                focusView.addCircle(new Rect((int) left, (int) top, (int) right, (int) bottom)
                        , (right - left) / 2 + 5);
            }

            if (from == 0 || from == 997) {
                guideLottieTapView.setVisibility(View.GONE);
                nextStep.setVisibility(View.VISIBLE);
            } else if (from == 5) {
                guideLottieTapView.setVisibility(View.VISIBLE);
                setGuideLottieTapViewParamsLayout(rectF);
                focusView.setOnTrackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopPlay();
                        startSubjectParseGuide();
                        if (mController.isCubeCampOrRead()) {
                            // The control is looked up by its control-type label. It is passed on
                            // only if it really is a ControlInfoBean, so a track of another type
                            // is simply skipped.
                            AbsTrack control = mController.getComponentStateManager().findControlTrack("答案解析");
                            if (control instanceof PagesDTO.ControlInfoBean) {
                                ((DyMagicClickReadController) mController).setCurrentClickControlInfo((PagesDTO.ControlInfoBean) control);
                            }
                        }
                    }
                });
            }
            guideLottieTextView.setAnimation("guid_lession_lottie_answer/data.json");
            guideLottieTextView.setImageAssetsFolder("guid_lession_lottie_answer/images");
            guideLottieTextView.playAnimation();

            setGuideLottieTextViewParamsLayout(top, bottom);
            Rect visibleRect = new Rect();
            guideLottieTextView.getGlobalVisibleRect(visibleRect);
            showVisibleAnimation(guideLottieTextView, visibleRect, null);

            nextStep.setOnClickListener(this::onAnswerNextClick);

            mediaPlayer.playUrl("file:///android_asset/guid_voice/dy_math_answer.mp3");

            tvGuideSkip.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, e.toString());
        }

    }

    /**
     * 延迟显示动画
     */
    private void revealAnswerGuideView() {
        getView().setVisibility(View.VISIBLE);
    }

    /**
     * Mode 5 goes to startSubjectParseGuide.
     */
    private void onAnswerNextClick(View view) {
        showGuideStepForMode(5);
    }

    /*
     *  点击解析
     * */
    private void showSubjectParseGuide() {
        try {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            focusView.post(() -> revealSubjectParseGuideView());
            resetFocusView();
            ComponentStateManager stateManager = mController.getComponentStateManager();
            // Scans pages from 0 up to, but not including, getMaxExpPage() and takes the first
            // analysis entry of the first page that has any. Later pages and later entries on the
            // same page are never considered.
            List<PagesDTO> pages = stateManager.clickReadController.getBookPageList();
            PagesDTO.AnalysisInfoBean associatedAnalysisInfo = null;
            for (int i = 0; i < stateManager.clickReadController.getMaxExpPage(); i++) {
                PagesDTO pagesDTO = pages.get(i);
                if (pagesDTO.hasAnalysisInfo()) {
                    associatedAnalysisInfo = pagesDTO.analysis_info.get(0);
                    break;
                }
            }
            if (associatedAnalysisInfo == null) {
                showBookTypeEndGuide();
                return;
            }
            final PagesDTO.AnalysisInfoBean analysisInfo = associatedAnalysisInfo;
            // Sets the answer source key to "from_content" for cube camp or read books and to
            // "from_menu" for others. The second argument is true in both cases.
            if (mController.isCubeCampOrRead()) {
                mController.setAnswerSource("from_content", true);
            } else {
                mController.setAnswerSource("from_menu", true);
            }
            mController.pausePlayback();
            // The subjectParseMode flag stays set after this step. onEndGuideClick reads it to
            // call exitAnswerMode when the closing screen is dismissed.
            subjectParseMode = true; //标记激活解析模式
            answerModeIcon.setVisibility(View.VISIBLE);
            RectF rectF = new RectF();
            // trackRect is relative to its page, so the page's top, globalRect.top, is added to
            // top and bottom only, which moves it into list coordinates. For example, a trackRect
            // from 120 to 200 on a page whose top is 1500 becomes 1620 to 1700. Left and right are
            // used unchanged.
            rectF.set(analysisInfo.trackRect);
            rectF.top += analysisInfo.globalRect.top;
            rectF.bottom += analysisInfo.globalRect.top;

            float top = rectF.top;
            float bottom = rectF.bottom;

            guideLottieTextView.setVisibility(View.VISIBLE);
            int offset = Utils.dp2px(mContext, 5);
            focusView.addRectF(rectF, (float) offset, (float) offset);

            if (from == 0 || from == 997) {
                guideLottieTapView.setVisibility(View.GONE);
                nextStep.setVisibility(View.VISIBLE);
            } else if (from == 5) {
                guideLottieTapView.setVisibility(View.VISIBLE);
                setGuideLottieTapViewParamsLayout(rectF);
                focusView.setOnTrackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the highlight ends the guide first, then stops the voice and
                        // clears subjectParseMode before the analysis opens, so the end handler
                        // does not leave answer mode afterwards.
                        handleGuideEnd();
                        stopPlay();
                        subjectParseMode = false;
                        mController.showAnalysis(analysisInfo);
                    }
                });
            }

            guideLottieTextView.setAnimation("guid_lession_lottie_subject_parse/data.json");
            guideLottieTextView.setImageAssetsFolder("guid_lession_lottie_subject_parse/images");
            guideLottieTextView.playAnimation();

            setGuideLottieTextViewParamsLayout(top, bottom);
            Rect visibleRect = new Rect();
            guideLottieTextView.getGlobalVisibleRect(visibleRect);
            showVisibleAnimation(guideLottieTextView, visibleRect, null);

            // Next goes to mode 999, which is the book-type closing screen.
            nextStep.setOnClickListener(this::onSubjectParseNextClick);

            // The voice starts 200 ms after the highlight is drawn instead of straight away.
            focusView.postDelayed(() -> playSubjectParseVoice(), 200);

            tvGuideSkip.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, e.toString());
        }

    }

    /**
     * 延迟显示动画
     */
    private void revealSubjectParseGuideView() {
        getView().setVisibility(View.VISIBLE);
    }

    private void onSubjectParseNextClick(View view) {
        showGuideStepForMode(999);
    }

    private void playSubjectParseVoice() {
        mediaPlayer.playUrl("file:///android_asset/guid_voice/dy_math_subject_parse.mp3");
    }

    /*
     *  点击播放
     * */
    private void showPlayTrackGuide() {
        try {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            focusView.post(() -> revealPlayTrackGuideView());
            resetFocusView();
            ComponentStateManager stateManager = mController.getComponentStateManager();
            List<PagesDTO> pages = stateManager.clickReadController.getBookPageList();
            // Uses the first click track of the first page, in scan order, that has one. If no
            // page up to getMaxExpPage has a click track, mode 7 is passed on and the tour goes to
            // the video step.
            PagesDTO.TrackInfoBean firstClickTrack = null;
            for (int i = 0; i < stateManager.clickReadController.getMaxExpPage(); i++) {
                PagesDTO pagesDTO = pages.get(i);
                if (pagesDTO.hasClickTrack()) {
                    firstClickTrack = pagesDTO.track_info.get(0);
                    break;
                }
            }
            if (firstClickTrack == null) {
                showGuideStepForMode(7);
                return;
            }
            final PagesDTO.TrackInfoBean trackInfo = firstClickTrack;
            int offset = Utils.dp2px(mContext, 4);
            RectF rectF = new RectF();
            rectF.set(trackInfo.trackRect);
            rectF.top += trackInfo.globalRect.top;
            rectF.bottom += trackInfo.globalRect.top;
            float top = rectF.top;
            float bottom = rectF.bottom;
            focusView.addRectF(rectF, (float) offset, (float) offset);

            // Here the single-step branch is a plain else, so any from other than 0 or 997 gets
            // the tap hint and the clickable highlight, not only from 7.
            if (from == 0 || from == 997) {
                guideLottieTapView.setVisibility(View.GONE);
                nextStep.setVisibility(View.VISIBLE);
            } else {
                guideLottieTapView.setVisibility(View.VISIBLE);
                setGuideLottieTapViewParamsLayout(rectF);
                focusView.setOnTrackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopPlay();
                        // On tap the highlight switches to the track's scaleRect, shifted by the
                        // page top in the same way as trackRect, and the track is then reported as
                        // finished to the controller.
                        RectF rectF = new RectF();
                        rectF.set(trackInfo.scaleRect);
                        rectF.top += trackInfo.globalRect.top;
                        rectF.bottom += trackInfo.globalRect.top;
                        focusView.addRectF(rectF, (float) offset, (float) offset);
                        mController.onTrackFinished(trackInfo);
                    }
                });
            }

            guideLottieTextView.setVisibility(View.VISIBLE);
            // Magic-cube books get their own caption animation and voice clip (see the branch at
            // the end of this method). All other books get the math play-track assets.
            if (mController.isCubeMagic()) {
                guideLottieTextView.setAnimation("guide/guid_lession_lottie_play_track_magic/data.json");
                guideLottieTextView.setImageAssetsFolder("guide/guid_lession_lottie_play_track_magic/images");
            } else {
                guideLottieTextView.setAnimation("guide/guid_lession_lottie_play_track/data.json");
                guideLottieTextView.setImageAssetsFolder("guide/guid_lession_lottie_play_track/images");
            }
            guideLottieTextView.playAnimation();

            setGuideLottieTextViewParamsLayout(top, bottom);
            Rect visibleRect = new Rect();
            guideLottieTextView.getGlobalVisibleRect(visibleRect);
            showVisibleAnimation(guideLottieTextView, visibleRect, null);

            tvGuideSkip.setVisibility(View.VISIBLE);

            if (mController.isCubeMagic()) {
                mediaPlayer.playUrl("file:///android_asset/guid_voice/voice_guide2.mp3");
            } else {
                mediaPlayer.playUrl("file:///android_asset/guid_voice/dy_math_play_track.mp3");
            }

            nextStep.setOnClickListener(this::onPlayTrackNextClick);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 延迟显示动画
     */
    private void revealPlayTrackGuideView() {
        getView().setVisibility(View.VISIBLE);
    }

    private void onPlayTrackNextClick(View view) {
        showGuideStepForMode(7);
    }

    /*
     *  点击数字跟读
     * */
    private void showDigitalFollowGuide() {
        try {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            focusView.post(() -> revealDigitalFollowGuideView());
            resetFocusView();
            ComponentStateManager stateManager = mController.getComponentStateManager();
            List<PagesDTO> pages = stateManager.clickReadController.getBookPageList();
            PagesDTO.ControlInfoBean distanceFollow = null;
            // The labelled break leaves both loops at the first control whose control-type detail
            // matches, so the earliest page and the earliest control on that page win.
            search:
            for (int i = 0; i < stateManager.clickReadController.getMaxExpPage(); i++) {
                PagesDTO pagesDTO = pages.get(i);
                if (pagesDTO.hasControllInfo()) {
                    for (PagesDTO.ControlInfoBean controlInfoBean : pagesDTO.control_info) {
                        // TextUtils.equals accepts null, so a control with no control-type entry
                        // simply fails the match and causes no error.
                        if (TextUtils.equals("朗读评测", controlInfoBean.control_detail.get("控制类型"))) {
                            distanceFollow = controlInfoBean;
                            break search;
                        }
                    }
                }
            }
            if (distanceFollow == null) {
                showGuideStepForMode(6);
                return;
            }
            final PagesDTO.ControlInfoBean controlInfo = distanceFollow;
            int offset = Utils.dp2px(mContext, 4);
            RectF rectF = new RectF();
            rectF.set(controlInfo.trackRect);
            rectF.top += controlInfo.globalRect.top;
            rectF.bottom += controlInfo.globalRect.top;
            float top = rectF.top;
            float bottom = rectF.bottom;
            focusView.addRectF(rectF, (float) offset, (float) offset);

            if (from == 0 || from == 997) {
                guideLottieTapView.setVisibility(View.GONE);
                nextStep.setVisibility(View.VISIBLE);
            } else {
                guideLottieTapView.setVisibility(View.VISIBLE);
                setGuideLottieTapViewParamsLayout(rectF);
                focusView.setOnTrackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopPlay();
                        // Tapping the highlight passes the found control to the book load helper
                        // with a null first argument, which opens that control.
                        mController.getBookLoadHelper().handleControlInfo(null, controlInfo);
                    }
                });
            }

            guideLottieTextView.setVisibility(View.VISIBLE);
            guideLottieTextView.setAnimation("guide/guid_lession_lottie_digital_follow/data.json");
            guideLottieTextView.setImageAssetsFolder("guide/guid_lession_lottie_digital_follow/images");
            guideLottieTextView.playAnimation();
            setGuideLottieTextViewParamsLayout(top, bottom);
            Rect visibleRect = new Rect();
            guideLottieTextView.getGlobalVisibleRect(visibleRect);
            showVisibleAnimation(guideLottieTextView, visibleRect, null);
            tvGuideSkip.setVisibility(View.VISIBLE);
            mediaPlayer.playUrl("file:///android_asset/guid_voice/dy_math_follow.mp3");
            nextStep.setOnClickListener(this::onDigitalFollowNextClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 延迟显示动画
     */
    private void revealDigitalFollowGuideView() {
        getView().setVisibility(View.VISIBLE);
    }

    private void onDigitalFollowNextClick(View view) {
        showGuideStepForMode(6);
    }

    /*
     *  点击遮盖背
     * */
    private void showCoverGuide() {
        try {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            focusView.post(() -> revealCoverGuideView());
            resetFocusView();
            ComponentStateManager stateManager = mController.getComponentStateManager();
            List<PagesDTO> pages = stateManager.clickReadController.getBookPageList();
            PagesDTO.ControlInfoBean distanceFollow = null;
            search:
            for (int i = 0; i < stateManager.clickReadController.getMaxExpPage(); i++) {
                PagesDTO pagesDTO = pages.get(i);
                if (pagesDTO.hasControllInfo()) {
                    for (PagesDTO.ControlInfoBean controlInfoBean : pagesDTO.control_info) {
                        if (TextUtils.equals("遮盖背诵评价", controlInfoBean.control_detail.get("控制类型"))) {
                            distanceFollow = controlInfoBean;
                            break search;
                        }
                    }
                }
            }
            // Unlike the digital step, this one also checks for a missing trackRect, because
            // rectF.set would otherwise be given null.
            if (distanceFollow == null || distanceFollow.trackRect == null) {
                showGuideStepForMode(11);
                return;
            }
            final PagesDTO.ControlInfoBean controlInfo = distanceFollow;
            int offset = Utils.dp2px(mContext, 4);
            RectF rectF = new RectF();
            rectF.set(controlInfo.trackRect);
            rectF.top += controlInfo.globalRect.top;
            rectF.bottom += controlInfo.globalRect.top;
            float top = rectF.top;
            float bottom = rectF.bottom;
            focusView.addRectF(rectF, (float) offset, (float) offset);

            if (from == 0 || from == 997) {
                guideLottieTapView.setVisibility(View.GONE);
                nextStep.setVisibility(View.VISIBLE);
            } else {
                guideLottieTapView.setVisibility(View.VISIBLE);
                setGuideLottieTapViewParamsLayout(rectF);
                focusView.setOnTrackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopPlay();
                        mController.getBookLoadHelper().handleControlInfo(null, controlInfo);
                    }
                });
            }

            guideLottieTextView.setVisibility(View.VISIBLE);
            // The caption animation and the voice clip are the same assets the digital follow step
            // uses. Only the control type searched for is different.
            guideLottieTextView.setAnimation("guide/guid_lession_lottie_digital_follow/data.json");
            guideLottieTextView.setImageAssetsFolder("guide/guid_lession_lottie_digital_follow/images");
            guideLottieTextView.playAnimation();
            setGuideLottieTextViewParamsLayout(top, bottom);
            Rect visibleRect = new Rect();
            guideLottieTextView.getGlobalVisibleRect(visibleRect);
            showVisibleAnimation(guideLottieTextView, visibleRect, null);

            tvGuideSkip.setVisibility(View.VISIBLE);

            mediaPlayer.playUrl("file:///android_asset/guid_voice/dy_math_follow.mp3");

            nextStep.setOnClickListener(this::onCoverNextClick);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 延迟显示动画
     */
    private void revealCoverGuideView() {
        getView().setVisibility(View.VISIBLE);
    }

    private void onCoverNextClick(View view) {
        showGuideStepForMode(11);
    }

    /*
     *  长按批注
     * */
    private void showMarkNoteGuide() {
        try {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // A preference flag tied to the app version is recorded as soon as the step passes the
            // debounce, before any layout work.
            AppPrefs.setFlagTrue(mContext, mController.getAppVersion());
            focusView.post(() -> revealMarkNoteGuideView());
            resetFocusView();
            // getReadingAreaRect is not null-checked. If it returns null, the exception is caught
            // below and logged, and the step shows nothing more.
            RectF rectF = mController.getComponentStateManager().getReadingAreaRect();

            guideLottieTextView.setVisibility(View.VISIBLE);
            markNoteLottie.setVisibility(View.VISIBLE);
            // The mark-note animation is stretched to cover the reading area exactly, with its
            // margins set to the area's top and left in the parent ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) markNoteLottie.getLayoutParams();
            layoutParams.topMargin = (int) rectF.top;
            layoutParams.leftMargin = (int) rectF.left;
            layoutParams.width = (int) rectF.width();
            layoutParams.height = (int) rectF.height();
            markNoteLottie.setLayoutParams(layoutParams);
            markNoteLottie.setAnimation("guide_lesson_mark_note_anim/note.json");
            markNoteLottie.setImageAssetsFolder("guide_lesson_mark_note_anim/images");
            markNoteLottie.playAnimation();

            if (from == 0 || from == 997) {
                guideLottieTapView.setVisibility(View.GONE);
                nextStep.setVisibility(View.VISIBLE);
            } else if (from == 9) {
                ivEnd.setVisibility(View.VISIBLE);
                ivEnd.setOnClickListener(this::onGuideFinishClick);
            }
            guideLottieTextView.setAnimation("guide/guid_lession_lottie_mark_note/data.json");
            guideLottieTextView.setImageAssetsFolder("guide/guid_lession_lottie_mark_note/images");
            guideLottieTextView.playAnimation();

            Logger.d(TAG, "11111111");
            setGuideLottieTextViewParamsLayout(rectF.top, rectF.bottom);

            Logger.d(TAG, "22222222");


            Rect visibleRect = new Rect();
            guideLottieTextView.getGlobalVisibleRect(visibleRect);
            Logger.d(TAG, "33333333333");
            showVisibleAnimation(guideLottieTextView, visibleRect, null);
            Logger.d(TAG, "444444444444");
            // Next sends mode 9, which goes to the classroom (ketang) step.
            nextStep.setOnClickListener(this::onMarkNoteNextClick);

            mediaPlayer.playUrl("file:///android_asset/guid_voice/dy_guide_long_click_note_mark.mp3");

            tvGuideSkip.setVisibility(View.VISIBLE);
            Logger.d(TAG, "55555555");

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, e.toString());
        }
    }


    /**
     * 延迟显示动画
     */
    private void revealMarkNoteGuideView() {
        getView().setVisibility(View.VISIBLE);
    }

    /**
     * Runs when the end button is pressed on the final screen of a single step. It goes through
     * handleGuideEnd, so the finished flag and any position restore are applied.
     */
    private void onGuideFinishClick(View view) {
        //点击新手引到最后一个页面，结束新手引
        handleGuideEnd();
    }

    /**
     * Mode 9 starts the ketang step.
     */
    private void onMarkNoteNextClick(View view) {
        showGuideStepForMode(9);
    }


    /*
     *  点击课堂
     * */
    private void showKetangGuide() {
        try {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            focusView.post(() -> revealKetangGuideView());
            resetFocusView();
            ComponentStateManager stateManager = mController.getComponentStateManager();
            RectF rectF = new RectF();
            // The target is the blank control track reported by the state manager. It is used only
            // when isTrackValid accepts it, and then it is shifted by its page top as in the other
            // steps. If it is not valid, rectF becomes null and the tour moves on with mode 3.
            AbsTrack blankTrack = stateManager.findBlankControlTrack();
            if (ComponentStateManager.isTrackValid(blankTrack)) {
                rectF.set(blankTrack.trackRect);
                rectF.top += blankTrack.globalRect.top;
                rectF.bottom += blankTrack.globalRect.top;
            } else {
                rectF = null;
            }
            if (rectF == null) {
                showGuideStepForMode(3);
                return;
            }

            guideLottieTextView.setVisibility(View.VISIBLE);
            Logger.d(TAG, "showMathGuide3");
            int offset = Utils.dp2px(mContext, 4);
            float left = rectF.left;
            float top = rectF.top;
            float right = rectF.right;
            float bottom = rectF.bottom;
            Logger.d(TAG, "left:" + left + "right:" + right + "top:" + top + "bottom:" + bottom);
            focusView.addRect(left, top, right, bottom, (float) offset, (float) offset);

            if (from == 0 || from == 997) {
                guideLottieTapView.setVisibility(View.GONE);
                nextStep.setVisibility(View.VISIBLE);
            } else if (from == 3) {
                guideLottieTapView.setVisibility(View.VISIBLE);
                setGuideLottieTapViewParamsLayout(rectF);
                focusView.setOnTrackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopPlay();
                        AbsTrack blankTrack = mController.getComponentStateManager().findBlankControlTrack();
                        // The blank track is looked up again when the highlight is tapped, not
                        // captured at setup, and is cast to ControlInfoBean before it is opened.
                        mController.getBookLoadHelper().handleControlInfo(null, (PagesDTO.ControlInfoBean) blankTrack);
                    }
                });
            }
            guideLottieTextView.setAnimation("guide/guid_lession_lottie_mini_ketang/data.json");
            guideLottieTextView.setImageAssetsFolder("guide/guid_lession_lottie_mini_ketang/images");
            guideLottieTextView.playAnimation();

            Logger.d(TAG, "11111111");
            setGuideLottieTextViewParamsLayout(top, bottom);

            Logger.d(TAG, "22222222");


            Rect visibleRect = new Rect();
            guideLottieTextView.getGlobalVisibleRect(visibleRect);
            Logger.d(TAG, "33333333333");
            showVisibleAnimation(guideLottieTextView, visibleRect, null);
            Logger.d(TAG, "444444444444");
            // Mode 3 moves on to the kousuan step.
            nextStep.setOnClickListener(this::onKetangNextClick);

            mediaPlayer.playUrl("file:///android_asset/guid_voice/dy_math_ketang.mp3");

            tvGuideSkip.setVisibility(View.VISIBLE);
            Logger.d(TAG, "55555555");

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, e.toString());
        }
    }

    /**
     * 延迟显示动画
     */
    private void revealKetangGuideView() {
        getView().setVisibility(View.VISIBLE);
    }

    private void onKetangNextClick(View view) {
        showGuideStepForMode(3);
    }

    /*
    *  点击口算
    * */
    private void showKousuanGuide() {
        // Has no debounce check and no try block, unlike most steps. It is reached only through
        // turnToPage callbacks, and any exception here reaches that caller.
        Logger.d(TAG, "showGuideMath4");
        resetFocusView();
        // getReciteRect is the target. When it is null, mode 4 is passed on, which goes to the
        // print step in tour mode.
        RectF rectF = mController.getComponentStateManager().getReciteRect();
        if (rectF == null) {
            showGuideStepForMode(4);
            return;
        }
        guideLottieTextView.setVisibility(View.VISIBLE);
        int offset = Utils.dp2px(mContext, 4);
        float left = rectF.left;
        float top = rectF.top;
        float right = rectF.right;
        float bottom = rectF.bottom;

        // The reveal is posted only after the null check, so a missing target never makes the
        // guide root visible here.
        focusView.post(() -> revealKousuanGuideView());

        focusView.addRect(left, top, right, bottom, (float) offset, (float) offset);

        if (from == 0 || from == 997) {
            guideLottieTapView.setVisibility(View.GONE);
            nextStep.setVisibility(View.VISIBLE);
        } else if (from == 4) {
            guideLottieTapView.setVisibility(View.VISIBLE);
            setGuideLottieTapViewParamsLayout(rectF);
            focusView.setOnTrackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the highlight finishes the guide and then opens the recite track
                    // through the book load helper.
                    handleGuideEnd();
                    stopPlay();

                    AbsTrack reciteTrack = mController.getComponentStateManager().getReciteTrack();
                    mController.getBookLoadHelper().handleControlInfo(null, (PagesDTO.ControlInfoBean) reciteTrack);
                }
            });
        }
        guideLottieTextView.setAnimation("guide/guid_lession_lottie_kousuan/data.json");
        guideLottieTextView.setImageAssetsFolder("guide/guid_lession_lottie_kousuan/images");
        guideLottieTextView.playAnimation();

        setGuideLottieTextViewParamsLayout(top, bottom);

        // Places the tap hint on the target's bottom-right corner and pulls it left so it stays on
        // screen. With tapHalfW = 60 and a screen width of 1080: right = 1050 gives 990, and 990 +
        // 120 > 1080, so it becomes 930, which fits. right = 1300 gives 1240, then 1180, both too
        // wide, so it is clamped to 1080 − 120 = 960.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) guideLottieTapView.getLayoutParams();

        lp.topMargin = (int) (bottom - tapHalfH);

        int targetLeft = (int) (right - tapHalfW);
        if (targetLeft + tapHalfW * 2 > screenWidth) {
            targetLeft = (int) (right - tapHalfW * 2);
            if (targetLeft + tapHalfW * 2 > screenWidth) {
                targetLeft = screenWidth - tapHalfW * 2;
            }
        }

        lp.leftMargin = targetLeft;

        Rect visibleRect = new Rect();
        guideLottieTextView.getGlobalVisibleRect(visibleRect);
        showVisibleAnimation(guideLottieTextView, visibleRect, null);
        // Mode 4 resets the debounce and then starts the print step.
        nextStep.setOnClickListener(this::onKousuanNextClick);

        mediaPlayer.playUrl("file:///android_asset/guid_voice/dy_math_kousuan.mp3");

        tvGuideSkip.setVisibility(View.VISIBLE);
    }

    /**
     * 延迟显示动画
     */
    private void revealKousuanGuideView() {
        getView().setVisibility(View.VISIBLE);
    }

    private void onKousuanNextClick(View view) {
        showGuideStepForMode(4);
    }

    /*
     * 口算之后，点击[打印]
     * */
    private void showPrintGuide() {
        try {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            focusView.post(() -> revealPrintGuideView());
            resetFocusView();
            // The print tab rect comes from the state manager. If it is null, mode 1 is passed on,
            // which goes to startDefaultGuide in tour mode.
            RectF rectF = mController.getComponentStateManager().getPrintTabRect();
            if (rectF == null) {
                showGuideStepForMode(1);
                return;
            }

            guideLottieTextView.setVisibility(View.VISIBLE);
            Logger.d(TAG, "showGuideMath4");
            float left = rectF.left;
            float top = rectF.top;
            float right = rectF.right;
            float bottom = rectF.bottom;
            Logger.d(TAG, "left:" + left + "right:" + right + "top:" + top + "bottom:" + bottom);
            if (mController.isCubeCampOrRead()) {
                int offset = Utils.dp2px(mContext, 5);
                focusView.addRect((int) left, (int) top, (int) right, (int) bottom
                        , (float) offset, (float) offset);
            } else {
                focusView.addCircle(new Rect((int) left, (int) top, (int) right, (int) bottom)
                        , (right - left) / 2 + 5);
            }

            if (from == 0 || from == 997) {
                guideLottieTapView.setVisibility(View.GONE);
                nextStep.setVisibility(View.VISIBLE);
            } else if (from == 1) {
                guideLottieTapView.setVisibility(View.VISIBLE);
                setGuideLottieTapViewParamsLayout(rectF);
                focusView.setOnTrackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleGuideEnd();
                        stopPlay();
                        // After the guide ends, the controller's page index is set to the page
                        // currently shown. That page is the print page the guide turned to, not
                        // curPosition.
                        mController.setPageIndex(mController.getCurrentPosition());
                    }
                });
            }
            guideLottieTextView.setAnimation("guid_lession_lottie_print/data.json");
            guideLottieTextView.setImageAssetsFolder("guid_lession_lottie_print/images");
            guideLottieTextView.playAnimation();

            setGuideLottieTextViewParamsLayout(top, bottom);

            Rect visibleRect = new Rect();
            guideLottieTextView.getGlobalVisibleRect(visibleRect);
            showVisibleAnimation(guideLottieTextView, visibleRect, null);
            // Mode 1 moves on to startDefaultGuide.
            nextStep.setOnClickListener(this::onPrintNextClick);

            mediaPlayer.playUrl("file:///android_asset/guid_voice/dy_math_print.mp3");

            tvGuideSkip.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, e.toString());
        }
    }

    /**
     * 延迟显示动画
     */
    private void revealPrintGuideView() {
        getView().setVisibility(View.VISIBLE);
    }

    private void onPrintNextClick(View view) {
        showGuideStepForMode(1);
    }

    /*
    * 指向答案解析
    * */
    private void showAnswerGuideWithLogin() {
        // An answer step used as the single entry for from 2. Pressing next here does not advance
        // the tour: it clears the highlight and restarts from startDefaultGuide.
        try {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            focusView.post(() -> revealAnswerGuideWithLoginView());
            resetFocusView();
            RectF rectF = mController.getComponentStateManager().getAnswerTabRect();
            if (rectF == null) {
                // If there is no answer tab, the same default path runs as when no answer page
                // exists in showGuide.
                startDefaultGuide();
                return;
            }
            guideLottieTextView.setVisibility(View.VISIBLE);
            Logger.d(TAG, "showMathGuide3");
            float left = rectF.left;
            float top = rectF.top;
            float right = rectF.right;
            float bottom = rectF.bottom;
            Logger.d(TAG, "left:" + left + "right:" + right + "top:" + top + "bottom:" + bottom);
            if (mController.isCubeCampOrRead()) {
                int offset = Utils.dp2px(mContext, 5);
                focusView.addRect((int) left, (int) top, (int) right, (int) bottom
                        , (float) offset, (float) offset);
            } else {
                focusView.addCircle(new Rect((int) left, (int) top, (int) right, (int) bottom)
                        , (right - left) / 2 + 5);
            }

            if (from == 0 || from == 997) {
                guideLottieTapView.setVisibility(View.GONE);
                nextStep.setVisibility(View.VISIBLE);
            } else if (from == 2) {
                guideLottieTapView.setVisibility(View.VISIBLE);
                setGuideLottieTapViewParamsLayout(rectF);
                focusView.setOnTrackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleGuideEnd();
                        stopPlay();
                        // When the controller reports that something is playing, the answer
                        // analysis opens directly. Otherwise a book dialog asks first: its primary
                        // action opens the analysis and its secondary action leaves the book.
                        if (mController.isPlaying()) {
                            showAnswerAnalysis();
                            return;
                        }
                        mController.showBookDialog(new ActionListener() {
                            @Override
                            public void onPrimaryAction() {
                                showAnswerAnalysis();
                            }

                            @Override
                            public void onSecondaryAction() {
                                mController.onBookExit();
                            }
                        });
                    }
                });
            }
            guideLottieTextView.setAnimation("guid_lession_lottie_answer/data.json");
            guideLottieTextView.setImageAssetsFolder("guid_lession_lottie_answer/images");
            guideLottieTextView.playAnimation();

            Logger.d(TAG, "11111111");
            setGuideLottieTextViewParamsLayout(top, bottom);
            Logger.d(TAG, "22222222");

            Rect visibleRect = new Rect();
            guideLottieTextView.getGlobalVisibleRect(visibleRect);
            Logger.d(TAG, "33333333333");
            showVisibleAnimation(guideLottieTextView, visibleRect, null);
            Logger.d(TAG, "444444444444");
            // onReplayGuideClick clears the highlight and stops the voice before going into the
            // default path, because it skips the usual dispatch helper.
            nextStep.setOnClickListener(this::onReplayGuideClick);

            mediaPlayer.playUrl("file:///android_asset/guid_voice/dy_math_answer.mp3");

            tvGuideSkip.setVisibility(View.VISIBLE);
            Logger.d(TAG, "55555555");

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, e.toString());
        }

    }

    /**
     * 延迟显示动画
     */
    private void revealAnswerGuideWithLoginView() {
        getView().setVisibility(View.VISIBLE);
    }

    /**
     * Clears the highlight and stops the voice itself, then calls startDefaultGuide directly,
     * which does not check from.
     */
    private void onReplayGuideClick(View view) {
        resetFocusView();
        stopPlay();
        startDefaultGuide();
    }

    /**
     * 引导结束页，按书籍类型显示
     */
    private void showBookTypeEndGuide() {
        // Final screen of the tour. It hides next, clears the click handler on focusView and picks
        // the caption and voice by book type. The end button appears only after the caption's
        // entrance animation has finished.
        resetFocusView();
        Logger.d(TAG, "showGuide4");
        nextStep.setVisibility(View.GONE);
        focusView.videoHelpGuideOutClick(false, null);
        // Magic and read books each have their own assets. Lesson books and every other type share
        // the "teach" caption and voice.
        if (mController.getNewBook().getBookType() != DyNewBook.BookType.BOOK_LESSON) {
            if (mController.getNewBook().getBookType() == DyNewBook.BookType.BOOK_MAGIC) {
                guideLottieTextView.setAnimation("guide/guid_lottie5/data.json");
                guideLottieTextView.setImageAssetsFolder("guide/guid_lottie5/images");
            } else if (mController.getNewBook().getBookType() == DyNewBook.BookType.BOOK_READ) {
                guideLottieTextView.setAnimation("guide/guid_lottie5_read/data.json");
                guideLottieTextView.setImageAssetsFolder("guide/guid_lottie5_read/images");
            } else {
                guideLottieTextView.setAnimation("guid_lottie5_teach/data.json");
                guideLottieTextView.setImageAssetsFolder("guid_lottie5_teach/images");
            }
        } else {
            guideLottieTextView.setAnimation("guid_lottie5_teach/data.json");
            guideLottieTextView.setImageAssetsFolder("guid_lottie5_teach/images");
        }
        // After playback starts, the caption's top margin is set to half of the screen height left
        // over after 140 dp, which centres a 140 dp block. For example, a screen height of 2000 px
        // and 140 dp = 420 px give (2000 − 420) / 2 = 790.
        guideLottieTextView.playAnimation();
        ((ConstraintLayout.LayoutParams) guideLottieTextView.getLayoutParams()).topMargin = (screenHeight
                - Utils.dp2px(mContext, 140)) / 2;
        // Any click handler left on focusView by earlier steps is removed, so only the end button
        // can close this screen.
        focusView.setOnClickListener(null);
        ivEnd.setOnClickListener(this::onEndGuideClick);
        Rect visibleRect = new Rect();
        guideLottieTextView.getGlobalVisibleRect(visibleRect);
        // The end button is revealed and animated in onAnimationEnd, after the caption has
        // finished its entrance, so the two animations never overlap.
        showVisibleAnimation(guideLottieTextView, visibleRect, new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                ivEnd.setVisibility(View.VISIBLE);
                Rect endRect = new Rect();
                ivEnd.getGlobalVisibleRect(endRect);
                showVisibleAnimation(ivEnd, endRect, null);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }
        });
        if (mController.getNewBook().getBookType() != DyNewBook.BookType.BOOK_LESSON) {
            if (mController.getNewBook().getBookType() == DyNewBook.BookType.BOOK_MAGIC) {
                mediaPlayer.playUrl("file:///android_asset/guid_voice/voice_guide5.mp3");
            } else if (mController.getNewBook().getBookType() == DyNewBook.BookType.BOOK_READ) {
                mediaPlayer.playUrl("file:///android_asset/guid_voice/cube_reading_end.mp3");
            } else {
                mediaPlayer.playUrl("file:///android_asset/guid_voice/voice_guide5_teach.mp3");
            }
        } else {
            mediaPlayer.playUrl("file:///android_asset/guid_voice/voice_guide5_teach.mp3");
        }
        tvGuideSkip.setVisibility(View.VISIBLE);
    }

    /**
     * Ends the guide and, if the subject-parse step left answer mode on, leaves answer mode.
     */
    private void onEndGuideClick(View view) {
        handleGuideEnd();
        if (subjectParseMode) {
            exitAnswerMode();
        }
    }

    /**
     * Marks the guide as finished in preferences the first time it ends. In tour mode it also
     * waits 500 ms before returning to the saved page, and then lets the base class finish the
     * teardown.
     */
    @Override
    public final void handleGuideEnd() {
        if (!AppPrefs.isGuideFinished(mContext)) {
            AppPrefs.setGuideFinished(mContext);
        }
        if (from == 0 || from == 997) {
            getView().postDelayed(() -> restoreGuidePosition(), 500L);
        }
        super.handleGuideEnd();
    }

    /**
     * gotoPage is called with false as its second argument and curPosition as the page, the value
     * saved when showGuide began.
     */
    private void restoreGuidePosition() {
        mController.gotoPage(curPosition, false);
    }

    /**
     * 跳到第一个嵌入视频页，显示课堂引导
     */
    private void startKetangGuide() {
        // This step is anchored on the first page with a control of the given type. The highlight
        // itself, however, comes from findBlankControlTrack inside showKetangGuide.
        int videoIndex = mController.getComponentStateManager().findControlPageIndex("嵌入视频");
        if (videoIndex < 0) {
            showGuideStepForMode(3);
            return;
        }
        mController.turnToPage(() -> showKetangGuide(), videoIndex);
    }

    /**
     * 跳到口算大闯关所在页，显示口算引导
     */
    private void startKousuanGuide() {
        // Finds the page with a control of the given type. If there is none, mode 4 is passed on,
        // which goes to the print step.
        int kousuanIndex = mController.getComponentStateManager().findControlPageIndex("口算大闯关");
        if (kousuanIndex < 0) {
            showGuideStepForMode(4);
            return;
        }
        mController.turnToPage(() -> showKousuanGuide(), kousuanIndex);
    }

    private void startPrintGuide() {
        // findFirstPrintPage supplies the page. A negative result passes mode 1 on, which goes to
        // the default path.
        int printIndex = mController.getComponentStateManager().findFirstPrintPage();
        if (printIndex < 0) {
            showGuideStepForMode(1);
            return;
        }
        mController.turnToPage(() -> showPrintGuide(), printIndex);
    }

    /**
     * Chooses the step that follows print. With from 997 and a page that has a click track, it
     * goes to the follow tab step. Otherwise it uses the first empty-control page for the digital
     * follow step, and with no such page it passes mode 6 on.
     */
    private void startDefaultGuide() {
        ComponentStateManager stateManager = mController.getComponentStateManager();
        if (from == 997) {
            int index = stateManager.findFirstClickTrackPage();
            if (index >= 0) {
                mController.turnToPage(() -> showFollowGuide(), index);
                return;
            }
        }

        // from 0 reaches this lookup directly. from 997 reaches it only when no click-track page
        // exists.
        int digitalPageIndex = stateManager.findFirstEmptyControlPage();
        if (digitalPageIndex < 0) {
            showGuideStepForMode(6);
            return;
        }
        mController.turnToPage(() -> showDigitalFollowGuide(), digitalPageIndex);
    }

    /**
     * 跳到第一个有点读轨道的页面，显示播放引导
     */
    private void startPlayTrackGuide() {
        // Turns to the first page with a click track and shows the play step there. If there is
        // none, mode 7 is passed on and the tour goes to the video step.
        int clickTrackPage = mController.getComponentStateManager().findFirstClickTrackPage();
        if (clickTrackPage < 0) {
            showGuideStepForMode(7);
            return;
        }
        mController.turnToPage(() -> showPlayTrackGuide(), clickTrackPage);
    }

    /**
     * 跳到听书入口所在页，显示听书引导
     */
    private void startListenBookEntryGuide() {
        // Turns to the first page that has a listen icon. If there is none, mode 8 is passed on,
        // which goes to the answer step.
        int playTrackPage = mController.getComponentStateManager().findFirstListenIconPage();
        if (playTrackPage < 0) {
            showGuideStepForMode(8);
            return;
        }
        mController.turnToPage(() -> startListenBookGuide(), playTrackPage);
    }

    /**
     * 开始答案解析
     */
    private void startAnswerEntryGuide() {
        // If no page has analysis, the tour skips straight to the closing screen instead of the
        // answer tab step.
        int analysisIndex = mController.getComponentStateManager().findFirstAnalysisPage();
        if (analysisIndex < 0) {
            showBookTypeEndGuide();
            return;
        }
        mController.turnToPage(() -> showAnswerGuide(), analysisIndex);
    }

    /**
     * 跳到第一个有解析的页面，显示解析引导
     */
    private void startSubjectParseGuide() {
        // Looks for a page with analysis in the same way showSubjectParseGuide does, so the page
        // turned to is the same page whose first analysis entry that step will highlight.
        ComponentStateManager stateManager = mController.getComponentStateManager();
        List<PagesDTO> pages = stateManager.clickReadController.getBookPageList();
        int analysisPageIndex = -1;
        for (int i = 0; i < stateManager.clickReadController.getMaxExpPage(); i++) {
            PagesDTO pagesDTO = pages.get(i);
            if (pagesDTO.hasAnalysisInfo()) {
                analysisPageIndex = i;
                break;
            }
        }
        if (analysisPageIndex < 0) {
            showBookTypeEndGuide();
            return;
        }
        mController.turnToPage(() -> showSubjectParseGuide(), analysisPageIndex);
    }

    /*
*  点击背诵
* */
    private void showReciteGuide() {
        try {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            focusView.post(() -> revealReciteGuideView());
            resetFocusView();
            ComponentStateManager stateManager = mController.getComponentStateManager();
            RectF rectF = null;
            // The recite tab's icon is measured on screen in the same way as the listen-book float
            // view. If the menu component or the tab is missing, rectF stays null.
            if (stateManager.magicMenuComponent != null) {
                ClickReadTabView tabRecite = stateManager.magicMenuComponent.getTabRecite();
                if (tabRecite != null) {
                    View icon = tabRecite.getImageView();
                    int width = icon.getMeasuredWidth();
                    int height = icon.getMeasuredHeight();
                    int[] xy = new int[2];
                    icon.getLocationOnScreen(xy);
                    rectF = new RectF(xy[0], xy[1]
                            , width + xy[0]
                            , height + xy[1]);
                }
            }
            // When the tab cannot be found, the tour moves on (mode 10) only if there is also no
            // follow rect. Otherwise the method returns and leaves the guide where it is.
            if (rectF == null) {
                if (mController.getComponentStateManager().getFollowRect() == null) {
                    showGuideStepForMode(10);
                }
                return;
            }

            guideLottieTextView.setVisibility(View.VISIBLE);
            Logger.d(TAG, "showGuideRecite");
            float left = rectF.left;
            float top = rectF.top;
            float right = rectF.right;
            float bottom = rectF.bottom;
            Logger.d(TAG, "left:" + left + "right:" + right + "top:" + top + "bottom:" + bottom);
            if (mController.isCubeCampOrRead()) {
                int offset = Utils.dp2px(mContext, 5);
                focusView.addRect((int) left, (int) top, (int) right, (int) bottom
                        , (float) offset, (float) offset);
            } else {
                focusView.addCircle(new Rect((int) left, (int) top, (int) right, (int) bottom)
                        , (right - left) / 2 + 5);
            }

            if (from == 0 || from == 997) {
                guideLottieTapView.setVisibility(View.GONE);
                nextStep.setVisibility(View.VISIBLE);
            } else if (from == 10) {
                guideLottieTapView.setVisibility(View.VISIBLE);
                setGuideLottieTapViewParamsLayout(rectF);
                focusView.setOnTrackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the recite highlight finishes the guide and turns scrolling back
                        // on in the controller.
                        handleGuideEnd();
                        stopPlay();
                        mController.setScrollEnabled(true);
                    }
                });
            }
            guideLottieTextView.setAnimation("guide/guid_lession_lottie_recite/data.json");
            guideLottieTextView.setImageAssetsFolder("guide/guid_lession_lottie_recite/images");
            guideLottieTextView.playAnimation();

            setGuideLottieTextViewParamsLayout(top, bottom);
            Rect visibleRect = new Rect();
            guideLottieTextView.getGlobalVisibleRect(visibleRect);
            showVisibleAnimation(guideLottieTextView, visibleRect, null);

            // Mode 10 goes to the listen-book step.
            nextStep.setOnClickListener(this::onReciteNextClick);

            mediaPlayer.playUrl("file:///android_asset/guid_voice/dy_math_recite.mp3");

            tvGuideSkip.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, e.toString());
        }
    }

    /**
     * 延迟显示动画
     */
    private void revealReciteGuideView() {
        getView().setVisibility(View.VISIBLE);
    }

    private void onReciteNextClick(View view) {
        showGuideStepForMode(10);
    }

    /*
*  点击跟读
* */
    private void showFollowGuide() {
        try {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            focusView.post(() -> revealFollowGuideView());
            resetFocusView();
            ComponentStateManager stateManager = mController.getComponentStateManager();
            RectF rectF = null;
            // Uses the follow tab's icon. Unlike the recite step, a missing tab always passes mode
            // 12 on.
            if (stateManager.magicMenuComponent != null) {
                ClickReadTabView tabFollow = stateManager.magicMenuComponent.getTabFollow();
                if (tabFollow != null) {
                    View icon = tabFollow.getImageView();
                    int width = icon.getMeasuredWidth();
                    int height = icon.getMeasuredHeight();
                    int[] xy = new int[2];
                    icon.getLocationOnScreen(xy);
                    rectF = new RectF(xy[0], xy[1]
                            , width + xy[0]
                            , height + xy[1]);
                }
            }
            if (rectF == null) {
                showGuideStepForMode(12);
                return;
            }

            guideLottieTextView.setVisibility(View.VISIBLE);
            Logger.d(TAG, "showGuideRecite");
            float left = rectF.left;
            float top = rectF.top;
            float right = rectF.right;
            float bottom = rectF.bottom;
            Logger.d(TAG, "left:" + left + "right:" + right + "top:" + top + "bottom:" + bottom);
            if (mController.isCubeCampOrRead()) {
                int offset = Utils.dp2px(mContext, 5);
                focusView.addRect((int) left, (int) top, (int) right, (int) bottom
                        , (float) offset, (float) offset);
            } else {
                focusView.addCircle(new Rect((int) left, (int) top, (int) right, (int) bottom)
                        , (right - left) / 2 + 5);
            }

            if (from == 0 || from == 997) {
                guideLottieTapView.setVisibility(View.GONE);
                nextStep.setVisibility(View.VISIBLE);
            } else if (from == 12) {
                guideLottieTapView.setVisibility(View.VISIBLE);
                setGuideLottieTapViewParamsLayout(rectF);
                focusView.setOnTrackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the follow highlight ends the guide and asks the controller to
                        // hide its play button.
                        handleGuideEnd();
                        stopPlay();
                        mController.hidePlayButton();
                    }
                });
            }
            guideLottieTextView.setAnimation("guide/guid_lession_lottie_follow/data.json");
            guideLottieTextView.setImageAssetsFolder("guide/guid_lession_lottie_follow/images");
            guideLottieTextView.playAnimation();

            setGuideLottieTextViewParamsLayout(top, bottom);
            Rect visibleRect = new Rect();
            guideLottieTextView.getGlobalVisibleRect(visibleRect);
            showVisibleAnimation(guideLottieTextView, visibleRect, null);

            // Mode 12 is handled together with mode 6 and leads to either the recite step or the
            // cover step.
            nextStep.setOnClickListener(this::onFollowNextClick);

            mediaPlayer.playUrl("file:///android_asset/guid_voice/dy_math_follow.mp3");

            tvGuideSkip.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, e.toString());
        }
    }

    /**
     * 延迟显示动画
     */
    private void revealFollowGuideView() {
        getView().setVisibility(View.VISIBLE);
    }

    private void onFollowNextClick(View view) {
        showGuideStepForMode(12);
    }

    /*
     * 天天背单词引导
     * */
    private void showKousuanMagicGuide() {
        // Same layout as showKousuanGuide, including the tap hint clamp, but the target is the
        // follow rect and track, and next passes mode 15, for which dispatchGuideStep has no case.
        Logger.d(TAG, "showGuideMath4");
        resetFocusView();
        // A null follow rect passes mode 15 on, which dispatchGuideStep ignores, so the tour stops
        // here.
        RectF rectF = mController.getComponentStateManager().getFollowRect();
        if (rectF == null) {
            showGuideStepForMode(15);
            return;
        }
        guideLottieTextView.setVisibility(View.VISIBLE);
        int offset = Utils.dp2px(mContext, 4);
        float left = rectF.left;
        float top = rectF.top;
        float right = rectF.right;
        float bottom = rectF.bottom;

        focusView.post(() -> revealKousuanMagicGuideView());

        focusView.addRect(left, top, right, bottom, (float) offset, (float) offset);

        if (from == 0 || from == 997) {
            guideLottieTapView.setVisibility(View.GONE);
            nextStep.setVisibility(View.VISIBLE);
        } else if (from == 15) {
            guideLottieTapView.setVisibility(View.VISIBLE);
            setGuideLottieTapViewParamsLayout(rectF);
            focusView.setOnTrackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleGuideEnd();
                    stopPlay();

                    // Tapping the highlight opens the follow track, cast to ControlInfoBean,
                    // through the book load helper after the guide has ended.
                    AbsTrack followTrack = mController.getComponentStateManager().getFollowTrack();
                    mController.getBookLoadHelper().handleControlInfo(null, (PagesDTO.ControlInfoBean) followTrack);
                }
            });
        }
        guideLottieTextView.setAnimation("guide/guid_lession_lottie_kousuan/data.json");
        guideLottieTextView.setImageAssetsFolder("guide/guid_lession_lottie_kousuan/images");
        guideLottieTextView.playAnimation();

        setGuideLottieTextViewParamsLayout(top, bottom);

        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) guideLottieTapView.getLayoutParams();

        lp.topMargin = (int) (bottom - tapHalfH);

        int targetLeft = (int) (right - tapHalfW);
        if (targetLeft + tapHalfW * 2 > screenWidth) {
            targetLeft = (int) (right - tapHalfW * 2);
            if (targetLeft + tapHalfW * 2 > screenWidth) {
                targetLeft = screenWidth - tapHalfW * 2;
            }
        }

        lp.leftMargin = targetLeft;

        Rect visibleRect = new Rect();
        guideLottieTextView.getGlobalVisibleRect(visibleRect);
        showVisibleAnimation(guideLottieTextView, visibleRect, null);
        nextStep.setOnClickListener(this::onKousuanMagicNextClick);

        mediaPlayer.playUrl("file:///android_asset/guid_voice/dy_math_kousuan.mp3");

        tvGuideSkip.setVisibility(View.VISIBLE);

    }

    /**
     * 延迟显示动画
     */
    private void revealKousuanMagicGuideView() {
        getView().setVisibility(View.VISIBLE);
    }

    private void onKousuanMagicNextClick(View view) {
        showGuideStepForMode(15);
    }


    /*
     *  点击小视频
     * */
    private void showPlayVideoGuide() {
        try {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            focusView.post(() -> revealPlayVideoGuideView());
            resetFocusView();
            ComponentStateManager stateManager = mController.getComponentStateManager();
            RectF rectF = new RectF();
            // The first video is the target when isTrackValid accepts it, with its rect shifted by
            // its page top. Otherwise mode 14 is passed on, which goes to the mark-note step.
            AbsTrack videoTrack = stateManager.getFirstVideoInfo();
            if (ComponentStateManager.isTrackValid(videoTrack)) {
                rectF.set(videoTrack.trackRect);
                rectF.top += videoTrack.globalRect.top;
                rectF.bottom += videoTrack.globalRect.top;
            } else {
                rectF = null;
            }
            if (rectF == null) {
                showGuideStepForMode(14);
                return;
            }

            guideLottieTextView.setVisibility(View.VISIBLE);
            Logger.d(TAG, "showMathGuide3");
            int offset = Utils.dp2px(mContext, 4);
            float left = rectF.left;
            float top = rectF.top;
            float right = rectF.right;
            float bottom = rectF.bottom;
            Logger.d(TAG, "left:" + left + "right:" + right + "top:" + top + "bottom:" + bottom);
            focusView.addRect(left, top, right, bottom, (float) offset, (float) offset);

            // Tour mode uses the next button. A from of 14 makes the video highlight clickable.
            if (from == 0 || from == 997) {
                guideLottieTapView.setVisibility(View.GONE);
                nextStep.setVisibility(View.VISIBLE);
            } else if (from == 14) {
                guideLottieTapView.setVisibility(View.VISIBLE);
                setGuideLottieTapViewParamsLayout(rectF);
                focusView.setOnTrackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopPlay();
                        // getFirstVideoInfo is called again when the highlight is tapped, and its
                        // result is cast through Object to ControlInfoBean so it can be passed to
                        // handleControlInfo.
                        PagesDTO.VideoInfoBean videoInfoBean = mController.getComponentStateManager().getFirstVideoInfo();
                        mController.getBookLoadHelper().handleControlInfo(null, (PagesDTO.ControlInfoBean) (Object) videoInfoBean);
                    }
                });
            }
            guideLottieTextView.setAnimation("guide/guid_lession_lottie_play_video_magic/data.json");
            guideLottieTextView.setImageAssetsFolder("guide/guid_lession_lottie_play_video_magic/images");
            guideLottieTextView.playAnimation();

            Logger.d(TAG, "11111111");
            setGuideLottieTextViewParamsLayout(top, bottom);

            Logger.d(TAG, "22222222");


            Rect visibleRect = new Rect();
            guideLottieTextView.getGlobalVisibleRect(visibleRect);
            Logger.d(TAG, "33333333333");
            showVisibleAnimation(guideLottieTextView, visibleRect, null);
            Logger.d(TAG, "444444444444");
            // Mode 14 moves on to the mark-note step.
            nextStep.setOnClickListener(this::onPlayVideoNextClick);

            mediaPlayer.playUrl("file:///android_asset/guid_voice/voice_guide4.mp3");

            tvGuideSkip.setVisibility(View.VISIBLE);
            Logger.d(TAG, "55555555");

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, e.toString());
        }
    }

    /**
     * 延迟显示动画
     */
    private void revealPlayVideoGuideView() {
        getView().setVisibility(View.VISIBLE);
    }

    private void onPlayVideoNextClick(View view) {
        showGuideStepForMode(14);
    }

    /*
     *  点击咔咔邻舍
     * */
    private void showKekelianGuide() {
        try {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            focusView.post(() -> revealKekelianGuideView());
            resetFocusView();
            // getRepeatRect is the target. If it is null, mode 13 is passed on, which
            // dispatchGuideStep does not handle, so the tour stops.
            RectF rectF = mController.getComponentStateManager().getRepeatRect();
            if (rectF == null) {
                showGuideStepForMode(13);
                return;
            }

            guideLottieTextView.setVisibility(View.VISIBLE);
            Logger.d(TAG, "showMathGuide kekelian");
            int offset = Utils.dp2px(mContext, 4);
            float left = rectF.left;
            float top = rectF.top;
            float right = rectF.right;
            float bottom = rectF.bottom;
            Logger.d(TAG, "left:" + left + "right:" + right + "top:" + top + "bottom:" + bottom);
            focusView.addRect(left, top, right, bottom, (float) offset, (float) offset);

            if (from == 0 || from == 997) {
                guideLottieTapView.setVisibility(View.GONE);
                nextStep.setVisibility(View.VISIBLE);
            } else if (from == 13) {
                guideLottieTapView.setVisibility(View.VISIBLE);
                setGuideLottieTapViewParamsLayout(rectF);
                focusView.setOnTrackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        stopPlay();
                        // Tapping the highlight opens the repeat track, looked up again at tap
                        // time, without ending the guide first.
                        AbsTrack repeatTrack = mController.getComponentStateManager().getRepeatTrack();
                        mController.getBookLoadHelper().handleControlInfo(null, (PagesDTO.ControlInfoBean) repeatTrack);
                    }
                });
            }
            guideLottieTextView.setAnimation("guide/guid_lession_lottie_kekelian_magic/data.json");
            guideLottieTextView.setImageAssetsFolder("guide/guid_lession_lottie_kekelian_magic/images");
            guideLottieTextView.playAnimation();

            Logger.d(TAG, "11111111");
            setGuideLottieTextViewParamsLayout(top, bottom);

            Logger.d(TAG, "22222222");


            Rect visibleRect = new Rect();
            guideLottieTextView.getGlobalVisibleRect(visibleRect);
            Logger.d(TAG, "33333333333");
            showVisibleAnimation(guideLottieTextView, visibleRect, null);
            Logger.d(TAG, "444444444444");
            nextStep.setOnClickListener(this::onKekelianNextClick);

            mediaPlayer.playUrl("file:///android_asset/guid_voice/dy_math_sync_class.mp3");

            tvGuideSkip.setVisibility(View.VISIBLE);
            Logger.d(TAG, "55555555");

        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, e.toString());
        }
    }

    /**
     * 延迟显示动画
     */
    private void revealKekelianGuideView() {
        getView().setVisibility(View.VISIBLE);
    }

    private void onKekelianNextClick(View view) {
        showGuideStepForMode(13);
    }

    /**
     * 仅在连续引导（from 为 0 或 997）时进入下一步
     */
    private void showGuideStepForMode(int from) {
        // The parameter shadows the field. The field this.from decides whether to advance at all,
        // so single-step entries (from not 0 or 997) end quietly when a target is missing or next
        // is pressed, while the parameter names the step to move on to.
        if (this.from == 0 || this.from == 997) {
            dispatchGuideStep(from);
        }
    }

    /**
     * Maps the step that just finished to the next starter. The tour order is 998 → play track →
     * video → mark note → ketang → kousuan → print → follow or digital follow → recite or cover →
     * listen book → answer → subject parse → end screen. Most cases clear the highlight and stop
     * the voice before they start the next step.
     */
    private void dispatchGuideStep(int from) {
        switch (from) {
            case 1:
                resetFocusView();
                stopPlay();
                startDefaultGuide();
                break;
            case 14:
                resetFocusView();
                stopPlay();
                showMarkNoteGuide();
                break;
            case 998:
                // Only the first step of the tour hides cl_btn.
                cl_btn.setVisibility(View.GONE);
                resetFocusView();
                stopPlay();
                startPlayTrackGuide();
                break;
            case 999:
                resetFocusView();
                stopPlay();
                showBookTypeEndGuide();
                break;
            case 3:
                resetFocusView();
                stopPlay();
                startKousuanGuide();
                break;
            case 4:
                stopPlay();
                resetFocusView();
                nextStep.setVisibility(View.GONE);
                // Setting the debounce time back to 0 guarantees that showPrintGuide's 1000 ms
                // check passes, even if the kousuan step, which has no debounce, was reached less
                // than a second after an earlier step.
                lastClickTime = 0;
                startPrintGuide();
                break;
            case 5:
                stopPlay();
                resetFocusView();
                startSubjectParseGuide();
                break;
            case 6:
            case 12: {
                resetFocusView();
                stopPlay();
                ComponentStateManager stateManager = mController.getComponentStateManager();
                // After the follow or digital step, from 997 goes to the recite tab on the first
                // click-track page. from 0, or 997 with no such page, goes to the cover step, and
                // with no empty-control page it passes mode 11 on, which goes to the listen-book
                // step.
                if (this.from == 997) {
                    int clickTrackPage = stateManager.findFirstClickTrackPage();
                    if (clickTrackPage >= 0) {
                        mController.turnToPage(() -> showReciteGuide(), clickTrackPage);
                        return;
                    }
                }
                int coverPageIndex = stateManager.findFirstEmptyControlPageIndex();
                if (coverPageIndex < 0) {
                    showGuideStepForMode(11);
                    return;
                }
                mController.turnToPage(() -> showCoverGuide(), coverPageIndex);
                break;
            }
            case 7: {
                resetFocusView();
                stopPlay();
                ComponentStateManager stateManager = mController.getComponentStateManager();
                List<PagesDTO> pages = stateManager.clickReadController.getBookPageList();
                int videoPageIndex = -1;
                // Scans pages from 0 to getMaxExpPage() − 1 for the first page with video info. If
                // there is none, mode 14 is passed on and the tour goes straight to the mark-note
                // step.
                for (int i = 0; i < stateManager.clickReadController.getMaxExpPage(); i++) {
                    if (pages.get(i).hasVideoInfoBean()) {
                        videoPageIndex = i;
                        break;
                    }
                }
                if (videoPageIndex < 0) {
                    showGuideStepForMode(14);
                    return;
                }
                mController.turnToPage(() -> showPlayVideoGuide(), videoPageIndex);
                break;
            }
            case 8:
                resetFocusView();
                stopPlay();
                startAnswerEntryGuide();
                break;
            case 9:
                resetFocusView();
                stopPlay();
                startKetangGuide();
                break;
            // Both the recite step (10) and the cover step (11) are followed by the listen-book
            // step.
            case 10:
            case 11:
                resetFocusView();
                stopPlay();
                startListenBookEntryGuide();
                break;
            default:
                break;
        }
    }

    /**
     * For cube camp or read books, opens the answer control found by its control-type label. The
     * answer source is "from_content", with a flag that is true only when the control's "付费"
     * detail equals "免费". Other books only pause playback.
     */
    private void showAnswerAnalysis() {
        if (mController.isCubeCampOrRead()) {
            PagesDTO.ControlInfoBean answerControl = (PagesDTO.ControlInfoBean) mController.getComponentStateManager()
                    .findControlTrack("答案解析");
            // getDetail's result is used without a null check, so a control without this detail
            // throws here.
            String answerType = answerControl.getDetail("付费");
            mController.setAnswerSource("from_content", Boolean.valueOf(answerType.equals("免费")));
            mController.onControlClicked(answerControl);
            return;
        }
        // Books that are neither cube camp nor read only pause playback. No analysis view is
        // opened for them here.
        mController.pausePlayback();
    }
}
