/*
 * Base for the book page's energy widget: it binds the energy views, opens an energy breakdown
 * panel on tap, and fades its views in or out. Data arrives through onRequestBookMagicSuccess,
 * which sets the top image, decides whether the widget is hidden, registers this component with
 * the controller's energy helper and lays out the hint groups. shouldHideComponent gates most of
 * these paths and treats a missing controller or book as hidden. showEnergyPanel reads the energy
 * helper's EnergyInfo and adds the panel to, or removes it from, the controller's control view. It
 * also relies on panel fields such as energyPanel, dismissArea and the per-source progress bars,
 * which initView does not assign, so they must be set before the panel is opened.
 */
package diyi.book.componnet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.brirafen.tools.extension.DensityKt;
import com.jalrorix.commonlib.model.EnergyInfo;
import com.jalrorix.tools.EventTracker;
import com.jalrorix.tools.GlideUtil;
import com.jalrorix.tools.StringUtils;
import com.jalrorix.util.Utils;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import diyi.book.R;
import diyi.book.bean.DyBookBgStyle;
import diyi.book.bean.DyNewBook;

import java.util.HashMap;

import jalrorix.booksdk.bean.BookMagicInfo;
import jalrorix.booksdk.util.ScreenUtils;
import jalrorix.booksdk.view.BezierView;

public abstract class EnergyComponent extends DyBaseComponent implements View.OnClickListener {
    public TextView tipsText;
    public TextView totalText;
    public TextView todayText;
    /**
     * Panel that showEnergyPanel attaches to or detaches from the controller's control view; the
     * energy1 to energy3 texts are looked up inside it.
     */
    public View energyPanel;
    public ViewGroup rootLayout;
    public ProgressBar energyProgress;
    public RollingTextView totalEnergyText;
    public RollingTextView todayEnergyText;
    public ImageView targetImage;
    public View todayBgView;
    public BezierView bezierView;
    /**
     * Tapping it detaches energyPanel; its listener is set again each time showEnergyPanel runs.
     */
    public View dismissArea;
    public ImageView tanhaoIcon;
    public ImageView tanhaoPhoneIcon;
    public ProgressBar clickEnergyProgress;
    public ProgressBar durationProgress;
    public ProgressBar repeatProgress;
    public ProgressBar reciteProgress;
    public TextView todayTotalEnergyText;
    public TextView clickEnergyText;
    public TextView clickEnergyMaxText;
    public TextView durationEnergyText;
    public TextView durationEnergyMaxText;
    public TextView repeatEnergyText;
    public TextView repeatEnergyMaxText;
    public TextView reciteEnergyText;
    public TextView reciteEnergyMaxText;
    public TextView classEnergyText;
    public TextView pkEnergyText;
    public TextView lessonEnergyText;
    /**
     * Hidden by initView and made visible only when onRequestBookMagicSuccess finds the component
     * should not be hidden.
     */
    Group energyViewGroup;
    /**
     * Separator icons between visible hint groups; their visibility comes from the counting in
     * onRequestBookMagicSuccess.
     */
    View hintIconOne;
    View hintIconTwo;
    Group hintGroupTwo;
    Group hintGroupPk;
    Group hintGroupThree;
    public TextView hintText;
    /**
     * Its laid-out height is passed to the controller by EnergyBgLayoutListener.
     */
    public ImageView topScrollImage;

