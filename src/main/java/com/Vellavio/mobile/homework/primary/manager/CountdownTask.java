/*
 * Runs one shared countdown on the main thread: start() posts the task to a static Handler, and
 * each run subtracts intervalMillis from remainingMillis, reposts itself while the result stays at
 * or above zero and reports onTick, then reports onFinished once it drops below zero. Callers set
 * the remaining time, interval and listener before start(). stop() only raises a flag, so the next
 * scheduled run reports onStopped instead of ticking.
 */
package com.Vellavio.mobile.homework.primary.manager;

import android.os.Handler;
import android.os.Looper;

public class CountdownTask implements Runnable {

    private static CountdownTask instance;
    private static Handler handler;

    private long remainingMillis;
    private boolean stopped;
    private CountdownListener listener;
    private long intervalMillis;
    private boolean finished;

    private int id;
    private String tag;
    private String info;

    /**
     * The static Handler is built once, by the first instance, and that must happen on the main
     * looper; it outlives release(), so later instances reuse it.
     */
    private CountdownTask() {
        remainingMillis = -1L;
        stopped = true;
        intervalMillis = 1000L;
        finished = true;
        id = -1;
        if (handler == null) {
            if (Looper.myLooper() == Looper.getMainLooper())
                handler = new Handler();
            else
                throw new RuntimeException("please init in main ui thread !");
        }
    }

    public static CountdownTask getInstance() {
        if (instance == null) {
            instance = new CountdownTask();
        }
        return instance;
    }

    public long getRemainingMillis() {
        return remainingMillis;
    }

    public void setRemainingMillis(long currentTimes) {
        remainingMillis = currentTimes;
    }

    public void start() {
        stopped = false;
        finished = false;
        // Removing earlier posts first keeps a repeated start() from running two countdown chains
        // at once.
        handler.removeCallbacks(this);
        handler.postDelayed(this, intervalMillis);
    }

    public void setIntervalMillis(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public void run() {
        if (!stopped) {
            tick();
        } else if (listener != null) {
            listener.onStopped();
        }
    }

    private void tick() {
        // With remainingMillis 3000 and interval 1000, ticks report 2000, 1000 and 0, and the next
        // run reaches -1000 and reports onFinished; left at its initial -1, the first run finishes
        // at once.
        remainingMillis -= intervalMillis;
        if (remainingMillis >= 0) {
            handler.postDelayed(this, intervalMillis);
            if (listener != null) {
                listener.onTick(remainingMillis);
            }
        } else if (listener != null) {
            finished = true;
            listener.onFinished();
        }
    }

    public static void release() {
        if (instance != null) {
            instance.stop();
            instance = null;
        }
    }

    public boolean isFinished() {
        return finished;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void stop() {
        stopped = true;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public static interface CountdownListener {
        public void onTick(long remainingMillis);

        public void onStopped();

        public void onFinished();
    }

}
