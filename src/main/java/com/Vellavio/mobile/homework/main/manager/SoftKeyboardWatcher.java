/*
 * Watches a view's layout passes to tell when the soft keyboard opens or closes. After every
 * global layout it waits 100 ms and measures how much of the root view's height the visible window
 * frame no longer covers, treating more than a quarter as open and less than a quarter as closed.
 * Listeners are told only when the state changes. An opening dispatches the height, with the
 * status bar subtracted when the view's context is a non-fullscreen Activity, and a closing sends
 * onKeyboardHidden.
 */
package com.Vellavio.mobile.homework.main.manager;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.util.LinkedList;
import java.util.List;

/**
 * 软件盘监听器类
 *
 */
public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * 键盘打开状态监听者
     *
     */
    public interface OnKeyboardChangeListener {

        /**
         * 键盘高度改变的时候调用 （用户选择了输入法后，软键盘的正常弹出）
         *
         */
        public void onKeyboardHeightChanged(int keyboardHeight);

        /**
         * 键盘收起的时候调用
         *
         */
        public void onKeyboardHidden();
    }

    /**
     * Dispatch iterates this list directly, so a listener that adds or removes listeners from
     * inside its callback causes a ConcurrentModificationException.
     */
    private final List<OnKeyboardChangeListener> listeners = new LinkedList<OnKeyboardChangeListener>();
    private final View anchorView;
    private int softKeyboardHeight;
    private boolean keyboardOpened;
    /**
     * Stays -1 when the platform status_bar_height dimension is not found.
     */
    private int statusBarHeight = -1;

    /**
     * @param watcherContentView 监听软键盘变化的view
     * @param defaultKeyboardOpened 软键盘默认是否为打开状态
     */
    public SoftKeyboardWatcher(View watcherContentView, boolean defaultKeyboardOpened) {
        this.anchorView = watcherContentView;
        keyboardOpened = defaultKeyboardOpened;
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        // getIdentifier returns 0 when no such resource exists, which is why the test is > 0.
        int resourceId = watcherContentView.getContext().getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = watcherContentView.getContext()
                    .getResources().getDimensionPixelSize(resourceId);
        }
    }

    /**
     * @param watcherContentView 监听软键盘变化的view,
     *        软键盘默认为未打开状态
     */
    public SoftKeyboardWatcher(View watcherContentView) {
        this(watcherContentView, false);
    }

    /**
     * 当前Activity是否为全屏显示
     */
    public boolean isFullScreen(Activity activity) {
        WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
        int flag = attr.flags;
        if ((flag & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return true;
        }
        return false;
    }

    @Override
    public void onGlobalLayout() {
        final Rect visibleFrame = new Rect();
        // The measurement runs later on the view's message queue, which gives the window frame
        // time to settle after the layout pass.
        anchorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                anchorView.getWindowVisibleDisplayFrame(visibleFrame);
                // Example: a root height of 2000 and a visible frame from 0 to 1200 give 800,
                // which is above 2000 / 4 = 500, so the keyboard counts as opened; with a 60 px
                // status bar in a non-fullscreen Activity, 740 is dispatched.
                final int keyboardHeight = anchorView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);
                if (!keyboardOpened && keyboardHeight > (anchorView.getRootView().getHeight() / 4)) { // 之前处于软键盘隐藏状态，且软键盘的尺寸大于当前屏幕的1/4
                    keyboardOpened = true; // 记录当前软键盘状态为打开
                    if (anchorView.getContext() instanceof Activity && !isFullScreen((Activity) anchorView.getContext())) {
                        dispatchKeyboardHeight(keyboardHeight - statusBarHeight); // dispatch 键盘的高度
                    } else {
                        dispatchKeyboardHeight(keyboardHeight); // dispatch 键盘的高度
                    }
                } else if (keyboardOpened && keyboardHeight < (anchorView.getRootView().getHeight() / 4)) { // 之前处于键盘打开状态，且软键盘的尺寸小于当前屏幕的1/4
                    keyboardOpened = false; // 记录当前软键盘状态为隐藏
                    dispatchKeyboardHidden();
                }
            }
        }, 100L);

    }

    /**
     * 设置软键盘是否处于打开状态
     */
    public void setKeyboardOpened(boolean isOpen) {
        Log.e("KeyboardWatch", "setIsSoftKeyboardOpened: " + isOpen);
        // Overriding the flag changes which transition the next layout can report; for example,
        // setting it to true means only a closing will be dispatched.
        this.keyboardOpened = isOpen;
    }

    /**
     * 返回软键盘是否处于打开状态
     */
    public boolean isKeyboardOpened() {
        return keyboardOpened;
    }

    /**
     * Holds the last height dispatched, which is 0 before any opening and is not cleared when the
     * keyboard hides.
     */
    public int getSoftKeyboardHeight() {
        return softKeyboardHeight;
    }

    /**
     * 键盘打开状态监听
     */
    public void addListener(OnKeyboardChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * 移除键盘打开状态监听
     */
    public void removeListener(OnKeyboardChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * 分发键盘打开高度给各个注册的监听者
     */
    private void dispatchKeyboardHeight(int keyboardHeight) {
        this.softKeyboardHeight = keyboardHeight;
        for (OnKeyboardChangeListener l : listeners) {
            if (l != null) {
                l.onKeyboardHeightChanged(keyboardHeight);
            }
        }
    }

    /**
     * 分发键盘隐藏的通知给各个登台的监听者
     */
    private void dispatchKeyboardHidden() {
        for (OnKeyboardChangeListener l : listeners) {
            if (l != null) {
                l.onKeyboardHidden();
            }
        }
    }
}
