/*
 * Shows Toast messages safely from any thread. Each method first swaps a finishing or destroyed
 * Activity for its application context. It then shows the toast directly on the main thread, or
 * posts the call to a main-looper Handler from any other thread. The toastNormal overloads create
 * a new toast on every call. toastNormalCancel instead keeps its last toast in the shared mtoast
 * field and cancels it before showing the next one.
 */
package com.quavatec.os.app.baselib.utils

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Toast工具类的封装
 */
object ToastUtils {
    /**
     * Only toastNormalCancel reads or writes this; off the main thread it is assigned later,
     * inside the posted runnable.
     */
    var mtoast: Toast? = null

    /**
     * 弹出Toast，非主线程时切换到主线程弹出
     *
     * @param context Context
     * @param resId   资源ID
     */
    fun toastNormal(
        context: Context,
        resId: Int,
        duration: Int
    ) {
        var context = context
        // A finishing or destroyed Activity is replaced by its application context so the toast is
        // not tied to a window going away; any other context is used as passed.
        if (context is Activity) {
            val activity = context as? Activity
            if (activity != null) {
                if (activity.isFinishing || activity.isDestroyed) {
                    context = context.getApplicationContext()
                }
            }
        }
        // Toast.makeText needs a Looper thread, so on the main thread it runs at once and
        // otherwise the call is handed to the main looper.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            Toast.makeText(context, resId, duration).show()
        } else {
            // A new Handler on the main looper runs the call asynchronously, so this method
            // returns before the toast appears.
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, resId, duration).show()
            }
        }
    }

    /**
     * 弹出Toast，非主线程时切换到主线程弹出
     *
     * @param context Context
     * @param resId   文本内容
     */
    fun toastNormal(
        context: Context,
        resId: CharSequence,
        duration: Int
    ) {
        var context = context
        if (context is Activity) {
            val activity = context as? Activity
            if (activity != null) {
                if (activity.isFinishing || activity.isDestroyed) {
                    context = context.getApplicationContext()
                }
            }
        }
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            Toast.makeText(context, resId, duration).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, resId, duration).show()
            }
        }
    }

    /**
     * 弹出长时间Toast，非主线程时切换到主线程弹出
     *
     * @param context Context
     * @param resId   文本内容
     */
    fun toastNormal(context: Context, resId: CharSequence) {
        var context = context
        if (context is Activity) {
            val activity = context as? Activity
            if (activity != null) {
                if (activity.isFinishing || activity.isDestroyed) {
                    context = context.getApplicationContext()
                }
            }
        }
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            // Same flow as the other overloads, but callers cannot choose the duration here.
            Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
        } else {
            Handler(Looper.getMainLooper()).post {
                Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * 取消上一个Toast后再弹出，避免频繁弹出Toast导致遮挡
     *
     * @param context Context
     * @param resId   文本内容
     */
    fun toastNormalCancel(context: Context, resId: CharSequence) {
        var context = context
        if (context is Activity) {
            val activity = context as? Activity
            if (activity != null) {
                if (activity.isFinishing || activity.isDestroyed) {
                    context = context.getApplicationContext()
                }
            }
        }
        // Cancels and clears the previous toast, so mtoast is null afterwards and the check below
        // passes unless another thread assigned it meanwhile.
        if (mtoast != null) {
            if (mtoast != null) {
                mtoast!!.cancel()
            }
            mtoast = null
        }
        if (mtoast == null) {
            if (Thread.currentThread() == Looper.getMainLooper().thread) {
                // The new toast is stored so the next call can cancel it.
                mtoast = Toast.makeText(context, resId, Toast.LENGTH_LONG)
                if (mtoast != null) {
                    mtoast!!.show()
                }
            } else {
                // Off the main thread, both creating the toast and storing it in mtoast happen
                // inside the posted runnable.
                Handler(Looper.getMainLooper()).post {
                    mtoast = Toast.makeText(context, resId, Toast.LENGTH_LONG)
                    if (mtoast != null) {
                        mtoast!!.show()
                    }
                }
            }
        }
    }
}
