package com.Vellavio.mobile.homework.primary.util;

import android.view.View;

/**
 * 防快速点击 — 抽象类
 * <p>
 * 继承后实现 {@link #onAcceptedClick()} 与 {@link #onRapidClick()}，防快速点击逻辑已内置。
 * <p>
 * 使用示例：
 * <pre>
 * // 默认 800ms
 * view.setOnClickListener(new DebouncedClickListener() {
 *     @Override
 *     protected void onAcceptedClick() {
 *         // 处理点击逻辑
 *     }
 *     @Override
 *     protected void onRapidClick() {
 *     }
 * });
 *
 * // 自定义间隔时间
 * view.setOnClickListener(new DebouncedClickListener(500) {
 *     @Override
 *     protected void onAcceptedClick() {
 *         // 处理点击逻辑
 *     }
 *     @Override
 *     protected void onRapidClick() {
 *         Toast.makeText(context, "操作太快了", Toast.LENGTH_SHORT).show();
 *     }
 * });
 * </pre>
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    /**
     * 点击间隔阈值（毫秒）
     */
    private long intervalMillis = 800;

    /**
     * Starts at 0, so the first click is always accepted.
     */
    private long lastClickTime;

    /**
     * 使用默认 800ms 防抖间隔
     */
    public DebouncedClickListener() {
    }

    /**
     * 自定义防抖间隔
     *
     * @param intervalMillis 点击间隔阈值（毫秒）
     */
    public DebouncedClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // The comparison is strict. With interval 800 and last accepted click at 1000, a click at
        // 1800 is rapid and 1801 is accepted. Only accepted clicks move lastClickTime, so repeated
        // rapid taps do not extend the wait.
        if (currentTime - lastClickTime > intervalMillis) {
            onAcceptedClick();
            lastClickTime = currentTime;
        } else {
            onRapidClick();
        }
    }

    /**
     * 有效点击回调（已通过防快速点击校验）
     */
    protected abstract void onAcceptedClick();

    /**
     * 快速点击被拦截时回调
     */
    protected abstract void onRapidClick();
}
