/*
 * Builds a tab button from XML attributes: either a static image or a Lottie animation, plus an
 * optional label centred below it. A touch state machine in onTouchEvent drives it. A press shows
 * the pressed background. Moving past a threshold cancels the press. Releasing plays a scale-up
 * animation and then reports a click, long click or revert to an OnTouchListener. The fields
 * isClicked, isCancel, isCancelEffect and isReset carry state between touch events and the
 * animation callbacks. The static isClickTabView is shared by every instance, so only one tab can
 * be pressed at a time. Every background change goes through the overridden setBackgroundResource.
 */
package jalrorix.booksdk.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.brirafen.tools.image.ImageLoaderKt;
import com.brirafen.tools.utils.StringUtils;
import com.jalrorix.tools.GlideUtil;
import com.jalrorix.util.Utils;

import diyi.book.R;

import java.util.ArrayList;
import java.util.List;

public class ClickReadTabView extends ConstraintLayout {
    /**
     * 长按的判断标志
     */
    private static final int LONG_CLICK_FLAG = 500;
    /**
     * 移动距离阀值
     */
    private static final int MOVE_DISTANCE = 120;


    /**
     * Shared by all instances. It is set when a DOWN is accepted and cleared on UP or CANCEL.
     * While it is true, any instance rejects ACTION_DOWN.
     */
    public static boolean isClickTabView = false;
    /**
     * Window used by isFastClick: a call more than 1000 ms after the last accepted call returns
     * false.
     */
    private static final long MIN_ILLEGAL_CLICK_DURATION = 1000;
    /**
     * isClicked marks the selected state. isCancel is set once the finger moves past
     * MOVE_DISTANCE. isCancelEffect keeps the cancel animation to one run per gesture. isReset
     * stops pending animation-end callbacks from re-selecting a tab after reset().
     */
    private boolean isClicked, isCancel, isCancelEffect, isReset;
    private ImageView imageView;
    /**
     * These background resource ids stay 0 when the attribute is absent, and each is applied
     * through setBackgroundResource.
     */
    private int defaultBg;
    private int disableBg;
    private int pressBg;
    private int selectedBg;
    private int revertPressBg;
    private int lottieWidth;
    /**
     * When true, pressing a selected tab reverts it instead of being ignored.
     */
    private boolean need_revert;
    /**
     * When true, release uses a 100 ms animation and the background returns to default, so the tab
     * never stays selected.
     */
    private boolean simpleClick;
    private TextView tvName;
    private String name, lottieFileName, lottieImageAssetsFolder;
    private int nameSize, nameColor;
    private LottieAnimationView lottieView;
    private boolean lottieAutoPlay;
    private int imageHeight;
    private boolean lottieLoop;
    private ImageView imgTip;
    private float downX;
    private float downY;
    /**
     * Time of the accepted DOWN, compared with LONG_CLICK_FLAG on UP.
     */
    private long lastTime;
    private Handler handler;
    private OnTouchListener onTouchListener;
    /**
     * When false, every UP goes straight to onClickEnd(false), whatever the tab's state.
     */
    private boolean revertEnabled = true;
    /**
     * Independent of View.isEnabled; when false, setBackgroundResource shows disableBg instead.
     */
    private boolean enabled = true;
    /**
     * While true, any request to become VISIBLE turns into GONE.
     */
    private boolean removed = false;
    private String revertName;

    /**
     * When true, the default and pressed backgrounds are loaded from URLs instead of resources.
     */
    private boolean imageNetUrl = false;
    private String defaultBgUrl;
    private String pressBgUrl;

    private long lastClickTime = 0;

    public ClickReadTabView(Context context) {
        this(context, null);
    }

