/*
 * Posts delayed tasks to one shared main-thread Handler and can clear everything queued on it.
 */
package com.brirafen.tools.utils;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtils {
  public static Handler handler = new Handler(Looper.getMainLooper());

  public static void postDelayed(Runnable task, long delayMillis) {
    handler.postDelayed(task, delayMillis);
  }

  public static void cancelAll(){
    // A null token removes every pending callback and message on this handler, including ones
    // posted through the public field directly.
    handler.removeCallbacksAndMessages(null);
  }
}
