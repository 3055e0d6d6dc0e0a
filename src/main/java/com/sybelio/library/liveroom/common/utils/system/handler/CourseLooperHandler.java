/*
 * A lazily created singleton handler on its own HandlerThread that hands each message to every
 * registered receiver still alive. Receivers are held as weak references, so registering does not
 * keep them alive, and cleared references are pruned when a message arrives. The list is guarded
 * by its own lock and copied before dispatch, so a receiver may register during a callback, and a
 * throwing receiver is logged without stopping the rest.
 */
package com.sybelio.library.liveroom.common.utils.system.handler;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The live room's single background thread: every message goes to every registered receiver
 * (each picks its own what codes). Receivers are held weakly.
 */
public class CourseLooperHandler extends Handler {

    private static volatile CourseLooperHandler sDefault;

    private final List<WeakReference<HandlerMessage>> mReceivers = new ArrayList<>();

    private CourseLooperHandler(Looper looper) {
        super(looper);
    }

    /**
     * Double-checked locking on the volatile field starts the thread only once; nothing here quits
     * it.
     */
    public static CourseLooperHandler getDefault() {
        if (sDefault == null) {
            synchronized (CourseLooperHandler.class) {
                if (sDefault == null) {
                    HandlerThread thread = new HandlerThread("CourseLooperHandler");
                    thread.start();
                    sDefault = new CourseLooperHandler(thread.getLooper());
                }
            }
        }
        return sDefault;
    }

    /**
     * The same receiver added twice gets each message twice.
     */
    public void addWeakReference(HandlerMessage receiver) {
        if (receiver == null) {
            return;
        }
        synchronized (mReceivers) {
            mReceivers.add(new WeakReference<>(receiver));
        }
    }

    @Override
    public void handleMessage(Message msg) {
        List<HandlerMessage> receivers = new ArrayList<>();
        synchronized (mReceivers) {
            Iterator<WeakReference<HandlerMessage>> it = mReceivers.iterator();
            while (it.hasNext()) {
                HandlerMessage receiver = it.next().get();
                if (receiver == null) {
                    it.remove();
                } else {
                    receivers.add(receiver);
                }
            }
        }
        for (HandlerMessage receiver : receivers) {
            try {
                receiver.handleMessage(msg);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
