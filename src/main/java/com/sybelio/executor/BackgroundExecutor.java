/*
 * Runs fire-and-forget tasks on a shared pool of daemon "taskHelper" threads, and posts work to
 * the main thread through one Handler.
 */
package com.sybelio.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public final class BackgroundExecutor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /*线程池最大只能容纳的线程数, 我们系统的只能是：CPU个数 * 2 + 1*/
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * With no core threads, one thread serves the 256-slot queue, and more threads are added only
     * once the queue is full. The pool grows up to MAXIMUM_POOL_SIZE, which is 9 on 4 CPUs. Beyond
     * that the oldest queued task is dropped, and idle threads exit at once.
     */
    private static final Executor EXECUTOR = new ThreadPoolExecutor(0, MAXIMUM_POOL_SIZE, 0, TimeUnit.SECONDS, new LinkedBlockingQueue
            <Runnable>(256), Util.threadFactory("taskHelper", true), new ThreadPoolExecutor.DiscardOldestPolicy());

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    //执行无序任务
    public static void execute(Runnable runnable) {
        // Errors while submitting are printed rather than thrown to the caller.
        try {
            EXECUTOR.execute(runnable);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    //在主线程执行任务
    public static void post(Runnable r) {
        mainHandler.post(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        mainHandler.removeCallbacks(r);
    }
}
