/*
 * Runs the block at once on the main thread, else posts it via MainExecutor.mainHandler.
 */
@file:JvmName("MainThreadKt")

package com.brirafen.tools.extension

import android.os.Looper

fun runOnMainThread(f: () -> Unit) {
    if (Looper.getMainLooper().thread.id == Thread.currentThread().id) {
        f()
    } else {
        MainExecutor.mainHandler.post { f() }
    }
}