    @Override
    public void initView(View view) {
        rootLayout = view.findViewById(R.id.cl_root);
        energyProgress = view.findViewById(R.id.progressBar);
        totalEnergyText = view.findViewById(R.id.totalText);
        totalEnergyText.setText("0g");
        todayEnergyText = view.findViewById(R.id.todayText);
        topScrollImage = view.findViewById(R.id.top_scroll);
        targetImage = view.findViewById(R.id.target);
        bezierView = view.findViewById(R.id.bezier_view);
        todayBgView = view.findViewById(R.id.todayBg);
        tipsText = view.findViewById(R.id.tips);
        totalText = view.findViewById(R.id.totalTxt);
        todayText = view.findViewById(R.id.today1);
        tanhaoIcon = view.findViewById(R.id.tanhaoiv);
        tanhaoPhoneIcon = view.findViewById(R.id.tanhaoivphone);
        totalText = view.findViewById(R.id.totalTxt);
        energyViewGroup = view.findViewById(R.id.view_group);
        // Stays hidden until book data arrives and shows the component should be visible, so no
        // stale values are shown.
        energyViewGroup.setVisibility(View.GONE);
        tanhaoIcon.setVisibility(View.GONE);
        tanhaoPhoneIcon.setVisibility(View.GONE);
        // On tablets the today label is replaced with a fixed text; phones keep the layout's text.
        if (DensityKt.isPad(mContext)) {
            todayText.setText("今日能量");
        }
        // The today background is chosen from night or day mode and from tablet or phone, giving
        // four possible drawables.
        if (Utils.isNightMode()) {
            todayBgView.setBackgroundResource(DensityKt.isPad(mContext) ? R.drawable.click_energy_today_bg_night_pad
                    : R.drawable.click_energy_today_bg_night);
        } else {
            todayBgView.setBackgroundResource(DensityKt.isPad(mContext) ? R.drawable.click_energy_today_bg_day_pad :
                    R.drawable.click_energy_today_bg_day);
        }
        // Both callbacks are empty, so the bezier animation's start and end trigger nothing here.
        bezierView.setCallback(new BezierView.Callback() {
            @Override
            public void onAnimStart() {

            }

            @Override
            public void onAnimEnd() {
            }
        });
        // Today's value scrolls upward over 800 ms. The added lowercase order lets letters roll
        // like digits, not just switch.
        todayEnergyText.setAnimationDuration(800);
        todayEnergyText.setCharStrategy(Strategy.SameDirectionAnimation(Direction.SCROLL_UP));
        todayEnergyText.addCharOrder("abcdefghijklmnopqrstuvwxyz");
        todayEnergyText.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
        todayEnergyText.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        // Tapping the today background or the target image opens the panel through these lambdas,
        // not through onClick.
        todayBgView.setOnClickListener(view1 -> showEnergyPanel(true));
        targetImage.setOnClickListener(view1 -> showEnergyPanel(true));
    }

    /**
     * Opens the panel only for views with the ids totalText or todayBg; clicks from any other view
     * are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.totalText || view.getId() == R.id.todayBg) {
            showEnergyPanel(true);
        }
    }

    @Override
    public RectF getEnergyRect() {
        // Returns null before initView has found the target image.
        if (targetImage == null) {
            return null;
        }
        // Uses measured size and on-screen position, so the rect is in screen coordinates. Before
        // measurement it has zero size at the view's location.
        int width = targetImage.getMeasuredWidth();
        int height = targetImage.getMeasuredHeight();
        int[] location = new int[2];
        targetImage.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + width, location[1] + height);
    }

    /**
     * Fills the panel from the current EnergyInfo and then shows it when enable is true or
     * detaches it when false. Before that it calls markEnergyViewed and passes enable to the
     * controller, unless a guard returns first.
     */
    public final void showEnergyPanel(boolean enable) {
        // Only opening is blocked for book states 2, 3, 4 and 5; a call with enable false passes
        // this check in any state.
        if (enable && (mController.getBookState() == 2
                || mController.getBookState() == 5
                || mController.getBookState() == 3
                || mController.getBookState() == 4)) {
            return;
        }
        // A hidden component never opens or updates the panel, not even to close it.
        if (shouldHideComponent()) {
            return;
        }
        Utils.markEnergyViewed();
        mController.setEnergyPanelShown(enable);
        EnergyInfo energyInfo = mController.getEnergyHelper().energyInfo;
        dismissArea.setOnClickListener(view1 -> mController.getControlView().removeView(energyPanel));
        // Each row shows earned grams, "/max" grams and a bar. The max is set before the progress
        // so the value is not clamped to an earlier max; for example, 30 of 50 fills 60 percent.
        String todayTotal = "今日获得总能量：" + energyInfo.todayEnergy + "g";
        todayTotalEnergyText.setText(todayTotal);
        clickEnergyText.setText(energyInfo.todayClickEnergy + "g");
        clickEnergyMaxText.setText("/" + energyInfo.todayClickEnergyMax + "g");
        clickEnergyProgress.setMax(energyInfo.todayClickEnergyMax);
        clickEnergyProgress.setProgress(energyInfo.todayClickEnergy);
        durationEnergyText.setText(energyInfo.todayDurationEnergy + "g");
        durationEnergyMaxText.setText("/" + energyInfo.todayDurationEnergyMax + "g");
        durationProgress.setMax(energyInfo.todayDurationEnergyMax);
        durationProgress.setProgress(energyInfo.todayDurationEnergy);
        repeatEnergyText.setText(energyInfo.todayRepeatEnergy + "g");
        repeatEnergyMaxText.setText("/" + energyInfo.todayRepeatEnergyMax + "g");
        repeatProgress.setMax(energyInfo.todayRepeatEnergyMax);
        repeatProgress.setProgress(energyInfo.todayRepeatEnergy);
        reciteEnergyText.setText(energyInfo.todayReciteEnergy + "g");
        reciteEnergyMaxText.setText("/" + energyInfo.todayReciteEnergyMax + "g");
        reciteProgress.setMax(energyInfo.todayReciteEnergyMax);
        reciteProgress.setProgress(energyInfo.todayReciteEnergy);
        // The three texts are looked up in energyPanel on every call, so they reflect whatever
        // panel view is currently assigned.
        classEnergyText = energyPanel.findViewById(R.id.energy1);
        pkEnergyText = energyPanel.findViewById(R.id.energy2);
        lessonEnergyText = energyPanel.findViewById(R.id.energy3);
        classEnergyText.setText(energyInfo.todayClassEnergy + "g");
        pkEnergyText.setText(energyInfo.todayPkEnergy + "g");
        lessonEnergyText.setText(energyInfo.todayLessonEnergy + "g");
        // Detaching first prevents adding a view that already has a parent, which Android rejects
        // with an exception.
        mController.getControlView().removeView(energyPanel);
        if (enable) {
            mController.getControlView().addView(energyPanel);
            // The tracking map is filled with button and page keys; report is called with no
            // arguments.
            HashMap<String, Object> attr = EventTracker.newParams();
            attr.put("button", "点击能量规则");
            attr.put("page", "魔法课本");
            EventTracker.report();
        } else {
            mController.getControlView().removeView(energyPanel);
        }
    }

