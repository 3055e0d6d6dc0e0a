/*
 * Title bar for the pro book page, whose main job is a timed hint on the experience icon. The
 * layout and top background depend on full-screen, pad and cube-read checks, and the top image
 * height is reported once to the controller after layout. showExperience and showExperienceIcon
 * call scheduleExperience, which posts ExperienceShowRunnable after 500 ms. That runnable lays an
 * animated image over the icon and arms ExperienceHideRunnable 1 s later, which removes the image,
 * updates the VIP animation and may show a guide or run experienceOut. experienceOut slides the
 * icon away and then asks the controller for the experience component.
 */
package diyi.book.componnet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirafen.tools.extension.DensityKt;
import com.brirafen.tools.utils.CommonLogger;
import com.brirafen.tools.utils.Logger;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.tools.GlideUtil;
import com.jalrorix.tools.StringUtils;
import com.jalrorix.util.AppPrefs;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.DyBookBgStyle;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import kotlin.Pair;

import jalrorix.booksdk.bean.BookMagicInfo;

public final class TitleProComponent extends BaseTitleComponent {

    private ConstraintLayout titleBarLayout;
    /** Set once dismissExperience has run; later calls then do nothing. */
    private boolean pendingFlag;
    /**
     * A single hide step shared by both show paths; its exitAfter is set just before each post, so
     * the latest poster decides whether experienceOut follows.
     */
    private final ExperienceHideRunnable hidingRunnable = new ExperienceHideRunnable(this);
    /**
     * Posted on experienceBook by scheduleExperience; when it runs, its hideAfter is copied into
     * hidingRunnable.exitAfter.
     */
    ExperienceShowRunnable showingRunnable = new ExperienceShowRunnable(this);
    private AnimatorSet experienceAnimatorSet;
    /**
     * Frame animation of the current overlay image; both show paths set it, and it is nulled only
     * when it is stopped while still running.
     */
    AnimationDrawable experienceAnimation;
    /**
     * Posted by ExperienceShowRunnable on the overlay image; removeImageExperience takes it off
     * that image's queue.
     */
    Runnable animationStartRunnable = new Runnable() {
        @Override
        public void run() {
            experienceAnimation.start();
        }
    };
    /**
     * Spacer whose bottom margin tryExperience sets when the display is not full-screen.
     */
    private Space experienceSpace;
    private ImageView experienceImage;
    private boolean experienceShowing;
    ObjectAnimator titleAnimator;

    public TitleProComponent(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        new StringBuilder().append(jalrorix.booksdk.util.ScreenUtils.isFullScreen(mContext)).append("AAAAAAAAAAA");
        // Full-screen displays get the _all layout, and initView chooses the matching top images
        // with the same check.
        if (jalrorix.booksdk.util.ScreenUtils.isFullScreen(mContext)) {
            return R.layout.dy_click_new_component_title_pro_all;
        } else {
            return R.layout.dy_click_new_component_title_pro;
        }
    }


    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        titleBarLayout = (ConstraintLayout) rootView.findViewById(R.id.titlebarlayout);

