/*
 * Keeps the shared CourseNetworkManager.connectType current and tells registered observers only
 * when the type really changes. onReceive reads the active network through getNetData and hands
 * the reading to flushNetwork, which writes the new type and calls every observer with the old and
 * new values. flushNetworkNotObserver writes the type without any call. Changes to the observer
 * list and the copy taken before notifying are synchronized on the receiver.
 */
package com.sybelio.library.liveroom.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sybelio.utils.ContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity broadcasts, keeps CourseNetworkManager.connectType and tells the observers
 * when the connection type changes.
 */
public class CourseNetworkConnectChangedReceiver extends BroadcastReceiver {

    /**
     * A reading of the connection.
     */
    public static class Data {
        /**
         * Holds one of CourseNetworkManager.TYPE_NONE, TYPE_MOBILE or TYPE_WIFI, as getNetData
         * chooses it.
         */
        public final int connectType;

        public Data(int connectType) {
            this.connectType = connectType;
        }
    }

    private final List<CourseNetworkChangedObserver> mObservers = new ArrayList<>();

    public CourseNetworkConnectChangedReceiver(Data data) {
        // A null reading leaves the earlier shared value as it was.
        if (data != null) {
            CourseNetworkManager.connectType = data.connectType;
        }
    }

    /**
     * Reads the connection now.
     */
    public static Data getNetData() {
        // Stays TYPE_NONE when there is no connectivity manager, no active network, a network that
        // is not connected, or any exception while reading.
        int type = CourseNetworkManager.TYPE_NONE;
        try {
            ConnectivityManager cm = (ConnectivityManager) ContextProvider.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // Ethernet is counted as wifi; any other connected type counts as mobile.
                type = info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET
                        ? CourseNetworkManager.TYPE_WIFI : CourseNetworkManager.TYPE_MOBILE;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new Data(type);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast re-reads the connection instead of using the intent's extras.
        flushNetwork(getNetData());
    }

    public synchronized void registerObserver(CourseNetworkChangedObserver observer) {
        // Null and duplicate observers are ignored, so each observer is called once per change.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public synchronized void unregisterObserver(CourseNetworkChangedObserver observer) {
        mObservers.remove(observer);
    }

    public synchronized void unregisterAllObserver() {
        mObservers.clear();
    }

    /**
     * Takes the reading and tells the observers if the type changed.
     */
    public void flushNetwork(Data data) {
        if (data == null) {
            return;
        }
        int old = CourseNetworkManager.connectType;
        CourseNetworkManager.connectType = data.connectType;
        // An unchanged type calls nobody; going from no network to wifi calls onNetworkChanged(-1,
        // 1).
        if (old != data.connectType) {
            List<CourseNetworkChangedObserver> observers;
            synchronized (this) {
                // Copied under the lock and called outside it, so an observer may register or
                // unregister from its callback without a ConcurrentModificationException and
                // without holding the lock.
                observers = new ArrayList<>(mObservers);
            }
            for (CourseNetworkChangedObserver observer : observers) {
                observer.onNetworkChanged(old, data.connectType);
            }
        }
    }

    /**
     * Takes the reading without telling the observers.
     */
    public void flushNetworkNotObserver(Data data) {
        if (data != null) {
            CourseNetworkManager.connectType = data.connectType;
        }
    }
}
