package com.Vellavio.mobile.homework.library.pay;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

/**
 * Orders of point-read books paid on a publisher's pay page. The point-read screens report their
 * resume, pause and touches, so the manager knows the activity in front; the pay page's answer
 * comes back as a broadcast (FLTRPOrderPayReceive, extra "bookID") and is handed to the listener
 * that the screen waiting for the order has set.
 */
public class OrderPayManager {

    public interface OnOrderPayListener {
        void onOrderPay(String bookId);
    }

    private static OrderPayManager sInstance;
    private static WeakReference<Activity> sFrontActivity;

    private OnOrderPayListener orderPayListener;

    private OrderPayManager() {
    }

    /** One manager for the process; the context is not kept. */
    public static synchronized OrderPayManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OrderPayManager();
        }
        return sInstance;
    }

    public OnOrderPayListener getOrderPayListener() {
        return orderPayListener;
    }

    public void setOrderPayListener(OnOrderPayListener listener) {
        this.orderPayListener = listener;
    }

    /** The activity in front, or null when none of the reporting screens is resumed. */
    public static Activity getFrontActivity() {
        return sFrontActivity == null ? null : sFrontActivity.get();
    }

    public static void onActivityResume(Activity activity) {
        sFrontActivity = new WeakReference<>(activity);
    }

    public static void onActivityPause(Activity activity) {
        if (getFrontActivity() == activity) {
            sFrontActivity = null;
        }
    }

    /** A touch down makes the touched activity the one in front. */
    public static void onActivityTouchEvent(Activity activity, MotionEvent event) {
        if (event != null && event.getActionMasked() == MotionEvent.ACTION_DOWN && getFrontActivity() != activity) {
            sFrontActivity = new WeakReference<>(activity);
        }
    }
}