        // Waits for the first layout pass that gives the top image a nonzero height, reports that
        // height once through onPageSelected, then unregisters so later layouts report nothing.
        topScrollImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int h = topScrollImage.getHeight();
                if (h != 0) {
                    Logger.d("TitleProComponent", "energy bg height:" + h);
                    mController.onPageSelected(topScrollImage.getHeight());
                    topScrollImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });


        if (jalrorix.booksdk.util.ScreenUtils.isFullScreen(mContext)) {
            Logger.d("TitleProComponent", mController.getOriginEngineType().getName() + "");
            if (mController.isCubeRead()) {
                topScrollImage.setImageResource(R.drawable.click_new_top_day_new_all_read);
            } else {
                topScrollImage.setImageResource(R.drawable.click_new_top_day_new_all);
            }

        } else {

            if (mController.isCubeRead()) {
                topScrollImage.setImageResource(R.drawable.click_new_top_day_new_read);
            } else {
                topScrollImage.setImageResource(R.drawable.click_new_top_day_new);
            }

        }

        // On pads this replaces the image chosen above, so a pad shows the pad image whether or
        // not it is full-screen.
        if (DensityKt.isPad(mContext)) {
            if (mController.isCubeRead()) {
                topScrollImage.setImageResource(R.drawable.click_new_top_day_new_pad_read);
            } else {
                topScrollImage.setImageResource(R.drawable.click_new_top_day_new_pad);
            }

        }


        experienceSpace = (Space) rootView.findViewById(R.id.experience_space);
        experienceBook.setOnClickListener(v -> onExperienceIconClick(v));

    }

    @Override
    public void release() {
        super.release();
        Logger.d("TitleProComponent", "release");
        resetExperience();
    }

    /**
     * Shared by release and hideExperience. It removes the overlay image, drops a pending show,
     * disables the icon so clicks stop, and stops the frame animation and the slide set if they
     * are running. Animations that are not running keep their references.
     */
    private void resetExperience() {
        removeImageExperience();
        experienceBook.removeCallbacks(showingRunnable);
        experienceBook.setEnabled(false);
        if (experienceAnimation != null && experienceAnimation.isRunning()) {
            experienceAnimation.stop();
            experienceAnimation = null;
        }
        if (experienceAnimatorSet != null && experienceAnimatorSet.isRunning()) {
            experienceAnimatorSet.cancel();
            experienceAnimatorSet = null;
        }
    }

    /**
     * Fast repeat taps are ignored. A manual open hides the VIP bubble, tracks the event and runs
     * experienceOut at once, without the overlay image or the hide step.
     */
    private void onExperienceIconClick(View v) {
        if (Utils.isFastClick()) {
            return;
        }

        if (vipRootView.getVisibility() == View.VISIBLE) {
            vipRootView.setVisibility(View.GONE);
        }

        HashMap<String, Object> paramsMap = EventTracker.obtainParams();
        paramsMap.put("button", "手动打开高级版导航");
        paramsMap.put("page", "魔法课本");
        EventTracker.track();
        experienceOut();
        CommonLogger.INSTANCE.commonLogger("ivExperienceBook-setOnClickListener","experienceOut","onAnimationEnd");
    }

    @Override
    public void hideTaskLottie() {
    }

    @Override
    public void showTaskLottie() {
    }

    @Override
    public void dismissExperience() {
        CommonLogger.INSTANCE.commonLogger("cancelExperience");
        // Returns early after the first call that got through. It also does nothing until
        // guideShown is set, so a call made before the guide appears leaves pendingFlag false and
        // a later call can still run.
        if (pendingFlag) {
            return;
        }
        if (!guideShown) {
            return;
        }
        // The helper's pending hide and its animation are cancelled before the experience parts
        // are torn down.
        experienceGroup.removeCallbacks(hideHelperRunnable);
        animHelper.cancel();
        pendingFlag = true;
        removeImageExperience();
        if (experienceBook != null) {
            experienceBook.removeCallbacks(showingRunnable);
        }
        if (experienceAnimation != null && experienceAnimation.isRunning()) {
            experienceAnimation.stop();
            experienceAnimation = null;
        }
        if (experienceAnimatorSet != null && experienceAnimatorSet.isRunning()) {
            experienceAnimatorSet.cancel();
            experienceAnimatorSet = null;
        }
    }

    /**
     * Skips when an overlay image is still attached, so repeated calls do not stack images. With
     * autoDismiss true, the experience group is hidden first and the hide step later runs
     * experienceOut.
     */
    private void scheduleExperience(boolean autoDismiss) {
        if (experienceImage != null && experienceImage.getParent() != null) {
            return;
        }
        Logger.d("TitleProComponent", "doExperienceAnim");
        if (autoDismiss) {
            experienceGroup.setVisibility(View.GONE);
        }
        showingRunnable.hideAfter = autoDismiss;
        // resetExperience and dismissExperience remove this post if it has not run yet.
        experienceBook.postDelayed(showingRunnable, 500L);
    }

    @Override
    public void experienceOut() {
        CommonLogger.INSTANCE.commonLogger("experienceOut");
        // Fades the experience line from 1 to 0 while the icon moves 55 dp down, both over 500 ms.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(experienceLine, "alpha",
                1, 0);
        float offset = Utils.dp2px(mContext, 55.0F);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(experienceBook, "translationY",
                offset);
        // Kept in a field so that resetExperience, dismissExperience and tryExperience can check
        // or cancel it.
        experienceAnimatorSet = new AnimatorSet();
        experienceAnimatorSet.play(animator1).with(animator2);
        experienceAnimatorSet.setDuration(500);
        experienceAnimatorSet.start();
        experienceAnimatorSet.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // On end or cancel, the icon offset and line alpha are restored and the group is
                // hidden. On a cancel, onAnimationCancel runs before onAnimationEnd, so the method
                // stops at the flag check.
                experienceBook.setTranslationY(0);
                experienceLine.setAlpha(1);
                experienceGroup.setVisibility(View.GONE);
                if (cancelled) {
                    return;
                }
                // Book states 2, 3, 4 and 5 suppress the experience component; any other state
                // shows it and clears compactMode.
                if (mController.getBookState() == 4
                        || mController.getBookState() == 3
                        || mController.getBookState() == 5
                        || mController.getBookState() == 2) {
                    Logger.w("TitleProComponent", "cancel enterExperience");
                } else {
                    CommonLogger.INSTANCE.commonLogger("experienceOut", "onAnimationEnd");
                    mController.showExperienceComponent(TitleProComponent.this);
                    compactMode = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                Logger.w("TitleProComponent", "experienceOut onAnimationCancel");
                cancelled = true;
            }
        });
    }


    /**
     * Reuses experienceBook's layout params, so the overlay takes the icon's place in the parent;
     * callers pass the component's root view.
     */
    private ImageView addExperienceImage(ViewGroup parent) {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.drawable.experience_anim_list);
        parent.addView(imageView, experienceBook.getLayoutParams());
        return imageView;
    }


    @Override
    public RectF getExperienceIconRect() {
        // The x range starts at the icon's on-screen left, shifted 10 dp right, and spans 30 dp;
        // the y range is fixed at 100 dp to 145 dp. For example, an icon at screen x gives a rect
        // from x+10dp to x+40dp.
        int width = Utils.dp2px(mContext, 30.0F);
        int height = Utils.dp2px(mContext, 45.0F);
        int toCenter = Utils.dp2px(mContext, 10.0F); // 图标较宽，将中心点偏移
        int[] location = new int[2];
        experienceBook.getLocationOnScreen(location);
        return new RectF(location[0] + toCenter,
                Utils.dp2px(mContext, 100.0F),
                location[0] + width + toCenter,
                Utils.dp2px(mContext, 100.0F) + height);
    }


    /**
     * Enables the icon first. With autoDismiss true the request goes through tryExperience's
     * checks; with false it is scheduled directly. Both paths call scheduleExperience(true), so
     * the group is hidden and experienceOut follows the hide step.
     */
    @Override
    public void showExperience(boolean autoDismiss) {
        Logger.d("TitleProComponent", "showExperience : " + autoDismiss);
        experienceBook.setEnabled(true);
        if (autoDismiss) {
            tryExperience();
        } else {
            scheduleExperience(true);
        }
    }

    /**
     * Shows nothing unless the magic book info has a non-empty proguide list. It also returns
     * while an overlay is attached, while the experience group is visible, or while either
     * animation is running.
     */
    private void tryExperience() {
        Logger.d("TitleProComponent", "tryExperience");
        boolean showAnim;
        BookMagicInfo magicBookInfo = mController.getMagicBookInfo();
        if (magicBookInfo != null && magicBookInfo.proguide_info != null && magicBookInfo.proguide_info.list != null
                && magicBookInfo.proguide_info.list.size() != 0) {
            showAnim = true;
        } else {
            Logger.w("TitleProComponent", "Do not show experience,because of the proguide_info is null");
            removeImageExperience();
            showAnim = false;
        }
        if (!showAnim) {
            return;
        }
        CommonLogger.INSTANCE.functionExecute("experience");
        Utils.trace();
        if (experienceImage != null && experienceImage.getParent() != null) {
            Logger.w("TitleProComponent", "Do not show experience,because of imageExperience is showing");
            return;
        }
        if (experienceGroup.getVisibility() == View.VISIBLE) {
            return;
        }
        if (experienceAnimation != null && experienceAnimation.isRunning()) {
            return;
        }
        if (experienceAnimatorSet != null && experienceAnimatorSet.isRunning()) {
            return;
        }

        // The spacer's bottom margin is set only outside full-screen: 27 dp, or 37.8 dp on pads.
        if (!jalrorix.booksdk.util.ScreenUtils.isFullScreen(mContext)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) experienceSpace.getLayoutParams();
            if (layoutParams != null) {
                float bottomMargin = 27.0f;
                if (DensityKt.isPad(mContext)) {
                    bottomMargin = 37.8f;
                }
                // 高级版出现小手位置，距离底部距离
                layoutParams.bottomMargin = Utils.dp2px(mContext, bottomMargin);
                experienceSpace.setLayoutParams(layoutParams);
            }
        }

        scheduleExperience(true);
        experienceShowing = true;
        HashMap<String, Object> paramsMap = EventTracker.obtainParams();
        paramsMap.put("button", "自动打开高级版导航");
        paramsMap.put("page", "魔法课本");
        EventTracker.track();
    }

    @Override
    public void showTitleComponent(boolean show) {
        if (show) {

            // The start Y is minus the bar height read at call time, so before layout the height
            // is 0 and the bar does not move.
            titleAnimator = ObjectAnimator.ofFloat(titleBarLayout, View.Y, -titleBarLayout.getHeight(), 0f);
            titleAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                }
            });

        } else {
            // Hiding runs in the other direction, from 0 to one bar height above; each call
            // replaces titleAnimator with a new 500 ms animator.
            titleAnimator = ObjectAnimator.ofFloat(titleBarLayout, View.Y, 0f, -titleBarLayout.getHeight());
            titleAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                }
            });

        }
        titleAnimator.setDuration(500);
        titleAnimator.start();

    }

    /**
     * rootLayout is changed only when its visibility actually differs, so the optional animation
     * plays once per change and repeated calls with the same value do nothing.
     */
    @Override
    public void onVisibilityChanged(boolean visible, Animation animation) {
        if (visible) {
            if (rootLayout.getVisibility() == View.GONE) {
                rootLayout.setVisibility(View.VISIBLE);
                if (animation != null) {
                    rootLayout.startAnimation(animation);
                }
            }
        } else {
            if (rootLayout.getVisibility() == View.VISIBLE) {
                rootLayout.setVisibility(View.GONE);
                if (animation != null) {
                    rootLayout.startAnimation(animation);
                }
            }
        }
    }

    @Override
    public void hideExperience() {
        Logger.d("TitleProComponent", "hideExperience");
        resetExperience();
    }


    @Override
    public void hideEnergyStudy() {
        if (checkrootview!=null) {
            checkrootview.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEnergyStudy() {
        if (checkrootview!=null) {
            checkrootview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showExperienceIcon() {
        Logger.d("TitleProComponent", "showExperienceIcon");
        // Shows the overlay without auto-dismiss: scheduleExperience(false) keeps the experience
        // group visible, and the hide step will not call experienceOut.
        scheduleExperience(false);
    }

    @Override
    public void experienceHiding() {
        // Unlike the scheduled path, the overlay is added at once, with no 500 ms delay. Any
        // existing image is removed first instead of blocking the call, and the hide step is armed
        // with exitAfter false, so experienceOut never follows.
        Logger.d("TitleProComponent", "experienceHiding : isExpMode" + mController.isNotPurchased());
        removeImageExperience();
        experienceImage = addExperienceImage((ViewGroup) getView());
        experienceAnimation = (AnimationDrawable) experienceImage.getDrawable();
        experienceImage.post(this::startExperienceAnimation);
        hidingRunnable.exitAfter = false;
        experienceImage.postDelayed(hidingRunnable, 1000);
    }

    private void startExperienceAnimation() {
        experienceAnimation.start();
    }


    @Override
    public void changeStudyCampLottie(Pair<String, String> event) {
    }

    /**
     * Replaces the default top background with the book's bookBgStyle image when the book data has
     * one, using the ipad variant on pads and skipping empty URLs, then passes the info to the
     * base handler.
     */
    @Override
    public void onRequestBookMagicSuccess(BookMagicInfo bookMagicInfo) {

        if (topScrollImage != null
                && mController != null
                && mController.newBook != null
                && mController.newBook.data != null
                && mController.newBook.data.bookBgStyle != null) {

            DyBookBgStyle bookBgStyle = mController.newBook.data.bookBgStyle;

            String image = bookBgStyle.book_top_image;
            if (DensityKt.isPad(mContext)) {
                image = bookBgStyle.book_top_image_ipad;
            }

            if (!StringUtils.isEmpty(image)) {
                GlideUtil.load2(mContext, image, topScrollImage);
            }
        }
        super.onRequestBookMagicSuccess(bookMagicInfo);

        new StringBuilder().append(bookMagicInfo == null);
    }


    /**
     * Detaches the overlay from the root view and cancels the hide step and start runnable queued
     * on it. Nulling the field lets scheduleExperience and tryExperience show a new overlay.
     */
    final void removeImageExperience() {
        if (experienceImage != null) {
            Logger.d("TitleProComponent", "removeImageExperience");
            experienceImage.setImageDrawable(null);
            ViewGroup parent = (ViewGroup) getView();
            parent.removeView(experienceImage);
            experienceImage.removeCallbacks(hidingRunnable);
            experienceImage.removeCallbacks(animationStartRunnable);
            experienceImage = null;
        }
    }

    /**
     * Hide step that runs 1 s after the overlay appears. It holds the component weakly, so a late
     * post does nothing once the component is collected. It stops the frame animation and removes
     * the overlay. It starts the VIP animation only when tabletMode is set, compactMode is clear
     * and guideAnimationShown is set, and otherwise stops it.
     */
    static final class ExperienceHideRunnable implements Runnable {
        boolean exitAfter;
        private WeakReference<TitleProComponent> host;

        public ExperienceHideRunnable(TitleProComponent component) {
            this.host = new WeakReference<>(component);
        }

        @Override
        public void run() {
            TitleProComponent component = host.get();
            if (component != null) {
                CommonLogger.INSTANCE.commonLogger("ExperienceHidingRunnable", "handleHideExperience");
                boolean exitAfter = this.exitAfter;
                Logger.d("TitleProComponent", "handleHideExperience : " + exitAfter);
                if (component.experienceAnimation != null) {
                    CommonLogger.INSTANCE.ifExecute("animationDrawableExperience != null");
                    component.experienceAnimation.stop();
                }
                component.removeImageExperience();
                CommonLogger.INSTANCE.commonLogger("isshowGuide="+component.tabletMode,"isshowVip "+component.compactMode,"guide_animation_is_show="+component.guideAnimationShown);
                if (component.tabletMode && !component.compactMode && component.guideAnimationShown) {
                    CommonLogger.INSTANCE.ifExecute("isshowGuide && !isshowVip && guide_animation_is_show");
                    component.animHelper.startVipAnimation(component.vipText);
                } else {
                    CommonLogger.INSTANCE.elseExecute("isshowGuide && !isshowVip && guide_animation_is_show");
                    component.animHelper.stopVipAnimation();
                }

                // In tabletMode, when the controller reports a feature-guide version and the
                // AppPrefs flag for the app version is false, the guide component is shown and
                // experienceOut is skipped even if exitAfter is set.
                if (component.tabletMode) {
                    CommonLogger.INSTANCE.ifExecute("isshowGuide");
                    if (component.mController.isFeatureGuideVersion() && !AppPrefs.getFlag(component.mContext, component.mController.getAppVersion())) {
                        component.mController.showGuideComponent(new GuideLessonComponent(component.mContext, component.mController.getFeatureGuideByVersion()));
                        return;
                    }
                }
                if (exitAfter) {
                    CommonLogger.INSTANCE.ifExecute("experienceOut","handleHideExperience");
                    component.experienceOut();
                }
            }
        }

    }


    /**
     * Runs 500 ms after scheduleExperience. It adds the overlay to the component's root view,
     * starts its frame animation on the next loop pass, and arms the hide step 1 s later with
     * exitAfter taken from hideAfter.
     */
    static final class ExperienceShowRunnable implements Runnable {

        private WeakReference<TitleProComponent> host;
        private boolean hideAfter;

        public ExperienceShowRunnable(TitleProComponent component) {
            this.host = new WeakReference<>(component);
        }

        @Override
        public void run() {
            TitleProComponent component = host.get();
            CommonLogger.INSTANCE.commonLogger("ExperienceHidingRunnable2", "handleHideExperience");
            if (component != null) {
                component.experienceImage = component.addExperienceImage((ViewGroup) component.getView());
                component.experienceAnimation = (AnimationDrawable) component.experienceImage.getDrawable();
                component.experienceImage.post(component.animationStartRunnable);
                component.hidingRunnable.exitAfter = hideAfter;
                component.experienceImage.postDelayed(component.hidingRunnable, 1000);
            }
        }

    }

}
