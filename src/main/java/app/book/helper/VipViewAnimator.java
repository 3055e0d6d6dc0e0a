/*
 * Runs a staggered drop-in of a container's items and a VIP bubble that expands and collapses.
 * Entry, bubble and reset steps go through one handler as messages. Message 1 drops an item and
 * queues the next one 100 ms later. Message 4 expands the bubble, message 2 collapses it, and
 * message 3 hides the bubble and replays the entry. The expand step reuses sizes that
 * LayoutResetRunnable measures. cancel empties the queue, and startExitAnimation calls it before
 * lifting the items away.
 */
package app.book.helper;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brirafen.tools.utils.CommonLogger;
import com.jalrorix.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class VipViewAnimator {

    // 基础组件
    public ViewGroup container;
    /**
     * Items in drop-in order, copied from the constructor's list, so later edits to the caller's
     * list don't change the sequence.
     */
    List<View> viewList = new ArrayList<>();
    /**
     * Cleared inside the posted block, so once it has run, later prepareAndShow or
     * resetViewsAndStart calls return at once.
     */
    boolean pendingShow = true;

    // VIP气泡相关
    ConstraintLayout vipView;
    ImageView vipIcon;
    TextView vipText;
    ConstraintLayout fadingView;
    TextView textCache;
    /**
     * Expanded bubble size captured by LayoutResetRunnable; it stays zero until that runnable has
     * measured a visible bubble.
     */
    int vipWidth, vipHeight;
    int iconWidth, iconHeight;

    // 子视图入场前的偏移量
    final int translationOffset;

    // 动画消息处理
    private AnimationHandler handler = new AnimationHandler(this);

    // 动画实例
    AutoTransition layoutTransition;

    /**
     * 管理动画消息队列
     */
    static final class AnimationHandler extends Handler {
        /**
         * Weak, so queued messages don't keep the animator and its views alive; a message that
         * arrives after the animator has been collected is ignored.
         */
        private WeakReference<VipViewAnimator> owner;

        public AnimationHandler(VipViewAnimator owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            VipViewAnimator animator = owner.get();
            CommonLogger.INSTANCE.commonLogger("handleMessage", "msg.what " + msg.what);
            if (null == animator) {
                return;
            }

            // Drop-in step: translationY goes from minus the offset to the value Utils.a gives for
            // 20, then back to 0, over 500 ms.
            if (msg.what == 1) {
                View itemView = (View) msg.obj;

                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(itemView, "translationY", -animator.translationOffset,
                        Utils.a(animator.container.getContext(), 20.0F), 0);

                objectAnimator.setDuration(500);
                objectAnimator.start();

                View nextView = null;
                // The next item is found by identity. With three items, index 0 queues index 1 and
                // index 1 queues index 2, but index 2 equals size minus 1, so the chain stops. A
                // view that isn't in the list matches nothing, so nextView stays null.
                int currIndex = animator.viewList.indexOf(itemView);
                if (currIndex < animator.viewList.size() - 1) {
                    for (View view : animator.viewList) {
                        if (view == itemView) {
                            currIndex = animator.viewList.indexOf(view);
                            nextView = animator.viewList.get(++currIndex);
                            break;
                        }
                    }
                }

                if (null != nextView) {
                    animator.scheduleItemAnimation(100, nextView);
                }
            } else if (msg.what == 2) {
                animator.stopVipAnimation();
            } else if (msg.what == 3) { // reset animation
                // Hiding the bubble before the replay makes later expand requests collapse
                // instead, because startVipAnimation checks visibility first.
                animator.vipView.setVisibility(View.GONE);
                animator.startEntryAnimation();
            } else if (msg.what == 4) {
                CommonLogger.INSTANCE.commonLogger("handleMessage", "startVipAnimation");
                animator.startVipAnimation(animator.vipText);
            }
        }
    }

    /**
     * 构造动画控制器
     */
    public VipViewAnimator(ViewGroup container, List<View> viewList,
                           ConstraintLayout vipView, ImageView vipIcon, TextView vipText, ConstraintLayout fadingView) {

        this.container = container;
        this.vipView = vipView;
        this.vipIcon = vipIcon;
        this.vipText = vipText;
        this.fadingView = fadingView;
        this.textCache = null;
        // INVISIBLE rather than GONE keeps the container in layout, so it and its children are
        // measured before the entry starts.
        container.setVisibility(View.INVISIBLE);

        boolean isTablet = Utils.e(container.getContext());
        // The base is 79 when Utils.e returns true for the context and 59 otherwise, and it is
        // then passed through Utils.a.
        this.translationOffset = Utils.a(container.getContext(), isTablet ? 79.0F : 59.0F);

        this.viewList.addAll(viewList);
    }

    public final void prepareAndShow() {
        if (!pendingShow) return;

        // Posted so the work runs on the UI thread after the current pass; the flag is cleared
        // only when the block runs.
        container.post(new Runnable() {
            @Override
            public final void run() {
                pendingShow = false;

                for (View view : viewList) {
                    view.setY(-translationOffset);
                }

                container.setVisibility(View.VISIBLE);

                startEntryAnimation();
            }
        });
    }

    /**
     * 重置所有子视图位置并开始动画
     */
    public final void resetViewsAndStart() {
        // Same as prepareAndShow except that the container's visibility is left as it is.
        if (!pendingShow) return;

        container.post(new Runnable() {
            @Override
            public final void run() {
                pendingShow = false;

                for (View view : viewList) {
                    view.setY(-translationOffset);
                }

                startEntryAnimation();
            }
        });
    }

    public final void startEntryAnimation() {
        if (fadingView != null) {
            fadingView.animate().alpha(1f).setDuration(1000).start();
        }

        // Only the first item is queued here; each drop-in step queues the one after it.
        if (viewList.size() > 0)  // 递归启动第一个元素得动画
        {
            View firstView = viewList.get(0);
            scheduleItemAnimation(0, firstView);
        }
    }

    private void scheduleItemAnimation(long delay, View view) {
        Message message = Message.obtain(handler);
        message.what = 1;
        message.obj = view;
        // The first item starts after 0 ms and each later one 100 ms after the one before it, so
        // with 4 items the last one starts about 300 ms in.
        handler.sendMessageDelayed(message, delay);
    }

    private void animateLayoutChange(ViewGroup rootView) {
        CommonLogger.INSTANCE.commonLogger("beginDelayedTransition");
        layoutTransition = new AutoTransition();
        layoutTransition.setDuration(500);
        // This is called after setLayoutParams, but the bounds change only at the next layout, so
        // the transition still records the old size and animates to the new one over 500 ms.
        TransitionManager.beginDelayedTransition(rootView, layoutTransition);
    }

    public final void startVipAnimation(TextView textView) {
        CommonLogger.INSTANCE.commonLogger("startVipAnimation");
        if (vipView.getVisibility() == View.VISIBLE) {
            CommonLogger.INSTANCE.ifExecute("vipView.getVisibility() == View.VISIBLE", "startVipAnimation");
            // The bubble stays open for 1500 ms when the given text is empty and for 2000 ms
            // otherwise, and then it collapses.
            boolean isTextEmpty = TextUtils.isEmpty(textView.getText().toString());
            vipText.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    CommonLogger.INSTANCE.commonLogger("postDelayed");
                    stopVipAnimation();
                }
            }, isTextEmpty ? 1500 : 2000);

            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vipView.getLayoutParams();

            // Restores the full size measured by LayoutResetRunnable.
            layoutParams.width = vipWidth;
            layoutParams.height = vipHeight;

            vipView.setLayoutParams(layoutParams);

            animateLayoutChange(vipView);


        } else {
            // A hidden bubble skips the expand and goes straight to the collapse step, which also
            // queues the entry replay.
            stopVipAnimation();
        }
    }

    public final void stopVipAnimation() {
        CommonLogger.INSTANCE.functionExecute("stopVipAnimation");
        Message message = Message.obtain(handler);
        message.what = 3;
        // The reset is queued for 700 ms, which leaves time for the 500 ms collapse transition to
        // finish.
        handler.sendMessageDelayed(message, 700);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vipView.getLayoutParams();
        layoutParams.width = 1;
        layoutParams.height = vipHeight;
        vipView.setLayoutParams(layoutParams);

        animateLayoutChange(vipView);
    }

    /**
     * Drops the queued item and bubble steps.
     */
    public final void cancel() {
        // A null token removes every message on this handler; runnables posted on the container or
        // on vipText are on their own queues and still run.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Lifts the items, shows the container and collapses the VIP bubble after measuring it, then
     * expands the bubble once; the items drop in when it has collapsed again.
     */
    public final void resetLayoutAndHideVip() {
        container.post(new LayoutResetRunnable(this));
        // The expand comes 500 ms later, after the posted reset has measured and collapsed the
        // bubble.
        handler.sendEmptyMessageDelayed(4, 500);
    }

    /**
     * Lifts every item back above its place and fades the background out, then runs the callback.
     */
    public final void startExitAnimation(ActionCallback callback) {
        // Clearing the queue first keeps pending drop-ins from pulling items back down during the
        // exit.
        cancel();
        if (fadingView != null) {
            fadingView.animate().alpha(0f).setDuration(500).start();
        }
        for (View view : viewList) {
            ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), -translationOffset)
                    .setDuration(500).start();
        }
        // The callback waits the same 500 ms as the lift; a null callback makes this step do
        // nothing.
        container.postDelayed(new ActionCallbackRunner(this, callback), 500);
    }

    public interface ActionCallback {
        void onComplete();
    }

    public interface OnHideEndListener {
        void onHideEnd();
    }

}
