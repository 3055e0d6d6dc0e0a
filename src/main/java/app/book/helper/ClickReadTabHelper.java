/*
 * Animates a row of click-read tabs sitting above a tab background view. The constructor collects
 * the container's ClickReadTabView children in child order. showTabs waits 200 ms, drops the
 * background and every tab to the background's bottom edge, and slides the background up;
 * CallbackRunner then runs TabBounceCallback, which bounces it and sends the first tab to a
 * main-looper Handler. Each handled message bounces one tab and schedules the next 60 ms later, so
 * the tabs ripple in list order. hideTabs fades the background and slides the container down at
 * the same time.
 */
package app.book.helper;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.jalrorix.util.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import diyi.book.tab.TabBackground;
import jalrorix.booksdk.view.ClickReadTabView;

public final class ClickReadTabHelper {
    ViewGroup container;
    TabBackground host;

    /**
     * Taken from the host once at construction and animated separately from the container.
     */
    final View tabBg;
    /**
     * 10 dp in pixels: how far the background dips during its bounce.
     */
    final int bounceDistance;
    /**
     * 20 dp in pixels; each tab swings through +slideDistance, -slideDistance and back to 0.
     */
    final int slideDistance;

    /**
     * Filled once by collectTabs, so children added to the container later are not animated.
     */
    List<ClickReadTabView> tabViews = new ArrayList<>();
    private TabMessageHandler messageHandler = new TabMessageHandler(Looper.getMainLooper(), this);

    public interface TabHostMarker {
    }

    /**
     * Holds the helper only weakly so pending delayed messages don't keep it alive; once the
     * helper is collected, messages are dropped.
     */
    static final class TabMessageHandler extends Handler {
        private WeakReference<ClickReadTabHelper> helperRef;

        public TabMessageHandler(Looper looper, ClickReadTabHelper helper) {
            super(looper);
            helperRef = new WeakReference<>(helper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ClickReadTabHelper helper = helperRef.get();
            if (helper != null) {
                switch (msg.what) {
                    case 1:
                        final ClickReadTabView tabLabel = (ClickReadTabView)msg.obj;
                        // Keyframes end at 0, so the tab returns to its laid-out spot; e.g.
                        // slideDistance 40 moves it to 40, then -40, then 0 over 300 ms.
                        final ObjectAnimator animator = ObjectAnimator.ofFloat(tabLabel, "translationY", helper.slideDistance, -helper.slideDistance, 0);
                        animator.setDuration(300);
                        animator.start();
                        ClickReadTabView nextTab = null;
                        // A tab not in the list gives indexOf -1, which passes this check, but the
                        // loop then leaves index at -1 and the chain stops; the last tab also ends
                        // it.
                        if (helper.tabViews.indexOf(tabLabel) < helper.tabViews.size() - 1) {
                            int index = -1;

                            for(ClickReadTabView tab : helper.tabViews) {
                                if (tab == tabLabel) {
                                    index = helper.tabViews.indexOf(tab);
                                    break;
                                }
                            }
                            // 找不到当前标签时不再继续
                            if (index != -1) {
                                nextTab = helper.tabViews.get(index + 1);
                            }
                        }
                        if (nextTab != null) {
                            // The 60 ms stagger means that with three tabs, the third starts about
                            // 120 ms after the first.
                            helper.sendTabMessage(60, nextTab);
                        }
                        break;
                }
            }
        }
    }

    public ClickReadTabHelper(ViewGroup container, TabBackground host) {
        this.container = container;
        this.tabBg = host.getTabBg();
        this.host = host;
        bounceDistance = Utils.dp2px(container.getContext(), 10.0F);
        slideDistance = Utils.dp2px(container.getContext(), 20.0F);
        collectTabs();
    }

    private void collectTabs() {
        for(int i = 0; i < container.getChildCount(); i++) {
            final View childView = container.getChildAt(i);
            if (childView instanceof ClickReadTabView) {
                tabViews.add((ClickReadTabView)childView);
            }
        }
    }

    public final void hide() {
        container.setVisibility(View.INVISIBLE);
    }

    public final void showTabs() {
        container.setVisibility(View.INVISIBLE);
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calling setY with the background's own bottom edge shifts it down by its height;
                // e.g. top 100 and height 50 give translationY 50, which the 370 ms animation
                // returns to 0.
                final int tabBgAreaBottom = tabBg.getTop() + tabBg.getHeight();
                // Cancelling and resetting alpha and translation undoes what hideTabs leaves
                // behind, since it fades the background and slides the container out.
                container.animate().cancel();
                container.setAlpha(1);
                container.setTranslationY(0);
                tabBg.animate().cancel();
                tabBg.setAlpha(1);
                tabBg.setY(tabBgAreaBottom);
                for(View tabView : tabViews) {
                    tabView.setY(tabBgAreaBottom);
                }
                container.setVisibility(View.VISIBLE);
                final TabBounceCallback bounceCallback = new TabBounceCallback(ClickReadTabHelper.this);
                tabBg.animate().translationY(0).setDuration(370).setInterpolator(new LinearInterpolator())
                        .withEndAction(new CallbackRunner(ClickReadTabHelper.this, bounceCallback)).start();
            }
        }, 200);
    }

    /**
     * Both animations start together; their callbacks are empty and visibility is not changed, so
     * the container ends visible but at alpha 0.
     */
    public final void hideTabs() {
        fadeBg(new AnimationEndCallback() {
            @Override
            public void onFinished() {

            }
        });
        slideOutContainer(new AnimationEndCallback() {
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     *
     * @param delay 延迟触发时间
     * @param tab 需要弹跳的标签
     */
    final void sendTabMessage(long delay, ClickReadTabView tab) {
        // Message.obtain(handler) sets the target, so the message reaches TabMessageHandler as
        // what 1 with the tab in obj.
        final Message message = Message.obtain(messageHandler);
        message.what = 1;
        message.obj = tab;
        messageHandler.sendMessageDelayed(message, delay);
    }

    private void fadeBg(final AnimationEndCallback callback) {
        // The 660 ms fade is twice the container's 330 ms slide-out.
        tabBg.animate().alpha(0).setDuration(660).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinished();
                }
            }
        }).start();
    }

    private void slideOutContainer(final AnimationEndCallback callback) {
        // Moves the container down by its current height while fading it.
        container.animate().alpha(0).translationY(container.getHeight()).setDuration(330)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                })
                .start();
    }

    public interface AnimationEndCallback {

        void onFinished();
    }

}
