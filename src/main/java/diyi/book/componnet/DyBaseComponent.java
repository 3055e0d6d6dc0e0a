/*
 * Base for click-read components: it inflates the layout from getLayoutId under the controller's
 * control view, wires the energy panel and bezier animation to the controller, and tracks the
 * current page position. attach must run before inflateView, which reads the controller, and
 * initView then finishes setup. Each finished bezier animation adds energy, once as note after the
 * note feature was used on a note control, otherwise as click_read. Many callbacks are empty
 * defaults.
 */
package diyi.book.componnet;

import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrorix.commonlib.view.CheckInView;
import com.yy.mobile.rollingtextview.RollingTextView;

import diyi.book.EnergyRuleActivity;
import diyi.book.R;
import diyi.book.bean.DyNewBook;
import diyi.book.controller.DyBaseClickReadController;
import diyi.book.controller.DyClickReadComponent;

import java.util.Objects;

import jalrorix.booksdk.bean.BookMagicInfo;
import jalrorix.booksdk.BookSoundPlayer;
import jalrorix.booksdk.view.BezierView;

public abstract class DyBaseComponent implements DyClickReadComponent {

    /*能量*/
    public CheckInView mCheckInView;
    /*时间*/
    public RollingTextView today_time;
    public RollingTextView today_energy;
    /**
     * Consumed and cleared by the first animation end that awards note energy.
     */
    public boolean isNote;//使用过笔记功能
    public DyBaseClickReadController mController;
    public boolean isMathBook;
    /**
     * Seeded from the controller in attach, then updated by onPageChanged.
     */
    protected int currentPosition;
    public Context mContext;
    private View rootView;
    public BezierView bezierView;
    public ConstraintLayout checkrootview;
    /**
     * Cached screen bounds of the check-in view, refilled by getEnergyRect while any edge is 0.
     */
    private RectF mEnergyRect;

    public DyBaseComponent(Context activity) {
        mContext = activity;
    }

    @Override
    public void onBookInitSuccess(DyNewBook book) {
        // The rectangle is cached only when the panel and controller exist and the energy ball is
        // shown; otherwise the method returns early.
        if (checkrootview != null && mController != null) {
            if (mController.energyBallShown) {
                checkrootview.setVisibility(View.VISIBLE);
            } else {
                checkrootview.setVisibility(View.INVISIBLE);
                return;
            }
        } else {
            return;
        }
        mEnergyRect = getEnergyRect();
    }

    @Override
    public void attach(DyBaseClickReadController controller) {
        mController = controller;
        // Copying the position here makes currentPosition valid before the first page change.
        currentPosition = controller.getCurrentPosition();
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public boolean refreshBookEngineData() {
        return true;
    }

    @Override
    public void onBookStateChanged(int state) {

    }

    @Override
    public void onRequestBookMagicSuccess(BookMagicInfo info) {

    }

    @Override
    public void onPageBeforeChanged(int position, boolean isPreloadPage) {

    }

    public void onPagerLayoutParamsChanged() {

    }

    @Override
    public void onPageChanged(int position, boolean isPreloadPage) {
        currentPosition = position;
    }

    @Override
    public void release() {

    }

    @Override
    public View getView() {
        return rootView;
    }

    public boolean isAdded() {
        // True only after inflateView has run and the root view has been given a parent.
        return getView() != null && getView().getParent() != null;
    }

    public boolean isShowing() {
        return isAdded() && getView().isShown();
    }

    @Override
    @CallSuper
    public View inflateView() {
        // attachToRoot is false, so the control view only supplies layout params; a null
        // mController here throws.
        rootView = LayoutInflater.from(mContext).inflate(getLayoutId(), mController.getControlView(), false);
        bezierView = rootView.findViewById(R.id.bezier_view);
        today_time = rootView.findViewById(R.id.today_time);
        today_energy = rootView.findViewById(R.id.today_energy);
        mCheckInView = rootView.findViewById(R.id.dy_checkInView);
        checkrootview = rootView.findViewById(R.id.checkrootview);
        if (checkrootview != null) {
            checkrootview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mController != null) {
                        mController.pausePlay();
                    }
                    // Opens the energy rules screen with the controller's energy info as the data
                    // extra.
                    Intent intent = new Intent(mContext, EnergyRuleActivity.class);
                    intent.putExtra("data", mController.getEnergyHelper().energyInfo);
                    mContext.startActivity(intent);
                }
            });
            // INVISIBLE rather than GONE keeps the panel's space in the layout.
            if (mController.energyBallShown) {
                checkrootview.setVisibility(View.VISIBLE);
            } else {
                checkrootview.setVisibility(View.INVISIBLE);
            }

        }
        if (bezierView != null) {
            bezierView.setCallback(new BezierView.Callback() {
                @Override
                public void onAnimStart() {

                }

                @Override
                public void onAnimEnd() {
                    // Note energy needs isNote, a load helper and a current control whose
                    // control_type equals that string; clearing isNote makes later animations
                    // award click_read.
                    if (isNote && mController != null && mController.getBookLoadHelper() != null && mController.getCurrentClickControlInfo() != null && Objects.equals(mController.getCurrentClickControlInfo().control_type, "砥翼注释点")) {
                        mController.getEnergyHelper().addEnergy("note");
                        isNote = false;
                    } else {
                        mController.getEnergyHelper().addEnergy("click_read");
                    }
                }
            });
        }
        // Subclass setup runs last, once the shared views and listeners exist.
        initView(rootView);
        return rootView;
    }


    @Override
    public GuideBaseComponent createGuideComponent() {
        return null;
    }

    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    public void showComponentAnim(View component) {
        if (component == null)
            return;
        component.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.menu_bottombar_in));
    }

    public void hideComponentAnim(View component) {
        if (component == null)
            return;
        component.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.menu_bottombar_out));
    }

    public void playClickSound() {
        BookSoundPlayer.getInstance().play("1_按钮点击、开关音效.mp3");
    }

    public RectF getEnergyRect() {
        // A null cache or any zero edge forces a new measurement, so a view not yet measured is
        // retried later, and a view truly at x 0 is measured on every call. Example: a view at
        // screen (40, 120) sized 80 by 60 gives (40, 120, 120, 180).
        if (mEnergyRect == null || mEnergyRect.left == 0 || mEnergyRect.top == 0 || mEnergyRect.right == 0 || mEnergyRect.bottom == 0) {
            int x = 0, y = 0, w, h;
            if (mCheckInView == null) {
                // No check-in view gives an empty rectangle at the origin, left uncached.
                return new RectF(x, y, x, y);
            }
            w = mCheckInView.getMeasuredWidth();
            h = mCheckInView.getMeasuredHeight();
            int[] location = new int[2];
            //获取当前控件在屏幕上的位置
            mCheckInView.getLocationOnScreen(location);
            x = location[0];
            y = location[1];
            mEnergyRect = new RectF(x, y, x + w, y + h);
        }
        return mEnergyRect;
    }
}