    public ClickReadTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickReadTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // If reading attributes throws, fields keep their Java defaults and init still runs.
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClickReadTabView);
            need_revert = a.getBoolean(R.styleable.ClickReadTabView_need_revert, false);
            simpleClick = a.getBoolean(R.styleable.ClickReadTabView_simple_click, false);

            defaultBg = a.getResourceId(R.styleable.ClickReadTabView_default_bg, 0);
            disableBg = a.getResourceId(R.styleable.ClickReadTabView_disable_bg, 0);
            pressBg = a.getResourceId(R.styleable.ClickReadTabView_press_bg, 0);
            selectedBg = a.getResourceId(R.styleable.ClickReadTabView_selected_bg, 0);
            revertPressBg = a.getResourceId(R.styleable.ClickReadTabView_revert_press_bg, 0);
            name = a.getString(R.styleable.ClickReadTabView_name);
            // The default of 10 is in pixels, because init applies it with COMPLEX_UNIT_PX.
            nameSize = a.getDimensionPixelSize(R.styleable.ClickReadTabView_name_size, 10);
            imageHeight = a.getDimensionPixelOffset(R.styleable.ClickReadTabView_image_height, 0);
            nameColor = a.getColor(R.styleable.ClickReadTabView_name_color, Color.WHITE);
            lottieFileName = a.getString(R.styleable.ClickReadTabView_tab_lottie_fileName);
            lottieImageAssetsFolder = a.getString(R.styleable.ClickReadTabView_tab_lottie_imageAssetsFolder);
            lottieAutoPlay = a.getBoolean(R.styleable.ClickReadTabView_tab_lottie_autoPlay, false);
            lottieLoop = a.getBoolean(R.styleable.ClickReadTabView_tab_lottie_loop, false);
            lottieWidth = a.getDimensionPixelOffset(R.styleable.ClickReadTabView_tab_lottie_width, 0);
            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must come after the attributes are read, because init validates and builds the children
        // from them.
        init(context);
    }

    /**
     * Rejects a static image together with a Lottie file, and rejects a Lottie file without a
     * width. It then adds at most one of the two media views and, if a name is set, a label.
     */
    public void init(Context context) {
        if (defaultBg != 0 && !TextUtils.isEmpty(lottieFileName)) {
            throw new IllegalArgumentException("Static image and lottie image cannot exist at the same time!");
        }
        //当设置动画时 需要将lottieWidth赋予一个值
        if (lottieWidth == 0 && !TextUtils.isEmpty(lottieFileName)) {
            throw new IllegalArgumentException("You must set lottieWidth!");
        }
        if (defaultBg != 0) {
            imageView = new ImageView(context);
            // An imageHeight of 0 means the image fills the parent height.
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : imageHeight);
            lp.topToTop = LayoutParams.PARENT_ID;
            imageView.setId(View.generateViewId());
            addView(imageView, lp);
        } else if (!TextUtils.isEmpty(lottieFileName)) {
            lottieView = new LottieAnimationView(context);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(lottieWidth, imageHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : imageHeight);
            lp.topToTop = LayoutParams.PARENT_ID;
            lottieView.setId(View.generateViewId());
            lottieView.setImageAssetsFolder(lottieImageAssetsFolder);
            lottieView.setAnimation(lottieFileName);
            if (lottieLoop) {
                lottieView.setRepeatMode(ValueAnimator.RESTART);
                lottieView.setRepeatCount(ValueAnimator.INFINITE);
            }
            addView(lottieView, lp);
        }
        if (!TextUtils.isEmpty(name)) {
            tvName = new TextView(context);
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, nameSize);
            tvName.setText(name);
            tvName.setTextColor(nameColor);
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftToLeft = LayoutParams.PARENT_ID;
            lp.rightToRight = LayoutParams.PARENT_ID;
            // The label hangs below whichever media view exists. With neither, only its horizontal
            // constraints apply.
            lp.topToBottom = imageView != null ? imageView.getId() : lottieView != null ? lottieView.getId() : LayoutParams.UNSET;
            addView(tvName, lp);
        }
        // A no-argument Handler uses the current thread's Looper. It runs the delayed background
        // swaps posted by the animation builders.
        handler = new Handler();
        // Goes through the override, so the tag is recorded even when no image view exists, as on
        // a Lottie tab.
        setBackgroundResource(defaultBg);
    }

    public void playLottie() {
        if (lottieView != null) {
            lottieView.playAnimation();
        }
    }

    /**
     * Runs only while the Lottie view is attached. Nulling it turns later playLottie calls into
     * no-ops.
     */
    public void removeLottie() {
        if (lottieView != null && lottieView.getParent() != null) {
            removeView(lottieView);
            lottieView = null;
        }

    }

    /**
     * If no attached image view exists, as on a Lottie tab or after construction without
     * defaultBg, one is created and centred and the label is re-anchored below it. The URL is then
     * loaded with GlideUtil.loadGif.
     */
    public void setImage(String url) {
        if (imageView == null || imageView.getParent() == null) {
            imageView = new ImageView(getContext());
            ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : imageHeight);
            lp.topToTop = LayoutParams.PARENT_ID;
            lp.leftToLeft = LayoutParams.PARENT_ID;
            lp.rightToRight = LayoutParams.PARENT_ID;
            imageView.setId(View.generateViewId());
            addView(imageView, lp);
            adjustNameLocation();
        }
        GlideUtil.loadGif(getContext(), url, imageView);
    }

    /**
     * Reuses the label's existing params when present and only repoints its top constraint at the
     * image view.
     */
    private void adjustNameLocation() {
        if (tvName == null || imageView == null) return;
        ViewGroup.LayoutParams layoutParams = tvName.getLayoutParams();
        ConstraintLayout.LayoutParams cl;
        if (layoutParams == null) {
            cl = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            cl.leftToLeft = LayoutParams.PARENT_ID;
            cl.rightToRight = LayoutParams.PARENT_ID;
        } else {
            cl = (ConstraintLayout.LayoutParams) layoutParams;
        }
        cl.topToBottom = imageView.getId();
        tvName.setLayoutParams(cl);
    }

    /**
     * Ignored when no label was built. The stored name is what reset() restores.
     */
    public void setName(String name) {
        if (tvName != null) {
            this.name = name;
            tvName.setText(name);
        }
    }

    /**
     * Shows the text without replacing name, so a later reset() brings the original name back.
     */
    public void setRevertName(String name) {
        if (tvName != null) {
            this.revertName = name;
            tvName.setText(name);
        }
    }

    /**
     * Does nothing while a tip is already attached. Margins are 9 dp right and 12 dp top on a pad,
     * otherwise 6 dp and 10 dp.
     */
    public void showTip() {
        if (imgTip != null && imgTip.getParent() != null) return;
        imgTip = new ImageView(getContext());
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.bg_book_menu_tip);
        imgTip.setImageDrawable(drawable);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightToRight = LayoutParams.PARENT_ID;
        lp.topToTop = LayoutParams.PARENT_ID;
        lp.rightMargin = Utils.dp2px(getContext(), Utils.isPad(getContext()) ? 9f : 6f);
        lp.topMargin = Utils.dp2px(getContext(), Utils.isPad(getContext()) ? 12f : 10f);
        addView(imgTip, lp);
    }

    public void hideTip() {
        if (imgTip != null && imgTip.getParent() != null) {
            removeView(imgTip);
            imgTip = null;
        }
    }

    /**
     * Returns the same view as getRealImageView, typed as View.
     */
    public View getImageView() {
        return imageView;
    }

    public ImageView getRealImageView() {
        return imageView;
    }

    public TextView getNameView() {
        return tvName;
    }

    /**
     * The setters below only store ids. They show up at the next setBackgroundResource call, not
     * immediately.
     */
    public void setDefaultBg(int bg) {
        this.defaultBg = bg;
    }

    public void setDisableBg(int disableBg) {
        this.disableBg = disableBg;
    }

    public void setPressBg(int pressBg) {
        this.pressBg = pressBg;
    }

    public void setSelectedBg(int selectedBg) {
        this.selectedBg = selectedBg;
    }

    public void setRevertPressBg(int pressBg) {
        this.revertPressBg = pressBg;
    }

    public void enableReverted(boolean enabled) {
        this.revertEnabled = enabled;
    }

    /**
     * Reapplies defaultBg right away, so switching to false shows disableBg at once.
     */
    public void enabled(boolean enabled) {
        this.enabled = enabled;
        setBackgroundResource(defaultBg);
    }

    public boolean canEnabled() {
        return enabled;
    }

    /**
     * Affects only later setVisibility calls; the current visibility is left as is.
     */
    public void remove(boolean removed) {
        this.removed = removed;
    }

    public boolean removed() {
        return removed;
    }

    /**
     * Compares the id last recorded in the tag by setBackgroundResource with selectedBg. A
     * disabled tab records disableBg.
     */
    public boolean defaultBgShowing() {
        return (int) getTag() != selectedBg;
    }

    /**
     * Example: with lastClickTime 0 the first call returns false and stores the time. A call 500
     * ms later returns true and leaves lastClickTime unchanged, so the window runs from the last
     * accepted call.
     */
    public boolean isFastClick() {
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;
        if (elapsedTime > MIN_ILLEGAL_CLICK_DURATION) {
            flag = false;
            lastClickTime = currentClickTime;
        }
        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the View itself is disabled, default handling applies. The enabled field does not
        // block touches.
        if (!this.isEnabled()) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parent containers from intercepting the rest of this gesture, such as for
                // scrolling.
                getParent().requestDisallowInterceptTouchEvent(true);
                boolean isFast = Utils.isFastClick();
                // Returning false on DOWN means no further events of this gesture reach this view.
                if (isFast || isClickTabView) return false;
                isReset = false;
                // A press is accepted for an unselected tab, or for any tab when toggling is
                // allowed. A selected non-toggling tab falls through to default handling.
                if (!isClicked || need_revert) {
                    isClickTabView = true;
                    downEvent(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // For a non-toggling tab that is selected or already cancelled, movement goes to
                // default handling.
                if (isClicked || isCancel) {
                    if (!need_revert) {
                        break;
                    }
                }
                float dx = event.getX();
                float dy = event.getY();
                // Offsets in pixels from the DOWN point. Example: a move 130 px right gives |x| =
                // 130 ≥ 120, so the press is cancelled.
                int x = (int) (dx - downX);
                int y = (int) (dy - downY);
                if ((Math.abs(x) >= MOVE_DISTANCE || Math.abs(y) >= MOVE_DISTANCE)) {
                    isCancel = true;
                    // The cancel animation and the listener's cancel run once per gesture, however
                    // many MOVE events follow.
                    if (!isCancelEffect) {
                        cancel();
                    }
                    isCancelEffect = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Cleared before any branch, so other tabs accept presses again even when this UP
                // goes to default handling.
                isClickTabView = false;
                if (!revertEnabled) {
                    onClickEnd(false);
                    return true;
                }
                // A selected non-toggling tab ignores the release.
                if (isClicked && !need_revert) break;
                // A cancelled press only restores the background and state; no click is reported.
                if (isCancel) {
                    resetTab();
                } else {
                    if (simpleClick) {
                        onSimpleClickEnd();
                    } else {
                        // Example: DOWN at t and UP at t+600 ms is over 500, so an unselected tab
                        // gets a long click. A selected tab reverts whatever the hold time.
                        if (System.currentTimeMillis() - lastTime > LONG_CLICK_FLAG) {
                            if (isClicked) {
                                onRevertClickEnd();
                            } else {
                                onLongClickEnd();
                            }
                        } else {
                            if (isClicked) {
                                onRevertClickEnd();
                            } else {
                                onClickEnd(true);
                            }
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                isClickTabView = false;
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Records the time and position that the MOVE and UP branches measure against, then starts the
     * press feedback.
     */
    private void downEvent(MotionEvent event) {
        lastTime = System.currentTimeMillis();
        downX = event.getX();
        downY = event.getY();
        setScaleAndChangeImg();
    }

    /**
     * The listener is added after start, which still works because the 400 ms set ends on a later
     * frame. isReset keeps a reset() during the animation from re-selecting the tab.
     */
    private void onLongClickEnd() {
        AnimatorSet set = getAnimationSet();
        set.start();
        set.addListener(new AnimatorListenerAdapter() {

            public void onAnimationEnd(Animator animation) {
                if (!isReset) {
                    isClicked = true;
                }
                if (onTouchListener != null) {
                    onTouchListener.onLongClick();
                }
            }
        });
    }

    /**
     * After the revert animation the tab is unselected, shows defaultBg and reports both onRevert
     * forms.
     */
    private void onRevertClickEnd() {
        AnimatorSet set = getAnimationRevertSet();
        set.start();
        set.addListener(new AnimatorListenerAdapter() {

            public void onAnimationEnd(Animator animation) {
                isClicked = false;
                setBackgroundResource(defaultBg);
                if (onTouchListener != null) {
                    onTouchListener.onRevert();
                    onTouchListener.onRevert(getId());
                }
            }
        });
    }

    /**
     * Called with change false from the revertEnabled path, so onClick is reported but the tab is
     * not marked selected.
     */
    private void onClickEnd(boolean change) {
        AnimatorSet set = getAnimationSet();
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                // The same background is also applied by the delayed runnable posted in
                // getAnimationSet.
                setBackgroundResource(need_revert ? selectedBg : pressBg);
            }

            public void onAnimationEnd(Animator animation) {
                if (onTouchListener != null) {
                    onTouchListener.onClick();
                    onTouchListener.onClick(getId(), enabled);
                }
                if (!change || isReset) return;
                isClicked = true;
            }
        });
    }

    /**
     * Shows pressBg during the animation, then defaultBg. The selection and cancel flags are
     * cleared so the tab never stays selected.
     */
    private void onSimpleClickEnd() {
        AnimatorSet set = getAnimationSet();
        set.start();
        set.addListener(new AnimatorListenerAdapter() {

            public void onAnimationStart(Animator animation) {
                setBackgroundResource(pressBg);
            }

            public void onAnimationEnd(Animator animation) {
                setBackgroundResource(defaultBg);
                if (onTouchListener != null) {
                    onTouchListener.onClick();
                    onTouchListener.onClick(getId(), enabled);
                }
                isClicked = false;
                isCancelEffect = false;
            }
        });
    }

    /**
     * Builds an unstarted scale set from 0.8 to 1.0, lasting 100 ms for a simple click and
     * otherwise 400 ms. It also posts a background swap 10 ms or 200 ms later, and callers start
     * the set themselves.
     */
    private AnimatorSet getAnimationSet() {
        AnimatorSet set = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator animator = ObjectAnimator.ofFloat(ClickReadTabView.this, "scaleX", 0.8f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ClickReadTabView.this, "scaleY", 0.8f, 1.0f);
        animators.add(animator);
        animators.add(animator2);
        set.setDuration(simpleClick ? 100 : 400);
        set.playTogether(animators);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBackgroundResource(need_revert ? selectedBg : pressBg);
            }
        }, simpleClick ? 10 : 200);
        return set;
    }

    /**
     * Same scale set, fixed at 400 ms, with revertPressBg posted after 200 ms.
     */
    private AnimatorSet getAnimationRevertSet() {
        AnimatorSet set = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "scaleX", 0.8f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "scaleY", 0.8f, 1.0f);
        animators.add(animator);
        animators.add(animator2);
        set.setDuration(400);
        set.playTogether(animators);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBackgroundResource(revertPressBg);
            }
        }, 200);
        return set;
    }

    /**
     * 在down的时候需要进行的动画，动画播放后改变背景图片
     */
    private void setScaleAndChangeImg() {
        // Scale runs from 1.0 to 1.0, so the size never changes. The set only delays the pressed
        // background by 100 ms, and a selected tab gets revertPressBg.
        AnimatorSet set = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator animator = ObjectAnimator.ofFloat(ClickReadTabView.this, "scaleX", 1.0f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ClickReadTabView.this, "scaleY", 1.0f, 1.0f);
        animators.add(animator);
        animators.add(animator2);
        set.setDuration(100);
        set.playTogether(animators);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {

            public void onAnimationEnd(Animator animation) {
                setBackgroundResource(isClicked ? revertPressBg : pressBg);
            }
        });
    }

    /**
     * 在move的时候需要进行的动画
     */
    private void cancel() {
        // Once done, a selected tab goes back to selectedBg and an unselected one to defaultBg.
        // The listener's cancel is then called.
        AnimatorSet set = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator animator = ObjectAnimator.ofFloat(ClickReadTabView.this, "scaleX", 0.8f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(ClickReadTabView.this, "scaleY", 0.8f, 1.0f);
        animators.add(animator);
        animators.add(animator2);
        set.setDuration(100);
        set.playTogether(animators);
        set.start();
        set.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {

            }

            public void onAnimationEnd(Animator animation) {
                setBackgroundResource(isClicked ? selectedBg : defaultBg);
                if (onTouchListener != null) {
                    onTouchListener.cancel();
                }
            }
        });
    }

    /**
     * 取消后恢复tab的背景和状态
     */
    public void resetTab() {
        // If the cancel animation ran, only its flag is cleared and the selection is kept.
        // Otherwise the tab is unselected.
        setBackgroundResource(isClicked ? selectedBg : defaultBg);
        if (isCancelEffect) {
            isCancelEffect = false;
        } else {
            isClicked = false;
        }
        isCancel = false;
    }

    /**
     * Returns to an unselected tab with defaultBg and the original label text. isReset blocks
     * pending animation ends from selecting it, and the next accepted DOWN clears the flag.
     */
    public void reset() {
        setBackgroundResource(defaultBg);
        isReset = true;
        isCancel = false;
        isCancelEffect = false;
        isClicked = false;
        if (tvName != null) {
            tvName.setText(name);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        // super is not called, so this sets only isClicked and the background. The View's own
        // selected state is not changed.
        this.isClicked = selected;
        setBackgroundResource(selected ? selectedBg : defaultBg);
    }

    @Override
    public void setVisibility(int visibility) {
        // A tab marked removed stays GONE when asked to become VISIBLE; other values pass through.
        if (visibility == View.VISIBLE && removed) {
            super.setVisibility(View.GONE);
        } else {
            super.setVisibility(visibility);
        }
    }

    public boolean isImageNetUrl() {
        return imageNetUrl;
    }

    public void setImageNetUrl(boolean imageNetUrl) {
        this.imageNetUrl = imageNetUrl;
    }


    public String getDefaultBgUrl() {
        return defaultBgUrl;
    }

    public void setDefaultBgUrl(String defaultBgUrl) {
        this.defaultBgUrl = defaultBgUrl;
    }

    public String getPressBgUrl() {
        return pressBgUrl;
    }

    public void setPressBgUrl(String pressBgUrl) {
        this.pressBgUrl = pressBgUrl;
    }

    @Override
    public void setBackgroundResource(int resid) {

        // In URL mode the default and pressed ids load their URLs into the image view and clear
        // its background, returning before the tag is updated. Other ids fall through to resource
        // handling.
        if (imageNetUrl) {
            if (resid == defaultBg) {
                if (StringUtils.isNotEmpty(defaultBgUrl)) {
                    if (imageView != null) {
                        ImageLoaderKt.loadUrlDirect(imageView, defaultBgUrl);
                    }
                }
                if (imageView != null) imageView.setBackgroundResource(0);
                return;
            } else if (resid == pressBg) {

                if (StringUtils.isNotEmpty(pressBgUrl)) {
                    if (imageView != null) {
                        ImageLoaderKt.loadUrlDirect(imageView, pressBgUrl);
                    }
                }
                if (imageView != null) imageView.setBackgroundResource(0);
                return;
            }
        }

        // The tag holds the id actually shown, which is disableBg when disabled. super is never
        // called, so only the image view's background changes, never the layout's own.
        setTag(enabled ? resid : disableBg);

        if (imageView != null) {
            imageView.setBackgroundResource(!enabled ? disableBg : resid);
        }
    }

    /**
     * Overloads View's method with the nested interface type, which hides View.OnTouchListener
     * inside this class. The View's own touch listener is left untouched.
     */
    public void setOnTouchListener(OnTouchListener listener) {
        this.onTouchListener = listener;
    }

    /**
     * onClick forms fire after a click animation, onLongClick after a long press, onRevert forms
     * when a selected toggle tab is pressed again, and cancel after a press moves too far.
     */
    public interface OnTouchListener {
        void onClick();

        void onClick(int id, boolean enabled);

        void onLongClick();

        void onRevert();

        void onRevert(int id);

        void cancel();
    }

    /**
     * Every callback has an empty body, so subclasses override only the ones they need.
     */
    public static abstract class OnTouchSimpleListener implements OnTouchListener {

        @Override
        public void onClick() {

        }

        @Override
        public void onClick(int id, boolean enabled) {

        }

        @Override
        public void onLongClick() {

        }

        @Override
        public void onRevert() {

        }

        @Override
        public void onRevert(int id) {

        }

        @Override
        public void cancel() {

        }
    }
}
