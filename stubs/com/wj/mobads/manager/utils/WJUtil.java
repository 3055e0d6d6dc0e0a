/*
 * Stand-in for the WJ (Richmob) ad SDK (ad SDK, not served; the app holds some of its files): helpers.
 */
package com.wj.mobads.manager.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.wj.mobads.manager.itf.BaseEnsureListener;

import java.lang.ref.SoftReference;

public final class WJUtil {
    public static boolean isActivityDestroyed(SoftReference<Activity> reference) {
        Activity activity = reference == null ? null : reference.get();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void switchMainThread(final BaseEnsureListener listener) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.ensure();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.ensure();
                }
            });
        }
    }
}
