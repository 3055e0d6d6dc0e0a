/*
 * Shows a scrolling marquee of resource entries, forwards taps on the current entry to the
 * controller as actions, and slides the root layout vertically in or out. initView applies the
 * controller's resource-hidden flag and sizes a top spacer from topSpaceHeight, so that field must
 * be set before initView runs. animateSlide builds a new ObjectAnimator on each call and keeps it
 * in slideAnimator.
 */
package diyi.book.componnet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.jalrorix.util.Utils;
import com.sunfusheng.marqueeview.MarqueeView;

import diyi.book.R;
import diyi.book.bean.DyBookResourceLocationBean;

import java.util.List;

public final class ResourceLocationComponent extends DyBaseComponent {
    private ViewGroup rootLayout;

    private MarqueeView marqueeView;
    private LottieAnimationView actionAnimView;
    private LottieAnimationView ringAnimView;
    private View clickView;
    /**
     * Read only once, in initView, to set the spacer height; later changes have no effect.
     */
    public int topSpaceHeight;
    public View topSpaceView;

    ObjectAnimator slideAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.dy_click_new_componnet_book_resource_location;
    }

    @Override
    public void initView(View view) {
        rootLayout = view.findViewById(R.id.cl_root);
        // Visibility is fixed at init from the controller's flag; this component does not re-check
        // it.
        if (mController.isResourceHidden()) {
            rootLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
        }
        marqueeView = view.findViewById(R.id.mv_text);
        topSpaceView = view.findViewById(R.id.topSpace);
        actionAnimView = view.findViewById(R.id.tv_action);
        ringAnimView = view.findViewById(R.id.ring_anim);
        clickView = view.findViewById(R.id.view_click);
        if (topSpaceView != null) {
            topSpaceView.getLayoutParams().height = topSpaceHeight;
        }
        clickView.setOnClickListener(this::onMarqueeClick);
    }

    /**
     * Resolves the marquee's current position and passes that entry's action to the controller.
     * Nothing happens when the list is empty or the current item view has no tag, since position
     * is then -1.
     */
    private void onMarqueeClick(View view) {
        int position;
        if (marqueeView != null) {
            List<DyBookResourceLocationBean> itemList = (List<DyBookResourceLocationBean>) marqueeView.getMessages();
            if (!itemList.isEmpty() && marqueeView.getCurrentView() != null && marqueeView.getCurrentView().getTag() != null) {
                position = marqueeView.getPosition();
            } else {
                position = -1;
            }
            if (position != -1) {
                DyBookResourceLocationBean decodeBean = itemList.get(position);
                mController.handleAction(decodeBean.action);
            }
        }
    }

    @Override
    public void release() {
        // Both Lottie views are paused, but only ringAnimView is checked for null.
        if (ringAnimView != null) {
            ringAnimView.pauseAnimation();
            actionAnimView.pauseAnimation();
        }
    }

    /**
     * 属性动画控制消失与显示
     */
    public final void animateSlide(boolean enter, int y) {
        // For example, y=800 on a 2000 px screen with a 60 px status bar gives an offset of 740, a
        // ratio of 0.4, a time of 200 ms and a timeK of 300 ms.
        int offset = y - Utils.getStatusBarHeight(mContext);
        float ratio = y * 1.0f / Utils.getScreenSize(mContext)[1];
        //进入和退出的时常
        int time = (int) (ratio*500f);
        int timeK = (int) ((1.0f - ratio)*500f);

        // Entering slides from -offset up to 0 after a delay of timeK, so the delay plus the
        // duration is about 500 ms for any y. Exiting starts at once and lasts time.
        if (enter) {
            slideAnimator = ObjectAnimator.ofFloat(rootLayout, View.Y, -offset, 0);
            slideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {

                }
            });
            slideAnimator.setStartDelay(timeK);
            slideAnimator.setDuration(time);
        } else {
            slideAnimator = ObjectAnimator.ofFloat(rootLayout, View.Y, 0, -offset);
            slideAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {

                }
            });
            slideAnimator.setStartDelay(0);
            slideAnimator.setDuration(time);
        }
        slideAnimator.start();
    }

    protected ResourceLocationComponent() {
        super(null);
    }
}