    /**
     * Starts the controller's shared fade-in Animation on each core view that exists, and does
     * nothing if that animation is null.
     */
    public final void playEnterAnimation() {
        if (mController.fadeInAnimation == null) {
            return;
        }
        if (totalEnergyText != null) {
            totalEnergyText.startAnimation(mController.fadeInAnimation);
        }
        if (todayEnergyText != null) {
            todayEnergyText.startAnimation(mController.fadeInAnimation);
        }
        if (targetImage != null) {
            targetImage.startAnimation(mController.fadeInAnimation);
        }
        if (todayBgView != null) {
            todayBgView.startAnimation(mController.fadeInAnimation);
        }
        if (totalText != null) {
            totalText.startAnimation(mController.fadeInAnimation);
        }
        if (energyProgress != null) {
            energyProgress.startAnimation(mController.fadeInAnimation);
        }
        if (todayText != null) {
            todayText.startAnimation(mController.fadeInAnimation);
        }
        // The warning icon is shown only when the component is not hidden: the tablet icon on
        // tablets, the phone icon otherwise.
        if (!shouldHideComponent()) {
            if (DensityKt.isPad(mContext)) {
                if (tanhaoIcon != null) {
                    tanhaoIcon.setVisibility(View.VISIBLE);
                    tanhaoIcon.startAnimation(mController.fadeInAnimation);
                }
            } else {
                if (tanhaoPhoneIcon != null) {
                    tanhaoPhoneIcon.setVisibility(View.VISIBLE);
                    tanhaoPhoneIcon.startAnimation(mController.fadeInAnimation);
                }
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, Animation animation) {
        // The view is toggled and animated only when its state actually changes, so repeated calls
        // with the same flag do not replay the animation.
        if (isVisibleToUser) {
            if (getView().getVisibility() == View.GONE) {
                getView().setVisibility(View.VISIBLE);
                if (animation != null) {
                    getView().startAnimation(animation);
                }
            }
        } else {
            if (getView().getVisibility() == View.VISIBLE) {
                getView().setVisibility(View.GONE);
                if (animation != null) {
                    getView().startAnimation(animation);
                }
            }
        }
    }

    @Override
    public void onRequestBookMagicSuccess(BookMagicInfo bookMagicInfo) {
        super.onRequestBookMagicSuccess(bookMagicInfo);
        // A missing energy_info stops here, after the base handler has already run.
        if (bookMagicInfo == null || bookMagicInfo.energy_info == null) {
            return;
        }
        // The tablet check runs last, so on tablets its drawable replaces the full-screen or
        // normal choice.
        if (ScreenUtils.isFullScreen(mContext)) {
            topScrollImage.setImageResource(R.drawable.click_new_top_day_new_all);
        } else {
            topScrollImage.setImageResource(R.drawable.click_new_top_day_new);
        }
        if (DensityKt.isPad(mContext)) {
            topScrollImage.setImageResource(R.drawable.click_new_top_day_new_pad);
        }
        // Report the top image height to the controller once it has been laid out
        topScrollImage.getViewTreeObserver().addOnGlobalLayoutListener(new EnergyBgLayoutListener(this));

        // A non-empty remote image from the book's background style, tablet or phone variant, is
        // loaded over the local drawable.
        if (topScrollImage != null && mController != null && mController.newBook != null && mController.newBook.data != null && mController.newBook.data.bookBgStyle != null) {
            DyBookBgStyle dyBookBgStyle = mController.newBook.data.bookBgStyle;
            String url = null;
            if (DensityKt.isPad(mContext)) {
                url = dyBookBgStyle.book_top_image_ipad;
            } else {
                url = dyBookBgStyle.book_top_image;
            }
            if (!StringUtils.isEmpty(url)) {
                GlideUtil.load2(mContext, url, topScrollImage);
            }
        }

        // When hidden, the views are hidden and faded out through release. The component is still
        // registered with the energy helper before returning.
        if (shouldHideComponent()) {
            energyViewGroup.setVisibility(View.GONE);
            tanhaoIcon.setVisibility(View.GONE);
            tanhaoPhoneIcon.setVisibility(View.GONE);
            release();
            mController.getEnergyHelper().setComponent(this);
            return;
        }
        energyViewGroup.setVisibility(View.VISIBLE);
        playEnterAnimation();
        mController.getEnergyHelper().setComponent(this);

        // All hint views are reset first, so the checks below decide visibility from scratch on
        // each response.
        hintIconOne.setVisibility(View.GONE);
        hintIconTwo.setVisibility(View.GONE);
        hintGroupTwo.setVisibility(View.GONE);
        hintGroupPk.setVisibility(View.GONE);
        hintGroupThree.setVisibility(View.GONE);
        DyNewBook dnb = mController.getNewBook();
        // currentSum counts the visible groups so far, and icons join adjacent visible groups.
        // With all three flags set, icon one shows after PK (sum 1) and both icons show after sync
        // (sum 2). With only class and sync set, only icon two shows.
        int currentSum = 0;
        if (dnb.hasEnergyMagicClass) {
            hintGroupTwo.setVisibility(View.VISIBLE);
            currentSum += 1;
        }
        if (dnb.hasEnergyPKEnergy) {
            hintGroupPk.setVisibility(View.VISIBLE);
            if (currentSum == 1) {
                hintIconOne.setVisibility(View.VISIBLE);
            }
            currentSum += 1;
        }
        if (dnb.hasEnergySyncWeekExecise) {
            hintGroupThree.setVisibility(View.VISIBLE);
            if (currentSum == 1) {
                hintIconTwo.setVisibility(View.VISIBLE);
            }
            if (currentSum == 2) {
                hintIconOne.setVisibility(View.VISIBLE);
                hintIconTwo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True means hide. A null controller or null book counts as hidden; otherwise the book's
     * isEnergyComponentHint flag decides.
     */
    private boolean shouldHideComponent() {
        if (mController == null || mController.getNewBook() == null) {
            return true;
        }
        return mController.getNewBook().isEnergyComponentHint();
    }

    /**
     * Runs the base release first. The fade-out is skipped entirely when the controller has no
     * fade-out animation.
     */
    @Override
    public void release() {
        super.release();
        if (mController.fadeOutAnimation == null) {
            return;
        }
        if (totalEnergyText != null) {
            totalEnergyText.startAnimation(mController.fadeOutAnimation);
        }
        if (todayEnergyText != null) {
            todayEnergyText.startAnimation(mController.fadeOutAnimation);
        }
        if (targetImage != null) {
            targetImage.startAnimation(mController.fadeOutAnimation);
        }
        if (todayBgView != null) {
            todayBgView.startAnimation(mController.fadeOutAnimation);
        }
        if (totalText != null) {
            totalText.startAnimation(mController.fadeOutAnimation);
        }
        if (energyProgress != null) {
            energyProgress.startAnimation(mController.fadeOutAnimation);
        }
        if (todayText != null) {
            todayText.startAnimation(mController.fadeOutAnimation);
        }
        // Only the icon for the current device type is faded, matching the one playEnterAnimation
        // may have shown.
        if (DensityKt.isPad(mContext)) {
            if (tanhaoIcon != null) {
                tanhaoIcon.startAnimation(mController.fadeOutAnimation);
            }
        } else {
            if (tanhaoPhoneIcon != null) {
                tanhaoPhoneIcon.startAnimation(mController.fadeOutAnimation);
            }
        }
    }

    protected EnergyComponent() {
        super(null);
    }
}
