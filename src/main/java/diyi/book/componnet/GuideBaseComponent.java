/*
 * Base class for the guide overlays of the click-read screen. attach caches the controller's media
 * player. initView binds the shared guide layout, hides the optional widgets, dims the page
 * through the focus view, pauses listen-book playback, wires the skip button and posts the
 * subclass's showGuide to run after layout. The other helpers place the Lottie prompt and tap
 * animations next to a hot-zone rectangle and highlight the floating listen-book window.
 * handleGuideEnd removes the component and, for most subclasses, gives focus back to the book and
 * shows the floating view again.
 */
package diyi.book.componnet;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.melvonix.listenbook.ListenBookController;
import com.melvonix.listenbook.floatView.ListenBookFloatViewController;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.AbsTrack;
import diyi.book.bean.PagesDTO;
import diyi.book.controller.DyBaseClickReadController;
import app.book.recite.GuideNewReciteComponent;

import jalrorix.booksdk.event.NewClickRefreshEvent;
import jalrorix.booksdk.media.BookMediaPlayer;
import jalrorix.booksdk.view.GuideFocusView;

import org.greenrobot.eventbus.EventBus;

public abstract class GuideBaseComponent extends DyBaseComponent {

    /**
     * Screen size in pixels, read once at construction; the placement helpers compare hot zones
     * against screenHeight.
     */
    protected final int screenWidth;
    protected final int screenHeight;
    /**
     * Half of the tap animation's size, used to centre it on a hot zone in
     * setGuideLottieTapViewParamsLayout.
     */
    protected final int tapHalfW, tapHalfH;
    protected final int tapW, tapH;

    protected ViewStub recite_tips_dialog;
    /**
     * Entry point the guide was opened from; the skip button branches on 0, 3, 5 and 8, and any
     * other value just exits the book.
     */
    protected int from;
    protected GuideFocusView focusView;
    protected LottieAnimationView guideLottieTextView;  //文字引导
    protected LottieAnimationView guideLottieTapView;   //点击图片引导
    protected LottieAnimationView guideLottieYanHuaView;  //烟花
    protected LottieAnimationView markNoteLottie;

    public ImageView ivEnd; //朗读结束后，展示的笑脸；

    protected ImageView ivNo;
    protected ImageView ivYes;
    protected LinearLayout cl_btn;
    protected ImageView answerModeIcon;
    /**
     * True while the answer-analysis page is open, so that skipping from entry points 0 or 5
     * leaves answer mode instead of exiting.
     */
    protected boolean subjectParseMode;
    protected ImageView nextStep;
    protected TextView tvGuideSkip;
    protected LottieAnimationView listenBookLottieTap;
    protected BookMediaPlayer mediaPlayer;

    public GuideBaseComponent(Context context) {
        super(context);
        screenWidth = Utils.getScreenSize(context)[0];
        screenHeight = Utils.getScreenSize(context)[1];
        tapHalfW = Utils.dp2px(context, 56);
        tapHalfH = Utils.dp2px(context, 51);
        tapW = Utils.dp2px(context, 112);
        tapH = Utils.dp2px(context, 102);
    }

    @Override
    public void attach(DyBaseClickReadController controller) {
        super.attach(controller);
        mediaPlayer = controller.getMediaPlayer();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_newclick_guide;
    }

    @Override
    public void initView(View view) {
        recite_tips_dialog = view.findViewById(R.id.recite_tips_dialog);
        focusView = view.findViewById(R.id.focus_view);
        guideLottieTextView = view.findViewById(R.id.iv1);
        // All three guide animations use hardware rendering and loop until they are hidden.
        guideLottieTextView.setRenderMode(RenderMode.HARDWARE);
        guideLottieTextView.loop(true);

        guideLottieTapView = view.findViewById(R.id.ivTap);
        guideLottieTapView.setRenderMode(RenderMode.HARDWARE);
        guideLottieTapView.loop(true);
        guideLottieYanHuaView = view.findViewById(R.id.ivYanHua);
        guideLottieYanHuaView.setRenderMode(RenderMode.HARDWARE);
        guideLottieYanHuaView.loop(true);
        cl_btn = view.findViewById(R.id.cl_btn);
        ivNo = view.findViewById(R.id.iv_no);
        ivYes = view.findViewById(R.id.iv_yes);
        ivEnd = view.findViewById(R.id.iv_end);
        answerModeIcon = view.findViewById(R.id.answer_mode);
        nextStep = view.findViewById(R.id.tv_next_step);
        tvGuideSkip = view.findViewById(R.id.tv_guide_skip);
        markNoteLottie = view.findViewById(R.id.markNoteLottie);
        // Buttons, end face and next-step start hidden; subclasses show them as their guide steps
        // need them.
        cl_btn.setVisibility(View.GONE);
        ivEnd.setVisibility(View.GONE);
        nextStep.setVisibility(View.GONE);
        focusView.setBgColor(ContextCompat.getColor(mContext,R.color.click_read_shadow_color));
        // Sets up the focus view and hides the tap, fireworks, skip and note animations, so every
        // guide starts from the same empty state.
        resetFocusView();
        pauseListenBook();
        tvGuideSkip.setOnClickListener(v -> {
            // handleGuideEnd runs before the entry-point branch, so the component is already
            // removed when the branch exits the book or answer mode.
            handleGuideEnd();
            if(from == 0){  //纯听页新手
                if(subjectParseMode){
                    exitAnswerMode();
                    subjectParseMode = false;
                }else{
                    FrameLayout insertView = ListenBookFloatViewController.getInstance().getActivityRoot((Activity) mContext);
                    if(insertView!=null){
                        if(listenBookLottieTap!=null) {
                            insertView.removeView(listenBookLottieTap);
                        }
                    }
                }
            }else if(from == 3){  //视频新手

                EventBus.getDefault().post(new NewClickRefreshEvent(mController.getCurrentPosition(),
                        "pause_wk_video", null));
                mController.onBookExit();
            }else if(from == 5 && subjectParseMode){    //答案解析新手
                exitAnswerMode();
                subjectParseMode = false;
            }else if(from == 8){
                hideGuideLottie();
                ListenBookFloatViewController.getInstance().closeFloatView();
                ListenBookFloatViewController.getInstance().goneFloatView(mContext);
                ListenBookController.INSTANCE.setShowVIPGuide(false);
                mController.onBookExit();
            }else{
                mController.onBookExit();
            }
        });
        // Deferred with post so showGuide runs after the view is laid out and view sizes and
        // positions are known.
        view.post(this::showGuide);
    }

