/*
 * Drives the bottom bar shown while the reader is in answer mode: attach sets book state 8 and
 * release sets it back to 0 and re-enables scrolling. initView reads mController and the
 * fullScreen flag that attach sets, so attach has to run before it. The background and mode icon
 * are styled when the view is built and again when book magic info arrives, and remote images from
 * the book's bgStyle replace the local drawables when present. If swipe is disabled, the bottom
 * layout starts invisible and a delayed callback from slideBottomBar reveals it once, using the
 * pendingBottomShow flag.
 */
package diyi.book.componnet;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.brirafen.tools.app.ActivityUtil;
import com.brirafen.tools.extension.DensityKt;
import com.jalrorix.tools.GlideUtil;
import com.jalrorix.tools.StringUtils;
import com.jalrorix.util.Utils;

import diyi.book.R;
import diyi.book.bean.DyBookBgStyle;
import diyi.book.controller.DyBaseClickReadController;

import jalrorix.booksdk.AudioEffectManager;
import jalrorix.booksdk.bean.BookMagicInfo;
import jalrorix.booksdk.util.ScreenUtils;
import jalrorix.booksdk.view.ClickReadTabView;

public final class ClickAnswerComponent extends DyBaseComponent {
    /**
     * Set in initView when swipe is disabled. Whichever delayed reveal runs first clears it, so
     * the bottom layout is made visible at most once for each pending request.
     */
    boolean pendingBottomShow = false;
    public ClickReadTabView quitAnswerTab;
    private ConstraintLayout bottomLayout;
    ImageView tabBackground;
    private ImageView modeIcon;
    /**
     * Captured in attach; chooses the tab's bottom margin, the background drawable and the fixed
     * background height.
     */
    private boolean fullScreen;

