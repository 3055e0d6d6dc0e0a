package com.sybelio.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs small jobs on a background pool or on the main thread.
 */
public final class TaskRunner {

    /**
     * A background job. Callers write it as run() or as onRun(); run() calls onRun() unless it is
     * written itself.
     */
    public interface TaskCallback extends Runnable {

        default void onRun() {
        }

        @Override
        default void run() {
            onRun();
        }
    }

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool(new com.sybelio.executor.DaemonThreads("task"));
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public static void execute(TaskCallback callback) {
        runInBackground(callback);
    }

    public static void runInBackground(Runnable runnable) {
        if (runnable != null) {
            sExecutor.execute(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sMainHandler.post(runnable);
        }
    }
}
