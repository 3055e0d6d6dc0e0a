package com.brirafen.tools.extension

import android.os.Handler
import android.os.Looper

/** The handler of the main thread, for work posted from other threads. */
object MainExecutor {
    @JvmStatic
    val mainHandler: Handler by lazy { Handler(Looper.getMainLooper()) }
}
