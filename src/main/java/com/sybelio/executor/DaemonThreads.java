package com.sybelio.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Threads for the library's background work. They are daemon threads, so pending network or
 * file work never keeps the process from ending.
 */
public final class DaemonThreads implements ThreadFactory {

    private final String mName;
    private final AtomicInteger mCount = new AtomicInteger();

    public DaemonThreads(String name) {
        mName = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, mName + "-" + mCount.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }

    /** Starts runnable on a new daemon thread. */
    public static void start(String name, Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        thread.start();
    }
}