    /**
     * Hides the floating listen-book view and clears its VIP guide flag; playback is paused only
     * if it is playing.
     */
    protected void pauseListenBook(){
        ListenBookFloatViewController.getInstance().goneFloatView(mContext);
        ListenBookController.INSTANCE.setShowVIPGuide(false);
        if (ListenBookController.INSTANCE.isPlaying()) {
            ListenBookController.INSTANCE.resumeAndPause(true,false);
        }
    }

    public abstract void showGuide();

    protected void resumeListenBook(){
        ListenBookFloatViewController.getInstance().visibleFloatView(mContext);

    }

    protected void exitAnswerMode(){
        mController.exitAnswerPage();
        answerModeIcon.setVisibility(View.GONE);
    }

    protected void resetFocusView() {
        focusView.reset();
        focusView.setTapView(guideLottieTapView);
        guideLottieTapView.setVisibility(View.GONE);
        guideLottieYanHuaView.setVisibility(View.GONE);
        tvGuideSkip.setVisibility(View.GONE);
        markNoteLottie.setVisibility(View.GONE);
    }

    protected boolean trackCanUse(PagesDTO.TrackInfoBean bean) {
        return bean != null && bean.trackRect != null && bean.globalRect != null;
    }

    /**
     * The recite and follow guides only remove themselves. Every other guide also clears the book
     * focus and shows the floating listen-book view again.
     */
    public void handleGuideEnd() {
        if(this instanceof GuideNewReciteComponent || this instanceof DyGuideFollowComponent){
            mController.removeComponent(this);
            return;
        }
        mController.onBookFocusChanged(false);
        mController.removeComponent(this);
        resumeListenBook();

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Sets the text prompt's top margin so it sits below a hot zone in the upper half of the
     * screen, or above one in the lower half. The prompt's size is taken as 120dp. Example, with
     * 56.5dp as 170px, 120dp as 360px and a 2000px screen: a zone from 200 to 400 has its centre
     * at 300, so the margin is 400+170=570. A zone from 400 to 1800 is in the lower half, and
     * 400-170-360=-130 falls back to (400-360)/2=20.
     */
    public void setGuideLottieTextViewParamsLayout(float track_top, float track_bottom) {
        ConstraintLayout.LayoutParams paramsTitle = (ConstraintLayout.LayoutParams) guideLottieTextView.getLayoutParams();
        int guideLottieTextViewWidth = Utils.dp2px(mContext,120);//整个动画文字大小
        if(screenHeight/2f > (track_top+track_bottom)/2f){//热区在上半屏，文字动画放在下面
            //提示语放在热区下方
            int spaceTileMarginTop = (int) (track_bottom + Utils.dp2px(mContext,56.5f));
            if (spaceTileMarginTop + guideLottieTextViewWidth > screenHeight) {
                //超出屏幕高度，则提示语紧贴热区下方
                spaceTileMarginTop = (int) (track_bottom);
                // The int cast applies before the division. A zone from 100 to 1700 fails both
                // checks and gets (100-360)/2=-130.
                if (spaceTileMarginTop + guideLottieTextViewWidth > screenHeight) {
                    //仍超出屏幕高度，则按热区上方空间重新计算
                    spaceTileMarginTop = (int) (track_top - guideLottieTextViewWidth) / 2;
                }
            }
            paramsTitle.topMargin = spaceTileMarginTop;
        }else{//热区在下半屏，文字动画放在上面
            // 间距减去动画的高度
            int spaceTileMarginTop = (int) (track_top-Utils.dp2px(mContext,56.5f)-guideLottieTextViewWidth);
            if (spaceTileMarginTop < 0) {
                // 超出屏幕顶部，则按热区上方空间重新计算
                spaceTileMarginTop = (int) (track_top - guideLottieTextViewWidth) / 2;
            }
            paramsTitle.topMargin = spaceTileMarginTop;
        }
    }

    /**
     * Centres the tap animation on the zone and shifts it 20px right and down. Example with half
     * size 168x153px: centre (300,500) gives a left margin of 300-168+20=152 and a top margin of
     * 500-153+20=367.
     */
    public void setGuideLottieTapViewParamsLayout(RectF rectF) {
        ConstraintLayout.LayoutParams paramsTitle = (ConstraintLayout.LayoutParams) guideLottieTapView.getLayoutParams();
        //以热区中心定位，并偏移(20, 20)
        paramsTitle.topMargin = (int) (rectF.centerY() - tapHalfH + 20);
        paramsTitle.leftMargin = (int) (rectF.centerX() - tapHalfW + 20);
    }

    public void stopPlay() {
        mediaPlayer.stop();
    }

    public void onTrackClosed(AbsTrack track) {

    }

    public void onVideoEnded(AbsTrack track) {

    }

    public void listenBookComplete() {
        // handleGuideEnd may have just shown the floating view, so it is hidden again here before
        // the book exits.
        handleGuideEnd();
        ListenBookFloatViewController.getInstance().goneFloatView(mContext);
        ListenBookController.INSTANCE.setShowVIPGuide(false);
        mController.onBookExit();
    }

    @Override
    public void release() {

    }

    public void hideGuideLottie(){
        // Schedules the delayed highlight first; it runs 600ms later, after the tap animation
        // below has been removed.
        updateListenBookLayout();
        try {
            // The cast to Activity and the removal sit inside try, so a failure only logs; the
            // finally block still hides the animation.
            FrameLayout insertView = ListenBookFloatViewController.getInstance().getActivityRoot((Activity) mContext);
            if(insertView!=null){
                insertView.removeView(listenBookLottieTap);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(listenBookLottieTap!=null){
                listenBookLottieTap.setVisibility(View.GONE);
            }
        }

    }

    // 延时高亮听书悬浮窗所在区域
    public void updateListenBookLayout(){
        // The delay lets the floating view settle before its rectangle is read. A null rectangle
        // adds no highlight, and a found one becomes a 4dp rounded cut-out in the focus view.
        focusView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RectF rectF =  mController.getComponentStateManager().getFloatViewRect();
                if(rectF==null){
                    return;
                }
                float rectF_left = rectF.left;
                float rectF_top = rectF.top;
                float rectF_right = rectF.right;
                float rectF_bottom = rectF.bottom;
                int radius = Utils.dp2px(mContext,4);
                focusView.addRect(rectF_left,rectF_top,rectF_right,rectF_bottom,radius,radius);
            }
        },600);
        }

    public void showVisibleAnimation(View view, Rect rect, Animator.AnimatorListener listener) {
        AnimatorSet set = new AnimatorSet();
        // Keyframes slide the view in from the left past its place to 30px, then back to 0, while
        // it fades in over 200ms. Example: a rect with left 100 and width 200 has centreX 200, so
        // the view starts at -400.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,  -rect.centerX() - rect.width(),30f,0);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        set.playTogether(translationX, alpha);
        set.setDuration(200);
        set.setInterpolator(new DecelerateInterpolator());
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /**
     * Same placement rule as setGuideLottieTextViewParamsLayout, applied to the view passed in
     * rather than to the text prompt field.
     */
    protected void calculateGuidLottieTextViewLocation(View guideLottieTextView, float track_top, float track_bottom) {
        ConstraintLayout.LayoutParams paramsTitle = (ConstraintLayout.LayoutParams) guideLottieTextView.getLayoutParams();
        int guideLottieTextViewWidth = Utils.dp2px(mContext, 120);//整个动画文字大小
        if (screenHeight / 2f > (track_top + track_bottom) / 2f) {//热区在上半屏，文字动画放在下面
            //提示语放在热区下方
            int spaceTileMarginTop = (int) (track_bottom + Utils.dp2px(mContext, 56.5f));
            if (spaceTileMarginTop + guideLottieTextViewWidth > screenHeight) {
                //超出屏幕高度，则提示语紧贴热区下方
                spaceTileMarginTop = (int) (track_bottom);
                if (spaceTileMarginTop + guideLottieTextViewWidth > screenHeight) {
                    //仍超出屏幕高度，则按热区上方空间重新计算
                    spaceTileMarginTop = (int) (track_top - guideLottieTextViewWidth) / 2;
                }
            }
            paramsTitle.topMargin = spaceTileMarginTop;
        } else {//热区在下半屏，文字动画放在上面
            // 间距减去动画的高度
            int spaceTileMarginTop = (int) (track_top - Utils.dp2px(mContext, 56.5f) - guideLottieTextViewWidth);
            if (spaceTileMarginTop < 0) {
                // 超出屏幕顶部，则按热区上方空间重新计算
                spaceTileMarginTop = (int) (track_top - guideLottieTextViewWidth) / 2;
            }
            paramsTitle.topMargin = spaceTileMarginTop;
        }
    }
}