    @Override
    public final void onVisibilityChanged(boolean visible, Animation aniAsset) {
        super.onVisibilityChanged(visible, aniAsset);
        // Only quitAnswerTab gets the slide. The background is not switched from the visible
        // argument: it is set when the transition ends, from isShowing() at that moment.
        Slide slide = new Slide();
        slide.addTarget(quitAnswerTab);
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(slide);
        transitionSet.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionEnd(Transition transition) {
                super.onTransitionEnd(transition);
                if(isShowing()) {
                    tabBackground.setVisibility(View.VISIBLE);
                } else {
                    tabBackground.setVisibility(View.GONE);
                }
            }
        });
        // The transition is limited to the controller's control view, so changes to quitAnswerTab
        // inside that view get the slide.
        TransitionManager.beginDelayedTransition(mController.getControlView(), transitionSet);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dy_click_new_component_answer;
    }

    public ClickAnswerComponent(Context context) {
        super(context);
    }

    @Override
    public final void initView(View view) {
        quitAnswerTab = (ClickReadTabView) view.findViewById(R.id.tab_quit_answer);
        bottomLayout = (ConstraintLayout) view.findViewById(R.id.clBottom);
        tabBackground = (ImageView) view.findViewById(R.id.tab_bg);

        modeIcon = (ImageView) view.findViewById(R.id.iv_mode);
        if (quitAnswerTab != null) {
            quitAnswerTab.setOnTouchListener(new ClickReadTabView.OnTouchSimpleListener() {
                @Override
                public void onClick(int position, boolean hasAudioEffect) {
                    super.onClick(position, hasAudioEffect);
                    // Tapping the tab does the same as the back key: it plays the click sound and
                    // opens the answer panel.
                    AudioEffectManager.getInstance().play("1_按钮点击、开关音效.mp3");
                    mController.showAnswerPanel();
                }
            });
            quitAnswerTab.setEnabled(false);
        }

        int bottomMarginFull = mContext.getResources().getDimensionPixelSize(R.dimen.dy_book_menu_margin_full_bottom);
        int bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.book_menu_margin_bottom);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) quitAnswerTab.getLayoutParams();
        if (layoutParams != null) {
            // Pads and full-screen phones use the larger full-bottom margin; other phones use the
            // normal menu margin.
            layoutParams.bottomMargin = (DensityKt.isPad(ActivityUtil.application) || fullScreen) ? bottomMarginFull : bottomMargin;
            quitAnswerTab.setLayoutParams(layoutParams);
        }
        // Both are run again in onRequestBookMagicSuccess, once the book's style data has loaded.
        updateBottomBg();
        refreshModeIcon();
        // Without swipe, the bottom layout and, if the book is already loaded, the mode icon start
        // hidden. A later slideBottomBar(true) shows them again after its delay.
        if(!mController.isSwipeEnabled) {
            if (mController.hasLoaded) {
                modeIcon.setVisibility(View.INVISIBLE);
            }
            // Stays hidden until the bar slides in
            bottomLayout.setVisibility(View.INVISIBLE);
            pendingBottomShow = true;
        }
    }

    @Override
    public final void attach(DyBaseClickReadController controller) {
        super.attach(controller);
        // State 8 holds while this component is attached; release puts it back to 0.
        mController.setBookState(8);
        fullScreen = ScreenUtils.isFullScreen(mContext);
    }

    @Override
    public final boolean onBackPressed() {
        // Does the same as tapping the tab, then returns false.
        AudioEffectManager.getInstance().play("1_按钮点击、开关音效.mp3");
        mController.showAnswerPanel();
        return false;
    }

    @Override
    public final void release() {
        // Undoes attach's state change and re-enables the scrolling that answer mode relies on
        // being off.
        mController.setBookState(0);
        mController.enableScroll(true);
    }

    @Override
    public final void onRequestBookMagicSuccess(BookMagicInfo magicInfo) {
        super.onRequestBookMagicSuccess(magicInfo);
        updateBottomBg();
        refreshModeIcon();
    }

    /**
     * Picks the local icon by isCubeCampOrRead. If bgStyle has a non-empty answer-tag URL, Glide
     * loads that image over it.
     */
    private void refreshModeIcon() {
        if (modeIcon == null) {
            return;
        }
        modeIcon.setImageResource(mController.isCubeCampOrRead() ? R.drawable.answermodelicon_read : R.drawable.answermodelicon);
        if (mController != null && mController.newBook != null && mController.newBook.data != null && mController.newBook.data.bookBgStyle != null) {
            String imageUrl = mController.newBook.data.bookBgStyle.book_top_image_answer_tag_high;
            if (!StringUtils.isEmpty(imageUrl) && modeIcon != null) {
                GlideUtil.load2(mContext, imageUrl, modeIcon);
            }
        }
    }

    /**
     * The drawable is chosen in the order pad, then full screen, then other; each case has a read
     * variant used when isCubeCampOrRead is true. A non-empty bottom image URL from bgStyle, the
     * iPad one on pads, is then loaded on top.
     */
    private void updateBottomBg() {
        if (DensityKt.isPad(mContext)) {
            tabBackground.setBackground(ContextCompat.getDrawable(mContext, mController.isCubeCampOrRead() ? R.drawable.dy_read_pad_bottom : R.drawable.click_new_tab_bg_v2_pad));
        } else if (fullScreen) {
            tabBackground.setBackground(ContextCompat.getDrawable(mContext, mController.isCubeCampOrRead() ? R.drawable.click_new_tab_bg_v2_full_read : R.drawable.click_new_tab_bg_v2_full));
        } else {
            tabBackground.setBackground(ContextCompat.getDrawable(mContext, mController.isCubeCampOrRead() ? R.drawable.dy_liuhai_bottom : R.drawable.click_new_tab_bg_v2_full));
        }
        ViewGroup.LayoutParams layoutParams = tabBackground.getLayoutParams();
        boolean pad = DensityKt.isPad(mContext);
        // Only full-screen phones get the fixed 59dp height; pads and notch-free phones keep the
        // layout's height.
        if (layoutParams != null && !pad && fullScreen) {
            layoutParams.height = Utils.dp2px(mContext, 59.0F);
            tabBackground.setLayoutParams(layoutParams);
        }
        if (tabBackground != null && mController != null && mController.newBook != null && mController.newBook.data != null && mController.newBook.data.bookBgStyle != null) {
            DyBookBgStyle bookBgStyle = mController.newBook.data.bookBgStyle;
            String url;
            if (DensityKt.isPad(mContext)) {
                url = bookBgStyle.book_bottom_image_ipad;
            } else {
                url = bookBgStyle.book_bottom_image;
            }

            if (!StringUtils.isEmpty(url) && tabBackground != null) {
                GlideUtil.loadBackground(mContext, url, tabBackground);
            }
        }
    }

    /**
     * Does nothing when the layout is GONE; INVISIBLE still animates. Y moves between the screen
     * height, which is just off the bottom edge, and the screen height minus the layout's height,
     * which is flush with the bottom, over 500 ms.
     */
    public final void slideBottomBar(boolean visible) {
        if(bottomLayout.getVisibility() == View.GONE) {
            return;
        }
        int screenHeight = DensityKt.getScreenHeight(bottomLayout.getContext());
        // For example, a 2000 px screen and a 160 px bar give a resting Y of 1840.
        int height = screenHeight - bottomLayout.getHeight();
        ObjectAnimator animator;
        if (visible) {
            animator = ObjectAnimator.ofFloat(bottomLayout, View.Y, screenHeight, height);
            // Show a pending bottom bar once the slide-in has run
            modeIcon.postDelayed(() -> revealBottomLayout(), 600L);
        } else {
            animator = ObjectAnimator.ofFloat(bottomLayout, View.Y, height, screenHeight);
        }
        if (mController.hasLoaded) {
            if (visible) {
                // Once loaded, a second callback also shows the mode icon. Both callbacks check
                // pendingBottomShow, so the layout is still shown only once.
                modeIcon.postDelayed(() -> revealModeAndBottom(), 600L);
            } else {
                if (modeIcon != null) {
                    // Hiding takes the icon away at once, with no delay.
                    modeIcon.setVisibility(View.INVISIBLE);
                }
            }
        }
        animator.setDuration(500L);
        animator.start();
    }

    private void revealBottomLayout() {
        if (pendingBottomShow) {
            bottomLayout.setVisibility(View.VISIBLE);
            pendingBottomShow = false;
        }
    }

    private void revealModeAndBottom() {
        if (modeIcon != null) {
            modeIcon.setVisibility(View.VISIBLE);
        }
        if (pendingBottomShow) {
            bottomLayout.setVisibility(View.VISIBLE);
            pendingBottomShow = false;
        }

    }
}
