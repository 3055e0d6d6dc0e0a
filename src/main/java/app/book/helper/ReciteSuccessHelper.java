/*
 * Drives the recite-success popup and its star reward animation. ReciteAnimEndListener and
 * DigitalScoreAnimListener read and write this helper's package fields, then post
 * evaluationAnimRunnable. That runnable places one to three star images over the score view and
 * starts runEvaluationScoreAnimator, where each star floats up and then flies to the controller's
 * energy area while the next star starts partway through. Meanwhile a main-looper
 * EvaluationHandler notifies the listener once per star in 100 ms steps. onPopupCloseClick removes
 * the popup and cancels all pending handler work; showStarBoomAnim separately plays a Lottie on
 * each queued track rectangle in turn.
 */
package app.book.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.brirafen.tools.utils.CommonLogger;
import com.jalrorix.util.LogUtil;
import com.jalrorix.util.Utils;

import core.book.view.DyStarScoreView;

import diyi.book.R;
import diyi.book.bean.PagesDTO;
import diyi.book.controller.DyBaseClickReadController;
import diyi.book.controller.DyMagicClickReadController;
import diyi.book.views.DyScoreGroup;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

/**
 * 背诵成功弹窗
 */
public final class ReciteSuccessHelper {
    public String successText;
    public String scoreText;
    public int energyLevel;
    public DyBaseClickReadController clickController;
    public LottieAnimationView firstAnimView;
    public LottieAnimationView secondAnimView;
    public DyScoreGroup scoreGroup;
    EvaluationListener listener;
    DyStarScoreView scoreView;
    /**
     * Set by DigitalScoreAnimListener; that timer disposes itself through this field.
     */
    Disposable timerDisposable;
    /**
     * 获取第几个评测得分View需要飞出
     */
    int animIndex;
    /**
     * Listener notifications still owed by EvaluationHandler; set to min(5, star count) when the
     * cascade starts at index 0.
     */
    int remainingStars;
    /**
     * Bound to the main looper so the posted star flight and the notification loop run on the UI
     * thread.
     */
    public EvaluationHandler animHandler = new EvaluationHandler(this, Looper.getMainLooper());
    final Runnable evaluationAnimRunnable = new Runnable() {
        @Override
        public void run() {
            CommonLogger.INSTANCE.functionEnter("背诵 开始跟读评分飞出动画");
            animIndex = 0;
            if (scoreGroup != null) scoreGroup.setVisibility(View.VISIBLE);
            // When this returns true, the star flight is skipped entirely, with a log line only if
            // energyLevel is positive.
            if (clickController.getEnergyHelper().isshowAllAnimation("track_recite")) {
                if (energyLevel > 0) {
                    CommonLogger.INSTANCE.functionEnter("背诵 勿扰模式 不执行能量动画");
                }
                return;
            }
            int[] location = new int[2];
            // Window coordinates of the score view become the stars' margins inside scoreGroup, so
            // the stars line up only if scoreGroup starts at the window origin.
            scoreView.getLocationInWindow(location);

            int viewY = location[1];
            int viewX = location[0];
            // Stars sit a third of the score view's width apart: a 300 px view at x=100 places
            // them at 100, 200 and 300.
            int twoX=scoreView.getWidth()/3;
            ImageView viewC = new ImageView(context);
            LogUtil.log("ShareAnimHelper", 4, "evaluationScoreAnimatorRunnable:" + viewX + "--" + viewY);
            viewC.setImageResource(R.drawable.img_score_full);
            scoreGroup.addView(viewC);
            // Each star is 30 dp on tablets and 20 dp otherwise; the MarginLayoutParams cast
            // requires scoreGroup to hand out margin params.
            int w = Utils.dp2px(context, Utils.isTablet(context) ? 30f:20f);
            int h = Utils.dp2px(context, Utils.isTablet(context) ? 30f:20f);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewC.getLayoutParams();
            layoutParams.leftMargin=viewX;
            layoutParams.topMargin = viewY;
            layoutParams.width = w;
            layoutParams.height = h;
            viewC.setLayoutParams(layoutParams);
            // The first star is always added; a second needs the two-star score and a third the
            // three-star score, so this pass adds one to three children.
            if (scoreView.getRealScore()>=Utils.getTwoStarScore()) {
                ImageView viewA = new ImageView(context);
                LogUtil.log("ShareAnimHelper", 4, "evaluationScoreAnimatorRunnable:" + viewX + "--" + viewY);
                viewA.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(viewA);
                layoutParams = (ViewGroup.MarginLayoutParams) viewA.getLayoutParams();
                layoutParams.leftMargin = viewX +twoX;
                layoutParams.topMargin = viewY;
                layoutParams.width = w;
                layoutParams.height = h;
                viewA.setLayoutParams(layoutParams);
            }
            if (scoreView.getRealScore()>=Utils.getThreeStarScore()) {
                ImageView viewB = new ImageView(context);
                LogUtil.log("ShareAnimHelper", 4, "evaluationScoreAnimatorRunnable:" + viewX + "--" + viewY);
                viewB.setImageResource(R.drawable.img_score_full);
                scoreGroup.addView(viewB);
                layoutParams = (ViewGroup.MarginLayoutParams) viewB.getLayoutParams();
                layoutParams.leftMargin = viewX +twoX*2;
                layoutParams.topMargin = viewY;
                layoutParams.width = w;
                layoutParams.height = h;
                viewB.setLayoutParams(layoutParams);
            }
            // Waits for a layout pass so the new stars have real sizes and positions before the
            // flight reads them, then starts the notification loop with message 1.
            scoreView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    runEvaluationScoreAnimator();
                    animHandler.sendEmptyMessage(1);
                    scoreGroup.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    };
    public Context context;
    private ViewGroup rootContainer;
    private long frameDelay;
    public List<PagesDTO.TrackInfoBean> trackInfoList;
    public LottieAnimationView starBoomView;
    public ViewGroup transitionRoot;
    public View popupView;

    public ReciteSuccessHelper(Context context, ViewGroup rootContainer, EvaluationListener listener) {
        this.context = context;
        this.rootContainer = rootContainer;
        this.listener = listener;
    }

    /**
     * Centers the view on trackRect offset by globalRect: globalRect.left 100, trackRect.left 20,
     * track width 80 and view width 40 give leftMargin 100 + 20 + 20 = 140; requestLayout applies
     * the in-place change.
     */
    private static void positionOnTrack(PagesDTO.TrackInfoBean bean, View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = (int) (bean.globalRect.left + (bean.trackRect.width() - view.getWidth()) / 2.0f + bean.trackRect.left);
        layoutParams.topMargin = (int) (bean.globalRect.top + (bean.trackRect.height() - view.getHeight()) / 2.0f + bean.trackRect.top);
        view.requestLayout();
    }

    /**
     * The listener is told first even when the popup is already gone, so a repeated click still
     * reaches onSuccessClose.
     */
    void onPopupCloseClick(View view) {
        CommonLogger.INSTANCE.functionEnter("背诵弹框 点击关闭");
        listener.onSuccessClose();
        if (popupView != null) {
            ((ViewGroup) popupView.getParent()).removeView(popupView);
            popupView = null;
            firstAnimView = null;
            secondAnimView = null;
            // Cancels a star flight not yet started and any pending message-1 loop;
            // removeCallbacksAndMessages(null) clears everything queued on this handler.
            animHandler.removeCallbacks(evaluationAnimRunnable);
            animHandler.removeCallbacksAndMessages(null);
            // Stars are cleared only when the group is showing; a hidden group keeps its children.
            if (scoreGroup != null && scoreGroup.getVisibility() == View.VISIBLE) {
                scoreGroup.removeAllViews();
                scoreGroup.setVisibility(View.GONE);
            }
            if (clickController != null) {
                ((DyMagicClickReadController) clickController).setBgShadowShowing(false);
            }
        }
    }

    /**
     * Starts the flight of the star at animIndex and, through the float-up animator's update
     * listener, chains to the next index; the cascade ends when animIndex passes the last child.
     */
    public void runEvaluationScoreAnimator() {
        CommonLogger.INSTANCE.functionEnter("背诵 doEvaluationScoreAnimator");
        // 坐标
        RectF rect = clickController.getEnergyRectF();
        final float targetCenterX = rect.left + rect.width() / 2;
        final float targetCenterY = rect.top + rect.height() / 2;
        int totalAnimCount = scoreGroup.getChildCount();
        // 当前正在执行动画的索引大于动画的View总数时，动画结束
        if (animIndex > totalAnimCount - 1) {
            animIndex = 0;
            return;
        }
        if (scoreGroup.getVisibility() == View.VISIBLE && scoreGroup.getChildCount() != 0) {
            // 每一帧的时间
            long localFrameDelay = frameDelay;
            if (animIndex == 0) {
                // 最多显示5个星星
                remainingStars = Math.min(5, totalAnimCount);
            }
            // frameDelay is computed once and cached for later calls and later flights. Duration
            // grows 100 ms per star up to 500, so one to five stars each get 100 ms, while six get
            // 500 / 6 = 83 ms.
            if (localFrameDelay <= 0) {
                // 总的动画时长
                long duration;
                switch (totalAnimCount) {
                    case 1:
                        duration = 100;
                        break;
                    case 2:
                        duration = 200;
                        break;
                    case 3:
                        duration = 300;
                        break;
                    case 4:
                        duration = 400;
                        break;
                    default:
                        duration = 500;
                        break;
                }
                localFrameDelay = duration / totalAnimCount;
                frameDelay = localFrameDelay;

            }
            // 要飞出的得分View
            final View animView = scoreGroup.getChildAt(animIndex);
            if (animView == null) {
                return;
            }
            int[] location = new int[2];
            // 求得分View控件基于XY的位置
            animView.getLocationOnScreen(location);
            int viewY = location[1];
            int viewX = location[0];
            // 得分View上浮放大的动画
            AnimatorSet animatorSet1 = new AnimatorSet();
            // 得分View飞向能量区域的动画
            final AnimatorSet animatorSet2 = new AnimatorSet();
            // The float-up lifts the star 10 dp and scales it to 1.2x over 500 ms.
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(animView, "translationY",
                    -Utils.dp2px(context, 10f));
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(animView, "scaleX", 1.2f);
            ObjectAnimator oa3 = ObjectAnimator.ofFloat(animView, "scaleY", 1.2f);
            animatorSet1.setDuration(500);
            animatorSet1.setInterpolator(new LinearInterpolator());
            animatorSet1.play(oa1).with(oa2).with(oa3);
            animatorSet1.start();
            // 求得分View飞到能量区域中心需要平移的距离
            float translateX = targetCenterX - (viewX + animView.getWidth() / 2f);
            float translateY = -(viewY - (targetCenterY - animView.getHeight() / 2f));
            ObjectAnimator translateXAnimator = ObjectAnimator.ofFloat(animView, "translationX",
                    translateX);
            ObjectAnimator translateYAnimator = ObjectAnimator.ofFloat(animView, "translationY",
                    translateY);
            animatorSet2.play(translateXAnimator).with(translateYAnimator);
            animatorSet2.setInterpolator(new LinearInterpolator());
            animatorSet2.setDuration(500);
            // 上浮放大动画结束后开始飞出动画
            animatorSet1.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animatorSet2.start();
                }
            });
            // Stagger threshold: with 100 ms, the next star starts at 100 / 500 = 20% of this
            // star's float-up.
            final long index = localFrameDelay;
            // 飞出动画结束后隐藏得分View
            animatorSet2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animView.setVisibility(View.GONE);
                    // After the last star the cascade has reset animIndex to 0, so the first
                    // flight to finish afterwards logs completion and sets -1, which keeps later
                    // flights from logging again.
                    if (animIndex == 0) {
                        CommonLogger.INSTANCE.functionEnter("背诵评测得分飞出动画结束");
                        animIndex = -1;
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }
            });
            oa1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // >=帧时间比例 时，开始执行下一个动画
                    if (animation.getAnimatedFraction() >= index / 500f) {
                        animIndex++;
                        runEvaluationScoreAnimator();
                        // Removing the listener makes the chain advance once per star rather than
                        // on every later frame.
                        oa1.removeAllUpdateListeners();
                    }
                }
            });
        }
    }

    /**
     * Consumes trackInfoList destructively: each bean is removed, the burst is centered on it and
     * played, and the animation's end calls this method again. Once the list is empty the view is
     * hidden; trackInfoList must be non-null.
     */
    public void showStarBoomAnim() {
        Iterator<PagesDTO.TrackInfoBean> iterator = trackInfoList.iterator();
        if (iterator.hasNext()) {
            PagesDTO.TrackInfoBean infoBean = iterator.next();
            iterator.remove();
            positionOnTrack(infoBean, starBoomView);
            starBoomView.playAnimation();
            // Clears the previous round's listener so each end triggers one next step rather than
            // several.
            starBoomView.removeAllAnimatorListeners();
            starBoomView.addAnimatorListener((Animator.AnimatorListener) new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    showStarBoomAnim();
                }
            });
        } else {
            try {
                starBoomView.setVisibility(View.INVISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.log(null, 2, "showStarBoomAnim-------->" + e.toString());
            }
        }
    }

    public interface EvaluationListener {
        void evaluationScoreAnimatorShowing(boolean isShowing);

        void onSuccessClose();
    }

    public static final class EvaluationHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the helper reachable.
         */
        private WeakReference<ReciteSuccessHelper> hostRef;

        public EvaluationHandler(ReciteSuccessHelper reciteSuccessHelper, Looper mainLooper) {
            super(mainLooper);
            hostRef = new WeakReference<>(reciteSuccessHelper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ReciteSuccessHelper helper = hostRef.get();
            // Message 1 repeats every 100 ms and calls the listener once per remaining star: with
            // three stars it fires at 0, 100 and 200 ms, then stops.
            if (msg.what == 1 && helper != null) {
                if (helper.remainingStars > 0) {
                    if (helper.listener != null)
                        helper.listener.evaluationScoreAnimatorShowing(true);
                    --helper.remainingStars;
                    sendEmptyMessageDelayed(1, 100);
                }
            }
        }
    }
}
